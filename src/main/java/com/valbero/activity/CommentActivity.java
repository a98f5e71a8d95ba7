/*
 * Lets the user rate the store of an order passed in the intent under "order". It shows the
 * order's store, total, quantity and time. When the title bar button is tapped, it posts three
 * star ratings and the comment text as JSON and closes on a success reply. initView sets up the
 * title bar and its handler before initData reads the user and the order.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbero.bean.MyOrder;
import com.valbero.view.MyRatingBarLarge;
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

public class CommentActivity extends BaseActivity {
	/**
	 * These views are filled by ViewUtils.inject in onCreate, before initView and initData use
	 * them.
	 */
	@ViewInject(R.id.textView1)
	private TextView tv_shopName;
	@ViewInject(R.id.textView3)
	private TextView tv_totalPrice;
	@ViewInject(R.id.textView4)
	private TextView tv_num;
	@ViewInject(R.id.textView2)
	private TextView tv_time;

	@ViewInject(R.id.imageButton1)
	private ImageButton ib_photo;
	@ViewInject(R.id.imageView1)
	private ImageView iv_shopImage;

	@ViewInject(R.id.editText1)
	private EditText et_pinglun;

	@ViewInject(R.id.startEnvir)
	private MyRatingBarLarge startEnvir;
	@ViewInject(R.id.startService)
	private MyRatingBarLarge startService;
	@ViewInject(R.id.startToal)
	private MyRatingBarLarge startToal;
	/**
	 * Null when no user is logged in; it is then sent as JSON null.
	 */
	private String consumer_id;
	/**
	 * Stays null when the intent lacks the extra; the header texts then keep their layout values.
	 */
	private MyOrder.Order order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		ViewUtils.inject(this);
		initView();
		initData();
	}

	private void initData() {

		user = mApplication.getLoginUser();
		if (user != null) {
			consumer_id = user.getId();
		}
		Intent intent = getIntent();
		if (intent != null) {
			// The paid-orders list puts the order under this key with putExtra.
			order = (MyOrder.Order) intent.getSerializableExtra("order");
			if (order != null) {
				tv_shopName.setText(order.store_name);
				tv_totalPrice.setText("总价:￥" + order.total_price);
				tv_num.setText("数量:" + order.shop_num);
				tv_time.setText("时间:" + order.send_time);
			}
		}

	}

	private void initView() {
		initTopView("评价", View.VISIBLE, View.VISIBLE, "", "提交评价");

		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the comment text is required; the ratings are sent whatever their values.
				if (TextUtils.isEmpty(et_pinglun.getText().toString())) {
					showToast("亲,填写个评价呗！");
				} else {
					showDialog();
					RequestParams params = new RequestParams();
					JsonObject jsonObject = new JsonObject();
					// Without an order, store_id is sent as JSON null.
					jsonObject.addProperty("store_id", order != null ? order.store_id : null);
					jsonObject.addProperty("consumer_id", consumer_id);
					jsonObject
							.addProperty("total_mark", startToal.getRating());
					jsonObject.addProperty("service_mark",
							startService.getRating());
					jsonObject.addProperty("store_env_mark",
							startEnvir.getRating());
					jsonObject.addProperty("evaluate_describe", et_pinglun
							.getText().toString());
					String jsonStr = jsonObject.toString();
					try {
						params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					loadData(
							HttpRequest.HttpMethod.POST,
							"http://203.0.113.10:9090/buygo/storeInfo/insertStoreEvaluate.action",
							params, new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									System.out.println(arg1);
									disDIalog();
								}

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									LogUtils.d(arg0.result);
									// A null body skips parsing but still reaches the dismiss
									// below.
									if (arg0.result != null) {
										try {
											JSONObject jsonObject = new JSONObject(
													arg0.result);
											boolean isSuccess = jsonObject
													.getBoolean("success");
											// The message is shown before any finish, so the toast
											// appears for both success and failure replies.
											showToast(jsonObject
													.getString("message"));
											if (isSuccess) {
												finish();
											}
										} catch (JSONException e) {
											// On a malformed reply the screen stays open, and the
											// dialog is still dismissed below.
											e.printStackTrace();
										}
									}
									disDIalog();

								}
							});
				}

			}
		});

	}

}
