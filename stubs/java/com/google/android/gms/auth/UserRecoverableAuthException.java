// Stand-in for Google Play services' com.google.android.gms.auth.UserRecoverableAuthException (not served;
// the sign-in service can't be rebuilt): carries the Intent that lets the user fix the problem.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {

	private final Intent intent;

	public UserRecoverableAuthException(String message, Intent intent) {
		super(message);
		this.intent = intent;
	}

	public Intent getIntent() {
		return intent == null ? null : new Intent(intent);
	}
}
