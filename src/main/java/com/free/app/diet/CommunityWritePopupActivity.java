/*
 * Lets the user pick a menu entry from a two-level list built from the cached App.getResponse().
 * Clicking a child passes that MenuData to CommunityWriteActivity.instance.setIntentMenuIndex and
 * closes the popup. Clicking a group that has exactly one child does the same with that child. The
 * private netReqNewMenuInfo fetches menu JSON from R.string.menu_url, stores it back into App and
 * refreshes the adapter in place.
 */
package com.free.app.diet;

import android.app.Activity;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.free.app.diet.adapter.CommunityExpandedMenuListAdapter;
import com.free.app.diet.object.MenuData;
import com.free.app.diet.object.NewMenuData;
import com.free.app.diet.object.NewMenuDataResponse;
import com.elrotec.android.ui.LoadingDialog;
import com.elrotec.android.util.AndroidUtil;
import com.elrotec.android.util.DialogUtils;
import com.elrotec.android.util.LogUtil;

import java.io.IOException;

import org.json.JSONObject;

public class CommunityWritePopupActivity extends Activity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

	private ImageButton closeImageButton; // 닫기 버튼
	private ExpandableListView listView;

	/**
	 * Menu data shared by App's cache and the adapter; it is replaced in onCreate and again after
	 * a successful fetch.
	 */
	NewMenuDataResponse response = new NewMenuDataResponse();
	CommunityExpandedMenuListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

			setContentView(R.layout.popup_community_write);

			/* 이벤트 처리 */
			closeImageButton = (ImageButton) findViewById(R.id.imageButton_close);
			listView = (ExpandableListView) findViewById(R.id.listView_menu);

			closeImageButton.setOnClickListener(this);
			listView.setOnGroupClickListener(this);
			listView.setOnChildClickListener(this);

			response = App.getResponse();
			adapter = new CommunityExpandedMenuListAdapter(this, response);
			listView.setAdapter(adapter);

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(closeImageButton)) {
			/* 닫기 */

			finish();

		}
	}

	/**
	 * 
	 * <pre>
	 * 새로운 메뉴 조회 요청
	 * </pre>
	 * 
	 */
	private void netReqNewMenuInfo() {
		try {

			// Only the UNKNOWN network state counts as offline; it shows a dialog and no request
			// is sent.
			if (AndroidUtil.getNetworkState(this) == NetworkInfo.State.UNKNOWN) {
				/* 네트워크 상태가 불안정할 때 */

				DialogUtils.simpleDialog(this, getString(R.string.failed_network));
				return;
			}

			// The loading dialog shown here is hidden in the callback's finally block, so it
			// closes on success, a bad status or a parse error alike.
			LoadingDialog.show(this, true);

			final String url = getString(R.string.menu_url);
			LogUtil.d("app info url = " + url);

			final AQuery aQuery = new AQuery(this);
			aQuery.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {

				@Override
				public void callback(String url, JSONObject object, AjaxStatus status) {
					try {

						LogUtil.d("url = " + url + "\nobject = " + object);
						LogUtil.d(status);

						// A status other than 200 is turned into an IOException, so it takes the
						// same error-dialog path as a parse failure.
						if (status.getCode() != 200) {

							/* 에러 */
							throw new IOException("서버 응답 오류.");
						}

						response = NewMenuDataResponse.fromJson(object);

						LogUtil.d("info sb = " + response.toString());
						// Caching the parsed response in App lets later popups start from the new
						// menu without fetching it again.
						App.setResponse(response);

						// The adapter gets the new response and is notified, so the open list
						// redraws without being rebuilt.
						adapter.setResponse(response);
						adapter.notifyDataSetChanged();

					} catch (Exception e) {
						LogUtil.e(e);

						DialogUtils.showDialog(CommunityWritePopupActivity.this, getString(R.string.network_error),
								getString(R.string.failed_info), getString(R.string.confirm));

					} finally {
						LoadingDialog.hide();
					}
				}
			});

		} catch (Exception e) {
			LogUtil.e(e);

			// Reached only when the request could not be started; a failure after sending is shown
			// by the callback's dialog instead.
			Toast.makeText(this, getString(R.string.failed_info), Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

		// The response data is a list of NewMenuData groups, and each group's data holds MenuData
		// children, so groupPosition and childPosition index those two lists in turn.
		CommunityWriteActivity.instance.setIntentMenuIndex((MenuData) ((NewMenuData) adapter.getResponse().getData()
				.get(groupPosition)).getData().get(childPosition));
		finish();

		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		LogUtil.e(((NewMenuData) adapter.getResponse().getData().get(groupPosition)).toString());

		// A group with a single child acts as a direct choice: it returns true to consume the
		// click, so the group does not expand. Groups with other sizes return false and expand or
		// collapse as usual.
		if (((NewMenuData) adapter.getResponse().getData().get(groupPosition)).getData().size() == 1) {

			CommunityWriteActivity.instance.setIntentMenuIndex((MenuData) ((NewMenuData) adapter.getResponse().getData()
					.get(groupPosition)).getData().get(0));
			finish();

			return true;
		}
		
		return false;
	}
}
