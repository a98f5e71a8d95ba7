/*
 * Opens a keyword search: a non-empty keyword is added to the application's in-memory list of
 * recent keywords, then SearchDetailedActivity is started with it. An empty keyword only shows a
 * toast.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.searchBtn)
	private Button searchBtn;
	@ViewInject(R.id.gridView1)
	private GridView gv_hotsearch;
	@ViewInject(R.id.editText1)
	private EditText et_search;

	private ArrayList<String> keywordList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		searchBtn.setOnClickListener(this);
		// Keeps a reference to the list that mApplication returns, so the additions in onClick go
		// into that list rather than a copy made here.
		keywordList = mApplication.getKeywordList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchBtn:
			String keyword = et_search.getText().toString();
			if (!TextUtils.isEmpty(keyword)) {
				if (keywordList != null) {//将已搜索关键字保存到内存中提供轻量级存储
					// Keeps the history bounded: at 10 entries the oldest one (index 0) is dropped
					// before the add, so the size goes 10 → 9 → 10 again.
					if (keywordList.size() > 9) {
						keywordList.remove(0);
					}
					// Repeats are not filtered, so the same keyword searched twice is stored
					// twice.
					keywordList.add(keyword);
				}
				Intent intent = new Intent(SearchActivity.this,SearchDetailedActivity.class);
				// SearchDetailedActivity reads this "keyword" extra in initData.
				intent.putExtra("keyword", keyword);
				startActivity(intent);
			}
			else {
				showToast("请输入搜索关键字");
			}
			break;
		}
	}

}
