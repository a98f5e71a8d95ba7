/*
 * Settings screen whose layout-bound handlers open the account, message-alert and feedback
 * screens, show fixed toasts for the service number and update check, and open a cache dialog. The
 * dialog is built once in onCreate and reused, and its two buttons route through onClick, which
 * dismisses it.
 */
package com.valbero.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Built by initDialog during onCreate, so clearCache relies on that order; the same dialog is
	 * shown and dismissed repeatedly rather than rebuilt.
	 */
	AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
		initDialog();
	}

	private void initView() {
		initTopView("设置", View.VISIBLE, View.GONE, "", "");
	}

	/**
	 * 跳转到个人信息
	 */
	public void gotoAccount(View v) {
		// The account screen opens only when the inherited user field is set; otherwise a toast
		// asks the user to log in first.
		if(user==null){
			showToast("请先登录...");
			return ;
		}else {
			Intent i = new Intent(this,AccountActivity.class);
			startActivity(i);
		}
	}

	/**
	 * 跳转到消息提醒
	 */
	public void gotoMsgSet(View v) {
		Intent i = new Intent(this,MsgAlertActivity.class);
		startActivity(i);
	}

	/**
	 * 跳转到意见反馈
	 */
	public void gotoComment(View v) {
		Intent i = new Intent(this,CommentActivity.class);
		startActivity(i);
	}

	/**
	 * 客服电话
	 */
	public void connectService(View v) {
		Toast.makeText(this, "客服电话：01010011", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 检查更新
	 */
	public void checkUpdate(View v) {
		Toast.makeText(this, "已经是最新了", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 清楚缓存
	 */
	public void clearCache(View v) {
		dialog.show();
	}

	/**
	 * NewApi is suppressed for the themed Builder constructor. Both buttons are found in the
	 * inflated dialog view, not the activity layout, and share this activity as their listener.
	 */
	@SuppressLint("NewApi")
	private void initDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		View view = getLayoutInflater().inflate(R.layout.view_dialog_clear_cache, null);
		builder.setView(view);
		dialog = builder.create();
		dialog.setView(view);
		Button back = (Button) view.findViewById(R.id.button1);
		Button sure = (Button) view.findViewById(R.id.button2);
		back.setOnClickListener(this);
		sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			dialog.dismiss();
			break;
		case R.id.button2:
			dialog.dismiss();
			break;
		default:
			break;
		}

	}
}
