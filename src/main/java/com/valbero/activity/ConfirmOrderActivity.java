/*
 * Shows a meal package passed in by the launching screen, lets the user change how many to order,
 * and posts the order as JSON. onCreate reads the "storemeal" and "type" extras and fills the
 * labels. onClick keeps num, the quantity box and totalMoney in step with each other. commitOrder
 * builds an OrderParm from those fields plus the current user and sends it, and processData turns
 * the reply into either a move to the payment screen or a toast. Quantity and total are shared
 * state, so commitOrder sends whatever the last plus or minus press left in them.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valbero.bean.ConsumerOrder;
import com.valbero.bean.OrderParm;
import com.valbero.bean.StoreInfo;
import com.valbero.utils.GsonTools;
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

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The view fields below are bound by ViewUtils.inject from their annotations, so they are null
	 * until onCreate has run inject.
	 */
	@ViewInject(R.id.button1)
	private Button addNum;
	@ViewInject(R.id.button2)
	private Button deleteNum;
	@ViewInject(R.id.commiteOrder)
	private Button commiteOrder;
	@ViewInject(R.id.taocanName)
	private TextView taocanName;
	@ViewInject(R.id.taocao_price)
	private TextView taocao_price;
	@ViewInject(R.id.bindPhone)
	private TextView bindPhone;
	@ViewInject(R.id.userfulScore)
	private TextView userfulScore;
	@ViewInject(R.id.totalPrice)
	private TextView totalPrice;
	@ViewInject(R.id.returnScore)
	private TextView returnScore;
	@ViewInject(R.id.editText1)
	private TextView et_num;
	private StoreInfo.StoreMeal meal;
	/**
	 * Quantity ordered; it starts from the quantity box's initial layout text, and the minus
	 * button never takes it below 1.
	 */
	private int num;
	/**
	 * Unit price times num, recomputed on each quantity change and sent as total_price.
	 */
	private Double totalMoney;
	/**
	 * Order type taken from the "type" extra and passed into the order unchanged.
	 */
	private String type;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_confirm_order);
		// inject must run before initView, which reads et_num and sets listeners on the injected
		// buttons.
		ViewUtils.inject(this);
		this.initView();
		final Intent intent = this.getIntent();
		if (intent != null) {
			this.meal = (StoreInfo.StoreMeal) intent.getSerializableExtra("storemeal");
			this.type = intent.getStringExtra("type");
			this.taocanName.setText(this.meal.menu_name);
			this.taocao_price.setText("￥" + this.meal.sale_price);
			this.totalPrice.setText("￥" + this.meal.sale_price);
			// Shows the user's current score and the package's return points as plain text.
			this.userfulScore.setText(this.user.getScore() + "");
			this.returnScore.setText(this.meal.back_beibi + "");
			this.bindPhone.setText(this.user.getReg_phone());
			// Seeds the total with one unit, so a submit without pressing plus or minus still
			// sends the single price.
			this.totalMoney = this.meal.sale_price;
		}
	}

	private void initView() {
		this.initTopView("确认订单", View.VISIBLE, View.GONE, "", "");
		this.addNum.setOnClickListener(this);
		this.deleteNum.setOnClickListener(this);
		this.commiteOrder.setOnClickListener(this);
		this.userfulScore.setOnClickListener(this);
		// Takes the starting quantity from the box's layout text; that text must be an integer or
		// parseInt throws.
		this.num = Integer.parseInt(this.et_num.getText().toString());
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.button1:
			this.num++;
			this.et_num.setText(this.num + "");
			// Example: with sale_price 25.0, pressing plus from 1 makes num 2 and totalMoney 50.0,
			// shown as "￥50.0".
			this.totalMoney = this.meal.sale_price * this.num;
			this.totalPrice.setText("￥" + this.totalMoney);
			break;
		case R.id.button2:
			// At 1, minus leaves num, the box and the total untouched and only shows a toast.
			if (this.num <= 1) {
				this.showToast("订购数量不能小于1");
				return;
			}
			this.num--;
			this.et_num.setText(this.num + "");
			this.totalMoney = this.meal.sale_price * this.num;
			this.totalPrice.setText("￥" + this.totalMoney);
			break;
		case R.id.commiteOrder:
			this.commitOrder();
			break;
		}
	}

	private void commitOrder() {
		this.showDialog("正在提交...");
		final RequestParams params = new RequestParams();
		final OrderParm orderParm = new OrderParm();
		// A single line item carries the package id, quantity and unit price; the header carries
		// store, user, quantity, total and the user's current score.
		final OrderParm.Order order = new OrderParm.Order();
		orderParm.type = this.type;
		orderParm.store_id = this.meal.store_id;
		orderParm.consumer_id = this.user.getId();
		orderParm.num = this.num;
		orderParm.total_price = this.totalMoney;
		orderParm.score = this.user.getScore();
		orderParm.type = this.type;
		order.shop_id = this.meal.id;
		order.shop_count = this.num;
		order.one_price = this.meal.sale_price;
		orderParm.shopList.add(order);
		// GsonTools serialises the whole OrderParm, including its shopList, into the JSON request
		// body.
		final String jsonStr = GsonTools.createGsonString(orderParm);
		try {
			// If UTF-8 were unsupported, the exception is only printed and the request goes out
			// without this body.
			params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		this.loadData(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:9090/buygo/consumerInfo/consumerOrder.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(final HttpException error,
							final String msg) {
						ConfirmOrderActivity.this.showToast("获取数据失败");
						// Hides the progress dialog opened at the start of commitOrder.
						ConfirmOrderActivity.this.disDIalog();
					}

					@Override
					public void onSuccess(final ResponseInfo<String> info) {
						LogUtils.d(info.result);
						if (info.result != null) {
							ConfirmOrderActivity.this.processData(info.result);
						}
					}
				});
	}

	/**
	 * Parses the reply into ConsumerOrder; on success it opens PaymentActivity with an empty
	 * "totalprice" extra and finishes this screen so Back does not return to the filled form,
	 * otherwise it shows the server's msg.
	 */
	protected void processData(final String result) {
		final ConsumerOrder consumerOrder = GsonTools.changeGsonToBean(result,
				ConsumerOrder.class);
		if (consumerOrder.success) {
			this.disDIalog();
			final Intent intent = new Intent(this, PaymentActivity.class);
			intent.putExtra("totalprice", "");
			this.startActivity(intent);
			this.finish();
		} else {
			this.showToast(consumerOrder.msg);
			this.disDIalog();
		}
	}
}
