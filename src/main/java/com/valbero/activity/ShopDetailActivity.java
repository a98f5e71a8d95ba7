/*
 * Store detail screen driven by a store_id extra. initData posts that id to fetch the store, and
 * its success callback fills the header views, builds adapters for meals, services and comments,
 * and chains a second request for recommended stores of the same store_type. initView inflates a
 * header layout holding every section and attaches it to the outer list, so all sections scroll
 * together. storeInfo, set by the first response, is shared by the handlers that open the map,
 * album and purchase screens; the map and album handlers check it for null, and the meal list only
 * has rows after loading.
 */
package com.valbero.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbero.adapter.ShopDetailAdapter;
import com.valbero.baseadapterhelper.BaseAdapterHelper;
import com.valbero.baseadapterhelper.QuickAdapter;
import com.valbero.bean.RecommendStore;
import com.valbero.bean.StoreInfo;
import com.valbero.utils.GsonTools;
import com.valbero.view.MyRatingBar;
import com.valbero.view.MyRatingBarLarge;
import com.baidu.platform.comapi.basestruct.GeoPoint;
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

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {


	private static final int pageStart=0;
	private static final int pageSize=15;
	private View listViewHeader;
	/**
	 * Read from the launching intent in initData; both this screen and the recommendation grid
	 * pass it under the key store_id.
	 */
	private String store_id; 
	
	//header view
	private ImageView iv_topImage;						//头部图片
	private TextView tv_storeName,tv_address,tv_average,tv_serviceNum,tv_score;	//店名、地址、均价、服务评价、评分
	private Button bt_phone,seeAllCommitBtn;						//客服电话
	private ListView lv_taocan,lv_pingjia;						//套餐
	private GridView gv_shopservice,gv_recommend;				//店铺服务
	private MyRatingBarLarge myRatingBarLarge;
	private MyRatingBar commitRatingBar;
	private StoreInfo storeInfo;
	private ArrayList<RecommendStore.RShop> gv_recommendList;
	private QuickAdapter<RecommendStore.RShop> recommendAdapter;
	private QuickAdapter<StoreInfo.StoreMeal> mealAdapter;
	private QuickAdapter<StoreInfo.StoreService> shopserviceAdapter;
	private QuickAdapter<StoreInfo.StoreComment> pingjiaAdapter;


	private ListView lv_tuijian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		// initData runs before initView, so the callback's use of tv_average, bt_phone and the
		// other header views relies on the response arriving after initView has assigned them.
		initData();
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * 展示数据初始化
	 */
	private void initData() {
		showDialog();

		store_id = getIntent().getStringExtra("store_id");
		RequestParams params = new RequestParams();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("store_id", store_id);
		String jsonStr = jsonObject.toString();
		try {
			params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		loadData(HttpRequest.HttpMethod.POST, "http://203.0.113.10:9090/buygo/storeInfo/getStoreInfo.action", params,
				new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println(msg);
				disDIalog();
			}
			@Override
			public void onSuccess(ResponseInfo<String> resultJson) {
				LogUtils.d(resultJson.result);
				storeInfo = GsonTools.changeGsonToBean(
						resultJson.result, StoreInfo.class);
				if (storeInfo.success) {
					String type = storeInfo.store_type;
					// The store type becomes the menu_id filter of the recommendation request,
					// which starts before the header is filled.
					getRecommendStoreList(type);
					tv_average.setText("￥"+storeInfo.average+"/人");
					tv_storeName.setText(storeInfo.store_name);
					// Coordinates arrive as strings and are scaled to integer microdegrees; for
					// example, lat "39.9" gives 39900000. A non-numeric value makes Double.valueOf
					// throw NumberFormatException, which the try below does not cover.
					GeoPoint mGeoPoint = new GeoPoint((int)(Double.valueOf(storeInfo.lat) * 1E6),
							(int)(Double.valueOf(storeInfo.lng) * 1E6));
					// If distance throws, the address line shows 0.0 as the distance.
					double dis = 0.0;
					try {
						dis = distance(mGeoPoint);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The distance is printed as the raw double followed by m; for example, 1234.5
					// gives 据您1234.5m.
					tv_address.setText("据您"+dis+"m"+" 地址："+storeInfo.store_address);
					bt_phone.setText(storeInfo.link_phone);
					myRatingBarLarge.setRating((float) storeInfo.score);
					// Each list adapter is built only when its list is non-empty. Otherwise the
					// field keeps its previous value, null on first load, and setAdapter receives
					// that value.
					if (storeInfo.shopList != null&&storeInfo.shopList.size() > 0) {
						mealAdapter = new QuickAdapter<StoreInfo.StoreMeal>(mContext, R.layout.item_taocan, storeInfo.shopList){
							@Override
							protected void convert(BaseAdapterHelper helper,
									StoreInfo.StoreMeal item) {
								helper.setText(R.id.name2, item.menu_name);
								helper.setText(R.id.price2, "￥"+item.crowdfunding_price);
								helper.setText(R.id.already_sold, "已售"+item.crowdfunding_num);
							}
						};
				    }
					lv_taocan.setAdapter(mealAdapter);
					
					if (storeInfo.storeServiceList != null&&storeInfo.storeServiceList.size() > 0) {
						shopserviceAdapter = new QuickAdapter<StoreInfo.StoreService>(mContext, R.layout.item_shopservice, storeInfo.storeServiceList){
							@Override
							protected void convert(BaseAdapterHelper helper,
									StoreInfo.StoreService item) {
								helper.setText(R.id.tv_service, item.store_service_name);
							}
						};
				    }
					gv_shopservice.setAdapter(shopserviceAdapter);
					
					if (storeInfo.storeCommentList != null&&storeInfo.storeCommentList.size() > 0) {
						pingjiaAdapter = new QuickAdapter<StoreInfo.StoreComment>(mContext, R.layout.item_pingjia, storeInfo.storeCommentList,2){
							@Override
							protected void convert(BaseAdapterHelper helper,
									StoreInfo.StoreComment item) {
								helper.setText(R.id.userName, item.title);
								 helper.setText(R.id.commitContent, item.content);
								 helper.setText(R.id.textView8, item.createTime);
								// Each comment row's star bar is set from start_num, alongside the
								// title, content and creation time.
								MyRatingBar start = helper.getView(R.id.myRatingBar1);
								start.setRating(item.start_num);
								
							}
						};
				    }
					lv_pingjia.setAdapter(pingjiaAdapter);
				}else {
					showToast(storeInfo.msg);
				}
				disDIalog();
			}

		});
	}
	/**
	 * UI初始化
	 */
	private void initView() {

		// The header is inflated with no parent so it can be added to the outer list below; every
		// header widget is looked up inside it rather than in the activity layout.
		listViewHeader = getLayoutInflater().inflate(R.layout.view_header_shop_detail, null);
		iv_topImage = (ImageView) listViewHeader.findViewById(R.id.imageView1);
		tv_storeName = (TextView) listViewHeader.findViewById(R.id.textView1);
		myRatingBarLarge = (MyRatingBarLarge) listViewHeader.findViewById(R.id.ratingBar1);
		tv_average = (TextView) listViewHeader.findViewById(R.id.textView2);
		tv_address = (TextView) listViewHeader.findViewById(R.id.addr_tv);
		// The map screen receives the name, address, phone and raw lat/lng strings in a nested
		// bundle under shopinfo; a tap does nothing until storeInfo has loaded.
		tv_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (storeInfo == null) {
					return;
				}
				Intent intent = new Intent(mContext, ShopsMapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("shopname", storeInfo.store_name);
				bundle.putString("shopaddress", storeInfo.store_address);
				bundle.putString("shoptel", storeInfo.link_phone);
				bundle.putString("lat", storeInfo.lat);
				bundle.putString("lng", storeInfo.lng);
				intent.putExtra("shopinfo", bundle);
				startActivity(intent);
			}
		});
		bt_phone = (Button) listViewHeader.findViewById(R.id.textView3);
		bt_phone.setOnClickListener(this);
		lv_taocan = (ListView) listViewHeader.findViewById(R.id.lv_taocan);
		lv_taocan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(ShopDetailActivity.this,
						ImmediatelyBuyActivity.class);
				Bundle bundle = new Bundle();
				// The position indexes shopList directly, matching mealAdapter, which was built
				// from that list. The meal, both sibling lists, the address and the type go to the
				// purchase screen in one bundle.
				StoreInfo.StoreMeal storemeal = storeInfo.shopList.get(position);
				ArrayList<StoreInfo.StoreService> storeServiceList = storeInfo.storeServiceList;
				ArrayList<StoreInfo.StoreComment> storeCommentList = storeInfo.storeCommentList;
				bundle.putString("store_address", storeInfo.store_address);
				bundle.putSerializable("storemeal", storemeal);
				bundle.putSerializable("storeServiceList", storeServiceList);
				bundle.putSerializable("storeCommentList", storeCommentList);
				bundle.putString("type", storeInfo.store_type);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		gv_shopservice = (GridView) listViewHeader.findViewById(R.id.gv_shopservice);
		tv_serviceNum = (TextView) listViewHeader.findViewById(R.id.textView6);
		tv_score = (TextView) listViewHeader.findViewById(R.id.score);
		commitRatingBar = (MyRatingBar) listViewHeader.findViewById(R.id.commitRatingBar);
		lv_pingjia = (ListView) listViewHeader.findViewById(R.id.lv_pingjia);
		seeAllCommitBtn = (Button) listViewHeader.findViewById(R.id.seeAllCommitBtn);
		seeAllCommitBtn.setOnClickListener(this);


		iv_topImage.setOnClickListener(this);
		//gv_recommend
		gv_recommend = (GridView) listViewHeader.findViewById(R.id.gv_tuijian);
		// Replaced by the recommendation response; the click handler below indexes it by grid
		// position.
		gv_recommendList = new ArrayList<>();
		gv_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(mContext,ShopDetailActivity.class);
				// Opens another instance of this screen for the tapped recommended store, reusing
				// the store_id extra key.
				intent.putExtra("store_id",gv_recommendList.get(position).id);
				startActivity(intent);
			}
		});
		recommendAdapter = new QuickAdapter<RecommendStore.RShop>(mContext, R.layout.item_shop_detail) {
			@Override
			protected void convert(BaseAdapterHelper helper,
					RecommendStore.RShop item) {
				helper.setText(R.id.foodName, item.store_name);
				helper.setText(R.id.foodDesc, item.send_duration);
				helper.setText(R.id.foodPrice, "￥"+item.one_price);
			}
		};

		lv_tuijian = (ListView) findViewById(R.id.listView);

		// The header is added before setAdapter, the order that older ListView versions require
		// for addHeaderView.
		lv_tuijian.addHeaderView(listViewHeader);
		lv_tuijian.setAdapter(new ShopDetailAdapter(this));

	}


	/**
	 * 跳转到优惠买单
	 */
	public void gotoPreferentialPay(View v) {
		startActivity(new Intent(this, PreferentialPayActivity.class));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView3:
			Intent callPhone = new Intent();  
			callPhone.setAction(Intent.ACTION_CALL);  
			// Dials whatever text the button shows, which the store response set to link_phone.
			// ACTION_CALL places the call directly and needs the CALL_PHONE permission.
			callPhone.setData(Uri.parse("tel:" + bt_phone.getText().toString())); 
			startActivity(callPhone);  
			break;
		case R.id.imageView1:
			// The album opens only after the store has loaded, passing the whole StoreInfo as an
			// extra.
			if (storeInfo != null)
				startActivity(new Intent(this,ShopsAlbumActivity.class).putExtra("storeinfo", storeInfo));
			break;
		default:
			break;
		}

	}
	private void getRecommendStoreList(String type) {
		RequestParams params = new RequestParams();
		JsonObject jsonObject = new JsonObject();
		// Fixed filters: the first page of 15, an empty isGood and a price range from 0 to 1000.
		jsonObject.addProperty("pageStart", pageStart);
		jsonObject.addProperty("pageSize", pageSize);
		jsonObject.addProperty("menu_id", type);
		jsonObject.addProperty("isGood", "");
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
					public void onFailure(HttpException error, String msg) {
						System.out.println(msg);
						disDIalog();
					}
					@Override
					public void onSuccess(ResponseInfo<String> resultJson) {
						LogUtils.d(resultJson.result);
						if (resultJson.result != null) {
							RecommendStore bean = GsonTools.changeGsonToBean(
									resultJson.result, RecommendStore.class);
							// The response list replaces gv_recommendList. The adapter is cleared
							// and refilled only when that list is non-empty, then reattached to
							// the grid.
							gv_recommendList = bean.list;
							if (gv_recommendList.size() > 0) {
								recommendAdapter.clear();
								recommendAdapter.addAll(gv_recommendList);
							}
							gv_recommend.setAdapter(recommendAdapter);
						}

					}

				});
	}

}
