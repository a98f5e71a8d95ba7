/*
 * Shows a list of nearby stores that can be filtered by category, subcategory, price range and a
 * checkbox flag, and opens store details or a map from it. Four checkboxes each open a drop-down
 * popup, and a choice in a popup writes menu_id, priceLow, priceHigh or isGood into fields. Every
 * choice, the first load and each pull-down refresh then go through getRecommendStoreList, which
 * posts those fields as JSON and refills the shared list adapter. onCreate must run
 * initPopupWindow before initData, because the default category id that initData falls back on is
 * set while the popups are built.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valbero.baseadapterhelper.BaseAdapterHelper;
import com.valbero.baseadapterhelper.QuickAdapter;
import com.valbero.bean.MyLocationInfo;
import com.valbero.bean.RecommendStore;
import com.valbero.bean.StoreMenuClassify;
import com.valbero.utils.GsonTools;
import com.valbero.view.PullToRefreshBase;
import com.valbero.view.PullToRefreshBase.OnRefreshListener;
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
 * The activity is its own listener for the four filter checkboxes, the address label and taps on
 * list rows.
 */
public class NearbyActivity extends BaseActivity implements
		OnCheckedChangeListener, OnClickListener, OnItemClickListener {

	/**
	 * Pull-to-refresh wrapper; its inner ListView, reached through getRefreshableView, holds the
	 * store rows.
	 */
	private PullToRefreshListView listView;

	RadioButton radio0;
	RadioButton radio1;
	RadioButton radio2;
	RadioButton radio3;
	RadioButton radio4;
	RadioButton radio5;

	/**
	 * Every request asks for the first page, so a refresh replaces the rows instead of adding to
	 * them.
	 */
	private static final int pageStart = 0;
	private static final int pageSize = 15;
	/**
	 * Set to true just before a pull-down reload; the request callbacks end the refresh animation
	 * only when it is true, then set it back to false.
	 */
	boolean isPullDownToRefresh = false;

	/**
	 * The rows from the last successful non-empty response; onItemClick reads store ids from it by
	 * position.
	 */
	private ArrayList<RecommendStore.RShop> recommendStoreList;
	private ArrayList<RecommendStore.RShop> recommendStoreListAll;
	private QuickAdapter<RecommendStore.RShop> recommendStoreAdapter;
	/**
	 * The category or subcategory id sent with each request; the three subcategory popups
	 * overwrite it.
	 */
	private String menu_id;

	/**
	 * Price bounds sent with each request; the filter grid in popupWindow4 replaces both values
	 * together.
	 */
	int priceLow = 0;
	int priceHigh = 1000;
	boolean isGood = false;

	RadioGroup radioGroup1;
	RadioGroup radioGroup2;

	/**
	 * Top-level category ids, found by matching category names in initPopupWindow; they stay null
	 * if the application has no matching menu.
	 */
	String foodID;
	String hotalID;
	String playID;

	LinearLayout ll_menu;
	CheckBox cb_1;
	CheckBox cb_2;
	CheckBox cb_3;
	CheckBox cb_4;
	
	private ArrayList<StoreMenuClassify.Menu> classMenu;

	/**
	 * Subcategory lists behind the three category popups; index 0 of each holds the added "all"
	 * entry, so a popup row position is also an index into its list.
	 */
	private ArrayList<StoreMenuClassify.SubMenu> foodSubMenu = null;
	private ArrayList<StoreMenuClassify.SubMenu> hotalSubMenu = null;
	private ArrayList<StoreMenuClassify.SubMenu> playSubMenu = null;
	/**
	 * Popups one to three list subcategories of one category each; popupWindow4 holds the price
	 * and flag filter.
	 */
	PopupWindow popupWindow;
	PopupWindow popupWindow2;
	PopupWindow popupWindow3;
	PopupWindow popupWindow4;

	@ViewInject(R.id.textView2)
	private TextView tv_address;
	private MyLocationInfo myLocationInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		ViewUtils.inject(this);
		initView();
		initPopupWindow();
		initData();
	}

	/**
	 * Runs after initPopupWindow, so foodID is already set when it is used as the fallback below.
	 */
	private void initData() {
		myLocationInfo = mApplication.getLocationInfo();
		if (myLocationInfo != null) {
			tv_address.setText(myLocationInfo.getAddrStr());
		}
		// A category id passed in by the caller wins; without one, the list opens on the first
		// category's id.
		menu_id = getIntent().getStringExtra("menu_id");
		if (menu_id == null) {
			menu_id = foodID;
		}
		// Starts the first load with the default price range and the flag off.
		recommendStoreListAll = new ArrayList<RecommendStore.RShop>();
		getRecommendStoreList(menu_id, priceLow, priceHigh, isGood);
	}

	private void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView1);
		// Loading by pulling up is enabled, but the pull-up callback below is empty.
		listView.setPullLoadEnabled(true);
		listView.setScrollLoadEnabled(false);
		
		setLastUpdateTime();

		// Binds each store to one row: name, score with a suffix, address, description and
		// per-person price.
		recommendStoreAdapter = new QuickAdapter<RecommendStore.RShop>(this,
				R.layout.item_home_listview) {

			@Override
			protected void convert(BaseAdapterHelper helper,
					RecommendStore.RShop item) {
				helper.setText(R.id.title, item.store_name);
				helper.setText(R.id.tv_score, item.score + "分");
				helper.setText(R.id.tv_addr, item.store_address);
				helper.setText(R.id.tv_desc, item.store_info);
				helper.setText(R.id.tv_$, "￥" + item.one_price + "/人");
			}
		};
		// A pull-down repeats the current query with the current filter fields.
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isPullDownToRefresh = true;
				getRecommendStoreList(menu_id, priceLow, priceHigh, isGood);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}
		});
		((TextView) findViewById(R.id.textView1)).setText("附近");

		ll_menu = (LinearLayout) findViewById(R.id.ll_menu);

		cb_1 = (CheckBox) findViewById(R.id.cb_1);
		cb_2 = (CheckBox) findViewById(R.id.cb_2);
		cb_3 = (CheckBox) findViewById(R.id.cb_3);
		cb_4 = (CheckBox) findViewById(R.id.cb_4);
		cb_1.setText("美食");
		cb_2.setText("酒店");
		cb_3.setText("娱乐");
		cb_4.setText("筛选");

		// All four boxes share onCheckedChanged, which tells them apart by view id.
		cb_1.setOnCheckedChangeListener(this);
		cb_2.setOnCheckedChangeListener(this);
		cb_3.setOnCheckedChangeListener(this);
		cb_4.setOnCheckedChangeListener(this);
		listView.getRefreshableView().setOnItemClickListener(this);
		tv_address.setOnClickListener(this);
	}

	/**
	 * Formats the current time with date and time, abbreviated; it is set once, when the view is
	 * built.
	 */
	private void setLastUpdateTime() {
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		listView.setLastUpdatedLabel(label);
	}

	/*
	 * 初始化菜单
	 */
	private void initPopupWindow() {
		// Splits the application's class menu into three subcategory lists by exact name match,
		// keeping each matched category's id; categories with other names are ignored.
		classMenu = mApplication.getClassMenu();
		foodSubMenu = new ArrayList<StoreMenuClassify.SubMenu>();
		hotalSubMenu = new ArrayList<StoreMenuClassify.SubMenu>();
		playSubMenu = new ArrayList<StoreMenuClassify.SubMenu>();
		if (classMenu != null) {
			if (classMenu != null) {
				for (StoreMenuClassify.Menu menu : classMenu) {
					if ("美食".equals(menu.store_menu_name)) {
						foodSubMenu.addAll(menu.subMenu);
						foodID = menu.id;
					} else if ("酒店".equals(menu.store_menu_name)) {
						hotalSubMenu.addAll(menu.subMenu);
						hotalID = menu.id;
					} else if ("娱乐".equals(menu.store_menu_name)) {
						playSubMenu.addAll(menu.subMenu);
						playID = menu.id;
					}
				}
			}
		}
		// 美食
		View view = getLayoutInflater()
				.inflate(R.layout.popup_view_nearby1, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A focusable popup takes touch focus, so a tap outside it dismisses it together with
		// setOutsideTouchable below.
		popupWindow.setFocusable(true);
		ListView listView1 = (ListView) view.findViewById(R.id.listView1);

		if (foodSubMenu != null) {
			QuickAdapter<StoreMenuClassify.SubMenu> adapter_food = new QuickAdapter<StoreMenuClassify.SubMenu>(
					mContext, R.layout.view_simple_textview) {
				@Override
				protected void convert(BaseAdapterHelper helper,
						com.valbero.bean.StoreMenuClassify.SubMenu item) {
					helper.setText(R.id.textView1, item.sub_menu_name);
				}
			};
			// Adds an "all" entry at index 0 whose id is the whole category's id. Example:
			// subcategories A and B become [all, A, B]; tapping row 2 sends B's id and shows B's
			// name on the checkbox.
			StoreMenuClassify.SubMenu subMenu = new StoreMenuClassify.SubMenu(
					foodID, "全部");
			foodSubMenu.add(0, subMenu);
			adapter_food.addAll(foodSubMenu);
			listView1.setAdapter(adapter_food);
		}

		listView1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Row 0 selects the whole category and restores the category label, so the
				// checkbox never shows the text of the "all" entry.
				if (position == 0) {
					menu_id = foodSubMenu.get(position).id;
					cb_1.setText("美食");
				} else {
					menu_id = foodSubMenu.get(position).id;
					cb_1.setText(foodSubMenu.get(position).sub_menu_name);
				}
				getRecommendStoreList(menu_id, priceLow, priceHigh, isGood);
				// Unchecking before dismiss keeps the box in step with the popup; onCheckedChanged
				// ignores the unchecked state, so this does not reopen it.
				cb_1.setChecked(false);
				popupWindow.dismiss();
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.background_circle));
		popupWindow.setOutsideTouchable(true);
		// A dismiss by an outside tap or the back key also unchecks the box, so the next check
		// opens the popup again.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				cb_1.setChecked(false);
			}
		});

		// 酒店
		View view2 = getLayoutInflater().inflate(R.layout.popup_view_nearby1,
				null);
		popupWindow2 = new PopupWindow(view2, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		ListView lv_hotal = (ListView) view2.findViewById(R.id.listView1);

		if (hotalSubMenu != null) {
			QuickAdapter<StoreMenuClassify.SubMenu> adapter_hotal = new QuickAdapter<StoreMenuClassify.SubMenu>(
					mContext, R.layout.view_simple_textview) {
				@Override
				protected void convert(BaseAdapterHelper helper,
						com.valbero.bean.StoreMenuClassify.SubMenu item) {
					helper.setText(R.id.textView1, item.sub_menu_name);
				}
			};
			StoreMenuClassify.SubMenu subMenu = new StoreMenuClassify.SubMenu(
					hotalID, "全部");
			hotalSubMenu.add(0, subMenu);
			adapter_hotal.addAll(hotalSubMenu);
			lv_hotal.setAdapter(adapter_hotal);
		}
		// Same handling as the first popup, for the second category list and cb_2.
		lv_hotal.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				if (position == 0) {
					menu_id = hotalSubMenu.get(position).id;
					cb_2.setText("酒店");
				} else {
					menu_id = hotalSubMenu.get(position).id;
					cb_2.setText(hotalSubMenu.get(position).sub_menu_name);
				}
				getRecommendStoreList(menu_id, priceLow, priceHigh, isGood);
				cb_2.setChecked(false);
				popupWindow2.dismiss();
			}
		});
		popupWindow2.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.background_circle));
		popupWindow2.setOutsideTouchable(true);
		popupWindow2.setFocusable(true);
		popupWindow2.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				cb_2.setChecked(false);
			}
		});

		// 娱乐
		View view3 = getLayoutInflater().inflate(R.layout.popup_view_nearby1,
				null);
		popupWindow3 = new PopupWindow(view3, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		ListView listView3 = (ListView) view3.findViewById(R.id.listView1);
		if (playSubMenu != null) {
			QuickAdapter<StoreMenuClassify.SubMenu> adapter_play = new QuickAdapter<StoreMenuClassify.SubMenu>(
					mContext, R.layout.view_simple_textview) {
				@Override
				protected void convert(BaseAdapterHelper helper,
						com.valbero.bean.StoreMenuClassify.SubMenu item) {
					helper.setText(R.id.textView1, item.sub_menu_name);
				}
			};
			StoreMenuClassify.SubMenu subMenu = new StoreMenuClassify.SubMenu(
					playID, "全部");
			playSubMenu.add(0, subMenu);
			adapter_play.addAll(playSubMenu);
			listView3.setAdapter(adapter_play);
		}
		// Same handling as the first popup, for the third category list and cb_3.
		listView3.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				if (position == 0) {
					menu_id = playSubMenu.get(position).id;
					cb_3.setText("娱乐");
				} else {
					menu_id = playSubMenu.get(position).id;
					cb_3.setText(playSubMenu.get(position).sub_menu_name);
				}
				getRecommendStoreList(menu_id, priceLow, priceHigh, isGood);
				cb_3.setChecked(false);
				popupWindow3.dismiss();
			}
		});
		popupWindow3.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.background_circle));
		popupWindow3.setOutsideTouchable(true);
		popupWindow3.setFocusable(true);
		popupWindow3.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				cb_3.setChecked(false);
			}
		});
		
		//筛选
		View view4 = getLayoutInflater().inflate(R.layout.popup_view_nearby2,
				null);
		// The flag checkbox is read only when a price cell is tapped, so toggling it alone does
		// not reload the list.
		final CheckBox cb_good = (CheckBox)view4.findViewById(R.id.checkBox1);
		GridView gv_price = (GridView)view4.findViewById(R.id.gv_price);
		// Row order must match the case numbers in the click handler below.
		ArrayList<String> priceList = new ArrayList<String>();
		priceList.add("不限");
		priceList.add("50以下");
		priceList.add("50-100");
		priceList.add("100-200");
		priceList.add("200-300");
		priceList.add("300-500");
		MyPriceAdapter myPriceAdapter = new MyPriceAdapter(priceList);
		gv_price.setAdapter(myPriceAdapter);
		gv_price.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Maps the tapped grid cell to a price range. Example: cell 2 gives priceLow 50
				// and priceHigh 100; cell 0 gives 0 to 10000.
				isGood = cb_good.isChecked();
				switch (position) {
				case 0: //不限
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
				// menu_id keeps the last category choice, so the price filter narrows the current
				// category.
				getRecommendStoreList(menu_id, priceLow, priceHigh, isGood);
				cb_4.setChecked(false);
				popupWindow4.dismiss();
			}
		});
		popupWindow4 = new PopupWindow(view4, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow4.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.background_circle));
		popupWindow4.setOutsideTouchable(true);
		popupWindow4.setFocusable(true);
		popupWindow4.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				cb_4.setChecked(false);
			}
		});
	}

	/**
	 * Only a change to checked opens a popup, shown below ll_menu; unchecking does nothing here,
	 * because the popups uncheck their own box when closed.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			switch (buttonView.getId()) {
			case R.id.cb_1:
				// 美食
				popupWindow.showAsDropDown(ll_menu);
				break;
			case R.id.cb_2:
				// 酒店
				popupWindow2.showAsDropDown(ll_menu);
				break;
			case R.id.cb_3:
				// 娱乐
				popupWindow3.showAsDropDown(ll_menu);
				break;
			case R.id.cb_4:
				// 筛选
				popupWindow4.showAsDropDown(ll_menu);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Any tap on the address label opens the map screen; no data is passed.
		startActivity(new Intent(this, ShopsMapActivity.class));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ShopDetailActivity.class);
		// The tapped position indexes recommendStoreList, the rows shown from the latest response.
		intent.putExtra("store_id", recommendStoreList.get(position).id);
		startActivity(intent);
	}

	/*
	 * 获取当前餐馆
	 */
	private void getRecommendStoreList(String menu_id, int priceLow,
			int priceHigh, boolean isGood) {
		// The progress dialog is closed in both onSuccess and onFailure.
		showDialog();
		RequestParams params = new RequestParams();

		JsonObject jsonObject = new JsonObject();
		// The request body is one JSON object with paging, category, flag and price bounds.
		jsonObject.addProperty("pageStart", pageStart);
		jsonObject.addProperty("pageSize", pageSize);
		jsonObject.addProperty("menu_id", menu_id);
		jsonObject.addProperty("isGood", isGood);
		jsonObject.addProperty("priceLow", priceLow);
		jsonObject.addProperty("priceHigh", priceHigh);

		String jsonStr = jsonObject.toString();
		try {
			// The body is sent as UTF-8 text; if the encoding is rejected, the request goes out
			// without this body.
			params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		loadData(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:9090/buygo/storeInfo/getRecommendStoreList.action",
				params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// Ends the refresh animation only for pull-down loads and resets the flag,
						// so later filter loads do not touch it.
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
						// The response text is mapped onto RecommendStore; its success flag
						// decides between showing rows and showing the server message.
						RecommendStore recommendStore = GsonTools
								.changeGsonToBean(info.result,
										RecommendStore.class);
						if (recommendStore.success) {
							recommendStoreList = recommendStore.list;
							// A non-empty page replaces the adapter contents, so the list always
							// shows only the latest query.
							if (recommendStoreList.size() > 0) {
								recommendStoreListAll.addAll(recommendStoreList);
								recommendStoreAdapter.clear();
								recommendStoreAdapter
										.addAll(recommendStoreList);
								// The adapter is set again after each refill, and the list is
								// rebuilt from its new contents.
								listView.getRefreshableView()
										.setAdapter(recommendStoreAdapter);
							} else {
								// An empty page clears the old rows so they do not stay visible
								// under the new filter, then shows a notice.
								if (recommendStoreAdapter != null) {
									recommendStoreAdapter.clear();
									recommendStoreAdapter
											.notifyDataSetChanged();
								}
								showToast("无数据");
							}

						} else {
							// On a failure reported by the server, the old rows stay on screen.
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
	
	/**
	 * Fills the price grid with one text cell per range label, in list order.
	 */
	class MyPriceAdapter extends BaseAdapter{
		
		private ArrayList<String> priceList;
		
		public MyPriceAdapter(ArrayList<String> priceList){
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
			// The row position serves as the id; the click handler above switches on the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on every call and convertView is not used, which is fine for
			// the six fixed labels.
			View view = View.inflate(mContext, R.layout.view_simple_textview, null);
			TextView tv_price = (TextView)view.findViewById(R.id.textView1);
			tv_price.setText(priceList.get(position));
			return view;
		}
		
	}
}
