/*
 * Hands a location to whichever map app handles geo URIs and then closes, so this activity never
 * shows a screen of its own. With a "shopinfo" bundle it marks the store's coordinates and uses
 * the store name as the label. Otherwise it uses the location saved in the application.
 */
package com.valbero.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.valbero.bean.MyLocationInfo;

/**
 * 在手机的地图上显示商家位置，没有商家信息时显示我的位置
 */
public class ShopsMapActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle shopinfo = getIntent().getBundleExtra("shopinfo");
		String geo;
		if (shopinfo != null) {
			String point = shopinfo.getString("lat") + "," + shopinfo.getString("lng");
			// For example, lat "30.5", lng "114.3" and name "A B" give
			// geo:30.5,114.3?q=30.5,114.3(A%20B).
			geo = "geo:" + point + "?q=" + point + "(" + Uri.encode(shopinfo.getString("shopname")) + ")";
		} else {
			MyLocationInfo info = mApplication.getLocationInfo();
			if (info == null) {
				showToast("无法定位当前位置");
				finish();
				return;
			}
			geo = "geo:" + info.getLatitude() + "," + info.getLongitude();
		}
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geo)));
		} catch (ActivityNotFoundException e) {
			showToast("没有可用的地图应用");
		}
		// Runs whether or not a map app was found.
		finish();
	}
}
