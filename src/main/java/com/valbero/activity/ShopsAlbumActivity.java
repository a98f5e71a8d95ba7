package com.valbero.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 商家相册
 */
public class ShopsAlbumActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops_album);
		initTopView("商家相册", 0, View.GONE, "<", "");
	}

}
