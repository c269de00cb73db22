/*
 * Inserts ad banners into content wrapped by this view, once the banner configuration arrives in
 * onInAppBannerLoaded. For text content, it finds paragraph breaks in a child TextView, thins them
 * out by inject period and count, and reserves vertical space at each one with a SpaceSpan. After
 * layout, it overlays banner child views over those gaps. For list content, it switches the
 * RecyclerView's InAppAdapter into simple or native mode. A main-looper handler posts this object
 * as a Runnable to refresh banners periodically, and destroy stops that loop.
 */
package com.dorritro.inappsdk.core.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.dorritro.inappsdk.core.adapters.InAppAdapter;
import com.dorritro.inappsdk.core.web.AdLoader;
import com.dorritro.inappsdk.core.web.AdManagerHelper;
import com.dorritro.inappsdk.core.web.AdSource;
import com.dorritro.inappsdk.core.web.BannerRepository;
import com.dorritro.inappsdk.core.web.NativeLoader;
import com.dorritro.inappsdk.data.InAppBanner;
import com.dorritro.inappsdk.data.InAppType;
import com.dorritro.inappsdk.misc.PeriodInjectHelper;
import com.dorritro.inappsdk.misc.ViewHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * It renders In-App banner component into a layout.
 */
public class InContentView extends BaseInAppView implements BannerRepository, Runnable {
    /**
     * Marks a paragraph end. findSpanPlaces records the second newline of each match as a banner
     * place.
     */
    private static final String PARAGRAPH_SUFFIX = ".\n\n";
    /**
     * Posts this object's run on the main thread; every periodic refresh goes through this
     * handler.
     */
    private Handler reloadHandler = new Handler(Looper.getMainLooper());

    /**
     * Set only by destroy. run checks it, so a refresh posted later from a loader callback still
     * does nothing.
     */
    private boolean destroyed = false;

    private boolean lazyLoad = false;

    /**
     * Both stay null until a banner is loaded, and filterSpanPlaces reads them through the
     * getters.
     */
    private Integer injectPeriod = null;
    private Integer injectCount = null;

    public InContentView(@NonNull Context context) {
        super(context);
    }

    public InContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public Integer getInjectPeriod() {
        return injectPeriod;
    }

    public Integer getInjectCount() {
        return injectCount;
    }

    public boolean isLazyLoad() {
        return lazyLoad;
    }

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    @Override
    public boolean isBetweenArticles() {
        return super.isBetweenArticles();
    }

    @Override
    public void setBetweenArticles(boolean betweenArticles) {
        super.setBetweenArticles(betweenArticles);
    }

    @Override
    public long getRefreshRate() {
        return super.getRefreshRate();
    }

    @Override
    public void setRefreshRate(long refreshRate) {
        super.setRefreshRate(refreshRate);
    }

    @Override
    void pause() {

    }

    @Override
    void resume() {

    }

    @Override
    void destroy() {
        // removeCallbacks drops the refresh that is already queued. The flag covers refreshes that
        // async loader callbacks post afterwards.
        destroyed = true;
        reloadHandler.removeCallbacks(this);
    }

    /**
     * Picks the refresh path by mode. Each path posts itself again unless it exits early.
     */
    @Override
    public void run() {
        if (destroyed) {
            return;
        }
        if (isBetweenArticles()) {
            refreshNativeAds();
        } else {
            refreshTextAds();
        }
    }

