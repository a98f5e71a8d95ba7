/*
 * Shows a pull-to-refresh list of recommended stores, with four drop-down filter panels above it,
 * each opened by checking one of four checkboxes. The category, distance, price range and "good"
 * choices live in fields, and every choice that changes them passes the full current set to
 * getRecommendStoreList. That method POSTs the set as JSON and replaces the list rows with the
 * returned stores. The category panel is built from the application's class menu, matched by name
 * to four top-level groups whose submenus fill a second column. onCreate must run initView, then
 * initPopupWindow, then initData, because initData reads foodID set by initPopupWindow and the
 * request callback uses the adapter built in initView.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valbero.adapter.ClassifyMainAdapter;
import com.valbero.adapter.ClassifyMoreAdapter;
import com.valbero.baseadapterhelper.BaseAdapterHelper;
import com.valbero.baseadapterhelper.QuickAdapter;
import com.valbero.bean.MyLocationInfo;
import com.valbero.bean.RecommendStore;
import com.valbero.bean.RecommendView;
import com.valbero.bean.StoreMenuClassify;
import com.valbero.utils.GsonTools;
import com.valbero.view.PullToRefreshBase;
import com.valbero.view.PullToRefreshListView;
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

/**
 * 商家推荐页面
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener , AdapterView.OnItemClickListener{

	/**
	 * Filled by ViewUtils.inject in onCreate; shows the located address when a location is
	 * available.
	 */
	@ViewInject(R.id.textView2)
	private TextView tv_address;

	private PullToRefreshListView listView;
	/**
	 * Every request sends these same two values, so each response is the first page of at most 15
	 * stores.
	 */
	private static final int pageStart = 0;
	private static final int pageSize = 15;
	private QuickAdapter<RecommendStore.RShop> recommendStoreAdapter;
	/**
	 * Stores from the latest successful response, which are also the rows the adapter shows;
	 * onItemClick indexes into it by position.
	 */
	private ArrayList<RecommendStore.RShop> recommendStoreList;
	/**
	 * Collects the stores of every non-empty response across requests; it is created in initData
	 * before the first request because onSuccess calls addAll on it.
	 */
	private ArrayList<RecommendStore.RShop> recommendStoreListAll;
	/**
	 * Set only by the pull-down handler; the callbacks use it to end the refresh animation and
	 * then reset it to false.
	 */
	boolean isPullDownToRefresh = false;

	// popupWindow
	PopupWindow popupWindow;
	/**
	 * popupWindow holds categories, popupWindow2 distance, popupWindow3 sort order and
	 * popupWindow4 price and the "good" checkbox.
	 */
	PopupWindow popupWindow2;
	PopupWindow popupWindow3;
	PopupWindow popupWindow4;

	/**
	 * mainAdapter shows the four top-level categories; moreAdapter is rebuilt by initAdapter each
	 * time a category with submenus is chosen.
	 */
	ClassifyMainAdapter mainAdapter;
	ClassifyMoreAdapter moreAdapter;
	ClassifyMainAdapter moremoreAdapter;
	ListView classify_mainlist;
	ListView classify_morelist;
	ListView classify_moremorelist;
	ArrayList<RecommendView> recommendList;
	LinearLayout ll_menu;

	/**
	 * lat and lng stay 0.0 when no location is known; distance is in metres (the "500m" choice
	 * sets 500), so the default of 5000 matches "5Km".
	 */
	double lat = 0.0, lng = 0.0;
	double distance = 5000.0;
	/**
	 * The default price range of 0 to 1000 is narrower than the "不限" choice, which sets 0 to
	 * 10000.
	 */
	int priceLow = 0, priceHigh = 1000;
	/**
	 * Copied from the price panel's checkbox only when a price cell is tapped.
	 */
	boolean isGood = false;
	/**
	 * 四个一级menu,存放二级menu
	 */
	private ArrayList<StoreMenuClassify.SubMenu> foodSubMenu = null;
	/**
	 * Each stays null until initPopupWindow finds its menu by name; a null list hides the second
	 * column for that category.
	 */
	private ArrayList<StoreMenuClassify.SubMenu> hotalSubMenu = null;
	private ArrayList<StoreMenuClassify.SubMenu> playSubMenu = null;
	private ArrayList<StoreMenuClassify.SubMenu> waterSubMenu = null;
	/**
	 * 四个menu的id及当前选中的menu id
	 */
	String foodID, hotalID, playID, waterID,menu_id;

	private ArrayList<StoreMenuClassify.Menu> classMenu;
	/**
	 * Checking a box opens its panel; each panel's dismiss listener unchecks the box, so the next
	 * check opens it again.
	 */
	CheckBox cb_1, cb_2, cb_3, cb_4;
	private MyLocationInfo myLocationInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		ViewUtils.inject(this);
		// Order matters: the adapter and list must exist before initData's request returns, and
		// foodID must be set before initData copies it.
		initView();
		initPopupWindow();
		initData();
	}

	private void initData() {
		myLocationInfo = mApplication.getLocationInfo();
		// Without a location the address label keeps its layout text and the request uses
		// coordinates 0.0, 0.0.
		if(myLocationInfo!=null){
			tv_address.setText(mApplication.getLocationInfo().getAddrStr());
			lat = myLocationInfo.getLatitude();
			lng = myLocationInfo.getLongitude();
		}
		// foodID is null when the class menu is missing or has no "美食" entry, and the first
		// request then sends a null menu_id.
		menu_id = foodID;
		recommendStoreListAll = new ArrayList<RecommendStore.RShop>();
		getRecommendStoreList(menu_id, lat, lng, distance, priceLow, priceHigh, isGood);
	}

	private void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView1);
		listView.setPullLoadEnabled(true);
		listView.setScrollLoadEnabled(false);
		setLastUpdateTime();

		// Binds one store row; for example, score 4.5 shows "4.5分" and one_price 30 shows "￥30/人".
		recommendStoreAdapter = new QuickAdapter<RecommendStore.RShop>(this, R.layout.item_home_listview) {
			@Override
			protected void convert(BaseAdapterHelper helper, RecommendStore.RShop item) {
				helper.setText(R.id.title, item.store_name);
				helper.setText(R.id.tv_score, item.score + "分");
				helper.setText(R.id.tv_addr, item.store_address);
				helper.setText(R.id.tv_desc, item.store_info);
				helper.setText(R.id.tv_$, "￥" + item.one_price + "/人");
			}
		};
		// Pull-down re-sends the current filters; the flag makes the callback finish the refresh
		// animation.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isPullDownToRefresh = true;
				getRecommendStoreList(menu_id, lat, lng, distance, priceLow, priceHigh, isGood);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});

		((TextView) findViewById(R.id.textView1)).setText("推荐");
		ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
		cb_1 = (CheckBox) findViewById(R.id.cb_1);
		cb_2 = (CheckBox) findViewById(R.id.cb_2);
		cb_3 = (CheckBox) findViewById(R.id.cb_3);
		cb_4 = (CheckBox) findViewById(R.id.cb_4);
		cb_1.setText("全部分类");
		cb_2.setText("全城");
		cb_3.setText("智能排序");
		cb_4.setText("筛选");
		cb_1.setOnCheckedChangeListener(this);
		cb_2.setOnCheckedChangeListener(this);
		cb_3.setOnCheckedChangeListener(this);
		cb_4.setOnCheckedChangeListener(this);
		// Taps on the inner ListView go to this activity's onItemClick, which opens the store
		// detail.
		listView.getRefreshableView().setOnItemClickListener(this);
	}

	/**
	 * 设置刷新时间
	 */
	private void setLastUpdateTime() {
		// Called only from initView, so the label shows the time the screen was built.
		String text = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		listView.setLastUpdatedLabel(text);
	}

	private void initPopupWindow() {
		classMenu = mApplication.getClassMenu();
		if(classMenu!=null){
			// Menus are matched by exact name; other names are ignored, and if a name repeats, the
			// later entry wins.
			for(StoreMenuClassify.Menu menu : classMenu){
				if("美食".equals(menu.store_menu_name)){
					foodSubMenu = menu.subMenu;
					foodID = menu.id;
				}else if("酒店".equals(menu.store_menu_name)){
					hotalSubMenu = menu.subMenu;
					hotalID = menu.id;
				}else if("娱乐".equals(menu.store_menu_name)){
					playSubMenu = menu.subMenu;
					playID = menu.id;
				}else if("洗浴".equals(menu.store_menu_name)){
					waterSubMenu = menu.subMenu;
					waterID = menu.id;
				}
			}
		}
		View layout = getLayoutInflater().inflate(R.layout.popup_view_tuijian, null);
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		classify_mainlist = (ListView) layout.findViewById(R.id.classify_mainlist);
		classify_morelist = (ListView) layout.findViewById(R.id.classify_morelist);
		classify_moremorelist = (ListView) layout.findViewById(R.id.classify_moremorelist);

		recommendList = new ArrayList<RecommendView>();

		// The list order fixes the positions the switch below relies on: 0 food, 1 bath, 2 hotel,
		// 3 entertainment.
		RecommendView food = new RecommendView("美食", R.drawable.recomend_plate);
		RecommendView water = new RecommendView("洗浴", R.drawable.recomend_water);
		RecommendView hotal = new RecommendView("酒店", R.drawable.recomend_hotal);
		RecommendView play = new RecommendView("娱乐", R.drawable.recomend_play);

		recommendList.add(food);
		recommendList.add(water);
		recommendList.add(hotal);
		recommendList.add(play);

		mainAdapter = new ClassifyMainAdapter(this, recommendList);
		// The first category starts highlighted and its submenus are loaded, matching menu_id =
		// foodID in initData.
		mainAdapter.setSelectItem(0);// 默认选中第1个
		if(foodSubMenu!=null){
			initAdapter(foodSubMenu);
			classify_morelist.setVisibility(View.VISIBLE);
		}else{
			classify_morelist.setVisibility(View.INVISIBLE);
		}
		classify_mainlist.setAdapter(mainAdapter);
		classify_mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
				// 每次点击的时候更换内容
				switch (p) {
				case 0:
					if(foodSubMenu!=null){
						initAdapter(foodSubMenu);
						classify_morelist.setVisibility(View.VISIBLE);
					}else{
						classify_morelist.setVisibility(View.INVISIBLE);
					}
					break;
				case 1:
					if(waterSubMenu!=null){
						initAdapter(waterSubMenu);
						classify_morelist.setVisibility(View.VISIBLE);
					}else{
						classify_morelist.setVisibility(View.INVISIBLE);
					}
					break;
				case 2:
					if(hotalSubMenu!=null){
						initAdapter(hotalSubMenu);
						classify_morelist.setVisibility(View.VISIBLE);
					}else{
						classify_morelist.setVisibility(View.INVISIBLE);
					}
					break;
				case 3:
					if(playSubMenu!=null){
						initAdapter(playSubMenu);
						classify_morelist.setVisibility(View.VISIBLE);
					}else{
						classify_morelist.setVisibility(View.INVISIBLE);
					}
					break;

				default:
					break;
				}
				// The highlight moves even when the category has no submenus and the second column
				// is hidden.
				mainAdapter.setSelectItem(p);
				mainAdapter.notifyDataSetChanged();
			}
		});
		classify_mainlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_circle));
		// With a background, outside touches and focus, a tap outside or Back dismisses the
		// window, and the listener then unchecks cb_1.
		popupWindow.setOutsideTouchable(true);
		// 设置PopupWindow可获得焦点
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				cb_1.setChecked(false);
			}
		});

		View layout2 = getLayoutInflater().inflate(R.layout.popup_view_nearby1, null);
		popupWindow2 = new PopupWindow(layout2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ListView listView1 = (ListView) layout2.findViewById(R.id.listView1);
		ArrayList<String> list = new ArrayList<String>();
		list.add("全部");
		list.add("500m");
		list.add("1Km");
		list.add("3Km");
		list.add("5Km");
		MyPriceAdapter priceAdapter = new MyPriceAdapter(list);
		listView1.setAdapter(priceAdapter);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int location, long arg3) {
				// Maps the row to metres, for example row 3 "3Km" to 3000 and row 0 "全部" to 10000;
				// any other index keeps the current distance.
				switch (location) {
				case 0:
					distance = 10000;
					break;
				case 1:
					distance = 500;
					break;
				case 2:
					distance = 1000;
					break;
				case 3:
					distance = 3000;
					break;
				case 4:
					distance = 5000;
					break;
				default:
					break;
				}
				// The request uses the new distance. The explicit uncheck and the dismiss
				// listener's uncheck leave the same state.
				getRecommendStoreList(menu_id, lat, lng, distance, priceLow, priceHigh, isGood);
				cb_2.setChecked(false);
				popupWindow2.dismiss();
			}
		});
		popupWindow2.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_circle));
		popupWindow2.setOutsideTouchable(true);
		popupWindow2.setFocusable(true);
		popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				cb_2.setChecked(false);
			}
		});

		// A second inflate of the same layout gives this panel its own view tree and list.
		View layout3 = getLayoutInflater().inflate(R.layout.popup_view_nearby1, null);
		popupWindow3 = new PopupWindow(layout3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ListView listView2 = (ListView) layout3.findViewById(R.id.listView1);
		ArrayList<String> list2 = new ArrayList<String>();
		list2.add("价格优先");
		list2.add("评价优先");
		list2.add("距离优先");
		list2.add("销量优先");
		list2.add("积分优先");
		MyPriceAdapter oraderAdapter = new MyPriceAdapter(list2);
		listView2.setAdapter(oraderAdapter);
		// Choosing a sort order only closes the panel; no field changes and no request is sent.
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int location, long arg3) {
				cb_3.setChecked(false);
				popupWindow3.dismiss();
			}
		});
		popupWindow3.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_circle));
		popupWindow3.setOutsideTouchable(true);
		popupWindow3.setFocusable(true);
		popupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				cb_3.setChecked(false);
			}
		});
		// The grid listener reads popupWindow4 only when a cell is clicked, by which time the
		// window has been created below.
		View layout4 = getLayoutInflater().inflate(R.layout.popup_view_nearby2, null);
		final CheckBox cb_good = (CheckBox) layout4.findViewById(R.id.checkBox1);
		GridView gv_price = (GridView) layout4.findViewById(R.id.gv_price);
		ArrayList<String> list3 = new ArrayList<String>();
		list3.add("不限");
		list3.add("50以下");
		list3.add("50-100");
		list3.add("100-200");
		list3.add("200-300");
		list3.add("300-500");
		MyPriceAdapter myPriceAdapter = new MyPriceAdapter(list3);
		gv_price.setAdapter(myPriceAdapter);
		gv_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int location, long arg3) {
				// The checkbox is read only when a price is tapped; toggling it alone sends
				// nothing.
				isGood = cb_good.isChecked();
				// For example, row 3 "100-200" sets priceLow 100 and priceHigh 200, and row 0 "不限"
				// sets 0 to 10000.
				switch (location) {
				case 0:
					priceLow = 0;
					priceHigh = 10000;
					break;
				case 1:
					priceLow = 0;
					priceHigh = 50;
					break;
				case 2:
					priceLow = 50;
					priceHigh = 100;
					break;
				case 3:
					priceLow = 100;
					priceHigh = 200;
					break;
				case 4:
					priceLow = 200;
					priceHigh = 300;
					break;
				case 5:
					priceLow = 300;
					priceHigh = 500;
					break;
				default:
					break;
				}
				getRecommendStoreList(menu_id, lat, lng, distance, priceLow, priceHigh, isGood);
				cb_4.setChecked(false);
				popupWindow4.dismiss();
			}
		});

		popupWindow4 = new PopupWindow(layout4, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow4.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_circle));
		popupWindow4.setOutsideTouchable(true);
		// 设置PopupWindow可获得焦点
		popupWindow4.setFocusable(true);
		popupWindow4.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				cb_4.setChecked(false);
			}
		});
	}

	/**
	 * Builds a fresh adapter for the chosen category with its first row highlighted. The listener
	 * captures subMenuList, so tapping the second row sends subMenuList.get(1).id.
	 */
	private void initAdapter(final ArrayList<StoreMenuClassify.SubMenu> subMenuList) {
		moreAdapter = new ClassifyMoreAdapter(this, subMenuList);
		moreAdapter.setSelectItem(0);
		classify_morelist.setAdapter(moreAdapter);
		classify_morelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
				menu_id = subMenuList.get(location).id;
				getRecommendStoreList(menu_id, lat, lng, distance, priceLow, priceHigh, isGood);
				// Dismissing the window fires its listener, which unchecks cb_1.
				popupWindow.dismiss();
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a check opens a panel, anchored below ll_menu; unchecking needs no action because
		// the dismiss listeners handle the windows.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.cb_1:
				popupWindow.showAsDropDown(ll_menu);
				break;
			case R.id.cb_2:
				popupWindow2.showAsDropDown(ll_menu);
				break;
			case R.id.cb_3:
				popupWindow3.showAsDropDown(ll_menu);
				break;
			case R.id.cb_4:
				popupWindow4.showAsDropDown(ll_menu);
				break;
			default:
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passes the id of the store at the tapped position in recommendStoreList, the list the
		// adapter currently shows.
		Intent intent = new Intent(this ,ShopDetailActivity.class);
		intent.putExtra("store_id", recommendStoreList.get(position).id);
		startActivity(intent);
	}

	/**
	 * @describe 请求推荐商家列表
	 */
	private void getRecommendStoreList(String menu_id, double lat, double lng, double distance, int priceLow, int priceHigh, boolean isGood) {
		// The parameters shadow the fields of the same names, and every caller passes the current
		// field values. Both callbacks close this dialog.
		showDialog();

		RequestParams params = new RequestParams();
		// The request body is one flat JSON object, for example
		// {"pageStart":0,"pageSize":15,"menu_id":"…","lat":0.0,"lng":0.0,"distance":5000.0,"isGood":false,"priceLow":0,"priceHigh":1000}.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("pageStart", pageStart);
		jsonObject.addProperty("pageSize", pageSize);
		jsonObject.addProperty("menu_id", menu_id);
		jsonObject.addProperty("lat", lat);
		jsonObject.addProperty("lng", lng);
		jsonObject.addProperty("distance", distance);
		jsonObject.addProperty("isGood", isGood);
		jsonObject.addProperty("priceLow", priceLow);
		jsonObject.addProperty("priceHigh", priceHigh);
		String jsonStr = jsonObject.toString();

		try {
			// UTF-8 is a charset every Java platform must support, so the catch only logs.
			params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		loadData(HttpRequest.HttpMethod.POST, "http://203.0.113.1:9090/buygo/storeInfo/getRecommendStoreList.action", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println(msg);
				// The refresh animation is ended only for a pull-down request; negating the flag,
				// which is true here, resets it to false.
				if (isPullDownToRefresh) {
					listView.onPullDownRefreshComplete();
					listView.onPullUpRefreshComplete();
					isPullDownToRefresh = !isPullDownToRefresh;
				}
				showToast("网络有点小问题...");
				disDIalog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				LogUtils.d(info.result);
				// The success field decides whether the list is replaced or the server's message
				// is shown.
				RecommendStore recommendStore = GsonTools.changeGsonToBean(info.result, RecommendStore.class);

				if (recommendStore.success) {
					recommendStoreList = recommendStore.list;
					// A non-empty page replaces all rows and sets the adapter on the list, which
					// is what attaches it on the first load. An empty page clears the rows and
					// shows "无数据".
					if (recommendStoreList.size() > 0) {
						recommendStoreListAll.addAll(recommendStoreList);
						recommendStoreAdapter.clear();
						recommendStoreAdapter.addAll(recommendStoreList);
						listView.getRefreshableView().setAdapter(recommendStoreAdapter);
					} else {
						if (recommendStoreAdapter != null) {
							recommendStoreAdapter.clear();
							recommendStoreAdapter.notifyDataSetChanged();
						}
						showToast("无数据");
					}
				} else {
					// On a failure reported by the server, the current rows stay as they are.
					showToast(recommendStore.msg);
				}

				if (isPullDownToRefresh) {
					listView.onPullDownRefreshComplete();
					listView.onPullUpRefreshComplete();
					isPullDownToRefresh = !isPullDownToRefresh;
				}
				disDIalog();
			}
		});
	}

	/*
	 * 适配器
	 */
	class MyPriceAdapter extends BaseAdapter{

		/**
		 * Backs the distance, sort and price panels with plain strings. getView inflates a new row
		 * on every call, ignoring convertView, and uses mContext from BaseActivity.
		 */
		private ArrayList<String> priceList ;
		
		
		public MyPriceAdapter(ArrayList<String> priceList) {
			this.priceList = priceList;
		}

		@Override
		public int getCount() {
			return priceList.size();
		}

		@Override
		public Object getItem(int position) {
			return priceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the row position as the item id, because the strings carry no ids of their own.
			return position;
		} 
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(mContext ,R.layout.view_simple_textview, null);
			TextView tv_price = (TextView) view.findViewById(R.id.textView1);
			tv_price.setText(priceList.get(position));
			return view;
		}
	}
	
}
