/*
 * Shows one day of a parsha's Chok PDF, with up to seven day chips for switching days, a page
 * indicator, retry and share. onCreate reads the parsha and day from the extras set by
 * createIntent, builds the chips and calls loadDay. loadDay either renders the cached file or
 * downloads it on a background thread and posts the result through the main-looper Handler. Each
 * async step carries the loadToken it started with and drops its result once a newer load has
 * changed it. The page reached for each parsha and day is saved to preferences and used as the
 * start page next time.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.chok.ChokFeed;
import com.fendelin.hebrewcalendar2.chok.ChokParsha;
import com.fendelin.hebrewcalendar2.chok.ChokWeek;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import maof.programming.service.Util;
import maof.programming.service.cache.Preference;

// Built-in document reader: shows one day's Chok PDF inside the app. The PDF is downloaded
// once and cached locally, so later it opens from the cache.
public class ChokReaderActivity extends FragmentActivity {

	private static final String PARSHA_EXTRA = "chok_parsha";
	private static final String DAY_EXTRA = "chok_day";
	private static final String CACHE_DIR = "chok";
	/**
	 * Used for both the connect and the read timeout, in milliseconds, so 20 seconds each.
	 */
	private static final int TIMEOUT_MS = 20000;

	private ChokParsha parsha;
	private int selectedDay;
	/**
	 * Set by render and cleared at the start of each loadDay; share and rememberPage check it
	 * before use.
	 */
	private File currentFile;

	private SimpleHeader simpleHeader;
	private PDFView pdfView;
	private LinearLayout daysContainer;
	private HorizontalScrollView daysScroll;
	private View loadingView, errorView;
	private ProgressBar loadingProgress;
	private TextView errorText, retryButton, pagePill;

	private final List<TextView> dayChips = new ArrayList<>();
	private final Handler main = new Handler(Looper.getMainLooper());
	/**
	 * Incremented by every loadDay. Threads and callbacks compare their captured value with it and
	 * stop when they differ, so only the newest load updates the screen.
	 */
	private int loadToken = 0;

	/**
	 * onCreate reads back exactly these two extras; the parsha goes in as a Serializable.
	 */
	public static Intent createIntent(Context ctx, ChokParsha parsha, int day) {
		Intent i = new Intent(ctx, ChokReaderActivity.class);
		i.putExtra(PARSHA_EXTRA, parsha);
		i.putExtra(DAY_EXTRA, day);
		return i;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.setHebrewLocale(getBaseContext());
		setContentView(R.layout.activity_chok_reader);

		// A failed or absent extra leaves parsha null and closes the screen at once, because every
		// later method reads parsha.
		try {
			parsha = (ChokParsha) getIntent().getSerializableExtra(PARSHA_EXTRA);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (parsha == null) {
			finish();
			return;
		}
		selectedDay = getIntent().getIntExtra(DAY_EXTRA, ChokWeek.todayIndex());
		// Day indexes run from 0 to 6; a value out of range, such as 9, falls back to today's
		// index.
		if (selectedDay < 0 || selectedDay >= 7) selectedDay = ChokWeek.todayIndex();

		simpleHeader = (SimpleHeader) findViewById(R.id.header);
		pdfView = (PDFView) findViewById(R.id.chok_pdf);
		daysContainer = (LinearLayout) findViewById(R.id.chok_days);
		daysScroll = (HorizontalScrollView) findViewById(R.id.chok_days_scroll);
		loadingView = findViewById(R.id.chok_reader_loading);
		loadingProgress = (ProgressBar) findViewById(R.id.chok_reader_progress);
		errorView = findViewById(R.id.chok_reader_error);
		errorText = (TextView) findViewById(R.id.chok_reader_error_text);
		retryButton = (TextView) findViewById(R.id.chok_reader_retry);
		pagePill = (TextView) findViewById(R.id.chok_page_pill);

		simpleHeader.setTitle(parsha.getTitle());
		simpleHeader.setBackButtonContent(getString(R.string.law_israel));
		simpleHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.brand_navy));
		simpleHeader.setRightIcon(R.drawable.ic_share, R.color.brand_gold);
		simpleHeader.setBackButtonListener(new ISimpleHeader() {
			@Override
			public void onBackButtonClicked() {
				finish();
			}

			@Override
			public void onRightButtonClicked() {
				share();
			}
		});

		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry reloads the selected day, and loadDay checks the cache again before
				// downloading.
				loadDay(selectedDay);
			}
		});

		buildDayChips();
		loadDay(selectedDay);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page reached is saved here so that reopening this day starts on it.
		rememberPage();
	}

	// ---------- day chips ----------

	private void buildDayChips() {
		daysContainer.removeAllViews();
		dayChips.clear();
		String[] days = getResources().getStringArray(R.array.days_name_short);
		// The loop stops at seven or at the array length, whichever is smaller, so chip index i is
		// also the day index.
		for (int i = 0; i < 7 && i < days.length; i++) {
			TextView chip = new TextView(this);
			chip.setText(days[i]);
			chip.setTypeface(FontManager.get(this, R.string.Assistant_Bold));
			chip.setTextSize(13);
			chip.setGravity(Gravity.CENTER);
			chip.setSingleLine(true);
			chip.setMinWidth(dp(46));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMarginEnd(dp(8));
			chip.setLayoutParams(lp);

			final int day = i;
			chip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the current day does nothing. Otherwise the old day's page is saved
					// before selectedDay changes, because rememberPage keys on selectedDay.
					if (day == selectedDay) return;
					rememberPage();
					selectedDay = day;
					paintDayChips();
					loadDay(day);
				}
			});
			daysContainer.addView(chip);
			dayChips.add(chip);
		}
		paintDayChips();
	}

	private void paintDayChips() {
		int today = ChokWeek.todayIndex();
		for (int i = 0; i < dayChips.size(); i++) {
			TextView chip = dayChips.get(i);
			boolean selected = i == selectedDay;
			boolean isToday = i == today;
			// The selected look takes priority, so a selected today shows as selected rather than
			// as today.
			if (selected) {
				chip.setBackgroundResource(R.drawable.chok_day_selected_bg);
				chip.setTextColor(ContextCompat.getColor(this, R.color.brand_navy_dark));
			} else if (isToday) {
				chip.setBackgroundResource(R.drawable.chok_day_today_bg);
				chip.setTextColor(ContextCompat.getColor(this, R.color.brand_gold));
			} else {
				chip.setBackgroundResource(R.drawable.chok_day_bg);
				chip.setTextColor(ContextCompat.getColor(this, R.color.brand_cream));
			}
			// Padding is set after the background, because setting a background resource can
			// replace the view's padding with the drawable's own.
			chip.setPadding(dp(14), dp(7), dp(14), dp(7));
		}
		revealSelectedChip();
	}

	private void revealSelectedChip() {
		if (selectedDay < 0 || selectedDay >= dayChips.size()) return;
		final View chip = dayChips.get(selectedDay);
		// The scroll is posted so that it runs after layout, when getLeft and the widths hold real
		// values.
		daysScroll.post(new Runnable() {
			@Override
			public void run() {
				// This centres the chip: with left 300, chip width 60 and scroll width 360, target
				// = 300 - (360 - 60) / 2 = 150.
				int target = chip.getLeft() - (daysScroll.getWidth() - chip.getWidth()) / 2;
				daysScroll.smoothScrollTo(target, 0);
			}
		});
	}

	// ---------- loading ----------

	private void loadDay(final int day) {
		final String url = parsha.fileForDay(day);
		// The captured token marks this load, so callbacks from any earlier load now see a
		// mismatch and stop.
		final int token = ++loadToken;
		currentFile = null;

		// A day without a file shows an error and touches neither the network nor the cache.
		if (url == null) {
			showError(getString(R.string.chok_day_missing));
			return;
		}
		showLoading();

		final File target = cacheFileFor(url);
		// An existing file of zero bytes is not treated as cached, so that day is downloaded
		// again.
		if (target.exists() && target.length() > 0) {
			render(target, day, token);
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				final File downloaded = download(url, target, token);
				main.post(new Runnable() {
					@Override
					public void run() {
						// The result is dropped if a day switch or a retry started a newer load
						// during the download.
						if (token != loadToken) return;
						if (downloaded == null) {
							showError(getString(R.string.chok_download_failed));
						} else {
							render(downloaded, day, token);
						}
					}
				});
			}
		}, "chok-pdf-download").start();
	}

	// Downloads to a temp file and renames it, so a partial download is never cached.
	// Returns null on any failure.
	private File download(String url, File target, int token) {
		// The temp file sits next to the target, in the same cache folder.
		File tmp = new File(target.getParentFile(), target.getName() + ".tmp");
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setInstanceFollowRedirects(true);
			conn.connect();
			// Any status other than 200 counts as failure, and the finally block still
			// disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;

			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(tmp);
			byte[] buffer = new byte[16 * 1024];
			int read;
			long done = 0;
			while ((read = in.read(buffer)) != -1) {
				if (token != loadToken) return null; // cancelled / superseded
				out.write(buffer, 0, read);
				done += read;
				// Progress is published only when the server sent a length. For example, 49152 of
				// 196608 bytes gives 25. done is a long, so done * 100 does not overflow for large
				// files.
				if (total > 0) publishProgress((int) (done * 100 / total), token);
			}
			out.flush();
			// The stream is closed before the rename and then nulled, so the finally block does
			// not close it again.
			out.close();
			out = null;
			if (!tmp.renameTo(target)) {
				tmp.delete();
				return null;
			}
			return target;
		} catch (Exception e) {
			e.printStackTrace();
			tmp.delete();
			return null;
		} finally {
			closeQuietly(out);
			closeQuietly(in);
			if (conn != null) conn.disconnect();
		}
	}

	/**
	 * Called from the download thread and posted to the main thread, where the bar leaves
	 * indeterminate mode and the value is clamped to 0 to 100.
	 */
	private void publishProgress(final int percent, final int token) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (token != loadToken) return;
				loadingProgress.setIndeterminate(false);
				loadingProgress.setProgress(Math.max(0, Math.min(100, percent)));
			}
		});
	}

	private void render(final File file, final int day, final int token) {
		// Cache hits reach render directly from loadDay, where the token still matches.
		if (token != loadToken) return;
		currentFile = file;
		// Rendering starts on the page last reached on this day, or on page 0.
		final int startPage = rememberedPage(day);
		pdfView.fromFile(file)
				.defaultPage(startPage)
				.enableSwipe(true)
				.swipeHorizontal(false)
				.enableDoubletap(true)
				.enableAntialiasing(true)
				.spacing(dp(6))
				.onPageChange(new OnPageChangeListener() {
					@Override
					public void onPageChanged(int page, int pageCount) {
						// The library's page is zero-based, and showPagePill adds one when it
						// displays it.
						showPagePill(page, pageCount);
					}
				})
				.onLoad(new OnLoadCompleteListener() {
					@Override
					public void loadComplete(int nbPages) {
						if (token != loadToken) return;
						showContent();
						showPagePill(pdfView.getCurrentPage(), nbPages);
					}
				})
				.onError(new OnErrorListener() {
					@Override
					public void onError(Throwable t) {
						if (token != loadToken) return;
						// Corrupt/incomplete file — drop it so the next attempt re-downloads.
						file.delete();
						showError(getString(R.string.chok_download_failed));
					}
				})
				.load();
	}

	// ---------- states ----------

	private void showLoading() {
		loadingProgress.setIndeterminate(true);
		loadingProgress.setProgress(0);
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		pagePill.setVisibility(View.GONE);
	}

	private void showContent() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}

	private void showError(String message) {
		errorText.setText(message);
		errorView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		pagePill.setVisibility(View.GONE);
	}

	/**
	 * For example, page 0 with a count of 12 is shown through chok_page_of with 1 and 12.
	 */
	private void showPagePill(int page, int pageCount) {
		if (pageCount <= 0) {
			pagePill.setVisibility(View.GONE);
			return;
		}
		pagePill.setText(getString(R.string.chok_page_of, page + 1, pageCount));
		pagePill.setVisibility(View.VISIBLE);
	}

	// ---------- share ----------

	private void share() {
		// This also covers a file deleted by the render error handler after currentFile was set.
		if (currentFile == null || !currentFile.exists()) {
			Toast.makeText(this, getString(R.string.chok_download_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// The authority is the package name plus ".fileprovider", and FileProvider requires it
			// to match the provider declared for the app.
			Uri uri = FileProvider.getUriForFile(this,
					getPackageName() + ".fileprovider", currentFile);
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("application/pdf");
			share.putExtra(Intent.EXTRA_STREAM, uri);
			share.putExtra(Intent.EXTRA_SUBJECT, parsha.getTitle());
			// Read permission on the URI goes to whichever app receives the share.
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(share, getString(R.string.chok_share)));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.chok_download_failed), Toast.LENGTH_SHORT).show();
		}
	}

	// ---------- remembered page / cache ----------

	private String pageKey(int day) {
		// For example, parsha index 3 and day 2 give the key "chok_page_3_2".
		return "chok_page_" + parsha.getIndex() + "_" + day;
	}

	private Preference cache() {
		return ChokFeed.cache(getApplicationContext());
	}

	private int rememberedPage(int day) {
		try {
			// A negative stored value is clamped to 0, and any error reading preferences also
			// gives 0.
			return Math.max(0, cache().getShared().getInt(pageKey(day), 0));
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	private void rememberPage() {
		// Nothing is saved until a file has been rendered, so a failed or pending load keeps the
		// earlier page.
		if (currentFile == null) return;
		try {
			cache().getEditor().putInt(pageKey(selectedDay), pdfView.getCurrentPage());
			cache().getEditor().commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private File cacheFileFor(String url) {
		File dir = new File(getCacheDir(), CACHE_DIR);
		if (!dir.exists()) dir.mkdirs();
		// Day is part of the file name, so no day ever overwrites another's cache file.
		return new File(dir, "chok_" + parsha.getIndex() + "_" + dayFromUrl(url) + ".pdf");
	}

	/**
	 * Returns the first day whose URL equals url, so days that share a URL share one cache file
	 * name. If no day matches, it falls back to selectedDay.
	 */
	private int dayFromUrl(String url) {
		for (int d = 0; d < 7; d++) {
			if (url.equals(parsha.fileForDay(d))) return d;
		}
		return selectedDay;
	}

	private void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}

	private int dp(int value) {
		// Converts dp to pixels and rounds to the nearest one: 46 dp at density 2.625 gives 46 *
		// 2.625 + 0.5 = 121.25, which is cast to 121.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
