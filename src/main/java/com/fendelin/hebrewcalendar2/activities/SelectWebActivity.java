/*
 * Shows a single web page or PDF in an embedded web host, optionally under a titled header with a
 * horizontal select menu that switches between prayer links. onCreate reads the launch extras,
 * finishes with a toast when an online page has no connection or no url is given, builds the
 * layout through init, and starts loading through loadUrlWithOptimization. URLs ending in .pdf are
 * wrapped in a hosted viewer URL and retried on a timer until a script injected on page finish
 * reports readiness through the JS bridge, or a fallback timer marks the host ready. All pending
 * timers share one Handler, which setSelected and onDestroy clear before switching pages or
 * tearing down.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.api.objects.Prayer;
import com.fendelin.hebrewcalendar2.interfaces.ISelectMenu;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.HoverTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;
import com.fendelin.hebrewcalendar2.ui.web.HcWebBridge;
import com.fendelin.hebrewcalendar2.ui.web.HcWebConfig;
import com.fendelin.hebrewcalendar2.ui.web.HcWebHostView;
import com.fendelin.hebrewcalendar2.ui.web.HcWebReady;
import com.fendelin.hebrewcalendar2.ui.web.HcWebRequest;
import com.fendelin.hebrewcalendar2.ui.web.HcWebZoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

/**
 * Implements ISelectMenu so the menu click hook onSelectMenuItemClicked can be overridden; the
 * OnItemClickListener method is left empty.
 */
public class SelectWebActivity extends FragmentActivity implements AdapterView.OnItemClickListener, ISelectMenu{

    /**
     * Fraction of the menu height used as option text size, converted from pixels to sp in
     * buildSelectMenu; a 117 px menu gives 29.25 px.
     */
    protected static final float MENU_TEXT_SIZE = 0.25f;
    /**
     * Menu margins and height scale with the height left after the header, padding with the screen
     * width.
     */
    private static final float SELECT_MENU_MARGINS = 0.01f;
    private static final float SELECT_MENU_HEIGHT = 0.065f;
    private static final float SELECT_MENU_PADDING = 0.01f;

    /**
     * Close button size and margins are fractions of the full screen height, used only when there
     * is no title and therefore no header.
     */
    private static final float X_BUTTON_DIMENSIONS = 0.045f;
    private static final float X_BUTTON_MARGINS = 0.01f;
    // the view that holds all the other views
    private LinearLayout container;
    private LinearLayout selectMenuContainer;

    private Resources resources;


    // the content that appears in the title
    private String title;
    public static final String TITLE_EXTRA = "title";
    // the content that appears in back button, if needed
    private String backButtonContent;
    public static final String BACK_BUTTON_EXTRA = "back_button";
    // the url of the page
    private String url;
    public static final String URL_EXTRA = "url";
    // flag to indicate whether this web activity should retrieve its resources from the web or locally
    public static final String IS_ONLINE_PAGE_EXTRA = "online";
    // the content of the select menu
    // this parameter could be null
    private HashMap<Integer, Prayer> links;
    public static final String LINKS_EXTRA = "links";

    // indicate which of the options is selected
    private int selectedItem = 0;
    public static final String SELECTED_INDEX_EXTRA = "selected_index";

    // this is the webView, that holds the content of the page
    private HcWebHostView webHost;
    private FrameLayout webContainer;

    private ImageView xButton;
    // this holds the static instance of the SimpleHeader
    private static SimpleHeader simpleHeader;
    // this indicates the height of the SimpleHeader, if it is active

    private int headerHeight;

    /**
     * Pixel sizes computed once in init and reused by buildSelectMenu and getTextView.
     */
    private int menuHeight, menuWidth, menuPadding, menuMargins;
    private float menuTextSize;
    /**
     * Stays 0 when there is no menu, which turns setButtonAsSelected into a no-op.
     */
    private int totalOptions = 0;

    private int onHoverBackground;

    private int menuButtonBackground;

    private int menuTextColor;
    private int menuOptionWidth;

    /**
     * Defaults to true, so an intent without this extra is treated as online and needs a
     * connection.
     */
    private boolean isOnlinePage = true;

    /**
     * Held in the order the buttons enter the row, so a list index equals the position id used by
     * setSelected.
     */
    private LinkedList<HoverTextView> menuButtons;

