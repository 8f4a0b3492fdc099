/*
 * Loads one page of the signed-in account's goods-source entries and lists them, opening a detail
 * screen with the tapped entry's pmCode. onCreate builds the views, sends the request with code
 * 3203 and sets the click listener. The handler closes the progress dialog and passes the reply to
 * analies, which keeps the parsed response in a field and, on a "success" result, builds the
 * adapter from its nested data list. The click listener reads from that same stored response. Data
 * is fetched only in onCreate, not on resume.
 */
package com.cylezo.ztlt.controller.activity.shipper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.sourcepurchase.ShipperSourceInfoResponseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.model.util.transfer.StringUtils;
import com.cylezo.ztlt.view.custom.RefreshLayout;

import java.util.List;

/**
 * 类描述：货源管理  货主货源单
 */
public class ShipperSourceManageActivity extends BaseActivity {
	private ListView lvGoodsInfo;
	private RefreshLayout refreshLayout;
	private TextView tvNoData; // 无数据的提示语
	public static final int MSG_RESULT_CAR_INFO_LIST = 200;//货源列表
	private QuickAdapter<ShipperSourceInfoResponseEntity.DataEntity.InnerDataEntity.SourceInfoDataEntity> adapter;
	private MaRequestParams body; // 请求体
	private int totalNumber;
	private ShipperSourceInfoResponseEntity shipperSourceInfoResponseEntity = null;
	/**
	 * Sent as pageNumber; only the first page of 5 entries is requested, because pageIndex is
	 * never changed here.
	 */
	private int pageNumber = 5; // 每页的数量
	private int pageIndex = 1;// 当前页码
	private String status = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_shipper_source_manage);
		baseSetMainTitleText(getString(R.string.data_source_of_goods_information));
		baseSetReturnBtnListener(true);
		initViews();
		initDatas();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}

	private void initViews() {
		refreshLayout = (RefreshLayout) findViewById(R.id.swipe_layout);
		lvGoodsInfo = (ListView) findViewById(R.id.lv_goods_info);
		tvNoData = (TextView) findViewById(R.id.tv_goods_info_no_data);
		refreshLayout.setColorScheme(R.color.app_main_color_normal,
				R.color.yellow, R.color.green, R.color.blue);
	}


	private void setListener() {
		baseSetReturnBtnListener(true);
		lvGoodsInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3)
			{
				Intent intent = new Intent(ShipperSourceManageActivity.this,GoodsSourceInfoDetailActivity.class);
				// position indexes the same nested list the adapter was built on; if pmCode is
				// empty the detail screen starts without that extra.
				if (!MaStringUtil.jsonIsEmpty(shipperSourceInfoResponseEntity.getData().getData().getData().get(position).getPmCode())){

					intent.putExtra("pmCode", shipperSourceInfoResponseEntity.getData().getData().getData().get(position).getPmCode());
				}
				startActivity(intent);
			}
		});
	}

	private void initDatas() {
		body = new MaRequestParams();
		// accountCode is read through the stored login response chain.
		body.put("accountCode", App.loginResponseEntity.getData().getInnerData().getAccountModel().getPmCode());
		body.put("pageIndex", "" + pageIndex);
		body.put("pageNumber", "" + pageNumber);
		ProgressUtil.showDialog(this, getString(R.string.loading));
		// 3203 is the what code the handler matches; the reply arrives as a JSON string in
		// msg.obj.
		PortalInterface.call(this, Constants.Url.sourcingInfomation, body, mHandler, 3203);
	}



	private void initDatas2(){


	}

	private Handler mHandler = new Handler(){
		
		public void handleMessage(Message msg) {
		
			switch (msg.what) {
			// The dialog is closed before parsing, so it goes away whatever the outcome.
			case 3203: //车货源信息
				ProgressUtil.closeDialog();
				analies(msg);
				break;
			}
		};
	};


	private void analies(Message msg) {
		shipperSourceInfoResponseEntity = new ShipperSourceInfoResponseEntity();
		shipperSourceInfoResponseEntity = (ShipperSourceInfoResponseEntity) MaJsonUtil.fromJson((String) msg.obj,ShipperSourceInfoResponseEntity.class);
		// A null entity or null result does nothing and leaves the previous list on screen; only
		// the exact result "success" shows data, and any other result shows the server message as
		// a long toast.
		if (shipperSourceInfoResponseEntity != null
				&& shipperSourceInfoResponseEntity.getResult() != null) {
			if (StringUtils.equals(shipperSourceInfoResponseEntity.getResult(), "success")) {
				updateData();
			} else {
				T.showLong(this,shipperSourceInfoResponseEntity.getMessage());
			}
		}

	}


	private void updateData() {
        List<ShipperSourceInfoResponseEntity.DataEntity.InnerDataEntity.SourceInfoDataEntity> shipperSourceInfoDataEntities =
			shipperSourceInfoResponseEntity.getData().getData().getData();
		// A null or empty list shows the no-data text and leaves the previous adapter in place.
		if (shipperSourceInfoDataEntities != null&&shipperSourceInfoDataEntities.size()>0) {
			refreshLayout.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
			adapter = new QuickAdapter<ShipperSourceInfoResponseEntity.DataEntity.InnerDataEntity.SourceInfoDataEntity>(this,
				R.layout.ztlt_shipper_sourcese_manage_list_item, shipperSourceInfoDataEntities) {
				@Override
				protected void convert(BaseAdapterHelper helper, ShipperSourceInfoResponseEntity.DataEntity.InnerDataEntity.SourceInfoDataEntity item) {
					if (!MaStringUtil.jsonIsEmpty(item.getGoodsName())) {
						helper.setText(R.id.tv_goods_name, item.getGoodsName());
					}else {
						helper.setText(R.id.tv_goods_name,getString(R.string.driver_no_name));
					}
					// Weight and vehicle model are hidden when empty and explicitly shown
					// otherwise, because recycled rows keep their last visibility.
					if (!MaStringUtil.jsonIsEmpty(item.getWeight())) {
						helper.setText(R.id.tv_weight, item.getWeight() + getString(R.string.ton));
						helper.setVisible(R.id.tv_weight, true);
					}else{
						helper.setVisible(R.id.tv_weight,false);
					}
					if (!MaStringUtil.jsonIsEmpty(item.getModelsForName())) {
						helper.setText(R.id.tv_models_for_name,  item.getModelsForName());
						helper.setVisible(R.id.tv_models_for_name, true);
					}else{
						helper.setVisible(R.id.tv_models_for_name,false);
					}
					// Origin and destination are plain concatenations of province, city and area
					// names with no separators.
					helper.setText(R.id.tv_origin_name, item.getOriginProvinceName() + item.getOriginCityName() + item.getOriginAreaName());
					helper.setText(R.id.tv_destination_name, item.getDestinationProvinceName() + item.getDestinationCityName() + item.getDestinationAreaName());
				}
			};
			lvGoodsInfo.setAdapter(adapter);
		} else {
			refreshLayout.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
		}
	}

	private void initAdapter(){
	}


}
