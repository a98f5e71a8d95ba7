/*
 * Lists the logged-in user's messages. onCreate reads the user; initView then sets the title bar
 * and builds an empty adapter. initData posts the user id with a fixed page window and fills that
 * adapter from the parsed response. Only the first page is ever requested.
 */
package com.valbero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.valbero.baseadapterhelper.BaseAdapterHelper;
import com.valbero.baseadapterhelper.QuickAdapter;
import com.valbero.bean.User;
import com.valbero.bean.UserNews;
import com.valbero.bean.UserNews.NewItem;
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

/**
 * 消息页面
 */
public class MsgActivity extends BaseActivity {
	private ListView listView;
	private QuickAdapter<NewItem> msgAdapter;
	/**
	 * Constants, so every request asks for the same window: 15 items starting at offset 0.
	 */
	private static final int pageStart = 0;
	private static final int pageSize = 15;
	private ArrayList<NewItem> msglist;
	/**
	 * initData reads this user's id directly; MineActivity opens this screen only when a user is
	 * known.
	 */
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg);
		user = mApplication.getLoginUser();
		initView();
		initData();
	}

	private void initData() {
		showDialog();
		RequestParams params = new RequestParams();
		JsonObject jsonObj = new JsonObject();
		jsonObj.addProperty("consumer_id", user.getId());
		jsonObj.addProperty("pageStart", pageStart);
		jsonObj.addProperty("pageSize", pageSize);
		String postJson = jsonObj.toString();
		try {
			params.setBodyEntity(new StringEntity(postJson, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		loadData(HttpRequest.HttpMethod.POST, "http://203.0.113.10:9090/buygo/consumerInfo/getMessage.action",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println(arg1);
                        disDIalog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						// A null body skips parsing but still dismisses the dialog below.
						if (responseInfo.result != null) {
							UserNews newItem = GsonTools.changeGsonToBean(responseInfo.result, UserNews.class);
							msglist = newItem.list;
							// A non-empty list replaces the adapter's contents rather than
							// appending to them; an empty list leaves the old items in place and
							// shows a toast.
							if (msglist.size() > 0) {
								msgAdapter.clear();
								msgAdapter.addAll(msglist);
							} else {
								showToast("\u65e0\u6d88\u606f\u6570\u636e");
							}
						}
                        disDIalog();
					}

				});
		// The adapter was created in initView, so it exists here before any response arrives; the
		// callback fills this same instance.
		listView.setAdapter(msgAdapter);
	}

	private void initView() {
		initTopView("\u6d88\u606f", View.VISIBLE, View.GONE, "<", "");
		listView = (ListView) findViewById(R.id.listView1);
		msgAdapter = new QuickAdapter<NewItem>(mContext, R.layout.item_msg) {

			@Override
			protected void convert(BaseAdapterHelper helper, NewItem item) {
				helper.setText(R.id.textView1, item.createTime);
				helper.setText(R.id.textView2, item.content);
			}
		};
		msglist = new ArrayList<NewItem>();
	}
}
