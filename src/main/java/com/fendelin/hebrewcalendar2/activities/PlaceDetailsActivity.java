/*
 * Shows a place's details as a vertical list. The caller passes a HashMap of DetailsRow keyed by
 * integer under LIST_KEY; the keys are sorted ascending, and each row becomes a title strip
 * followed by a content view chosen by the row's type. Every size is a fraction of the app-wide
 * screen width and height, computed once in init before any view is built. Address, phone, email
 * and website rows open an outside app through clickAnalyze. A department row reads the last
 * Chabad house shared through ChabadHouses, and each department opens another instance of this
 * screen with its own row map.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.api.objects.Place;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.object.DetailsRow;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;
import com.fendelin.hebrewcalendar2.util.ChabadHouses;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

import org.json.JSONArray;

/**
 * This displays the details of a place as a list of titled rows
 * @see com.fendelin.hebrewcalendar2.api.objects.Place
 */
public class PlaceDetailsActivity extends FragmentActivity {
    /**
     * Intent extra key for the serialized HashMap<Integer, DetailsRow>. The Integer keys only fix
     * the display order, so callers may leave gaps, as the department click handler does by
     * skipping key 2.
     */
    public static final String LIST_KEY = "details_list";

    /**
     * Row types stored in DetailsRow.type. Any type at or below CLEAN_ROW, including
     * DESCRIPTION_ROW, is drawn as plain text, and DESCRIPTION_ROW's negative value is what makes
     * getCleanRow give it wrapped, multi-line height. Only ADDRESS_ROW, PHONE_NUMBER_ROW,
     * EMAIL_ROW and WEBSITE_ROW map to an intent in clickAnalyze.
     */
    public static final int CLEAN_ROW = 0;
    public static final int ADDRESS_ROW = 1;
    public static final int EMAIL_ROW = 7;
    public static final int PHONE_NUMBER_ROW = 2;
    public static final int WEBSITE_ROW = 3;
    public static final int DESCRIPTION_ROW = -1;
    public static final int SERVICES_ROW = 4;
    public static final int CREW_LIST = 5;
    public static final int CHABAD_DEPARTMENTS_LIST = 6;

    /**
     * Fractions of the screen height: with a 1920 px height a title is (int)(0.04*1920)=76 px and
     * a row is (int)(0.055*1920)=105 px.
     */
    private static final float ROW_HEIGHT = 0.055f;
    private static final float TITLE_HEIGHT = 0.04f;

    /**
     * Fractions of the screen width used as horizontal padding: at a 1080 px width, titles get 32
     * px and rows get 48 px on each side.
     */
    private static final float TITLE_PADDING = 0.03f;
    private static final float ROW_PADDING = 0.045f;

    /**
     * Share of a row's pixel height used for its text, before conversion through Util.pixelsToSp.
     */
    private static final float ROW_TEXT_SIZE = 0.5f;

    private static final float TITLE_TEXT_SIZE = 0.5f;

    /**
     * Row data taken from the intent. It stays null when the extra is missing or fails the cast,
     * and onCreate then closes the screen.
     */
    private HashMap<Integer, DetailsRow> rowsMap;

    private int width;
    private int height;
    private int titleHeight;
    private int rowHeight;

    private int titlePadding;
    private int rowPadding;

    private int rowTextSize;
    private int titleTextSize;

    /**
     * Icon edge in pixels for information rows, 60% of rowHeight, so a 105 px row gives 63 px.
     */
    private int rowIconDimensions;
    private static final float ROW_ICON_DIMENSIONS = 0.6f;

    /**
     * Keys of rowsMap in ascending order; init lays rows out in this order.
     */
    private List sortedKeys;
    /** True on a Chabad house's own screen, the one that lists its departments. */
    private boolean showsDepartments;
    private SimpleHeader simpleHeader;
    private LinearLayout detailsList;

    //Style properties
    private int titleTextColor;
    /**
     * Read from resources in onCreate before init runs, because every row builder applies these
     * colors.
     */
    private int titleBackground;
    private int rowTextColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setHebrewLocale(getBaseContext());
        setContentView(R.layout.activity_place_details);

        Intent intent = getIntent();

