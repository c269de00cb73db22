/*
 * Shows a web page or a string of HTML in a full-screen WebView, optionally with a titled header
 * and ads. onCreate reads the launch extras, rejects the launch when it is offline or has no url,
 * picks loadUrl or loadDataWithBaseURL, and then calls init to lay out the header or the X button,
 * the web area and the loading overlay. The inner WebClient reacts to page loads: it shows the
 * overlay while a page loads, hides it when the page is done, and for raw HTML may insert a native
 * banner above the page. The header and banner live in static fields that onDestroy clears, and
 * back presses walk the WebView history before closing.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar.ui.SimpleHeader;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.ads.types.AdType;
import maof.programming.service.util.Screen;

public class WebActivity extends FragmentActivity {

    /**
     * Layout sizes are fractions of the screen height passed to init. In landscape a 1080px height
     * gives a 91px X button with 21px margins.
     */
    private static final float LANDSCAPE_X_BUTTON_DIMENSIONS = 0.085f;
    private static final float LANDSCAPE_X_BUTTON_MARGINS = 0.02f;
    private static final float PROGRESSBAR_DIMENSIONS = 0.75f;
    public static final String TITLE_EXTRA = "title";
    public static final String BACK_BUTTON_EXTRA = "back_button";
    public static final String URL_EXTRA = "url";
    public static final String SHOW_AD = "show_ad";
    public static final String RECTANGLE_AD = "rectangle_ad";
    public static final String LOCK_PORTRAIT_EXTRA = "lock_portrait";
    public static final String IS_ONLINE_PAGE_EXTRA = "online";
    /**
     * The loading overlay is this fraction of the web area height. Its progress bar is
     * PROGRESSBAR_DIMENSIONS of that overlay.
     */
    private static final float LOADING_INDICATOR_DIMENSIONS = 0.15f;
    /**
     * In portrait a 1920px height gives an 86px X button with 19px margins, since 82.4 and 19.2
     * are truncated.
     */
    private static final float PORTRAIT_X_BUTTON_DIMENSIONS = 0.045f;
    private static final float PORTRAIT_X_BUTTON_MARGINS = 0.01f;

    private LinearLayout container;
    private String title;
    private String url;
    /**
     * Defaults to true, so a launch without this extra still needs a network connection.
     */
    private boolean isOnlinePage = true;
    private boolean showRectangleAd = false;
    /**
     * Static, so every WebActivity instance shares one header view. init detaches it from any
     * previous parent before reusing it, and onDestroy nulls it.
     */
    private static SimpleHeader simpleHeader;
    private String backButtonContent;
    private ImageView xButton;
    private FrameLayout loadingIndicator;
    private FrameLayout webContainer;
    /**
     * Static holder for the native rectangle banner. onPageStarted removes it, onPageFinished
     * creates it again, and onDestroy tears it down.
     */
    private static LinearLayout bannerContainer;
    /**
     * Gap above and below the native banner. It is set only when a title is shown, so without a
     * header it stays 0.
     */
    private int bannerMargins;
    private WebView web;
    private WebSettings settings;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Read the extras from the intent
        Intent intent = getIntent();
        if (intent != null) {
            // The interstitial is only requested here. Any failure from the ads manager is logged
            // and does not stop the page from opening.
            if (intent.getBooleanExtra(SHOW_AD, false)) {
                try {
                    AppUtil.adsManager.load(AdType.INNER_INTERSTITIAL, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            showRectangleAd = intent.getBooleanExtra(RECTANGLE_AD, false);
            try {
                title = intent.getStringExtra(TITLE_EXTRA);
                backButtonContent = intent.getStringExtra(BACK_BUTTON_EXTRA);
                url = intent.getStringExtra(URL_EXTRA);
                isOnlinePage = intent.getBooleanExtra(IS_ONLINE_PAGE_EXTRA, true);
                // Portrait lock defaults to true when the extra is absent. The short createIntent
                // overload passes false explicitly.
                if (intent.getBooleanExtra(LOCK_PORTRAIT_EXTRA, true)) {
                    try {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A launch with a title uses the sideways slide pair, and a launch without one uses the
        // other pair. The intents built here carry FLAG_ACTIVITY_NO_ANIMATION, so only this
        // transition is seen.
        if (title == null)
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

        // The connectivity check comes before the null-url check. An offline launch of an online
        // page closes with the same toast even when a url was given.
        if (isOnlinePage && !Util.isOnline(getBaseContext())) {
            Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            finish();
        } else if (url == null) {
            Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            if (url.endsWith(".pdf")) {
                url = "https://docs.google.com/gview?embedded=true&url=" + url;
            }
            // Views are built in a fixed order: the vertical root, the web area, then the WebView
            // as the first child. Anything added to webContainer later draws on top of the page.
            container = new LinearLayout(getBaseContext());
            container.setOrientation(LinearLayout.VERTICAL);
            setContentView(container);
            webContainer = new FrameLayout(getBaseContext());
            // Create the X button
            xButton = new ImageView(getBaseContext());
            web = new WebView(getBaseContext());
            webContainer.addView(web);
            // Enable some web settings
            settings = web.getSettings();
            web.setFocusable(true);
            web.setFocusableInTouchMode(true);
            web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setAppCacheEnabled(true);

            web.setWebViewClient(new WebClient());
            // A url that does not start with "http" is treated as raw HTML. When a rectangle ad is
            // requested and the manager does not supply a native square ad, the HTML is wrapped
            // with an ad slot script of 300 by 250 ahead of the content and a blank trailing
            // paragraph.
            if (!url.startsWith("http")) {
                if (showRectangleAd && !AppUtil.getAdsManager().nativeSquareAd()) {
                    url = "<script type='text/javascript'>\n" +
                            "  var googletag = googletag || {};\n" +
                            "  googletag.cmd = googletag.cmd || [];\n" +
                            "  (function() {\n" +
                            "    var gads = document.createElement('script');\n" +
                            "    gads.async = true;\n" +
                            "    gads.type = 'text/javascript';\n" +
                            "    var useSSL = 'https:' == document.location.protocol;\n" +
                            "    gads.src = (useSSL ? 'https:' : 'http:') +\n" +
                            "      '//www.googletagservices.com/tag/js/gpt.js';\n" +
                            "    var node = document.getElementsByTagName('script')[0];\n" +
                            "    node.parentNode.insertBefore(gads, node);\n" +
                            "  })();\n" +
                            "</script>\n" +
                            "\n" +
                            "<script type='text/javascript'>\n" +
                            "  googletag.cmd.push(function() {\n" +
                            "    googletag.defineSlot('" +
                            AppUtil.getAdsManager().getUnitId(AdType.SQUARE) +
                            "', [300, 250], 'div-gpt-ad-1451303040397-0').addService(googletag.pubads());\n" +
                            "    googletag.pubads().collapseEmptyDivs();\n" +
                            "    googletag.enableServices();\n" +
                            "  });\n" +
                            "</script>\n" +
                            "\n" +
                            "<!-- /AD_UNIT_PATH -->\n" +
                            "<div id='div-gpt-ad-1451303040397-0' style='height:250px; width:300px; margin:auto'>\n" +
                            "<script type='text/javascript'>\n" +
                            "googletag.cmd.push(function() { googletag.display('div-gpt-ad-1451303040397-0'); });\n" +
                            "</script>\n" +
                            "</div>" +
                            url +
                            "<p style=\"text-align:right\">&nbsp;</p>";
                }
            }
            // URLs starting with "http" or "file" are navigated to directly. Everything else is
            // rendered as an HTML string.
            if (url.startsWith("http") || url.startsWith("file")) {
                // Load the url
                web.loadUrl(url);
            } else {
                web.loadDataWithBaseURL("http://localhost/", url, "text/html", "utf-8", null);
            }

            // Set listener to the X button
            xButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // Layout runs only on the success path, after the WebView and X button exist, because
            // init sizes and attaches them.
            init(Screen.width(this), Screen.height(this));
        }

    }

    /**
     * Builds the layout from the screen size. With a title, a header goes above the web area and
     * takes its height from the web area. Without a title, the X button is overlaid on the page
     * instead. The loading overlay and the web area are always attached last.
     */
    private void init(int width, int height) {
        int headerHeight;
        int webHeight = height;
        int orientation = getResources().getConfiguration().orientation;

        // A null or empty title selects the header-less layout with the close button.
        if (title == null || title.equals("")) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                buildXbutton((int) (height * PORTRAIT_X_BUTTON_DIMENSIONS), (int) (height * PORTRAIT_X_BUTTON_MARGINS)
                );
            } else {
                buildXbutton((int) (height * LANDSCAPE_X_BUTTON_DIMENSIONS), (int) (height * LANDSCAPE_X_BUTTON_MARGINS));
            }
            // Detaches a header left attached by an earlier instance. The empty catch also absorbs
            // the case of a null header or one with no parent.
            try {
                ((ViewGroup) simpleHeader.getParent()).removeView(simpleHeader);
            } catch (Exception e) { }
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Header height is a fraction of the screen height taken from AppUtil, with a
                // separate fraction for landscape.
                headerHeight = (int) (height * AppUtil.HEADER_HEIGHT);
            } else {
                headerHeight = (int) (height * AppUtil.LANDSCAPE_HEADER_HEIGHT);
            }
            // The web area takes whatever height the header leaves. For example, 1920 minus a
            // 170px header gives 1750.
            webHeight -= headerHeight;
            if (simpleHeader == null)
                simpleHeader = new SimpleHeader(getBaseContext());
            simpleHeader.setTitle(title);
            simpleHeader.setBackButtonContent(backButtonContent);
            simpleHeader.setLayoutParams(UserInterfaceUtil.getParams(width, headerHeight, null));
            simpleHeader.setBackButtonListener(new ISimpleHeader() {
                @Override
                public void onBackButtonClicked() {
                    finish();
                }

                @Override
                public void onRightButtonClicked() {

                }
            });

            // Add the header to the container
            try {
                ((ViewGroup) simpleHeader.getParent()).removeView(simpleHeader);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                container.addView(simpleHeader);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Integer division runs before the multiplication. A remaining height of 1750 gives
            // 1750 / 100 = 17, and 17 * 3 = 51px margins.
            bannerMargins = ((height - headerHeight) / 100) * 3;
        }
        webContainer.setLayoutParams(UserInterfaceUtil.getParams(width, webHeight, null));

        // The overlay is sized from the web area height, not the screen height. For example, 1750
        // * 0.15 = 262px.
        buildLoadingIndicator((int) (webHeight * LOADING_INDICATOR_DIMENSIONS));

        // The web area is added after the header, so it sits below it in the vertical container.
        container.addView(webContainer);
    }

    /**
     * Pins the close button to the top-left corner with equal left and top margins. It is added
     * after the WebView so it draws over the page.
     */
    private void buildXbutton(int dimensions, int margins) {
        xButton.setLayoutParams(UserInterfaceUtil.getFrameParams(dimensions, dimensions, new int[]{margins, margins, 0, 0}));
        xButton.setImageResource(R.drawable.x_icon);
        webContainer.addView(xButton);
    }

    /**
     * Creates a square overlay centred in the web area, with a centred progress bar inside it. It
     * starts visible, and WebClient toggles it during page loads.
     */
    private void buildLoadingIndicator(int dimensions) {
        loadingIndicator = new FrameLayout(getBaseContext());
        FrameLayout.LayoutParams params = UserInterfaceUtil.getFrameParams(dimensions, dimensions, null);
        params.gravity = Gravity.CENTER;
        loadingIndicator.setLayoutParams(params);
        loadingIndicator.setBackgroundResource(R.drawable.loading_indicator_background);

        // For example, a 262px overlay holds a 196px progress bar, since 196.5 is truncated.
        int progressBarDimensions = (int) (dimensions * PROGRESSBAR_DIMENSIONS);
        ProgressBar progressBar = new ProgressBar(getBaseContext());
        params = UserInterfaceUtil.getFrameParams(progressBarDimensions, progressBarDimensions, null);
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);
        loadingIndicator.addView(progressBar);

        webContainer.addView(loadingIndicator);
    }

    @Override
    public void onDestroy() {
        if (web != null) {
            web.destroy();
            web = null;
        }
        if (webContainer != null && bannerContainer != null && bannerContainer.getParent() == webContainer) {
            bannerContainer.removeAllViews();
            webContainer.removeView(bannerContainer);
            bannerContainer = null;
        }
        simpleHeader = null;
        super.onDestroy();
    }

    /**
     * Used to build a valid Intent to start the WebActivity
     *
     * @param context           the context of the creator
     * @param title             the title of the web activity
     * @param backButtonContent the content of the back button
     * @param url               the url of the page to load
     * @param isOnlinePage      if the activity requires a network connection to show the page
     * @param lockPortrait      if the activity should be locked in portrait orientation
     * @return a valid intent to send to the WebActivity
     */
    public static Intent createIntent(Context context, String title, String backButtonContent,
                                      String url, boolean isOnlinePage, boolean lockPortrait) {
        // Packs every option as an extra that onCreate reads. Values left out, such as the ad
        // flags, fall back to their defaults there.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra(BACK_BUTTON_EXTRA, backButtonContent);
        intent.putExtra(URL_EXTRA, url);
        intent.putExtra(IS_ONLINE_PAGE_EXTRA, isOnlinePage);
        intent.putExtra(IS_ONLINE_PAGE_EXTRA, isOnlinePage);
        intent.putExtra(LOCK_PORTRAIT_EXTRA, lockPortrait);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    /**
     * Used to build a valid Intent to start the WebActivity
     *
     * @param context      the context of the creator
     * @param url          the url of the page to load
     * @param isOnlinePage if the activity requires a network connection to show the page
     * @return a valid intent to send to the WebActivity
     */
    public static Intent createIntent(Context context, String url, boolean isOnlinePage) {
        // A null title selects the header-less layout with the X button. Orientation is left
        // unlocked and no ads are requested.
        return createIntent(context, null, null, url, isOnlinePage, false);
    }

    /**
     * Shares the activity's fields and the static banner. It toggles the overlay and sizes the
     * WebView around the native banner on each page load.
     */
    private class WebClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        /**
         * Each new load drops the previous banner and lets the WebView fill the web area again.
         * The -1 values mean MATCH_PARENT.
         */
        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            if (bannerContainer != null) {
                webContainer.removeView(bannerContainer);
                bannerContainer = null;
            }
            if (web != null)
                web.setLayoutParams(UserInterfaceUtil.getFrameParams(-1, -1, null));
            if (loadingIndicator != null)
                loadingIndicator.setVisibility(View.VISIBLE);

        }

        /**
         * The overlay is hidden and the WebView is reset to fill the area before any banner is
         * added. This way a page without a banner is shown at full size.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (loadingIndicator != null)
                loadingIndicator.setVisibility(View.GONE);
            if (web != null)
                web.setLayoutParams(UserInterfaceUtil.getFrameParams(-1, -1, null));
            // The native banner is added only when the reported url starts with "data" or the
            // localhost base used for raw HTML, and the manager supplies a rectangle banner.
            if (!TextUtils.isEmpty(url) && (url.startsWith("data") || url.startsWith("http://localhost/"))) {
                final ViewGroup rectangleBanner = AppUtil.adsManager.getRectangleBanner();
                if (AppUtil.adsManager.nativeSquareAd() && rectangleBanner != null) {
                    try {
                        bannerContainer = new LinearLayout(getApplicationContext());
                        bannerContainer.addView(rectangleBanner);
                        FrameLayout.LayoutParams params = UserInterfaceUtil.getFrameParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                new int[]{0, bannerMargins, 0, bannerMargins});
                        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        bannerContainer.setLayoutParams(params);
                        webContainer.addView(bannerContainer);
                        bannerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself, so the resize runs once, after the
                                // banner's first layout gives it a real height.
                                bannerContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                int bannerHeight = bannerContainer.getHeight();
                                // The WebView shrinks by the banner plus both margins and moves down
                                // by the same amount. For example, a 250px banner with 51px
                                // margins gives a top margin of 352. The width comes from
                                // HebrewCalendar and the height from the measured container.
                                web.setLayoutParams(UserInterfaceUtil.getFrameParams(HebrewCalendar.width,
                                        webContainer.getHeight() - bannerHeight - (bannerMargins * 2),
                                        new int[]{
                                                0, bannerHeight + (bannerMargins * 2), 0, 0
                                        }));
                                // A white background fills the strip behind the banner that the
                                // WebView no longer covers.
                                webContainer.setBackgroundColor(Color.WHITE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Navigates back through the WebView history first. The activity closes only when there is no
     * page to go back to or no WebView.
     */
    @Override
    public void onBackPressed() {
        if (web != null) {
            if (web.canGoBack()) {
                try {
                    web.goBack();
                    // When going back reaches a blank page and the stored content is the
                    // ad-wrapped HTML, that HTML is loaded again so the page is not left empty.
                    if (web.getOriginalUrl().equals("about:blank") && url.startsWith("<script"))
                        web.loadDataWithBaseURL("http://localhost/", url, "text/html", "utf-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the check above throws, for example on a null original URL, the WebView
                    // steps back one more time.
                    web.goBack();
                }
            } else
                super.onBackPressed();
        } else
            super.onBackPressed();
    }
}
