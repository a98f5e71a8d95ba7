/*
 * Confirms a points-shop item passed in as "scoreshop" and posts a one-unit order for it. onCreate
 * injects the views and sets the title bar, then initData fills the labels and wires the submit
 * button to commitOrder. commitOrder sends the same OrderParm JSON shape as the meal order screen,
 * but with the quantity fixed at 1 and the item's score cost as the score. The reply decides
 * between opening the payment screen and showing a toast.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valbero.bean.ConsumerOrder;
import com.valbero.bean.OrderParm;
import com.valbero.bean.ScoreShop;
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

public class ConfirmOrderQuickActivity extends BaseActivity {
	@ViewInject(R.id.taocanName)
	private TextView shopDescribe;
	@ViewInject(R.id.taocao_price)
	private TextView saleMoney;
	@ViewInject(R.id.scoreCost)
	private TextView scoreCost;
	@ViewInject(R.id.userfulScore)
	private TextView userfulScore;
	@ViewInject(R.id.commiteOrder)
	private Button commiteOrder;
	/**
	 * Item read from the "scoreshop" extra in initData and read again when the order is built.
	 */
	private ScoreShop.SShop shop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order_quick);
		ViewUtils.inject(this);
		initView();
		// initData runs after inject, so the labels it fills are already bound.
		initData();
	}

	private void initData() {
		shop = (ScoreShop.SShop) getIntent().getSerializableExtra("scoreshop");
		shopDescribe.setText(shop.shop_describe);
		saleMoney.setText("￥" + shop.sale_money);
		scoreCost.setText(shop.score_cost + "");
		// With no user, the available-score label keeps whatever the layout gave it.
		if (user != null) {
			userfulScore.setText(user.getScore() + "");
		}
		commiteOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commitOrder();
			}
		});
	}

	private void initView() {
		initTopView("确认订单", View.VISIBLE, View.GONE, "<", "");
	}

	private void commitOrder() {
		showDialog("正在提交...");
		RequestParams params = new RequestParams();
		OrderParm orderParm = new OrderParm();
		OrderParm.Order order = new OrderParm.Order();
		orderParm.store_id = shop.store_id;
		// With no user, consumer_id is sent as null.
		orderParm.consumer_id = user != null ? user.getId() : null;
		orderParm.num = 1;
		orderParm.total_price = shop.sale_money;
		// Unlike the meal order, score carries the item's score cost rather than the user's
		// balance.
		orderParm.score = shop.score_cost;
		order.shop_id = shop.shop_id;
		order.shop_count = 1;
		order.one_price = shop.sale_money;
		orderParm.shopList.add(order);
		try {
			// The body is UTF-8 JSON; an encoding failure is only printed.
			params.setBodyEntity(new StringEntity(GsonTools.createGsonString(orderParm), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		loadData(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:9090/buygo/consumerInfo/consumerOrder.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						showToast("获取数据失败");
						disDIalog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						LogUtils.d(info.result);
						ConsumerOrder consumerOrder = GsonTools.changeGsonToBean(info.result, ConsumerOrder.class);
						// The dialog is hidden before branching, so both outcomes clear it.
						disDIalog();
						if (consumerOrder.success) {
							Intent intent = new Intent(mContext, PaymentActivity.class);
							intent.putExtra("totalprice", "");
							startActivity(intent);
							finish();
						} else {
							showToast(consumerOrder.msg);
						}
					}
				});
	}

}
