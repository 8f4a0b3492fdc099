/*
 * Parses a JSON response into result, message and an image String, returning null for empty input
 * and a non-null entity otherwise. parse never sets downCode, which stays null until its setter
 * runs.
 */
package com.cylezo.ztlt.model.entity.project.portal;

import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoLoadEntity implements Serializable {

    private String result;
    private String message;
    private String baseBitmap;
    private String downCode;

    public static PhotoLoadEntity parse(String response) {

        PhotoLoadEntity photoLoadEntity = null;

        if (MaStringUtil.isEmpty(response)) {
            return photoLoadEntity;
        }

        // Created before parsing, so malformed JSON returns an entity whose fields are all null,
        // while absent keys leave them as "".
        photoLoadEntity = new PhotoLoadEntity();

        try {
            JSONObject jsonObject = new JSONObject(response);
            // result is kept as text, so for {"result":true} getResult returns "true", not a
            // boolean.
            photoLoadEntity.setResult(jsonObject.optString("result", ""));
            photoLoadEntity.setMessage(jsonObject.optString("message", ""));
            // the image data arrives under "data"
            photoLoadEntity.setBaseBitmap(jsonObject.optString("data", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return photoLoadEntity;
    }

    public String getBaseBitmap() {
        return baseBitmap;
    }

    public void setBaseBitmap(String baseBitmap) {
        this.baseBitmap = baseBitmap;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDownCode() {
        return downCode;
    }

    public void setDownCode(String downCode) {
        this.downCode = downCode;
    }
}