        // A missing extra gives null, and an extra of another class throws on the cast; both leave
        // rowsMap null, so the screen shows a message and closes.
        try {
            rowsMap = (HashMap<Integer, DetailsRow>) intent.getSerializableExtra(LIST_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (rowsMap == null) {
            Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();

            finish();

            return;
        }
        // Integer keys sort numerically, so a map with keys 7, 0 and 3 is shown in the order 0, 3,
        // 7.
        sortedKeys = new ArrayList(rowsMap.keySet());

        Collections.sort(sortedKeys);

        if (sortedKeys == null) {
            return;
        }

        Resources resources = getResources();
        titleTextColor = resources.getColor(R.color.details_title_text);
        titleBackground = resources.getColor(R.color.details_title_background);
        rowTextColor = resources.getColor(R.color.details_row_text);

        simpleHeader = findViewById(R.id.header);
        detailsList = findViewById(R.id.details_list);

        // init needs the header, list container and colors set above. It takes its sizes from
        // HebrewCalendarApp's stored screen dimensions, not from this view's measured size.
        init(HebrewCalendarApp.width, HebrewCalendarApp.height);
    }

    private void init(int width, int height){
        this.width = width;
        this.height = height;

        // Every pixel size is derived here once. The row builders below read these fields, so they
        // must be set before the loop runs.
        titlePadding = (int) (TITLE_PADDING * width);
        rowPadding = (int) (ROW_PADDING * width);
        titleHeight = (int) (TITLE_HEIGHT * height);
        rowHeight = (int) (ROW_HEIGHT * height);

        // Text sizes are half the title or row height in pixels, passed through Util.pixelsToSp; a
        // 105 px row gives 52.5 px before conversion.
        titleTextSize = (int) Util.pixelsToSp(getBaseContext(), titleHeight * TITLE_TEXT_SIZE);
        rowTextSize = (int) Util.pixelsToSp(getBaseContext(), rowHeight * ROW_TEXT_SIZE);

        rowIconDimensions = (int) (ROW_ICON_DIMENSIONS * rowHeight);

        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {
            }
        });
        simpleHeader.setBackButtonContent(getString(R.string.back));
        simpleHeader.setTitle(getString(R.string.details));

