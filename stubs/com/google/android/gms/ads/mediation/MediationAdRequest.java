// Stand-in for Google Mobile Ads' mediation request (not served): what the adapters read of it.
package com.google.android.gms.ads.mediation;

import java.util.Set;

public interface MediationAdRequest {
	boolean isTesting();

	Set<String> getKeywords();
}
