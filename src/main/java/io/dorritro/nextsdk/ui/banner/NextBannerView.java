/*
 * Banner container that turns a loaded AdUnitDto into a NextBanner and shows it through an
 * InnerBannerView, acting as that view's NextAdListener. Data arrives through load() or
 * initDynamic. init builds the banner, stops for formats other than BANNER or DIRECT, and attaches
 * a GAM-sourced view. A failed load gets one AdMob retry when the dto enables AdMob; otherwise it
 * schedules a reload after the refresh interval. Successful loads also schedule reloads, and every
 * event is forwarded to the optional outer adListener.
 */
package io.dorritro.nextsdk.ui.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.dorritro.nextsdk.data.enums.AdSource;
import io.dorritro.nextsdk.data.enums.AdType;
import io.dorritro.nextsdk.data.enums.BannerPosition;
import io.dorritro.nextsdk.data.enums.BannerType;
import io.dorritro.nextsdk.data.model.banners.BidderBannerAd;
import io.dorritro.nextsdk.data.model.banners.NextBanner;
import io.dorritro.nextsdk.data.services.IDataService;
import io.dorritro.nextsdk.network.NextAdError;
import io.dorritro.nextsdk.network.dto.AdUnitDto;
import io.dorritro.nextsdk.ui.BaseAdContainer;
import io.dorritro.nextsdk.ui.NextAdListener;
import io.dorritro.nextsdk.utils.logging.LogType;
import io.dorritro.nextsdk.utils.logging.NextLogger;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class NextBannerView extends BaseAdContainer implements NextAdListener {

	protected int containerWidth = 0; // dynamic container width implementation

	private InnerBannerView adView;
	private NextAdListener adListener;
	/**
	 * Raised on each failure and lowered on each success, so it is a net count; failure handling
	 * stops retrying once it exceeds 9.
	 */
	protected int failsCount = 0;
	private NextBanner banner;
	private AdUnitDto dto;
	/**
	 * Reserves the banner's height while no ad is shown; hidden on load and shown again on failure
	 * unless collapsible.
	 */
	private final TextView placeholder = new TextView(getContext());
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AdType> allowed = Arrays.asList(AdType.BANNER, AdType.DIRECT);

	public NextBannerView(@NonNull Context context) {
		super(context);

	}

	public NextBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public NextBannerView(@NonNull Context context, String unitId) {
		super(context, unitId);
	}

	public NextBannerView(@NonNull Context context, String unitId, boolean collapsible) {
		super(context, unitId, collapsible);
	}

	public NextBannerView(@NonNull Context context, String unitId, boolean collapsible, IDataService dataService) {
		super(context, unitId, collapsible, dataService);
	}

	public NextBannerView(@NonNull Context context, boolean collapsible) {
		this(context, "", collapsible);
	}

	public NextBannerView(@NonNull Context context, String unitId, IDataService dataService) {
		super(context, unitId, dataService);
	}

	public void setAdListener(NextAdListener adListener) {
		this.adListener = adListener;
	}

	public void setContainerWidth(int containerWidth) {
		this.containerWidth = containerWidth;
	}

	public void initDynamic(AdUnitDto dto) {
		this.dto = dto;
		this.unitId = dto.getId();
		this.init();
		// Relies on init() having built banner from dto; padding goes on top for TOP and at the
		// bottom for any other position.
		if (banner.getPosition() == BannerPosition.TOP)
			this.setPadding(0, banner.getPadding(), 0, 0);
		else
			this.setPadding(0, 0, 0, banner.getPadding());

		this.setVisibility(VISIBLE);
	}

	public void init() {

		// Rebuilt before the format check, so banner reflects this dto even when the format is
		// rejected and no view is attached.
		banner = new NextBanner(dto);

		if(!allowed.contains(banner.getFormat())) return;

		// The previous inner view is destroyed before it is replaced.
		if (adView != null) adView.destroy();
		adView = new InnerBannerView(getContext(), new BidderBannerAd(dto), this, AdSource.GAM, containerWidth, this);

		attachBanner(adView);
	}

	@Override
	protected void onDataLoaded(AdUnitDto body) {
		this.dto = body;
		this.init();
	}

	@Override
	public void onAdLoadFail(NextAdError error) {
		failsCount++;

		if (!collapsible)
			placeholder.setVisibility(VISIBLE);

		isBidderAdLoaded = false;

		if (adListener != null) adListener.onAdLoadFail(error);

		// Ten net failures give failsCount 10, which stops here, so neither a fallback nor a
		// reload is attempted.
		if (failsCount > 9) return;

		boolean hasAdmobAds =
				dto != null
						&& dto.getAdmobData() != null
						&& dto.getAdmobData().isEnabled();

		// A failed AdMob view, or a dto without enabled AdMob, falls back to a timed reload.
		// Otherwise, including when there is no current view, a new AdMob-sourced view is tried
		// once.
		if (adView != null && (adView.getSource() == AdSource.ADMOB || !hasAdmobAds)) {
			if (banner.getRefreshInterval() <= 0) return;
			this.scheduleReload();
		} else {
			if (adView != null) adView.destroy();
			this.adView = new InnerBannerView(getContext(), new BidderBannerAd(dto), this, AdSource.ADMOB, containerWidth, this);
			attachBanner(adView);
		}
	}

	public void addPlaceholder() {
		if (collapsible) return;

		// Anchored banners use a fixed 50, others the banner's height; the value is scaled by
		// display density, e.g. 50 at density 2.0 gives 100 px.
		int height = banner.getSizeType() == BannerType.ANCHORED ? 50 : banner.getHeight();
		float scale = getContext().getResources().getDisplayMetrics().density;
		int finalHeight = (int) (height * scale);
		addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, finalHeight));
		placeholder.setVisibility(VISIBLE);
	}

	public void attachBanner(InnerBannerView bannerView) {
		// Clearing all children first leaves only the placeholder and the new view; addPlaceholder
		// adds nothing when collapsible.
		removeAllViews();
		addPlaceholder();

		if (bannerView == null) return;

		addView(bannerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		bannerView.loadAd();
	}

	public void scheduleReload() {
		long startScheduleDate = System.currentTimeMillis();
		// The refresh interval is in seconds (30 waits 30000 ms). A reload that fires after the
		// view is detached does nothing, and destroy() removes pending ones.
		handler.postDelayed(() -> {

			if (!isAttachedToWindow()) return;

			long elapsed = System.currentTimeMillis() - startScheduleDate;
			this.log(String.format(Locale.US, "Reload banner %s. Configured refresh time: %d seconds. Load started after time in millis: %d", banner.getId(), banner.getRefreshInterval(), elapsed), LogType.REFRESH);
			// Refetches the unit data, which leads back to onDataLoaded and a fresh inner view.
			load();
		}, (long) banner.getRefreshInterval() * 1000);
	}

	@Override
	public void destroy() {
		// Cancels pending reloads before destroying the inner view, so none fires afterwards.
		handler.removeCallbacksAndMessages(null);
		if (adView == null) return;
		adView.destroy();
		this.log("successfully destroyed");
	}

	public void pause() {
		if (adView == null) return;
		adView.pause();
		this.log("successfully paused");
	}

	public void resume() {
		if (adView == null) return;
		adView.resume();
		this.log("successfully resumed");
	}

	@Override
	public void onAdLoaded(BaseAdContainer adContainer) {

		placeholder.setVisibility(GONE);
		failsCount--;
		this.log("loaded");
		isBidderAdLoaded = true;
		if (adListener != null) adListener.onAdLoaded(adContainer);

		// A refresh interval of zero or less turns off periodic refresh.
		if (banner.getRefreshInterval() <= 0) return;

		scheduleReload();
	}

	@Override
	public void onAdClicked() {
		if (adListener == null) return;
		adListener.onAdClicked();
	}

	@Override
	public void onAdClosed() {
		if (adListener == null) return;
		adListener.onAdClosed();
	}

	@Override
	public void onAdImpression() {
		if (adListener == null) return;
		adListener.onAdImpression();
	}

	@Override
	public void onAdOpened() {
		if (adListener == null) return;
		adListener.onAdOpened();
	}

	private void log(String message, LogType logType) {

		// Skipped until a banner exists, since the message is built from its format and id.
		if (banner == null) return;

		String finalMessage = banner.getFormat() + " " + banner.getId() + " " + message;
		NextLogger.log(finalMessage, logType, getContext().getPackageName());
	}

	private void log(String message) {
		this.log(message, LogType.APP);
	}
}
