/*
 * Collects a receiver's name, phone and address and checks them when the title bar's save button
 * is tapped. If they pass, it posts them as a JSON body and closes the screen on a success reply.
 * Checks stop at the first failing field with an alert, so only one message shows per tap. The
 * base class's progress dialog is shown before the request and dismissed in the callbacks.
 */
package com.valbero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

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

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写收货人信息的页面
 */
public class AddReceiverAddressActivity extends BaseActivity {

	@ViewInject(R.id.checkBox1)
	private CheckBox checkBox;

	@ViewInject(R.id.recevierPhone)
	private EditText recevierPhone;// 收货人电话

	@ViewInject(R.id.revevierName)
	private EditText revevierName;// 收货人名字

	@ViewInject(R.id.recevierAddress)
	private EditText recevierAddress;// 收货人地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receiver_address);

		ViewUtils.inject(this);
		initView();
	}

	private void saveAddressData() {
		// Order of checks: blank name, blank phone, phone format, blank address; e.g. an empty
		// name with a malformed phone reports only the name.
		if (StringUtils.isBlank(revevierName.getText().toString()))
			ViewUtil.showAalert(mContext, "姓名不能为空！");
		else if (StringUtils.isBlank(recevierPhone.getText().toString()))
			ViewUtil.showAalert(mContext, "手机号不能为空！");
		else if (!RegexUtil.isMobileNO(recevierPhone.getText().toString()))
			ViewUtil.showAalert(mContext, "请输入正确的手机号！");
		else if (StringUtils.isBlank(recevierAddress.getText().toString()))
			ViewUtil.showAalert(mContext, "地址不能为空！");
		else {

			showDialog();
			RequestParams params = new RequestParams();
			JsonObject jsonObject = new JsonObject();
			// consumer_id comes from the inherited user, which BaseActivity.onCreate read from the
			// application.
			jsonObject.addProperty("consumer_id", user.getId());
			jsonObject.addProperty("receive_name", revevierName.getText()
					.toString());
			jsonObject.addProperty("receive_phone", recevierPhone.getText()
					.toString());
			jsonObject.addProperty("address_info", recevierAddress.getText()
					.toString());
			// The checkbox state is sent under isDefault as a JSON boolean.
			jsonObject.addProperty("isDefault", checkBox.isChecked());
			String jsonStr = jsonObject.toString();
			try {
				params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			loadData(
					HttpRequest.HttpMethod.POST,
					"http://203.0.113.10:9090/buygo/consumerInfo/insertWebMyAddressInfo.action",
					params, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {

							System.out.println(arg1);
							disDIalog();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							LogUtils.d(arg0.result);

							try {
								JSONObject jsonObject = new JSONObject(
										arg0.result);
								boolean isSuccess = jsonObject
										.getBoolean("success");
								// finish is called before the toast, so the server's message is
								// shown for both outcomes.
								if (isSuccess) {
									// 返回的address_id不在前端保存
									jsonObject.getString("address_id");
									finish();
								}
								showToast(jsonObject.getString("message"));
							} catch (JSONException e) {
								e.printStackTrace();
								disDIalog();
							}
							disDIalog();

						}
					});
		}
	}

	private void initView() {
		initTopView("收货人信息", View.VISIBLE, View.VISIBLE, "", "保存");
		// rightBtn is assigned inside initTopView, so that call must come first.
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveAddressData();
			}
		});
	}

}
