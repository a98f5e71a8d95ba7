/*
 * Shows the stores that match the keyword from the starting intent. initData posts the keyword as
 * UTF-8 JSON, the success callback parses the reply into RecommendStore, fills the adapter and
 * only then attaches it to the ListView. A row click uses searchList to map the tapped position to
 * a store id for ShopDetailActivity. searchList is shared state between the network callback and
 * the click listener.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valbero.baseadapterhelper.BaseAdapterHelper;
import com.valbero.baseadapterhelper.QuickAdapter;
import com.valbero.bean.RecommendStore;
import com.valbero.utils.GsonTools;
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
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

public class SearchDetailedActivity extends BaseActivity {

	@ViewInject(R.id.lv_searchDetail)
	private ListView lv_searchDetail;

	/**
	 * Created once in initView and starts empty; the ListView gets it only when a reply arrives.
	 */
	private QuickAdapter<RecommendStore.RShop> searchDatailAdapter;
	/**
	 * Starts empty and is replaced by the server's list on success; row clicks index into it.
	 */
	private ArrayList<RecommendStore.RShop> searchList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchdetailed);
		ViewUtils.inject(this);
		initView();
		// initView must run first, because the response callback uses the adapter that initView
		// creates.
		initData();
	}

	private void initView() {
		searchDatailAdapter = new QuickAdapter<RecommendStore.RShop>(mContext,
				R.layout.item_home_listview) {
			@Override
			protected void convert(BaseAdapterHelper helper, RecommendStore.RShop item) {
				helper.setText(R.id.title, item.store_name);
				helper.setText(R.id.tv_score, item.score + "分");
				helper.setText(R.id.tv_addr, item.store_address);
				helper.setText(R.id.tv_desc, item.store_info);
				helper.setText(R.id.tv_$, "￥" + item.one_price + "/人");
			}
		};
		lv_searchDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SearchDetailedActivity.this,ShopDetailActivity.class);
				// The position lines up with searchList because the adapter was filled from that
				// same list in one addAll.
				intent.putExtra("store_id", searchList.get(position).id);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			String keyword = intent.getStringExtra("keyword");
			getSearchList(keyword);
		}
		// Until a successful reply assigns the server's list, this list stays empty.
		searchList = new ArrayList<>();
	}

	private void getSearchList(String keyword) {
		RequestParams params = new RequestParams();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("query_key_word", keyword);
		String jsonStr = jsonObject.toString();
		try {
			// The UTF-8 charset is given so that non-ASCII keywords reach the server intact.
			params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		loadData(HttpRequest.HttpMethod.POST, "http://203.0.113.10:9090/buygo/storeInfo/getQueryStoreList.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println(arg1);
						// Failure dismisses the dialog the same way as success; the list is left
						// without an adapter.
						disDIalog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						LogUtils.d(info.result);
						if (info.result != null) {
							RecommendStore recommendStore = GsonTools.changeGsonToBean(info.result,RecommendStore.class);
							searchList=recommendStore.list;
							// An empty result gives a "no data" toast, but the adapter is still
							// attached below, so the list shows empty.
							if (searchList.size() > 0) {
								// addAll appends; the adapter starts empty, so after one reply it
								// holds exactly the server's list.
								searchDatailAdapter.addAll(searchList);
							} else {
								showToast("无数据");
							}
							lv_searchDetail.setAdapter(searchDatailAdapter);
							disDIalog();
						}
					}
				});
	}
}
