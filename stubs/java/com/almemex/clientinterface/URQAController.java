// Stand-in for the URQA crash-report client com.almemex.clientinterface.URQAController (not served):
// starts no remote session and sends nothing; it only notes the start in the local log.
package com.almemex.clientinterface;

import android.content.Context;
import android.util.Log;

public final class URQAController {

	private URQAController() {
	}

	public static void InitializeAndStartSession(Context context, String apiKey, boolean debug) {
		Log.i("URQA", "session started locally for " + context.getPackageName());
	}
}
