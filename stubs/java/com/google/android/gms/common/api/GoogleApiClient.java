// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (not served; Play
// services can't be rebuilt): only the callback interfaces the app implements.
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Play services declares GoogleApiClient an abstract class, not an interface.
 */
public interface GoogleApiClient {

	interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