    @Override
    public void onInAppBannerLoaded(InAppBanner inAppBanner) {
        super.onInAppBannerLoaded(inAppBanner);
        // Copied before branching so that filterSpanPlaces sees this banner's period and count
        // when placing text banners.
        this.lazyLoad = inAppBanner.isLazyLoadEnabled();
        this.injectCount = inAppBanner.getInjectCount();
        this.injectPeriod = inAppBanner.getInjectPeriod();
        if (inAppBanner.isBetweenArticles()) {
            // List mode works only if a RecyclerView holds an InAppAdapter, as setContent(adapter)
            // installs. Otherwise it returns silently.
            RecyclerView rv = ViewHelpers.findRecyclerView(this);
            RecyclerView.Adapter adapter = null;
            if (rv != null) {
                adapter = rv.getAdapter();
            }
            if (!(adapter instanceof InAppAdapter)) {
                return;
            }
            InAppAdapter inAppAdapter = (InAppAdapter) adapter;
            if (rv.getAdapter() == null) {
                return;
            }
            if (inAppBanner.getAdManagerType() == InAppType.BANNER) {
                // Uses simple mode if the ad manager check passes or the AdMob type is BANNER. In
                // that case no refresh is scheduled here. Native mode schedules one only for a
                // positive refresh rate.
                AdManagerHelper.testAdManager(getContext(), inAppBanner, isSupported -> {
                    if (isSupported || inAppBanner.getAdmobType() == InAppType.BANNER) {
                        inAppAdapter.setSimpleMode(inAppBanner);
                    } else {
                        inAppAdapter.setNativeMode(inAppBanner);
                        if (getRefreshRate() > 0) {
                            reloadHandler.postDelayed(this, getRefreshRate());
                        }
                    }
                });
            } else if (inAppBanner.getAdManagerType() == InAppType.NATIVE) {
                inAppAdapter.setNativeMode(inAppBanner);
                if (getRefreshRate() > 0) {
                    reloadHandler.postDelayed(this, getRefreshRate());
                }
            }
        } else {
            // Text mode needs a TextView inside this view. The banners are placed against the text
            // it holds at this moment.
            TextView textView = ViewHelpers.findTextView(this);
            if (textView == null) {
                return;
            }
            // With lazy load the banner's own ad refresh rate is zeroed. Reloading then happens
            // only through this view's handler below, and only with a positive getRefreshRate().
            if (inAppBanner.isLazyLoadEnabled()) {
                inAppBanner.setAdRefreshRate(0);
            }
            if (inAppBanner.getAdManagerType() == InAppType.BANNER) {
                AdManagerHelper.testAdManager(getContext(), inAppBanner, isSupported -> {
                    if (isSupported) {
                        setTextSimpleMode(textView, inAppBanner);
                    } else if (inAppBanner.getAdmobType() == InAppType.BANNER) {
                        setTextSimpleMode(textView, inAppBanner);
                    } else {
                        setTextNativeMode(textView, inAppBanner);
                    }
                    if (inAppBanner.isLazyLoadEnabled() && getRefreshRate() > 0) {
                        reloadHandler.postDelayed(this, getRefreshRate());
                    }
                });
            } else if (inAppBanner.getAdManagerType() == InAppType.NATIVE) {
                setTextNativeMode(textView, inAppBanner);
                if (inAppBanner.isLazyLoadEnabled() && getRefreshRate() > 0) {
                    reloadHandler.postDelayed(this, getRefreshRate());
                }
            }
        }
    }

    /**
     * Set regular text-based content. Please make sure that there are blank lines and dot characters in text.
     * @param text
     */
    public final void setContent(String text) {
        // Spans and banners are produced only when a banner is loaded. Text set here is plain, and
        // the banner children already added stay as they are.
        TextView textView = ViewHelpers.findTextView(this);
        if (textView == null) {
            throw new IllegalStateException("You must wrap TextView in InContentView and therefore call setContent(text)");
        }
        textView.setText(text);
    }

    /**
     * Set content in a standard recycler-view adapter
     */
    @SuppressWarnings("unchecked")
    public final void setContent(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        // Wrapping lets onInAppBannerLoaded find an InAppAdapter and switch its mode. With no
        // RecyclerView this does nothing.
        RecyclerView rv = ViewHelpers.findRecyclerView(this);
        if (rv != null) {
            rv.setAdapter(new InAppAdapter(adapter, this));
        }
    }


    @Override
    public void getBanner(SuccessBothListener successListener, ErrorCodeListener errorListener) {
        // Two steps: fetch the banner configuration for this unit id, then load a native ad for
        // it. On success the listener gets both. A configuration error is reported as code 0. A
        // native load error passes its own code and ignores nextSource.
        AdLoader.getBanner(getContext(), getInAppUnitId(), inAppBanner -> {
            NativeLoader.loadNative(getContext(), inAppBanner, new NativeLoader.SuccessListener() {
                @Override
                public void onSuccess(NativeAd nativeAd) {
                    successListener.onSuccess(nativeAd, inAppBanner);
                }
            }, new NativeLoader.ErrorListener() {
                @Override
                public void onError(int error, AdSource nextSource) {
                    errorListener.onError(error);
                }
            });
        }, error -> {
            if (errorListener != null) {
                errorListener.onError(0);
            }
        });
    }