        int size = sortedKeys.size();
        // Each key yields a title strip and then one content view. An exception while building a
        // row is caught so that later rows still appear, but a title already added stays in the
        // list.
        for (int i = 0; i < size; i++){
            try {
                int keyValue = (int) sortedKeys.get(i);
                final DetailsRow row = rowsMap.get(keyValue);

                // A row with no title or no content is skipped entirely, title included.
                if (row == null || row.title == null || row.content == null) {
                    continue;
                }

                detailsList.addView(getTitle(row.title));

                View informationRow = null;

                // Plain types and blank content both take the plain-text path, so a blank link
                // never gets a click handler. Empty content shows the no_data string.
                if (row.type <= CLEAN_ROW || row.content == null || row.content.equals("") || row.content.equals("null")) {
                    informationRow = getCleanRow(row.type, TextUtils.isEmpty((String)row.content) ? getString(R.string.no_data) : (String) row.content);
                }
                else {
                    switch (row.type) {
                        case SERVICES_ROW:
                            informationRow = getServicesRow((String)row.content);
                            break;
                        case CREW_LIST:
                            informationRow = getCrewRow((String)row.content);
                            break;
                        // Marks this screen as the house's own screen for onDestroy. The
                        // department list is built from the shared last Chabad house, and when
                        // there is no house, or it has no departments, the row falls back to
                        // no_data.
                        case CHABAD_DEPARTMENTS_LIST:
                            showsDepartments = true;
                            informationRow = ChabadHouses.getInstance().getLastChabadHouse() != null ? getDepartmentRow() : null;
                            if (informationRow == null) {
                                informationRow = getCleanRow(row.type, getString(R.string.no_data));
                            }
                            break;
                        default:
                            // Remaining positive types get an icon row. The click handler catches
                            // exceptions, so an intent that no app can handle does not end the
                            // screen.
                            informationRow = getInformationRow(row.type, (String) row.content);
                            informationRow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        clickAnalyze(row.type, (String) row.content);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            break;
                    }
                }

                // Any branch that produced no view falls back to a plain-text row here.
                if (informationRow == null) {
                    informationRow = getCleanRow(row.type, TextUtils.isEmpty((String)row.content) ? getString(R.string.no_data) : (String) row.content);
                }

                detailsList.addView(informationRow);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns a tapped row into an outside intent. An address becomes a google.navigation query, a
     * phone number opens the dial screen, an email opens a mailto compose, and a website opens a
     * view of the parsed URL. Any other type builds no intent, so nothing happens. The value is
     * passed to Uri.parse as given.
     */
    private void clickAnalyze(int type, String url) throws Exception {
        Intent intent = null;
        switch (type) {
            case ADDRESS_ROW:
                intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("google.navigation:q=" + url));
                break;
            case PHONE_NUMBER_ROW:
                intent = new Intent(Intent.ACTION_DIAL,
                        Uri.fromParts("tel", url, null));
                break;
            case EMAIL_ROW:
                intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", url, null));
                break;
            case WEBSITE_ROW:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Builds a single-line title strip, titleHeight high across the full width, in the title
     * colors.
     */
    private TextView getTitle(String title){
        TextView text = new CustomFontTextView(getBaseContext());
        text.setLayoutParams(new AbsListView.LayoutParams(width, titleHeight));
        text.setBackgroundColor(titleBackground);
        text.setTextColor(titleTextColor);
        text.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
        text.setTextSize(Util.pixelsToSp(getBaseContext(), titleHeight * TITLE_TEXT_SIZE));
        text.setPadding(titlePadding, 0, titlePadding, 0);
        text.setSingleLine();
        text.setText("" + title);

        return text;
    }

    /**
     * Non-negative types get a fixed single-line row of rowHeight. Negative types such as
     * DESCRIPTION_ROW wrap to their content height, so long text can span several lines.
     */
    private TextView getCleanRow(int type, String text){
        TextView textView = new CustomFontTextView(getBaseContext());
        if (type >= 0) {
            textView.setLayoutParams(new AbsListView.LayoutParams(width, rowHeight));
            textView.setSingleLine();
        }
        else {
            textView.setLayoutParams(new AbsListView.LayoutParams(width, type >= 0 ? rowHeight : AbsListView.LayoutParams.WRAP_CONTENT));
        }

        textView.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
        textView.setTextSize(rowTextSize);
        textView.setTextColor(rowTextColor);
        textView.setPadding(rowPadding, 0, rowPadding, 0);
        textView.setText("" + text);

        return textView;
    }

    /**
     * Splits the comma-separated list into one chip per piece. Pieces are not trimmed, so "a, b"
     * gives the chips "a" and " b", and a list with no comma gives a single chip.
     */
    private View getServicesRow(String servicesList) {
        final List<Chip> chipList = new ArrayList<>();
        final List<String> tags = new ArrayList<>(Arrays.asList(servicesList.split(",")));

        for (final String tag : tags) {
            Chip newChip = new Chip() {
                @Override
                public String getText() {
                    return tag;
                }
            };
            chipList.add(newChip);
        }

        // The chip view is created with the application context rather than this activity.
        final ChipView chipsView = new ChipView(HebrewCalendarApp.getApp());

        chipsView.setPadding(10,10,10,10);
        chipsView.setChipList(chipList);

        return chipsView;
    }

    /**
     * Expects a JSON array of strings. Input that does not parse becomes an empty array and so an
     * empty layout, and null or empty entries are skipped.
     */
    private View getCrewRow(String crewJson) {
        LinearLayout layout = new LinearLayout(getBaseContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        JSONArray crewArray;

        try {
            crewArray = new JSONArray(crewJson);
        }
        catch (Exception e) {
            crewArray = new JSONArray();
        }

        int titleWidth = HebrewCalendarApp.width;
        int size = crewArray.length();
        for (int i = 0; i < size; i++) {
            String crewMember = null;
            try {
                crewMember = crewArray.getString(i);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(crewMember)) {
                continue;
            }

            LinearLayout row = new LinearLayout(getBaseContext());
            // The text width leaves room for the icon and three paddings: at a 1080 px width with
            // a 105 px row, 1080 - 3*48 - 63 = 873 px.
            int rowPadding = (int)(ROW_PADDING * titleWidth);
            int iconDimension = (int)(ROW_ICON_DIMENSIONS * rowHeight);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(rowPadding,0,rowPadding,0);

            row.setLayoutParams(new AbsListView.LayoutParams(titleWidth, rowHeight));

            ImageView imageView = new ImageView(getBaseContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(UserInterfaceUtil.getParams(iconDimension, iconDimension, new int[]{AppUtil.isRTL ? rowPadding : 0, (rowHeight - iconDimension) / 2, AppUtil.isRTL ? 0 : rowPadding, 0}));
            imageView.setImageResource(R.drawable.increase_the_torah_icon);
            imageView.setColorFilter(rowTextColor);

            TextView textView = UserInterfaceUtil.getTextView(getBaseContext(), "" + crewMember, Util.pixelsToSp(getBaseContext(), rowHeight * 0.3f), titleWidth-rowPadding*3-iconDimension, rowHeight, null);
            textView.setSingleLine();
            textView.setTextSize(rowTextSize);
            textView.setTextColor(rowTextColor);
            textView.setGravity(AppUtil.applicationGravity | Gravity.CENTER);

            // Child order is swapped under AppUtil.isRTL, so the icon and the text trade sides.
            if (AppUtil.isRTL) {
                row.addView(textView);
                row.addView(imageView);
            }
            else {
                row.addView(imageView);
                row.addView(textView);
            }

            layout.addView(row);
        }

        return layout;
    }

    /**
     * Lists the departments of the shared last Chabad house, one clickable row per department with
     * a name. It returns null when there are no departments, which the caller turns into a no_data
     * row. The caller must first check that the house itself is non-null.
     */
    private View getDepartmentRow() {
        List<Place> departments = ChabadHouses.getInstance().getLastChabadHouse().departments;

        if (departments == null || departments.size() < 1) {
            return null;
        }

        LinearLayout layout = new LinearLayout(getBaseContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        int titleWidth = HebrewCalendarApp.width;
        for (final Place place : departments) {
            if (TextUtils.isEmpty(place.name)) {
                continue;
            }

            LinearLayout row = new LinearLayout(getBaseContext());
            int rowPadding = (int)(ROW_PADDING * titleWidth);
            int iconDimension = (int)(ROW_ICON_DIMENSIONS * rowHeight);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(rowPadding,0,rowPadding,0);

            row.setLayoutParams(new AbsListView.LayoutParams(titleWidth, rowHeight));

            ImageView imageView = new ImageView(getBaseContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(UserInterfaceUtil.getParams(iconDimension, iconDimension, new int[]{AppUtil.isRTL ? rowPadding : 0, (rowHeight - iconDimension) / 2, AppUtil.isRTL ? 0 : rowPadding, 0}));
            imageView.setImageResource(R.drawable.numerology_icon);
            imageView.setColorFilter(rowTextColor);

            TextView textView = UserInterfaceUtil.getTextView(getBaseContext(), place.name, Util.pixelsToSp(getBaseContext(), rowHeight * 0.3f), titleWidth-rowPadding*3-iconDimension, rowHeight, null);
            textView.setTextSize(rowTextSize);
            textView.setTextColor(rowTextColor);
            textView.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
            textView.setSingleLine();

            if (AppUtil.isRTL) {
                row.addView(textView);
                row.addView(imageView);
            }
            else {
                row.addView(imageView);
                row.addView(textView);
            }

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens a new instance of this screen with the department's details as a fresh
                    // row map. Because key 2 is absent, rows show in the order 0, 1, 3 to 7. The
                    // map has no department row, so that screen leaves the shared house in place
                    // when it closes.
                    Intent intent = new Intent(getBaseContext(), PlaceDetailsActivity.class);
                    HashMap<Integer, DetailsRow> rows = new HashMap<>();
                    rows.put(0, new DetailsRow(getString(R.string.synagogue_name), place.name, CLEAN_ROW));
                    rows.put(1, new DetailsRow(getString(R.string.address), place.enAddress, ADDRESS_ROW));
                    rows.put(3, new DetailsRow(getString(R.string.fax), place.faxNumber, CLEAN_ROW));
                    rows.put(4, new DetailsRow(getString(R.string.website), place.web, WEBSITE_ROW));
                    rows.put(5, new DetailsRow(getString(R.string.description), place.description, DESCRIPTION_ROW));
                    rows.put(6, new DetailsRow(getString(R.string.crew), place.crew, CREW_LIST));
                    rows.put(7, new DetailsRow(getString(R.string.services), place.services, SERVICES_ROW));
                    intent.putExtra(LIST_KEY, rows);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

            layout.addView(row);
        }

        return layout;
    }

    /**
     * Builds an icon-and-text row of rowHeight. The text gets the width left after the icon and
     * one rowPadding and is kept to a single line.
     */
    private LinearLayout getInformationRow(int type, String title){
        LinearLayout layout = new LinearLayout(getBaseContext());
        layout.setLayoutParams(new AbsListView.LayoutParams(width, rowHeight));

        layout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView imageView = new ImageView(getBaseContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(UserInterfaceUtil.getParams(rowIconDimensions, rowIconDimensions, new int[]{0, (rowHeight - rowIconDimensions) / 2, 0, 0}));
        imageView.setImageResource(R.drawable.information_icon);
        imageView.setColorFilter(rowTextColor);

        TextView textView = new CustomFontTextView(getBaseContext());
        textView.setLayoutParams(new AbsListView.LayoutParams(width - rowIconDimensions - rowPadding, rowHeight));
        textView.setSingleLine();
        textView.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
        textView.setTextSize(rowTextSize);
        textView.setTextColor(rowTextColor);
        textView.setPadding(rowPadding, 0, rowPadding, 0);
        textView.setText("" + title);

        if (AppUtil.isRTL) {
            layout.addView(textView);
            layout.addView(imageView);
        }
        else {
            layout.addView(imageView);
            layout.addView(textView);
        }

        return layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the house's own screen clears the shared last Chabad house, and only when it is
        // closed: a rotated screen still needs it, and so does the house's screen below a
        // department's.
        if (isFinishing() && showsDepartments) {
            ChabadHouses.getInstance().setLastChabadHouse(null);
        }
    }
}
