package com.dorritro.inappsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.inappsdk.core.InAppSdk;
import com.dorritro.inappsdk.core.error.UnitIdUnspecifiedLoadError;
import com.dorritro.inappsdk.core.adapters.InAppAdapter;
import com.dorritro.inappsdk.core.adapters.InAppBannerAdapter;
import com.dorritro.inappsdk.core.ui.AdsContainerView;
import com.dorritro.inappsdk.core.ui.InAppBannerView;
import com.dorritro.inappsdk.core.ui.InAppNativeBannerView;
import com.dorritro.inappsdk.core.ui.InAppSimpleBannerView;
import com.dorritro.inappsdk.core.ui.fullscreen.InterstitialListener;
import com.dorritro.inappsdk.core.ui.fullscreen.RewardedListener;
import com.dorritro.inappsdk.core.web.AdLoader;
import com.dorritro.inappsdk.core.web.InAppBannerNotFound;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The in-tree ad SDK as its README example uses it, against the stand-in ad server (service.example). */
@RunWith(RobolectricTestRunner.class)
public class InAppSdkTest {

    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        InAppSdk.initialize(activity, true);
    }

    /** Runs the main looper until [done] holds (the ad server answers on Volley's threads). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("in time", done.getAsBoolean());
    }

    private static JSONArray server(String path) throws Exception {
        try (InputStream in = new URL("https://service.example" + path).openStream()) {
            return new JSONArray(new String(in.readAllBytes()));
        }
    }

    /** The events the ad server was told of for one unit (its stat_data). */
    private static int events(String unit) {
        try {
            return server("/api/statistic/v1/insert").toString().split("\"" + unit + "\"", -1).length - 1;
        } catch (Exception e) {
            return -1;
        }
    }

    /** A full-screen listener whose load error is kept in [error]; its other events do nothing. */
    @SuppressWarnings("unchecked")
    private static <T> T listener(Class<T> type, AtomicReference<Throwable> error) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            if (m.getName().equals("onLoadError")) error.set((Throwable) args[0]);
            return null;
        });
    }

    /** Initialising registers the app's screens, the activities of its manifest, by name. */
    @Test
    public void initialisingRegistersTheAppsScreens() throws Exception {
        await(() -> {
            try {
                return server("/api/v1/register-screens").toString().contains("{\"key\":\"MainActivity\",\"title\":\"MainActivity\"}");
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(server("/api/v1/register-screens").toString().contains("SplashScreenActivity"));
    }

    /** A banner unit the server holds loads into the view; the ad network's no-fill shows as its error. */
    @Test
    public void aBannerLoadsFromTheServerAndShowsTheNetworksNoFill() throws Exception {
        InAppBannerView view = new InAppBannerView(activity);
        view.setInAppUnitId("101");
        activity.setContentView(view);
        List<String> outcome = new ArrayList<>();
        view.load(() -> outcome.add("loaded"), e -> outcome.add("error " + e));
        await(() -> !outcome.isEmpty());
        assertEquals("[loaded]", outcome.toString());
        InAppSimpleBannerView banner = (InAppSimpleBannerView) view.getChildAt(0);
        await(() -> banner.getChildAt(banner.getChildCount() - 1) instanceof TextView);
        assertEquals("Error of GAM. The ad not found", ((TextView) banner.getChildAt(banner.getChildCount() - 1)).getText().toString());
    }

    /** A banner built the way a layout builds it (from attributes) reloads its unit: the reload reaches the network's no-fill. */
    @Test
    public void aBannerFromALayoutReloadsItsUnit() throws Exception {
        InAppSimpleBannerView banner = new InAppSimpleBannerView(activity, (AttributeSet) null);
        banner.setInAppUnitId("101");
        activity.setContentView(banner);
        banner.reloadAd();
        await(() -> banner.getChildAt(banner.getChildCount() - 1) instanceof TextView);
        assertEquals("Error of GAM. The ad not found", ((TextView) banner.getChildAt(banner.getChildCount() - 1)).getText().toString());
    }

    /** A native banner built the way a layout builds it shows its unit's no-fill in its own layout. */
    @Test
    public void aNativeBannerFromALayoutShowsItsUnitsNoFill() throws Exception {
        InAppNativeBannerView banner = new InAppNativeBannerView(activity, (AttributeSet) null);
        activity.setContentView(banner);
        AdLoader.getBanner(activity, "103", banner::onInAppBannerLoaded, null);
        await(() -> ((TextView) banner.findViewById(R.id.error)).length() > 0);
        assertEquals("Error of GAM. The ad not found", ((TextView) banner.findViewById(R.id.error)).getText().toString());
    }

    /** A unit the server holds no ad for ends in the no-fill callback. */
    @Test
    public void aUnitWithoutAdsEndsInNoFill() throws Exception {
        InAppBannerView view = new InAppBannerView(activity);
        view.setInAppUnitId("999");
        AtomicReference<Throwable> error = new AtomicReference<>();
        view.load(() -> error.set(new AssertionError("loaded")), error::set);
        await(() -> error.get() != null);
        assertTrue(error.get() instanceof InAppBannerNotFound);
    }

    /** A banner given no unit id hears that one error and requests nothing. */
    @Test
    public void aBannerWithoutAUnitIdHearsOneError() throws Exception {
        InAppBannerView view = new InAppBannerView(activity);
        List<Throwable> errors = new ArrayList<>();
        view.load(() -> errors.add(new AssertionError("loaded")), errors::add);
        for (int i = 0; i < 50; i++) { // time for a request's answer to come back
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof UnitIdUnspecifiedLoadError);
    }

    /** The adapter puts the server's banner after every inject_period (3) rows of the host's list, also after the host removes a row. */
    @Test
    public void theAdapterInterleavesABannerEveryThreeRows() throws Exception {
        int[] rows = {7};
        RecyclerView.Adapter<RecyclerView.ViewHolder> host = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return rows[0];
            }
        };
        InAppAdapter adapter = new InAppAdapter(host, (success, error) -> { });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        AdLoader.getBanner(activity, "101", adapter::setSimpleMode, null);
        await(() -> adapter.getItemCount() == 9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(list.findViewHolderForAdapterPosition(3) instanceof InAppBannerAdapter.AdsViewHolder);
        assertTrue(list.findViewHolderForAdapterPosition(7) instanceof InAppBannerAdapter.AdsViewHolder);
        assertEquals("row 3", ((TextView) list.findViewHolderForAdapterPosition(4).itemView).getText().toString());
        assertEquals("row 6", ((TextView) list.findViewHolderForAdapterPosition(8).itemView).getText().toString());

        rows[0] = 6;
        host.notifyItemRemoved(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(list.findViewHolderForAdapterPosition(3) instanceof InAppBannerAdapter.AdsViewHolder);
        assertEquals("row 5", ((TextView) list.findViewHolderForAdapterPosition(6).itemView).getText().toString());
    }

    /** A banner view restored after a configuration change loads its unit again. */
    @Test
    public void aRestoredBannerLoadsItsUnitAgain() throws Exception {
        InAppBannerView view = new InAppBannerView(activity);
        view.setId(1);
        view.setInAppUnitId("101");
        SparseArray<Parcelable> state = new SparseArray<>();
        view.saveHierarchyState(state);
        InAppBannerView restored = new InAppBannerView(activity);
        restored.setId(1);
        restored.restoreHierarchyState(state);
        await(() -> restored.getChildCount() == 1);
    }

    /** The rewarded listener set on the SDK hears the unit's no-fill, after the AdMob fallback the unit allows. */
    @Test
    public void theSdksRewardedListenerHearsTheNoFillAfterTheAdMobFallback() throws Exception {
        AtomicReference<Throwable> error = new AtomicReference<>();
        InAppSdk.setRewardedListener(listener(RewardedListener.class, error));
        AdsContainerView container = new AdsContainerView(activity);
        container.getFullScreenBanner("104");
        await(() -> error.get() != null);
        assertFalse(container.isBannerShown("104"));
        // one error report from Ad Manager, one from AdMob
        await(() -> events("rewarded-104") == 2);
    }

    /** The interstitial unit's load ends in the no-fill of the SDK's interstitial listener, reported to the server. */
    @Test
    public void aFullScreenLoadEndsInTheGlobalListenersNoFill() throws Exception {
        AtomicReference<Throwable> error = new AtomicReference<>();
        InAppSdk.setInterstitialListener(listener(InterstitialListener.class, error));
        AdsContainerView container = new AdsContainerView(activity);
        activity.setContentView(container);
        container.getFullScreenBanner("102");
        await(() -> error.get() != null);
        assertTrue(error.get().getMessage().contains("3"));
        assertFalse(container.isBannerShown("102"));
        await(() -> events("interstitial-102") == 1);
    }
}
