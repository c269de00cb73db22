/*
 * Contract for an ad source: loading, showing, pacing between shows, pausing, and last-show time.
 */
package maof.programming.service.ads.interfaces;

public interface Ad {

    void load(boolean showOnLoaded);
    void show();
    long getLastAdShow();
    void setPreLoad(boolean preLoad);
    void setMinTimeBetweenAds(int minTimeBetweenAds);
    void setPaused(boolean paused);
}
