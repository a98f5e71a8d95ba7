/*
 * Shows a discounted-payment screen with a left-aligned store title. Tapping the use-integral row
 * makes the integral section visible, and nothing in this class hides it again.
 */
package com.valbero.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

public class PreferentialPayActivity extends BaseActivity implements OnClickListener{
	/**
	 * Kept as a field because onClick shows it; the clickable row is only needed locally to
	 * register the listener.
	 */
	View integralLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preferential_pay);
		initView();
	}
	
	private void initView(){
		initTopView("示例区  示例小馆 (一号店)", View.VISIBLE, View.GONE, "<", "");
		titleTextView.setGravity(Gravity.LEFT);
		integralLayout=findViewById(R.id.integralLayout);
		View useIntegralLayout=findViewById(R.id.useIntegralLayout);
		useIntegralLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.useIntegralLayout:
			integralLayout.setVisibility(View.VISIBLE);
			break;
			
		default:
			break;
		}
	}

}
