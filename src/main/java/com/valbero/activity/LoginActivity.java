/*
 * Logs a user in by phone number and password and reports the outcome to the screen that started
 * it. Clicking the login button checks the inputs in order, posts them as a JSON body, and hands
 * the response text to processData. processData builds a User from the returned map and stores it
 * on the application object. loginEvent then finishes with a result code chosen from the whereFrom
 * extra read in onCreate: 2 for the buy screen and 1 otherwise, matching the codes
 * ImmediatelyBuyActivity and MineActivity test in their onActivityResult. A loading dialog is
 * shown before the request and dismissed on failure and at the end of processData.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class LoginActivity extends BaseActivity {
	@ViewInject(R.id.tel)
	private EditText etAccount;
	@ViewInject(R.id.pwd)
	private EditText etPwd;
	@ViewInject(R.id.loginBtn)
	private Button loginBtn;
	@ViewInject(R.id.rightBtn)
	private Button rightBtn;
	@ViewInject(R.id.screen)
	private LinearLayout ll;
	/**
	 * Caller tag from the "whereFrom" extra; it is null when the extra is absent, which loginEvent
	 * treats like any caller other than the buy screen.
	 */
	private String whereFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);

		Intent i = getIntent();
		if (i != null) {
			whereFrom = i.getStringExtra("whereFrom");
		}
		initView();
	}

	private void initView() {
		rightBtn.setOnClickListener(listener);
		loginBtn.setOnClickListener(listener);
		TextView tv = (TextView) findViewById(R.id.title);
		tv.setText("\u767b\u5f55");
	}

	/**
	 * Shared by both buttons; the view id decides whether to open registration or attempt a login.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rightBtn:
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				startActivity(intent);
				break;
			case R.id.loginBtn:
				// Checks run in order and stop at the first failure: blank account, blank
				// password, then phone-number format. So an empty account, for example, never
				// reaches the format check.
				if (StringUtils.isBlank(etAccount.getText().toString())) {
					// 账号为空，显示提示框
					ViewUtil.showAalert(mContext, "\u8d26\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01");
				} else if (StringUtils.isBlank(etPwd.getText().toString())) {
					// 密码为空，显示提示框
					ViewUtil.showAalert(mContext, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
				} else if (!RegexUtil.isMobileNO(etAccount.getText().toString())) {
					ViewUtil.showAalert(mContext, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\uff01");
				} else {
					showDialog("\u6b63\u5728\u767b\u5f55...");
					RequestParams params = new RequestParams();
					// The credentials are sent as a JSON object in the request body, encoded as
					// UTF-8, not as form parameters.
					JsonObject jsonObj = new JsonObject();
					jsonObj.addProperty("reg_phone", etAccount.getText()
							.toString());
					jsonObj.addProperty("reg_pwd", etPwd.getText().toString());
					String postJson = jsonObj.toString();
					try {
						params.setBodyEntity(new StringEntity(postJson,
								"UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					loadData(HttpRequest.HttpMethod.POST,
							"http://203.0.113.10:9090/buygo/consumerInfo/consumer_login.action",
							params, new RequestCallBack<String>() {
								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									showToast("\u767b\u5f55\u5931\u8d25");
									disDIalog();
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									processData(responseInfo.result);
								}
							});
				}
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Reads the map returned by GsonTools by key; on success, each user field is copied across
	 * with a cast.
	 */
	private void processData(String result) {
		// userInfo 的json串转换成Map
		Map<String, Object> mapRegInfo = GsonTools.changeGsonToMaps(result);
		if (mapRegInfo != null) {
			// The unboxing cast relies on the map holding a Boolean under "success".
			boolean success = (Boolean) mapRegInfo.get("success");
			if (success) {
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
				// score is cast to Double because Gson parses JSON numbers in an untyped map as
				// Double; money, by contrast, is read as a String.
				user.setScore((Double) mapRegInfo.get("score"));
				user.setMoney((String) mapRegInfo.get("money"));
				user.setSex((String) mapRegInfo.get("sex"));
				user.setUsername((String) mapRegInfo.get("username"));
				mApplication.setUser(user);
				loginEvent();
			} else {
				showToast(mapRegInfo.get("message").toString());
			}
		} else {
			showToast("\u767b\u5f55\u5931\u8d25");
		}
		// Dismissing here covers the success, server-message and null-map branches alike.
		disDIalog();
	}

	public void loginEvent() {
		LogUtils.i("\u767b\u5f55\u6210\u529f\u540e\u8df3\u8f6c\u5230\u4e0b\u4e00\u754c\u9762");
		// Constant-first equals keeps a null whereFrom on the default branch.
		if ("ImmediatelyBuy".equals(whereFrom)) {
			// 从立即购买的地方过来的就跳转回立即购买
			Intent i = new Intent(this, ImmediatelyBuyActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", mApplication.getLoginUser());
			i.putExtras(bundle);
			// The class named in the intent does not route the result; it returns to whichever
			// activity started this one, which reads the "user" extra.
			setResult(2, i);
			finish();
			return;
		}
		Intent i = new Intent(this, MineActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", mApplication.getLoginUser());
		i.putExtras(bundle);
		setResult(1, i);
		finish();
	}
}
