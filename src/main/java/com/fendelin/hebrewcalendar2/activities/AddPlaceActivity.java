/*
 * Collects the details of a new synagogue or mikvah and posts them to a backend. The boolean
 * intent extra "synagogue" picks one of two sets of parallel arrays (labels, keys, required flags,
 * hints, input types). The `RecyclerView` then shows one row per label. Tapping a row opens a text
 * dialog whose result is stored in `values` at that row's index. The header's right button checks
 * the required fields, builds a key-to-value map and sends it through `AppUtil.getApi().addPlace`.
 * On success a popup is shown whose button finishes the activity.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import java.util.HashMap;

import maof.programming.service.Util;

public class AddPlaceActivity extends Activity {

    /**
     * Index i of all five synagogue arrays describes one field, so the nine entries must stay
     * aligned across them.
     */
    private static final int[] synagogues_sections = {R.string.synagogue_name,R.string.country,R.string.city,R.string.street_name,R.string.street_number,R.string.community,R.string.fax,R.string.phone_number,R.string.website};
    /**
     * Names under which each field's value is put in the posted map.
     */
    private static final String[] synagogues_keys = {"name","country","city","street","street_number","community","fax","phone","url"};
    /**
     * The first six synagogue fields must be filled before posting; fax, phone and website may
     * stay empty.
     */
    private static final boolean[] synagogues_required_fields = {true,true,true,true,true,true,false,false,false};
    private static final int[] synagogues_hints = {R.string.hint_great_synagogue,R.string.hint_israel,R.string.hint_jerusalem,R.string.hint_king_george,R.string.hint_street_number,R.string.hint_ashkenaz,R.string.hint_number,R.string.hint_number,R.string.hint_website};
    private static final int[] synagogues_input_type = {InputType.TYPE_CLASS_TEXT,InputType.TYPE_CLASS_TEXT,InputType.TYPE_CLASS_TEXT,InputType.TYPE_CLASS_TEXT,InputType.TYPE_CLASS_PHONE,InputType.TYPE_CLASS_TEXT,InputType.TYPE_CLASS_PHONE,InputType.TYPE_CLASS_PHONE,InputType.TYPE_CLASS_TEXT};

    /**
     * The mikvah set has eight aligned entries; its community label is sent under the key
     * "streams".
     */
    private static final int[] mikva_sections = {R.string.mikveh_name,R.string.country,R.string.city,R.string.address,R.string.phone_number,R.string.community,R.string.fax,R.string.website};
    private static final String[] mikva_keys = {"name","country","city","address","phone","streams","fax","url"};
    private static final boolean[] mikva_required_fields = {true,true,true,true,true,false,false,false};
    private static final int[] mikva_hints = {R.string.hint_great_mikva,R.string.hint_israel,R.string.hint_jerusalem,R.string.hint_address,R.string.hint_number,R.string.hint_ashkenaz,R.string.hint_number,R.string.hint_website};
    private static final int[] mikva_input_type = {InputType.TYPE_CLASS_TEXT,InputType.TYPE_CLASS_TEXT,InputType.TYPE_CLASS_TEXT,InputType.TYPE_CLASS_TEXT,InputType.TYPE_CLASS_PHONE,InputType.TYPE_CLASS_TEXT,InputType.TYPE_CLASS_PHONE,InputType.TYPE_CLASS_TEXT};
    
    // 0 = synagogue, 1 = mikvah
    int _type;
    /**
     * Point at one of the static sets chosen in onCreate by _type; the adapter and the submit
     * check read only these.
     */
    int[] _sections;
    String[] _keys;
    boolean[] filedRequiers;
    int[] hints;
    int[] inputTypes;
    PropertiesAdapter adapter;

    RecyclerView listProperties;
    /**
     * One slot per field, null until the user confirms a dialog for that row.
     */
    String[] values;
    View rootView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the anchor view for every popup.
        rootView = LayoutInflater.from(AddPlaceActivity.this).inflate(R.layout.layout_add_place,null);
        setContentView(rootView);
        listProperties = findViewById(R.id.listProperties);
        SimpleHeader header = findViewById(R.id.header);
        header.setRightText(getResources().getString(R.string.end));
        header.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {
                String url = _type == 0 ? "https://backend.placeholder.example/api/post_synagogue" : "https://backend.placeholder.example/api/post_mikvah";
                HashMap<String,Object> param = new HashMap<>();
                // Stops at the first empty required field with a toast and sends nothing; e.g. a
                // null name gives "<name> <required>" and returns. Empty optional fields are still
                // put in the map, as null or "".
                for (int i = 0 ; i < _sections.length ; i++) {
                    if (TextUtils.isEmpty(values[i]) && filedRequiers[i]) {
                        Toast.makeText(AddPlaceActivity.this,getString(_sections[i]) + " " + getString(R.string.required),Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // a mikvah's phone is sent as an array
                        if (_keys[i].equals("phone") && _type == 1) {
                            param.put(_keys[i],new String[] {values[i]});
                        } else {
                            param.put(_keys[i], values[i]);
                        }
                    }
                }
                // Passed to the success popup so that tapping its button closes this screen.
                View.OnClickListener listener = v -> finish();
                // On success a popup is shown; on a network error only a toast appears and the
                // form stays as filled.
                AppUtil.getApi().addPlace(url,
                        s -> {
                    if (_type == 0) {
                        showPopup(R.string.synagogue_added,R.string.add_synagogue_success,listener);
                    } else {
                        // Both types reuse the same success text and differ only in the title.
                        showPopup(R.string.mikva_added,R.string.add_synagogue_success,listener);
                    }
                },param,
                        volleyError -> Toast.makeText(AddPlaceActivity.this,R.string.error,Toast.LENGTH_SHORT).show());
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        listProperties.setLayoutManager(llm);
        adapter = new PropertiesAdapter();
        listProperties.setAdapter(adapter);
        // A missing extra defaults to false, which selects the mikvah form (1).
        _type = getIntent().getBooleanExtra("synagogue",false) ? 0 : 1;
        if (_type == 0) {
            this._sections = synagogues_sections;
            this._keys = synagogues_keys;
            this.filedRequiers = synagogues_required_fields;
            this.hints = synagogues_hints;
            this.inputTypes = synagogues_input_type;
            header.setTitle(getString(R.string.add_synaggogue));
            header.setBackButtonContent(getString(R.string.synagogues));
        } else {
            this._sections = mikva_sections;
            this._keys = mikva_keys;
            this.filedRequiers = mikva_required_fields;
            this.hints = mikva_hints;
            this.inputTypes = mikva_input_type;
            header.setTitle(getString(R.string.add_mikva));
            header.setBackButtonContent(getString(R.string.back));
        }
        // Sized after the field set is chosen, so each row index has a slot.
        values = new String[_sections.length];

        // Posted 500 ms later instead of shown directly in onCreate, so rootView is in a window
        // when the popup anchors to it; the null listener means its button only dismisses.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (_type == 0) {
                    showPopup(R.string.add_synaggogue,R.string.add_synagogue_info,null);
                } else {
                    showPopup(R.string.add_mikva,R.string.add_synagogue_info,null);
                }
        },500);
    }

    /**
     * Full-screen popup sized from the display metrics with no background; its done button
     * dismisses it first, then runs the optional listener.
     */
    private void showPopup(int title, int info, View.OnClickListener listener) {
        PopupWindow popupWindow = new PopupWindow(AddPlaceActivity.this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        popupWindow.setHeight(displayMetrics.heightPixels);
        popupWindow.setWidth(displayMetrics.widthPixels);
        popupWindow.setBackgroundDrawable(null);
        View view = LayoutInflater.from(AddPlaceActivity.this).inflate(R.layout.layout_info_add_place,null);
        ((TextView)view.findViewById(R.id.title)).setText(title);
        ((TextView)view.findViewById(R.id.info)).setText(info);
        view.findViewById(R.id.done).setOnClickListener((v2) -> {
            popupWindow.dismiss();
            if (listener != null) {
                listener.onClick(v2);
            }
        });
        popupWindow.setContentView(view);
        popupWindow.showAsDropDown(rootView,0,0, Gravity.CENTER);
    }

    class PropertiesAdapter extends RecyclerView.Adapter<PropertyViewHolder> {
        @Override
        public PropertyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PropertyViewHolder(LayoutInflater.from(AddPlaceActivity.this).inflate(R.layout.layout_place_property,parent,false));
        }

        @Override
        public void onBindViewHolder(PropertyViewHolder holder, int position) {
            // The holder's current position is used instead of the parameter.
            position = holder.getAdapterPosition();
            holder.name.setText(getString(_sections[position]));
            // A stored value wins; otherwise required fields show the "required" text. The
            // explicit empty text stops a recycled row from showing another row's value.
            if (values[position] != null) {
                holder.value.setText(values[position]);
            }  else if (filedRequiers[position]) {
                holder.value.setText(R.string.required);
            } else {
                holder.value.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // One row per label of the chosen type: 9 for synagogues, 8 for mikvahs.
            return _sections.length;
        }
    }

    class PropertyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView value;
        public PropertyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            value = itemView.findViewById(R.id.value);
            // Each tap opens a fresh dialog and reads getAdapterPosition at that moment, so a
            // recycled holder edits the row it currently shows.
            itemView.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(AddPlaceActivity.this);
                builder.setTitle(_sections[getAdapterPosition()]);
                EditText input = new EditText(AddPlaceActivity.this);
                ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = (int) Util.convertDpToPixel(10,AddPlaceActivity.this);
                // An earlier answer is prefilled so it can be edited rather than retyped.
                if (values[getAdapterPosition()] != null) {
                    input.setText(values[getAdapterPosition()]);
                }
                input.setLayoutParams(p);
                input.setHint(getString(hints[getAdapterPosition()]));
                input.setPadding(margin,margin,margin,margin);
                input.setInputType(inputTypes[getAdapterPosition()]);
                builder.setView(input);
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Empty text is accepted only for optional fields. For a required field the
                    // toast shows and the stored value is left unchanged.
                    if (!TextUtils.isEmpty(input.getText()) || !filedRequiers[getAdapterPosition()]) {
                        values[getAdapterPosition()] = input.getText().toString();
                    } else {
                        Toast.makeText(AddPlaceActivity.this,R.string.required,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Rebinds all rows so the edited row shows its new value or placeholder.
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                });
                final AlertDialog dialog = builder.create();
                // The soft keyboard is forced open when the dialog appears, and again whenever the
                // input regains focus.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                dialog.show();
                input.requestFocus();
                input.setOnFocusChangeListener((v1, hasFocus) -> { if (hasFocus) { dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); } });
            });
        }
    }



}
