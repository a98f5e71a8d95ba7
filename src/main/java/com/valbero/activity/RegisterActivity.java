/*
 * Runs the first step of sign-up on the login screen's layout, with the password box reused for
 * the SMS code. The "get code" button checks the phone number, posts it as a JSON body and passes
 * the reply to processData, which only shows a toast when the server reports success. The register
 * button runs the same phone checks plus a code check, then hands the phone and the typed code to
 * SetPwdActivity. No code is checked with the server here; the password step sends both values
 * together.
 */
package com.valbero.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valbero.utils.GsonTools;
import com.valbero.utils.RegexUtil;
import com.valbero.utils.StringUtils;
import com.valbero.utils.ViewUtil;
import com.google.gson.JsonObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the map parsed from the latest reply to a code request; only processData writes it,
	 * and it is null if parsing fails.
	 */
	private Map<String, Object> mapCode;
	@ViewInject(R.id.screen)
	private LinearLayout ll;
	@ViewInject(R.id.tel)
	private EditText etAccount;
	@ViewInject(R.id.pwd)
	private EditText etPwd;
	@ViewInject(R.id.getCodeBtn)
	private Button getCodeBtn;
	@ViewInject(R.id.loginBtn)
	private Button regisBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The login layout is used on purpose, and initView changes its texts, hints and
		// visibility to suit sign-up.
		setContentView(R.layout.activity_login);
		// Injection must follow setContentView so the @ViewInject fields find their views;
		// initView uses them right after.
		ViewUtils.inject(this);
		initView();
	}


	private void initView() {
		initTopView("注册", View.VISIBLE, View.GONE, "", "");
		// The root layout is clickable, so a tap on empty screen space reaches onClick and hides
		// the soft keyboard.
		ll.setOnClickListener(this);
		// 复用登录页布局，密码框改作验证码输入
		getCodeBtn.setVisibility(View.VISIBLE);
		getCodeBtn.setOnClickListener(this);
		regisBtn.setText("注册");
		regisBtn.setOnClickListener(this);
		etPwd.setHint("请输入验证码");
		// Phone input type gives a numeric keypad, which suits a digit code in a box that was
		// built for passwords.
		etPwd.setInputType(InputType.TYPE_CLASS_PHONE);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.screen:
			// 隐藏当前窗口的软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;

		case R.id.getCodeBtn:
			// The blank check comes before the format check, so empty input gets its own alert
			// instead of the "wrong number" alert.
			if (StringUtils.isBlank(etAccount.getText().toString())) {
				ViewUtil.showAalert(mContext, "手机号不能为空！");
			} else {
				if(RegexUtil.isMobileNO(etAccount.getText().toString())){
					RequestParams params = new RequestParams();
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("phone", etAccount.getText().toString());					
					try {
						// Unlike the search screens, no charset is passed here; the body is only
						// the phone digits.
						params.setBodyEntity(new StringEntity(jsonObject.toString()));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					loadData(HttpRequest.HttpMethod.POST, "http://203.0.113.10:9090/buygo/storeInfo/getAuCode.action", params,new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							LogUtils.d(arg1);
							// A failed request only shows a toast, so the user must tap the button
							// again to retry.
							showToast("请重新点击以获取验证码");
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							LogUtils.d(arg0.result);
							processData(arg0.result);
						}});
				}else{
					ViewUtil.showAalert(mContext, "请输入正确的手机号！");
				}
			}
			break;
			
		// The reused layout's login button id now stands for the register button.
		case R.id.loginBtn:
			if (StringUtils.isBlank(etAccount.getText().toString())) {
				ViewUtil.showAalert(mContext, "账号不能为空！");
			} else {
				if (StringUtils.isBlank(etPwd.getText().toString())) {
					ViewUtil.showAalert(mContext, "验证码不能为空！");
				} else {
					if(RegexUtil.isMobileNO(etAccount.getText().toString())){
						// isFastDoubleClick filters out rapid repeat taps, so SetPwdActivity is
						// not started twice.
						if (!ViewUtil.isFastDoubleClick()) {
							// 隐藏当前窗口的软键盘
							imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
							doRegister();
						}
					}else{
						ViewUtil.showAalert(mContext, "请输入正确的手机号！");
					}
				}
			}
			break;
		}
	}

	//跳转到设置密码页面
	private void doRegister() {
		Intent intent = new Intent(this, SetPwdActivity.class);
		// The extra keys "auCode" and "reg_phone" must match the keys SetPwdActivity reads in
		// onCreate.
		intent.putExtra("auCode", etPwd.getText().toString());
		intent.putExtra("reg_phone", etAccount.getText().toString());
		startActivity(intent);
	}
	
	protected void processData(String result) {
		mapCode = GsonTools.changeGsonToMaps(result);
		if (mapCode != null) {
			LogUtils.d(mapCode.toString());
			// An unsuccessful reply shows nothing; the toast appears only when "success" is true.
			if ((Boolean)mapCode.get("success")) {
				showToast("请注意查收验证码");
			}
		}
	}

}
