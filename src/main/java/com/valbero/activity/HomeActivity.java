/*
 * Builds the home screen: a store list whose header holds an ad carousel, a two-page category
 * grid, a one-line news strip and a points-exchange grid, with recommended stores as the list
 * rows. onCreate binds the views, then initData fires several POST requests through the base
 * class's loadData and fills each part from its own callback. The category request must succeed
 * before the recommended-store request runs, because getSearchID turns category names into ids
 * from the parsed tree kept in storeMenuClassify. The first HomeActivity of an application run
 * also asks the Baidu location SDK for one fix and saves the resolved city to shared preferences.
 * Taps on grid cells, header blocks and list rows look up a menu id by name and start the matching
 * activity with it.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbero.Zxing.Demo.CaptureActivity;
import com.valbero.adapter.HomeGridViewAdapter;
import com.valbero.adapter.MyViewPagerAdapter;
import com.valbero.baseadapterhelper.BaseAdapterHelper;
import com.valbero.baseadapterhelper.QuickAdapter;
import com.valbero.bean.AdverPics;
import com.valbero.bean.InnerNews;
import com.valbero.bean.MyLocationInfo;
import com.valbero.bean.RecommendStore;
import com.valbero.bean.RecommendStore.RShop;
import com.valbero.bean.ScoreShop;
import com.valbero.bean.ScoreShop.SShop;
import com.valbero.bean.StoreFamous;
import com.valbero.bean.StoreMenuClassify;
import com.valbero.bean.StoreMenuClassify.Menu;
import com.valbero.bean.StoreMenuClassify.SubMenu;
import com.valbero.entity.HomeGridViewEntity;
import com.valbero.utils.GsonTools;
import com.valbero.utils.SharePrefUtil;
import com.valbero.view.ImageCycleView.ImageCycleView;
import com.valbero.view.ImageCycleView.ImageCycleView.ImageCycleViewListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.JsonObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

//要展示经过百度定位以后的位置信息

public class HomeActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener {

	/**
	 * Every paged request here asks for the first page: pageStart 0 and pageSize 15 go into each
	 * JSON body.
	 */
	private static final int pageSize = 15;
	private static final int pageStart = 0;

	@ViewInject(R.id.tv_search)
	private TextView tv_search; // 跳转到搜索页面

	@ViewInject(R.id.scanBtn)
	private Button scanBtn;

	@ViewInject(R.id.addrBtn)
	private Button bt_selectCity;

	/**
	 * Inflated in initView and added as the list's header, so list row positions are one higher
	 * than indexes into recommendStoreList (see onItemClick).
	 */
	View headerView;

	private ViewPager viewPager_classify; // 顶部分类ViewPager
	private ImageCycleView ad_view; // 首页轮播广告
	private TextView tv_innerNews; // 首页文字内部广告
	private GridView gv_scoreshop; // 礼品兑换、热卖商品
	private ImageView iv_dot1, iv_dot2; // 标识viewpager分类页面，第一、二页面

	private QuickAdapter<RecommendStore.RShop> recommendStoreAdapter;
	private ListView lv_recommendStore;

	private LocationClient locationClient = null;
	/**
	 * Last id resolved by getSearchID; it stays an empty string when categories are not loaded yet
	 * or no name matched.
	 */
	private String menu_id = "";

	/**
	 * Set by the category callback; getSearchID returns an empty id while it is still null.
	 */
	private StoreMenuClassify storeMenuClassify;
	private boolean isGetClassify = false;

	/**
	 * Read from preferences in initData with a default of "", so it is non-null by the time
	 * MyLocationListenner compares it with a new city name.
	 */
	private String city_now;// 当前城市
	private Map<String, String> mapClassify;
	private ArrayList<RecommendStore.RShop> recommendStoreList;
	private ArrayList<AdverPics.Pics> picList;// 首页广告图片

	private String[] moduleArray1;
	private String[] moduleArray2;
	/**
	 * Paired by index with moduleArray1; initViewPagerClassify reads indexes 0 to 9 of both, so
	 * this array and the home_gridview1 string array need at least ten entries each.
	 */
	int[] imageArray1 = { R.drawable.plate, R.drawable.hotel,
			R.drawable.shower, R.drawable.microphone, R.drawable.plane,
			R.drawable.baby, R.drawable.saw, R.drawable.car, R.drawable.bag,
			R.drawable.foot };
	/**
	 * Paired by index with moduleArray2 in the same way, and the same ten-entry minimum applies.
	 */
	int[] imageArray2 = { R.drawable.comb, R.drawable.cards,
			R.drawable.service, R.drawable.book, R.drawable.hot,
			R.drawable.photography, R.drawable.weights, R.drawable.glass,
			R.drawable.meat, R.drawable.more };

	List<HomeGridViewEntity> entityList1;
	List<HomeGridViewEntity> entityList2;
	List<View> views1;
	List<View> views2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Must come after setContentView so the @ViewInject fields can be found in the inflated
		// layout.
		ViewUtils.inject(this);
		// Lets the layout draw under a translucent status bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// initView must run first: initData uses lv_recommendStore and bt_selectCity, which are
		// only bound there.
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		picList = new ArrayList<AdverPics.Pics>();

		scanBtn.setOnClickListener(this);
		tv_search.setOnClickListener(this);

		// Inflated with no parent because ListView.addHeaderView attaches it later.
		headerView = getLayoutInflater().inflate(
				R.layout.view_home_listview_header, null);
		ad_view = (ImageCycleView) headerView.findViewById(R.id.ad_view);
		viewPager_classify = (ViewPager) headerView.findViewById(R.id.vPager2);
		iv_dot1 = (ImageView) headerView.findViewById(R.id.iv_dot1);
		iv_dot2 = (ImageView) headerView.findViewById(R.id.iv_dot2);
		tv_innerNews = (TextView) headerView.findViewById(R.id.textView2);
		gv_scoreshop = (GridView) headerView.findViewById(R.id.gv_scoreshop);
		RelativeLayout rt_travel = (RelativeLayout) headerView
				.findViewById(R.id.rt_travel);
		RelativeLayout rt_food = (RelativeLayout) headerView
				.findViewById(R.id.rt_food);
		RelativeLayout rt_play = (RelativeLayout) headerView
				.findViewById(R.id.rt_play);

		rt_travel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before the category request succeeds this returns "", so an early tap starts the
				// search screen with an empty menu_id.
				menu_id = getSearchID("旅行");
				Intent intent = new Intent(HomeActivity.this,
						SearchTravelActivity.class);
				intent.putExtra("menu_id", menu_id);
				startActivity(intent);
			}
		});

		rt_food.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				menu_id = getSearchID("美食");
				Intent intent = new Intent(HomeActivity.this,
						NearbyActivity.class);
				intent.putExtra("menu_id", menu_id);
				startActivity(intent);
			}
		});

		rt_play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				menu_id = getSearchID("休闲娱乐");
				Intent intent = new Intent(HomeActivity.this,
						NearbyActivity.class);
				intent.putExtra("menu_id", menu_id);
				startActivity(intent);
			}
		});

		// Every cell opens HotelActivity; the tapped position is not used.
		gv_scoreshop.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HomeActivity.this,
						HotelActivity.class);
				startActivity(intent);
			}
		});

		initViewPagerClassify();
		lv_recommendStore = (ListView) findViewById(R.id.listView1);
		View panicLayout = headerView.findViewById(R.id.panicBuyLayout);
		panicLayout.setOnClickListener(this);
		// The header is added here, before initData sets the adapter; older platform ListView
		// versions require that order.
		lv_recommendStore.addHeaderView(headerView);
		lv_recommendStore.setOnItemClickListener(this);
	}

	// 顶部主要分类
	private void initViewPagerClassify() {

		// Each page is a five-column grid of ten cells, so two rows per page; both grids share the
		// same layoutParams object.
		GridView gridView1 = new GridView(getApplicationContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		gridView1.setLayoutParams(layoutParams);
		gridView1.setNumColumns(5);
		gridView1.setGravity(Gravity.CENTER);

		GridView gridView2 = new GridView(getApplicationContext());
		gridView2.setNumColumns(5);
		gridView2.setLayoutParams(layoutParams);
		gridView2.setGravity(Gravity.CENTER);

		moduleArray1 = getResources().getStringArray(R.array.home_gridview1);
		moduleArray2 = getResources().getStringArray(R.array.home_gridview2);

		entityList1 = new ArrayList<HomeGridViewEntity>();
		// Builds ten entities, pairing icon i with label i.
		for (int i = 0; i < 10; i++) {
			HomeGridViewEntity entity = new HomeGridViewEntity();
			entity.setButtonResId(imageArray1[i]);
			entity.setTvStr(moduleArray1[i]);
			entityList1.add(entity);
		}

		entityList2 = new ArrayList<HomeGridViewEntity>();
		for (int i = 0; i < 10; i++) {
			HomeGridViewEntity entity = new HomeGridViewEntity();
			entity.setButtonResId(imageArray2[i]);
			entity.setTvStr(moduleArray2[i]);
			entityList2.add(entity);
		}

		HomeGridViewAdapter gridViewAdapter1 = new HomeGridViewAdapter(this,
				entityList1);
		HomeGridViewAdapter gridViewAdapter2 = new HomeGridViewAdapter(this,
				entityList2);
		gridView1.setAdapter(gridViewAdapter1);
		gridView2.setAdapter(gridViewAdapter2);

		gridView1.setOnItemClickListener(itemClickListener1);
		gridView2.setOnItemClickListener(itemClickListener2);

		// The order here sets the page order: page 0 is gridView1 and page 1 is gridView2, which
		// matches the dot handling in classifyChangeListener.
		views2 = new ArrayList<View>();
		views2.add(gridView1);
		views2.add(gridView2);

		viewPager_classify.setAdapter(new MyViewPagerAdapter(views2));
		viewPager_classify.setOnPageChangeListener(new classifyChangeListener());
	}

	/**
	 * classify模块ViewPager的切换事件
	 * 
	 */
	public class classifyChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * The pager holds exactly two pages, so only positions 0 and 1 occur; each highlights its
		 * own dot and dims the other.
		 */
		@Override
		public void onPageSelected(int position) {
			if (position == 0) {
				iv_dot1.setImageResource(R.drawable.cicle_banner_dian_focus);
				iv_dot2.setImageResource(R.drawable.cicle_banner_dian_blur);
			}
			if (position == 1) {
				iv_dot1.setImageResource(R.drawable.cicle_banner_dian_blur);
				iv_dot2.setImageResource(R.drawable.cicle_banner_dian_focus);
			}
		}

	}

	private void initData() {
		// The progress dialog opened here is closed only by the category callbacks (on failure or
		// an empty list) and by the recommended-store callback; the other requests never touch it.
		showDialog();
		city_now = SharePrefUtil.getString(mContext, "city_now", "");
		if (!"".equals(city_now)) {
			bt_selectCity.setText(city_now);
		}

		// The flag lives on the application object and is cleared before locating, so only the
		// first HomeActivity of a process starts the location client.
		if (mApplication.isFirst) {
			mApplication.isFirst = false;
			getLocation();// 获取当前城市
		}
		// These requests run at the same time and may answer in any order; getRecommendStoreList
		// is not called here but chained from the category success callback.
		getViewPagerClassify();// 获取分类,领取品类id，以及子品类id
		getAdvertisement();// 首页广告
		getInterNews();// 内部头条新闻
		getScoreShop();// 积分兑换的商品列表、优质店家
		getStoreFamousList();// 名店抢购列表

		// recommendStoreAdapter is normally still null here, since it is only built in the
		// recommended-store callback, which sets it on the list itself.
		lv_recommendStore.setAdapter(recommendStoreAdapter);
	}

	// 首页广告
	private void getAdvertisement() {
		loadData(HttpMethod.POST, "http://203.0.113.1:9090/buygo/consumerInfo/getAdvertisement.action", null,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						System.out.println(msg);
						// Each failure sends the same request again at once, with no delay or
						// count, so it keeps repeating while the server cannot be reached.
						getAdvertisement(); // 网络请求失败递归请求
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d("获取首页图片" + responseInfo.result);
						if (responseInfo.result != null) {
							AdverPics adverPics = GsonTools
									.changeGsonToBean(responseInfo.result,
											AdverPics.class);
							// Replaces the empty list made in initView with the parsed one.
							picList = adverPics.list;
							if (picList.size() > 0) {
								ArrayList<String> urls = new ArrayList<String>();
								for (int i = 0; i < picList.size(); i++) {
									// photoUrl holds a path, so the server base is prefixed to
									// make a full image URL.
									urls.add("http://203.0.113.1:9090"+ picList.get(i).photoUrl);
								}
								// The click listener does nothing, and the final 0 is passed as
								// the third argument.
								ad_view.setImageResources(urls,new ImageCycleViewListener() {
													@Override
													public void onImageClick(int position, View imageView) {
													}
												}, 0);

							}
						}
					}
				});
	}

	// 定位获取当前城市
	private void getLocation() {
		try {
			MyLocationListenner myListener = new MyLocationListenner();
			locationClient = new LocationClient(getApplicationContext());
			locationClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setAddrType("all");// 返回的定位结果包含地址信息
			option.setCoorType("bd09ll");// 百度坐标系
			// With a 5000 ms scan span the SDK would keep reporting, but the listener stops the
			// client after its first callback, so in practice only one result is used.
			option.setScanSpan(5000);// 发起定位请求的间隔时间为5s
			option.disableCache(true);// 禁用缓存定位
			option.setPoiNumber(5); // 最多返回POI个数
			option.setPoiDistance(1000); // poi查询距离
			option.setPoiExtraInfo(true); // 是否查询poi的扩展信息（如poi的电话、地址等）
			option.setPriority(LocationClientOption.GpsFirst);// 设置定位优先级（网络定位优先、GPS定位优先）
			locationClient.setLocOption(option);
			locationClient.start();// 启动SDK定位
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 品类获取
	private void getViewPagerClassify() {
		loadData(HttpMethod.POST, "http://203.0.113.1:9090/buygo/storeInfo/store_menu_one.action", null,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						LogUtils.d("获取大分类失败");
						// The dialog is closed before retrying, and the retried request does not
						// reopen it.
						disDIalog();
						getViewPagerClassify(); // 网络请求失败递归请求
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d("获取大分类" + responseInfo.result);
						if (responseInfo.result != null) {

							storeMenuClassify = GsonTools.changeGsonToBean(
									responseInfo.result,
									StoreMenuClassify.class);
							// Only a non-empty category list is shared with the application and
							// starts the recommended-store request; an empty or missing list just
							// closes the dialog and the store list stays empty.
							if (null != storeMenuClassify&&storeMenuClassify.list!=null&&storeMenuClassify.list.size()>0) {
								mApplication.setClassMenu(storeMenuClassify.list);
								isGetClassify = true;
								getRecommendStoreList();
							} else {
								disDIalog();
							}
						}
					}
				});

	}

	// 内部广告-滚动新闻
	private void getInterNews() {
		// The body is the UTF-8 JSON {"pageStart":0,"pageSize":15}; the catch exists because the
		// StringEntity constructor declares UnsupportedEncodingException.
		RequestParams params = new RequestParams();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("pageStart", pageStart);
		jsonObject.addProperty("pageSize", pageSize);
		String jsonStr = jsonObject.toString();
		try {
			params.setBodyEntity(new StringEntity(jsonStr, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		loadData(HttpMethod.POST, "http://203.0.113.1:9090/buygo/consumerInfo/getInterNews.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						System.out.println(msg);
						getInterNews(); // 网络请求失败递归请求
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d("内部头条新闻" + responseInfo.result);
						InnerNews innerNews = GsonTools.changeGsonToBean(
								responseInfo.result, InnerNews.class);
						// Only the first news item's content is shown in the single text line.
						if (innerNews.success) {
							if (innerNews.list.size() > 0)
								tv_innerNews.setText(innerNews.list.get(0).content);
						}
					}

				});
	}

	// 积分兑换的商品列表、优质店家、热卖排行榜
	private void getScoreShop() {
		RequestParams params = new RequestParams();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("pageStart", pageStart);
		jsonObject.addProperty("pageSize", pageSize);
		jsonObject.addProperty("isSaleTime", 0);
		String jsonStr = jsonObject.toString();
		try {
			params.setBodyEntity(new StringEntity(jsonStr, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		loadData(HttpMethod.POST, "http://203.0.113.1:9090/buygo/consumerInfo/getScoreShop.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						System.out.println(msg);
						getScoreShop(); // 网络请求失败递归请求
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d("获取积分兑换的商品列表、优质店家" + responseInfo.result);
						ScoreShop scoreShop = GsonTools.changeGsonToBean(
								responseInfo.result, ScoreShop.class);
						if (scoreShop.success) {
							if (scoreShop.list != null && scoreShop.list.size() > 0) {
								// Computed as the smaller of the list size and 4: seven items give
								// 4, three items give 3; it goes to QuickAdapter together with the
								// full list.
								int visiableItem;
								if (scoreShop.list.size() > 4) {
									visiableItem = 4;
								} else {
									visiableItem = scoreShop.list.size();
								}

								QuickAdapter<ScoreShop.SShop> adapter = new QuickAdapter<ScoreShop.SShop>(
										mContext, R.layout.scoreshopitem,
										scoreShop.list, visiableItem) {

									@Override
									protected void convert(
											BaseAdapterHelper helper, SShop item) {
										helper.setText(R.id.tv_srcoreshop,item.shop_name);
										helper.setText(R.id.tv_score,item.score_cost+ "积分");
									}
								};
								gv_scoreshop.setAdapter(adapter);
							}
						}
					}
				});
	}
	
	// 名店抢购列表
		private void getStoreFamousList() {
			RequestParams params = new RequestParams();
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("pageStart", pageStart);
			jsonObject.addProperty("pageSize", pageSize);
			String jsonStr = jsonObject.toString();
			try {
				params.setBodyEntity(new StringEntity(jsonStr, HTTP.UTF_8));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			loadData(HttpMethod.POST, "http://203.0.113.1:9090/buygo/storeInfo/getStoreFamousList.action", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException exception, String msg) {
							System.out.println(msg);
							getStoreFamousList(); // 网络请求失败递归请求
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							LogUtils.d("获取名店抢购列表" + responseInfo.result);
							StoreFamous storeFamous = GsonTools.changeGsonToBean(
									responseInfo.result, StoreFamous.class);
							if (storeFamous.success) {
								
							}
						}
					});
		}
	

	// 推荐商家列表
	private void getRecommendStoreList() {
		// Always asks for stores in one fixed category; this runs only from the category success
		// callback, so storeMenuClassify is set and the id can be found.
		menu_id = getSearchID("美食");
		RequestParams params = new RequestParams();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("pageStart", pageStart);
		jsonObject.addProperty("pageSize", pageSize);
		jsonObject.addProperty("menu_id", menu_id);
		// Sends an empty isGood and a fixed price range of 0 to 1000 with the page and the
		// category id.
		jsonObject.addProperty("isGood", "");
		jsonObject.addProperty("priceLow", 0);
		jsonObject.addProperty("priceHigh", 1000);
		String jsonStr = jsonObject.toString();
		try {
			params.setBodyEntity(new StringEntity(jsonStr, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		loadData(HttpMethod.POST, "http://203.0.113.1:9090/buygo/storeInfo/getRecommendStoreList.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						// Unlike the other requests, a failure here is not retried; it only closes
						// the dialog.
						System.out.println(msg);
						disDIalog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d("按条件搜索（推荐）" + responseInfo.result);
						RecommendStore recommendStore = GsonTools.changeGsonToBean(
										responseInfo.result, RecommendStore.class);

						// The list is stored before success is checked, so onItemClick indexes
						// whatever list the server returned.
						recommendStoreList = recommendStore.list;
						if (recommendStore.success) {
							if (recommendStoreList.size() > 0) {

								recommendStoreAdapter = new QuickAdapter<RecommendStore.RShop>(
										HomeActivity.this,
										R.layout.item_home_listview,
										recommendStoreList) {

									@Override
									protected void convert(BaseAdapterHelper helper,RShop item) {

										helper.setText(R.id.title,item.store_name);
										helper.setText(R.id.tv_score, item.score + "分");
										// GeoPoint takes whole microdegrees: a latitude string
										// "31.2304" becomes 31230400 after multiplying by 1e6 and
										// casting to int.
										GeoPoint mGeoPoint = new GeoPoint(
												(int) (Double.valueOf(item.lat) * 1e6),
												(int) (Double.valueOf(item.lng) * 1e6));

										// distance comes from the base class; if it throws, dis
										// stays 0 and the row shows "< 0.0m".
										double dis = 0;
										try {
											dis = distance(mGeoPoint);
										} catch (Exception e) {
											e.printStackTrace();
										}
										// dis is a double, so the text reads like "address <
										// 350.0m".
										helper.setText(R.id.tv_addr, (item.store_address + " < " + dis + "m"));
										helper.setText(R.id.tv_desc, item.store_info);
										helper.setText(R.id.tv_$, "￥" + item.one_price
														+ "/人");
									}
								};
								lv_recommendStore.setAdapter(recommendStoreAdapter);
							} else {
								showToast("无数据");
							}
						} else {
							showToast(recommendStore.msg);
						}
						// Reached after every parsed response, success or not, so the dialog
						// opened in initData is closed here.
						disDIalog();
					}

				});
	}

	// 根据品类名称获取menu_id
	private String getSearchID(String name) {
		// Starts as "" and is returned as is when categories are not loaded or nothing matches.
		String menu_id_click = "";
		// 分类尚未加载完成
		if (storeMenuClassify == null) {
			return menu_id_click;
		}
		ArrayList<Menu> list = storeMenuClassify.list;
		if (list != null) {
			// There is no break, so the last match in list order wins. A top-level menu matches
			// only on its exact name; otherwise each of its submenus matches when name ends with
			// the submenu's name, so "足疗按摩" would match a submenu named "按摩".
			for (Menu menu : list) {
				if (name.equals(menu.store_menu_name)) {
					menu_id_click = menu.id;
				} else {
					ArrayList<SubMenu> subMenuList = menu.subMenu;
					for (SubMenu subMenu : subMenuList) {
						if (name.endsWith(subMenu.sub_menu_name)) {
							menu_id_click = subMenu.id;
						}
					}
				}
			}
		}
		return menu_id_click;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view: the search field, the scan button, and the
		// panic-buy block in the header.
		switch (v.getId()) {

		case R.id.tv_search:
			Intent intent_search = new Intent(HomeActivity.this,
					SearchActivity.class);
			startActivity(intent_search);
			break;

		case R.id.scanBtn:
			Intent intent_scan = new Intent(HomeActivity.this,
					CaptureActivity.class);
			startActivity(intent_scan);
			break;
		case R.id.panicBuyLayout:
			Intent intent_list = new Intent(HomeActivity.this,
					ShopBuyActivity.class);
			startActivity(intent_list);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header view, and clicks before the store list arrives are ignored; row
		// n maps to list index n - 1.
		if (position < 1 || recommendStoreList == null) {
			return;
		}
		Intent intent = new Intent(HomeActivity.this, ShopDetailActivity.class);
		intent.putExtra("store_id", recommendStoreList.get(position - 1).id);
		startActivity(intent);
	}

	/**
	 * 打开城市选择页面
	 */
	public void selectCity(View v) {
		// Uses request code 99, but onActivityResult only checks the result code.
		startActivityForResult(new Intent(HomeActivity.this,
				ActivitySelectCity.class), 99);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result code of 99 updates the button, so the city picker has to finish with that
		// code; if data is null the exception is caught and printed.
		switch (resultCode) {
		case 99:
			try {
				bt_selectCity.setText(data.getStringExtra("lngCityName"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 监听函数，又新位置的时候
	 * 
	 */
	private class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null result stops the client without touching the saved city.
			if (location == null) {
				locationClient.stop();

			} else {
				LocationData locData = new LocationData();
				locData.latitude = location.getLatitude();
				locData.longitude = location.getLongitude();

				MyLocationInfo myLocationInfo = new MyLocationInfo();
				myLocationInfo.setAddrStr(location.getAddrStr());
				myLocationInfo.setCity(location.getCity());
				myLocationInfo.setStreet(location.getStreet());
				myLocationInfo.setLatitude(location.getLatitude());
				myLocationInfo.setLongitude(location.getLongitude());
				myLocationInfo.setProvince(location.getProvince());
				myLocationInfo.setDistrict(location.getDistrict());
				mApplication.setLocationInfo(myLocationInfo);

				StringBuffer sb = new StringBuffer(256);

				// Only GPS and network fixes yield a name; any other location type leaves sb
				// empty, so nothing below is saved. When the city text contains the county-level
				// marker, the district name is used instead.
				if (location.getCity() != null && location.getLocType() == BDLocation.TypeGpsLocation) {
					if (location.getCity().contains("县级行政单位")) {
						sb.append(location.getDistrict());
					} else {
						sb.append(location.getCity());
					}
				} else if (location.getCity() != null && location.getLocType() == BDLocation.TypeNetWorkLocation) {
					if (location.getCity().contains("县级行政单位")) {
						sb.append(location.getDistrict());
					} else {
						sb.append(location.getCity());
					}
				}

				// A new name updates the button, shows a toast and saves the city and coordinates;
				// initData reads city_now back on the next start.
				if (sb.toString() != null && sb.toString().length() > 0) {
					if (!city_now.equals(sb.toString())) {
						bt_selectCity.setText(sb.toString());
						showToast("已切换当前城市:" + sb.toString());
						
						SharePrefUtil.saveString(mContext, "city_now",sb.toString());
						SharePrefUtil.saveString(mContext, "latitude",location.getLatitude() + "");
						SharePrefUtil.saveString(mContext, "longitude",location.getLongitude() + "");
					}
				}

				// Stops after the first non-null fix so the 5 s scan span does not keep delivering
				// updates.
				locationClient.stop();

			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

	}

	// 礼品兑换、热卖排行榜第一个adapter
	class ScoreShopAdapter extends BaseAdapter {

		private ArrayList<SShop> list;

		public ScoreShopAdapter(ArrayList<SShop> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call, ignoring convertView, and shows the name and the
			// points cost on two lines.
			View view = View.inflate(HomeActivity.this, R.layout.scoreshopitem,
					null);
			ImageView iv_item = (ImageView) view
					.findViewById(R.id.iv_srcoreshop);
			TextView tv_item = (TextView) view.findViewById(R.id.tv_srcoreshop);
			tv_item.setText(list.get(position).shop_name + "\n"
					+ list.get(position).score_cost + "积分");

			return view;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// 停止百度地图的定位
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	/* 主要分类第一页的监听器 */
	AdapterView.OnItemClickListener itemClickListener1 = new AdapterView.OnItemClickListener() {
		// intent and menu_id_click are fields of this listener object and are overwritten on each
		// tap.
		Intent intent = null;
		String menu_id_click = "";

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions follow the order of imageArray1 and moduleArray1; position 1 opens
			// HotelActivity without any menu id, and every other cell passes the id looked up by
			// name.
			switch (position) {

			case 0:
				menu_id_click = getSearchID("美食");
				intent = new Intent(HomeActivity.this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;

			case 1:
				startActivity(new Intent(HomeActivity.this, HotelActivity.class));
				break;
			case 2:
				menu_id_click = getSearchID("足浴汗蒸");
				intent = new Intent(HomeActivity.this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;

			case 3:
				menu_id_click = getSearchID("KTV");
				intent = new Intent(HomeActivity.this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;

			case 4:
				menu_id_click = getSearchID("旅行");
				intent = new Intent(HomeActivity.this,
						SearchTravelActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;
			case 5:
				menu_id_click = getSearchID("母婴亲子");
				intent = new Intent(HomeActivity.this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;

			case 6:
				menu_id_click = getSearchID("家装");
				intent = new Intent(HomeActivity.this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;

			case 7:
				menu_id_click = getSearchID("汽车服务");
				intent = new Intent(HomeActivity.this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;

			case 8:
				menu_id_click = getSearchID("购物");
				intent = new Intent(HomeActivity.this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;

			case 9:
				menu_id_click = getSearchID("足疗按摩");
				intent = new Intent(HomeActivity.this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;
			}
		}
	};

	/* 主要分类第二页的监听器 */
	AdapterView.OnItemClickListener itemClickListener2 = new AdapterView.OnItemClickListener() {
		Intent intent = null;
		String menu_id_click = "";

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions follow the order of imageArray2 and moduleArray2; position 3 opens
			// ConvenienceActivity without an id, and the rest pass the id looked up by name, which
			// is "" until categories load.
			switch (position) {
			case 0:
				menu_id_click = getSearchID("丽人");
				intent = new Intent(HomeActivity.this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;
			case 1:
				menu_id_click = getSearchID("休闲娱乐");
				intent = new Intent(HomeActivity.this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;

			case 2:
				menu_id_click = getSearchID("生活服务");
				intent = new Intent(HomeActivity.this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;

			case 3:
				startActivity(new Intent(HomeActivity.this,
						ConvenienceActivity.class));
				break;
			case 4:
				menu_id_click = getSearchID("温泉");
				intent = new Intent(HomeActivity.this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;

			case 5:
				menu_id_click = getSearchID("婚纱摄影");
				intent = new Intent(HomeActivity.this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;

			case 6:
				menu_id_click = getSearchID("运动健身");
				intent = new Intent(HomeActivity.this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;

			case 7:
				menu_id_click = getSearchID("自助餐");
				intent = new Intent(HomeActivity.this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;

			case 8:
				menu_id_click = getSearchID("生鲜购");
				intent = new Intent(HomeActivity.this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;

			case 9:
				menu_id_click = getSearchID("全部");
				intent = new Intent(HomeActivity.this, NearbyActivity.class);
				intent.putExtra("menu_id", menu_id_click);
				startActivity(intent);
				break;
			}

		}
	};

}
