/*
 * Shows a grid of store images: the store's own picture followed by the cover picture of each meal
 * that has one. The image paths come from the StoreInfo passed in the intent and are made absolute
 * with the server prefix. The image loader then fetches each image into its grid cell.
 */
package com.valbero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.valbero.baseadapterhelper.BaseAdapterHelper;
import com.valbero.baseadapterhelper.QuickAdapter;
import com.valbero.bean.StoreInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 商家相册
 */
public class ShopsAlbumActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops_album);
		initTopView("商家相册", View.VISIBLE, View.GONE, "<", "");
		// The store image is always added first, so grid position 0 is the store itself.
		StoreInfo storeInfo = (StoreInfo) getIntent().getSerializableExtra("storeinfo");
		ArrayList<String> urls = new ArrayList<String>();
		urls.add("http://203.0.113.10:9090" + storeInfo.store_img);
		if (storeInfo.shopList != null) {
			// Meals without a cover image are skipped, so grid positions do not line up with
			// shopList indices.
			for (StoreInfo.StoreMeal meal : storeInfo.shopList) {
				if (meal.cover_img != null) {
					urls.add("http://203.0.113.10:9090" + meal.cover_img);
				}
			}
		}
		GridView gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(new QuickAdapter<String>(mContext, R.layout.item_shops_album, urls) {
			@Override
			protected void convert(BaseAdapterHelper helper, String item) {
				ImageLoader.getInstance().displayImage(item, (ImageView) helper.getView(R.id.imageView1));
			}
		});
	}

}
