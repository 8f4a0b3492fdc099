/*
 * Builds a list entity from a JSON response whose "data" key holds an object carrying result, msg
 * and an array under its own "data" key. The result flag and the message go into fields inherited
 * from BaseEntity.
 */
package com.cylezo.ztlt.model.entity.project.portal;

import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyComplaintEntityList extends BaseEntity {

    private ArrayList<MyComplaintEntity> myComplaintEntities;

    public static MyComplaintEntityList parse(String response){
        MyComplaintEntityList listEntity = null;
        if (MaStringUtil.isEmpty(response)) {
            return listEntity;
        }
        listEntity = new MyComplaintEntityList();

        try {
            JSONObject jsonObject = new JSONObject(response);

            // The inner object is read as text and parsed again; when "data" is missing, optString
            // gives "", new JSONObject("") throws, and the entity comes back with its fields
            // unset.
            JSONObject objectOne = new JSONObject(jsonObject.optString("data"));
            listEntity.result = objectOne.optBoolean("result", false);
            listEntity.message = objectOne.optString("msg", "");

            // For {"data":{"result":true,"msg":"ok","data":[]}}, result becomes true and message
            // "ok", and the empty array leaves myComplaintEntities null.
            JSONArray jsonArray = objectOne.optJSONArray("data");
            if (jsonArray != null && jsonArray.length()>0){
                int length = jsonArray.length();
                listEntity.myComplaintEntities = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listEntity;
    }

    public ArrayList<MyComplaintEntity> getMyComplaintEntities() {
        return myComplaintEntities;
    }

    public void setMyComplaintEntities(ArrayList<MyComplaintEntity> myComplaintEntities) {
        this.myComplaintEntities = myComplaintEntities;
    }
}
