/*
 * Shows the score-check payment screen. After setContentView, ViewUtils.inject fills the four
 * annotated fields, and then initView sets the title and registers this activity as the commit
 * button's listener. onClick's switch has only a default branch, so a commit click changes nothing
 * on screen.
 */
package com.valbero.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class PaymentCheckStoreActivity extends BaseActivity implements
		OnClickListener {
	@ViewInject(R.id.tv_userfulscore)
	private TextView tv_userfulscore;
	@ViewInject(R.id.et_usescore)
	private EditText et_usescore;
	@ViewInject(R.id.et_totalPrice)
	private EditText et_totalPrice;
	@ViewInject(R.id.bt_commit)
	private Button bt_commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_checkscore);
		ViewUtils.inject(this);
		initView();

	}

	private void initView() {
		initTopView("支付订单", View.VISIBLE, View.GONE, "", "");
		bt_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}
}
