// Stand-in for Google Play services' com.google.android.gms.auth.GoogleAuthException (not served; the
// sign-in service can't be rebuilt).
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

	public GoogleAuthException(String message) {
		super(message);
	}
}
