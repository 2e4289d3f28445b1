// Stand-in for the YouTube app API's com.google.android.youtube.player.YouTubeBaseActivity (not served;
// the YouTube app can't be rebuilt): a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
