/*
 * Lists a fixed set of city names and, when one is tapped, returns that name to the calling
 * activity and closes.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 选择城市
 */
public class ActivitySelectCity extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final String[] CITIES = { "北京", "上海", "广州", "深圳", "天津", "重庆",
			"杭州", "南京", "武汉", "成都", "西安", "长沙" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		initTopView("选择城市", View.VISIBLE, View.GONE, "<", "");
		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, CITIES));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// The tapped row position indexes CITIES directly, because the adapter shows the array in
		// its own order.
		data.putExtra("lngCityName", CITIES[position]);
		// The caller receives result code 99, with the chosen name under the extra "lngCityName".
		setResult(99, data);
		finish();
	}
}
