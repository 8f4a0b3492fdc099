/*
 * A slide-in search panel that collects a time range plus carrier, client, origin, destination and
 * cargo filters over a basic-data response. Clicks on search, the two time buttons and the two
 * select buttons go to the caller's listener, while reset and the five lookup icons are handled
 * here. Each lookup keeps the response names that contain the typed text, drops repeated names,
 * and lists the rest through showDialog. Picking a row fills the field, stores the row index in
 * pos, and runs a Runnable that copies the matching code into a static field of
 * LantianManagementCockpitActivity.
 */
package com.cylezo.ztlt.view.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.tms.LantianManagementCockpitActivity;
import com.cylezo.ztlt.controller.adapter.ListviewDialogAdapter;
import com.cylezo.ztlt.model.entity.project.tms.LantianBasicDataResponseEntity;
import com.cylezo.ztlt.model.entity.project.tms.LantianBasicDataResponseEntity.DataEntity.InnerDataEntity.CargoListEntity;
import com.cylezo.ztlt.model.entity.project.tms.LantianBasicDataResponseEntity.DataEntity.InnerDataEntity.CustomerListEntity;
import com.cylezo.ztlt.model.entity.project.tms.LantianBasicDataResponseEntity.DataEntity.InnerDataEntity.RouteListEntity;
import com.cylezo.ztlt.view.thirdparty.alertview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LantianSearchPopupWindow extends PopupWindow implements
		android.view.View.OnClickListener {

	private View rootView;
	/**
	 * Used for strings, colours and as the host of each list dialog.
	 */
	Activity context;
	private Button btn_search, btn_finish_time;
	public Button btn_start_time;
	private Button btn_reset;
	private Button btn_carrier;
	private EditText edittext_carrier;
	private RelativeLayout imageview_carrier;
	private EditText edittext_client;
	private RelativeLayout imageview_client;
	private Button btn_select_origin, btn_select_destination;
	private EditText edittext_select_origin;
	private RelativeLayout imageview_select_origin;
	private EditText edittext_select_destination;
	private RelativeLayout imageview_select_destination;
	private EditText edittext_cargo;
	private RelativeLayout imageview_cargo;
	/**
	 * Read again on every lookup click, so its data, inner data and the customer, route and cargo
	 * lists must be non-null by then.
	 */
	private LantianBasicDataResponseEntity entity;
	private ListviewDialog dialog;
	/**
	 * List shown by the most recent dialog; each showDialog call replaces it, so a row click
	 * indexes the list that is on screen.
	 */
	private List<String> content;
	/**
	 * Index of the last picked row, set just before the pick Runnable runs and read by it to find
	 * the matching entity.
	 */
	private int pos;

	@SuppressLint("InflateParams")
	public LantianSearchPopupWindow(Activity context, LantianBasicDataResponseEntity entity,
			OnClickListener onclick) {
		super(context);
		this.context = context;
		this.entity = entity;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(
				R.layout.ztlt_popup_window_lantian_search, null);

		// Runs after inflation because every view is looked up inside rootView.
		initView(context, onclick, entity);

		// 设置弹出窗体的View
		this.setContentView(rootView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimRight);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT + 0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 为根布局添加OnTouchListener监听事件，控制事件不会传递给其它控件
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点左边部分关闭
				int left = rootView.findViewById(R.id.pop_layout).getLeft();
				int x = (int) event.getX();
				// Only a finger lift left of the panel's left edge closes the window; returning
				// true consumes every touch, so none passes to views beneath.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (x < left) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	@SuppressLint("NewApi")
	private void initView(final Activity context,
			OnClickListener onclick, LantianBasicDataResponseEntity entity) {
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_reset = (Button) rootView.findViewById(R.id.btn_reset);

		btn_start_time = (Button) rootView.findViewById(R.id.btn_start_time);
		btn_finish_time = (Button) rootView.findViewById(R.id.btn_finish_time);
		btn_carrier = (Button) rootView.findViewById(R.id.btn_carrier);
		btn_carrier.setOnClickListener(this);
		edittext_carrier = (EditText) rootView.findViewById(R.id.edittext_carrier);
		imageview_carrier = (RelativeLayout) rootView.findViewById(R.id.imageview_carrier);
		imageview_carrier.setOnClickListener(this);
		edittext_client = (EditText) rootView.findViewById(R.id.edittext_client);
		imageview_client = (RelativeLayout) rootView.findViewById(R.id.imageview_client);
		imageview_client.setOnClickListener(this);
		btn_select_origin = (Button) rootView.findViewById(R.id.btn_select_origin);
		btn_select_destination = (Button) rootView.findViewById(R.id.btn_select_destination);
		edittext_select_origin = (EditText) rootView.findViewById(R.id.edittext_select_origin);
		imageview_select_origin = (RelativeLayout) rootView.findViewById(R.id.imageview_select_origin);
		imageview_select_origin.setOnClickListener(this);
		edittext_select_destination = (EditText) rootView.findViewById(R.id.edittext_select_destination);
		imageview_select_destination = (RelativeLayout) rootView.findViewById(R.id.imageview_select_destination);
		imageview_select_destination.setOnClickListener(this);
		edittext_cargo = (EditText) rootView.findViewById(R.id.edittext_cargo);
		imageview_cargo = (RelativeLayout) rootView.findViewById(R.id.imageview_cargo);
		imageview_cargo.setOnClickListener(this);
		btn_search.setOnClickListener(onclick);
		btn_reset.setOnClickListener(this);
		btn_start_time.setOnClickListener(onclick);
		btn_finish_time.setOnClickListener(onclick);
		btn_select_origin.setOnClickListener(onclick);
		btn_select_destination.setOnClickListener(onclick);
	}

	@Override
	public void onClick(View v) {
		// Reset only restores the view texts and colours; codes already copied into
		// LantianManagementCockpitActivity stay as they were.
		switch (v.getId()) {
		case R.id.btn_reset:
			btn_start_time.setText(context.getString(R.string.start_time));
			btn_start_time.setTextColor(context.getResources().getColor(R.color.activity_main_light_text_color));
			btn_finish_time.setText(context.getString(R.string.finish_time));
			btn_finish_time.setTextColor(context.getResources().getColor(R.color.activity_main_light_text_color));
			edittext_carrier.setText("");
			edittext_client.setText("");
			edittext_select_origin.setText("");
			edittext_select_destination.setText("");
			edittext_cargo.setText("");
			break;
		case R.id.imageview_carrier:
			// The trimmed text is a substring filter, so an empty field matches every non-null
			// name; typing "Li" keeps "Lima" and "Lille" but drops "Oslo".
			String selectcarrier = edittext_carrier.getText().toString().trim();
			List<String> carrierList = new ArrayList<>();
			// Carrier and client lookups both search the customer list by customer name.
			List<CustomerListEntity> customerEntities = entity.getData().getInnerData().getCustomerList();
			List<CustomerListEntity> carrierListEntities = new ArrayList<>();
			// Names and their entities are added at the same index, so position k in the shown
			// list maps to entity k.
			for (int i = 0; i < customerEntities.size(); i++) {
				String str = customerEntities.get(i).getCustomerName();
				if (str != null && str.contains(selectcarrier)) {
					carrierList.add(str);
					carrierListEntities.add(customerEntities.get(i));
				}
			}
			// Removes later repeats of each name from both lists at the same index so they stay
			// aligned; j-- rechecks the slot that shifted down. For ["A","B","A","A"], j=2 and
			// then j=2 again remove both later "A", leaving ["A","B"], and the first entity for
			// each name is kept.
			for (int i = 0; i < carrierList.size(); i++) {
				for (int j = i + 1; j < carrierList.size(); j++) {
					if (carrierList.get(i).equals(carrierList.get(j))) {
						carrierList.remove(j);
						carrierListEntities.remove(j);
						j--;
					}
				}
			}
			showDialog(edittext_carrier, carrierList, new Runnable() {
				@Override
				public void run() {
					// Guards the lookup so pos never indexes past the entity list.
					if (pos < carrierListEntities.size()) {
						LantianManagementCockpitActivity.lantianCarrierCode = carrierListEntities.get(pos).getCustomerCode();
					}
				}
			});
			break;
		// Same steps as the carrier lookup over the customer list, but the picked code goes to
		// lantianClientCode.
		case R.id.imageview_client:
			String selectclient = edittext_client.getText().toString().trim();
			List<String> clientList = new ArrayList<>();
			List<CustomerListEntity> customerEntities1 = entity.getData().getInnerData().getCustomerList();
			List<CustomerListEntity> clientListEntities = new ArrayList<>();
			for (int i = 0; i < customerEntities1.size(); i++) {
				String str = customerEntities1.get(i).getCustomerName();
				if (str != null && str.contains(selectclient)) {
					clientList.add(str);
					clientListEntities.add(customerEntities1.get(i));
				}
			}
			for (int i = 0; i < clientList.size(); i++) {
				for (int j = i + 1; j < clientList.size(); j++) {
					if (clientList.get(i).equals(clientList.get(j))) {
						clientList.remove(j);
						clientListEntities.remove(j);
						j--;
					}
				}
			}
			showDialog(edittext_client, clientList, new Runnable() {
				@Override
				public void run() {
					if (pos < clientListEntities.size()) {
						LantianManagementCockpitActivity.lantianClientCode = clientListEntities.get(pos).getCustomerCode();
					}
				}
			});
			break;
		case R.id.imageview_select_origin:
			// Filters routes by departure name; a pick stores that route's departure code.
			String selectOrigin = edittext_select_origin.getText().toString().trim();
			List<String> originList = new ArrayList<>();
			List<RouteListEntity> routeEntities = entity.getData().getInnerData().getRouteList();
			List<RouteListEntity> routeListEntities = new ArrayList<>();
			for (int i = 0; i < routeEntities.size(); i++) {
				String str = routeEntities.get(i).getDepartureName();
				if (str != null && str.contains(selectOrigin)) {
					originList.add(str);
					routeListEntities.add(routeEntities.get(i));
				}
			}
			for (int i = 0; i < originList.size(); i++) {
				for (int j = i + 1; j < originList.size(); j++) {
					if (originList.get(i).equals(originList.get(j))) {
						originList.remove(j);
						routeListEntities.remove(j);
						j--;
					}
				}
			}
			showDialog(edittext_select_origin, originList, new Runnable() {
				@Override
				public void run() {
					if (pos < routeListEntities.size()) {
						LantianManagementCockpitActivity.lantianOriginCode = routeListEntities.get(pos).getDepartureCode();
					}
				}
			});
			break;
		case R.id.imageview_select_destination:
			// Filters routes by destination name; a pick stores that route's destination code.
			String selectdestination = edittext_select_destination.getText().toString().trim();
			List<String> destinationList = new ArrayList<>();
			List<RouteListEntity> routeEntities1 = entity.getData().getInnerData().getRouteList();
			List<RouteListEntity> routeListEntities1 = new ArrayList<>();
			for (int i = 0; i < routeEntities1.size(); i++) {
				String str = routeEntities1.get(i).getDestinationName();
				if (str != null && str.contains(selectdestination)) {
					destinationList.add(str);
					routeListEntities1.add(routeEntities1.get(i));
				}
			}
			for (int i = 0; i < destinationList.size(); i++) {
				for (int j = i + 1; j < destinationList.size(); j++) {
					if (destinationList.get(i).equals(destinationList.get(j))) {
						destinationList.remove(j);
						routeListEntities1.remove(j);
						j--;
					}
				}
			}
			showDialog(edittext_select_destination, destinationList, new Runnable() {
				@Override
				public void run() {
					if (pos < routeListEntities1.size()) {
						LantianManagementCockpitActivity.lantianDestinationCode = routeListEntities1.get(pos).getDestinationCode();
					}
				}
			});
			break;
		case R.id.imageview_cargo:
			// Filters cargo by getCdcmNameCn; a pick stores that entry's getCdcmMaterialNo as the
			// cargo code.
			String selectcargo = edittext_cargo.getText().toString().trim();
			List<String> cargoList = new ArrayList<>();
			List<CargoListEntity> cargoEntities = entity.getData().getInnerData().getCargoList();
			List<CargoListEntity> cargoListEntities = new ArrayList<>();
			for (int i = 0; i < cargoEntities.size(); i++) {
				String str = cargoEntities.get(i).getCdcmNameCn();
				if (str != null && str.contains(selectcargo)) {
					cargoList.add(str);
					cargoListEntities.add(cargoEntities.get(i));
				}
			}
			for (int i = 0; i < cargoList.size(); i++) {
				for (int j = i + 1; j < cargoList.size(); j++) {
					if (cargoList.get(i).equals(cargoList.get(j))) {
						cargoList.remove(j);
						cargoListEntities.remove(j);
						j--;
					}
				}
			}
			showDialog(edittext_cargo, cargoList, new Runnable() {
				@Override
				public void run() {
					if (pos < cargoListEntities.size()) {
						LantianManagementCockpitActivity.lantianCargoCode = cargoListEntities.get(pos).getCdcmMaterialNo();
					}
				}
			});
			break;
		}
	}

	/**
	 * Builds a list dialog over str with a localized title and cancel label; editText receives the
	 * picked name and picked runs only after pos has been set.
	 */
	public void showDialog(final EditText editText, List<String> str, final Runnable picked) {
		this.content = str;
		String title = context.getString(R.string.please_chosse);
		String cancel = context.getString(R.string.btn_cancel);
		ListviewDialogAdapter adapter = new ListviewDialogAdapter(str);
		dialog = new ListviewDialog(context, title, null, cancel, null, adapter, new OnItemClickListener() {
			@Override
			public void onItemClick(Object o, int position) {
				// A negative position leaves the text, pos and the code unchanged, but the dialog
				// is closed either way.
				if(position >= 0){
					// content is the same list as str, so position indexes the names shown in this
					// dialog.
					editText.setText(content.get(position));
					pos = position;
					picked.run();
				}
				dialog.closeDialog();
			}
		});
	}

}
