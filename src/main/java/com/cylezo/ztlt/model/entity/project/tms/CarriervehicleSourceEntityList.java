/*
 * Splits a JSON text into its page and data parts and keeps each as a raw string for later
 * parsing.
 */
package com.cylezo.ztlt.model.entity.project.tms;

import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @type JavaBean
 */
public class CarriervehicleSourceEntityList {
	/**
	 * desc: 分页
	 */
	private String entityPage;
	/**
	 * desc: 货源列表
	 */
	private String carriervehicleSourceEntities;

	/**
	 * Returns null when MaStringUtil.isEmpty reports the input empty. Otherwise it reads "page"
	 * and "data" with optString, so a missing key gives "" and a nested object or array gives its
	 * JSON text. Malformed JSON prints a stack trace and still returns an instance with both
	 * fields null.
	 */
	public static CarriervehicleSourceEntityList parse(String string) {
		if (MaStringUtil.isEmpty(string))
			return null;
		CarriervehicleSourceEntityList baseJson = new CarriervehicleSourceEntityList();
		try {
			JSONObject jsonObject = new JSONObject(string);
			baseJson.setEntityPage(jsonObject.optString("page", ""));
			baseJson.setCarriervehicleSourceEntities(jsonObject.optString("data", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return baseJson;
	}

	/**
	 * 得到 entityPage
	 */
	public String getEntityPage() {
		return entityPage;
	}

	/**
	 * 设置 entityPage 的值
	 */
	public void setEntityPage(String entityPage) {
		this.entityPage = entityPage;
	}

	/**
	 * 得到 carriervehicleSourceEntities
	 */
	public String getCarriervehicleSourceEntities() {
		return carriervehicleSourceEntities;
	}

	/**
	 * 设置 carriervehicleSourceEntities 的值
	 */
	public void setCarriervehicleSourceEntities(String carriervehicleSourceEntities) {
		this.carriervehicleSourceEntities = carriervehicleSourceEntities;
	}
}
