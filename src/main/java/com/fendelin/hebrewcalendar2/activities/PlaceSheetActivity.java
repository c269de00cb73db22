/*
 * Shows one Place passed as a Parcelable extra, and closes at once if it is missing. bind fills
 * the name, an optional nusach label and label/value rows, then sets up the navigate, call and
 * share buttons. PlaceUx.isInstitution decides whether the sheet shows the address, distance and
 * navigation, or only the area with a privacy note. Blank values never produce a row, and each
 * button action rechecks its own data before starting an outside app.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.api.objects.Place;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;
import com.fendelin.hebrewcalendar2.util.FontManager;
import com.fendelin.hebrewcalendar2.util.PlaceUx;

/**
 * Detail page for a Place. Institutions show their address and distance and can be
 * navigated to; other places show only their area together with a privacy note.
 */
public class PlaceSheetActivity extends FragmentActivity {

    /**
     * Keys for the Place (as a Parcelable) and an optional header title; an empty or absent title
     * falls back to the mikvas string.
     */
    public static final String EXTRA_PLACE = "place";
    public static final String EXTRA_TITLE = "title";

    private SimpleHeader header;
    private CustomFontTextView name, nusach;
    private LinearLayout rows;
    private CustomFontTextView navigate, call, share, privacyNote;

    private Place place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_sheet);

        place = getIntent().getParcelableExtra(EXTRA_PLACE);
        if (place == null) {
            finish();
            return;
        }

        header = findViewById(R.id.header);
        name = findViewById(R.id.sheet_name);
        nusach = findViewById(R.id.sheet_nusach);
        rows = findViewById(R.id.sheet_rows);
        navigate = findViewById(R.id.sheet_navigate);
        call = findViewById(R.id.sheet_call);
        share = findViewById(R.id.sheet_share);
        privacyNote = findViewById(R.id.sheet_privacy_note);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        header.setTitle(TextUtils.isEmpty(title) ? getString(R.string.mikvas) : title);
        header.setBackButtonContent(getString(R.string.back));
        header.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {
            }
        });

        bind();
    }

    private void bind() {
        boolean institution = PlaceUx.isInstitution(place);

        name.setTypeface(FontManager.get(this, R.string.Assistant_Bold));
        name.setGravity(AppUtil.applicationGravity);
        name.setText(place.name != null ? place.name.trim() : "");

        // The nusach label is set only when PlaceUx returns one; otherwise the view keeps the
        // visibility given in the layout.
        int nusachKey = PlaceUx.normalizeNusach(place.ethnicGroup);
        String nusachText = PlaceUx.nusachLabel(this, nusachKey);
        if (nusachText != null) {
            nusach.setTypeface(FontManager.get(this, R.string.Assistant_Bold));
            nusach.setText(nusachText);
            nusach.setVisibility(View.VISIBLE);
        }

        if (institution) {
            addRow(getString(R.string.address), PlaceUx.cleanAddress(place.heAddress));
            addRow(getString(R.string.places_distance), PlaceUx.formatDistance(this, place.distanceMeters));
        } else {
            addRow(getString(R.string.places_area), PlaceUx.areaFor(place));
        }
        // Every phone in the list gets its own row, while the call button dials only
        // getPhoneNumber().
        if (place.phones != null) {
            for (String phone : place.phones) {
                addRow(getString(R.string.phone_number), phone);
            }
        }
        addRow(getString(R.string.email), place.email);
        addRow(getString(R.string.website), place.web);
        addRow(getString(R.string.general_info), place.description);

        // Navigation needs both an institution and a usable location; calling needs a non-blank
        // phone number.
        boolean canNavigate = institution && PlaceUx.hasUsableLocation(place);
        boolean canCall = !PlaceUx.isBlank(place.getPhoneNumber());

        style(navigate, getString(R.string.places_action_navigate));
        style(call, getString(R.string.places_action_call));
        style(share, getString(R.string.share_via));

        navigate.setVisibility(canNavigate ? View.VISIBLE : View.GONE);
        call.setVisibility(canCall ? View.VISIBLE : View.GONE);
        // When there is no navigate button, the call button takes the primary background and
        // color.
        if (canCall && !canNavigate) {
            call.setBackgroundResource(R.drawable.place_action_primary_bg);
            call.setTextColor(ContextCompat.getColor(this, R.color.brand_navy_dark));
        }

        navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMaps();
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dial();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePlace(institution);
            }
        });

        // Only places that are not institutions get the privacy note, matching the area-only row
        // added above.
        if (!institution) {
            privacyNote.setTypeface(FontManager.get(this, R.string.Assistant_Regular));
            privacyNote.setGravity(AppUtil.applicationGravity);
            privacyNote.setText(getString(R.string.places_balanit_address_note));
            privacyNote.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a row only for a non-blank value, and trims that value. Rows are appended in call
     * order, so the order of calls in bind is the display order.
     */
    private void addRow(String label, String value) {
        if (PlaceUx.isBlank(value)) return;
        LayoutInflater inflater = LayoutInflater.from(this);
        View row = inflater.inflate(R.layout.row_place_sheet_kv, rows, false);
        CustomFontTextView key = row.findViewById(R.id.kv_key);
        CustomFontTextView val = row.findViewById(R.id.kv_value);
        key.setTypeface(FontManager.get(this, R.string.Assistant_Regular));
        val.setTypeface(FontManager.get(this, R.string.Assistant_Regular));
        key.setGravity(AppUtil.applicationGravity);
        val.setGravity(AppUtil.applicationGravity);
        key.setText(label);
        val.setText(value.trim());
        rows.addView(row);
    }

    private void style(CustomFontTextView button, String label) {
        button.setTypeface(FontManager.get(this, R.string.Assistant_Bold));
        button.setText(label);
    }

    /**
     * Rechecks the same conditions as bind, then builds a geo URI with the encoded name as the
     * query. For example, latitude 31.5, longitude 34.9 and the name "Beit Knesset" give
     * geo:31.5,34.9?q=Beit%20Knesset. resolveActivity skips the launch when no app can handle the
     * intent.
     */
    private void openMaps() {
        if (!PlaceUx.isInstitution(place) || !PlaceUx.hasUsableLocation(place)) return;
        try {
            String label = place.name != null ? place.name : "";
            Uri uri = Uri.parse("geo:" + place.latitude + "," + place.longitude
                    + "?q=" + Uri.encode(label));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the trimmed number in a tel: URI for the dial screen; a failure such as having no
     * dialer app is caught.
     */
    private void dial() {
        String phone = place.getPhoneNumber();
        if (PlaceUx.isBlank(phone)) return;
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the name, the address or area, and the phone number with newlines. Institutions share
     * the cleaned heAddress and other places only their area, matching what the sheet shows. A
     * blank name leaves the text starting with a newline.
     */
    private void sharePlace(boolean institution) {
        StringBuilder text = new StringBuilder();
        if (!PlaceUx.isBlank(place.name)) text.append(place.name.trim());
        String address = institution ? PlaceUx.cleanAddress(place.heAddress) : PlaceUx.areaFor(place);
        if (!PlaceUx.isBlank(address)) {
            text.append("\n").append(address.trim());
        }
        if (!PlaceUx.isBlank(place.getPhoneNumber())) {
            text.append("\n").append(place.getPhoneNumber().trim());
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
