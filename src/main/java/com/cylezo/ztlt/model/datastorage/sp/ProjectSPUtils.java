/*
 * Wraps MaSPUtils with a typed getter and setter pair for each stored setting: login state, user
 * name and password, phone, colors, server address, language, push id, last city and the saved
 * login response. Each pair uses the same literal key string, so a setter and its getter must keep
 * that key identical for a value to round-trip. Getters pass a default to MaSPUtils.get and cast
 * the returned Object to the type the matching setter wrote. The login response is stored as a
 * Gson JSON string and rebuilt through MaJsonUtil.
 */
package com.cylezo.ztlt.model.datastorage.sp;

import android.content.Context;

import com.google.gson.Gson;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.LoginResponseEntity;

public class ProjectSPUtils {

    protected static final String TAG = "ProjectSPUtils";

    public static void setXxx(Context context, String value) {
        MaSPUtils.put(context, "key", value);
    }

    public static String getXxx(Context context, String defValue) {
        Object obj = MaSPUtils.get(context, "key", defValue);
        // The cast expects the value under "key" to be a String; any other stored type makes it
        // throw ClassCastException.
        String xxx = (String) obj;
        return xxx;
    }

    /**
     * Function：记录是否 是登陆状态
     */
    public static void setIsLogin(Context context, boolean isLogin) {
        MaSPUtils.put(context, "login", isLogin);
    }

    /**
     * 是否 是登陆状态
     */
    public static boolean getIsLogin(Context context, boolean isLogin) {
        // Casting the Object to boolean unboxes a Boolean. The caller's isLogin is passed as the
        // default, so each call site picks its own fallback.
        return (boolean) MaSPUtils.get(context, "login", isLogin);
    }

    /**
     * Function：设置是否是第一次登陆
     */
    public static void setIsFirstLogin(Context context, boolean isFirstLogin) {
        MaSPUtils.put(context, "first_login", isFirstLogin);
    }

    /**
     * 是否是第一次登陆
     */
    public static boolean getIsFirstLogin(Context context) {
        // The default is true, so until setIsFirstLogin stores a value, every caller sees a first
        // login.
        return (boolean) MaSPUtils.get(context, "first_login", true);
    }

    //================================底部菜单!==========================================================

    /**
     * 设置是否显示底部菜单
     */
    public static void setIsTabBarOn(Context context, boolean visibile) {
        MaSPUtils.put(context, "IsTabBarVisible", visibile);
    }

    /**
     * 是否显示底部菜单
     */
    public static boolean getIsTabBarOn(Context context) {
        // Defaults to true, so the tab bar counts as visible until setIsTabBarOn(false) is stored.
        return (boolean) MaSPUtils.get(context, "IsTabBarVisible", true);
    }
    //===================================登录================================

    /**
     * 保存用户名称
     */
    public static void setLoginUserName(Context context, String userName) {
        MaSPUtils.put(context, "user_name", userName);
    }

    /**
     * 获取用户名称
     */
    public static String getLoginUserName(Context context) {
        // A null context returns an empty string at once instead of reaching MaSPUtils.
        if (null == context) {
            return "";
        } else {
            Object object = MaSPUtils.get(context, "user_name", "");
            // String.valueOf converts whatever type is stored, so a non-String value comes back as
            // its text form instead of throwing as the cast getters do.
            return String.valueOf(object);
        }
    }

    /**
     * 保存用户密码
     */
    public static void setLoginUserPwd(Context context, String userPwd) {
        MaSPUtils.put(context, "user_pwd", userPwd);
    }

    /**
     * 获取用户密码
     */
    public static String getLoginUserPwd(Context context) {
        // Unlike getLoginUserName, this has no null-context check and casts directly to String.
        return (String) MaSPUtils.get(context, "user_pwd", "");
    }


    //===========================设置==========================================

    /**
     * 设置主题颜色
     */
    public static void setThemeColor(Context context, int themeColor) {
        MaSPUtils.put(context, "theme_color", themeColor);
    }

    /**
     * 获取主题颜色
     */
    public static Integer getThemeColor(Context context, int defaultColor) {
        // Returns the boxed Integer from MaSPUtils; defaultColor is the value passed as the
        // default.
        return (Integer) MaSPUtils.get(context, "theme_color", defaultColor);
    }

    /**
     * 设置是否在线
     */
    public static void setIsOnline(Context context, boolean onLine) {
        MaSPUtils.put(context, "online_on", onLine);
    }

    /**
     * 获取是否在线
     */
    public static boolean getIsOnline(Context context) {
        // Defaults to true, so the online flag reads as on until set otherwise.
        return (boolean) MaSPUtils.get(context, "online_on", true);
    }

    /**
     * Function:是否显示引导图片
     */
    public static void setIsGuidePicOn(Context context, boolean guidePic) {
        MaSPUtils.put(context, "guide_pic_on", guidePic);
    }

    /**
     * Function:是否显示引导图片
     */
    public static boolean getIsGuidePicOn(Context context) {
        // Defaults to false, so the guide picture flag is off until setIsGuidePicOn(true) is
        // stored.
        return (boolean) MaSPUtils.get(context, "guide_pic_on", false);
    }

