/*
 * Plain holder for the remote ad and feature settings that AdsPolicyManager parses from JSON and
 * AdsManager reads. Most fields are public and set once in the constructor. backup_enable is
 * assigned afterwards because the constructor takes no value for it, and tehilimUrl can only be
 * read through its getter.
 */
package maof.programming.service.ads;

import maof.programming.service.ads.types.Provider;

public class AdsPolicy {
    public Provider provider;
    public Provider bannerProvider;
    public boolean enabled;
    /**
     * Read by AdsManager.startupInterstitial to decide whether an interstitial is shown at launch.
     */
    public boolean onAppLaunch;
    /**
     * Seconds, not milliseconds: AdsManager multiplies the value by 1000, and parsePolicy defaults
     * it to 60.
     */
    public int interstitialInterval;
    public boolean forceupdate;
    /**
     * Stays false unless parsePolicy sets it from the backup_enable key after construction.
     */
    public boolean backup_enable = false;
    public boolean premessage;
    public boolean ask_ai_enable;
    /**
     * Static and non-final, so one text is shared by every instance. Any reassignment affects only
     * policies built afterwards, because the constructor copies the current value into
     * promtMessageHE.
     */
    public static String prompText = "\u05d4\u05dc\u05d5\u05d7 \u05d4\u05e2\u05d1\u05e8\u05d9 \u05de\u05e6\u05d9\u05d2 \u05e4\u05e8\u05e1\u05d5\u05de\u05d5\u05ea \u05db\u05d9 \u05d6\u05d4 \u05de\u05d0\u05e4\u05e9\u05e8 \u05dc\u05d4\u05de\u05e9\u05d9\u05da \u05dc\u05e4\u05ea\u05d7 \u05d5\u05dc\u05ea\u05d7\u05d6\u05e7 \u05d0\u05ea \u05d4\u05d0\u05e4\u05dc\u05d9\u05e7\u05e6\u05d9\u05d4. \u05de\u05d9 \u05e9\u05d0\u05d5\u05d4\u05d1 \u05d0\u05ea \u05d4\u05d0\u05e4\u05dc\u05d9\u05e7\u05e6\u05d9\u05d4 \u05d5\u05d4\u05e4\u05e8\u05e1\u05d5\u05de\u05d5\u05ea \u05de\u05e4\u05e8\u05d9\u05e2\u05d5\u05ea, \u05d9\u05db\u05d5\u05dc \u05dc\u05e8\u05db\u05d5\u05e9 \u05de\u05e0\u05d5\u05d9 \u05d6\u05d4\u05d1 \u05d1\u05de\u05d7\u05d9\u05e8 \u05e1\u05de\u05dc\u05d9. \u05de\u05e0\u05d5\u05d9 \u05d6\u05d4\u05d1 \u05e4\u05d5\u05ea\u05d7 \u05d0\u05ea \u05db\u05dc \u05d4\u05d0\u05e4\u05e9\u05e8\u05d5\u05d9\u05d5\u05ea \u05d5\u05de\u05e1\u05d9\u05e8 \u05d0\u05ea \u05d4\u05e4\u05e8\u05e1\u05d5\u05de\u05d5\u05ea. \u05de\u05d9 \u05e9\u05dc\u05d0 \u05de\u05e2\u05d5\u05e0\u05d9\u05d9\u05df \u05dc\u05e8\u05db\u05d5\u05e9 \u05de\u05e0\u05d5\u05d9 \u05d6\u05d4\u05d1 \u05d9\u05db\u05d5\u05dc \u05dc\u05d4\u05e9\u05ea\u05de\u05e9 \u05d1\u05d0\u05e4\u05dc\u05d9\u05e7\u05e6\u05d9\u05d4 \u05d1\u05d7\u05d9\u05e0\u05dd.\n" +
            " **\u05d0\u05e0\u05d7\u05e0\u05d5 \u05e2\u05d5\u05e9\u05d9\u05dd \u05db\u05db\u05dc \u05d4\u05e0\u05d9\u05ea\u05df \u05dc\u05de\u05e0\u05d5\u05e2 \u05de\u05e4\u05e8\u05e1\u05d5\u05dd \u05dc\u05d0 \u05e8\u05d0\u05d5\u05d9 \u05dc\u05d7\u05d3\u05d5\u05e8 \u05dc\u05d0\u05e4\u05dc\u05d9\u05e7\u05e6\u05d9\u05d4, \u05d1\u05de\u05d9\u05d3\u05d4 \u05d5\u05e7\u05d9\u05d1\u05dc\u05ea\u05dd \u05e4\u05e8\u05e1\u05d5\u05de\u05ea \u05dc\u05d0 \u05e8\u05d0\u05d5\u05d9\u05d4 \u05e0\u05e9\u05de\u05d7 \u05dc\u05e7\u05d1\u05dc \u05e6\u05d9\u05dc\u05d5\u05dd \u05de\u05e1\u05da \u05d1\u05de\u05d9\u05d3\u05d9 \u05d5\u05e0\u05d3\u05d0\u05d2 \u05dc\u05d7\u05e1\u05d5\u05dd.** \u05d0\u05dd \u05d0\u05d4\u05d1\u05ea \u05d0\u05ea \u05d4\u05d0\u05e4\u05dc\u05d9\u05e7\u05e6\u05d9\u05d4 \u05ea\u05ea\u05de\u05db\u05d5 \u05d1\u05e0\u05d5 \u05e2\u05dc \u05de\u05e0\u05ea \u05e9\u05e0\u05d5\u05db\u05dc \u05dc\u05d4\u05de\u05e9\u05d9\u05da \u05dc\u05e4\u05ea\u05d7 \u05d5\u05dc\u05ea\u05d7\u05d6\u05e7 \u05d0\u05d5\u05ea\u05d4. \u05e0\u05e9\u05de\u05d7 \u05dc\u05e2\u05e0\u05d5\u05ea \u05e2\u05dc \u05db\u05dc \u05e9\u05d0\u05dc\u05d4 \u05d1\u05e0\u05d5\u05e9\u05d0.";
    public String promtMessageEN,promtMessageHE;
    public String askTheRabbiUrl;
    private String tehilimUrl;

