/*
 * Holds account data as String fields and can build itself from a JSON response through the static
 * parse method. parse reads only account, member, company and files; every other field is set only
 * through its setter and stays null otherwise. A nested JSON value under one of the four keys ends
 * up as its JSON text, which must be parsed again to reach its contents.
 */
package com.cylezo.ztlt.model.entity.project.portal;

import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountDataEntity implements Serializable {

    /**
     * account
     */
    private String account;
    /**
     * member
     */
    private String member;
    /**
     * company
     */
    private String company;
    /**
     * files
     */
    private String files;
    /**
     * materials
     */
    private String materials;

    /**
     * portalPlatformType
     */
    private String portalPlatformType;

    /**
     * roleIds
     */
    private String roleIds;

    /**
     * plCheckInfoEcardModel
     */
    private String plCheckInfoEcardModel;
    /**
     * smsRegisterCode
     */
    private String smsRegisterCode;
    private String pushId;


    /**
     * @param response JSON text with account, member, company and files
     * @return the parsed entity, or null if the response is empty
     */
    public static AccountDataEntity parse(String response) {

        AccountDataEntity accountDataEntity = null;

        if (MaStringUtil.isEmpty(response)) {
            return accountDataEntity;
        }

        // Created before parsing, so malformed JSON still yields a non-null entity whose fields
        // are all null rather than a null result.
        accountDataEntity = new AccountDataEntity();

        try {
            JSONObject jsonObject = new JSONObject(response);
            // The "" fallback means a missing key gives an empty String, not null; for
            // {"account":"a1","company":{"id":1}} account is "a1", member and files are "", and
            // company holds the text {"id":1}.
            accountDataEntity.setAccount(jsonObject.optString("account", ""));
            accountDataEntity.setMember(jsonObject.optString("member", ""));
            accountDataEntity.setCompany(jsonObject.optString("company", ""));
            accountDataEntity.setFiles(jsonObject.optString("files", ""));

        } catch (JSONException e) {
            // A failure is only printed, not thrown; callers can tell it from absent keys because
            // a failed parse leaves the fields null while absent keys give "".
            e.printStackTrace();
        }
        return accountDataEntity;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getMaterials() {
        return materials;
    }

    public void setMaterials(String materials) {
        this.materials = materials;
    }

    public String getPortalPlatformType() {
        return portalPlatformType;
    }

    public void setPortalPlatformType(String portalPlatformType) {
        this.portalPlatformType = portalPlatformType;
    }

    public String getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(String roleIds) {
        this.roleIds = roleIds;
    }

    public String getPlCheckInfoEcardModel() {
        return plCheckInfoEcardModel;
    }

    public void setPlCheckInfoEcardModel(String plCheckInfoEcardModel) {
        this.plCheckInfoEcardModel = plCheckInfoEcardModel;
    }

    public String getSmsRegisterCode() {
        return smsRegisterCode;
    }

    public void setSmsRegisterCode(String smsRegisterCode) {
        this.smsRegisterCode = smsRegisterCode;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
