/*
 * Fills a NativeAdView's asset views from a NativeAd and registers them with that view. Views are
 * found by fixed ids, and any id missing from the template is skipped. When the ad lacks an asset,
 * the helpers hide its view. Text, button, rating and media become INVISIBLE and keep their space,
 * while the icon becomes GONE and collapses. Assets are filled and views registered before
 * setNativeAd is called last.
 */
package io.dorritro.nextsdk.ui.nativeads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import io.dorritro.nextsdk.R;
import io.dorritro.nextsdk.utils.logging.NextLogger;

class NativeAdHelper {
    /**
     * layout must already contain the inflated template; a view whose id is absent is registered
     * as null.
     */
    public static void populate(@NonNull NativeAd bAd, @NonNull NativeAdView layout) {
        FrameLayout mediaPlaceholder = layout.findViewById(R.id.ad_media);
        TextView headlineView = layout.findViewById(R.id.ad_headline);
        TextView bodyView = layout.findViewById(R.id.ad_body);
        Button callToActionView = layout.findViewById(R.id.ad_call_to_action);
        ImageView iconView = layout.findViewById(R.id.ad_app_icon);
        TextView priceView = layout.findViewById(R.id.ad_price);
        RatingBar starsView = layout.findViewById(R.id.ad_stars);
        TextView storeView = layout.findViewById(R.id.ad_store);
        TextView advertiserView = layout.findViewById(R.id.ad_advertiser);
        populateText(headlineView, bAd.getHeadline());
        populateText(bodyView, bAd.getBody());
        populateText(storeView, bAd.getStore());
        populateText(priceView, bAd.getPrice());
        populateText(advertiserView, bAd.getAdvertiser());
        populateImage(iconView, bAd.getIcon());
        populateAction(callToActionView, bAd.getCallToAction());
        populateRating(starsView, bAd.getStarRating());
        populateMedia(mediaPlaceholder, bAd.getMediaContent(), layout);

        // Registering asset views lets the Google Mobile Ads SDK attribute clicks and impressions
        // on them, and the SDK expects this before setNativeAd.
        layout.setHeadlineView(headlineView);
        layout.setBodyView(bodyView);
        layout.setIconView(iconView);
        layout.setCallToActionView(callToActionView);
        layout.setStarRatingView(starsView);
        layout.setStoreView(storeView);
        layout.setPriceView(priceView);
        layout.setAdvertiserView(advertiserView);
        layout.setNativeAd(bAd);
    }

    private static void populateMedia(FrameLayout target, @Nullable MediaContent media, @NonNull NativeAdView layout) {
        if (target == null) return;
        if (media == null) {
            NextLogger.warn("No media content for native ad");
            target.setVisibility(View.INVISIBLE);
            return;
        }
        target.setVisibility(View.VISIBLE);
        // The MediaView is created at runtime inside the placeholder and registered with
        // setMediaView so the SDK renders the media content there.
        MediaView mediaView = new MediaView(target.getContext());
        mediaView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        target.addView(mediaView);
        mediaView.setMediaContent(media);
        layout.setMediaView(mediaView);
    }

    private static void populateRating(RatingBar target, @Nullable Double rating) {
        if (target == null) return;
        if (rating == null) {
            target.setVisibility(View.INVISIBLE);
            return;
        }
        target.setVisibility(View.VISIBLE);
        // The SDK reports the rating as a Double, while RatingBar takes a float.
        target.setRating(rating.floatValue());
    }

    private static void populateAction(Button target, @Nullable String buttonText) {
        if (target == null) return;
        if (buttonText == null) {
            target.setVisibility(View.INVISIBLE);
            return;
        }
        target.setVisibility(View.VISIBLE);
        target.setText(buttonText);
    }

    private static void populateImage(ImageView target, @Nullable NativeAd.Image adImage) {
        if (target == null) return;
        if (adImage == null) {
            // Unlike the other assets, a missing icon collapses its space instead of keeping it.
            target.setVisibility(View.GONE);
            return;
        }
        target.setVisibility(View.VISIBLE);
        target.setImageDrawable(adImage.getDrawable());
    }

    private static void populateText(TextView target, @Nullable String text) {
        if (target == null) return;
        if (text == null) {
            target.setVisibility(View.INVISIBLE);
            return;
        }
        target.setVisibility(View.VISIBLE);
        target.setText(text);
    }
}
