/*
 * Loads one page of news posts and lists their titles and contents. initView finds the list and
 * builds a QuickAdapter that binds each PersonNews to an item_convenience row. initData then posts
 * a JSON body with the consumer id and page bounds and attaches the adapter. The success callback
 * adds the parsed posts to the adapter.
 */
package com.valbero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.valbero.baseadapterhelper.BaseAdapterHelper;
import com.valbero.baseadapterhelper.QuickAdapter;
import com.valbero.bean.PeopleNews;
import com.valbero.utils.GsonTools;
import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

/**
 * 便民圈
 */
public class ConvenienceActivity extends BaseActivity {
	private ListView lv_news;
	private QuickAdapter<PeopleNews.PersonNews> newAdapter;
	/**
	 * Sent as an empty string; nothing in this class assigns another value.
	 */
	private String consumer_id = "";
	/**
	 * Together with pageSize, asks for the first page of 15 posts; no later page is requested
	 * here.
	 */
	private static final int pageStart = 0;
	private static final int pageSize = 15;
	/**
	 * Last page received, kept only to hand to the adapter.
	 */
	private ArrayList<PeopleNews.PersonNews> list;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_convenience);
		this.initView();
		// initView must run first because initData uses lv_news and newAdapter.
		this.initData();
	}

	/**
	 * 通过接口获取数据
	 */
	private void initData() {
		this.showDialog();
		final RequestParams params = new RequestParams();
		final JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("consumer_id", this.consumer_id);
		jsonObject.addProperty("pageStart", pageStart);
		jsonObject.addProperty("pageSize", pageSize);
		final String jsonStr = jsonObject.toString();
		try {
			params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// This try covers only exceptions thrown while issuing the request; exceptions inside the
		// callbacks are not caught here.
		try {
			this.loadData(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10:9090/buygo/consumerInfo/getNews.action", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(final HttpException arg0,
								final String arg1) {
							ConvenienceActivity.this.showToast("获取数据失败");
							ConvenienceActivity.this.disDIalog();
						}

						@Override
						public void onSuccess(final ResponseInfo<String> info) {
							if (info.result != null) {
								final PeopleNews peopleNews = GsonTools
										.changeGsonToBean(info.result,
												PeopleNews.class);
								// A null list in the reply leaves the adapter as it was, and the
								// dialog is still hidden below.
								ConvenienceActivity.this.list = peopleNews.list;
								if (ConvenienceActivity.this.list != null) {
									ConvenienceActivity.this.newAdapter
											.addAll(ConvenienceActivity.this.list);
								}
							}
							ConvenienceActivity.this.disDIalog();
						}
					});
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// The adapter is attached right after the request starts, before any reply; rows appear
		// when addAll runs in onSuccess.
		this.lv_news.setAdapter(this.newAdapter);
	}

	private void initView() {
		this.initTopView("便民圈", View.VISIBLE, View.GONE, "<", "");
		this.lv_news = (ListView) this.findViewById(R.id.listView1);
		this.newAdapter = new QuickAdapter<PeopleNews.PersonNews>(this.mContext,
				R.layout.item_convenience) {

			@Override
			protected void convert(final BaseAdapterHelper helper,
					final PeopleNews.PersonNews item) {
				// Each row gets the item's title and content text.
				helper.setText(R.id.title, item.title);
				helper.setText(R.id.content, item.content);
			}

		};
	}
}
