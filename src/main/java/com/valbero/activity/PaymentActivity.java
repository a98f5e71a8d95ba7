/*
 * Shows the order payment screen and routes its two clickable views: the score-check row opens
 * PaymentCheckStoreActivity, and the commit button shows a fixed toast. ViewUtils.inject fills the
 * annotated fields, so it must run after setContentView and before initView registers the
 * listeners.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class PaymentActivity extends BaseActivity implements OnClickListener {
	@ViewInject(R.id.ll_chechscore)
	private LinearLayout ll_chechscore;
	@ViewInject(R.id.et_totalPrice)
	private EditText et_totalPrice;
	@ViewInject(R.id.bt_commit)
	private Button bt_commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		initTopView("支付订单", View.VISIBLE, View.GONE, "", "");
		ll_chechscore.setOnClickListener(this);
		bt_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// No result is expected back, because the screen is started with startActivity, not
		// startActivityForResult.
		case R.id.ll_chechscore:
			Intent intent = new Intent(PaymentActivity.this,
					PaymentCheckStoreActivity.class);
			startActivity(intent);
			break;

		case R.id.bt_commit:
			showToast("tijiao");
			break;
		default:
			break;
		}
	}
}
