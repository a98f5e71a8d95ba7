package com.valbero.activity;

import android.os.Bundle;
import android.view.View;

public class ConfirmOrderQuickActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order_quick);
		initView();
		initData();
	}

	private void initData() {

	}

	private void initView() {
		initTopView("确认订单", 0, View.GONE, "<", "");
	}

}
