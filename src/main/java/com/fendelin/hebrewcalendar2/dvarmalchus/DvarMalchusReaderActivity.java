/*
 * Shows one issue, passed in the launching intent, as a PDF. It uses a validated copy from the app
 * cache, or downloads one on a single background thread, and then hands the file to a PDFView.
 * Download progress and the final result reach the UI only as posts to the main-thread handler,
 * and those posts check the shared volatile cancelled flag so a destroyed screen is left alone.
 * The views switch between loading, failed and reading states; the reading state adds a page
 * label, a scrubber for longer documents and a bookmark sheet. The current page is stored per
 * issue in preferences and becomes the default page on the next open.
 */
package com.fendelin.hebrewcalendar2.dvarmalchus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;
import com.fendelin.hebrewcalendar2.util.HcSystemBars;
import com.fendelin.hebrewcalendar2.util.LocaleAppCompatActivity;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import maof.programming.service.Util;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DvarMalchusReaderActivity extends LocaleAppCompatActivity {

    private static final String EVENT_NAME = "Dvar_Malchus_Reader";
    private static final String EXTRA_ISSUE = "dm_issue";
    private static final String CACHE_DIR = "dvar-malchus";
    /**
     * Combined with the issue id to form one preference key per issue, so id 42 is stored under
     * dm_page_42.
     */
    private static final String PAGE_KEY_PREFIX = "dm_page_";
    /**
     * The scrubber is shown only when the document has at least this many pages, so a 7-page issue
     * has none and an 8-page issue has one.
     */
    private static final int SCRUBBER_MIN_PAGES = 8;

    /**
     * The issue travels as a parcelable extra under EXTRA_ISSUE; onCreate closes the screen at
     * once if it is missing.
     */
    public static Intent createIntent(Context c, DvarMalchusIssue issue) {
        Intent i = new Intent(c, DvarMalchusReaderActivity.class);
        i.putExtra(EXTRA_ISSUE, issue);
        return i;
    }

    private DvarMalchusIssue issue;
    /**
     * Set only after a copy passes looksLikePdf and is handed to install; share() refuses to run
     * while it is null.
     */
    private File file;

    // Views
    private SimpleHeader header;
    private PDFView pdfView;
    private View chrome;
    private TextView pageLabel;
    private SeekBar scrubber;
    private ImageView outlineButton;
    private View loadingBox;
    private TextView loadingTitle;
    private ProgressBar progressBar;
    private View errorBox;
    private TextView errorBody;

    /**
     * Refreshed on load and on every page change; used to label pages and to clamp bookmark
     * targets.
     */
    private int pageCount;
    /**
     * Read once in onCreate and passed as the default page of every install, including installs
     * after a retry.
     */
    private int resumePage;
    /**
     * Holds top-level bookmarks with non-empty titles; it stays null until a document has loaded.
     */
    private List<PdfDocument.Bookmark> outline;

    // Download plumbing.
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Set in onDestroy and read on both the download thread and the main thread, which is why it
     * is volatile.
     */
    private volatile boolean cancelled;
    /**
     * Created on the first download and reused for retries, so downloads run one at a time; it is
     * shut down in onDestroy.
     */
    private ExecutorService downloader;
    /**
     * Published so onDestroy can cancel the current HTTP call from the main thread; cleared when
     * the task ends.
     */
    private volatile Call inFlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dvar_malchus_reader);

        issue = getIntent() == null ? null
                : (DvarMalchusIssue) getIntent().getParcelableExtra(EXTRA_ISSUE);
        // With no issue there is nothing to fetch or title, so the screen closes before any view
        // is bound.
        if (issue == null) {
            finish();
            return;
        }
        HcSystemBars.applyNavyStatusBar(this, findViewById(R.id.dm_reader_root),
                findViewById(R.id.hc_status_scrim));
        AppUtil.logEvent(this, EVENT_NAME);

        bindViews();
        // This must be read before load(), because install uses it as the default page.
        resumePage = storedPage();
        load();
    }

    private void bindViews() {
        pdfView = findViewById(R.id.dm_pdf);
        chrome = findViewById(R.id.dm_chrome);
        pageLabel = findViewById(R.id.dm_page_label);
        scrubber = findViewById(R.id.dm_scrubber);
        outlineButton = findViewById(R.id.dm_outline_button);
        loadingBox = findViewById(R.id.dm_reader_loading);
        loadingTitle = findViewById(R.id.dm_reader_loading_title);
        progressBar = findViewById(R.id.dm_reader_progress);
        errorBox = findViewById(R.id.dm_reader_error);
        errorBody = findViewById(R.id.dm_reader_error_body);

        header = findViewById(R.id.dm_reader_header);
        header.setBackButtonContent(getString(R.string.kings_words));
        header.setTitle(issue.headline(true));
        header.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {
                share();
            }
        });

        // Retry wipes this issue's folder first, so load() cannot reuse the old copy and always
        // downloads again.
        findViewById(R.id.dm_reader_retry).setOnClickListener(v -> {
            clearCacheDirectory();
            load();
        });
        outlineButton.setOnClickListener(v -> showOutline());

        scrubber.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updatePageUi also moves the bar in code; ignoring those changes stops page
                // scrolling from jumping the view back.
                if (!fromUser) {
                    return;
                }
                pageLabel.setText(pageText(progress));
                pdfView.jumpTo(progress, false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // While the thumb is dragged, jumps are not animated and nothing is saved; the
                // final page is animated and stored only on release.
                pdfView.jumpTo(seekBar.getProgress(), true);
                saveProgress(seekBar.getProgress());
            }
        });
    }

    // ---- Load: serve the cached PDF if valid, else clear the cache and download --------

    private void load() {
        File f = cacheFile();
        // A null path, a missing file or a bad file all fall through to clearing and downloading.
        if (f != null && looksLikePdf(f)) {
            file = f;
            install(f);
            return;
        }
        clearCacheDirectory();
        startDownload();
    }

    private void startDownload() {
        setStateLoading(getString(R.string.dm_reader_downloading));
        File dest = cacheFile();
        // cacheFile() returns null if the path cannot be built; with nowhere to write, the failed
        // state is shown straight away.
        if (dest == null) {
            setStateFailed();
            return;
        }
        //noinspection ResultOfMethodCallIgnored
        dest.getParentFile().mkdirs();
        // Cleared before each run, so the checks in writeTo and in the result post see only this
        // run's cancellation.
        cancelled = false;
        if (downloader == null) {
            downloader = Executors.newSingleThreadExecutor();
        }
        downloader.execute(() -> {
            boolean ok = false;
            try {
                // A new client is built for each download: 30 s to connect and 60 s allowed
                // between reads.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
                inFlight = client.newCall(new Request.Builder().url(issue.url).build());
                // Covers an onDestroy that ran before inFlight was assigned; OkHttp then fails
                // execute() on the cancelled call instead of downloading.
                if (cancelled) {
                    inFlight.cancel();
                }
                try (Response response = inFlight.execute()) {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body leaves ok false.
                    if (response.isSuccessful() && body != null) {
                        ok = writeTo(dest, body);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                inFlight = null;
            }
            // A failed or cancelled run must not leave a partial file that a later load() could
            // take as valid.
            if (!ok) {
                //noinspection ResultOfMethodCallIgnored
                dest.delete();
            }
            boolean finalOk = ok;
            // UI work has to run on the main thread. The result is dropped if the screen was
            // cancelled, is finishing or is already destroyed.
            main.post(() -> {
                if (cancelled || isFinishing() || isDestroyed()) {
                    return;
                }
                // The file is checked again, so a successful response whose content is not a PDF
                // still counts as a failure.
                if (finalOk && looksLikePdf(dest)) {
                    file = dest;
                    install(dest);
                } else {
                    clearCacheDirectory();
                    setStateFailed();
                }
            });
        });
    }

    /**
     * Streams the body into dest in 16 KB reads. It returns true only when the stream ended and
     * either the length was unknown or the byte count matches: with a total of 2,000,000 and a
     * stream that stops at 1,500,000, it returns false.
     */
    private boolean writeTo(File dest, ResponseBody body) {
        long total = body.contentLength();
        byte[] buf = new byte[16384];
        long downloaded = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(dest)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                // Checked once per 16 KB chunk; returning here makes the caller delete the partial file.
                if (cancelled) {
                    return false;
                }
                out.write(buf, 0, n);
                downloaded += n;
                if (total > 0) {
                    // The long multiplication avoids int overflow. For 49,152 of 200,000 bytes,
                    // 4,915,200 / 200,000 gives 24 after truncation, and min caps the value at 100
                    // if more bytes arrive than advertised.
                    int pct = (int) Math.min(100, downloaded * 100 / total);
                    main.post(() -> updateProgress(pct));
                }
            }
            out.flush();
            // An unknown length (-1) accepts whatever arrived.
            return total <= 0 || downloaded == total;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void updateProgress(int pct) {
        // Progress shows only while the loading box is up, and a 0 keeps the bar hidden until the
        // first whole percent.
        if (loadingBox.getVisibility() != View.VISIBLE || pct <= 0) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(pct);
    }

    /**
     * A cached or freshly-downloaded file is only trusted if it is at least 1 KB and starts
     * with the PDF magic bytes.
     */
    private static boolean looksLikePdf(File f) {
        // Anything under 1024 bytes is rejected, such as a short error body saved in place of the
        // document.
        if (f == null || !f.isFile() || f.length() < 1024) {
            return false;
        }
        try (InputStream in = new FileInputStream(f)) {
            byte[] head = new byte[4];
            // If a single read returns fewer than 4 bytes, the file is rejected.
            return in.read(head) == 4
                    && head[0] == '%' && head[1] == 'P' && head[2] == 'D' && head[3] == 'F';
        } catch (Exception e) {
            return false;
        }
    }

    // ---- Install the document into PDFView --------------------------------------------------

    private void install(File f) {
        // The opening state stays up until PDFView calls onLoad or onError; negative stored pages
        // become page 0.
        setStateLoading(getString(R.string.dm_reader_opening));
        pdfView.fromFile(f)
                .defaultPage(Math.max(resumePage, 0))
                .swipeHorizontal(false)
                .enableAnnotationRendering(true)
                .enableAntialiasing(true)
                .pageFitPolicy(FitPolicy.WIDTH)
                .spacing(6)
                .onLoad(this::onDocumentLoaded)
                .onPageChange((page, count) -> {
                    // Every page change refreshes the label and scrubber and stores the page, so
                    // progress is kept while the user scrolls.
                    updatePageUi(page, count);
                    saveProgress(page);
                })
                .onError(t -> {
                    // Drop the unreadable copy so the next load downloads it again.
                    clearCacheDirectory();
                    setStateFailed();
                })
                .load();
    }

    private void onDocumentLoaded(int nbPages) {
        pageCount = nbPages;
        loadingBox.setVisibility(View.GONE);
        errorBox.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        chrome.setVisibility(View.VISIBLE);
        // Offer sharing only once there is something to share.
        header.setRightIcon(R.drawable.ic_ev_share, R.color.brand_gold_light);

        // The scrubber range is 0 to nbPages-1, so 20 pages give a max of 19; an empty document
        // gives 0.
        scrubber.setMax(Math.max(nbPages - 1, 0));
        scrubber.setVisibility(nbPages >= SCRUBBER_MIN_PAGES ? View.VISIBLE : View.GONE);
        outline = topLevelOutline();
        outlineButton.setVisibility(outline.isEmpty() ? View.GONE : View.VISIBLE);

        // Syncs the label and scrubber to the page PDFView actually opened on.
        updatePageUi(pdfView.getCurrentPage(), nbPages);
    }

    private void updatePageUi(int page, int count) {
        pageCount = count;
        pageLabel.setText(pageText(page));
        // Skips redundant updates when the scrubber is already on that page.
        if (scrubber.getProgress() != page) {
            scrubber.setProgress(page);
        }
    }

    private String pageText(int page) {
        // Pages are shown 1-based, and the count is never below the shown page: page 4 with
        // pageCount 0 passes 5 and 5.
        return getString(R.string.dm_reader_page, page + 1, Math.max(pageCount, page + 1));
    }

    // ---- States -------------------------------------------------------------------------------

    private void setStateLoading(String message) {
        loadingTitle.setText(message);
        loadingBox.setVisibility(View.VISIBLE);
        errorBox.setVisibility(View.GONE);
        chrome.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the PDFView in the layout while it is hidden.
        pdfView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
        // Reset so a retry starts its bar from zero.
        progressBar.setProgress(0);
    }

    private void setStateFailed() {
        loadingBox.setVisibility(View.GONE);
        chrome.setVisibility(View.GONE);
        pdfView.setVisibility(View.INVISIBLE);
        errorBox.setVisibility(View.VISIBLE);
        // The message depends on connectivity at the moment of failure.
        errorBody.setText(isOffline() ? getString(R.string.dm_reader_failed_offline)
                : getString(R.string.dm_reader_failed_body));
    }

    /**
     * If the connectivity check throws, the device is treated as online, so the generic message is
     * shown.
     */
    private boolean isOffline() {
        try {
            return !Util.isOnline(getBaseContext());
        } catch (Exception e) {
            return false;
        }
    }

    // ---- Outline ------------------------------------------------------------------------------

    private List<PdfDocument.Bookmark> topLevelOutline() {
        // Only top-level entries are kept, skipping null or untitled ones. Any exception leaves
        // the list empty, which hides the outline button.
        List<PdfDocument.Bookmark> result = new ArrayList<>();
        try {
            List<PdfDocument.Bookmark> toc = pdfView.getTableOfContents();
            if (toc != null) {
                for (PdfDocument.Bookmark b : toc) {
                    if (b != null && !TextUtils.isEmpty(b.getTitle())) {
                        result.add(b);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void showOutline() {
        if (outline == null || outline.isEmpty()) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View sheet = getLayoutInflater().inflate(R.layout.dm_sheet_outline, null);
        RecyclerView list = sheet.findViewById(R.id.dm_outline_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new DvarMalchusOutlineAdapter(outline, bookmark -> {
            dialog.dismiss();
            // The bookmark page index is clamped into 0..pageCount-1 before the int cast: index 50
            // in a 30-page document gives 29, and a negative index gives 0.
            int target = (int) Math.max(0, Math.min(bookmark.getPageIdx(), Math.max(pageCount - 1, 0)));
            pdfView.jumpTo(target, true);
            saveProgress(target);
        }));
        dialog.setContentView(sheet);
        dialog.show();
    }

    // ---- Reading progress + cache paths ------------------------------------------------------

    private int storedPage() {
        try {
            // Returns 0 when nothing is stored for this issue or the preferences cannot be read.
            return DvarMalchusFeed.prefs(this).getInt(PAGE_KEY_PREFIX + issue.id, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    private void saveProgress(int page) {
        try {
            // Negative pages are stored as 0.
            DvarMalchusFeed.prefs(this).edit().putInt(PAGE_KEY_PREFIX + issue.id, Math.max(page, 0)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The on-disk copy kept for the issue: {@code cacheDir/dvar-malchus/<id>/<name>.pdf}. */
    private File cacheFile() {
        try {
            // Each issue gets its own folder under the cache, so clearing touches only this
            // issue's copy.
            File dir = new File(new File(getCacheDir(), CACHE_DIR), String.valueOf(issue.id));
            return new File(dir, shareFileName());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes each file in the issue's folder and then the folder itself; startDownload recreates
     * it.
     */
    private void clearCacheDirectory() {
        try {
            File dir = new File(new File(getCacheDir(), CACHE_DIR), String.valueOf(issue.id));
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    //noinspection ResultOfMethodCallIgnored
                    f.delete();
                }
            }
            //noinspection ResultOfMethodCallIgnored
            dir.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String shareFileName() {
        // Characters that are illegal in file names become spaces and the result is trimmed, so
        // "A/B" becomes "A B.pdf"; a null or blank title falls back to the default name.
        String base = issue.title == null ? "" : issue.title.replaceAll("[/\\\\:*?\"<>|]", " ").trim();
        if (TextUtils.isEmpty(base)) {
            base = "Dvar Malchus";
        }
        return base + ".pdf";
    }

    /** Shares the downloaded PDF file through a FileProvider URI. */
    private void share() {
        // Before a document has loaded, or if its file has since vanished, only a toast is shown.
        if (file == null || !file.isFile()) {
            Toast.makeText(this, R.string.dm_reader_share_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The authority is the package name plus ".fileprovider". getUriForFile throws if no
            // provider with that authority covers the cache file, and that lands in the catch.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_SUBJECT, issue.title);
            // The read grant lets the chosen app open the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, getString(R.string.dm_reader_share)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.dm_reader_share_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set first so the download loop and pending posts stop. Then the call is
        // cancelled, the executor interrupted and queued posts dropped before the PDFView is
        // released.
        cancelled = true;
        Call c = inFlight;
        if (c != null) {
            c.cancel();
        }
        if (downloader != null) {
            downloader.shutdownNow();
            downloader = null;
        }
        main.removeCallbacksAndMessages(null);
        if (pdfView != null) {
            pdfView.recycle();
        }
        super.onDestroy();
    }
}
