/*
 * Shows a category page for the menu_id passed in the intent. getRecommendStoreList posts one
 * fixed query (first page of 15, isGood false, price 0 to 1000) and puts the returned stores into
 * two views: a grid through a fresh peopleLikeAdapter and a list through the long-lived
 * recommendStoreAdapter. The "nearby" link forwards menu_id to NearbyActivity. The search button
 * opens SearchDetailedActivity and, unlike SearchActivity, does not record the keyword.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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

public class SearchTravelActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Only the first page is ever requested: pageStart 0 with pageSize 15, so at most 15 stores
	 * are asked for.
	 */
	private static final int pageStart = 0;
	private static final int pageSize = 15;
	@ViewInject(R.id.searchBtn)
	private Button searchBtn;
	@ViewInject(R.id.textView2)
	private TextView tv_near;
	@ViewInject(R.id.editText1)
	private EditText et_search;
	@ViewInject(R.id.gv_mostpeoplelike)
	private GridView gv_mostpeoplelike;
	@ViewInject(R.id.listView1)
	private ListView lv_like;

	/**
	 * Built anew for each successful, non-empty reply and set on the grid.
	 */
	private QuickAdapter<RecommendStore.RShop> peopleLikeAdapter;
	/**
	 * Created once and only appended to, so it shows the stores from every reply it has received.
	 */
	private QuickAdapter<RecommendStore.RShop> recommendStoreAdapter;
	private String menu_id;
	/**
	 * Sent as the isGood filter and never changed in this class, so requests always carry false.
	 */
	private boolean isGood = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_travel);
		ViewUtils.inject(this);
		initView();
		initData();
	}

	private void initView() {
		searchBtn.setOnClickListener(this);
		tv_near.setOnClickListener(this);
		recommendStoreAdapter = new QuickAdapter<RecommendStore.RShop>(this,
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
	}

	private void initData() {
		// A missing extra leaves menu_id null: no request is made, the lists stay empty and the
		// nearby link does nothing.
		menu_id = getIntent().getStringExtra("menu_id");
		if (menu_id != null) {
			getRecommendStoreList(menu_id);
		}
	}

	/**
	 * 加载推荐商户列表
	 * 
	 * @param menu_id
	 */
	private void getRecommendStoreList(String menu_id) {
		RequestParams params = new RequestParams();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("pageStart", pageStart);
		jsonObject.addProperty("pageSize", pageSize);
		jsonObject.addProperty("menu_id", menu_id);// 必
		jsonObject.addProperty("isGood", isGood);
		// The price filter is always 0 to 1000.
		jsonObject.addProperty("priceLow", 0);
		jsonObject.addProperty("priceHigh", 1000);
		String jsonStr = jsonObject.toString();
		try {
			params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		loadData(HttpRequest.HttpMethod.POST, "http://203.0.113.10:9090/buygo/storeInfo/getRecommendStoreList.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println(arg1);
						disDIalog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						LogUtils.d(info.result);
						if (info.result != null) {
							RecommendStore recommendStore = GsonTools
									.changeGsonToBean(info.result,
											RecommendStore.class);
							ArrayList<RecommendStore.RShop> list = recommendStore.list;
							// The success flag is checked before the list is used; on false the
							// server's msg is shown instead.
							if (recommendStore.success) {
								if (list.size() > 0) {
									peopleLikeAdapter = new QuickAdapter<RecommendStore.RShop>(mContext,
													R.layout.item_activity_search_travel,
													list, 4) {
												@Override
												protected void convert(
														BaseAdapterHelper helper,
														RecommendStore.RShop item) {
													helper.setText(R.id.tv_travelname,item.store_name);
													helper.setText(R.id.tv_travelprice,item.one_price+ "");
												}
											};
									gv_mostpeoplelike.setAdapter(peopleLikeAdapter);

									// The same list feeds both adapters, so the grid and the list
									// show the same stores.
									recommendStoreAdapter.addAll(list);
									
								}else {
									showToast("无数据");
								}
							}else {
								showToast(recommendStore.msg);
							}
							// The list adapter is attached on every parsed reply, including the
							// failure and empty cases, where it shows whatever it already holds.
							lv_like.setAdapter(recommendStoreAdapter);
							disDIalog();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView2://点击附近跳到发现页面
			// Without menu_id the nearby tap is ignored, since NearbyActivity would have no
			// category to use.
			if (menu_id != null) {
				Intent intent = new Intent(this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id);
				startActivity(intent);
			}
			break;
		case R.id.searchBtn:
			String keyword = et_search.getText().toString();
			// Only emptiness is checked; a keyword of spaces still starts a search.
			if (!TextUtils.isEmpty(keyword)) {
				
				Intent intent = new Intent(SearchTravelActivity.this,SearchDetailedActivity.class);
				intent.putExtra("keyword", keyword);
				startActivity(intent);
			}else {
				showToast("请输入搜索关键字");
			}
			break;
		}
	}

}
