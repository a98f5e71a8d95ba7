/*
 * Lists the user's delivery addresses and lets them be deleted in an edit mode. onResume reloads
 * the list from the server each time the screen comes to the front, so a newly added address
 * appears on return. The title's right button toggles isEdit, which row binding reads to show or
 * hide each row's checkbox, and checked rows collect in deleteAddressID. addNewAddress reads the
 * bottom button's text to decide whether to open the add screen or delete the selected rows.
 * Deleted rows are dropped locally and sent to the server one at a time.
 */
package com.valbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valbero.baseadapterhelper.BaseAdapterHelper;
import com.valbero.baseadapterhelper.QuickAdapter;
import com.valbero.bean.RecevierAddress;
import com.valbero.utils.GsonTools;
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
import org.json.JSONObject;

/**
 * 收货地址列表 Activity
 *
 */
public class ReceiverAddressActivity extends BaseActivity {
	@ViewInject(R.id.bt_addAddress)
	private Button bt_addAddress;
	@ViewInject(R.id.lv_allAddress)
	private ListView lv_allAddress;
	@ViewInject(R.id.rl_noAddress)
	private RelativeLayout rl_noAddress;
	/**
	 * Last row helper passed to convert; the edit toggle only enters edit mode once this is
	 * non-null, that is, once at least one row has been bound.
	 */
	private BaseAdapterHelper helper;
	private ArrayList<RecevierAddress.Address> listAddress;
	private QuickAdapter<RecevierAddress.Address> adapter;
	private RecevierAddress recevierAddress;
	/**
	 * These labels double as mode state: addNewAddress compares the bottom button's text with them
	 * to decide what a click does.
	 */
	private static final String DELETE = "删除";
	private static final String ADD_ADDRESS = "添加新地址";
	private boolean isEdit = false;
	/**
	 * Holds the selected Address objects themselves, the same instances taken from listAddress, so
	 * contains and remove find them.
	 */
	private ArrayList<RecevierAddress.Address> deleteAddressID = new ArrayList<RecevierAddress.Address>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receiver_all_address);
		ViewUtils.inject(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	private void initData() {
		showDialog();
		RequestParams params = new RequestParams();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("consumer_id", user.getId());
		String jsonStr = jsonObject.toString();
		try {
			StringEntity stringEntity = new StringEntity(jsonStr, "UTF-8");
			params.setBodyEntity(stringEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		loadData(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:9090/buygo/consumerInfo/getWebMyAddressInfoList.action", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println(arg1);
						disDIalog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						LogUtils.d(info.result);
						if (info.result != null) {
							recevierAddress = GsonTools.changeGsonToBean(
									info.result, RecevierAddress.class);
							// On success the list is shown and the no-address view hidden. A false
							// success shows the server's msg and leaves visibility as it was, and
							// a null result only closes the dialog.
							if (recevierAddress.success) {
								lv_allAddress.setVisibility(View.VISIBLE);
								rl_noAddress.setVisibility(View.GONE);
								listAddress = recevierAddress.list;
								adapter = new QuickAdapter<RecevierAddress.Address>(
										mContext, R.layout.item_receiver_address,
										listAddress) {

									@Override
									protected void convert(
											BaseAdapterHelper helper,
											final RecevierAddress.Address item) {
										ReceiverAddressActivity.this.helper = helper;
										helper.setText(R.id.recevieName, "收货人:"
												+ item.receive_name);
										helper.setText(R.id.tv_recevierPhone,
												item.receive_phone);
										helper.setText(R.id.tv_recevierAddress,
												item.address_info);
										CheckBox checkBox = helper.getView(R.id.cb_receiver_address);
										// The listener is cleared before setChecked because a
										// recycled row's checkbox still carries the listener of
										// the item it showed before, which would otherwise add or
										// remove the wrong item.
										checkBox.setOnCheckedChangeListener(null);
										checkBox.setChecked(deleteAddressID.contains(item));
										checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
											
											@Override
											public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
												if(isCheck){
													deleteAddressID.add(item);
												}else{
													deleteAddressID.remove(item);
												}
											}
										});
										if (isEdit) {
											checkBox.setVisibility(View.VISIBLE);
										} else {
											checkBox.setVisibility(View.GONE);
											// This runs after the new listener is attached, so a
											// checked box fires onCheckedChanged(false) and
											// removes the item from deleteAddressID; leaving edit
											// mode therefore clears the selection of each row that
											// gets rebound.
											checkBox.setChecked(false);
										}
									}
								};
								lv_allAddress.setAdapter(adapter);
							} else {
								showToast(recevierAddress.msg);
							}
						}
						disDIalog();
					}
				});
	}

	private void initView() {
		initTopView("收货地址", View.VISIBLE, View.VISIBLE, "", "编辑");
		rightBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving edit mode: notifyDataSetChanged rebinds rows with isEdit false, hiding
				// their checkboxes, and the labels switch back so addNewAddress opens the add
				// screen again.
				if (isEdit) {// 编辑标志
					isEdit = false;
					if (adapter != null) {
						adapter.notifyDataSetChanged();
						rightBtn.setText("编辑");
						bt_addAddress.setText(ADD_ADDRESS);
					}
				} else {
					if (helper != null) {
						isEdit = true;
						if (adapter != null) {
							// The old selection is cleared before the rows rebind, so edit mode
							// starts with every box unchecked.
							deleteAddressID.clear();
							adapter.notifyDataSetChanged();
							rightBtn.setText("取消");
							bt_addAddress.setText(DELETE);
						}
					}
				}
			}
		});
	}
	/**
	 * 添加收货地址或者删除
	 * @param v
	 */
	public void addNewAddress(View v) {
		if (ADD_ADDRESS.equals(bt_addAddress.getText().toString())) {
			Intent intent = new Intent(ReceiverAddressActivity.this,
					AddReceiverAddressActivity.class);
			startActivity(intent);
		} else if (DELETE.equals(bt_addAddress.getText().toString())) {
			//执行删除操作
			if(deleteAddressID.size()>0){
				showDialog();
				// Each selected id gets its own POST, and the row is removed from listAddress
				// right away without waiting for the reply.
				for (int i = 0; i < deleteAddressID.size(); i++) {
					deleteAddress(deleteAddressID.get(i).id);
					listAddress.remove(deleteAddressID.get(i));
				}
				// The selection is cleared before rebinding so the new adapter shows no box as
				// checked; isEdit stays true, so the checkboxes remain visible after deletion.
				deleteAddressID.clear();
				adapter = new QuickAdapter<RecevierAddress.Address>(
						mContext, R.layout.item_receiver_address,
						listAddress) {

					@Override
					protected void convert(
							BaseAdapterHelper helper,
							final RecevierAddress.Address item) {
						ReceiverAddressActivity.this.helper = helper;
						helper.setText(R.id.recevieName, "收货人:"
								+ item.receive_name);
						helper.setText(R.id.tv_recevierPhone,
								item.receive_phone);
						helper.setText(R.id.tv_recevierAddress,
								item.address_info);
						CheckBox checkBox = helper.getView(R.id.cb_receiver_address);
						checkBox.setOnCheckedChangeListener(null);
						checkBox.setChecked(deleteAddressID.contains(item));
						checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
								if(isCheck){
									deleteAddressID.add(item);
								}else{
									deleteAddressID.remove(item);
								}
							}
						});
						if (isEdit) {
							checkBox.setVisibility(View.VISIBLE);
						} else {
							checkBox.setVisibility(View.GONE);
							checkBox.setChecked(false);
						}
					}
				};
				lv_allAddress.setAdapter(adapter);
				// The dialog closes here, right after the local update, not when the delete
				// requests finish.
				disDIalog();
			}else{
				showToast("请选中要删除的地址");//没有选中要删除的item
			}
		}
	}
	
	/**
	 * 删除地址
	 */
	private void deleteAddress(String id) {
		RequestParams params = new RequestParams();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("address_id", id);
		String jsonStr = jsonObject.toString();
		try {
			StringEntity stringEntity = new StringEntity(jsonStr, "UTF-8");
			params.setBodyEntity(stringEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		loadData(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:9090/buygo/consumerInfo/deleteWebMyAddressInfo.action", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println(arg1);
						showToast("删除失败");
						// A failed request reloads the list from the server, so rows removed
						// locally come back if they still exist there.
						initData();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						LogUtils.d(info.result);
						if (info.result != null) {
							try {
								JSONObject jsonObject = new JSONObject(info.result);
								// Only a false success needs action, and it reloads the list; a
								// true reply changes nothing because the row is already gone
								// locally. Parse errors, including a missing success key, are only
								// printed.
								if (!jsonObject.getBoolean("success")) {
									showToast("删除失败");
									initData();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}
}
