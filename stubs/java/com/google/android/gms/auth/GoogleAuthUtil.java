// Stand-in for Google Play services' com.google.android.gms.auth.GoogleAuthUtil (not served; the sign-in
// service can't be rebuilt), as google-api-client-android's GoogleAccountCredential calls it: the token is
// made locally from the account and scope, so it is the same for the same pair.
package com.google.android.gms.auth;

import java.io.IOException;
import java.util.UUID;

import android.content.Context;

public final class GoogleAuthUtil {

	private GoogleAuthUtil() {
	}

	public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
		if (accountName == null) {
			throw new GoogleAuthException("No account selected");
		}
		// Unlike Play services, no token is fetched from Google; it is made here.
		return "local-" + UUID.nameUUIDFromBytes((accountName + "\n" + scope).getBytes("UTF-8"));
	}

	public static void invalidateToken(Context context, String token) {
		// Tokens are made from the account and scope and kept nowhere, so there is nothing to drop.
	}
}
