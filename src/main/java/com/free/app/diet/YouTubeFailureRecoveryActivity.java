/*
 * Base for YouTube player screens that handles a failed player start: a user-recoverable error
 * shows the library's error dialog under RECOVERY_DIALOG_REQUEST, and any other error is shown as
 * a toast. When that dialog's activity returns, the player is initialized again through the
 * provider the subclass supplies.
 */
package com.free.app.diet;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.Provider;

public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

	@Override
	public void onInitializationFailure(Provider provider, YouTubeInitializationResult result) {
		if (result.isUserRecoverableError()) {
			result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		}
		else {
			String errorMessage = String.format(getString(R.string.error_player), result.toString());
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code with this request retries, including a cancelled dialog.
		if (requestCode == RECOVERY_DIALOG_REQUEST) {
			// Retry initialization if user performed a recovery action
			getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
		}
	}
	
	protected abstract Provider getYouTubePlayerProvider();
	
	private static final int RECOVERY_DIALOG_REQUEST = 1;
}