    /**
     * Runs the delayed PDF attempts and the reveal fallback; removeCallbacksAndMessages(null)
     * cancels both kinds at once.
     */
    private Handler pdfLoadHandler;

    /**
     * Counts loads of the current PDF; attemptPdfLoad stops scheduling once it reaches
     * MAX_PDF_LOAD_ATTEMPTS.
     */
    private int pdfLoadAttempts = 0;
    private static final int MAX_PDF_LOAD_ATTEMPTS = 3;
    private static final long PDF_RELOAD_DELAY = 800;
    private static final long PDF_REVEAL_FALLBACK = 2000;
    /**
     * Set when a PDF load starts and cleared only by onPdfLoadSuccess; scheduled reloads run only
     * while it stays true.
     */
    private boolean isPdfLoading = false;
    /**
     * Reset by each new load and set by the bridge callback; the reveal fallback skips markReady
     * when it is already true.
     */
    private boolean hasLoadedSuccessfully = false;
    /**
     * Full viewer URL for the PDF being loaded: the prefix followed by the raw PDF url, appended
     * without encoding.
     */
    private String currentPdfUrl = null;
    private static final String GVIEW_PREFIX = "https://docs.google.com/gview?embedded=true&url=";
    private static final String GVIEW_ORIGIN = "https://docs.google.com";
    /**
     * Matched as a substring of each finished URL to decide whether the readiness script is
     * injected.
     */
    private static final String GVIEW_PATH = "docs.google.com/gview";
    /**
     * Applied through the host config, so every page this activity loads uses it, not only PDFs.
     */
    private static final String PDF_VIEWER_USER_AGENT =
            "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) " +
                    "Chrome/91.0.4472.120 Mobile Safari/537.36";

    /**
     * Passes a null title, so the activity shows only the close button and uses the slide_in
     * transition.
     */
    public static Intent createIntent(Context context, String url, boolean isOnline) {
        return createIntent(context, null, null, url, null, isOnline);
    }

    public static Intent createIntent(Context context, String title, String backButtonContent, String url, HashMap<Integer, Prayer> links, boolean isOnline) {
        return createIntent(context, title, backButtonContent, url, links, isOnline, 0);
    }

