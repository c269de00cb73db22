/*
 * Holds one ad placement's settings, read from a server JSON response, and can write them back to
 * JSON. adaptResponse takes the response's "data" array and passes it to adaptArray. adaptArray
 * builds each entry with adaptItem, which turns text fields into InAppPosition, InAppType,
 * InAppNativeSize and an InAppSize, then drops entries with a zero inject count or period. Any
 * parse failure makes the whole result null rather than a partial list. After construction the
 * refresh rate is the only field that can change, and width, height and AdSize are delegated to
 * the shared InAppSize.
 */
package com.dorritro.inappsdk.data;

import com.google.android.gms.ads.AdSize;
import com.dorritro.inappsdk.misc.InAppLogger;
import com.dorritro.inappsdk.misc.JsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppBanner {
    private String innerId;
    private String adManagerUnitId;
    private String adMobUnitId;
    private int applicationId;
    /**
     * Boxed because the constructor takes a Long, and setAdRefreshRate is the only method that
     * replaces it after construction.
     */
    private Long adRefreshRate;
    private Boolean isEnabled;
    private boolean isAdmobEnabled;
    /**
     * Null when "inject_count" is absent, because adaptItem passes null as the fallback. A value
     * of 0 makes adaptArray drop the banner.
     */
    private Integer injectCount;
    /**
     * Falls back to 1 when "inject_period" is absent, and a value of 0 makes adaptArray drop the
     * banner.
     */
    private int injectPeriod;
    private Integer reward;
    private String statisticKey;
    private boolean isLazyLoadEnabled;
    private boolean isBetweenArticles;
    private List<InAppTargeting> targetings;
    private InAppPosition position;
    private InAppType adManagerType;
    private InAppType admobType;
    private InAppNativeSize nativeSize;
    /**
     * Backs getWidth, getHeight and getAdSize, so what getAdSize returns depends on whether
     * InAppSize.updateAdSize has been called.
     */
    private InAppSize size;

    /**
     * Stores every argument by reference, so the targetings list is the caller's own list and
     * later changes to it show through getTargetings.
     */
    public InAppBanner(String innerId, List<InAppTargeting> targetings, String adManagerUnitId, String adMobUnitId, InAppSize inAppSize, Long adRefreshRate, Boolean isEnabled, int applicationId, InAppPosition position, boolean isAdmobEnabled, int injectPeriod, Integer injectCount, boolean isLazyLoadEnabled, String statisticKey, boolean isBetweenArticles, InAppType adManagerType, InAppType admobType, InAppNativeSize nativeSize, Integer reward) {
        this.innerId = innerId;
        this.targetings = targetings;
        this.adManagerUnitId = adManagerUnitId;
        this.adMobUnitId = adMobUnitId;
        this.adRefreshRate = adRefreshRate;
        this.isEnabled = isEnabled;
        this.applicationId = applicationId;
        this.position = position;
        this.size = inAppSize;
        this.isAdmobEnabled = isAdmobEnabled;
        this.injectPeriod = injectPeriod;
        this.injectCount = injectCount;
        this.isLazyLoadEnabled = isLazyLoadEnabled;
        this.statisticKey = statisticKey;
        this.isBetweenArticles = isBetweenArticles;
        this.adManagerType = adManagerType;
        this.admobType = admobType;
        this.nativeSize = nativeSize;
        this.reward = reward;
    }

    public String getInnerId() {
        return innerId;
    }

    public List<InAppTargeting> getTargetings() {
        return targetings;
    }

    public String getAdManagerUnitId() {
        return adManagerUnitId;
    }

    public String getAdMobUnitId() {
        return adMobUnitId;
    }

    public Long getAdRefreshRate() {
        return adRefreshRate;
    }

    public Boolean isEnabled() {
        return isEnabled;
    }

    public int getApplicationId() {
        return applicationId;
    }

    public InAppPosition getPosition() {
        return position;
    }

    public boolean isAdmobEnabled() {
        return isAdmobEnabled;
    }

    public int getInjectPeriod() {
        return injectPeriod;
    }

    public Integer getInjectCount() {
        return injectCount;
    }

    public boolean isLazyLoadEnabled() {
        return isLazyLoadEnabled;
    }

    public String getStatisticKey() {
        return statisticKey;
    }

    public boolean isBetweenArticles() {
        return isBetweenArticles;
    }

    public InAppType getAdmobType() {
        return admobType;
    }

    public InAppNativeSize getNativeSize() {
        return nativeSize;
    }

    public Integer getReward() {
        return reward;
    }

    public InAppType getAdManagerType() {
        return adManagerType;
    }

    public int getWidth() {
        return size.getWidth();
    }

    public int getHeight() {
        return size.getHeight();
    }

    public InAppSize getInAppSize() {
        return size;
    }

    /**
     * Returns the fixed width×height AdSize built by InAppSize until its updateAdSize replaces it
     * with an adaptive one.
     */
    public AdSize getAdSize() {
        return size.getAdSize();
    }

    @Override
    public String toString() {
        return "InAppBanner{" +
                "innerId='" + innerId + '\'' +
                ", targetings=" + targetings +
                ", adManagerUnitId='" + adManagerUnitId + '\'' +
                ", adMobUnitId='" + adMobUnitId + '\'' +
                ", adRefreshRate=" + adRefreshRate +
                ", isEnabled=" + isEnabled +
                ", applicationId=" + applicationId +
                ", position=" + position +
                ", isAdmobEnabled=" + isAdmobEnabled +
                ", injectPeriod=" + injectPeriod +
                ", injectCount=" + injectCount +
                ", isLazyLoadEnabled=" + isLazyLoadEnabled +
                ", statisticKey='" + statisticKey + '\'' +
                ", isBetweenArticles=" + isBetweenArticles +
                ", adManagerType=" + adManagerType +
                ", admobType=" + admobType +
                ", nativeSize=" + nativeSize +
                ", reward=" + reward +
                ", size=" + size +
                '}';
    }

    /**
     * Writes each field under the same key that adaptItem reads, with enum fields written as their
     * constant names. No "adaptive_size" key is written, so adaptItem would treat this output as
     * fixed size.
     */
    public JSONObject toJSONObject() {
        JSONObject data = new JSONObject();
        JSONArray targetings = new JSONArray();
        for (InAppTargeting targeting : this.targetings) {
            JSONObject targetingData = new JSONObject();
            // If a put throws, the exception is swallowed and the empty or partly filled object is
            // still added to the array.
            try {
                targetingData.put("key", targeting.getKey());
                targetingData.put("value", targeting.getVal());
            } catch (JSONException e) {
            }
            targetings.put(targetingData);
        }
        // One try block covers every put, so a JSONException stops the rest of the fields from
        // being written and the partly filled object is returned.
        try {
            data.put("AdUnitId", innerId);
            data.put("DfpAdUnitPath", adManagerUnitId);
            data.put("admob_ad_unit_path", adMobUnitId);
            data.put("ad_refresh", adRefreshRate);
            data.put("enabled", isEnabled);
            data.put("app_id", applicationId);
            data.put("position", position.toString());
            data.put("width", size.getWidth());
            data.put("height", size.getHeight());
            data.put("admob_enable", isAdmobEnabled);
            data.put("inject_period", injectPeriod);
            data.put("inject_count", injectCount);
            data.put("lazy_load", isLazyLoadEnabled);
            data.put("stat_data", statisticKey);
            data.put("is_between_articles", isBetweenArticles);
            data.put("type", adManagerType.toString());
            data.put("admob_type", admobType.toString());
            data.put("admob_native_size", nativeSize.toString());
            data.put("reward", reward);
            data.put("targetings", targetings);
        } catch (JSONException e) {
        }
        return data;
    }

    /**
     * Keys read with get* are required, and a missing one throws JSONException. Keys read through
     * JsonHelper get these fallbacks: admob_ad_unit_path null, inject_period 1, inject_count null,
     * lazy_load false, reward null and adaptive_size "".
     */
    private static InAppBanner adaptItem(JSONObject item) throws JSONException {
        List<InAppTargeting> targetings = new ArrayList<>();
        String innerId = item.getString("AdUnitId");
        boolean enabled = item.getBoolean("enabled");
        long refreshRate = item.getLong("ad_refresh");
        String adManagerAdUnitId = item.getString("DfpAdUnitPath");
        int applicationId = item.getInt("app_id");
        String positionText = item.getString("position");
        int width = item.getInt("width");
        int height = item.getInt("height");
        boolean admobEnabled = item.getBoolean("admob_enable");
        String admobAdUnitId = JsonHelper.getStringValue(item, "admob_ad_unit_path", null);
        int injectPeriod = JsonHelper.getIntValue(item, "inject_period", 1);
        Integer injectCount = JsonHelper.getIntValue(item, "inject_count", null);
        boolean lazyLoad = JsonHelper.getBooleanValue(item, "lazy_load", false);
        String statisticKey = item.getString("stat_data");
        boolean isBetweenArticles = item.getBoolean("is_between_articles");
        String adManagerTypeText = item.getString("type");
        String admobTypeText = item.getString("admob_type");
        String nativeSizeText = item.getString("admob_native_size");
        String adaptiveSize = JsonHelper.getStringValue(item, "adaptive_size", "");
        // An empty value becomes "fixed". At the InAppSize step "inline" becomes INLINE, and a
        // value that matches no InAppBannerType constant, such as "banner", makes valueOf throw
        // IllegalArgumentException, which adaptResponse catches.
        adaptiveSize = adaptiveSize.equals("") ? "fixed" : adaptiveSize;
        // Unrecognised position, type or native size text becomes UNKNOWN instead of failing.
        InAppPosition position = InAppPosition.parse(positionText);
        InAppType adManagerType = InAppType.parse(adManagerTypeText);
        InAppType admobType = InAppType.parse(admobTypeText);
        InAppNativeSize nativeSize = InAppNativeSize.parse(nativeSizeText);
        Integer reward = JsonHelper.getIntValue(item, "reward", null);
        // "targetings" is required, and each element needs both "key" and "value" strings,
        // otherwise the whole banner fails.
        JSONArray targetingsRaw = item.getJSONArray("targetings");
        for (int idx = 0; idx < targetingsRaw.length(); idx++) {
            JSONObject targetingItem = targetingsRaw.getJSONObject(idx);
            String targetingKey = targetingItem.getString("key");
            String targetingVal = targetingItem.getString("value");
            InAppTargeting targeting = new InAppTargeting(targetingKey, targetingVal);
            targetings.add(targeting);
        }
        InAppSize inAppSize = new InAppSize(width, height, InAppBannerType.valueOf(adaptiveSize.toUpperCase(Locale.ROOT)));
        return new InAppBanner(innerId, targetings, adManagerAdUnitId, admobAdUnitId, inAppSize, refreshRate, enabled, applicationId, position, admobEnabled, injectPeriod, injectCount, lazyLoad, statisticKey, isBetweenArticles, adManagerType, admobType, nativeSize, reward);
    }

    /**
     * Keeps the server order and skips banners that cannot be injected. A malformed entry throws
     * and aborts the whole array.
     */
    private static List<InAppBanner> adaptArray(JSONArray data) throws JSONException {
        List<InAppBanner> banners = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            InAppBanner banner = adaptItem(data.getJSONObject(i));
            // The null check comes first because comparing a null Integer with 0 would throw while
            // unboxing. An absent count stays null and the banner is kept.
            if (banner.getInjectCount() != null && banner.getInjectCount() == 0) {
                continue;
            }

            if (banner.getInjectPeriod() == 0) {
                continue;
            }

            banners.add(banner);
        }
        return banners;
    }

    /**
     * Returns null, not an empty list, when "data" is missing or any entry fails, and the cause is
     * logged. An empty "data" array gives an empty list, so callers must handle both.
     */
    public static List<InAppBanner> adaptResponse(JSONObject response) {
        List<InAppBanner> list;
        try {
            list = adaptArray(response.getJSONArray("data"));
        } catch (Throwable e) {
            InAppLogger.logInApp(e);
            list = null;
        }
        return list;
    }

    public void setAdRefreshRate(long adRefreshRate) {
        this.adRefreshRate = adRefreshRate;
    }
}
