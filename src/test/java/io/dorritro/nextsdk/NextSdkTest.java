package io.dorritro.nextsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.fendelin.hebrewcalendar2.StartExample;
import com.fendelin.hebrewcalendar2.activities.MainActivity;
import com.google.gson.Gson;

import io.dorritro.nextsdk.data.enums.AdSource;
import io.dorritro.nextsdk.data.enums.BannerPosition;
import io.dorritro.nextsdk.data.enums.EventType;
import io.dorritro.nextsdk.data.enums.NativeType;
import io.dorritro.nextsdk.network.NextAdError;
import io.dorritro.nextsdk.network.callbacks.FetchListener;
import io.dorritro.nextsdk.network.dto.AdUnitDto;
import io.dorritro.nextsdk.network.services.FetchService;
import io.dorritro.nextsdk.ui.NextAdListener;
import io.dorritro.nextsdk.ui.banner.DirectAdView;
import io.dorritro.nextsdk.ui.banner.NextBannerView;
import io.dorritro.nextsdk.ui.fullscreen.interstitial.InterstitialAdListener;
import io.dorritro.nextsdk.ui.fullscreen.interstitial.InterstitialAdProvider;
import io.dorritro.nextsdk.ui.fullscreen.interstitial.NextInterstitialAd;
import io.dorritro.nextsdk.ui.nativeads.InnerNativeView;
import io.dorritro.nextsdk.ui.nativeads.NextNativeAdOptions;
import io.dorritro.nextsdk.ui.nativeads.NextNativeView;
import io.dorritro.nextsdk.utils.logging.NextLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