    public String getTehilimUrl() {
        return tehilimUrl;
    }

    /**
     * The parameter order must match the positional call in parsePolicy: the two providers,
     * enabled, onAppLaunch, interval, forceUpdate, the two prompt texts, the two URLs, then
     * ask_ai_enable.
     */
    public AdsPolicy(Provider provider, Provider bannerProvider, boolean enabled, boolean onAppLaunch, int interstitialInterval, boolean forceUpdate,String promtMessageEN, String promtMessageHe,String askTheRabbiUrl, String tehilimUrl, boolean ask_ai_enable){
        this.provider = provider;
        this.bannerProvider = bannerProvider;
        this.enabled = enabled;
        this.onAppLaunch = onAppLaunch;
        this.interstitialInterval = interstitialInterval;
        this.forceupdate = forceUpdate;
        this.promtMessageEN = promtMessageEN;
        // Filled from the shared prompText, so every instance carries the same Hebrew message
        // text.
        this.promtMessageHE = prompText;
        this.askTheRabbiUrl = askTheRabbiUrl;
        this.tehilimUrl = tehilimUrl;
        this.ask_ai_enable = ask_ai_enable;

    }

    @Override
    public String toString() {
        // Leaves out the prompt texts, backup_enable and ask_ai_enable, so log output does not
        // show them.
        return "AdsPolicy{" +
                "provider=" + provider +
                ", bannerProvider=" + bannerProvider +
                ", enabled=" + enabled +
                ", onAppLaunch=" + onAppLaunch +
                ", interstitialInterval=" + interstitialInterval +
                ", forceUpdate=" + forceupdate +
                ", askTheRabbi=" + askTheRabbiUrl +
                ", tehilimUrl=" + tehilimUrl +
                '}';
    }
}
