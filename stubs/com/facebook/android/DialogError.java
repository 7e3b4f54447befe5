// Stand-in for the Facebook SDK's dialog error (its AAR needs a support library no reachable
// registry serves). The stand-in never raises it.
package com.facebook.android;

public class DialogError extends Exception {
}