/** The in-tree ad SDK, as its README example starts it from the app's main screen, against its stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NextSdkTest {

    /** Lets the SDK's network threads and the main looper run until [done] holds (bounded: the calendar keeps posting frames). */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** What the stand-in server has kept at [path]. */
    private static JSONArray kept(String path) throws Exception {
        try (InputStream in = new URL("https://api.sample-ads.example" + path).openStream()) {
            return new JSONArray(new String(in.readAllBytes()));
        }
    }

    /** Collects the failures a banner reports. */
    private static final class Failures implements NextAdListener {
        final List<NextAdError> errors = new ArrayList<>();

        @Override
        public void onAdLoadFail(NextAdError error) {
            errors.add(error);
        }
    }

    /** The messages of the error reports that Rollbar's server (its stand-in) has received. */
    private static List<String> reported() throws Exception {
        List<String> messages = new ArrayList<>();
        try (InputStream in = new URL("https://api.rollbar.com/api/1/item/").openStream()) {
            JSONArray items = new JSONArray(new String(in.readAllBytes()));
            for (int i = 0; i < items.length(); i++) {
                JSONObject message = items.getJSONObject(i).getJSONObject("data").getJSONObject("body").optJSONObject("message");
                if (message != null) messages.add(message.getString("body"));
            }
        }
        return messages;
    }

    @Before
    public void defaultSwitches() {
        NextSdk.INSTANCE.setLoggingDisabled(true);
        NextSdk.INSTANCE.setCrashReportsDisabled(false);
        // As the README's example: the SDK is initialised before its ads are used.
        NextSdk.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void initialiseReachesItsListenerAndTheSwitchesSteerTheLogs() throws Exception {
        MainActivity main = StartExample.startToMainScreen().get();
        boolean[] done = {false};
        NextSdk.initialize(main, status -> done[0] = true);
        until(() -> done[0]);

        // Logcat stays quiet until enableLogging; errors reach the crash reports until disableCrashReports.
        NextLogger.error("first");
        NextSdk.enableLogging();
        NextSdk.disableCrashReports();
        NextLogger.error("second");
        List<String> reported = reported();
        for (int i = 0; i < 200 && !reported.contains("first"); i++) {
            Thread.sleep(100); // Rollbar sends its queue a second after it starts, then every 15 s
            reported = reported();
        }
        assertTrue(reported.contains("first"));
        assertFalse(reported.contains("second"));
        assertEquals("second", ShadowLog.getLogsForTag("NextSdk-Error").get(0).msg);
        assertEquals(1, ShadowLog.getLogsForTag("NextSdk-Error").size());
    }

    @Test
    public void aScreensBannersAreAuctionedAndEndInTheNoFillCallback() throws Exception {
        MainActivity main = StartExample.startToMainScreen().get();
        int auctions = kept("/api/v2/auction").length();
        NextAds.insertAdsTo(main, "home");
        Failures top = new Failures();
        Failures bottom = new Failures();
        NextAds.setListener(main, BannerPosition.TOP, top);
        NextAds.setListener(main, BannerPosition.BOTTOM, bottom);
        // The top unit falls back to AdMob after Ad Manager's no fill; the bottom unit has no AdMob.
        until(() -> top.errors.size() == 2 && bottom.errors.size() == 1);
        assertEquals(3, top.errors.get(1).getCode());
        assertEquals(View.VISIBLE, main.findViewById(R.id.next_ads_top_id).getVisibility());

        JSONObject auction = kept("/api/v2/auction").getJSONObject(auctions);
        assertEquals("1, 2", auction.getString("ad-units"));
        assertEquals(main.getPackageName(), auction.getJSONObject("app").getString("bundle"));
        assertTrue(auction.getJSONObject("device").getInt("w") > 0);
    }

    @Test
    public void bannerAndNativeViewsEndInNoFillAnUnknownUnitInAnErrorAndADirectAdShowsItsImage() throws Exception {
        MainActivity main = StartExample.startToMainScreen().get();
        // INTERNET is a normal permission: a device grants it at install.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        NextBannerView banner = new NextBannerView(main, "2");
        Failures failures = new Failures();
        banner.setAdListener(failures);
        banner.load();
        until(() -> failures.errors.size() == 1);
        assertTrue(banner.isNextAdLoaded());

        // A native unit: Ad Manager's no fill, then the unit's AdMob fallback's.
        NextNativeView nativeView = new NextNativeView(main, "7");
        Failures nativeFailures = new Failures();
        nativeView.setAdListener(nativeFailures);
        nativeView.load();
        until(() -> nativeFailures.errors.size() == 2);
        assertEquals(3, nativeFailures.errors.get(1).getCode());
        assertEquals(AdSource.ADMOB, ((InnerNativeView) nativeView.getChildAt(1)).getSource());

        List<Object> results = new ArrayList<>();
        FetchListener collect = new FetchListener() {
            @Override
            public void onSuccess() {
                results.add("shown");
            }

            @Override
            public void onError(Throwable error) {
                results.add(error);
            }
        };
        NextBannerView unknown = new NextBannerView(main, "99");
        unknown.setFetchListener(collect);
        unknown.load();
        until(() -> results.size() == 1);
        assertTrue(results.get(0) instanceof Throwable);

        DirectAdView direct = new DirectAdView(main);
        direct.setUnitId("6");
        direct.setFetchListener(collect);
        direct.load();
        until(() -> direct.getChildCount() == 1 && ((ImageView) direct.getChildAt(0)).getDrawable() != null);
        // The load is one success, heard once, whether its image is shown or not yet.
        assertEquals(1, Collections.frequency(results, "shown"));
    }

    /** A native unit fills options of unknown type with its own size, and keeps the sound the app chose to start with. */
    @Test
    public void aNativeUnitsSizeFillsUnknownOptionsThatKeepTheChosenSound() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        NextNativeView nativeView = new NextNativeView(RuntimeEnvironment.getApplication(), "7");
        nativeView.setOptions(NextNativeAdOptions.newBuilder().setStartMuted(false).build());
        Failures failures = new Failures();
        nativeView.setAdListener(failures);
        nativeView.load();
        until(() -> failures.errors.size() == 2);
        assertEquals(NativeType.SMALL, nativeView.getOptions().getNativeType());
        assertFalse(nativeView.getOptions().isStartMuted());
    }

    /** A direct ad whose address serves no image ends in its error and shows nothing. */
    @Test
    public void aDirectAdWhoseAddressServesNoImageEndsInItsError() throws Exception {
        // As on a device: bytes that are no image decode to no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        AdUnitDto unit = new Gson().fromJson("{\"id\": \"6\", \"ad_format\": \"direct\", \"integration_method\": \"direct\","
                + " \"stat_data\": \"direct\", \"direct_ad\": {\"type\": \"BANNER\","
                + " \"ad_url\": \"https://api.sample-ads.example/creative/nextsdk_ads.json\", \"click_url\": \"https://api.sample-ads.example/\"},"
                + " \"banner\": {\"width\": 320, \"height\": 50}}", AdUnitDto.class);
        DirectAdView direct = new DirectAdView(RuntimeEnvironment.getApplication(), unit);
        List<Throwable> errors = new ArrayList<>();
        direct.setFetchListener(new FetchListener() {
            @Override
            public void onSuccess() {
                errors.add(new AssertionError("shown"));
            }

            @Override
            public void onError(Throwable error) {
                errors.add(error);
            }
        });
        direct.loadAd();
        until(() -> !errors.isEmpty());
        assertTrue(errors.get(0) instanceof IOException);
        assertNull(((ImageView) direct.getChildAt(0)).getDrawable());
    }

    @Test
    public void aFullScreenLoadEndsInNoFillAndStatisticsReachTheServer() throws Exception {
        MainActivity main = StartExample.startToMainScreen().get();
        List<NextAdError> failures = new ArrayList<>();
        new InterstitialAdProvider(main, "3", new InterstitialAdListener() {
            @Override
            public void onAdLoaded(NextInterstitialAd ad) {
            }

            @Override
            public void onFullScreenAdLoadFail(NextAdError error) {
                failures.add(error);
            }
        }).load();
        // Ad Manager first, then the unit's AdMob fallback: both answer no fill.
        until(() -> failures.size() == 2);
        assertEquals(3, failures.get(1).getCode());

        int kept = kept("/api/statistic/v1/insert").length();
        boolean[] sent = {false};
        new FetchService(main).sendStatistics("interstitial", EventType.IMPRESSION, () -> sent[0] = true, null);
        until(() -> sent[0]);
        JSONObject event = kept("/api/statistic/v1/insert").getJSONObject(kept);
        assertEquals("impression", event.getString("event"));
        assertEquals("interstitial", event.getString("stat_data"));
    }

    /** A full-screen unit whose data fails to load can be loaded again: the second load ends in its error too. */
    @Test
    public void aFullScreenLoadCanBeRepeatedAfterItsDataFailed() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        InterstitialAdProvider provider = new InterstitialAdProvider(RuntimeEnvironment.getApplication(), "99", new InterstitialAdListener() {
            @Override
            public void onAdLoaded(NextInterstitialAd ad) {
            }

            @Override
            public void onError(Throwable error) {
                errors.add(error);
            }
        });
        provider.load();
        until(() -> errors.size() == 1);
        provider.load();
        until(() -> errors.size() == 2);
    }
}
