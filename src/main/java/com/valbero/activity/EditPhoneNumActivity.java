/*
 * Changes the logged-in user's phone number in two steps. getAucode and summit have the (View)
 * signature of layout click handlers. getAucode validates the new number and asks the server to
 * send a verification code to it. summit validates the number and code again and posts the old
 * phone, the new phone and the code. On success the User object held here gets the new phone and
 * the screen closes.
 */
package com.valbero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valbero.bean.User;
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

/**
 * 修改手机号
 */
public class EditPhoneNumActivity extends BaseActivity {
	@ViewInject(R.id.textView1)
	private TextView tv_oldPhone;
	@ViewInject(R.id.editText1)
	private EditText et_newPhone;
	@ViewInject(R.id.editText2)
	private EditText et_aucode;
	/**
	 * Parsed reply of the last code request; only its "success" entry is read.
	 */
	private Map<String, Object> mapCode;
	/**
	 * Logged-in user from the application; its phone is sent as "phone" to modifyPhone and is
	 * replaced after a successful change.
	 */
	private User user;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_edit_phone_num);
		ViewUtils.inject(this);
		// user must be set before initView, which reads its phone.
		this.user = this.mApplication.getLoginUser();
		this.initView();
	}

	private void initView() {
		this.initTopView("修改手机", View.VISIBLE, View.GONE, "<", "");
		this.tv_oldPhone.setText(this.user.getReg_phone().toString());
	}

	public void getAucode(final View v) {
		// A blank number is reported first; a non-blank one must then pass RegexUtil.isMobileNO
		// before any request is sent.
		if (StringUtils.isBlank(this.et_newPhone.getText().toString())) {
			ViewUtil.showAalert(this.mContext, "手机号不能为空！");
			return;
		} else if (!RegexUtil.isMobileNO(this.et_newPhone.getText().toString())) {
			ViewUtil.showAalert(this.mContext, "请输入正确的手机号！");
			return;
		}
		final RequestParams params = new RequestParams();
		final JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("phone", this.et_newPhone.getText().toString());
		try {
			params.setBodyEntity(new StringEntity(jsonObject.toString()));
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		this.loadData(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:9090/buygo/storeInfo/getAuCode.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(final HttpException error,
							final String msg) {
						LogUtils.d(msg);
						// No progress dialog is opened for the code request, so a failure only
						// asks the user to tap again.
						EditPhoneNumActivity.this.showToast("请重新点击以获取验证码");
					}

					@Override
					public void onSuccess(final ResponseInfo<String> info) {
						LogUtils.d(info.result);
						EditPhoneNumActivity.this.mapCode = GsonTools
								.changeGsonToMaps(info.result);
						// If the reply does not parse into a map, no toast appears at all.
						if (EditPhoneNumActivity.this.mapCode != null) {
							LogUtils.d(EditPhoneNumActivity.this.mapCode
									.toString());
							// Boolean.TRUE.equals is false for a missing, null or non-Boolean
							// "success", so anything but a JSON true counts as failure.
							if (Boolean.TRUE.equals(EditPhoneNumActivity.this.mapCode
									.get("success"))) {
								EditPhoneNumActivity.this.showToast("请注意查收验证码");
							} else {
								EditPhoneNumActivity.this.showToast("请重新点击以获取验证码");
							}
						}
					}
				});
	}

	/**
	 * Repeats the phone checks from getAucode, then requires a non-blank code; the code's format
	 * is not checked locally.
	 */
	public void summit(final View v) {
		if (StringUtils.isBlank(this.et_newPhone.getText().toString())) {
			ViewUtil.showAalert(this.mContext, "手机号不能为空！");
			return;
		} else if (!RegexUtil.isMobileNO(this.et_newPhone.getText().toString())) {
			ViewUtil.showAalert(this.mContext, "请输入正确的手机号！");
			return;
		} else if (StringUtils.isBlank(this.et_aucode.getText().toString())) {
			ViewUtil.showAalert(this.mContext, "验证码不能为空！");
			return;
		}
		this.showDialog("正在修改...");
		final RequestParams params = new RequestParams();
		final JsonObject jsonObject = new JsonObject();
		// "phone" is the current registered number and "new_phone" the typed one.
		jsonObject.addProperty("phone", this.user.getReg_phone());
		jsonObject.addProperty("new_phone", this.et_newPhone.getText()
				.toString());
		jsonObject.addProperty("aucode", this.et_aucode.getText().toString());
		try {
			params.setBodyEntity(new StringEntity(jsonObject.toString()));
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		this.loadData(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:9090/buygo/consumerInfo/modifyPhone.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(final HttpException error,
							final String msg) {
						LogUtils.d(msg);
						EditPhoneNumActivity.this.showToast("修改失败");
						EditPhoneNumActivity.this.disDIalog();
					}

					@Override
					public void onSuccess(final ResponseInfo<String> info) {
						LogUtils.d(info.result);
						// Hidden before parsing, so every success reply clears the dialog.
						EditPhoneNumActivity.this.disDIalog();
						final Map<String, Object> map = GsonTools.changeGsonToMaps(info.result);
						if (map != null && Boolean.TRUE.equals(map.get("success"))) {
							EditPhoneNumActivity.this.showToast("修改成功");
							// Only the in-memory User object changes here; nothing in this class
							// saves it anywhere else.
							EditPhoneNumActivity.this.user.setReg_phone(EditPhoneNumActivity.this.et_newPhone
									.getText().toString());
							EditPhoneNumActivity.this.finish();
						} else {
							EditPhoneNumActivity.this.showToast("修改失败");
						}
					}
				});
	}
}
