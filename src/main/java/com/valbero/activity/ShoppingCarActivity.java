/*
 * Shows the shopping cart screen; it only sets the layout and the top bar title.
 */
package com.valbero.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 购物车
 */
public class ShoppingCarActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_car);
		initTopView("购物车", View.VISIBLE, View.GONE, "<", "");
	}

}
