/*
 * Lists the water cup sizes from resources followed by a direct-input entry. A click passes the
 * chosen label, not its index, to WaterActivity.instance and closes the popup.
 */
package com.free.app.diet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 물 잔 용량 선택 팝업
 */
public class WaterUnitPopupActivity extends Activity implements AdapterView.OnItemClickListener {

	private ArrayList<String> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_popup);
		setTitle(R.string.more_water_unit_title);

		items = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.more_water_units)));
		// Always last, at index equal to the resource array length.
		items.add(getString(R.string.direct_input));

		ListView listView = (ListView) findViewById(R.id.unit_popup_listview);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (WaterActivity.instance != null) {
			// WaterActivity receives the text, so it has to match against the same resource
			// strings.
			WaterActivity.instance.onWaterUnitPopupItemClick(items.get(position));
		}
		finish();
	}
}
