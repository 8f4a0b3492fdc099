/*
 * Maps short server codes for complaints and vehicle types to localized strings, icons and
 * visibility. The complaint methods put the literal on the left of equals, so a null code falls
 * into the default branch instead of throwing.
 */
package com.cylezo.ztlt.model.util;

import android.content.Context;
import android.view.View;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

import java.util.HashMap;

public class JudgeType {
	/**
	 * Shared table from code to string resource, refilled on each changeCarTypeCode call; the
	 * repeated puts overwrite the same keys, so its content stays fixed.
	 */
	public static HashMap<String, Integer> map = new HashMap<String, Integer>();
	/**
	 * 判断投诉类型
	 * @param context 
	 * @param complaintType
	 * @return
	 */
	public static String changeComplaint(Context context, String complaintType){
		if("AH".equals(complaintType)){
			return context.getString(R.string.my_complaint_advertisement_harass);
		}else if("FI".equals(complaintType)){
			return context.getString(R.string.my_complaint_false_information);
		}else if("SA".equals(complaintType)){
			return context.getString(R.string.my_complaint_service_attitude);
		}else{
			// Any code other than AH, FI or SA, including null, shows the 'other' label.
			return context.getString(R.string.my_complaint_other);
		}
	}
	/**
	 * 根据投诉类型设置图标
	 * @param complaintType
	 * @param view
	 */
	public static void changeComplaint(String complaintType, View view){
		if("AH".equals(complaintType)){
			view.setBackgroundResource(R.drawable.mine_complaint_list_icon1);
		}else if("FI".equals(complaintType)){
			// FI uses icon3 and SA uses icon2, so the icon numbers do not follow the order of the
			// checks.
			view.setBackgroundResource(R.drawable.mine_complaint_list_icon3);
		}else if("SA".equals(complaintType)){
			view.setBackgroundResource(R.drawable.mine_complaint_list_icon2);
		}else{
			view.setBackgroundResource(R.drawable.mine_complaint_list_icon4);
		}
	}
	
	/**
	 * 是否匿名
	 * @param anonymous
	 * @param view
	 */
	public static void changeComplaintStatus(String anonymous, View view){
		// Only the exact string Y shows the view; null or lower-case y hides it with GONE, which
		// also frees its layout space.
		if("Y".equals(anonymous)){
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.GONE);
		}
	}
	
	public static boolean changeComplaintStatus(String anonymous){
		if("Y".equals(anonymous)){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 判断投诉对象
	 * @param context
	 * @param complaintType
	 * @return
	 */
	public static String changeComplaintCode(Context context, String complaintType){
		if("HY".equals(complaintType)){
			return context.getString(R.string.my_complaint_member);
		}else if("PT".equals(complaintType)){
			return context.getString(R.string.my_complaint_platform);
		}else{
			// Every code except PT, including HY and null, reads as a member complaint.
			return context.getString(R.string.my_complaint_member);
		}
		
	}
	
	public static String changeJson(String json){
		// Turns whatever MaStringUtil.jsonIsEmpty treats as empty JSON into an empty string and
		// passes anything else through.
		return MaStringUtil.jsonIsEmpty(json)?"":json;
	}
	
	public static String changeCarTypeCode(String key, Context context){
		map.put("50", R.string.carrier_car_type_pbc);
		map.put("51", R.string.carrier_car_type_glc);
		map.put("52", R.string.carrier_car_type_xshc);
		map.put("53", R.string.carrier_car_type_lbc);
		map.put("55", R.string.carrier_car_type_lcc);
		map.put("60", R.string.carrier_car_type_jzxysc);
		map.put("61", R.string.carrier_car_type_ptc);
		map.put("65", R.string.carrier_car_type_fyc);
		map.put("66", R.string.carrier_car_type_spcysc);
		map.put("59", R.string.carrier_car_type_bwc);
		map.put("57", R.string.carrier_car_type_zxc);
		map.put("56", R.string.carrier_car_type_gc);
		map.put("67", R.string.carrier_car_type_gcc);
		map.put("98", R.string.carrier_car_type_mbc);
		map.put("99", R.string.carrier_car_type_qt);
		
		// Unknown or null keys give an empty string; e.g. "50" resolves to the
		// carrier_car_type_pbc text in the current locale.
		return (map.get(key) == null)?"":context.getString(map.get(key));
	}
	
}
