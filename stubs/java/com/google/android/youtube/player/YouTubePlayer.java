// Stand-in for the YouTube app API's com.google.android.youtube.player.YouTubePlayer (not served; the
// YouTube app can't be rebuilt): only the members the app names.
package com.google.android.youtube.player;

public interface YouTubePlayer {

	boolean isPlaying();

	void play();

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}
}
