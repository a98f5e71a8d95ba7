/*
 * Lets the logged-in user change their password. submitBtn has the (View) signature of a layout
 * click handler. It checks that all three fields are filled, that the new password and its
 * confirmation match, and that the old password equals the one held on the User. Only then does it
 * post the consumer id, phone, old password and new password. A success reply updates the password
 * stored on the User and closes the screen; otherwise the server's msg is shown.
 */
package com.valbero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valbero.bean.User;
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

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class EditPwdActivity extends BaseActivity {
	@ViewInject(R.id.new_pwd)
	private EditText new_pwd;
	@ViewInject(R.id.pwd)
	private EditText pwd;
	@ViewInject(R.id.re_pwd)
	private EditText re_pwd;
	/**
	 * Logged-in user from the application; supplies the id, the phone and the stored password used
	 * for the old-password check.
	 */
	private User user;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_edit_pwd);
		ViewUtils.inject(this);
		this.user = this.mApplication.getLoginUser();
		this.initView();
	}

	private void initView() {
		this.initTopView("修改密码", View.VISIBLE, View.GONE, "", "");
	}

	public void submitBtn(final View v) {
		if (StringUtils.isBlank(this.pwd.getText().toString())) {
			ViewUtil.showAalert(this.mContext, "密码不能为空！");
			return;
		} else if (StringUtils.isBlank(this.new_pwd.getText().toString())) {
			ViewUtil.showAalert(this.mContext, "新密码不能为空！");
			return;
		} else if (StringUtils.isBlank(this.re_pwd.getText().toString())) {
			ViewUtil.showAalert(this.mContext, "确认密码不能为空！");
			return;
		}
		// Checks run in order: blanks first, then match, then old password, and the first failure
		// shows an alert and stops.
		if (!this.re_pwd.getText().toString()
				.equals(this.new_pwd.getText().toString())) {
			ViewUtil.showAalert(this.mContext, "两次密码要一致！");
			return;
		} else {
			// Compares against the password held in memory, so a wrong old password never reaches
			// the server.
			if (!this.pwd.getText().toString()
					.equals(this.user.getReg_pwd())) {
				ViewUtil.showAalert(this.mContext, "旧密码不正确！");
				return;
			}
		}

		this.showDialog("正在修改密码...");
		final RequestParams params = new RequestParams();
		final JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("consumer_id", this.user.getId());
		jsonObject.addProperty("reg_phone", this.user.getReg_phone());
		jsonObject.addProperty("reg_pwd", this.pwd.getText().toString());
		jsonObject.addProperty("new_pwd", this.new_pwd.getText().toString());
		final String jsonStr = jsonObject.toString();
		try {
			params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		this.loadData(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:9090/buygo/consumerInfo/consumer_updatepwd.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(final HttpException error,
							final String msg) {
						System.out.println(msg);
						// On failure the message is only printed and the dialog hidden; the user
						// sees no toast.
						EditPwdActivity.this.disDIalog();
					}

					@Override
					public void onSuccess(final ResponseInfo<String> info) {
						LogUtils.d(info.result);
						try {
							final JSONObject object = new JSONObject(
									info.result);
							// get throws JSONException when "success" is missing, and the catch
							// below handles it.
							if ((Boolean) object.get("success")) {
								EditPwdActivity.this.showToast("修改密码成功");
								// Stores re_pwd, which equals new_pwd after the match check, so
								// later old-password checks use the new value.
								EditPwdActivity.this.user
										.setReg_pwd(EditPwdActivity.this.re_pwd
												.getText().toString());
								EditPwdActivity.this.finish();
							} else {
								EditPwdActivity.this.showToast(object
										.get("msg").toString());
							}
						} catch (final JSONException e) {
							e.printStackTrace();
						} finally {
							// finally hides the dialog whether or not the reply parsed.
							EditPwdActivity.this.disDIalog();
						}

					}
				});

	}
}
