/*
 * Enumerates the ad placements: two interstitial kinds, a square slot and a banner.
 */
package maof.programming.service.ads.types;

public enum AdType {
        STARTUP_INTERSTITIAL,
        INNER_INTERSTITIAL,
        SQUARE,
        BANNER;
}
