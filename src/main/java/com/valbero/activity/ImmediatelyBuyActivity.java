/*
 * Shows the purchase screen for one meal package that the caller passes in. onCreate inflates the
 * layout, injects the annotated views, then fills them from the intent extras in initData. The
 * price, address and description text come from the meal object. Three grids or lists are bound to
 * adapters built from the meal's contents, the store's services and its comments. Buying needs a
 * logged-in user: without one, the screen starts login for a result and takes the returned user in
 * onActivityResult, so the next tap can go on to order confirmation with the same meal and type.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbero.baseadapterhelper.BaseAdapterHelper;
import com.valbero.baseadapterhelper.QuickAdapter;
import com.valbero.bean.StoreInfo.MealMenu;
import com.valbero.bean.StoreInfo.StoreComment;
import com.valbero.bean.StoreInfo.StoreMeal;
import com.valbero.bean.StoreInfo.StoreService;
import com.valbero.bean.User;
import com.valbero.view.MyRatingBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 立即购买页面
 */
public class ImmediatelyBuyActivity extends BaseActivity {

	@ViewInject(R.id.imageView1)
	private ImageView iv_topImage;
	@ViewInject(R.id.gv_recommend)
	private GridView gv_recommend;
	// 商家所提供的项目
	@ViewInject(R.id.gv_shopservice)
	private GridView gv_shopservice;
	// 商家所提供的套餐内容
	@ViewInject(R.id.gv_taocan)
	private GridView gv_taocan;

	@ViewInject(R.id.textView1)
	private TextView tv_price;
	@ViewInject(R.id.lv_pingjia)
	private ListView lv_pingjia;

	@ViewInject(R.id.textView4)
	private TextView tv_address;

	@ViewInject(R.id.textView6)
	private TextView tv_service;

	private QuickAdapter<MealMenu> shopContentListAdapter;
	private QuickAdapter<StoreService> storeServiceListAdapter;
	private QuickAdapter<StoreComment> pingjiaAdapter;

	/**
	 * Set from the "storemeal" extra; when it is null, none of the views below are filled and no
	 * adapter is attached.
	 */
	private StoreMeal meal;
	private ArrayList<StoreService> storeServiceList;
	private ArrayList<StoreComment> storeCommentList;
	/**
	 * Taken from the "type" extra and only passed on, unchanged, to the confirmation screen.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_immediately_buy);
		// Injection must run after setContentView, since the annotated fields are looked up in the
		// inflated layout, and before initData, which writes to them.
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		meal = (StoreMeal) bundle.getSerializable("storemeal");
		storeServiceList = (ArrayList<StoreService>) bundle
				.getSerializable("storeServiceList");
		storeCommentList = (ArrayList<StoreComment>) bundle
				.getSerializable("storeCommentList");
		String store_address = bundle.getString("store_address");
		type = bundle.getString("type");

		// 显示最上面那个综合-美食的小布局
		if (meal != null) {
			tv_price.setText("\uffe5" + meal.sale_price);
			tv_address.setText(store_address);
			tv_service.setText(meal.shop_describe);
			// The adapter is built only for a non-empty list; otherwise the field stays null and
			// the grid below receives a null adapter, so it shows nothing.
			if (meal.shopContentList != null
					&& meal.shopContentList.size() > 0) {
				shopContentListAdapter = new QuickAdapter<MealMenu>(mContext,
						R.layout.view_meal_content, meal.shopContentList) {

					@Override
					protected void convert(BaseAdapterHelper helper,
							MealMenu item) {
						helper.setText(R.id.textView1, item.content_name);
					}
				};
			}

			gv_taocan.setAdapter(shopContentListAdapter);

			if (storeServiceList != null && storeServiceList.size() > 0) {
				storeServiceListAdapter = new QuickAdapter<StoreService>(
						mContext, R.layout.item_shopservice, storeServiceList) {

					@Override
					protected void convert(BaseAdapterHelper helper,
							StoreService item) {
						helper.setText(R.id.tv_service, item.store_service_name);
					}
				};
			}
			gv_shopservice.setAdapter(storeServiceListAdapter);

			if (storeCommentList != null && storeCommentList.size() > 0) {
				pingjiaAdapter = new QuickAdapter<StoreComment>(mContext,
						R.layout.item_pingjia, storeCommentList, 2) {

					@Override
					protected void convert(BaseAdapterHelper helper,
							StoreComment item) {
						helper.setText(R.id.userName, item.title);
						helper.setText(R.id.commitContent, item.content);
						helper.setText(R.id.textView8, item.createTime);
						MyRatingBar start = helper.getView(R.id.myRatingBar1);
						// intValue drops any fractional part of the score, so the bar always
						// receives a whole number.
						start.setRating(item.start_num.intValue());
					}
				};
			}
			lv_pingjia.setAdapter(pingjiaAdapter);
		}
	}

	public void gotoConfirmActivity(View v) {
		// user is inherited state here; onActivityResult refreshes it after a successful login.
		if (user == null) {
			showToast("\u4eb2\uff0c\u60a8\u8fd8\u672a\u767b\u5f55\uff01");
			Intent i = new Intent(this, LoginActivity.class);
			// The "ImmediatelyBuy" tag makes LoginActivity finish with result code 2, which is the
			// code onActivityResult below checks.
			i.putExtra("whereFrom", "ImmediatelyBuy");
			startActivityForResult(i, 2);
		} else {
			Intent i = new Intent(this, ConfirmOrderActivity.class);
			i.putExtra("storemeal", meal);
			i.putExtra("type", type);
			startActivity(i);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2 carries a user back; any other code leaves user unchanged.
		if (resultCode == 2) {
			user = (User) data.getSerializableExtra("user");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
