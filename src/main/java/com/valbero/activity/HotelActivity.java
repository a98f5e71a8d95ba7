/*
 * Builds the hotel booking screen: an image carousel fed from the advertisement endpoint, plus a
 * two-page ViewPager. initView finds both views, starts the ad request, then fills the pager with
 * two inflations of view_hotel. When the ad reply arrives, each picture's photoUrl is prefixed
 * with the server base address and the resulting list is handed to the carousel.
 */
package com.valbero.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valbero.adapter.MyViewPagerAdapter;
import com.valbero.bean.AdverPics;
import com.valbero.utils.GsonTools;
import com.valbero.view.ImageCycleView.ImageCycleView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店预订
 */
public class HotelActivity extends BaseActivity {
	private ImageCycleView ad_view;
	private ArrayList<AdverPics.Pics> picList;
	ViewPager viewPager2;
	/**
	 * views2 holds the two pages given to the pager adapter.
	 */
	List<View> views1, views2;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_hotel);
		this.initView();
	}

	private void initView() {
		this.ad_view = (ImageCycleView) this.findViewById(R.id.ad_view);
		this.viewPager2 = (ViewPager) this.findViewById(R.id.vPager2);
		// The request is asynchronous, so the pager below is set up while the ad reply is still
		// pending.
		this.getAdvertisement();
		final View hotel_view1 = this.getLayoutInflater().inflate(
				R.layout.view_hotel, null);
		final View hotel_view2 = this.getLayoutInflater().inflate(
				R.layout.view_hotel, null);
		this.views2 = new ArrayList<View>();
		this.views2.add(hotel_view1);
		this.views2.add(hotel_view2);
		this.viewPager2.setAdapter(new MyViewPagerAdapter(this.views2));
	}

	private void getAdvertisement() {
		// No request params are passed for this POST.
		this.loadData(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:9090/buygo/consumerInfo/getAdvertisement.action", null,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(final HttpException error, // 广告接口
							final String msg) {
						// A failure is only printed, and the carousel is left without images.
						System.out.println(msg);
					}

					@Override
					public void onSuccess(final ResponseInfo<String> info) {
						LogUtils.d(info.result);
						if (info.result != null) {
							final AdverPics adverPics = GsonTools
									.changeGsonToBean(info.result,
											AdverPics.class);
							HotelActivity.this.picList = adverPics.list;
							// An empty list leaves the carousel unset.
							if (HotelActivity.this.picList.size() > 0) {
								final ArrayList<String> urls = new ArrayList<String>();
								for (int i = 0; i < HotelActivity.this.picList
										.size(); i++) {
									// photoUrl is used as a server-relative path; for example,
									// "/img/a.jpg" becomes the base address followed by
									// "/img/a.jpg".
									urls.add("http://203.0.113.10:9090"
											+ HotelActivity.this.picList.get(i).photoUrl);
								}
								HotelActivity.this.ad_view.setImageResources(
										urls, new ImageCycleView.ImageCycleViewListener() {

											// Image clicks are received but do nothing.
											@Override
											public void onImageClick(
													final int position,
													final View imageView) {

											}
										}, 0);
							}
						}
					}
				});
	}

}
