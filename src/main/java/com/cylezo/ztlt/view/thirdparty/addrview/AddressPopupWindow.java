package com.cylezo.ztlt.view.thirdparty.addrview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.entity.db.Address;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级选择（三个滚轮），数据来自本地表 ma_address。
 * 层级按 GB/T 2260 行政区划代码：省 = 末四位为 0000；市 = 前两位同省、末两位为 00；区县 = 前四位同市。
 */
public class AddressPopupWindow extends PopupWindow implements View.OnClickListener {

	public interface AddressSelectListener {
		void addressSelect(String address);
	}

	private View rootView;
	private NumberPicker npProvince, npCity, npDistrict;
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
		npProvince = (NumberPicker) rootView.findViewById(R.id.address_popup_province);
		npCity = (NumberPicker) rootView.findViewById(R.id.address_popup_city);
		npDistrict = (NumberPicker) rootView.findViewById(R.id.address_popup_district);
		for (NumberPicker np : new NumberPicker[] { npProvince, npCity, npDistrict }) {
			np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		}
		npProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				selectProvince(newVal, null, null);
			}
		});
		npCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				selectCity(newVal, null);
			}
		});
		npDistrict.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				selectDistrict(newVal);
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
		setPicker(npProvince, provinces, index);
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
		setPicker(npCity, cities, index);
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
		setPicker(npDistrict, districts, index);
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

	private static void setPicker(NumberPicker picker, List<Address> list, int index) {
		String[] names = new String[Math.max(list.size(), 1)];
		names[0] = "";
		for (int i = 0; i < list.size(); i++) {
			names[i] = list.get(i).getNameCn();
		}
		// 换数据前先清掉旧的显示值，否则 setMaxValue 会因数组长度不符而出错
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(names.length - 1);
		picker.setDisplayedValues(names);
		picker.setValue(index);
		picker.setWrapSelectorWheel(false);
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
}
