// Stand-in for Google Play services' com.google.android.gms.auth.GooglePlayServicesAvailabilityException
// (not served; Play services can't be rebuilt).
package com.google.android.gms.auth;

import android.content.Intent;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {

	private final int connectionStatusCode;

	public GooglePlayServicesAvailabilityException(int connectionStatusCode, String message, Intent intent) {
		super(message, intent);
		this.connectionStatusCode = connectionStatusCode;
	}

	public int getConnectionStatusCode() {
		return connectionStatusCode;
	}
}
