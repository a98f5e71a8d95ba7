/*
 * Runs the personal-centre screen: it shows either a login prompt or the logged-in user's phone,
 * balance and score, and routes taps to other screens. onCreate injects the annotated views;
 * initView then finds the rest and registers click handlers. initData reads the login user and
 * category list from the application object and switches the header to the logged-in layout. Most
 * navigation methods refuse with a toast while no user is known. Login is started for a result,
 * and a returned result code 1 re-runs initData so the header updates without restarting the
 * screen.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbero.bean.StoreMenuClassify.Menu;
import com.valbero.bean.StoreMenuClassify.SubMenu;
import com.valbero.bean.User;
import com.valbero.bean.UserInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 我的界面
 */
public class MineActivity extends BaseActivity implements android.view.View.OnClickListener {
	
	@ViewInject(R.id.textView2)
	private Button myMoney;
	@ViewInject(R.id.textView3)
	private Button myScore;
	@ViewInject(R.id.imageView3)
	private ImageButton shopCar;
	@ViewInject(R.id.head)
	private ImageButton loginBtn;
	/**
	 * These views are looked up by hand in initView rather than injected, so initView has to run
	 * before initData touches them.
	 */
	TextView clickLoginTV;
	TextView loginVip;
	TextView loginNextVip;
	TextView phoneNum;
	ImageView loginHead;
	ImageView loginCircle;
	@ViewInject(R.id.iv_food)
	private ImageView iv_food;
	@ViewInject(R.id.iv_hotal)
	private ImageView iv_hotal;
	@ViewInject(R.id.iv_water)
	private ImageView iv_water;
	@ViewInject(R.id.iv_ktv)
	private ImageView iv_ktv;
	@ViewInject(R.id.iv_travel)
	private ImageView iv_travel;

	@ViewInject(R.id.imageView2)
	// message按钮 ，还未做任何事
	private ImageButton message;
	/**
	 * Null until a login user is loaded; every gated action checks it before navigating.
	 */
	private User user;
	private UserInfo userInfo;
	/**
	 * Category tree that getSearchID uses to turn a category name into an id; it may be null.
	 */
	private ArrayList<Menu> classMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		ViewUtils.inject(this);

