// Stand-in for the Facebook SDK's error (see Facebook). The stand-in never raises it.
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
