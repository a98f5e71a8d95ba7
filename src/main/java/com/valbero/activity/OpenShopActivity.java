/*
 * Lets the logged-in user apply to open a shop. onCreate loads the login user before initView,
 * because initView fills the phone label from it. On a commit click, onClick checks name, shop
 * name and address in that order and derives a type from the radio buttons. It then posts all five
 * values as a UTF-8 JSON body through the base class's loadData, parses the reply into a map and
 * shows a success or failure toast.
 */
package com.valbero.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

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

public class OpenShopActivity extends BaseActivity implements OnClickListener {
	@ViewInject(R.id.textView2)
	private TextView tv_phone;
	@ViewInject(R.id.editText1)
	private EditText et_name;
	@ViewInject(R.id.editText2)
	private EditText et_shopName;
	@ViewInject(R.id.editText3)
	private EditText et_shopAddress;
	@ViewInject(R.id.radio1)
	private RadioButton radio_dj;
	@ViewInject(R.id.radio0)
	private RadioButton radio_tg;
	@ViewInject(R.id.button1)
	private Button bt_reset;
	@ViewInject(R.id.button2)
	private Button bt_commit;
	/**
	 * Type sent to the server, set on each commit from the radio state: 0 when radio_tg is
	 * checked, 1 otherwise.
	 */
	private int type;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_shop);
		ViewUtils.inject(this);
		// Must run before initView, which dereferences user to show its registered phone.
		user = mApplication.getLoginUser();
		initView();
	}

	private void initView() {
		initTopView("我要开店", View.VISIBLE, View.GONE, "<", "");
		tv_phone.setText(user.getReg_phone());
		bt_reset.setOnClickListener(this);
		bt_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button2:
			// Checks stop at the first blank field and return with an alert, so nothing is posted
			// until all three are filled.
			if (StringUtils.isBlank(et_name.getText().toString())) {
				ViewUtil.showAalert(mContext, "姓名不能为空！");
				return;
			}
			if (StringUtils.isBlank(et_shopName.getText().toString())) {
				ViewUtil.showAalert(mContext, "门店名称不能为空！");
				return;
			}
			if (StringUtils.isBlank(et_shopAddress.getText().toString())) {
				ViewUtil.showAalert(mContext, "门店地址不能为空！");
				return;
			}
			// Any state other than radio_tg checked, including neither button checked, yields type
			// 1.
			if (radio_tg.isChecked()) {
				type = 0;
			} else {
				type = 1;
			}

			RequestParams params = new RequestParams();
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("type", type);
			jsonObject.addProperty("name", et_name.getText().toString());
			// The phone is read back from the label, so it is the value initView copied from the
			// login user rather than anything typed.
			jsonObject.addProperty("phone", tv_phone.getText()
					.toString());
			jsonObject.addProperty("store_name", et_shopName
					.getText().toString());
			jsonObject.addProperty("store_address",
					et_shopAddress.getText().toString());

			String jsonStr = jsonObject.toString();
			try {
				// If UTF-8 were unsupported, the exception is only printed and the request goes
				// out with no body.
				StringEntity stringEntity = new StringEntity(jsonStr, "UTF-8");
				params.setBodyEntity(stringEntity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			loadData(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10:9090/buygo/consumerInfo/saveCooperation.action", params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							System.out.println(arg1);
							showToast("提交失败");
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							LogUtils.d(info.result);
							Map<String, Object> map = GsonTools.changeGsonToMaps(info.result);
							// Success needs the parsed map to hold a Boolean true under "success";
							// a string "true", a missing key or a null map all give the failure
							// toast.
							if (map != null && Boolean.TRUE.equals(map.get("success"))) {
								showToast("提交成功");
							} else {
								showToast("提交失败");
							}
						}
					});
			break;

		default:
			break;
		}
	}
}
