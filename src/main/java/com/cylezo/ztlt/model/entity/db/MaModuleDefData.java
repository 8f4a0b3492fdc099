/*
 * Holds the default module list as parallel arrays, where index i across every array describes one
 * module, and writes it through a MaModule Dao. insertDefData runs insertMaModule, which builds
 * one MaModule per index and passes each to createIfNotExists, then display, which reads the rows
 * back through queryAll and prints them. Every array has seventeen entries.
 */
package com.cylezo.ztlt.model.entity.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class MaModuleDefData {

    /**
     * Ids skip 7; these values fill the unique mduId column, and modulePid refers back to them.
     */
    public static int[] moduleId={1,2,3,4,5,6,8,9,10,11,12,13,14,15,16,17,18};

    public static String[] moduleName={"拨打电话","酷炫网页","拍照上传","扫一扫","定位服务","二维码",
            "违章查询","订单服务","订单查询","客服助手","订单查询","订单跟踪","运费查询","违章查询","后台服务","积木模块","更多服务"};

    /**
     * In this data "0" pairs with a page address in moduleUrl, "2" with an activity class name and
     * "1" with a null URL.
     */
    public static String[] moduleType={"0","0","0","2","2","0","1","1","2","2","0","0","0","0","0","2","1"};

    public static String[] moduleUrl={
            "file:///android_asset/call_phone.html",
            "http://demo-server.example:53303/mamsfserver/html5/login.html",
            "file:///android_asset/take_picture.html",
            "com.sinoservices.cylezo.util.lib.zxing.activity.CaptureActivity",
            "com.sinoservices.cylezo.activity.MultyLocationActivity",
            "file:///android_asset/scan.html",
            null,
            null,
            "com.sinoservices.cylezo.activity.OrderInquiryActivity",
            "com.sinoservices.cylezo.activity.AssistantActivity",
            "http://www.baidu.com",
            "http://www.company.example",
            "http://www.baidu.com",
            "http://www.baidu.com",
            "http://demo-server.example:53303/mamsfserver/admin/login",
            "com.sinoservices.cylezo.activity.BricksActivity",
            null
    };

    public static int[] moduleImg={14,15,16,14,15,16,14,14,14,14,17,18,20,21,16,15,14};

    public static String[] modulePfCode={"TMS","TMS","TMS","TMS","TMS","TMS","TMS","TMS","TMS","TMS","TMS","TMS","TMS","TMS","TMS","TMS","TMS"};

    /**
     * Text ids of another entry: indexes 0 to 5 point to "18" (index 16) and indexes 10 to 13 to
     * "9" (index 7); the empty string marks entries without such a link.
     */
    public static String[] modulePid={"18","18","18","18","18","18","","","","","9","9","9","9","","",""};

    public static String[] moduleImgUrl={"drawable://2130837742",
            "drawable://2130837765",
            "drawable://2130837747",
            "drawable://2130837762",
            "drawable://2130837746",
            "drawable://2130837763",
            "drawable://2130837742",
            "drawable://2130837744",
            "drawable://2130837747",
            "drawable://2130837746",
            "drawable://2130837742",
            "drawable://2130837744",
            "drawable://2130837747",
            "drawable://2130837746",
            "drawable://2130837746",
            "drawable://2130837747",
            "drawable://2130837744"};

    public static void insertDefData(Dao<MaModule,Integer> maModuleDao) throws SQLException {

        insertMaModule(maModuleDao);

        display(maModuleDao);
    }

    public static void insertMaModule(Dao<MaModule,Integer> maModuleDao) throws SQLException {

        // The bound comes from moduleId alone, so a shorter parallel array would throw
        // ArrayIndexOutOfBoundsException after earlier modules were already handed to the Dao.
        for (int i=0;i<moduleId.length;i++){
            MaModule maModule=new MaModule();
            maModule.setMduId(moduleId[i]);
            maModule.setMduName(moduleName[i]);
            maModule.setMduType(moduleType[i]);
            maModule.setMduUrl(moduleUrl[i]);
            maModule.setMduImg(moduleImg[i]);
            maModule.setMduPfCode(modulePfCode[i]);
            maModule.setMduPid(modulePid[i]);
            maModule.setMdgImgUrl(moduleImgUrl[i]);
            maModuleDao.createIfNotExists(maModule);
        }
    }

    public static List<MaModule> queryAll(Dao<MaModule,Integer> maModuleDao) throws SQLException {
        return maModuleDao.queryForAll();
    }

    /**
     * Prints each row with its list position through System.out; the list holds every row in the
     * table, not only those just inserted.
     */
    public static void display(Dao<MaModule,Integer> maModuleDao) throws SQLException {

        List<MaModule> maModules=queryAll(maModuleDao);
        for (int j=0;j<maModules.size();j++){
            System.out.println("maModules[" + j + "]" + "=" + maModules.get(j).toString());
        }
    }

}
