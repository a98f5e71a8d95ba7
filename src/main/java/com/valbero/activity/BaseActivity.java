/*
 * Supplies the shared setup for the screens here. On create it stores the context, the application
 * and the login user and registers with AppManager; on destroy it hands itself back. Subclasses
 * call initTopView after setContentView, then send xUtils requests through loadData, bracketed by
 * showDialog and disDIalog. It also offers toasts, navigation click handlers and a distance from
 * the current location.
 */
package com.valbero.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valbero.app.MyApplication;
import com.valbero.bean.MyLocationInfo;
import com.valbero.bean.User;
import com.valbero.utils.AppManager;
import com.valbero.utils.CommonUtil;
import com.valbero.utils.CustomProgressDialog;
import com.valbero.utils.CustomToast;
import com.valbero.view.SFProgrssDialog;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

/**
 * 所有Activity的基类
 */
public class BaseActivity extends Activity{

	/**
	 * Holds this activity itself, for helpers that need a Context after onCreate.
	 */
	public Context mContext;

	public User user;
	public MyApplication mApplication;

	TextView titleTextView;
	Button leftBtn;
	Button rightBtn;
	
	/**
	 * Backs the showDialog2/disDIalog2 pair, separate from the dialog behind showDialog/disDIalog,
	 * so each pair must close its own dialog.
	 */
	private CustomProgressDialog dialog;

	private SFProgrssDialog m_customProgrssDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将当前上下文保存到变量中去
		mContext = BaseActivity.this;
		// 获得Application进行相关控制
		mApplication = (MyApplication) getApplication();
		// 获取user状态，进行界面初始化设定
		user = mApplication.getLoginUser();

		// 加入到App管理器计算当前活动的Activity
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 跳转动画
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		LogUtils.i("onResume");
	}

	@Override
	protected void onDestroy() {// 在当前活动Activity销毁时将其出栈
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
		LogUtils.i("onDestroy");
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtils.i("onStart");
	}

	/**
	 * 初始化头部信息（标题+两个按钮）
	 */
	public void initTopView(String title, int leftVisible,
			int rightVisible, String leftText, String rightText) {
		// These ids must exist in the subclass layout, so this runs after setContentView; only the
		// right button's text is set from the arguments.
		titleTextView = (TextView) findViewById(R.id.title);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		titleTextView.setText(title);
		leftBtn.setVisibility(leftVisible);
		rightBtn.setVisibility(rightVisible);
		rightBtn.setText(rightText);
	}

	/**
	 * 跳转到购物车页面,点击事件写在activity布局的xml里，所以参数是View
	 */
	public void toShoppingCarClick(View v) {
		startActivity(new Intent(this, ShoppingCarActivity.class));
	}

	/**
	 * 返回上一页面
	 */
	public void backClick(View v) {
		finish();
	}

	/**
	 * 跳转到查询页面
	 */
	public void toSearchClick(View v) {
		startActivity(new Intent(this, SearchActivity.class));
	}

	// ----------------------XUtils网络加载数据------------------
	/**
	 * @param method
	 *            请求方式
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 */
	protected void loadData(HttpRequest.HttpMethod method, String url,
			RequestParams params, RequestCallBack<String> callBack) {

		HttpUtils http = new HttpUtils();
		// Cached responses expire after 10 seconds (1000 × 10 ms).
		http.configCurrentHttpCacheExpiry(1000 * 10);
		LogUtils.allowD = true;
		// Null params are replaced with an empty set before sending; query params are logged only
		// when present.
		if (params != null) {
			if (params.getQueryStringParams() != null)
				LogUtils.d(url + params.getQueryStringParams().toString());
		} else
			params = new RequestParams();
		// 先检查限网
		if (CommonUtil.isNetworkAvailable(mContext) == 0) {
			showToast("无网络，请检查网络连接！");
			disDIalog();
		} else {
			http.send(method, url, params, callBack);
		}
	}

	// -----------------------其它的一些功能----------------------
	/**
	 * 显示土丝
	 */
	public void showToast(String msg) {
		showToast(msg, 0);
	}

	public void showToast(String msg, int time) {
		CustomToast customToast = new CustomToast(mContext, msg, time);
		customToast.show();

	}

	public void showDialog2(String content) {
		dialog = new CustomProgressDialog(mContext, content);
		dialog.show();
	}

	public void showDialog2() {
		// showDialog2(String) has already shown this dialog; the second show acts on the same
		// instance.
		showDialog2(getString(R.string.dialogProgess));
		dialog.show();
	}

	public void disDIalog2() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 计算物品与当前地理坐标位置的距离
	 * 
	 * @param point
	 * @return
	 */
	public double distance(GeoPoint point) {
		MyLocationInfo myLocationInfo = mApplication.getLocationInfo();

		// Throws instead of returning when the application has no location, so callers must have a
		// fix or catch it.
		if (myLocationInfo == null)
			throw new RuntimeException("无法定位当前位置");
		// Degrees become integer microdegrees: a latitude of 31.2304 gives 31230400, with digits
		// past the sixth decimal dropped by the cast.
		GeoPoint myPoint = new GeoPoint(
				(int) (myLocationInfo.getLatitude() * 1E6),
				(int) (myLocationInfo.getLongitude() * 1E6));
		double distance = DistanceUtil.getDistance(myPoint, point);
		return distance;
	}

	/**
	 * 自定义进度条
	 * 
	 * @param msg
	 */
	public void showDialog(String msg) {
		// Built lazily and reused until disDIalog clears it, so repeated calls update one dialog.
		if (m_customProgrssDialog == null) {
			m_customProgrssDialog = SFProgrssDialog.createProgrssDialog(mContext);
		}

		if (m_customProgrssDialog != null) {
			m_customProgrssDialog.setMessage(msg);
			m_customProgrssDialog.show();
			// Not cancelable, so only disDIalog closes it; each request path has to call it.
			m_customProgrssDialog.setCancelable(false);
		}
	}

	public void showDialog() {
		if (m_customProgrssDialog == null) {
			m_customProgrssDialog = SFProgrssDialog.createProgrssDialog(mContext);
		}

		if (m_customProgrssDialog != null) {
			m_customProgrssDialog.setMessage("");
			m_customProgrssDialog.show();
			m_customProgrssDialog.setCancelable(false);
		}
	}

	public void disDIalog() {
		if (m_customProgrssDialog != null) {
			m_customProgrssDialog.dismiss();
			// Cleared so the next showDialog builds a fresh dialog.
			m_customProgrssDialog = null;
		}
	}
}
