/*
 * Shows a place's details as a vertical list of title and content pairs, taken from a map of
 * integer order keys to DetailsRow that arrives in the launching Intent. onCreate reads the map,
 * sorts its keys and loads colors; init then sizes everything from the shared screen size and adds
 * one title view and one content view per row, picking the content view by the row's type.
 * Address, phone and website rows open navigation, the dialer or a browser when tapped. The
 * departments row reads the current Chabad house from the ChabadHouses singleton, and tapping a
 * department opens another instance of this screen built from that department.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.api.object.Place;
import com.fendelin.hebrewcalendar.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar.object.DetailsRow;
import com.fendelin.hebrewcalendar.ui.SimpleHeader;
import com.fendelin.hebrewcalendar.util.ChabadHouses;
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

public class PlaceDetailsActivity extends FragmentActivity {

    /**
     * Row type codes. Only types above zero get a dedicated view in init. Zero and negative types
     * become plain text rows, and only a negative type (the description) lets its text wrap over
     * several lines.
     */
    public static final int DESCRIPTION_ROW = -1, CLEAN_ROW = 0, ADDRESS_ROW = 1, PHONE_NUMBER_ROW = 2,
            WEBSITE_ROW = 3, SERVICES_ROW = 4, CREW_LIST = 5, CHABAD_DEPARTMENTS_LIST = 6;

    /**
     * Intent extra key for the HashMap<Integer, DetailsRow>. The integer keys only set the display
     * order, after sorting.
     */
    public static final String LIST_KEY = "details_list";
    /**
     * Fractions of the screen. Heights and paddings scale the screen height and width, while text
     * and icon sizes scale the title or row height. For a 1920 px tall screen, the title is 76 px,
     * a row is 105 px and the row icon is 63 px.
     */
    private static final float TITLE_HEIGHT = 0.04f, ROW_HEIGHT = 0.055f,
            TITLE_TEXT_SIZE = 0.5f, ROW_TEXT_SIZE = 0.5f, ROW_ICON_DIMENSIONS = 0.6f,
            ROW_PADDING = 0.045f, TITLE_PADDING = 0.03f;
    private LinearLayout detailsList;
    private SimpleHeader simpleHeader;
    private HashMap<Integer, DetailsRow> rowsMap;
    /**
     * Keys of rowsMap in ascending order, which is the order the rows are drawn.
     */
    private List sortedKeys;
    /** True on a Chabad house's own screen, the one that lists its departments. */
    private boolean showsDepartments;
    /**
     * Pixel sizes computed once in init from the screen size; every row builder depends on them.
     */
    private int width, height, titleHeight, titleTextSize, titleBackground,
            titleTextColor, rowHeight, rowTextSize, rowTextColor, rowIconDimensions, titlePadding, rowPadding;

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_place_details);
        Intent intent = getIntent();
        try {
            // An unchecked cast: an extra of another type fails here or later. A failure here is
            // caught and leaves rowsMap null, which the check below handles.
            rowsMap = (HashMap<Integer, DetailsRow>) intent.getSerializableExtra(LIST_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or unreadable extra shows an error toast and closes the screen. The return
        // keeps the view lookups and init from running with no data.
        if (rowsMap == null) {
            Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            // Sorting the keys fixes the order. With the keys 0 to 7 built in getDepartmentRow,
            // the rows appear as name, address, phone, fax, website, description, crew and
            // services.
            sortedKeys = new ArrayList<>(rowsMap.keySet());
            Collections.sort(sortedKeys);
        }

        if (sortedKeys == null) {
            return;
        }
        Resources r = getResources();
        titleTextColor = r.getColor(R.color.details_title_text);
        titleBackground = r.getColor(R.color.details_title_background);
        rowTextColor = r.getColor(R.color.details_row_text);


        simpleHeader = (SimpleHeader) findViewById(R.id.header);
        detailsList = (LinearLayout) findViewById(R.id.details_list);
        // Has to run after the header and list views are found, because init uses both. Sizes come
        // from the static HebrewCalendar width and height, not from this activity's views.
        init(HebrewCalendar.width, HebrewCalendar.height);
    }

    private void init(int width, int height) {
        this.width = width;
        this.height = height;
        titlePadding = (int) (width * TITLE_PADDING);
        rowPadding = (int) (width * ROW_PADDING);

        titleHeight = (int) (height * TITLE_HEIGHT);
        rowHeight = (int) (height * ROW_HEIGHT);
        // TextView.setTextSize takes sp by default, so the target pixel height (half the title or
        // row height) is converted to sp first.
        titleTextSize = (int) Util.pixelsToSp(getBaseContext(), titleHeight * TITLE_TEXT_SIZE);
        rowTextSize = (int) Util.pixelsToSp(getBaseContext(), rowHeight * ROW_TEXT_SIZE);
        rowIconDimensions = (int) (rowHeight * ROW_ICON_DIMENSIONS);
        // The back button finishes the screen, and the right button does nothing.
        simpleHeader.setBackButtonListener(new ISimpleHeader() {

            @Override
            public void onRightButtonClicked() {
            }

            @Override
            public void onBackButtonClicked() {
                finish();
            }
        });
        simpleHeader.setBackButtonContent(getString(R.string.back));
        simpleHeader.setTitle(getString(R.string.details));
        int n = sortedKeys.size();
        for (int i = 0; i < n; i++) {
            try {
                final DetailsRow row = rowsMap.get(sortedKeys.get(i));
                // A row with no title or no content is dropped entirely, title included.
                // Department screens pass place fields straight in, so any null field removes its
                // row.
                if (row == null || row.title == null || row.content == null) {
                    continue;
                }
                detailsList.addView(getTitle(row.title));
                View currentRow = null;
                // Only positive types whose content is non-empty and not the literal text "null"
                // get a typed view. For example, a phone row with empty content falls through to a
                // plain no-data row with no click action.
                if (row.type > 0 && row.content != null && !row.content.equals("") && !row.content.equals("null")) {
                    switch (row.type) {
                        case SERVICES_ROW:
                            currentRow = getServicesRow((String) row.content);
                            break;
                        case CREW_LIST:
                            currentRow = getCrewRow((String) row.content);
                            break;
                        case CHABAD_DEPARTMENTS_LIST:
                            // Set before the house is checked, so onDestroy clears the shared
                            // house even when no department list could be shown.
                            showsDepartments = true;
                            if (ChabadHouses.getInstance().getLastChabadHouse() != null) {
                                // getDepartmentRow returns null for a missing or empty department
                                // list, and the no-data row below replaces it.
                                currentRow = getDepartmentRow();
                            }
                            if (currentRow == null) {
                                currentRow = getCleanRow(row.type, getString(R.string.no_data));
                            }
                            break;
                        case ADDRESS_ROW:
                        case PHONE_NUMBER_ROW:
                        case WEBSITE_ROW:
                        // Any other positive type also becomes a tappable information row, but
                        // clickAnalyze does nothing for types it doesn't handle.
                        default:
                            currentRow = getInformationRow(row.type, (String) row.content);
                            currentRow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Catches failures such as no installed app being able to
                                    // handle the intent, so a tap can't crash the screen.
                                    try {
                                        clickAnalyze(row.type, (String) row.content);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            break;
                    }
                } else {
                    // Zero and negative types, plus empty or "null" content, land here. Empty
                    // content shows the no-data text, but the literal text "null" is shown as it
                    // is.
                    currentRow = getCleanRow(row.type, TextUtils.isEmpty((String) row.content) ? getString(R.string.no_data) : (String) row.content);
                }
                // Falls back to a plain row if a typed builder returned null.
                if (currentRow == null) {
                    currentRow = getCleanRow(row.type, TextUtils.isEmpty((String) row.content) ? getString(R.string.no_data) : (String) row.content);
                }
                detailsList.addView(currentRow);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Maps a row type to an Intent. An address becomes a google.navigation query, a phone number
     * opens the dialer with the number filled in without calling, and a website uses the content
     * as the URI exactly as given. Any other type starts nothing.
     */
    private void clickAnalyze(int type, String content) throws Exception {
        Intent intent = null;
        switch (type) {
            case ADDRESS_ROW:
                intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("google.navigation:q=" + content));
                break;
            case PHONE_NUMBER_ROW:
                intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", content, null));
                break;
            case WEBSITE_ROW:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(content));
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Builds a single-line section header with the title colors, padding and the app's text
     * gravity combined with CENTER.
     */
    private TextView getTitle(String text) {
        TextView title = new TextView(getBaseContext());
        title.setLayoutParams(new AbsListView.LayoutParams(width, titleHeight));
        title.setBackgroundColor(titleBackground);
        title.setTextColor(titleTextColor);
        title.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
        title.setTextSize(Util.pixelsToSp(getBaseContext(), titleHeight * TITLE_TEXT_SIZE));
        title.setPadding(titlePadding, 0, titlePadding, 0);
        title.setSingleLine();
        // Appending "" turns a null title into the text "null" instead of passing null.
        title.setText(text + "");
        return title;
    }

    /**
     * Rows with type zero or above get a fixed row height and one line. A negative type gets a
     * height of WRAP_CONTENT and no single-line limit, so long descriptions wrap.
     */
    private TextView getCleanRow(int type, String text) {
        TextView row = new TextView(getBaseContext());
        if (type >= 0) {
            row.setLayoutParams(new AbsListView.LayoutParams(width, rowHeight));
            row.setSingleLine();
        } else {
            row.setLayoutParams(new AbsListView.LayoutParams(width, type >= 0 ? rowHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        row.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
        row.setTextSize(rowTextSize);
        row.setTextColor(rowTextColor);
        row.setPadding(rowPadding, 0, rowPadding, 0);
        row.setText(text + "");
        return row;
    }

    /**
     * Splits the services text on commas with no trimming, one chip per piece. For "a, b" the
     * chips are "a" and " b", and a trailing comma adds no chip because split drops trailing empty
     * strings.
     */
    private View getServicesRow(String servicesStr) {
        List<Chip> chipList = new ArrayList<>();
        List<String> tags = new ArrayList<>(Arrays.asList(servicesStr.split(",")));

        for (final String tag : tags) {
            chipList.add(new Chip() {
                @Override
                public String getText() {
                    return tag;
                }
            });
        }
        // Built with the application context from HebrewCalendar.getApp(), unlike the other views,
        // which use the base context.
        ChipView services = new ChipView(HebrewCalendar.getApp());
        services.setPadding(10, 10, 10, 10);
        services.setChipList(chipList);
        return services;
    }

    /**
     * Reads the crew as a JSON array of names and makes one icon-and-name line per name. Text that
     * isn't a JSON array gives an empty array, so the result is an empty container.
     */
    private View getCrewRow(String jsonStr) {
        LinearLayout parent = new LinearLayout(getBaseContext());
        parent.setOrientation(LinearLayout.VERTICAL);
        JSONArray crew;
        try {
            crew = new JSONArray(jsonStr);
        } catch (Exception e) {
            crew = new JSONArray();
        }
        // This local shadows the field and uses the static screen width directly.
        int width = HebrewCalendar.width;

        int n = crew.length();
        for (int i = 0; i < n; i++) {
            String person = null;
            try {
                person = crew.getString(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An element that can't be read as a string, or that is empty, is skipped.
            if (TextUtils.isEmpty(person)) {
                continue;
            }

            LinearLayout persponContainer = new LinearLayout(getBaseContext());
            int rowPadding = (int) (width * ROW_PADDING);
            persponContainer.setOrientation(LinearLayout.HORIZONTAL);
            persponContainer.setPadding(rowPadding, 0, rowPadding, 0);
            persponContainer.setLayoutParams(new AbsListView.LayoutParams(width, rowHeight));

            int rowIconDimensions = (int) (rowHeight * ROW_ICON_DIMENSIONS);
            ImageView ico = new ImageView(getBaseContext());
            ico.setScaleType(ImageView.ScaleType.FIT_XY);
            // The second spacing value, (rowHeight - icon) / 2, is the gap that centers the icon
            // vertically: (105 - 63) / 2 = 21 px. The padding gap goes on the side next to the
            // text, which depends on RTL.
            ico.setLayoutParams(UserInterfaceUtil.getParams(rowIconDimensions, rowIconDimensions, new int[]{
                    AppUtil.isRTL ? rowPadding : 0, (rowHeight - rowIconDimensions) / 2, AppUtil.isRTL ? 0 : rowPadding, 0}));
            ico.setImageResource(R.drawable.increase_the_torah_icon);


            // The name gets the width left after the two container paddings, the icon gap and the
            // icon. On a 1080 px wide screen with a 48 px padding and a 63 px icon, that is 1080 -
            // 144 - 63 = 873 px.
            TextView row = UserInterfaceUtil.getTextView(getBaseContext(), person + "", Util.pixelsToSp(getBaseContext(), rowHeight * 0.3f),
                    width - rowPadding * 3 - rowIconDimensions, rowHeight, null);
            row.setSingleLine();
            row.setTextSize(rowTextSize);
            row.setTextColor(Color.BLACK);
            row.setGravity(AppUtil.applicationGravity | Gravity.CENTER);

            // In RTL layouts the children are added in reverse so the icon stays at the leading
            // edge.
            if (AppUtil.isRTL) {
                persponContainer.addView(row);
                persponContainer.addView(ico);
            } else {
                persponContainer.addView(ico);
                persponContainer.addView(row);
            }
            parent.addView(persponContainer);
        }

        return parent;
    }

    /**
     * Lists the departments of the current Chabad house; the caller has already checked that the
     * house is non-null. Returns null when the list is missing or empty so the caller shows no
     * data, and skips departments that have no name.
     */
    private View getDepartmentRow() {
        List<Place> list = ChabadHouses.getInstance().getLastChabadHouse().departments;
        if (list == null || list.size() < 1) {
            return null;
        }
        LinearLayout parent = new LinearLayout(getBaseContext());
        parent.setOrientation(LinearLayout.VERTICAL);
        int width = HebrewCalendar.width;

        for (final Place place : list) {
            if (TextUtils.isEmpty(place.name)) {
                continue;
            }

            LinearLayout persponContainer = new LinearLayout(getBaseContext());
            int rowPadding = (int) (width * ROW_PADDING);
            persponContainer.setOrientation(LinearLayout.HORIZONTAL);
            persponContainer.setPadding(rowPadding, 0, rowPadding, 0);
            persponContainer.setLayoutParams(new AbsListView.LayoutParams(width, rowHeight));

            int rowIconDimensions = (int) (rowHeight * ROW_ICON_DIMENSIONS);
            ImageView ico = new ImageView(getBaseContext());
            ico.setScaleType(ImageView.ScaleType.FIT_XY);
            ico.setLayoutParams(UserInterfaceUtil.getParams(rowIconDimensions, rowIconDimensions, new int[]{
                    AppUtil.isRTL ? rowPadding : 0, (rowHeight - rowIconDimensions) / 2, AppUtil.isRTL ? 0 : rowPadding, 0}));
            ico.setImageResource(R.drawable.numerology_icon);

            TextView row = UserInterfaceUtil.getTextView(getBaseContext(), place.name, Util.pixelsToSp(getBaseContext(), rowHeight * 0.3f),
                    width - rowPadding * 3 - rowIconDimensions, rowHeight, null);
            row.setTextSize(rowTextSize);
            row.setTextColor(Color.BLACK);
            row.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
            row.setSingleLine();

            if (AppUtil.isRTL) {
                persponContainer.addView(row);
                persponContainer.addView(ico);
            } else {
                persponContainer.addView(ico);
                persponContainer.addView(row);
            }
            // Opens the department's own details screen
            persponContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a fresh row map from the department's fields, keyed 0 to 7 for
                    // display order. It has no departments row, so closing that screen leaves the
                    // shared house in place for this one.
                    Intent intent = new Intent(getBaseContext(), PlaceDetailsActivity.class);
                    HashMap<Integer, DetailsRow> newRowsMap = new HashMap<>();
                    newRowsMap.put(0, new DetailsRow(PlaceDetailsActivity.this.getString(R.string.synagogue_name), place.name, CLEAN_ROW));
                    newRowsMap.put(1, new DetailsRow(PlaceDetailsActivity.this.getString(R.string.address), place.enAddress, ADDRESS_ROW));
                    newRowsMap.put(2, new DetailsRow(PlaceDetailsActivity.this.getString(R.string.phone_number), place.phoneNumber, PHONE_NUMBER_ROW));
                    newRowsMap.put(3, new DetailsRow(PlaceDetailsActivity.this.getString(R.string.fax), place.faxNumber, CLEAN_ROW));
                    newRowsMap.put(4, new DetailsRow(PlaceDetailsActivity.this.getString(R.string.website), place.web, WEBSITE_ROW));
                    newRowsMap.put(5, new DetailsRow(PlaceDetailsActivity.this.getString(R.string.description), place.description, DESCRIPTION_ROW));
                    newRowsMap.put(6, new DetailsRow(PlaceDetailsActivity.this.getString(R.string.crew), place.crew, CREW_LIST));
                    newRowsMap.put(7, new DetailsRow(PlaceDetailsActivity.this.getString(R.string.services), place.services, SERVICES_ROW));
                    intent.putExtra(PlaceDetailsActivity.LIST_KEY, newRowsMap);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PlaceDetailsActivity.this.startActivity(intent);
                }
            });
            parent.addView(persponContainer);
        }

        return parent;
    }

    /**
     * Builds an icon followed by a single line of text, in reverse order for RTL. The text takes
     * the width left after the icon and one padding.
     */
    private LinearLayout getInformationRow(int type, String text) {
        LinearLayout row = new LinearLayout(getBaseContext());
        row.setLayoutParams(new AbsListView.LayoutParams(width, rowHeight));
        row.setOrientation(LinearLayout.HORIZONTAL);
        ImageView ico = new ImageView(getBaseContext());
        ico.setScaleType(ImageView.ScaleType.FIT_XY);
        // Only the top spacing is set, (rowHeight - icon) / 2, which centers the icon vertically
        // in the row.
        ico.setLayoutParams(UserInterfaceUtil.getParams(rowIconDimensions, rowIconDimensions,
                new int[]{0, (rowHeight - rowIconDimensions) / 2, 0, 0}));
        ico.setImageResource(R.drawable.information_icon);


        TextView additionalLine = new TextView(getBaseContext());
        additionalLine.setLayoutParams(new AbsListView.LayoutParams(width - rowIconDimensions - rowPadding, rowHeight));
        additionalLine.setSingleLine();
        additionalLine.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
        additionalLine.setTextSize(rowTextSize);
        additionalLine.setTextColor(rowTextColor);
        additionalLine.setPadding(rowPadding, 0, rowPadding, 0);
        additionalLine.setText(text + "");

        if (AppUtil.isRTL) {
            row.addView(additionalLine);
            row.addView(ico);
        } else {
            row.addView(ico);
            row.addView(additionalLine);
        }

        return row;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the house's own screen clears the shared current Chabad house, and only when it is
        // closed: a rotated screen still needs it, and so does the house's screen below a
        // department's.
        if (isFinishing() && showsDepartments) {
            ChabadHouses.getInstance().setLastChabadHouse(null);
        }
    }
}