    /**
     * 设置标题颜色
     */
    public static void setTitleColor(Context context, int titleColor) {
        MaSPUtils.put(context, "title_color", titleColor);
    }

    /**
     * 获取标题颜色
     */
    public static Integer getTitleColor(Context context, int defaultColor) {
        return (Integer) MaSPUtils.get(context, "title_color", defaultColor);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Context context, int statusBaColor) {
        MaSPUtils.put(context, "status_bar_color", statusBaColor);
    }

    /**
     * 获取状态栏颜色
     */
    public static Integer getStatusBarColor(Context context, int defaultColor) {
        return (Integer) MaSPUtils.get(context, "status_bar_color", defaultColor);
    }

    /**
     * Function:设置用户角色Id
     */
    public static void setUserRoleId(Context context, String roleID) {
        MaSPUtils.put(context, "user_role_id", roleID);
    }

    public static String getUserRoleId(Context context, String defaultID) {
        // The caller supplies the default role id, and the stored value must be a String for the
        // cast to succeed.
        return (String) MaSPUtils.get(context, "user_role_id", defaultID);
    }

    /**
     * Function:设置推送Id
     */
    public static void setPushId(Context context, String pushId) {
        MaSPUtils.put(context, "push_id", pushId);
    }

    /**
     * Function:获取推送ID
     */
    public static String getPushId(Context context, String defaultId) {
        return (String) MaSPUtils.get(context, "push_id", defaultId);
    }

    /**
     * Function:设置Language
     */
    public static void setLanguage(Context context, String language) {
        MaSPUtils.put(context, "language", language);
    }

    /**
     * Function:获取Language
     */
    public static String getLanguage(Context context, String defaultId) {
        return (String) MaSPUtils.get(context, "language", defaultId);
    }

    /**
     * 服务器Ip
     */
    public static void setServerIp(Context context, String value) {
        MaSPUtils.put(context, "server_ip", value);
    }

    public static String getServerIp(Context context, String defValue) {
        // Same pattern as getXxx but under "server_ip"; a non-String stored value makes the cast
        // throw.
        Object obj = MaSPUtils.get(context, "server_ip", defValue);
        String xxx = (String) obj;
        return xxx;
    }

    /**
     * 服务器Port
     */
    public static void setServerPort(Context context, String value) {
        MaSPUtils.put(context, "server_port", value);
    }

    public static String getServerPort(Context context, String defValue) {
        // The port is stored and returned as a String, matching setServerPort's parameter, not as
        // an int.
        Object obj = MaSPUtils.get(context, "server_port", defValue);
        String xxx = (String) obj;
        return xxx;
    }

    /**
     * Function:设置最后选择的城市
     */
    public static void setLastCity(Context context, String lastCity) {
        MaSPUtils.put(context, "last_city", lastCity);
    }

    /**
     * Function:最后选择的城市
     */
    public static String getLastCity(Context context, String defaultCity) {
        Object obj = MaSPUtils.get(context, "last_city", defaultCity);
        // Returns the last stored city, or defaultCity as the default passed to MaSPUtils.
        String xxx = (String) obj;
        return xxx;
    }

    /**
     * 是否是第一次安装
     */
    public static void setIsFirstInstall(Context context, boolean isFirstInstall) {
        MaSPUtils.put(context, "SP_KEY_FIRST_INSTALL", isFirstInstall);
    }

    /**
     * 是否是第一次安装
     */
    public static boolean getIsFirstInstall(Context context) {
        // Defaults to true, so the app counts as freshly installed until setIsFirstInstall(false)
        // is stored.
        return (boolean) MaSPUtils.get(context, "SP_KEY_FIRST_INSTALL", true);
    }

    //=====================================================================登录

    /**
     * Function:保存手机号码
     */
    public static void setPhone(Context context, String phone) {
        MaSPUtils.put(context, "phone", phone);
    }

    /**
     * 手机号码
     */
    public static String getPhone(Context context) {
        if (null == context) {
            return "";
        } else {
            // Same null-context and String.valueOf handling as getLoginUserName, under the "phone"
            // key.
            Object object = MaSPUtils.get(context, "phone", "");
            return String.valueOf(object);
        }
    }

    //=====================================================================登录实体

    /**
     * 以JSON形式保存登录实体
     */
    public static void setLoginResponseEntity(Context context, LoginResponseEntity loginResponseEntity) {
        // A new Gson builds the JSON from the entity's fields, so LoginResponseEntity's field
        // names become the stored JSON keys.
        Gson gson = new Gson();
        String loginResponseEntityStr = gson.toJson(loginResponseEntity);
        MaSPUtils.put(context, "login_response_entity", loginResponseEntityStr);
    }

    public static LoginResponseEntity getLoginResponseEntity(Context context) {
        if (null == context) {
            return null;
        } else {
            // An empty string is the default when no entity has been saved; that text is what goes
            // on to MaJsonUtil.fromJson.
            Object object = MaSPUtils.get(context, "login_response_entity", "");
            String jsonStr = String.valueOf(object);
            // The cast assumes MaJsonUtil.fromJson returns a LoginResponseEntity when given this
            // class argument.
            LoginResponseEntity loginResponseEntity = (LoginResponseEntity) MaJsonUtil.fromJson(jsonStr, LoginResponseEntity.class);
            return loginResponseEntity;
        }
    }
}