    /**
     * links must be a HashMap to travel as a Serializable extra; defaultSelected is a menu
     * position, reset to 0 in init when out of range.
     */
    public static Intent createIntent(Context context, String title, String backButtonContent, String url, HashMap<Integer, Prayer> links, boolean isOnline, int defaultSelected) {
        Intent intent = new Intent(context, SelectWebActivity.class);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra(BACK_BUTTON_EXTRA, backButtonContent);
        intent.putExtra(URL_EXTRA, url);
        intent.putExtra(IS_ONLINE_PAGE_EXTRA, isOnline);
        intent.putExtra(LINKS_EXTRA, links);
        intent.putExtra(SELECTED_INDEX_EXTRA, defaultSelected);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setHebrewLocale(getBaseContext());

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        resources = getResources();

        onHoverBackground = resources.getColor(R.color.select_menu_on_hover_background);
        menuTextColor = resources.getColor(R.color.select_menu_text_color);
        menuButtonBackground = resources.getColor(R.color.select_menu_background);

        pdfLoadHandler = new Handler();

        Intent intent = getIntent();
        // Any failure while reading extras is printed and swallowed, leaving later fields at their
        // defaults; a links extra that is not a HashMap fails the cast here.
        try {
            title = intent.getStringExtra(SelectWebActivity.TITLE_EXTRA);
            backButtonContent = intent.getStringExtra(SelectWebActivity.BACK_BUTTON_EXTRA);
            url = intent.getStringExtra(SelectWebActivity.URL_EXTRA);
            isOnlinePage = intent.getBooleanExtra(SelectWebActivity.IS_ONLINE_PAGE_EXTRA, true);
            links = (HashMap<Integer, Prayer>) intent.getSerializableExtra(SelectWebActivity.LINKS_EXTRA);
            selectedItem = intent.getIntExtra(SelectWebActivity.SELECTED_INDEX_EXTRA, 0);
        } catch (Exception e){
            e.printStackTrace();
        }

            // Only a null title picks the slide_in pair; any other title, even an empty one, uses
            // the sideways pair.
            if ((title == null)) overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            else overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

        // Both checks finish before any view is built, so everything after this point can rely on
        // url being non-null.
        if (isOnlinePage&&!Util.isOnline(getBaseContext())) {
            Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else if (url == null) {
            Toast.makeText(getBaseContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        container = new LinearLayout(getBaseContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(resources.getColor(R.color.web_activity_background));

        setContentView(container);

        webContainer = new FrameLayout(getBaseContext());
        xButton = new ImageView(getBaseContext());

        // Creates webHost, so it must run before the host is added to webContainer below.
        initializeWebView();

        webContainer.addView(webHost);

        xButton.setOnClickListener(view -> finish());

        menuButtons = new LinkedList<>();

        // Sizes come from the app-wide screen width and height, not from this window's measured
        // size.
        init(HebrewCalendarApp.width, HebrewCalendarApp.height);

        loadUrlWithOptimization(url);
    }

    // ============================================================================
    // INITIALIZATION & CONFIGURATION
    // ============================================================================

    private void initializeWebView() {
        webHost = new HcWebHostView(this);
        // The bridge callback ignores the message text, so any message posted through the Android
        // object from the viewer origin counts as a successful PDF load.
        webHost.configure(new HcWebConfig.Builder()
                .javaScript(true)
                .domStorage(true)
                .databaseStorage(true)
                .zoom(HcWebZoom.PINCH)
                .loadWithOverviewMode(true)
                .useWideViewPort(true)
                .allowFileAccess(true)
                .allowContentAccess(true)
                .cacheMode(-1) // -1 == WebSettings.LOAD_DEFAULT
                .userAgent(PDF_VIEWER_USER_AGENT)
                .readySignal(HcWebReady.MANUAL)
                // the JS bridge is only offered to the gview origin
                .bridge(new HcWebBridge("Android", Collections.singleton(GVIEW_ORIGIN),
                        msg -> { onPdfLoadSuccess(); return Unit.INSTANCE; }))
                .build());
        // The ready signal is manual, so every finished page goes through onWebPageFinished, which
        // decides when markReady is called.
        webHost.setOnPageFinished(url -> { onWebPageFinished(url); return Unit.INSTANCE; });
    }

    // ============================================================================
    // URL LOADING WITH OPTIMIZATION
    // ============================================================================

    private void loadUrlWithOptimization(String url) {
        if (url == null) return;
        // Reset for each load so that an earlier success does not make the new page's reveal
        // fallback skip markReady.
        hasLoadedSuccessfully = false;
        // The suffix check is case sensitive, so a url ending in .PDF loads directly instead of
        // through the viewer.
        if (url.endsWith(".pdf")) loadPdfUrl(url);
        else webHost.load(new HcWebRequest.Url(url));
    }

    private void loadPdfUrl(String url) {
        isPdfLoading = true;
        pdfLoadAttempts = 0;
        currentPdfUrl = GVIEW_PREFIX + url;

        // Clearing the cache and blanking the page drop the previous document before the first
        // viewer attempt 200 ms later.
        webHost.getWebView().clearCache(true);
        webHost.getWebView().loadUrl("about:blank");

        // Small delay before first attempt
        pdfLoadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                attemptPdfLoad();
            }
        }, 200);
    }

    private void attemptPdfLoad() {
        // Guards against being called before loadPdfUrl has set a viewer URL.
        if (currentPdfUrl == null) return;

        pdfLoadAttempts++;

        webHost.load(new HcWebRequest.Url(currentPdfUrl));

        // Schedule next reload if no success
        if (pdfLoadAttempts < MAX_PDF_LOAD_ATTEMPTS) {
            pdfLoadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isPdfLoading) {
                        // The reload is followed by a fresh load of the same viewer URL, and that
                        // call counts as the next attempt.
                        webHost.reload();
                        attemptPdfLoad();
                    }
                }
            }, PDF_RELOAD_DELAY);
        }
    }

    // ============================================================================
    // UI INITIALIZATION
    // ============================================================================

    private void init(int width, int height) {
        // A null or an empty title both take the no-header path with the close button.
        if ((title != null) && !title.equals("")) {
            // height is then reduced by the header, so the menu and the web area share only what
            // is left.
            headerHeight = (int) (AppUtil.HEADER_HEIGHT * height);
            // The header is static, so a later instance reuses the same view and only replaces its
            // texts and listener.
            if (simpleHeader == null) {
                simpleHeader = new SimpleHeader(getBaseContext());
            }
            simpleHeader.setTitle(title);
            simpleHeader.setBackButtonContent(backButtonContent);
            height -= headerHeight;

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
            // A reused header may still be attached to an earlier activity's container, so it is
            // detached first; with no parent the call throws and the exception is ignored.
            try {
                ((ViewGroup) simpleHeader.getParent()).removeView(simpleHeader);
            }catch (Exception e){

            }
            try {
                container.addView(simpleHeader);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Example with width 1080 and 1800 left after the header: menuHeight 117, padding 10,
            // margins 18, menuWidth 1060, and the web area keeps 1683; the 18 px margins above and
            // below come on top of that.
            if(links != null && links.size() > 0){
                menuHeight = (int) (SELECT_MENU_HEIGHT * height);
                menuPadding = (int) (SELECT_MENU_PADDING * width);
                menuMargins = (int) (SELECT_MENU_MARGINS * height);
                menuWidth = width - menuPadding * 2;
                height = height - menuHeight;

                selectMenuContainer = new LinearLayout(getBaseContext());
                selectMenuContainer.setOrientation(LinearLayout.HORIZONTAL);
                selectMenuContainer.setPadding(menuPadding, 0, menuPadding, 0);
                selectMenuContainer.setLayoutParams(UserInterfaceUtil.getParams(width, menuHeight, new int[]{0, menuMargins, 0, menuMargins}));

                buildSelectMenu();

                container.addView(selectMenuContainer);
            }

        } else {
            // Sized from the full height, because no header was subtracted on this path.
            buildXbutton((int) (X_BUTTON_DIMENSIONS * height), (int) (X_BUTTON_MARGINS * height));

            // after removing the header, we need to make sure that it won't show again
            try {
                ((ViewGroup) simpleHeader.getParent()).removeView(simpleHeader);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        // Whatever height remains after header and menu goes to the web area, added last so it
        // sits below them.
        webContainer.setLayoutParams(UserInterfaceUtil.getParams(width, height, null));

        container.addView(webContainer);

        if(links != null && links.size() > 0) {
            // An out-of-range position, such as 5 with three links, falls back to the first
            // position.
            if(selectedItem < 0 || selectedItem >= links.size()) selectedItem = 0;
            setButtonAsSelected(selectedItem);
        }
    }

    private void buildSelectMenu(){
        if(links == null) return;
        totalOptions = links.size();
        if(totalOptions == 0) return;
        // Integer division drops the remainder, e.g. 1060 / 3 gives 353 per option and leaves one
        // pixel unused.
        menuOptionWidth = menuWidth / totalOptions;
        menuTextSize = Util.pixelsToSp(getBaseContext(), menuHeight * MENU_TEXT_SIZE);

        // Keys are sorted ascending and position i shows key i, or key count-1-i under RTL; with
        // keys 2, 5, 9 in RTL, position 0 shows key 9. setSelected repeats this mapping, so both
        // must change together.
        List<Integer> mapKeys = new ArrayList<>(links.keySet());
        Collections.sort(mapKeys);

        for(int i = 0; i < totalOptions; i++) {
            try {
                final int id = i;
                final HoverTextView htv = getTextView(id, links.get(mapKeys.get(AppUtil.isRTL ? totalOptions - 1 - i: i)));
                menuButtons.add(htv);
                // Called from onCreate on the UI thread, so runOnUiThread runs each add at once
                // and buttons enter the row in position order.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        selectMenuContainer.addView(htv);
                    }
                });
            } catch (Exception e){}
        }
    }

    private HoverTextView getTextView(final int id, Prayer prayer){
        HoverTextView textView = new HoverTextView(getBaseContext());
        // Under RTL position 0 gets the right-end drawable and the last position the left-end one,
        // the reverse otherwise; any position between them gets the center piece.
        Util.setBackgroundDrawable(textView, Util.isRTL() ? (id == 0 ? ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_right) : id == totalOptions - 1 ? ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_left) : ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_center)) : (id == 0 ? ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_left) : id == totalOptions - 1 ? ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_right) : ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_center)));
        textView.setTextColor(menuTextColor);
        textView.setHoverColorFilter(onHoverBackground);
        // The selected and unselected pairs are the same two colors in reversed order, so
        // selection inverts text and background.
        textView.setSelectedColors(menuTextColor, menuButtonBackground);
        textView.setUnselectedColors(menuButtonBackground, menuTextColor);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(menuTextSize);
        textView.setSingleLine();
        textView.setLayoutParams(UserInterfaceUtil.getParams(menuOptionWidth, menuHeight, null));
        // A null Prayer throws here, and buildSelectMenu swallows it, skipping that button.
        textView.setText(prayer.getTitle());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // id is the position in the row, not the map key.
                setSelected(id);
            }
        });
        return textView;
    }

    /**
     * The url is looked up in links under the key the button at this position shows (see
     * buildSelectMenu).
     */
    private void setSelected(final int id){
        setButtonAsSelected(id);
        // The hook runs before selectedItem and url change, so an override still sees the previous
        // values.
        onSelectMenuItemClicked(id);

        selectedItem = id;

        // If links is null or the lookup fails, the exception is printed and the current page
        // stays loaded.
        try {
            List<Integer> mapKeys = new ArrayList<>(links.keySet());
            Collections.sort(mapKeys);
            url = links.get(mapKeys.get(AppUtil.isRTL ? totalOptions - 1 - id : id)).url;
            // Stop any pending PDF reloads
            pdfLoadHandler.removeCallbacksAndMessages(null);
            loadUrlWithOptimization(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildXbutton(int dimensions, int margins) {
        xButton.setLayoutParams(UserInterfaceUtil.getFrameParams(dimensions, dimensions, new int[]{margins, margins, 0, 0}));
        xButton.setImageResource(R.drawable.x_icon);
        // Added after the web host, so the FrameLayout draws it on top of the page.
        webContainer.addView(xButton);
    }

    // ============================================================================
    // LIFECYCLE MANAGEMENT
    // ============================================================================

    @Override
    public void onDestroy() {
        // Clean up pending handler callbacks
        if (pdfLoadHandler != null) {
            // Cancelled before the host is destroyed and nulled, since queued attempts and the
            // fallback call webHost and would otherwise hit a null reference.
            pdfLoadHandler.removeCallbacksAndMessages(null);
        }
        // Destroy the web host
        if (webHost != null) {
            webHost.destroy();
            webHost = null;
        }
        // Release the shared header, which holds this activity's context and back listener
        simpleHeader = null;
        super.onDestroy();
    }

    // overrides

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
    }

    /**
     * For viewer URLs the injected script polls every 500 ms and gives up after 5 s, posting
     * through the Android bridge once the body exceeds 500 characters or holds an iframe or embed;
     * other URLs are marked ready at once.
     */
    private void onWebPageFinished(String url) {
        // Special handling for PDF viewer
        if (url != null && url.contains(GVIEW_PATH)) {
            // Inject script to detect PDF viewer readiness
            webHost.getWebView().evaluateJavascript(
                    "(function() {" +
                            "var checkInterval = setInterval(function() {" +
                            "   var content = document.body.innerHTML;" +
                            "   if(content.length > 500 || document.querySelector('iframe') || document.querySelector('embed')) {" +
                            "      Android.postMessage('pdf-ready');" +
                            "      clearInterval(checkInterval);" +
                            "   }" +
                            "}, 500);" +
                            "setTimeout(function() { clearInterval(checkInterval); }, 5000);" +
                            "})()",
                    null
            );

            // Fallback: mark ready after delay if bridge hasn't fired
            pdfLoadHandler.postDelayed(() -> {
                // A PDF that never reports readiness is still revealed after 2 s, while an earlier
                // success makes this a no-op; every finished viewer page, retries included, posts
                // its own fallback.
                if (!hasLoadedSuccessfully) {
                    webHost.markReady();
                }
            }, PDF_REVEAL_FALLBACK);
        } else {
            // For non-PDF content, show immediately
            webHost.markReady();
        }
    }

    private void onPdfLoadSuccess() {
        // Pending reload runnables still fire but do nothing once isPdfLoading is false; the host
        // is marked ready directly.
        isPdfLoading = false;
        pdfLoadAttempts = 0;
        hasLoadedSuccessfully = true;
        webHost.markReady();
    }

    /**
     * Selects only the button at position id; with no menu totalOptions is 0 and nothing happens,
     * and a missing button is skipped.
     */
    protected void setButtonAsSelected(int id){
        for(int i = 0; i < totalOptions; i++) {
            try {
                menuButtons.get(i).setSelected(i == id);
            } catch (Exception e){}
        }
    }

    /**
     * Empty hook called by setSelected with the tapped position; a subclass can override it to
     * react to menu changes.
     */
    @Override
    public void onSelectMenuItemClicked(int id) {
    }
}
