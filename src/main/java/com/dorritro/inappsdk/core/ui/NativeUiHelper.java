/*
 * Binds a loaded native ad's assets into a layout with fixed view ids and registers each asset
 * view with the NativeAdView found as ad_view. With a null ad, it hides the ad container and shows
 * the placeholder instead. Every other asset view is optional. A missing asset leaves its view
 * INVISIBLE; the icon instead becomes GONE, and the stars follow hideStars. The layout must
 * contain ad_view, since its children are looked up before any null check, even when the ad is
 * null. setNativeAd is called last, after all asset views are registered.
 */
package com.dorritro.inappsdk.core.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dorritro.inappsdk.R;

public class NativeUiHelper {

    /**
     * hideStars decides only how a missing star rating is hidden: GONE frees its space, while
     * INVISIBLE keeps it.
     */
    @SuppressWarnings("ConstantConditions")
    public static void initNative(View root, boolean hideStars, NativeAd nativeAd) {

        MediaView media = root.findViewById(R.id.ad_media);
        TextView price = root.findViewById(R.id.ad_price);
        TextView store = root.findViewById(R.id.ad_store);
        View adContainer = root.findViewById(R.id.ad_container);
        TextView nativeAdvertiser = root.findViewById(R.id.ad_advertiser);
        View nativePlaceHolder = root.findViewById(R.id.placeholder);
        NativeAdView notInstalledAdView = root.findViewById(R.id.ad_view);
        View headline = notInstalledAdView.findViewById(R.id.ad_headline);
        View body = notInstalledAdView.findViewById(R.id.ad_body);
        View callToAction = notInstalledAdView.findViewById(R.id.ad_call_to_action);
        View icon = notInstalledAdView.findViewById(R.id.ad_app_icon);
        View stars = notInstalledAdView.findViewById(R.id.ad_stars);

        // Returns before any asset is bound, so the placeholder stays showing until an ad arrives.
        if (nativeAd == null) {
            if (adContainer != null) {
                adContainer.setVisibility(View.INVISIBLE);
            }
            if (nativePlaceHolder != null) {
                nativePlaceHolder.setVisibility(View.VISIBLE);
            }
            return;
        } else {
            if (adContainer != null) {
                adContainer.setVisibility(View.VISIBLE);
            }
            if (nativePlaceHolder != null) {
                nativePlaceHolder.setVisibility(View.GONE);
            }
        }

        if (media != null) {
            if (nativeAd.getMediaContent() != null) {
                media.setMediaContent(nativeAd.getMediaContent());
            }
            // The media view is registered even when the ad has no media content to set.
            notInstalledAdView.setMediaView(media);
        }

        if (headline != null) {
            headline.setVisibility(nativeAd.getHeadline() == null ? View.INVISIBLE : View.VISIBLE);
            if (nativeAd.getHeadline() != null) {
                ((TextView)headline).setText(nativeAd.getHeadline());
            }
            notInstalledAdView.setHeadlineView(headline);
        }

        if (body != null) {
            body.setVisibility(nativeAd.getBody() == null ? View.INVISIBLE : View.VISIBLE);
            if (nativeAd.getBody() != null) {
                ((TextView)body).setText(nativeAd.getBody());
            }
            notInstalledAdView.setBodyView(body);
        }

        if (callToAction != null) {
            callToAction.setVisibility(nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);
            if (nativeAd.getCallToAction() != null ) {
                ((Button)callToAction).setText(nativeAd.getCallToAction());
            }
            notInstalledAdView.setCallToActionView(callToAction);
        }

        if (icon != null) {
            icon.setVisibility(nativeAd.getIcon() == null ? View.GONE : View.VISIBLE);
            if (nativeAd.getIcon() != null) {
                NativeAd.Image imageIcon = nativeAd.getIcon();
                ((ImageView)icon).setImageDrawable(imageIcon.getDrawable());
            }
            notInstalledAdView.setIconView(icon);
        }

        if (price != null) {
            price.setVisibility(nativeAd.getPrice() == null ? View.INVISIBLE : View.VISIBLE);
            if (nativeAd.getPrice() != null) {
                price.setText(nativeAd.getPrice());
            }
            notInstalledAdView.setPriceView(price);
        }

        if (store != null) {
            store.setVisibility(nativeAd.getStore() == null ? View.INVISIBLE : View.VISIBLE);
            if (nativeAd.getStore() != null) {
                store.setText(nativeAd.getStore());
            }
            notInstalledAdView.setStoreView(store);
        }

        if (stars != null) {
            if (nativeAd.getStarRating() == null) {
                stars.setVisibility(hideStars ? View.GONE : View.INVISIBLE);
            } else {
                ((RatingBar)stars).setRating(new Float(nativeAd.getStarRating()));
                stars.setVisibility(View.VISIBLE);
            }
            notInstalledAdView.setStarRatingView(stars);
        }

        if (nativeAdvertiser != null)
        {
            nativeAdvertiser.setVisibility(nativeAd.getAdvertiser() != null ? View.VISIBLE : View.INVISIBLE);
            if (nativeAd.getAdvertiser() != null)  {
                nativeAdvertiser.setText(nativeAd.getAdvertiser());
            }
            notInstalledAdView.setAdvertiserView(nativeAdvertiser);
        }

        // Registering the ad after the asset views lets the NativeAdView associate it with every
        // view set above.
        notInstalledAdView.setNativeAd(nativeAd);
    }
}
