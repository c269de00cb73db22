/*
 * Support screen showing the app version and two tappable lists: sites to thank, which open in
 * WebActivity, and share/contact actions. onCreate collects the version name, fills both lists,
 * and sizes rows, padding and margins as fractions of HebrewCalendar.width and height. It then
 * sets up the header and calls init, which sizes the version block and appends the container built
 * by buildThanksList. Taps on the thanks list go to the activity's own onItemClick, which opens
 * the page and logs an Answers event. Taps on the share/contact list go to an anonymous listener
 * that acts on the row position.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.adapter.PrayersAdapter;
import com.fendelin.hebrewcalendar.api.object.Prayer;
import com.fendelin.hebrewcalendar.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar.ui.SimpleHeader;

import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class SupportActivity extends FragmentActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Fractions of screen height. For example, a height of 1000 gives rowHeight 80 and listMargin
     * 20.
     */
    private static final float ROW_HEIGHT = 0.08F;
    private static final float LIST_MARGIN = 0.02F;

    /**
     * Both factors multiply the version block height to produce the title text size used in init.
     */
    private static final float TITLES_TEXT_SIZE = 0.6F;
    private static final float TITLES_BLOCK_HEIGHT = 0.3F;

    /**
     * Fraction of screen width. A width of 1080 gives 32.4, truncated to a padding of 32, and a
     * rowWidth of 1080 - 64 = 1016.
     */
    private static final float THANKS_CONTAINER_PADDING = 0.03F;

    /**
     * Fractions of screen height for the version block and the space above and below it.
     */
    private static final float VERSION_BLOCK_HEIGHT = 0.15F;
    private static final float SPACE_BLOCK_HEIGHT = 0.03F;

    /**
     * Targets stored as Prayer.url in thanksUrlsList; each is opened through WebActivity when its
     * row is tapped.
     */
    private static final String IEND_SITE = "http://www.software-house.example/";
    private static final String LINKEDIN_URL = "https://profile.example/in/app-founder";
    private static final String NETSOR_SITE = "http://netsor.org/";
    private static final String YESHIVA_SITE = "http://www.yeshiva.org.il/";
    private static final String KIKAR_SHABBAT_SITE = "http://www.kikar.co.il/";
    private static final String KOL_BARAMA_SITE = "http://www.kol-barama.co.il/";
    private static final String CHABAD_SITE = "http://www.chabad.org/";
    private static final String TEHILIM_SITE = "http://www.tehilim.co.il/";
    private static final String CHAZAK_SITE = "http://www.chazak.co.il/";

    private static final String ABM_EMAIL = "support@developer.example";

    /**
     * Stored as Prayer.url for the support rows, but the click listener switches on row position,
     * so supportShareList must keep share at index 0 and contact at index 1.
     */
    private static final String CONTACT_CODE = "1";
    private static final String SHARE_FRIENDS_CODE = "0";

    private TextView appName;
    private TextView versionName;

    private LinearLayout container;

    private String applicationVersion;
    private LinkedList<Prayer> thanksUrlsList; // Warm thanks to

    private LinkedList<Prayer> supportShareList; // Support and share option
    /**
     * The size fields below are computed once in onCreate, before init and buildList read them.
     */
    private int rowWidth;
    private int listMargin;
    private int rowHeight;

    private int containerPadding;
    private SimpleHeader simpleHeader;


    @Override
    public void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);

        setContentView(R.layout.activity_support);

        try {
            // If the lookup fails, applicationVersion stays null and later string concatenation
            // shows it as "null".
            applicationVersion = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The order matters because onItemClick looks up the tapped row by its position in this
        // list.
        thanksUrlsList = new LinkedList<Prayer>();
        thanksUrlsList.add(new Prayer(getString(R.string.application_founder), LINKEDIN_URL));
        thanksUrlsList.add(new Prayer(getString(R.string.kikar_shabbat_site), KIKAR_SHABBAT_SITE));
        thanksUrlsList.add(new Prayer(getString(R.string.chabad_site), CHABAD_SITE));
        thanksUrlsList.add(new Prayer(getString(R.string.tehilim_site), TEHILIM_SITE));
        thanksUrlsList.add(new Prayer(getString(R.string.chazak_publishing_site), CHAZAK_SITE));
        thanksUrlsList.add(new Prayer(getString(R.string.netsor_site), NETSOR_SITE));
        thanksUrlsList.add(new Prayer(getString(R.string.yeshiva_site), YESHIVA_SITE));
        thanksUrlsList.add(new Prayer(getString(R.string.kol_barama_site), KOL_BARAMA_SITE));

        supportShareList = new LinkedList<Prayer>();
        supportShareList.add(new Prayer(
                getString(R.string.share_with_your_friends),
                SHARE_FRIENDS_CODE));
        supportShareList.add(new Prayer(getString(R.string.contact),
                CONTACT_CODE));

        simpleHeader = (SimpleHeader)findViewById(R.id.simple_header);
        container = (LinearLayout) findViewById(R.id.container);
        appName = (TextView)findViewById(R.id.app_name);
        versionName = (TextView)findViewById(R.id.version_name);

        containerPadding = (int) (THANKS_CONTAINER_PADDING * HebrewCalendar.width);
        // The row width leaves room for the container padding on both sides.
        rowWidth = HebrewCalendar.width - (2 * containerPadding);
        rowHeight = (int) (ROW_HEIGHT * HebrewCalendar.height);
        listMargin = (int) (LIST_MARGIN * HebrewCalendar.height);


        simpleHeader.setTitle(getString(R.string.share_and_support));
        simpleHeader.setBackButtonContent(getString(R.string.back));
        // Only the back button does anything: it closes the screen. The right-button callback is
        // empty.
        simpleHeader.setBackButtonListener(new ISimpleHeader() {

            @Override
            public void onRightButtonClicked() {

            }

            @Override
            public void onBackButtonClicked() {
                finish();
            }
        });

        // Must run after the size fields and view references above are set.
        init();
    }

    private void init() {

        int spaceBlockHeight = (int) (HebrewCalendar.height * SPACE_BLOCK_HEIGHT);
        int versionBlockHeight = (int) (HebrewCalendar.height * VERSION_BLOCK_HEIGHT);
        // For example, a height of 1000 gives a version block of 150 px; 150 × 0.3 × 0.6 = 27 px,
        // which is then converted to sp.
        float titlesTextSize = Util.pixelsToSp(getBaseContext(), (versionBlockHeight * TITLES_BLOCK_HEIGHT) * TITLES_TEXT_SIZE);

        try {

            // The cast expects LinearLayout params. Any exception is swallowed, leaving the
            // layout's own sizes.
            LinearLayout.LayoutParams versionBlockParams = (LinearLayout.LayoutParams) findViewById(R.id.version_block).getLayoutParams();
            versionBlockParams.height = versionBlockHeight;
            versionBlockParams.topMargin = spaceBlockHeight;
            versionBlockParams.bottomMargin = spaceBlockHeight;

        } catch (Exception e) {
        }

        appName.setTextSize(titlesTextSize);
        versionName.setTextSize(titlesTextSize);

        try {
            versionName.setText(applicationVersion + "");

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {


            // Add thanks view
            container.addView(buildThanksList());

        } catch (Exception e) {
        }
    }

    private TextView getTitle(String content) {

        // Section titles use text sized at 2.5% of screen height, e.g. 25 px at height 1000.
        TextView title = UserInterfaceUtil.getTextView(
                getBaseContext(), content,
                Util.pixelsToSp(getBaseContext(), HebrewCalendar.height * 0.025F));

        title.setTextColor(Color.BLACK);
        title.setTypeface(null, Typeface.BOLD);

        title.setGravity(AppUtil.applicationGravity);


        return title;
    }

    private ListView buildList(LinkedList<Prayer> l) {

        ListView lv = new ListView(getBaseContext());
        lv.setBackgroundResource(R.drawable.support_list_background);

        PrayersAdapter prayersAdapter = new PrayersAdapter(getBaseContext());
        prayersAdapter.setRowWidth(rowWidth);
        prayersAdapter.setRowHeight(rowHeight);
        prayersAdapter.setSingleLine(true);
        prayersAdapter.setList(l);

        // The list height equals rows × rowHeight, so every row fits without scrolling. For
        // example, 8 thanks rows × 80 = 640 px.
        lv.setLayoutParams(UserInterfaceUtil.getParams(rowWidth, (l.size() * rowHeight), null));

        lv.setVerticalFadingEdgeEnabled(false);
        lv.setVerticalScrollBarEnabled(false);
        // Returning true consumes move events so the list itself never scrolls; other events
        // return false and pass through, so taps still reach the item click listener.
        lv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        lv.setAdapter(prayersAdapter);

        return lv;
    }

    private View buildThanksList() throws Exception {

        LinearLayout thanksContainer = new LinearLayout(getBaseContext());
        thanksContainer.setOrientation(LinearLayout.VERTICAL);
        thanksContainer.setLayoutParams(UserInterfaceUtil.getParams(HebrewCalendar.width, LinearLayout.LayoutParams.WRAP_CONTENT, null));
        thanksContainer.setPadding(containerPadding, 0, containerPadding, 0);

        thanksContainer.addView(getTitle(getString(R.string.thanks)));

        ListView thankList = buildList(thanksUrlsList);

        if (thankList != null) {
            // The activity's onItemClick handles this list, indexing thanksUrlsList by position.
            thankList.setOnItemClickListener(this);
        }

        thanksContainer.addView(thankList);

        try {

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thankList.getLayoutParams();
            params.bottomMargin = listMargin;
            params.topMargin = listMargin;

        } catch (Exception e) {
            e.printStackTrace();
        }

        thanksContainer.addView(getTitle(getString(R.string.share_and_support)));

        ListView supportShareLV = buildList(supportShareList);

        if (supportShareLV != null) {
            supportShareLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {

                    // Positions follow supportShareList order: 0 opens a plain-text share chooser
                    // and 1 opens an email chooser.
                    switch (position) {

                        case 0:

                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_text));
                            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
                            break;

                        case 1:

                            // The mailto URI addresses the support email. The subject is the app
                            // name, and the body starts with the app name and version, followed by
                            // two blank lines.
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                    "mailto", ABM_EMAIL, null));
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                            emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " " + applicationVersion + "\n\n");
                            startActivity(Intent.createChooser(emailIntent, "שלח מייל"));
                            break;

                    }

                }
            });
        }

        thanksContainer.addView(supportShareLV);

        try {

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) supportShareLV.getLayoutParams();
            params.bottomMargin = listMargin;
            params.topMargin = listMargin;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return thanksContainer;
    }

    /**
     * For online pages, a toast replaces the launch when there is no connection. A failed launch
     * is only logged.
     */
    private void openWebPage(Intent i, boolean isOnlinePage) {

        if (i == null) {
            return;
        }

        if (isOnlinePage && !Util.isOnline(getBaseContext())) {

            Toast.makeText(getBaseContext(),
                    getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT).show();

        } else {

            try {
                startActivity(i);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {

            // A position outside the list throws, and the catch below only logs it.
            Prayer chabadHouse = thanksUrlsList.get(position);
            if (chabadHouse != null) {

                // Opens the row's title and URL in WebActivity, with the two boolean flags set to
                // true.
                Intent webIntent = WebActivity.createIntent(getBaseContext(), chabadHouse.title, getString(R.string.more), chabadHouse.url, true, true);
                openWebPage(webIntent, true);

                // Records which thanks entry was tapped, using its title as the Action attribute.
                CustomEvent shareAndSupportCustomEvent = new CustomEvent("Shar&Support");
                shareAndSupportCustomEvent.putCustomAttribute("Action", chabadHouse.title);

                Answers.getInstance().logCustom(shareAndSupportCustomEvent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
