/*
 * Hosts ad views for a screen: it loads full-screen ads by unit id, skipping ids already recorded,
 * and remembers which sticky banners it carried. getFullScreenBanner checks isBannerShown, fetches
 * banner info through AdLoader, builds the ad with FullScreenBannerFactory, attaches a listener
 * wrapper and starts loading; the wrapper's onAdLoaded records the id through addFullScreenBanner.
 * saveBanner records sticky banners, and ids plus banner flags travel through FullScreenViewState
 * on save and restore, where restoreBanners adds fresh InAppBannerView children and calls load on
 * the content view.
 */
package com.dorritro.inappsdk.core.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.dorritro.inappsdk.R;
import com.dorritro.inappsdk.core.InAppSdk;
import com.dorritro.inappsdk.core.ui.fullscreen.FullScreenBanner;
import com.dorritro.inappsdk.core.ui.fullscreen.FullScreenBannerFactory;
import com.dorritro.inappsdk.core.ui.fullscreen.FullScreenViewState;
import com.dorritro.inappsdk.core.ui.fullscreen.InAppInterstitialAd;
import com.dorritro.inappsdk.core.ui.fullscreen.InAppReward;
import com.dorritro.inappsdk.core.ui.fullscreen.InAppRewardedAd;
import com.dorritro.inappsdk.core.ui.fullscreen.InAppRewardedInterstitialAd;
import com.dorritro.inappsdk.core.ui.fullscreen.InterstitialListener;
import com.dorritro.inappsdk.core.ui.fullscreen.RewardedInterstitialListener;
import com.dorritro.inappsdk.core.ui.fullscreen.RewardedListener;
import com.dorritro.inappsdk.core.web.AdLoader;
import com.dorritro.inappsdk.data.InAppPosition;
import com.dorritro.inappsdk.misc.InAppLogger;
import com.dorritro.inappsdk.misc.ViewHelpers;

public final class AdsContainerView extends FrameLayout {

    /**
     * Top margin of the sticky top banner, set only by saveBanner for STICKY_TOP and applied when
     * the banner is rebuilt.
     */
    private int topBannerMargin;
    /**
     * Whether sticky top or bottom banners were recorded; saveBanner sets them true and restore
     * copies them from saved state, after which restoreBanners rebuilds one view for each.
     */
    private boolean hasTopBanner;
    private boolean hasBottomBanner;
    /**
     * Comma-joined unit ids whose full-screen ad has loaded, with a leading comma, for example
     * ",u1,u2"; null until the first one.
     */
    private String shownIds;

    public AdsContainerView(@NonNull Context context) {
        super(context);
        init();
    }

