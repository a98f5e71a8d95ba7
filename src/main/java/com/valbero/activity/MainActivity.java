/*
 * Hosts four tabs, each running its own activity, added in the order home, nearby, recommend,
 * mine.
 */
package com.valbero.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * 主界面：首页、附近、推荐、我的四个标签页
 */
public class MainActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		addTab(tabHost, "首页", HomeActivity.class);
		addTab(tabHost, "附近", NearbyActivity.class);
		addTab(tabHost, "推荐", RecommendActivity.class);
		addTab(tabHost, "我的", MineActivity.class);
	}

	/**
	 * The label serves as both the tab's tag and its indicator text, and the content is an intent
	 * that starts cls inside the tab.
	 */
	private void addTab(TabHost tabHost, String label, Class<?> cls) {
		tabHost.addTab(tabHost.newTabSpec(label).setIndicator(label)
				.setContent(new Intent(this, cls)));
	}
}
