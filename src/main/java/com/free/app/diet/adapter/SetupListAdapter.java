/*
 * Builds setup rows from more_setup_titles. Password, step counter and push switches are cached
 * from preferences in the constructor, while the alarm switch is recounted from the database on
 * each draw. The setters do not call notifyDataSetChanged, so their change shows on the next
 * refresh.
 */
package com.free.app.diet.adapter;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.app.diet.R;
import com.free.app.diet.SetupActivity;
import com.free.app.diet.db.DBAlarmListDBClass;
import com.free.app.diet.service.PassometerService;

/**
 * 설정 목록: 0 물 알람, 1 만보기, 2 푸시 알림, 3 비밀번호, 4 백업/복원, 5 초기화
 */
public class SetupListAdapter extends BaseAdapter {

	private final SetupActivity activity;
	private final String[] titles;

	private boolean isPassometerOn;
	private boolean isAlarmOn;
	private boolean isPasswordOn;

	public SetupListAdapter(SetupActivity activity) {
		this.activity = activity;
		this.titles = activity.getResources().getStringArray(R.array.more_setup_titles);

		SharedPreferences prefs = activity.getSharedPreferences("Diet", 0);
		isPassometerOn = prefs.getBoolean("PREFERENCE_KEY_PASSOMETER_ONOFF", false);
		// Push defaults to on when never saved; the other switches default to off.
		isAlarmOn = prefs.getBoolean("PREFERENCE_KEY_GCM_ONOFF", true);
		// On whenever any password text is stored.
		isPasswordOn = prefs.getString("PREFERENCE_KEY_PASSWORD_TEXT", "").length() > 0;
	}

	/**
	 * Re-reads the stored password and redraws, for use after it has changed.
	 */
	public void reloadIsPasswordState() {
		isPasswordOn = activity.getSharedPreferences("Diet", 0).getString("PREFERENCE_KEY_PASSWORD_TEXT", "").length() > 0;
		notifyDataSetChanged();
	}

	public boolean isPassometerOn() {
		return isPassometerOn;
	}

	public void setPassometerOn(boolean isPassometerOn) {
		this.isPassometerOn = isPassometerOn;
	}

	public boolean isAlarmOn() {
		return isAlarmOn;
	}

	public void setAlarmOn(boolean isAlarmOn) {
		this.isAlarmOn = isAlarmOn;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows carry the previous row's state, so every view below is set on each
			// call.
			convertView = activity.getLayoutInflater().inflate(R.layout.setup_list_row, parent, false);
		}
		TextView stateTextView = (TextView) convertView.findViewById(R.id.setup_row_state_textview);
		ImageView onOffImageView = (ImageView) convertView.findViewById(R.id.setup_row_on_off_imageview);

		((TextView) convertView.findViewById(R.id.setup_row_title_textview)).setText(titles[position]);
		// Only the step counter row shows text, the current step count.
		stateTextView.setText(position == 1 ? activity.getString(R.string.more_setup_steps, PassometerService.getWorkStep()) : "");

		boolean on;
		switch (position) {
		case 0:
			// On when at least one alarm in the database is on.
			on = DBAlarmListDBClass.getInstance(activity).countAlarmOn() > 0;
			break;
		case 1:
			on = isPassometerOn;
			break;
		case 2:
			on = isAlarmOn;
			break;
		case 3:
			on = isPasswordOn;
			break;
		// Rows from 4 on, such as backup and reset, have no switch icon.
		default:
			onOffImageView.setVisibility(View.GONE);
			return convertView;
		}
		onOffImageView.setVisibility(View.VISIBLE);
		onOffImageView.setImageResource(on ? R.drawable.ilsi_sett_on : R.drawable.ilsi_sett);
		return convertView;
	}
}