    /**
     * These early returns do not repost, so refreshing stops if the list, its layout manager or
     * native mode is gone.
     */
    private void refreshNativeAds() {
        RecyclerView recyclerView = ViewHelpers.findRecyclerView(this);
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (recyclerView.getLayoutManager() == null || !(adapter instanceof InAppAdapter)) {
            return;
        }
        final InAppAdapter inAppAdapter = (InAppAdapter) adapter;
        if (!inAppAdapter.isNativeMode()) {
            return;
        }
        final List<Integer> visiblePositions = ViewHelpers.getVisiblePositions(recyclerView);
        if (visiblePositions.isEmpty()) {
            // With nothing visible yet, it only reschedules and tries again after one refresh
            // interval.
            reloadHandler.postDelayed(this, getRefreshRate());
            return;
        }
        // Asks for one banner per visible position. Whatever native ads load are applied to those
        // positions, and the refresh is reposted in every callback branch.
        AdLoader.getBannerInContext(getContext(), getInAppUnitId(), visiblePositions.size(), new AdLoader.SuccessInAppBanners() {
            @Override
            public void onSuccess(List<InAppBanner> inAppBanners) {
                final List<NativeAd> nativeAds = new ArrayList<>();
                if(!inAppBanners.isEmpty()) {
                    NativeLoader.loadNative(getContext(), inAppBanners, inAppBanners.size(), nativeAds, () -> {
                        // The adapter gets its own list, separate from the one the loader filled.
                        List<NativeAd> nativeAdsCopy = new ArrayList<>(nativeAds);
                        if (!nativeAdsCopy.isEmpty()) {
                            inAppAdapter.updateNativeItems(visiblePositions, nativeAdsCopy);
                        }
                        reloadHandler.postDelayed(InContentView.this, getRefreshRate());
                    });
                } else {
                    reloadHandler.postDelayed(InContentView.this, getRefreshRate());
                }
            }
        });

    }

    private void setTextSimpleMode(TextView textView, InAppBanner inAppBanner) {
        removeAllBanners();
        // Converts the banner height from dp to pixels. For example, 250 dp at density 2.0 gives
        // 500 px of reserved space.
        int heightInPixels = (int) (inAppBanner.getHeight() * getContext().getResources().getDisplayMetrics().density);
        String textContent = textView.getText().toString();

        setTextContentWithSpans(textView, textContent, inAppBanner, heightInPixels, false);

    }

