// Stand-in for Google Mobile Ads' custom event lifecycle (not served): mediation calls these on
// every custom event it has loaded by class name.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
	void onDestroy();

	void onPause();

	void onResume();
}
