/*
 * Parses a registration reply, reading only the result flag and message from the top-level data
 * object.
 */
package com.cylezo.ztlt.model.entity.response;

import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des:注册响应实体类
 */

public class RegisteredResponse {
    /**
     * Has no default value, unlike LoginResponse's result. It therefore stays null when parsing
     * fails before reaching it, or when the object is built without parse.
     */
    private Boolean result ;
    private String msg;

    /**
     * Returns null on empty input. If data is absent, new JSONObject("") throws, and the instance
     * comes back with both fields null.
     */
    public static RegisteredResponse parse(String resultList) {
        if (MaStringUtil.isEmpty(resultList)) {
            return null;
        }
        RegisteredResponse login = new RegisteredResponse();
        try {
            JSONObject jsonObj = new JSONObject(resultList);
            JSONObject arrayJson = new JSONObject(
                    jsonObj.optString("data", ""));
            login.result = arrayJson.optBoolean("result", false);
            login.msg = arrayJson.optString("msg", "");
            return login;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return login;
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
