package jp.co.landeto.admob.custom;

/**
 * Type of AdmobCustomEvent's interstitial field. Interstitials go through i-mobile, so nothing
 * creates or calls it.
 */
public class AdmobCustomInterstitial {
}
