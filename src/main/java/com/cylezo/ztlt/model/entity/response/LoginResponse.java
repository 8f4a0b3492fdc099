/*
 * Parses a login reply from JSON in three steps. The outer data object gives the result flag and
 * message, its nested data gives the role id, and that level's accountModel gives the account
 * code, name and phone. Levels are read in this order, so if a deeper level fails, the earlier
 * fields are still set in the returned object.
 */
package com.cylezo.ztlt.model.entity.response;

import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse {
	/**
	 * Starts false, so a reply that fails before the result field is read still reports failure.
	 */
	private Boolean result = false;
	private String msg;
	private String roleId;
	private String pmCode;
	private String accountName;
	private String phone;
	

	public static LoginResponse parse(String resultList) {
		if (MaStringUtil.isEmpty(resultList)) {
			return null;
		}
		LoginResponse login = new LoginResponse();
		try {
			JSONObject jsonObj = new JSONObject(resultList);
			JSONObject arrayJson = new JSONObject(
					jsonObj.optString("data", ""));
			login.result = arrayJson.optBoolean("result", false);
			login.msg = arrayJson.optString("msg", "");
			JSONObject data = new JSONObject(
					arrayJson.optString("data", ""));
			// Reads the key "rodeIds" exactly as spelled and falls back to "7" when it is absent.
			// The check below also resets it to "7" when MaStringUtil.jsonIsEmpty reports the
			// value empty.
			login.roleId = data.optString("rodeIds", "7");
			if (MaStringUtil.jsonIsEmpty(login.roleId)) {
				login.roleId =  "7"; 
			}
			JSONObject accountModel = new JSONObject(
					data.optString("accountModel", ""));
			login.pmCode = accountModel.optString("pmCode", "");
			login.accountName = accountModel.optString("accountName", "");
			login.phone = accountModel.optString("phone", "");
			return login;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return login;
	}
	public String getPmCode() {
		return pmCode;
	}

	public void setPmCode(String pmCode) {
		this.pmCode = pmCode;
	}
	public String getMessage() {
		return msg;
	}
	public void setMessage(String message) {
		this.msg = message;
	}

	public Boolean getResult() {
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
