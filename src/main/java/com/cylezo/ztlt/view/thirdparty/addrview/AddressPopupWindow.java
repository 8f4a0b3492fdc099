package com.cylezo.ztlt.view.thirdparty.addrview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.entity.db.Address;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级选择（三列列表并排，选中的一行高亮），数据来自本地表 ma_address。
 * 层级按 GB/T 2260 行政区划代码：省 = 末四位为 0000；市 = 前两位同省、末两位为 00；区县 = 前四位同市。
 */
public class AddressPopupWindow extends PopupWindow implements View.OnClickListener {

	public interface AddressSelectListener {
		void addressSelect(String address);
	}

	private View rootView;
	private ListView lvProvince, lvCity, lvDistrict;
	private AddressAdapter provinceAdapter, cityAdapter, districtAdapter;
	private AddressSelectListener addressSelectListener;

	private List<Address> allAddress = new ArrayList<Address>();
	private List<Address> provinces = new ArrayList<Address>();
	private List<Address> cities = new ArrayList<Address>();
	private List<Address> districts = new ArrayList<Address>();

	private String mCurrentProviceName = "";
	private String mCurrentCityName = "";
	private String mCurrentDistrictName = "";

	public AddressPopupWindow(Activity context) {
		super(context);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 有背景才能点击外部消失
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setFocusable(true);

		rootView = LayoutInflater.from(context).inflate(R.layout.view_address_popup_window, null);
		rootView.findViewById(R.id.address_popup_btn_cancel).setOnClickListener(this);
		rootView.findViewById(R.id.address_popup_btn_submit).setOnClickListener(this);
		lvProvince = (ListView) rootView.findViewById(R.id.address_popup_province);
		lvCity = (ListView) rootView.findViewById(R.id.address_popup_city);
		lvDistrict = (ListView) rootView.findViewById(R.id.address_popup_district);
		provinceAdapter = new AddressAdapter();
		cityAdapter = new AddressAdapter();
		districtAdapter = new AddressAdapter();
		lvProvince.setAdapter(provinceAdapter);
		lvCity.setAdapter(cityAdapter);
		lvDistrict.setAdapter(districtAdapter);
		lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectProvince(position, null, null);
			}
		});
		lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectCity(position, null);
			}
		});
		lvDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectDistrict(position);
			}
		});

		loadAddress();
		selectProvince(0, null, null);
		setContentView(rootView);
	}

	/**
	 * 读出全部地址（按代码排序），再挑出省一级
	 */
	private void loadAddress() {
		try {
			allAddress = App.getDbHelper().getDao(Address.class).queryBuilder()
					.orderBy("ADDR_CDLOID", true).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		provinces = new ArrayList<Address>();
		for (Address address : allAddress) {
			if (address.getCdloId() % 10000 == 0) {
				provinces.add(address);
			}
		}
	}

	/**
	 * 按名称选中省市区，名称可以只是开头（如"新疆"对应"新疆维吾尔自治区"），找不到的选第一个
	 */
	public void initDatas(String province, String city, String district) {
		selectProvince(indexOf(provinces, province), city, district);
	}

	private void selectProvince(int index, String city, String district) {
		show(lvProvince, provinceAdapter, provinces, index);
		mCurrentProviceName = nameAt(provinces, index);
		cities = new ArrayList<Address>();
		if (!provinces.isEmpty()) {
			long code = provinces.get(index).getCdloId();
			for (Address address : allAddress) {
				long c = address.getCdloId();
				if (c / 10000 == code / 10000 && c % 100 == 0 && c % 10000 != 0) {
					cities.add(address);
				}
			}
		}
		selectCity(indexOf(cities, city), district);
	}

	private void selectCity(int index, String district) {
		show(lvCity, cityAdapter, cities, index);
		mCurrentCityName = nameAt(cities, index);
		districts = new ArrayList<Address>();
		if (!cities.isEmpty()) {
			long code = cities.get(index).getCdloId();
			for (Address address : allAddress) {
				long c = address.getCdloId();
				if (c / 100 == code / 100 && c % 100 != 0) {
					districts.add(address);
				}
			}
		}
		selectDistrict(indexOf(districts, district));
	}

	private void selectDistrict(int index) {
		show(lvDistrict, districtAdapter, districts, index);
		mCurrentDistrictName = nameAt(districts, index);
	}

	private static int indexOf(List<Address> list, String name) {
		if (name == null) {
			return 0;
		}
		for (int i = 0; i < list.size(); i++) {
			if (name.equals(list.get(i).getNameCn())) {
				return i;
			}
		}
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getNameCn() != null && list.get(i).getNameCn().startsWith(name)) {
				return i;
			}
		}
		return 0;
	}

	private static String nameAt(List<Address> list, int index) {
		return list.isEmpty() ? "" : list.get(index).getNameCn();
	}

	private static void show(ListView listView, AddressAdapter adapter, List<Address> list, int index) {
		adapter.list = list;
		adapter.selected = index;
		adapter.notifyDataSetChanged();
		listView.setSelection(index);
	}

	public String getmCurrentProviceName() {
		return mCurrentProviceName;
	}

	public String getmCurrentCityName() {
		return mCurrentCityName;
	}

	public String getmCurrentDistrictName() {
		return mCurrentDistrictName;
	}

	public void setAddressSelectListener(AddressSelectListener addressSelectListener) {
		this.addressSelectListener = addressSelectListener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.address_popup_btn_submit && addressSelectListener != null) {
			addressSelectListener.addressSelect(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
		}
		dismiss();
	}

	/**
	 * 一列地址名称，选中的一行高亮
	 */
	private static class AddressAdapter extends BaseAdapter {
		List<Address> list = new ArrayList<Address>();
		int selected;

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = (TextView) convertView;
			if (textView == null) {
				textView = new TextView(parent.getContext());
				int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
						parent.getResources().getDisplayMetrics());
				textView.setPadding(padding, padding, padding, padding);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				textView.setTextColor(Color.BLACK);
			}
			textView.setText(list.get(position).getNameCn());
			textView.setBackgroundColor(position == selected ? Color.parseColor("#FFE3F0FC") : Color.WHITE);
			return textView;
		}
	}
}
