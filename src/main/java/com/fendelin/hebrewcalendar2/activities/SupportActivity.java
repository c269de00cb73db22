/*
 * Builds a support screen at runtime. onCreate reads the installed package version and fills two
 * lists of Prayer title/target pairs: acknowledgement links and support actions. It then derives
 * pixel sizes from the app's stored screen width and height, and init adds one container built by
 * buildThanksList. That container holds two CardViews, each wrapping a ListView whose height is
 * stretched after layout so every row shows. Taps on the acknowledgement list go through
 * onItemClick, while taps on the support list are dispatched by row position to email, sharing,
 * web pages or a chat invite.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.api.objects.Prayer;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

/**
 * Registered as the item click listener of the acknowledgement list only; the support list gets
 * its own lambda in buildThanksList.
 */
public class SupportActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

    /**
     * These codes are stored as the second Prayer field of each support row, but the click lambda
     * switches on row position, so the order of supportShareList must match its cases and
     * supportIcons.
     */
    private static final String SHARE_FRIENDS_CODE = "0";
    private static final String CONTACT_CODE = "1";
    private static final String QA_CODE = "2";
    private static final String PRIVACY_POLICY_CODE = "3";
    private static final String WHATSAPP_CODE = "4";
    private static final String TERMS_OF_USE_CODE         = "5";
    /**
     * Each site constant becomes the url of one acknowledgement row, in the order they are added
     * in onCreate.
     */
    private static final String LINKEDIN_URL              = "https://lib.app.example/about/about.html";
    private static final String KIKAR_SHABBAT_SITE = "https://www.kikar.co.il/";
    private static final String CHABAD_SITE = "https://www.chabad.org/";
    private static final String TEHILIM_SITE = "https://tehilim.co/";
    private static final String CHAZAK_SITE = "https://www.chazak.co.il/";
    private static final String NETSOR_SITE = "https://netsor.org/about/";
    private static final String YESHIVA_SITE = "https://www.yeshiva.org.il/";
    private static final String KOL_BARAMA_SITE = "https://kol-barama.co.il/";
    private static final String SEFARIA_SITE = "https://www.sefaria.org.il/";

    /**
     * Put into EXTRA_EMAIL as the only recipient by sendEmail.
     */
    private static final String ABM_EMAIL = "support@mail.example";
    /**
     * Fractions of the screen size; for example a width of 1080 gives 1080 * 0.03 = 32.4,
     * truncated to 32 px of padding per side.
     */
    private static final float THANKS_CONTAINER_PADDING = 0.03F;
    private static final float LIST_MARGIN              = 0.02F;
    /**
     * With a height of 2400, rows come to 2400 * 0.08 = 192 px and the list margin to 2400 * 0.02
     * = 48 px.
     */
    private static final float ROW_HEIGHT               = 0.08F;
    /**
     * onItemClick indexes this list directly by clicked position, and the adapter treats its
     * position 0 as the founder row.
     */
    private LinkedList<Prayer> thanksUrlsList;
    /**
     * Row order here fixes both the click dispatch by position and the icon picked from
     * supportIcons.
     */
    private LinkedList<Prayer> supportShareList;
    private SimpleHeader              simpleHeader;
    private LinearLayout            container;
    private TextView                appName;
    private TextView                versionName;
    private int                     containerPadding;
    private int                     listMargin;
    private int                     rowWidth;
    private int                     rowHeight;
    /**
     * Stays null if the package lookup throws.
     */
    private String                  applicationVersion;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand so the root view can be kept for the inset listener; it must be
        // assigned before applyStatusBarColor runs.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_support, null);
        setContentView(rootView);
        // Called after setContentView because it looks up the status bar spacer with findViewById.
        applyStatusBarColor();
        Util.setHebrewLocale(this.getBaseContext());

        try {
            // Version name and code are joined, so name 2.5 with code 120 gives "2.5 (120)".
            int version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            applicationVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName+" ("+version+")";
        } catch (Exception e) {
          e.printStackTrace();
        }
        thanksUrlsList = new LinkedList<>();
        // Must stay first: the adapter draws the rounded founder logo for position 0 of the
        // non-support list.
        thanksUrlsList.add(new Prayer(getString(R.string.application_founder),LINKEDIN_URL));
        thanksUrlsList.add(new Prayer(getString(R.string.kikar_shabbat_site),KIKAR_SHABBAT_SITE));
        thanksUrlsList.add(new Prayer(getString(R.string.chabad_site),CHABAD_SITE));
        thanksUrlsList.add(new Prayer(getString(R.string.tehilim_site),TEHILIM_SITE));
        thanksUrlsList.add(new Prayer(getString(R.string.chazak_publishing_site),CHAZAK_SITE));
        thanksUrlsList.add(new Prayer(getString(R.string.netsor_site),NETSOR_SITE));
        thanksUrlsList.add(new Prayer(getString(R.string.yeshiva_site),YESHIVA_SITE));
        thanksUrlsList.add(new Prayer(getString(R.string.kol_barama_site),KOL_BARAMA_SITE));
        thanksUrlsList.add(new Prayer(getString(R.string.sefaria_site),SEFARIA_SITE));

        supportShareList = new LinkedList<>();
        supportShareList.add(new Prayer(getString(R.string.contact),CONTACT_CODE));
        supportShareList.add(new Prayer(getString(R.string.share_with_your_friends),SHARE_FRIENDS_CODE));
        supportShareList.add(new Prayer(getString(R.string.q_and_a),QA_CODE));
        supportShareList.add(new Prayer(getString(R.string.privacy_policy),PRIVACY_POLICY_CODE));
        supportShareList.add(new Prayer(getString(R.string.terms_of_use),TERMS_OF_USE_CODE));
        // The sixth row exists only when ad-free, so position 5 of the click switch and the last
        // support icon are reachable only then.
        if (AppUtil.isAdFree(getBaseContext())) {
            supportShareList.add(new Prayer(getString(R.string.whatsapp_community),WHATSAPP_CODE));
        }

        simpleHeader    = findViewById(R.id.simple_header);
        container       = findViewById(R.id.container);
        appName         = findViewById(R.id.app_name);
        versionName     = findViewById(R.id.version_name);
        // Computed before init because buildThanksList reads containerPadding; rowWidth for a 1080
        // px width is 1080 - 2 * 32 = 1016.
        containerPadding = (int) (HebrewCalendarApp.width*THANKS_CONTAINER_PADDING);
        rowWidth = HebrewCalendarApp.width-(containerPadding*2);
        rowHeight = (int) (HebrewCalendarApp.height*ROW_HEIGHT);
        listMargin = (int) (HebrewCalendarApp.height*LIST_MARGIN);

        simpleHeader.setTitle(getString(R.string.share_and_support));
        simpleHeader.setBackButtonContent(getString(R.string.back));
        // Only the back button acts; the right button callback is left empty.
        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {

            }
        });
        // Runs last since it needs the found views, the version string and the computed sizes.
        init();
    }

    private void applyStatusBarColor() {
        // Content draws behind the system bars, so the inset listener below must supply the
        // spacing.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        View topSpacer = findViewById(R.id.status_bar_spacer);

        // The status bar top inset becomes the spacer's height, and the navigation bar bottom
        // inset becomes the root's bottom padding while its other padding is kept. The insets are
        // returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            int topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            int bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;

            // The layout may not contain a spacer, in which case only the bottom padding is
            // applied.
            if (topSpacer != null) {
                ViewGroup.LayoutParams params = topSpacer.getLayoutParams();
                params.height = topInset;
                topSpacer.setLayoutParams(params);
            }
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomInset);
            return insets;
        });

        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), rootView);
        // False asks for light status bar icons, suited to a dark background behind them.
        insetsController.setAppearanceLightStatusBars(false);
    }

    private void init(){
        // Picks the app name's horizontal alignment from the language flag.
        if (AppUtil.isHebrew){
            appName.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            appName.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        try {
            versionName.setText(applicationVersion);
            appName.setText(getString(R.string.app_name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Adds the whole card tree at once; if building throws, the container stays empty but
            // the screen still opens.
            container.addView(buildThanksList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels with the display density; at density 2.75, 28 dp becomes 77 px.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Builds a section heading. Its size is in sp, but its padding is in raw pixels, not dp.
     */
    private TextView getTitle(String text) {
        TextView titleView = new TextView(getBaseContext());
        titleView.setText(text);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        titleView.setTextColor(Color.parseColor("#222E4C"));
        titleView.setTypeface(FontManager.get(this, R.string.Assistant_Bold));
        titleView.setGravity(AppUtil.applicationGravity);
        titleView.setPadding(16, 24, 16, 12);
        return titleView;
    }

    /**
     * Sizes a list to show all rows without scrolling. Each row is inflated fresh, measured
     * unconstrained and summed, then divider heights between rows and a 50 px slack are added.
     */
    private void expandListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, five rows of 150 px with 1 px dividers give 750 + 4 + 50 = 804 px. An empty
        // adapter yields -1 + 50 = 49 px.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1)) + 50;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Creates a transparent list with 1 px dividers whose adapter styles rows by isSupport.
     */
    private ListView buildList(LinkedList<Prayer> items, boolean isSupport) {
        ListView lv = new ListView(getBaseContext());
        lv.setAdapter(new CustomSupportAdapter(items, isSupport));
        lv.setBackgroundColor(Color.TRANSPARENT);
        lv.setDivider(new ColorDrawable(Color.parseColor("#E5E7EB"))); // border-color
        lv.setDividerHeight(1);
        lv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Edge fading and the scroll bar are turned off because, once expanded, the list shows
        // every row.
        lv.setVerticalFadingEdgeEnabled(false);
        lv.setVerticalScrollBarEnabled(false);

        // Expansion is posted so it runs after the list has been added to its card, not during
        // construction.
        lv.post(new Runnable() {
            @Override
            public void run() {
                expandListView(lv);
            }
        });
        return lv;
    }

    /**
     * Starts the view invisible and 30 px low, then fades and slides it into place over 400 ms
     * after the given delay.
     */
    private void animateViewEntry(View view, int delay) {
        view.setAlpha(0f);
        view.setTranslationY(30f);
        view.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(400)
            .setStartDelay(delay)
            .setInterpolator(new DecelerateInterpolator())
            .start();
    }

    /**
     * The thanks card is built first but added last. The final order is: support title, support
     * card, a spacer, the thanks title, then the thanks card.
     */
    private View buildThanksList() throws Exception {
        LinearLayout thanksContainer = new LinearLayout(getBaseContext());
        thanksContainer.setOrientation(LinearLayout.VERTICAL);
        // The container spans the full stored app width and wraps its content height.
        thanksContainer.setLayoutParams(UserInterfaceUtil.getParams(HebrewCalendarApp.width, LinearLayout.LayoutParams.WRAP_CONTENT, null));
        thanksContainer.setPadding(containerPadding, 0, containerPadding, containerPadding);

        CardView thanksCard = new CardView(getBaseContext());
        thanksCard.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        thanksCard.setCardElevation(4f);
        thanksCard.setRadius(12f);
        thanksCard.setCardBackgroundColor(Color.WHITE);
        final ListView lv = buildList(thanksUrlsList, false);
        if (lv != null) {
            lv.setOnItemClickListener(this);
        }
        thanksCard.addView(lv);

        thanksContainer.addView(getTitle(getString(R.string.share_and_support)));
        // Support & Share Card
        CardView shareCard = new CardView(getBaseContext());
        shareCard.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shareCard.setCardElevation(4f);
        shareCard.setRadius(12f);
        shareCard.setCardBackgroundColor(Color.WHITE);

        final ListView lvShare = buildList(supportShareList, true);
        if (lvShare != null) {
            // Each case index is a row position in supportShareList, so adding or reordering rows
            // there must be mirrored here.
            lvShare.setOnItemClickListener((parent, view, position, id) -> {
                switch (position){
                    case 0:
                        sendEmail();
                        break;
                    case 1:
                        AppUtil.showPopup(this);
                        break;
                    case 2:
                        // Web pages open in the in-app web activity through openWebPage, which
                        // first checks connectivity.
                        Intent intent = WebKtActivity.Companion.createIntent(this, getString(R.string.q_and_a), getString(R.string.back), "https://www.app.example/", true, false);
                        openWebPage(intent, true);
                        break;
                    case 3:
                        Intent termsIntent = WebKtActivity.Companion.createIntent(this, getString(R.string.privacy_policy), getString(R.string.back), "https://lib.app.example/terms.html", true, false);
                        openWebPage(termsIntent, true);
                        break;
                    case 4:
                        Intent termsIntent1 = WebKtActivity.Companion.createIntent(this, getString(R.string.terms_of_use), getString(R.string.back), "https://lib.app.example/terms.html", true, false);
                        openWebPage(termsIntent1, true);
                        break;
                    case 5:
                        // The intent is pinned to one app package; when that app is absent,
                        // startActivity throws and the catch shows a short toast instead.
                        Intent whatsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.whatsapp.com/INVITE_CODE"));
                        whatsappIntent.setPackage("com.whatsapp");
                        try {
                            startActivity(whatsappIntent);
                        } catch (Exception e) {
                            Toast.makeText(this, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            });
        }
        shareCard.addView(lvShare);

        thanksContainer.addView(shareCard);

        // Spacer
        View spacer = new View(getBaseContext());
        // The gap is 3% of the screen height, for example 72 px for a height of 2400.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (HebrewCalendarApp.height * 0.03f)));
        thanksContainer.addView(spacer);
        thanksContainer.addView(getTitle(getString(R.string.thanks)));
        thanksContainer.addView(thanksCard);

        // Animate entries
        animateViewEntry(shareCard, 100);
        // Delays of 100 and 200 ms stagger the two cards so the support card appears first.
        animateViewEntry(thanksCard, 200);

        return thanksContainer;
    }

    /**
     * Opens the user's email apps with the recipient, the app name as subject and a body such as
     * "name 2.5 (120)" followed by two blank lines.
     */
    private void sendEmail(){
        //Intent for sending email
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        //Sets the MIME type and the email address of the intended recipient
        emailIntent.setType("message/rfc822");
        String[] recipient = new String[]{ABM_EMAIL};
        emailIntent.putExtra(Intent.EXTRA_EMAIL,recipient);
        //Adds email subject
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name));
        //Add text to email body
        emailIntent.putExtra(Intent.EXTRA_TEXT,getString(R.string.app_name)+" "+applicationVersion+"\n\n");
        // If no app can take the chooser, ActivityNotFoundException is caught and a toast tells
        // the user.
        try {
            //Launching email with the Chooser
            startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email)));
        } catch (ActivityNotFoundException ex) {
            //Notifies the user if there is no email client
            Toast.makeText(this, getString(R.string.no_email_client), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ignores a null intent. When isOnlineRequested is true and the device is offline, it shows a
     * toast and returns without launching. Launch failures are only logged.
     */
    private void openWebPage(Intent myIntent, boolean isOnlineRequested){
        if (myIntent == null){
            return;
        }
        if (isOnlineRequested) {
            boolean isOnline = Util.isOnline(getBaseContext());
            if (!isOnline){
                Toast.makeText(getBaseContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        try {
            this.startActivity(myIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position indexes thanksUrlsList because this listener is attached only to the
     * acknowledgement list. The analytics event is logged even when openWebPage stopped for lack
     * of a connection.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Prayer prayer = thanksUrlsList.get(position);
            if (prayer == null) {
                return;
            }
            // The acknowledgement link is shown with the "more" label on its back button, unlike
            // the support pages, which use "back".
            Intent intWebView = WebKtActivity.Companion.createIntent(getBaseContext(), prayer.getTitle(), getString(R.string.more), prayer.url, true, true);
            this.openWebPage(intWebView, true);
            Bundle bundle = new Bundle();
            bundle.putString("Action", prayer.getTitle());
            AppUtil.logEventBundle(this, "Shar&Support", bundle);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves both lists; isSupport decides whether rows get per-position support icons or the
     * single link icon.
     */
    private class CustomSupportAdapter extends BaseAdapter {

        private LinkedList<Prayer> items;
        private LayoutInflater inflater;
        private boolean isSupport;

        // Icon IDs for the support rows, by position
        private int[] supportIcons = {
            R.drawable.ic_email, 
            R.drawable.ic_share, 
            R.drawable.ic_question, 
            R.drawable.ic_privacy,
            R.drawable.ic_terms,
            R.drawable.ic_whatsapp
        };
        private int thanksIcon = R.drawable.ic_link;

        public CustomSupportAdapter(LinkedList<Prayer> items, boolean isSupport) {
            this.items = items;
            this.isSupport = isSupport;
            inflater = LayoutInflater.from(SupportActivity.this);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Prayer getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and their child views cached in a ViewHolder tag, so recycled
            // rows skip the findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_support, parent, false);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.item_title);
                holder.icon = convertView.findViewById(R.id.item_icon);
                holder.arrow = convertView.findViewById(R.id.item_arrow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Prayer item = getItem(position);
            if (holder.title != null) {
                holder.title.setText(item.getTitle());
                // Styling is reapplied on every bind, since a recycled view gets the same
                // treatment as a new one.
                holder.title.setTypeface(FontManager.get(SupportActivity.this, R.string.Assistant_Regular));
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                holder.title.setTextColor(Color.parseColor("#1F2937")); // text-gray-800
            }

            if (holder.icon != null) {
                try {
                    // Only the first row of the acknowledgement list counts as the founder row.
                    boolean isFounder = !isSupport && position == 0;
                    // Larger icon for the founder's logo
                    android.view.ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
                    // The founder logo is 40 dp square; every other icon is 28 dp.
                    params.width = dp(isFounder ? 40 : 28);
                    params.height = dp(isFounder ? 40 : 28);
                    holder.icon.setLayoutParams(params);

                    if (isFounder) {
                        // The decoded bitmap gets corners of 18% of its width, so a 200 px wide
                        // image gets a 36 px radius.
                        android.graphics.Bitmap bm = android.graphics.BitmapFactory.decodeResource(getResources(), R.drawable.ic_founder);
                        androidx.core.graphics.drawable.RoundedBitmapDrawable rbd = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(getResources(), bm);
                        rbd.setCornerRadius(bm.getWidth() * 0.18f);
                        holder.icon.setImageDrawable(rbd);
                        // The tint is cleared because a recycled row may still carry the colour
                        // filter from a link icon.
                        holder.icon.setColorFilter(null);
                        holder.icon.setVisibility(View.VISIBLE);
                    } else if (isSupport) {
                        // Positions past the icon array hide the icon instead of reading out of
                        // bounds.
                        if (position < supportIcons.length) {
                            holder.icon.setImageResource(supportIcons[position]);
                            holder.icon.setColorFilter(Color.parseColor("#222E4C"), android.graphics.PorterDuff.Mode.SRC_IN);
                            holder.icon.setVisibility(View.VISIBLE);
                        } else {
                            holder.icon.setVisibility(View.GONE);
                        }
                    } else {
                        holder.icon.setImageResource(thanksIcon);
                        holder.icon.setColorFilter(Color.parseColor("#222E4C"), android.graphics.PorterDuff.Mode.SRC_IN);
                        holder.icon.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any failure while decoding or sizing hides the icon rather than breaking the
                    // row.
                    holder.icon.setVisibility(View.GONE);
                }
            }

            if (holder.arrow != null) {
                // The arrow glyph is picked by layout direction. Its text direction is forced
                // left-to-right so the chosen character is drawn as written rather than mirrored.
                boolean isRtl = getResources().getConfiguration().getLayoutDirection() == android.util.LayoutDirection.RTL;
                holder.arrow.setTextDirection(android.view.View.TEXT_DIRECTION_LTR);
                holder.arrow.setText(isRtl ? "‹" : "›");
                holder.arrow.setTextColor(Color.parseColor("#C4C4C6"));
                holder.arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24); // Slightly larger arrow
                
                // Add direction-aware padding for the arrow
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
                if (isRtl) {
                    holder.arrow.setPadding(padding, 0, 0, 0);
                } else {
                    holder.arrow.setPadding(0, 0, padding, 0);
                }
            }
            return convertView;
        }

        /**
         * Caches a row's title, icon and arrow views; any of them may be null if the row layout
         * lacks that id, which getView checks.
         */
        class ViewHolder {
            TextView title;
            ImageView icon;
            TextView arrow;
        }
    }
}
