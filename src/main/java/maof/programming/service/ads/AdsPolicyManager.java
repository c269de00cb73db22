/*
 * Loads the ad policy JSON from shared preferences, falling back to a bundled raw resource, and
 * turns it into an AdsPolicy. storeLocalPolicy writes the string that getLocalPolicy reads back
 * under the same key. currentPolicy is a separate in-memory slot that AdsManager reads and that
 * only setCurrentPolicy fills.
 */
package maof.programming.service.ads;

import android.content.Context;
import android.text.TextUtils;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;

import maof.programming.service.ads.types.Provider;
import maof.programming.service.util.Raw;

import org.json.JSONObject;

public class AdsPolicyManager {
    Context context;
    private static final String POLICY_LOCAL_VERSION_KEY = "ads_policy";
    private AdsPolicy currentPolicy;
    public AdsPolicyManager(Context context) { this.context = context; }
    public void setCurrentPolicy(AdsPolicy currentPolicy) { this.currentPolicy = currentPolicy; }
    public AdsPolicy getCurrentPolicy() { return currentPolicy; }

    public AdsPolicy getLocalPolicy(){
        String policyJsonString = AppUtil.appCache.getShared().getString(POLICY_LOCAL_VERSION_KEY,null);
        // The raw resource is read only when the stored string is null or empty. A stored but
        // malformed string skips this fallback, and the parse failure then makes the method return
        // null.
        if(TextUtils.isEmpty(policyJsonString)){try { policyJsonString = Raw.read(context.getResources(),R.raw.policy); } catch (Exception ex){ex.printStackTrace();} }
        if(TextUtils.isEmpty(policyJsonString)) return null;
        try { return parsePolicy(new JSONObject(policyJsonString)); } catch (Exception ex){ex.printStackTrace(); return  null; }
    }

    public boolean storeLocalPolicy(String policyData){
        try {
            AppUtil.appCache.getEditor().putString(POLICY_LOCAL_VERSION_KEY, policyData);
            // The string is committed as given, without checking that it parses.
            AppUtil.appCache.getEditor().commit();
            return true;
        } catch (Exception ex){
            ex.printStackTrace();
            return  false;
        }
    }

    private  Provider parseProvider(String s) {
        if (s == null) return Provider.SELF_SERVED;
        // Matching is trimmed and case-insensitive, so " AdMob " maps to NEXT_MILLENNIUM; null or
        // unknown names fall back to SELF_SERVED.
        switch (s.trim().toLowerCase()) {
            case "next_millennium":
            case "admob":
                return Provider.NEXT_MILLENNIUM;
            case "facebook":    return Provider.FACEBOOK;
            case "applovin":    return Provider.APPLOVIN;
            case "mix":         return Provider.MIX;
            case "self_served": return Provider.SELF_SERVED;
            default:            return Provider.SELF_SERVED;
        }
    }

    public AdsPolicy parsePolicy(JSONObject object) throws Exception{
        // Missing keys get defaults: ads enabled, no launch interstitial, a 60-second interval, no
        // forced update, empty texts and rabbi URL, and AI enabled.
        AdsPolicy policy =  new AdsPolicy( parseProvider(object.optString("interstitial_provider", "self_served")),parseProvider(object.optString("banner_provider", "self_served")),
                object.optBoolean("Android_enable", true), object.optBoolean("onAppLaunch", false), object.optInt("kSecoundToInterstitial", 60),
                object.optBoolean("forceupdate", false),object.optString("prompt_message_en", ""),object.optString("prompt_message_he", ""),
                object.optString("ask_the_rabbi_api_url", ""),object.optString("tehilim_url", "https://tehilim.co/"),object.optBoolean("ask_ai_enable", true)
        );
        policy.backup_enable = object.optBoolean("backup_enable", false);
        return policy;
    }


}