    public AdsContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdsContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AdsContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // State saving is switched on so onSaveInstanceState runs; Android still saves a view's
        // own state only when the view has an id.
        setSaveEnabled(true);
    }

    /**
     * Does nothing for a recorded unit id. The id is recorded only once the ad reports it has
     * loaded, not when the request starts.
     */
    public void getFullScreenBanner(String unitId) {

        if (!isBannerShown(unitId)) {
            // Banner info arrives in the first callback; fetch failures are passed to
            // InAppLogger.logInApp.
            AdLoader.getBanner(getContext(), unitId, bannerInfo -> {
                // The factory builds the ad for the type in the banner info, and the switch casts
                // it to the matching class to attach a listener.
                FullScreenBanner banner = FullScreenBannerFactory.createFullScreenAdManagerBanner(getContext(), unitId, bannerInfo.getAdManagerType());

                switch (bannerInfo.getAdManagerType()) {
                    case INTERSTITIAL:
                        InAppInterstitialAd interstitialAd = (InAppInterstitialAd) banner;
                        // The app's listener from InAppSdk is wrapped, so loads are recorded even
                        // when that listener is null.
                        interstitialAd.setListener(wrapInterstitialListener(InAppSdk.getInterstitialListener(), unitId));
                        break;
                    case REWARDED_AD:
                        InAppRewardedAd rewardedAd = (InAppRewardedAd) banner;
                        rewardedAd.setListener(wrapRewardedListener(InAppSdk.getRewardedListener(), unitId));
                        break;
                    case REWARDED_INTERSTITIAL:
                        InAppRewardedInterstitialAd interstitialRewardedAd = (InAppRewardedInterstitialAd) banner;
                        interstitialRewardedAd.setListener(wrapRewardedInterstitialListener(InAppSdk.getRewardedInterstitialListener(), unitId));
                        break;
                    // Other types get no wrapper from this view, so their loads are not recorded
                    // by these listeners.
                    default:
                        break;
                }
                // Loading starts after the listener is set, so the wrapper sees the loaded
                // callback that records the id.
                banner.loadNext(bannerInfo);
            }, InAppLogger::logInApp);
        }
    }


    /**
     * Appends without a duplicate check: null becomes ",u1", then ",u1,u2"; adding u1 again gives
     * ",u1,u2,u1", which isBannerShown treats the same.
     */
    public void addFullScreenBanner(String unitId) {
        String localIds = shownIds == null ? "" : shownIds;
        shownIds = localIds + "," + unitId;
    }

    /**
     * Splits on commas and compares whole entries, so "u1" does not match "u12"; a null shownIds
     * is treated as empty.
     */
    public boolean isBannerShown(String unitId) {
        String localIds = shownIds == null ? "" : shownIds;
        String[] tmp = localIds.split(",");
        for (String id : tmp) {
            if (unitId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent state is wrapped so the FrameLayout's own state is kept next to the recorded
        // ids and banner flags.
        Parcelable superState = super.onSaveInstanceState();
        FullScreenViewState viewState = new FullScreenViewState(superState);
        viewState.setIds(shownIds);
        viewState.setTopMargin(topBannerMargin);
        viewState.setHasTopBanner(hasTopBanner);
        viewState.setHasBottomBanner(hasBottomBanner);
        return viewState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any other state type goes straight to the superclass and leaves every field here
        // untouched.
        if (!(state instanceof FullScreenViewState)) {
            super.onRestoreInstanceState(state);
        } else {
            FullScreenViewState viewState = (FullScreenViewState) state;
            shownIds = viewState.getIds();
            topBannerMargin = viewState.getTopMargin();
            hasTopBanner = viewState.getHasTopBanner();
            hasBottomBanner = viewState.getHasBottomBanner();
            // The superclass receives the state it saved itself, unwrapped from
            // FullScreenViewState.
            super.onRestoreInstanceState(viewState.getSuperState());

            //create snapshot banners if exists
            restoreBanners();
        }
    }

    /**
     * Records a sticky banner so it can be rebuilt after restore; only STICKY_TOP keeps a margin,
     * and other positions are ignored.
     */
    public final void saveBanner(InAppPosition position, int margin) {
        if (position == InAppPosition.STICKY_TOP) {
            topBannerMargin = margin;
            hasTopBanner = true;
        } else if (position == InAppPosition.STICKY_BOTTOM) {
            hasBottomBanner = true;
        }
    }

    private void restoreBanners() {
        // One InAppBannerView is added for each saved position: the top one with STICKY_TOP
        // gravity and the saved top margin, the bottom one with STICKY_BOTTOM gravity.
        if (hasTopBanner) {
            int gravity = ViewHelpers.convertGravityFromPosition(InAppPosition.STICKY_TOP);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity);
            lp.topMargin = topBannerMargin;
            InAppBannerView view = new InAppBannerView(getContext());
            view.setId(R.id.in_app_ads_top_id);
            addView(view, lp);
        }
        if (hasBottomBanner) {
            int gravity = ViewHelpers.convertGravityFromPosition(InAppPosition.STICKY_BOTTOM);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity);
            InAppBannerView view = new InAppBannerView(getContext());
            view.setId(R.id.in_app_ads_bottom_id);
            addView(view, lp);
        }

        // After the banners are re-added, the first child of this view's parent is searched for an
        // InContentView, whose load is called with two null arguments; nothing happens if the
        // parent is not a ViewGroup or no such view is found.
        if (getParent() instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) getParent();
            View content = vg.getChildAt(0);
            InContentView contentView = ViewHelpers.findInContentView(content);
            if (contentView != null) {
                contentView.load(null, null);
            }
        }
    }


    /**
     * Wraps the app's rewarded listener: every callback is forwarded when that listener is
     * non-null, and onAdLoaded first records the unit id, so isBannerShown turns true with or
     * without an app listener.
     */
    private RewardedListener wrapRewardedListener(RewardedListener clientListener, String inAppUnitId) {
        return new RewardedListener() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // Recording comes before forwarding, so the id is stored even if the app callback
                // throws.
                addFullScreenBanner(inAppUnitId);
                if (clientListener != null) {
                    clientListener.onAdLoaded(rewardedAd);
                }
            }

            @Override
            public void onUserEarnedRewardListener(InAppReward rewardItem) {
                if (clientListener != null) {
                    clientListener.onUserEarnedRewardListener(rewardItem);
                }
            }

            @Override
            public void onAdMetadataChanged(RewardedAd rewardedAd) {
                if (clientListener != null) {
                    clientListener.onAdMetadataChanged(rewardedAd);
                }
            }

            @Override
            public void onAdImpression() {
                if (clientListener != null) {
                    clientListener.onAdImpression();
                }
            }

            @Override
            public void onAdClicked() {
                if (clientListener != null) {
                    clientListener.onAdClicked();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (clientListener != null) {
                    clientListener.onAdDismissedFullScreenContent();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                if (clientListener != null) {
                    clientListener.onAdShowedFullScreenContent();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                if (clientListener != null) {
                    clientListener.onAdFailedToShowFullScreenContent(adError);
                }
            }

            @Override
            public void onLoadError(Throwable error) {
                if (clientListener != null) {
                    clientListener.onLoadError(error);
                }
            }
        };
    }


    /**
     * Same forwarding as the rewarded wrapper; both onAdLoaded overloads, for InterstitialAd and
     * AdManagerInterstitialAd, record the unit id.
     */
    private InterstitialListener wrapInterstitialListener(InterstitialListener clientListener, String inAppUnitId) {
        return new InterstitialListener() {
            @Override
            public void onAdLoaded(InterstitialAd rewardedAd) {
                addFullScreenBanner(inAppUnitId);
                if (clientListener != null) {
                    clientListener.onAdLoaded(rewardedAd);
                }
            }

            @Override
            public void onAdLoaded(AdManagerInterstitialAd rewardedAd) {
                addFullScreenBanner(inAppUnitId);
                if (clientListener != null) {
                    clientListener.onAdLoaded(rewardedAd);
                }
            }

            @Override
            public void onAdImpression() {
                if (clientListener != null) {
                    clientListener.onAdImpression();
                }
            }

            @Override
            public void onAdClicked() {
                if (clientListener != null) {
                    clientListener.onAdClicked();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (clientListener != null) {
                    clientListener.onAdDismissedFullScreenContent();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                if (clientListener != null) {
                    clientListener.onAdShowedFullScreenContent();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                if (clientListener != null) {
                    clientListener.onAdFailedToShowFullScreenContent(adError);
                }
            }

            @Override
            public void onLoadError(Throwable error) {
                if (clientListener != null) {
                    clientListener.onLoadError(error);
                }
            }
        };
    }

    /**
     * Same forwarding pattern for rewarded interstitial ads; only onAdLoaded records the unit id,
     * and reward and metadata callbacks pass through unchanged.
     */
    private RewardedInterstitialListener wrapRewardedInterstitialListener(RewardedInterstitialListener clientListener, String inAppUnitId) {
        return new RewardedInterstitialListener() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd rewardedAd) {
                addFullScreenBanner(inAppUnitId);
                if (clientListener != null) {
                    clientListener.onAdLoaded(rewardedAd);
                }
            }

            @Override
            public void onAdMetadataChanged(RewardedInterstitialAd rewardedAd) {
                if (clientListener != null) {
                    clientListener.onAdMetadataChanged(rewardedAd);
                }
            }

            @Override
            public void onUserEarnedRewardListener(InAppReward rewardItem) {
                if (clientListener != null) {
                    clientListener.onUserEarnedRewardListener(rewardItem);
                }
            }

            @Override
            public void onAdImpression() {
                if (clientListener != null) {
                    clientListener.onAdImpression();
                }
            }

            @Override
            public void onAdClicked() {
                if (clientListener != null) {
                    clientListener.onAdClicked();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (clientListener != null) {
                    clientListener.onAdDismissedFullScreenContent();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                if (clientListener != null) {
                    clientListener.onAdShowedFullScreenContent();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                if (clientListener != null) {
                    clientListener.onAdFailedToShowFullScreenContent(adError);
                }
            }

            @Override
            public void onLoadError(Throwable error) {
                if (clientListener != null) {
                    clientListener.onLoadError(error);
                }
            }
        };
    }
}
