/*
 * Lists famous stores for flash sale. onCreate sets up the title bar, the list view, the row
 * adapter and the click handler, then posts one paging request for the first 15 stores. The
 * response replaces storeFamouseList and fills the adapter from that same list, so a tapped row
 * position indexes the matching store, whose store_id is passed to the detail screen. The adapter
 * is attached to the list only inside the success callback.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valbero.baseadapterhelper.BaseAdapterHelper;
import com.valbero.baseadapterhelper.QuickAdapter;
import com.valbero.bean.StoreFamous;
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

public class ShopBuyActivity extends BaseActivity {

	private ListView listView;
	/**
	 * Fixed paging window sent with the request: offset 0 and 15 items, so only the first page is
	 * fetched.
	 */
	private static final int pageStart=0;
	private static final int pageSize=15;
	private QuickAdapter<StoreFamous.StoreFamousItem> storeFamouseAdapter;
	private ArrayList<StoreFamous.StoreFamousItem> storeFamouseList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_buy);
		initView();
		initData();
	}

	private void initData() {
		storeFamouseList=new ArrayList<>();
		getStoreFamousList();		
	}

	private void initView() {
		initTopView("名店抢购", View.VISIBLE, View.GONE, "", "");
		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(ShopBuyActivity.this,ShopDetailActivity.class);
				// The position maps directly to storeFamouseList because the adapter was filled
				// with that same list in the success callback.
				intent.putExtra("store_id", storeFamouseList.get(position).store_id);
				startActivity(intent);
			}

		});

		storeFamouseAdapter = new QuickAdapter<StoreFamous.StoreFamousItem>(mContext,
				R.layout.item_shop_buy_listview) {

			@Override
			protected void convert(BaseAdapterHelper helper, StoreFamous.StoreFamousItem item) {
				helper.setText(R.id.textView1, item.shop_desc);
				helper.setText(R.id.textView2,item.shop_desc);
				// The row shows the regular price, and the button shows the sale price followed by
				// the grab label; for example, money 99 and sale_money 59 give ￥99 and ￥59抢.
				helper.setText(R.id.textView3,"￥"+item.money);
				helper.setText(R.id.button1,"￥"+item.sale_money+"抢");
				
			}
		};
	}

	private void getStoreFamousList() {
		showDialog();
		RequestParams params = new RequestParams();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("pageStart", pageStart);
		jsonObject.addProperty("pageSize", pageSize);
		String jsonStr = jsonObject.toString();
		try {
			params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		loadData(HttpRequest.HttpMethod.POST, "http://203.0.113.10:9090/buygo/storeInfo/getStoreFamousList.action", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println(msg);
						disDIalog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> resultJson) {
						LogUtils.d(resultJson.result);
						if (resultJson.result != null) {
							StoreFamous storeFamous = GsonTools.changeGsonToBean(
									resultJson.result, StoreFamous.class);
							if (storeFamous.success) {
								// The server list replaces the empty one made in initData, so
								// later clicks read the fetched stores.
								storeFamouseList = storeFamous.list;
								if (storeFamouseList.size() > 0) {
									storeFamouseAdapter
											.addAll(storeFamouseList);
								} else {
									showToast("无数据");
								}
							} else {
								showToast(storeFamous.msg);
							}
						}

						// Runs even when the result is null or unsuccessful, leaving an empty
						// adapter attached; the loading dialog is then dismissed.
						listView.setAdapter(storeFamouseAdapter);
						disDIalog();
					}

				});

	}

}
