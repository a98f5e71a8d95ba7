/*
 * Shows a list of score-shop items that are on sale. onCreate builds the title and adapter in
 * initView before initData starts the request, because the response callback fills that adapter.
 * getScoreShop posts a fixed first-page query, parses the reply into a ScoreShop and copies its
 * list into the adapter, which is only then attached to the ListView. Each row's button opens
 * ConfirmOrderQuickActivity with that row's item.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.valbero.baseadapterhelper.BaseAdapterHelper;
import com.valbero.baseadapterhelper.QuickAdapter;
import com.valbero.bean.ScoreShop;
import com.valbero.utils.GsonTools;
import com.google.gson.JsonObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

public class PanicBuyActivity extends BaseActivity {
	private ListView listView;
	private QuickAdapter<ScoreShop.SShop> adapter;
	private ArrayList<ScoreShop.SShop> list;
	/**
	 * Paging is fixed: the one request asks for the page starting at 0 with size 15, and no later
	 * page is requested.
	 */
	private static final int pageStart = 0;
	private static final int pageSize = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_panic_buy);
		ViewUtils.inject(this);
		initView();
		initData();
	}

	private void initData() {
		// Starts empty and is replaced by the server's list on a successful reply.
		list = new ArrayList<ScoreShop.SShop>();
		getScoreShop();
	}

	private void initView() {
		initTopView("积分抢拍", View.VISIBLE, View.GONE, "<", "");
		listView = (ListView) findViewById(R.id.listView1);
		adapter = new QuickAdapter<ScoreShop.SShop>(mContext,
				R.layout.item_panic_buy) {

			@Override
			protected void convert(BaseAdapterHelper helper, final ScoreShop.SShop item) {
				helper.setText(R.id.textView1, item.shop_describe);
				helper.setText(R.id.textView2, "￥" + item.sale_money);
				helper.setText(R.id.textView4, item.start_time);
				helper.setText(R.id.textView6, item.concern + "");
				helper.getView(R.id.bt_gotoshop).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(PanicBuyActivity.this,ConfirmOrderQuickActivity.class);
						// Passing the item as an Intent extra requires ScoreShop.SShop to be
						// Serializable or Parcelable.
						intent.putExtra("scoreshop", item);
						startActivity(intent);
					}
				});
			}
		};
	}

	private void getScoreShop() {
		// Both callbacks dismiss the loading dialog, so it closes whether the request fails or
		// succeeds.
		showDialog();
		RequestParams params = new RequestParams();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("pageStart", pageStart);
		jsonObject.addProperty("pageSize", pageSize);
		// isSaleTime is sent as the string "1", unlike the numeric paging fields.
		jsonObject.addProperty("isSaleTime", "1");
		String jsonStr = jsonObject.toString();
		LogUtils.d(jsonStr);
		try {
			StringEntity stringEntity = new StringEntity(jsonStr, "UTF-8");
			params.setBodyEntity(stringEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		loadData(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:9090/buygo/consumerInfo/getScoreShop.action", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println(arg1);
						disDIalog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						LogUtils.d(info.result);
						ScoreShop scoreShop = GsonTools.changeGsonToBean(info.result, ScoreShop.class);
						if (scoreShop.success) {
							list = scoreShop.list;
							// An empty list only shows a no-data toast and leaves the adapter's
							// existing rows in place.
							if (list.size() > 0) {
								adapter.clear();
								adapter.addAll(list);
							} else {
								showToast("无数据");
							}
						}
						// The adapter is attached here rather than in initView, and even when
						// success is false, so the list shows whatever the adapter holds after the
						// reply.
						listView.setAdapter(adapter);
						disDIalog();
					}
				});
	}
}
