/*
 * Finishes sign-up: it takes the code and phone number passed by RegisterActivity, asks for the
 * password twice and, when both entries match, posts phone, password and code as JSON. On success
 * processData copies the reply's fields into a User, stores it on mApplication, opens MainActivity
 * and finishes. On failure it shows the server's message. The progress dialog opened in goRegister
 * is closed on every path that comes back.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valbero.bean.User;
import com.valbero.utils.GsonTools;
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

public class SetPwdActivity extends BaseActivity implements View.OnClickListener {
		
	/**
	 * Filled from the intent extras; it stays null if the extras are absent, and null is then sent
	 * as is.
	 */
	private String auCode;
	private String reg_phone;
	@ViewInject(R.id.pwd)
	private EditText etPwd;
	@ViewInject(R.id.re_pwd)
	private EditText etRe_pwd;
	@ViewInject(R.id.submitBtn)
	private Button submitBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pwd);
		ViewUtils.inject(this);
		Intent intent = getIntent();
		if (intent!=null) {
			auCode = intent.getStringExtra("auCode");
			reg_phone = intent.getStringExtra("reg_phone");
		}
		initView();		
	}
	
	private void initView() {
		initTopView("设置密码", View.VISIBLE, View.GONE, "","");
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.submitBtn:
				if (StringUtils.isBlank(etPwd.getText().toString())) {
					ViewUtil.showAalert(mContext, "请输入密码！");
				}else {
					if (StringUtils.isBlank(etRe_pwd.getText().toString())) {
						ViewUtil.showAalert(mContext, "请输入确认密码！");
					}else {
						// Both fields are compared exactly, so a trailing space in one entry
						// counts as a mismatch.
						if (etRe_pwd.getText().toString().equals(etPwd.getText().toString())) {
							goRegister();
						}else {
							ViewUtil.showAalert(mContext, "两次密码不一致！");
						}
					}
				}
				break;
	
			default:
				break;
			}	
	}
	
	private void goRegister() {
		// The dialog opens before the request; onFailure and the end of processData both dismiss
		// it.
		showDialog();
		RequestParams params = new RequestParams();
		
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("reg_phone", reg_phone);
		// Either password field could be sent here, since onClick has already checked that they
		// are equal.
		jsonObject.addProperty("reg_pwd", etRe_pwd.getText().toString());
		jsonObject.addProperty("aucode", auCode);
		
		try {
			// No charset is given, unlike the UTF-8 body used by the search screens.
			params.setBodyEntity(new StringEntity(jsonObject.toString()));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		loadData(HttpRequest.HttpMethod.POST, "http://203.0.113.10:9090/buygo/consumerInfo/consumer_register.action", params,new RequestCallBack<String>() {
		
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LogUtils.d(arg1);
				disDIalog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				processData(arg0.result);
			}});
	}
	protected void processData(String result) {
		Map<String, Object> mapRegInfo = GsonTools.changeGsonToMaps(result);
		
		if (mapRegInfo!=null) {
			// The reply is read as a flat map: "success" and the user fields are all top-level
			// keys.
			if ((Boolean)mapRegInfo.get("success")) {
				User user = new User();
				user.setAnswer((String) mapRegInfo.get("answer"));
				user.setBirthday((String) mapRegInfo.get("birthday"));
				user.setCreateTime((String) mapRegInfo.get("createTime"));
				user.setHead_img((String) mapRegInfo.get("head_img"));
				user.setId((String) mapRegInfo.get("id"));
				user.setIsUsed((String) mapRegInfo.get("isUsed"));
				user.setNick_name((String) mapRegInfo.get("nick_name"));
				user.setPay_pwd((String) mapRegInfo.get("pay_pwd"));
				user.setQuestion((String) mapRegInfo.get("question"));
				user.setReg_phone((String) mapRegInfo.get("reg_phone"));
				user.setReg_pwd((String) mapRegInfo.get("reg_pwd"));
				// Score is cast to Double while the other fields are cast to String, matching how
				// the parsed map holds JSON numbers.
				user.setScore((Double) mapRegInfo.get("score"));
				user.setMoney((String) mapRegInfo.get("money"));
				user.setSex((String) mapRegInfo.get("sex"));
				user.setUsername((String) mapRegInfo.get("username"));
				// The user must be stored before MainActivity starts, so the next screen can read
				// it from mApplication.
				mApplication.setUser(user);
				Intent intent = new Intent(this,MainActivity.class);
				startActivity(intent);
				// Only this screen is finished; RegisterActivity is not finished here.
				finish();
			}else {
				// The failure text is read from "message", whereas SearchTravelActivity reads
				// "msg" from its replies.
				showToast(mapRegInfo.get("message").toString());
			}
		}else {
			showToast("注册失败");
		}
		// Runs after both branches, so the dialog closes whether registration worked or not.
		disDIalog();
	}

}
