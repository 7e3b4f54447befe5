/*
 * Holds a banner's width and height in dp; AdmobCustomAdView.setSize reads both.
 */
package jp.co.landeto.admob.custom;

/**
 * Banner size in dp, as AdMob's AdSize gives it.
 */
public class AdmobCustomAdSize {
	final int width;
	final int height;

	public AdmobCustomAdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