		// 初始化界面控件
		initView();
		// 初始化数据
		initData();
	}

	private void initData() {
		user = mApplication.getLoginUser();
		// 获取类别信息
		classMenu = mApplication.getClassMenu();
		// With no user, nothing is hidden or shown, so the layout keeps its default not-logged-in
		// state.
		if (user != null) {
			// 已登录界面
			loginBtn.setVisibility(View.GONE);
			clickLoginTV.setVisibility(View.GONE);
			loginVip.setVisibility(View.VISIBLE);
			loginNextVip.setVisibility(View.VISIBLE);
			loginCircle.setVisibility(View.VISIBLE);
			// 将user中的数据显示到界面中
			phoneNum.setText(user.getReg_phone());
			// Each button shows the value on one line and its label beneath it, joined by a
			// newline.
			myMoney.setText(user.getMoney() + "\n\u4f59\u989d");
			myScore.setText(user.getScore() + "\n\u79ef\u5206");
		}
	}

	private void initView() {
		clickLoginTV = (TextView) findViewById(R.id.clickLoginTV);
		loginVip = (TextView) findViewById(R.id.loginVip);

		loginVip.setOnClickListener(this);

		loginNextVip = (TextView) findViewById(R.id.loginNextVip);
		phoneNum = (TextView) findViewById(R.id.phoneNum);
		loginHead = (ImageView) findViewById(R.id.loginHead);
		loginCircle = (ImageView) findViewById(R.id.loginCircle);
		loginCircle.setOnClickListener(this);
		
		iv_food.setOnClickListener(this);
		iv_hotal.setOnClickListener(this);
		iv_water.setOnClickListener(this);
		iv_ktv.setOnClickListener(this);
		iv_travel.setOnClickListener(this);
	}

	/**
	 * 跳转至抢购页面
	 * 
	 * @param v
	 */
	public void gotoPanicBuy(View v) {
		startActivity(new Intent(this, PanicBuyActivity.class));
	}

	/**
	 * 跳转至开店页面
	 * 
	 * @param v
	 */
	public void gotoOpenShop(View v) {
		if (user == null) {
			showToast("\u8bf7\u5148\u767b\u5f55...");
		} else {
			startActivity(new Intent(this, OpenShopActivity.class));
		}
	}

	/**
	 * 跳转至设置页面
	 * 
	 * @param v
	 */
	public void gotoSetting(View v) {
		startActivity(new Intent(this, SettingActivity.class));
	}

	/**
	 * 跳转至消息页面
	 * 
	 * @param v
	 */
	public void gotoMsg(View v) {
		if (user == null) {
			showToast("\u8bf7\u5148\u767b\u5f55...");
		} else {
			startActivity(new Intent(this, MsgActivity.class));
		}
	}

	public void gotoBalance(View v) {
		if (user == null) {
			showToast("\u8bf7\u5148\u767b\u5f55...");
		} else {
			startActivity(new Intent(this, BalanceActivity.class));
		}
	}

	/**
	 * 如果还未登录
	 * 
	 * @param v
	 */
	public void clickToLogin(View v) {
		Intent i = new Intent(this, LoginActivity.class);
		// No whereFrom extra is sent from here, so on success LoginActivity finishes with result
		// code 1, which onActivityResult checks.
		startActivityForResult(i, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the avatar ring and the VIP label open the account screen; each category icon
		// passes its category name to getOrderList.
		case R.id.loginCircle:
			getUserInfo();
			break;
		case R.id.loginVip:
			getUserInfo();
			break;
		case R.id.iv_food:
			getOrderList("\u7f8e\u98df");
			break;
		case R.id.iv_hotal:
			getOrderList("\u9152\u5e97");
			break;
		case R.id.iv_water:
			getOrderList("\u6d17\u6d74\u6c57\u84b8");
			break;
		case R.id.iv_ktv:
			getOrderList("KTV");
			break;
		case R.id.iv_travel:
			getOrderList("\u65c5\u884c");
			break;
		default:
			break;
		}
	}

	/**
	 * 按类别打开订单列表
	 * @param name
	 */
	private void getOrderList(String name) {
		if (user == null) {
			showToast("\u8bf7\u5148\u767b\u5f55...");
		} else {
			// 如果id返回为空就提示
			String menu_id_click = getSearchID(name);
			// getSearchID returns an empty string when nothing matches or no category list is
			// loaded, so this branch shows the no-orders toast instead of opening the list.
			if (menu_id_click != null && "".equals(menu_id_click)) {
				showToast("\u65e0\u6b64\u7c7b\u8ba2\u5355");
			} else {
				// 已付款的界面
				Intent i = new Intent(MineActivity.this,
						AlreadyPaidActivity.class);
				i.putExtra("menu_id", menu_id_click);
				startActivity(i);
			}
		}
	}

	/**
	 * Walks every top-level menu and, where its name differs, every sub-menu of it. Later matches
	 * overwrite earlier ones, so the last match in list order wins.
	 */
	private String getSearchID(String name) {
		String menu_id_click = "";
		if (classMenu != null) {

			for (Menu menu : classMenu) {
				// 匹配类别名称，否则在子类中查找对应的id
				if (name.equals(menu.store_menu_name)) {
					menu_id_click = menu.id;
				} else {
					ArrayList<SubMenu> subMenu = menu.subMenu;
					for (SubMenu s : subMenu) {
						// Sub-menus match by suffix, not equality: for the name "KTV", a sub-menu
						// named "KTV" or "TV" matches.
						if (name.endsWith(s.sub_menu_name)) {
							menu_id_click = s.id;
						}
					}
				}
			}
			return menu_id_click;
		} else {
			return menu_id_click;
		}

	}

	private void getUserInfo() {
		Intent i = new Intent(this, AccountActivity.class);
		startActivity(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1 is the code LoginActivity sets for callers other than the buy screen.
		if (resultCode == 1) {
			user = (User) data.getSerializableExtra("user");
			// initData reads the user again from the application object, which LoginActivity set
			// before finishing.
			if (user != null) {
				// 登录成功后重新加载数据到界面
				initData();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
