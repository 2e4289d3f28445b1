// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (not served; Play
// services can't be rebuilt): the app only names the type.
package com.google.android.gms.common;

public class ConnectionResult {
}
