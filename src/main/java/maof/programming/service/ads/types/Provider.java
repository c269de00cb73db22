/*
 * Enumerates ad sources, including a self-served source and a MIX value.
 */
package maof.programming.service.ads.types;

public enum Provider{FACEBOOK,APPLOVIN,NEXT_MILLENNIUM,SELF_SERVED,MIX}