    private void setTextNativeMode(TextView textView, InAppBanner inAppBanner) {
        removeAllBanners();
        String textContent = textView.getText().toString();

        // A throwaway native view is measured at this view's width with unspecified height to
        // learn how much space to reserve. Before this view is first measured, that width is 0.
        InAppNativeBannerView temporaryBanner = new InAppNativeBannerView(getContext(), inAppBanner.getNativeSize());
        temporaryBanner.measure(MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setTextContentWithSpans(textView, textContent, inAppBanner, temporaryBanner.getMeasuredHeight(), true);

    }

    private void setTextContentWithSpans(TextView textView, String textContent, InAppBanner inAppBanner, int heightInPixels, boolean isNativeMode) {
        // Waits for the next pre-draw so the TextView has a layout. The listener removes itself so
        // placement runs once.
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                float bottom = textView.getPaint().getFontMetrics().bottom;
                float top = textView.getPaint().getFontMetrics().top;
                // Vertical nudge below a line's baseline. For example, top -40 and bottom 10 give
                // (10+40)/2 = 25, then 10 + 25/2 = 22.5, which becomes 22 px of top margin.
                float offset = (bottom - top) / 2;
                offset = bottom + Math.abs(offset) / 2;
                List<Integer> spanPlaces = findSpanPlaces(textContent);
                // Spans and banner offsets both come from the same filtered list, so each banner
                // lands on a reserved gap.
                spanPlaces = filterSpanPlaces(spanPlaces, inAppBanner);
                addSpans(textView, textContent, heightInPixels, spanPlaces);
                List<Integer> bannerPlaces = getLineOffsetsForBanner(textView, spanPlaces);
                addAdsViews(inAppBanner, heightInPixels, isNativeMode, offset, bannerPlaces);
                return true;
            }
        });
    }

    /**
     * Keeps place i when PeriodInjectHelper accepts i for the inject period and the count limit
     * isn't reached yet. For example, with inject count 2 and five accepted places, only the first
     * two are kept. The limit applies only when both the banner's and this view's inject count are
     * non-null.
     */
    private List<Integer> filterSpanPlaces(List<Integer> lineOffsetsForBanner, InAppBanner inAppBanner) {
        List<Integer> finalList = new ArrayList<>();
        int counter = 0;
        for (int i = 0; i < lineOffsetsForBanner.size(); i++) {
            final Integer offset = lineOffsetsForBanner.get(i);
            boolean isPeriod = PeriodInjectHelper.checkPeriodInject(i, getInjectPeriod());
            final boolean isCountResolved = getInjectCount() != null && counter >= getInjectCount();
            if((inAppBanner.getInjectCount() == null || !isCountResolved) && isPeriod) {
                finalList.add(offset);
                counter++;
            }
        }
        return finalList;
    }

    /**
     * Each span covers the single newline at a place and adds heightInPixels below that line.
     * Setting the builder replaces the TextView's text.
     */
    private void addSpans(TextView textView, String textContent, int heightInPixels, List<Integer> spanPlaces) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textContent);
        for (final Integer place: spanPlaces) {
            builder.setSpan(new SpaceSpan(heightInPixels), place, place + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }

    /**
     * For example, in "A.\n\nB" the match is at 1, index becomes 4, and 3 (the second newline) is
     * recorded.
     */
    private List<Integer> findSpanPlaces(String textContent) {
        final List<Integer> placesForAds = new ArrayList<>();
        int index = textContent.indexOf(PARAGRAPH_SUFFIX);
        while (index != -1) {
            index += PARAGRAPH_SUFFIX.length();
            placesForAds.add(index -1);
            index = textContent.indexOf(PARAGRAPH_SUFFIX, index);
        }
        return placesForAds;
    }

    /**
     * Finds, for each line, the first place inside its inclusive range [lineStart, lineEnd] and
     * records that line's baseline from getLineBounds. The set keeps a place that sits on the
     * boundary between two lines from producing two banners. Since the inner loop breaks, each
     * line yields at most one banner, so the result can be shorter than the input.
     */
    private List<Integer> getLineOffsetsForBanner(TextView textView, List<Integer> placesForAds) {
        List<Integer> lineOffsets = new ArrayList<>();
        int lineCount = textView.getLineCount();
        Set<Integer> placesUsedForInjecting = new HashSet<>();
        for (int i = 0; i < lineCount; i++) {
            int lineStart = textView.getLayout().getLineStart(i);
            int lineEnd = textView.getLayout().getLineEnd(i);
            for (Integer offset : placesForAds) {
                if (lineStart <= offset && lineEnd >= offset) {
                    if (!placesUsedForInjecting.contains(offset)) {
                        placesUsedForInjecting.add(offset);
                        lineOffsets.add(textView.getLineBounds(i, null));
                    }
                    break;
                }
            }
        }
        return lineOffsets;
    }

    /**
     * Every child that is not a TextView is treated as an earlier banner, so repeated loads do not
     * stack banners.
     */
    private void removeAllBanners() {
        List<Integer> indexesToRemove = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof TextView)) {
                indexesToRemove.add(i);
            }
        }
        // Remove from the end so that earlier indexes stay valid
        for (int i = indexesToRemove.size() - 1; i >= 0; i--) {
            removeViewAt(indexesToRemove.get(i));
        }
    }

    /**
     * Each banner spans the full width, is heightInPixels tall, and sits at a line baseline plus
     * the font offset. The view is added before it receives the banner configuration.
     */
    private void addAdsViews(InAppBanner inAppBanner, int heightInPixels, boolean isNativeMode, float offset, List<Integer> bannerPlaces) {
        Context context = getContext();
        Resources resources = context.getResources();
        for (Integer offsetBanner : bannerPlaces) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightInPixels);
            layoutParams.topMargin = offsetBanner + (int) offset;
            if (isNativeMode) {
                InAppNativeBannerView bannerView = new InAppNativeBannerView(context, inAppBanner.getNativeSize());
                addView(bannerView, layoutParams);
                bannerView.onInAppBannerLoaded(inAppBanner);
            } else {
                // A simple banner gets its own dp-to-pixel size from the configuration,
                // independent of the layout height passed in.
                int widthInPixels = (int) (inAppBanner.getWidth() * resources.getDisplayMetrics().density);
                int finalHeightInPixels = (int) (inAppBanner.getHeight() * resources.getDisplayMetrics().density);

                InAppSimpleBannerView bannerView = new InAppSimpleBannerView(context, widthInPixels, finalHeightInPixels);
                addView(bannerView, layoutParams);
                bannerView.onInAppBannerLoaded(inAppBanner);
            }
        }
    }

    private void refreshTextAds() {
        // The ScrollView is looked up from the parent. Without one this returns without reposting,
        // so text refreshing stops.
        ScrollView scrollView = ViewHelpers.findScrollView(getParent());
        if (scrollView == null) {
            return;
        }

        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            InAppNativeBannerView nativeView = null;
            InAppSimpleBannerView simpleView = null;
            if (child instanceof InAppNativeBannerView || child instanceof  InAppSimpleBannerView) {
                // Only banners with some part currently visible reload their ad. Banners off
                // screen keep their old one.
                if(child.getLocalVisibleRect(scrollBounds)) {
                    if (child instanceof InAppNativeBannerView) {
                        nativeView = (InAppNativeBannerView)child;
                    }
                    if (child instanceof InAppSimpleBannerView) {
                        simpleView = (InAppSimpleBannerView)child;
                    }
                    if (nativeView != null) {
                        nativeView.reloadAd();
                    }
                    if (simpleView != null) {
                        simpleView.reloadAd();
                    }
                }
            }
        }
        reloadHandler.postDelayed(this, getRefreshRate());
    }
}
