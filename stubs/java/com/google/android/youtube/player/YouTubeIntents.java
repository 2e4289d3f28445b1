// Stand-in for the YouTube app API's com.google.android.youtube.player.YouTubeIntents (not served; the
// YouTube app can't be rebuilt): builds the Intent that asks the YouTube app to play a video.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeIntents {

	private YouTubeIntents() {
	}

	public static Intent createPlayVideoIntentWithOptions(Context context, String videoId, boolean fullscreen, boolean finishOnEnd) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
		intent.setPackage("com.google.android.youtube");
		intent.putExtra("force_fullscreen", fullscreen);
		intent.putExtra("finish_on_ended", finishOnEnd);
		return intent;
	}
}
