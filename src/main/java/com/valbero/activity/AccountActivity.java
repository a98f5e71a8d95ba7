/*
 * Shows the logged-in user's account screen, filling the name and bound phone from the
 * application's login user and routing taps to screens for the password, the phone number and the
 * receiving addresses.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valbero.bean.User;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 我的账户界面
 */
public class AccountActivity extends BaseActivity {
	@ViewInject(R.id.textView5)
	private TextView accountName;// 账户名

	@ViewInject(R.id.textView7)
	private Button phoneBind;// 绑定手机

	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acount);
		// 注入控件
		ViewUtils.inject(this);
		// 得到数据
		user = mApplication.getLoginUser();
		initView();
	}

	private void initView() {
		initTopView("帐户", View.VISIBLE, View.GONE, "<", "");
		// Each text is set only when its value is non-null, so a missing name or phone leaves the
		// text the layout gives the view.
		if (user.getUsername() != null)
			accountName.setText(user.getUsername());
		if (user.getReg_phone() != null)
			phoneBind.setText(user.getReg_phone());

	}

	/**
	 * 跳转到编辑密码
	 * 
	 * @param v
	 */
	public void editPwd(View v) {
		Intent intent = new Intent(this, EditPwdActivity.class);
		startActivity(intent);
	}

	/**
	 * TODO跳转到编辑头像
	 * 
	 * @param v
	 */
	public void editHead(View v) {
		// Avatar editing only shows a long toast and opens no screen.
		Toast.makeText(this, "修改头像", Toast.LENGTH_LONG).show();
	}

	/**
	 * 跳转到修改手机号码
	 * 
	 * @param v
	 */
	public void editPhone(View v) {
		Intent intent = new Intent(this, EditPhoneNumActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转到我的收货地址
	 * 
	 * @param v
	 */
	public void editReceiverAddr(View v) {
		Intent intent = new Intent(this, ReceiverAddressActivity.class);
		startActivity(intent);
	}

}
