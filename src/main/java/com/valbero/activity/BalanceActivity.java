/*
 * Shows the logged-in user's balance, taking the money string from the inherited user field and
 * prefixing it with a yuan sign.
 */
package com.valbero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 我的余额
 */
public class BalanceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance);
		initTopView("余额", View.VISIBLE, View.GONE, "<", "");
		((TextView) findViewById(R.id.textView1)).setText("￥" + user.getMoney());
	}

}
