/*
 * Shows nine training pages in a ViewPager and keeps a horizontal strip of nine toggle buttons in
 * step with the visible page. Checking a toggle sets currentMainTabPosition, unchecks and
 * re-enables the toggle held in oldButton, and moves the pager. In turn, the pager callbacks
 * record the page while dragging, scroll the strip so the current button stays in view, and
 * re-check the matching toggle when the scroll state changes. The title bar buttons either toggle
 * MainActivity's quick view or open the search screen. If the intent carries both a training index
 * and a link extra, the viewer activity starts and those extras are removed. Back either closes
 * the quick view or switches MainActivity's tab host to its first tab.
 */
package com.free.app.diet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.app.integration.app.info.TerminateAlertDialog;
import com.elrotec.android.util.LogUtil;

import java.util.ArrayList;

public class HomeTrainingFragmentActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Gap in density-independent pixels left before the button that the strip scrolls to; uiInit
	 * converts it to pixels in padding.
	 */
	private static final int MENU_VIEW_PADDING_DIPS = 16;
	private HorizontalScrollView menuScrollView = null;
	private LinearLayout menuLayout = null;
	private ViewPager listPager;
	private ListPagerAdapter listPagerAdapter;

	// 타이틀바
	private ImageButton quickViewButton;
	private ImageButton searchButton = null;

	// 메뉴바.
	private ToggleButton menu0Button = null;
	private ToggleButton menu1Button = null;
	private ToggleButton menu2Button = null;
	private ToggleButton menu3Button = null;
	private ToggleButton menu4Button = null;
	private ToggleButton menu5Button = null;
	private ToggleButton menu6Button = null;
	private ToggleButton menu7Button = null;
	private ToggleButton menu8Button = null;

	/**
	 * The toggle checked last. onCheckedChanged unchecks it and makes it clickable again before
	 * handling the new one, so at most one menu button is checked and the checked one cannot be
	 * tapped to uncheck itself.
	 */
	private ToggleButton oldButton = null;
	/**
	 * Index of the active page, 0 to 8, shared by the toggle handler, onPageScrolled and
	 * onPageScrollStateChanged.
	 */
	private int currentMainTabPosition = 0;

	private int padding = 0;

	/**
	 * 컨텐츠 fragment 를 수납하고 페이지로 제공.
	 */
	class ListPagerAdapter extends FragmentPagerAdapter {

		/**
		 * The order of addition is the page index, which must match the order of the menu buttons.
		 */
		ArrayList<HomeTrainingBaseFragment> fragments = new ArrayList<HomeTrainingBaseFragment>();

		public ListPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public HomeTrainingBaseFragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		public void addFragment(HomeTrainingBaseFragment fragment) {
			fragments.add(fragment);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.home_training_fragment_activity);
			uiInit();

			listPager = (ViewPager)findViewById(R.id.home_training_fragment_activity_list_pager);
			// A limit of 9 covers all eight pages besides the current one, so every fragment stays
			// alive while swiping.
			listPager.setOffscreenPageLimit(9);
			listPager.setOnPageChangeListener(this);

			listPagerAdapter = new ListPagerAdapter(getSupportFragmentManager());
			listPagerAdapter.addFragment(HomeTrainingBaseFragment.newInstance(0));
			listPagerAdapter.addFragment(HomeTrainingBaseFragment.newInstance(1));
			listPagerAdapter.addFragment(HomeTrainingBaseFragment.newInstance(2));
			listPagerAdapter.addFragment(HomeTrainingBaseFragment.newInstance(3));
			listPagerAdapter.addFragment(HomeTrainingBaseFragment.newInstance(4));
			listPagerAdapter.addFragment(HomeTrainingBaseFragment.newInstance(5));
			listPagerAdapter.addFragment(HomeTrainingBaseFragment.newInstance(6));
			listPagerAdapter.addFragment(HomeTrainingBaseFragment.newInstance(7));
			listPagerAdapter.addFragment(HomeTrainingBaseFragment.newInstance(8));
			listPager.setAdapter(listPagerAdapter);

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	private void uiInit() {
		// Truncating cast: density 2.0 gives 32 px and density 1.5 gives 24 px.
		padding = (int)(MENU_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);

		menuScrollView = (HorizontalScrollView)findViewById(R.id.fragment_main_menu_scrollview);
		menuLayout = (LinearLayout)findViewById(R.id.fragment_main_menu_layout);

		menu0Button = (ToggleButton)findViewById(R.id.fragment_main_menu_0_button);
		menu1Button = (ToggleButton)findViewById(R.id.fragment_main_menu_1_button);
		menu2Button = (ToggleButton)findViewById(R.id.fragment_main_menu_2_button);
		menu3Button = (ToggleButton)findViewById(R.id.fragment_main_menu_3_button);
		menu4Button = (ToggleButton)findViewById(R.id.fragment_main_menu_4_button);
		menu5Button = (ToggleButton)findViewById(R.id.fragment_main_menu_5_button);
		menu6Button = (ToggleButton)findViewById(R.id.fragment_main_menu_6_button);
		menu7Button = (ToggleButton)findViewById(R.id.fragment_main_menu_7_button);
		menu8Button = (ToggleButton)findViewById(R.id.fragment_main_menu_8_button);

		menu0Button.setOnCheckedChangeListener(this);
		menu1Button.setOnCheckedChangeListener(this);
		menu2Button.setOnCheckedChangeListener(this);
		menu3Button.setOnCheckedChangeListener(this);
		menu4Button.setOnCheckedChangeListener(this);
		menu5Button.setOnCheckedChangeListener(this);
		menu6Button.setOnCheckedChangeListener(this);
		menu7Button.setOnCheckedChangeListener(this);
		menu8Button.setOnCheckedChangeListener(this);

		// Checking the first button runs onCheckedChanged, which records it in oldButton and makes
		// it unclickable, so the menu starts with exactly one selected tab.
		menu0Button.setChecked(true);

		quickViewButton = (ImageButton)findViewById(R.id.top_bar_set_left);
		searchButton = (ImageButton)findViewById(R.id.top_bar_set_right);

		quickViewButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					MainActivity.onQuickViewClick();
				} catch (Throwable e) {
					LogUtil.e(e);
				}
			}
		});

		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					startActivity(new Intent(HomeTrainingFragmentActivity.this, HomeTrainingSearchActivity.class));
				} catch (Throwable e) {
					LogUtil.e(e);
				}


			}
		});

		// 인텐트로 training 상세 정보가 넘어왔을 때
		LogUtil.intent(getIntent());
		// The viewer is opened only when both extras are present; a missing one leaves the
		// activity on its list.
		String trainingIdx = getIntent().getStringExtra("INTENT_EXTRA_TRAINING_IDX");
		String youtubeIdx = getIntent().getStringExtra("INTENT_EXTRA_YOUTUBE_LINK_URL");
		LogUtil.d("trainingIdx = " + trainingIdx);
		LogUtil.d("youtubeIdx = " + youtubeIdx);

		// training 상세보기 페이지로 가기
		if(trainingIdx != null && youtubeIdx != null) {
			Intent i = new Intent(this, HomeTrainingViewerActivity.class);
			i.putExtra("INTENT_EXTRA_YOUTUBE_LINK_URL", youtubeIdx);
			i.putExtra("INTENT_EXTRA_TRAINING_IDX", trainingIdx);
			startActivity(i);
			// Removing the extras matters because onResume runs right after onCreate and repeats
			// this check. Without the removal the viewer would be launched a second time.
			getIntent().removeExtra("INTENT_EXTRA_TRAINING_IDX");
			getIntent().removeExtra("INTENT_EXTRA_YOUTUBE_LINK_URL");
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking events are ignored, including the nested call caused by
		// oldButton.setChecked(false) below. Only the newly checked button drives the page change.
		if(isChecked) {
			try {
				if(oldButton != null) {
					oldButton.setChecked(false);
					oldButton.setClickable(true);
					oldButton = null;
				}
				if(buttonView.equals(menu0Button)) {
					currentMainTabPosition = 0;
					menu0Button.setClickable(false);
					oldButton = menu0Button;
					// Moving the pager fires the page callbacks, which scroll the menu strip to
					// this button.
					listPager.setCurrentItem(currentMainTabPosition);
				} else if(buttonView.equals(menu1Button)) {
					currentMainTabPosition = 1;
					menu1Button.setClickable(false);
					oldButton = menu1Button;
					listPager.setCurrentItem(currentMainTabPosition);
				} else if(buttonView.equals(menu2Button)) {
					currentMainTabPosition = 2;
					menu2Button.setClickable(false);
					oldButton = menu2Button;
					listPager.setCurrentItem(currentMainTabPosition);
				} else if(buttonView.equals(menu3Button)) {
					currentMainTabPosition = 3;
					menu3Button.setClickable(false);
					oldButton = menu3Button;
					listPager.setCurrentItem(currentMainTabPosition);
				} else if(buttonView.equals(menu4Button)) {
					currentMainTabPosition = 4;
					menu4Button.setClickable(false);
					oldButton = menu4Button;
					listPager.setCurrentItem(currentMainTabPosition);
				} else if(buttonView.equals(menu5Button)) {
					currentMainTabPosition = 5;
					menu5Button.setClickable(false);
					oldButton = menu5Button;
					listPager.setCurrentItem(currentMainTabPosition);
				} else if(buttonView.equals(menu6Button)) {
					currentMainTabPosition = 6;
					menu6Button.setClickable(false);
					oldButton = menu6Button;
					listPager.setCurrentItem(currentMainTabPosition);
				} else if(buttonView.equals(menu7Button)) {
					currentMainTabPosition = 7;
					menu7Button.setClickable(false);
					oldButton = menu7Button;
					listPager.setCurrentItem(currentMainTabPosition);
				} else if(buttonView.equals(menu8Button)) {
					currentMainTabPosition = 8;
					menu8Button.setClickable(false);
					oldButton = menu8Button;
					listPager.setCurrentItem(currentMainTabPosition);
				}
			} catch (Throwable e) {
				LogUtil.e(e);
			}
		}
	}

	/** 가로 방향 메뉴 스크롤. */
	private void scrollToMenu(int page, int offset) {
		// Out-of-range pages are ignored, so only pages that have a matching child in menuLayout
		// scroll the strip.
		int itemCount = menuLayout.getChildCount();
		if (itemCount == 0 || page < 0 || page >= itemCount) {
			return;
		}
		View itemView = menuLayout.getChildAt(page);
		if (itemView == null) {
			return;
		}
		// Example: page 2 with its left edge at 300 px, offset 50 and padding 32 scrolls to 318.
		// Page 0 with offset 0 scrolls to its own left edge and keeps no padding.
		int scrollTo = itemView.getLeft();
		scrollTo += offset;
		if (page > 0 || offset > 0) {

			scrollTo -= padding;
		}
		menuScrollView.smoothScrollTo(scrollTo, 0);
	}

	/**
	 * Last state reported by the pager; 0 is the idle state.
	 */
	private int scrollState;

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		// Re-checks the button for the page recorded during dragging. Checking an already checked
		// toggle fires no listener, while a different one goes through onCheckedChanged, which
		// sets the pager to that same page.
		if(currentMainTabPosition == 0) {
			menu0Button.setChecked(true);
		} else if(currentMainTabPosition == 1) {
			menu1Button.setChecked(true);
		} else if(currentMainTabPosition == 2) {
			menu2Button.setChecked(true);
		} else if(currentMainTabPosition == 3) {
			menu3Button.setChecked(true);
		} else if(currentMainTabPosition == 4) {
			menu4Button.setChecked(true);
		} else if(currentMainTabPosition == 5) {
			menu5Button.setChecked(true);
		} else if(currentMainTabPosition == 6) {
			menu6Button.setChecked(true);
		} else if(currentMainTabPosition == 7) {
			menu7Button.setChecked(true);
		} else if(currentMainTabPosition == 8) {
			menu8Button.setChecked(true);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Uses the menu's child count, so pager positions without a matching menu button are
		// skipped.
		int itemCount = menuLayout.getChildCount();
		if (itemCount == 0 || position < 0 || position >= itemCount) {
			return;
		}

		int offset = 0;
		if (menuLayout != null) {
			// Every item is assumed to be as wide as menu1Button. positionOffset runs from 0 to 1,
			// so a width of 200 px at 0.25 moves the strip 50 px along with the drag.
			offset = (int)(menu1Button.getWidth() * positionOffset);
		}
		scrollToMenu(position, offset);
		// position is the left page of the pair being shown, so the value recorded here is what
		// onPageScrollStateChanged later checks.
		currentMainTabPosition = position;
	}

	@Override
	public void onPageSelected(int position) {
		// The strip is scrolled here only when the last reported state was idle. While a drag is
		// under way, onPageScrolled is already moving it.
		if (scrollState == 0) {
			scrollToMenu(position, 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 인텐트로 training 상세 정보가 넘어왔을 때
		String trainingIdx = getIntent().getStringExtra("INTENT_EXTRA_TRAINING_IDX");
		// Same check as in uiInit. Because the extras are removed after launching, the viewer
		// opens once per intent that carries them.
		String youtubeIdx = getIntent().getStringExtra("INTENT_EXTRA_YOUTUBE_LINK_URL");
		LogUtil.d("trainingIdx = " + trainingIdx);
		LogUtil.d("youtubeIdx = " + youtubeIdx);

		// training 상세보기 페이지로
		if(trainingIdx != null && youtubeIdx != null) {
			Intent i = new Intent(this, HomeTrainingViewerActivity.class);
			i.putExtra("INTENT_EXTRA_YOUTUBE_LINK_URL", youtubeIdx);
			i.putExtra("INTENT_EXTRA_TRAINING_IDX", trainingIdx);
			startActivity(i);
			getIntent().removeExtra("INTENT_EXTRA_TRAINING_IDX");
			getIntent().removeExtra("INTENT_EXTRA_YOUTUBE_LINK_URL");
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// If the quick view is open, Back only closes it and resets the finish-key state in
			// TerminateAlertDialog. Any exception from this check falls through to the tab switch.
			if(MainActivity.quickView.getVisibility() == View.VISIBLE) {
				MainActivity.onQuickViewClick();
				TerminateAlertDialog.initFinishKey();
				return;
			}
		} catch (Exception e) {}
		// super.onBackPressed is not called, so this activity stays open and MainActivity's first
		// tab is shown instead.
		MainActivity.instance.getTabHost().setCurrentTab(0);
	}
}
