/*
 * Shows one page in a WebView: a web or asset address, or an HTML fragment wrapped into a full
 * right-to-left page, and closes itself when there is no URL or when an online page without an
 * offline copy has no network. onCreate reads the extras written by createIntent, configures the
 * WebView and starts the load, then init lays out either a titled header above the page or a
 * corner close button over it, plus a centered loading indicator. The inner WebClient shows and
 * hides that indicator around each load, sends certain URL schemes to other activities, and after
 * inline HTML pages may insert an ad container above the page. Any loaded resource whose address
 * contains ".pdf" is handed to PdfActivity.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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

import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.ads.types.AdType;
import maof.programming.service.util.Screen;

public class WebActivity extends FragmentActivity {


    /**
     * Extra keys written by createIntent and read in onCreate and init; SHOW_AD, RECTANGLE_AD and
     * ADD_MARGIN_BOTTOM are only read here, so they keep their defaults unless added to the intent
     * separately.
     */
    public static final String BACK_BUTTON_EXTRA                  = "back_button";
    public static final String TITLE_EXTRA                        = "title";
    public static final String ADD_MARGIN_BOTTOM                  = "add_margin_bottom";
    public static final String URL_EXTRA                          = "url";
    public static final String LINK_EXTRA                         = "link";
    public static final String LINK_TEXT_EXTRA                    = "link_text";
    public static final String SHOW_AD                              = "show_ad";
    public static final String RECTANGLE_AD                         = "rectangle_ad";
    public static final String IS_ONLINE_PAGE_EXTRA                 = "online";
    public static final String LOCK_PORTRAIT_EXTRA                  = "lock_portrait";
    public static final String SHARE_EXTRA                          = "share_extra";
    public static final String HAS_OFFLINE                          = "has_offline";
    /**
     * Fractions of the available height. With a 2000 px portrait height and no header, the close
     * button is (int)(0.045*2000) = 90 px with 20 px margins, and the loading indicator is 300 px
     * with a 225 px progress bar inside it.
     */
    private final static float PORTRAIT_X_BUTTON_DIMENSIONS         = 0.045f;
    private final static float PORTRAIT_X_BUTTON_MARGINS            = 0.01f;
    private final static float LANDSCAPE_X_BUTTON_DIMENSIONS        = 0.085f;
    private final static float LANDSCAPE_X_BUTTON_MARGINS           = 0.02f;
    private final static float LOADING_INDICATOR_DIMENSIONS         = 0.15f;
    private final static float PROGRESSBAR_DIMENSIONS               = 0.75f;


    private ImageView xButton;
    private WebView web;
    /**
     * After onCreate, url holds either a loadable address or the whole generated HTML document;
     * onBackPressed and onPageFinished test its http/file prefix to tell inline pages apart.
     */
    private String link, link_text, title, url, backButtonContent;
    private WebSettings settings;
    private boolean isOnlinePage = true, showRectangleAd = false, hasOffline = false;
    private FrameLayout loadingIndicator, webContainer;
    private LinearLayout container;
    /**
     * One header instance per WebActivity, attached to this instance's container.
     */
    private SimpleHeader simpleHeader;
    /**
     * Gap above and below the ad container; it is set only in the titled layout and stays 0
     * otherwise.
     */
    private int bannerMargins;
    /**
     * Static, so it is one slot for the class rather than one per activity; onPageStarted removes
     * whatever it holds from this webContainer and clears it.
     */
    private static LinearLayout bannerContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is set before any getString call below, so toasts and share labels use it.
        Util.setHebrewLocale(getBaseContext());

        Intent intent = getIntent();
        if (intent != null) {
            // A failure while requesting the interstitial is printed and ignored, so the page
            // still opens.
            if (intent.getBooleanExtra(SHOW_AD, false)) {
                try {
                    AppUtil.getAdsManager().load(AdType.INNER_INTERSTITIAL, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showRectangleAd = intent.getBooleanExtra(RECTANGLE_AD, false);
            try {
                title = intent.getStringExtra(TITLE_EXTRA);
                backButtonContent = intent.getStringExtra(BACK_BUTTON_EXTRA);
                url = intent.getStringExtra(URL_EXTRA);
                link = intent.getStringExtra(LINK_EXTRA);
                link_text = intent.getStringExtra(LINK_TEXT_EXTRA);
                isOnlinePage = intent.getBooleanExtra(IS_ONLINE_PAGE_EXTRA ,true);
                hasOffline = intent.getBooleanExtra(HAS_OFFLINE ,false);
                // The extra defaults to true, so only an explicit false leaves the orientation
                // free.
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

        // A missing title selects one pair of slide animations and a present title the other.
        if (title == null) {
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        }

        // No internet? close activity
        if (isOnlinePage) {
            // With hasOffline true the page goes on without a network, and the address may be
            // redirected to a bundled asset further down.
            if (!hasOffline && !Util.isOnline(getBaseContext())) {
                Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        // No url? close activity
        if (url == null) {
            Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Addresses ending in ".pdf" are routed through an online document viewer, with the
        // original address as its url parameter, so the WebView renders the file.
        if(url.endsWith(".pdf"))
            url = "https://docs.google.com/gview?embedded=true&url="+url;

        // The vertical container stacks the optional header above webContainer; webContainer is a
        // FrameLayout, so the WebView, close button, loading indicator and ad container added
        // later are layered on top of each other.
        container = new LinearLayout(getBaseContext());
        container.setOrientation(LinearLayout.VERTICAL);
        setContentView(container);
        webContainer = new FrameLayout(getBaseContext());
        xButton = new ImageView(getBaseContext());
        web = new WebView(getBaseContext());
        webContainer.addView(web);

        settings = web.getSettings();
        web.setFocusable(true);
        web.setFocusableInTouchMode(true);
        web.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Scripts, DOM storage and databases are enabled for the loaded pages;
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy before going to the network.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Fixing text zoom at 100 keeps the system font scale from resizing page text.
        settings.setTextZoom(100);
        web.setWebViewClient(new WebClient());

        // Any url not starting with http or file is treated as an HTML fragment. With a link, a
        // centered button is appended that sets the parent location to link and shows link_text;
        // "%%" in the style escapes literal percent signs for String.format. For url "<p>a</p>",
        // link "L" and text "T", the body holds <p>a</p> followed by a button labelled T that
        // opens L.
        if (!url.startsWith("http") && !url.startsWith("file")) {
            // The literal string "null" counts as no link, the same as a null reference.
            if (link != null && !link.equals("null")) {
                url = String.format("""
        <html>
        <head>
        <meta name="viewport" content="width=device-width, initial-scale=1.0">
        <span style='font-family: Assistant; color:black;font-size: 16px;'>
        <body dir=rtl style="background-color: transparent;">
        %s
        </span>


        <style type="text/css"> #mybutton {background: -webkit-gradient(linear, right top, left top, from(#51689e), color-stop(100%%, #37476c), to(#37476c));background: linear-gradient(to left, #51689e, #37476c 100%%, #37476c); border-radius: 50px; padding: 0 40px; font-weight: 600; min-width: 180px; height: 2.8em; font-size: 1.0rem; margin: 0.4rem 0.2rem; text-align: center; margin: 0 auto; color:#fff; font-family: "Assistant";}
        </style>
        </head>
        <div align=center><button id="mybutton" onClick="parent.location='%s'">%s</button></a></div>
        </body>
        </html>
        """, url, link, link_text);
            } else {
                url = String.format("""
        <html>
        <head>
        <meta name="viewport" content="width=device-width, initial-scale=1.0">
        <span style='font-family: Assistant; color:black;font-size: 16px;'>
        <body dir=rtl style="background-color: transparent;">
        %s
        </span>


        </body>
        </html>
        """, url);
            }
            // url now holds the full generated document, and onBackPressed reloads it with the
            // same base URL and encoding.
            web.loadDataWithBaseURL("http://localhost/", url, "text/html", "utf-8", null);
        } else {
            // Offline with a local copy available, the known site prefix is stripped and the rest
            // is looked up under the app's assets; an address with any other prefix keeps its full
            // text after the asset path.
            if(url.startsWith("http") && !Util.isOnline(getBaseContext()) && hasOffline)
                url = "file:///android_asset/"+url.replace("https://prayerbook.example/sidur/", "");
            web.loadUrl(url);
        }

        // The close button is attached to the layout only when there is no title.
        xButton.setOnClickListener(clickedView -> finish());

        init(Screen.width(this), Screen.height(this));
    }


    /**
     * Builds the layout from the screen size. A titled page gets a header whose height is taken
     * from the WebView area; an untitled page gets the close button overlaid on the page.
     * webContainer is added after the header, so it sits below it.
     */
    private void init(int width, int height) {
        final int orientation = getResources().getConfiguration().orientation;
        if(title != null && !title.equals("")) { // It means we can use office header
            // The header takes a fixed fraction of the height, with different factors for portrait
            // and landscape.
            int headerHeight = orientation == Configuration.ORIENTATION_PORTRAIT ? (int) (height * AppUtil.HEADER_HEIGHT) : (int) (height * AppUtil.LANDSCAPE_HEADER_HEIGHT);
            if (simpleHeader == null) {
                simpleHeader = new SimpleHeader(getBaseContext());
            }
            simpleHeader.setTitle(title);
            simpleHeader.setBackButtonContent(backButtonContent);
            // The right text is shown only when sharing was requested; onRightButtonClicked checks
            // the same extra again, so tapping the blank text does nothing.
            if (getIntent().getBooleanExtra(SHARE_EXTRA, false))
                simpleHeader.setRightText(getResources().getString(R.string.share_with_your_friends));
            else
                simpleHeader.setRightText("");
            height -= headerHeight;
            simpleHeader.setLayoutParams(UserInterfaceUtil.getParams(width, headerHeight, null));
            simpleHeader.setBackButtonListener(new ISimpleHeader() {
                @Override
                public void onBackButtonClicked() {
                    finish();
                }

                @Override
                public void onRightButtonClicked() {
                    if (getIntent().getBooleanExtra(SHARE_EXTRA, false))
                        if (link != null && !link.equals("null")) {
                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_SEND);
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, link);
                            intent.putExtra(Intent.EXTRA_SUBJECT, link_text);
                            intent.setType("text/plain");
                            startActivity(Intent.createChooser(intent, getString(R.string.share_with_your_friends)));
                        }
                }
            });
            // A view with a parent cannot be added again, so the header is detached first.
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
            // Integer division comes first: a remaining height of 1850 gives 1850/100 = 18, then
            // 54 px rather than 55.5.
            bannerMargins = height/100 * 3;
        } else {
            // The close button is sized from the full height, since no header was subtracted.
            if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                buildXbutton((int)(PORTRAIT_X_BUTTON_DIMENSIONS*height), (int)(PORTRAIT_X_BUTTON_MARGINS*height));
            } else {
                buildXbutton((int)(LANDSCAPE_X_BUTTON_DIMENSIONS*height), (int)(LANDSCAPE_X_BUTTON_MARGINS*height));
            }
            // When no titled page ever ran, simpleHeader is null and the exception is ignored.
            // Otherwise this removes a header already attached to this page.
            try {
                ((ViewGroup) simpleHeader.getParent()).removeView(simpleHeader);
            } catch (Exception ignored) {
            }
        }
        // The page area gets the full width and the height left after any header.
        webContainer.setLayoutParams(UserInterfaceUtil.getParams(width, height, null));

        // The indicator is sized from the same remaining height.
        buildLoadingIndicator((int)(LOADING_INDICATOR_DIMENSIONS*height));

        container.addView(webContainer);
    }

    /**
     * The button is a square of imageSize, added to webContainer after the WebView, so it draws
     * over the page.
     */
    private void buildXbutton(int imageSize, int margin) {
        xButton.setLayoutParams(UserInterfaceUtil.getFrameParams(imageSize, imageSize, new int[]{margin, margin, 0, 0}));
        xButton.setImageResource(R.drawable.x_icon);
        webContainer.addView(xButton);
    }

    /**
     * A centered square with its own background holds a progress bar 75% of its side, also
     * centered; size 300 gives a 225 px bar. It is added after the WebView and shown or hidden by
     * WebClient around each load.
     */
    private void buildLoadingIndicator(int size) {
        loadingIndicator = new FrameLayout(getBaseContext());
        FrameLayout.LayoutParams params = UserInterfaceUtil.getFrameParams(size, size, null);
        params.gravity = Gravity.CENTER;
        loadingIndicator.setLayoutParams(params);
        loadingIndicator.setBackgroundResource(R.drawable.loading_indicator_background);
        int progressBarSize = (int)(size*PROGRESSBAR_DIMENSIONS);
        ProgressBar progressBar = new ProgressBar(getBaseContext());
        params = UserInterfaceUtil.getFrameParams(progressBarSize, progressBarSize, null);
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);
        loadingIndicator.addView(progressBar);
        webContainer.addView(loadingIndicator);
    }

    @Override
    public void onDestroy() {
        // web is null when onCreate returned early, so the guard skips destroy; clearing the field
        // also makes the null checks in WebClient skip the destroyed view.
        if(web != null) {
            web.destroy();
            web = null;
        }
        super.onDestroy();
    }

    /**
     * Opens PdfActivity for any resource whose address contains ".pdf", unless that address is
     * contained in this.url. A page already wrapped in the document viewer has the PDF address
     * inside url, so its own loads do not reopen it. The WebView steps back first when it can,
     * leaving the page that requested the file, and orientation is left unlocked for the PDF
     * screen.
     */
    private void onLoadResource(WebView view, String url) {
        if(url.contains(".pdf") && !this.url.contains(url)) {
            Intent intent = new Intent(WebActivity.this, PdfActivity.class);
            intent.putExtra(TITLE_EXTRA, title);
            intent.putExtra(BACK_BUTTON_EXTRA, backButtonContent);
            intent.putExtra(URL_EXTRA, url);
            intent.putExtra(LINK_EXTRA, link);
            intent.putExtra(LINK_TEXT_EXTRA, link_text);
            intent.putExtra(IS_ONLINE_PAGE_EXTRA, isOnlinePage);
            intent.putExtra(IS_ONLINE_PAGE_EXTRA, isOnlinePage);
            intent.putExtra(LOCK_PORTRAIT_EXTRA, false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            if (view.canGoBack()) {
                view.goBack();
            }
            startActivity(intent);
        }
    }

    /**
     * Fills in no title, header text, link or link text, an unlocked orientation and no share or
     * offline copy, so the page opens in the close-button layout.
     */
    public static Intent createIntent(Context context, String url, boolean isOnline) {
        return createIntent(context, null, null, url, null, null, isOnline, false, false);
    }

    /**
     * These overloads pass null link and link text, and share false where it is not given; each of
     * them ends in the full version below.
     */
    public static Intent createIntent(Context context, String title, String backButtonContent, String url, boolean isOnline, boolean portrait) {
        return createIntent(context, title, backButtonContent, url, null, null, isOnline, portrait, false);
    }

    public static Intent createIntent(Context context, String title, String backButtonContent, String url, boolean isOnline, boolean portrait, boolean share) {
        return createIntent(context, title, backButtonContent, url, null, null, isOnline, portrait, share);
    }

    public static Intent createIntent(Context context, String title, String backButtonContent, String url, String link, String link_text, boolean isOnline, boolean portrait, boolean share) {
        return createIntent(context, title, backButtonContent, url, link, link_text, isOnline, portrait, share, false);
    }
    /**
     * Writes every extra that onCreate and init read, except SHOW_AD, RECTANGLE_AD and
     * ADD_MARGIN_BOTTOM, which keep their defaults unless added to the returned intent.
     */
    public static Intent createIntent(Context context, String title, String backButtonContent, String url, String link, String link_text, boolean isOnline, boolean portrait, boolean share, boolean hasOffline) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra(BACK_BUTTON_EXTRA, backButtonContent);
        intent.putExtra(URL_EXTRA, url);
        intent.putExtra(LINK_EXTRA, link);
        intent.putExtra(LINK_TEXT_EXTRA, link_text);
        intent.putExtra(IS_ONLINE_PAGE_EXTRA, isOnline);
        intent.putExtra(IS_ONLINE_PAGE_EXTRA, isOnline);
        intent.putExtra(LOCK_PORTRAIT_EXTRA, portrait);
        intent.putExtra(SHARE_EXTRA, share);
        intent.putExtra(HAS_OFFLINE, hasOffline);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }



    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and closes the activity only when there is none
        // left.
        if (web != null && web.canGoBack()) {
            try {
                web.goBack();
                // An inline page was loaded from data, so landing on "about:blank" reloads the
                // generated document stored in url.
                if ("about:blank".equals(web.getOriginalUrl()) && !url.startsWith("http") && !url.startsWith("file"))
                    web.loadDataWithBaseURL("http://localhost/", url, "text/html", "utf-8", null);
            } catch (Exception e) {
                e.printStackTrace();
                // After an exception the history step is tried once more.
                web.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Web Client - handling every url request from html
     */
    private class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {

            if(url.contains("ZemaniHayomPage")) {
                Intent intentToMainActivity = new Intent(WebActivity.this, MainActivity.class);
                intentToMainActivity.putExtra("extra_index", 2);
                WebActivity.this.startActivity(intentToMainActivity);
                WebActivity.this.finish();
                return true;
            }

            if (url != null && url.startsWith("whatsapp://")) {
                view.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
            else if (url.startsWith("intent://")) {
                try {
                    Context context = view.getContext();
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                    if (intent != null) {
                        view.stopLoading();

                        // Only allow browsable targets, never an explicit component from the page
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);

                        // Only an activity matching the default category is started; otherwise the
                        // page's browser_fallback_url extra is loaded in this view.
                        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (info != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            view.loadUrl(fallbackUrl);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            view.loadUrl(url);
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Every resource load is also passed to the activity's PDF check.
            WebActivity.this.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The ad container from the previous page is removed, and the WebView is reset to fill
            // its container (-1 is MATCH_PARENT) before the indicator shows.
            if(bannerContainer != null) {
                webContainer.removeView(bannerContainer);
                bannerContainer = null;
            }
            if(web != null) {
                web.setLayoutParams(UserInterfaceUtil.getFrameParams(-1, -1, null));
            }
            if(loadingIndicator != null)
                loadingIndicator.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if(loadingIndicator != null)
                loadingIndicator.setVisibility(View.GONE);
            // ADD_MARGIN_BOTTOM adds a 20 dp bottom margin, converted to pixels.
            if(web != null)
                web.setLayoutParams(UserInterfaceUtil.getFrameParams(-1, -1, new int[]{0, 0, 0, (int)Util.convertDpToPixel(getIntent().getExtras().getBoolean(ADD_MARGIN_BOTTOM, false) ? 20 : 0, WebActivity.this)}));

            // The banner is only for inline HTML pages, and never for ad-free users.
            if (!TextUtils.isEmpty(url) && !WebActivity.this.url.startsWith("http") && !WebActivity.this.url.startsWith("file")) {
                // Ads are placed only when a native square ad is available and the user is not
                // ad-free.
                boolean isAdFree = AppUtil.isAdFree(WebActivity.this);
                if (AppUtil.hasNativeSquareAd() && !isAdFree) {
                    try {
                        bannerContainer = new LinearLayout(getApplicationContext());
                        // The container wraps its content and is centered at the top, with
                        // bannerMargins above and below it.
                        FrameLayout.LayoutParams params = UserInterfaceUtil.getFrameParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[]{0, bannerMargins, 0, bannerMargins});
                        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        bannerContainer.setLayoutParams(params);
                        webContainer.addView(bannerContainer);
                        bannerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself, so the resize runs once after the
                                // first layout.
                                bannerContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                                // The WebView shrinks by the container's height and moves down by
                                // that height plus both margins: a 300 px container with 54 px
                                // margins gives a 408 px top margin and the app-wide height minus
                                // 300.
                                int height = bannerContainer.getHeight();
                                web.setLayoutParams(UserInterfaceUtil.getFrameParams(HebrewCalendarApp.width, HebrewCalendarApp.height - height, new int[]{0, height+bannerMargins*2, 0, 0}));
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

}
