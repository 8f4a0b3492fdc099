package com.cylezo.ztlt.model.util;

import android.widget.GridView;

public class GridViewUtil {
	protected static final String TAG = "GridViewUtil"; 
	
	/**
	 * 根据条目总数,动态计算gridview的列数
	 * @param gv
	 * @param listSum
	 * @param maxColumnNum
	 */
	public static void DynamicGridView(GridView gv , int listSum, int maxColumnNum){
		int rowNum = (int) Math.ceil((float)listSum/maxColumnNum);//向上取整
		int columnNum = (int) Math.ceil((float)listSum/rowNum);
		gv.setNumColumns(columnNum);
	}
	
	/**
	 * 根据gridview设置行数,动态计算gridview的列数
	 * @param gv
	 * @param listSum
	 * @param rowNum
	 */
	public static void DynamicGridViewRowNum(GridView gv , int listSum, int rowNum){
		int columnNum = (int) Math.ceil((float)listSum/rowNum);
		gv.setNumColumns(columnNum);
	}
	
}
