/*
 * Shows a web page, or a PDF through an embedded online viewer, inside a full-screen WebView whose
 * URL, title, back-button label, online flag and optional prayer links come from intent extras.
 * onCreate validates the extras, sets up the WebView and starts loading, then init builds the rest
 * of the screen from the app-wide width and height. With a non-empty title, a shared static header
 * sits on top and, when links exist, a row of tabs sits below it; each tab reloads the WebView
 * with its prayer's URL. Without a title, only a close button is overlaid on the page. A
 * WebViewClient shows a centred spinner while a page loads.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.api.object.Prayer;
import com.fendelin.hebrewcalendar.interfaces.ISelectMenu;
import com.fendelin.hebrewcalendar.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar.ui.HoverTextView;
import com.fendelin.hebrewcalendar.ui.SimpleHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class SelectWebActivity extends FragmentActivity implements AdapterView.OnItemClickListener, ISelectMenu {

	public static final String TITLE_EXTRA = "title";
	public static final String BACK_BUTTON_EXTRA = "back_button";
	public static final String URL_EXTRA = "url";
	public static final String IS_ONLINE_PAGE_EXTRA = "online";
	public static final String LINKS_EXTRA = "links";
	/**
	 * Static, so one header view is shared by every instance; it is detached from its old parent
	 * before being added here, and onDestroy decides whether to drop it.
	 */
	private static SimpleHeader simpleHeader;
	private String title, url, backButtonContent;
	private static final float X_BUTTON_DIMENSIONS = 0.045f;
	private static final float X_BUTTON_MARGINS = 0.01f;
	private static final float LOADING_INDICATOR_DIMENSIONS = 0.15f;
	private static final float PROGRESSBAR_DIMENSIONS = 0.75f;
	private static final float SELECT_MENU_PADDING = 0.01f;
	private static final float SELECT_MENU_HEIGHT = 0.065f;
	private static final float SELECT_MENU_MARGINS = 0.01f;
	protected static final float MENU_TEXT_SIZE = 0.35f;
	private Resources resources;
	private ImageView xButton;
	private FrameLayout webContainer, loadingIndicator;
	private LinearLayout container, selectMenuContainer;
	private WebView web;
	private WebSettings settings;
	private int onHoverBackground, menuTextColor;
	/**
	 * selectedItem holds the link index chosen in getTextView's click handler, already mapped back
	 * from right-to-left order.
	 */
	private int selectedItem = 0, totalOptions = 0;
	private int menuMargins, menuWidth, menuOptionWidth, menuPadding, headerHeight, menuHeight;
	private float menuTextSize;
	private boolean isOnlinePage = true;
	/**
	 * Keys are sorted in buildSelectMenu to fix the tab order; the values supply each tab's title
	 * and URL.
	 */
	private HashMap<Integer, Prayer> links;

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		this.resources = this.getResources();
		this.onHoverBackground = resources.getColor(R.color.select_menu_on_hover_background);
		this.menuTextColor = resources.getColor(R.color.select_menu_text_color);

		Intent intent = this.getIntent();
		try {
			this.title = intent.getStringExtra(TITLE_EXTRA);
			this.backButtonContent = intent.getStringExtra(BACK_BUTTON_EXTRA);
			this.url = intent.getStringExtra(URL_EXTRA);
			// A missing flag counts as online, so the connectivity check below applies unless the
			// caller explicitly passes false.
			this.isOnlinePage = intent.getBooleanExtra(IS_ONLINE_PAGE_EXTRA, true);
			this.links = (HashMap<Integer, Prayer>) intent.getSerializableExtra(LINKS_EXTRA);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Header-less pages (no title, as from the three-argument createIntent) slide in one way,
		// titled pages another.
		if (title == null)
			this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		else
			this.overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
		// Both failure paths finish before any view is built, so init never runs without a URL.
		if (isOnlinePage && !Util.isOnline(this.getBaseContext())) {
			Toast.makeText(this.getBaseContext(), this.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
			this.finish();
		} else if (url == null) {
			Toast.makeText(this.getBaseContext(), this.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
			this.finish();
		} else {
			// A PDF URL is prefixed so the WebView loads a viewer page that embeds the file; for
			// example "a/b.pdf" becomes the viewer address ending in "url=a/b.pdf".
			if (url.endsWith(".pdf")) {
				url = "https://docs.google.com/gview?embedded=true&url=" + url;
			}
			this.container = new LinearLayout(this.getBaseContext());
			this.container.setOrientation(LinearLayout.VERTICAL);
			this.container.setBackgroundColor(resources.getColor(R.color.web_activity_background));
			setContentView(this.container);
			this.webContainer = new FrameLayout(this.getBaseContext());
			this.xButton = new ImageView(this.getBaseContext());
			this.web = new WebView(this.getBaseContext());
			this.webContainer.addView(this.web);
			this.settings = this.web.getSettings();
			this.web.setFocusable(true);
			this.web.setFocusableInTouchMode(true);
			this.web.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			// JavaScript, DOM storage, database and app cache are all enabled so script-driven
			// pages and the PDF viewer can run.
			this.settings.setJavaScriptEnabled(true);
			this.settings.setDomStorageEnabled(true);
			this.settings.setDatabaseEnabled(true);
			this.settings.setAppCacheEnabled(true);
			this.web.setWebViewClient(new WebClient());
			this.web.loadUrl(url);
			xButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SelectWebActivity.this.finish();
				}
			});
			// Sizes come from the static screen dimensions on HebrewCalendar, not from this
			// window's measured size.
			this.init(HebrewCalendar.width, HebrewCalendar.height);
		}
	}

	/**
	 * Builds the children of the vertical container in order: header, optional tab row, then the
	 * web container, whose height is what remains of the screen height. Every size is a fraction
	 * of width or height cast to int.
	 */
	private void init(int width, int height) {
		int webContainerHeight;
		if (this.title != null && !this.title.equals("")) {
			this.headerHeight = (int) (AppUtil.HEADER_HEIGHT * height);
			if (simpleHeader == null)
				simpleHeader = new SimpleHeader(this.getBaseContext());
			simpleHeader.setTitle(this.title);
			simpleHeader.setBackButtonContent(this.backButtonContent);
			webContainerHeight = height - this.headerHeight;
			ViewGroup.LayoutParams params = UserInterfaceUtil.getParams(width, this.headerHeight, null);
			simpleHeader.setLayoutParams(params);
			simpleHeader.setBackButtonListener(new ISimpleHeader() {

				@Override
				public void onBackButtonClicked() {
					SelectWebActivity.this.finish();
				}

				@Override
				public void onRightButtonClicked() {
					;
				}
			});
			// The shared header may still belong to another instance's container, and adding a
			// view that has a parent throws; when it has no parent, the cast of null throws and is
			// ignored.
			try {
				((ViewGroup) simpleHeader.getParent()).removeView(simpleHeader);
			} catch (Exception e) {
				;
			}
			try {
				this.container.addView(simpleHeader);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (this.links != null && this.links.size() > 0) {
				this.menuHeight = (int) (height * SELECT_MENU_HEIGHT);
				this.menuPadding = (int) (width * SELECT_MENU_PADDING);
				this.menuMargins = (int) (height * SELECT_MENU_MARGINS);
				this.menuWidth = width - this.menuPadding - this.menuPadding;
				// Example with height 1920: menuHeight is 124 and each margin 19, so the web
				// container loses a further 162 pixels below the header.
				webContainerHeight -= menuHeight + this.menuMargins + this.menuMargins;
				this.selectMenuContainer = new LinearLayout(this.getBaseContext());
				this.selectMenuContainer.setOrientation(LinearLayout.HORIZONTAL);
				this.selectMenuContainer.setPadding(this.menuPadding, 0, this.menuPadding, 0);
				int[] margins = new int[] { 0, this.menuMargins, 0, this.menuMargins };
				params = UserInterfaceUtil.getParams(width, this.menuHeight, margins);
				this.selectMenuContainer.setLayoutParams(params);
				buildSelectMenu();
				this.container.addView(selectMenuContainer);
			}
		} else {
			// Untitled page: the close button overlays the WebView, which takes the full height.
			int dimensions = (int) (height * X_BUTTON_DIMENSIONS);
			int margins = (int) (height * X_BUTTON_MARGINS);
			this.buildXbutton(dimensions, margins);
			webContainerHeight = height;
			// Detaches the shared header if a titled instance left it attached.
			try {
				((ViewGroup) simpleHeader.getParent()).removeView(simpleHeader);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ViewGroup.LayoutParams params = UserInterfaceUtil.getParams(width, webContainerHeight, null);
		this.webContainer.setLayoutParams(params);
		// The spinner box is 15% of the web container's height, for example 270 pixels for 1800.
		int dimensions = (int) (webContainerHeight * LOADING_INDICATOR_DIMENSIONS);
		this.buildLoadingIndicator(dimensions);
		this.container.addView(webContainer);
	}

	/**
	 * Creates one tab per link, each an equal share of the padded width. Tabs are laid out left to
	 * right by index i; in right-to-left mode, index i shows the link at sorted position
	 * totalOptions-1-i, so the first key appears rightmost.
	 */
	private void buildSelectMenu() {
		if (this.links != null) {
			this.totalOptions = this.links.size();
			if (this.totalOptions != 0) {
				// Example: width 1080 gives padding 10, menuWidth 1060, and with 3 links each tab
				// is 353 pixels wide; integer division drops the remainder.
				this.menuOptionWidth = this.menuWidth / this.totalOptions;
				this.menuTextSize = Util.pixelsToSp(getBaseContext(), this.menuHeight * MENU_TEXT_SIZE);
				List<Integer> keys = new ArrayList<>(this.links.keySet());
				Collections.sort(keys);
				if (keys != null) {
					for (int i = 0; i < this.totalOptions; i++) {
						try {
							// With 3 links in right-to-left mode, i = 0, 1, 2 reads sorted keys 2,
							// 1, 0.
							int id = AppUtil.isRTL ? this.totalOptions - 1 - i : i;
							final Prayer prayer = this.links.get(keys.get(id));
							final HoverTextView htv = this.getTextView(i, prayer.title);
							// This replaces the click listener set inside getTextView, so a tap
							// loads the prayer's URL, wrapping PDFs as onCreate does, and the
							// shared url field tracks the current page.
							htv.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										url = prayer.url;
										if (url.endsWith(".pdf")) {
											url = "https://docs.google.com/gview?embedded=true&url=" + url;
										}
										web.loadUrl("" + url);
									} catch (Exception e) {
									}
								}
							});
							// Called from onCreate on the UI thread, so the add runs immediately
							// and the tabs keep loop order.
							this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									selectMenuContainer.addView(htv);
								}
							});
						} catch (Exception e) {

						}
					}
				}
			}
		}
	}

	/**
	 * id is the visual position: 0 gets the left-rounded background, totalOptions-1 the right one,
	 * and any other the centre piece; a single tab gets the left style.
	 */
	private HoverTextView getTextView(final int id, String content) {
		HoverTextView hoverTv = new HoverTextView(this.getBaseContext());

		Drawable background;
		if (id == 0)
			background = ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_left);
		else if (id == this.totalOptions - 1)
			background = ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_right);
		else
			background = ContextCompat.getDrawable(getBaseContext(), R.drawable.select_menu_center);
		Util.setBackgroundDrawable(hoverTv, background);
		hoverTv.setTextColor(menuTextColor);
		hoverTv.setHoverColorFilter(onHoverBackground);
		hoverTv.setGravity(Gravity.CENTER);
		hoverTv.setTextSize(this.menuTextSize);
		hoverTv.setSingleLine();
		ViewGroup.LayoutParams params = UserInterfaceUtil.getParams(this.menuOptionWidth, this.menuHeight, null);
		hoverTv.setLayoutParams(params);
		hoverTv.setText(content);
		hoverTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Converts the visual position back to the link index, mirroring the mapping in
				// buildSelectMenu.
				if (AppUtil.isRTL) {
					onSelectMenuItemClicked(totalOptions - 1 - id);
					selectedItem = totalOptions - 1 - id;
				} else {
					onSelectMenuItemClicked(id);
					selectedItem = id;
				}
			}
		});
		return hoverTv;
	}

	@Override
	public void onSelectMenuItemClicked(int position) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

	}

	/**
	 * Places the square close icon in the web container's frame, offset by the first two margin
	 * entries, and adds it after the WebView so it is drawn on top.
	 */
	private void buildXbutton(int dimensions, int margins) {
		ViewGroup.LayoutParams params = UserInterfaceUtil.getFrameParams(dimensions, dimensions, new int[] { margins, margins, 0, 0 });
		this.xButton.setLayoutParams(params);
		this.xButton.setImageResource(R.drawable.x_icon);
		this.webContainer.addView(this.xButton);
	}

	/**
	 * Builds a background square centred in the web container, holding a ProgressBar at 75% of its
	 * size, and adds it after the WebView so it draws above the page; WebClient toggles its
	 * visibility.
	 */
	private void buildLoadingIndicator(int dimensions) {
		this.loadingIndicator = new FrameLayout(this.getBaseContext());
		FrameLayout.LayoutParams frameParams = UserInterfaceUtil.getFrameParams(dimensions, dimensions, null);
		frameParams.gravity = Gravity.CENTER;
		this.loadingIndicator.setLayoutParams(frameParams);
		this.loadingIndicator.setBackgroundResource(R.drawable.loading_indicator_background);
		// The compound assignment truncates to int, so 270 becomes 202.
		dimensions *= PROGRESSBAR_DIMENSIONS;
		ProgressBar progressBar = new ProgressBar(this.getBaseContext());
		frameParams = UserInterfaceUtil.getFrameParams(dimensions, dimensions, null);
		frameParams.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(frameParams);
		this.loadingIndicator.addView(progressBar);
		this.webContainer.addView(this.loadingIndicator);
	}

	/**
	 * Shows the spinner when any page starts and hides it when it finishes, including tab loads;
	 * the null checks cover callbacks arriving before init has built the indicator.
	 */
	private class WebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (loadingIndicator != null)
				loadingIndicator.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (loadingIndicator != null)
				loadingIndicator.setVisibility(View.GONE);
		}
	}

	/**
	 * Passes no title, so the page opens header-less with only the close button.
	 */
	public static Intent createIntent(Context context, String url, boolean isOnlinePage) {
		return createIntent(context, null, null, url, null, isOnlinePage);
	}

	public static Intent createIntent(Context context, String title, String backButtonContent, String url, HashMap<Integer, Prayer> links,
			boolean isOnlinePage) {
		Intent intent = new Intent(context, SelectWebActivity.class);
		intent.putExtra(TITLE_EXTRA, title);
		intent.putExtra(BACK_BUTTON_EXTRA, backButtonContent);
		intent.putExtra((URL_EXTRA), url);
		intent.putExtra(IS_ONLINE_PAGE_EXTRA, isOnlinePage);
		intent.putExtra(SelectWebActivity.LINKS_EXTRA, links);
		// Suppresses the default start animation; onCreate applies its own transition instead.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		return intent;
	}

	/**
	 * The WebView is destroyed and released; the static header is cleared only if it is detached
	 * or attached to this container, so a header still shown by another instance is kept.
	 */
	@Override
	public void onDestroy() {
		if (this.web != null) {
			this.web.destroy();
			this.web = null;
		}
		if (simpleHeader != null && (simpleHeader.getParent() == null || simpleHeader.getParent() == this.container))
			simpleHeader = null;
		super.onDestroy();
	}
}
