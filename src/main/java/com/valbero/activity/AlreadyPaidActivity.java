/*
 * Lists the user's paid orders for the menu id passed in the intent, showing each order's store
 * name and cost with a button that opens the comment screen for that order. initView builds the
 * adapter first. initData then reads the consumer id and sends the request only when a menu_id
 * extra is present. The adapter is attached to the list only in the success callback.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.valbero.baseadapterhelper.BaseAdapterHelper;
import com.valbero.baseadapterhelper.QuickAdapter;
import com.valbero.bean.MyOrder;
import com.valbero.utils.GsonTools;
import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

public class AlreadyPaidActivity extends BaseActivity {
	/**
	 * Only one page is requested: 15 orders from offset 0, with no further paging.
	 */
	private static final int pageSize = 15;
	private static final int pageStart = 0;
	/**
	 * Starts empty and is replaced by the parsed list when the reply contains one.
	 */
	public ArrayList<MyOrder.Order> list;
	private QuickAdapter<MyOrder.Order> myOrderAdapter;
	private String consumer_id;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_already_paid);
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
			String menu_id = intent.getStringExtra("menu_id");
			// Without a menu_id extra no request is sent, no dialog shows and the list never gets
			// an adapter.
			if (menu_id != null) {
				getOrderList(menu_id);
			}
		}
	}

	private void initView() {
		initTopView("已付款", View.VISIBLE, View.GONE, "<", "");

		listView = (ListView) findViewById(R.id.listView1);
		list = new ArrayList<MyOrder.Order>();
		myOrderAdapter = new QuickAdapter<MyOrder.Order>(mContext,
				R.layout.item_already_paid) {

			@Override
			protected void convert(BaseAdapterHelper helper,
					final MyOrder.Order item) {
				helper.setText(R.id.textView1, item.store_name);
				// The cost follows a currency sign, e.g. a cost of 25 reads "￥25".
				helper.setText(R.id.textView2, "￥" + item.cost);
				helper.getView(R.id.button1).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										AlreadyPaidActivity.this,
										CommentActivity.class);
								// CommentActivity reads this back with getSerializableExtra under
								// the same "order" key.
								intent.putExtra("order", item);
								startActivity(intent);

							}
						});

			}

		};
	}

	private void getOrderList(String menu_id) {
		showDialog();
		RequestParams params = new RequestParams();
		JsonObject jsonObject = new JsonObject();
		// consumer_id stays null when no user is logged in and is then sent as JSON null.
		jsonObject.addProperty("consumer_id", consumer_id);
		jsonObject.addProperty("menu_id", menu_id);
		jsonObject.addProperty("pageStart", pageStart);
		jsonObject.addProperty("pageSize", pageSize);
		String jsonStr = jsonObject.toString();
		try {
			params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		loadData(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:9090/buygo/consumerInfo/getMyOrderList.action",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println(arg1);
						disDIalog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						LogUtils.d(arg0.result);
						if (arg0.result != null) {
							MyOrder myOrder = GsonTools.changeGsonToBean(
									arg0.result, MyOrder.class);
							if (myOrder != null && myOrder.list != null) {
								list = myOrder.list;
							}
							// If parsing fails or yields no list, the earlier empty list is kept,
							// so nothing is added, but the adapter is still attached below.
							if (list.size() > 0) {
								myOrderAdapter.addAll(list);
							}
						}
						listView.setAdapter(myOrderAdapter);
						disDIalog();
					}
				});

	}

}
