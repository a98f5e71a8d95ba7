/*
 * Shows a screen from its layout and sets up the shared top bar through initTopView with a "<"
 * label; it holds no other logic.
 */
package com.valbero.activity;

import android.os.Bundle;
import android.view.View;

public class MsgAlertActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_alert);
		initView();
	}

	private void initView() {
		initTopView("\u6d88\u606f\u63a8\u9001", View.VISIBLE, View.GONE, "<", "");
	}

}
