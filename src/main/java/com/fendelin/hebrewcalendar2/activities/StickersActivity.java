/*
 * Lists the sticker packs described in a JSON asset. Each pack is bound to one of three fixed
 * rows, and each row's horizontal list shows the pack's images decoded from assets. A row's info
 * button shows its name and publisher in a dialog. Its add button sends the pack id, the name and
 * this app's provider authority in an intent. When no activity handles that intent, a dialog
 * offers the store page, and when even that can't be opened, a toast explains.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.databinding.ActivityStickersBinding;
import com.fendelin.hebrewcalendar2.databinding.LayoutStickersPackageBinding;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The sticker packs (More row 18): the three packs of assets/stickers/contents.json, each with its
 * name, publisher, stickers and an "Add to WhatsApp" button that asks WhatsApp to add the pack.
 */
public class StickersActivity extends AppCompatActivity {

    /**
     * Path inside the assets folder; readAsset opens it with getAssets.
     */
    public static final String CONTENTS = "stickers/contents.json";
    static final String WHATSAPP_PACKAGE = "com.whatsapp";
    static final String ACTION_ENABLE_STICKER_PACK = "com.whatsapp.intent.action.ENABLE_STICKER_PACK";

    private ActivityStickersBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStickersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The quantity 3 matches the three fixed pack rows below.
        binding.simpleHeader.setTitle(getResources()
                .getQuantityString(R.plurals.title_activity_sticker_packs_list, 3));
        binding.simpleHeader.setBackButtonContent(getString(R.string.back));
        binding.simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {
            }
        });
        // Any failure while reading or parsing stops the loop. Rows bound before it keep their
        // data, later rows stay empty, and the error is only logged.
        try {
            JSONArray packs = new JSONObject(readAsset(this, CONTENTS)).getJSONArray("sticker_packs");
            LayoutStickersPackageBinding[] rows = {binding.first, binding.second, binding.third};
            // Stops at the shorter of the rows and the packs: extra packs are ignored, and missing
            // packs leave their rows blank.
            for (int i = 0; i < rows.length && i < packs.length(); i++) {
                bindPack(rows[i], packs.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getString and getJSONArray throw when a key is missing. That exception reaches the catch in
     * onCreate, so later packs are skipped as well.
     */
    private void bindPack(LayoutStickersPackageBinding row, JSONObject pack) throws Exception {
        String id = pack.getString("identifier");
        String name = pack.getString("name");
        // The publisher shown is always the app's own name, not a field of the JSON.
        String publisher = getString(R.string.app_name);
        JSONArray stickers = pack.getJSONArray("stickers");
        row.title.setText(name);
        row.designer.setText(publisher);
        row.list.setAdapter(new StickerAdapter(stickers));
        row.info.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.title_activity_sticker_pack_info)
                .setMessage(name + "\n" + publisher)
                .setPositiveButton(android.R.string.ok, null)
                .show());
        row.addToWhatsapp.setOnClickListener(v -> addToWhatsApp(id, name));
    }

    private void addToWhatsApp(String id, String name) {
        // The authority is this app's package name plus ".stickercontentprovider"; a package p
        // gives p.stickercontentprovider.
        Intent intent = new Intent(ACTION_ENABLE_STICKER_PACK)
                .putExtra("sticker_pack_id", id)
                .putExtra("sticker_pack_authority", getPackageName() + ".stickercontentprovider")
                .putExtra("sticker_pack_name", name);
        try {
            startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            // No WhatsApp that knows the action: offer its store page.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.add_pack_fail_prompt_update_whatsapp)
                    .setPositiveButton(android.R.string.ok, (d, w) -> openStorePage())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    private void openStorePage() {
        try {
            // The market scheme opens only when some installed app handles it; otherwise the catch
            // below shows a toast.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + WHATSAPP_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.add_pack_fail_prompt_update_play_link, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads a whole text asset as UTF-8. Try-with-resources closes both the scanner and the
     * stream, even when reading throws.
     */
    public static String readAsset(Context context, String path) throws Exception {
        try (InputStream in = context.getAssets().open(path); Scanner s = new Scanner(in, "UTF-8")) {
            // "\\A" matches only the start of the input, so next returns the entire file as one
            // token. An empty file has no token, and next throws.
            return s.useDelimiter("\\A").next();
        }
    }

    private class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The pack's "stickers" array; the string value of each entry is taken as a file name
         * under stickers/.
         */
        private final JSONArray files;

        StickerAdapter(JSONArray files) {
            this.files = files;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 72 density-independent pixels turned into pixels, e.g. a density of 2.0 gives a 144
            // by 144 px square.
            int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            // ViewHolder is abstract, so an empty anonymous subclass wraps the ImageView.
            return new RecyclerView.ViewHolder(image) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The asset is opened and decoded on the main thread at each bind. If that fails, the
            // error is logged and the view's bitmap is left as it was.
            try (InputStream in = getAssets().open("stickers/" + files.getString(position))) {
                ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return files.length();
        }
    }
}
