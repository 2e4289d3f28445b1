/*
 * Tab host with five activity tabs. Static views let the static onQuickViewClick toggle the quick
 * menu. Share-link fields set before start are read once in onCreate to pick the first tab and
 * then cleared. A banner request is also fired, and its reply is stored in App whenever it
 * arrives.
 */
package com.free.app.diet;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.elrotec.android.ui.QuickMenuView;
import com.elrotec.android.util.LogUtil;
import com.free.app.diet.log.NetLog;
import com.free.app.diet.object.BannerDataResponse;

import org.json.JSONObject;

/**
 * The tab host: 0 home, 1 diary, 2 calorie dictionary, 3 home training, 4 community.
 */
public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener {

	public static MainActivity instance = null;

	/**
	 * Valid only after onCreate has assigned them; onQuickViewClick relies on this.
	 */
	public static QuickMenuView quickView;
	public static View transperLayout;
	public static View bottomMenuLayout;

	// Set by IntroActivity from a share link before this starts.
	public static String kakaoLinkCommunityUrl;
	public static String kakaoLinkTrainingParams;
	public static String kakaoLinkTrainingIdx;
	public static String kakaoLinkYoutubeIdx;

	private static Animation aniShow;

	private boolean isCommunityMove = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure during setup is logged and leaves a partly built screen.
		try {
			instance = this;
			setContentView(R.layout.main_activity);

			bottomMenuLayout = findViewById(android.R.id.tabs);
			transperLayout = findViewById(R.id.transperLayout);
			transperLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onQuickViewClick();
				}
			});
			quickView = new QuickMenuView(this);
			quickView.setVisibility(View.GONE);
			((FrameLayout) findViewById(R.id.quickViewLayout)).addView(quickView);
			aniShow = AnimationUtils.loadAnimation(this, R.anim.quick_menu_show);
			new AQuery(this).ajax(getString(R.string.url_banner), JSONObject.class, new AjaxCallback<JSONObject>() {
				@Override
				public void callback(String url, JSONObject object, AjaxStatus status) {
					App.setRequestResponse(BannerDataResponse.fromJson(object));
				}
			});

			Intent trainingIntent = new Intent(this, HomeTrainingFragmentActivity.class);
			// Only the value "HOME_TRAINING" acts; the index and video extras are added just then.
			boolean isTrainingLink = "HOME_TRAINING".equals(kakaoLinkTrainingParams);
			if (isTrainingLink) {
				trainingIntent.putExtra(HomeTrainingViewerActivity.INTENT_EXTRA_TRAINING_IDX, kakaoLinkTrainingIdx);
				trainingIntent.putExtra(HomeTrainingViewerActivity.INTENT_EXTRA_YOUTUBE_LINK_URL, kakaoLinkYoutubeIdx);
			}

			TabHost tabHost = getTabHost();
			// The label array needs at least five entries. Tab ids are "0" to "4", which
			// onTabChanged compares.
			String[] labels = getResources().getStringArray(R.array.shell_tab_labels);
			Intent[] intents = {
					new Intent(this, HomeActivity.class),
					new Intent(this, CalendarActivity.class),
					new Intent(this, CalorieDicActivity.class),
					trainingIntent,
					new Intent(this, CommunityActivity.class) };
			for (int i = 0; i < intents.length; i++) {
				tabHost.addTab(tabHost.newTabSpec(String.valueOf(i)).setIndicator(labels[i]).setContent(intents[i]));
			}
			tabHost.setOnTabChangedListener(this);

			// A training link wins when both link kinds are set.
			if (isTrainingLink) {
				NetLog.netHomeTrainingKakaoLinkLog();
				tabHost.setCurrentTab(3);
			} else if (kakaoLinkCommunityUrl != null) {
				tabHost.setCurrentTab(4);
				// Relies on CommunityActivity.instance being set once tab 4 is shown. If this
				// throws, the catch logs it and the fields below stay set.
				CommunityActivity.instance.onPageLoad(kakaoLinkCommunityUrl);
			}
			// Cleared so a later recreate does not replay the link.
			kakaoLinkCommunityUrl = null;
			kakaoLinkTrainingParams = null;
			kakaoLinkTrainingIdx = null;
			kakaoLinkYoutubeIdx = null;
		} catch (Throwable t) {
			LogUtil.e(t);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The switch set through setCommunityMove is applied on the next resume.
		if (isCommunityMove) {
			isCommunityMove = false;
			getTabHost().setCurrentTab(4);
		}
	}

	public void setCommunityMove(boolean isCommunityMove) {
		this.isCommunityMove = isCommunityMove;
	}

	@Override
	public void onTabChanged(String tabId) {
		LogUtil.d("tabId = " + tabId);
		// Every tab switch shows the bottom bar again.
		bottomMenuLayout.setVisibility(View.VISIBLE);
		// Selecting the calorie dictionary always reloads its default page.
		if (tabId.equals("2") && CalorieDicActivity.instance != null) {
			CalorieDicActivity.instance.loadDefaultPage();
		}
	}

	public static void onQuickViewClick() {
		if (quickView.getVisibility() == View.VISIBLE) {
			quickView.setVisibility(View.GONE);
			transperLayout.setVisibility(View.GONE);
		} else {
			transperLayout.setVisibility(View.VISIBLE);
			quickView.setVisibility(View.VISIBLE);
			// The show animation plays only on opening; closing hides both views at once.
			quickView.startAnimation(aniShow);
		}
	}
}
