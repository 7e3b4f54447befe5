/*
 * Request options whose test-mode and keyword setters accept values and store nothing.
 */
package jp.co.landeto.admob.custom;

import java.util.Set;

public class AdmobCustomAdRequest {
	public void setTestMode(boolean isTesting)
	{
		return;
	}

	public void setKeywords(Set<String> keywords)
	{
		return;
	}
}
