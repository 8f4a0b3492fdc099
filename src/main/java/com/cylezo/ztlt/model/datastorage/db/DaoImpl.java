/*
 * Reads and writes the app's local ORMLite/SQLite tables through DAOs taken from
 * App.getDbHelper(). It checks sign-in against stored accounts and records the signed-in user both
 * in App.getInstance().currentUser and through ProjectSPUtils. It resolves which authorities a
 * user or a set of roles may see, and it queries push messages and address ids. Permission lookups
 * chain query builders as subqueries (user to role to authority), so the database resolves the
 * whole chain in one statement. login and loginOnline write through the same ProjectSPUtils
 * setters, and the comma-separated role string they store is the form
 * selectMaAuthoritiesWhereRoleId splits.
 */
package com.cylezo.ztlt.model.datastorage.db;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.UserInfo;
import com.cylezo.ztlt.model.entity.db.Address;
import com.cylezo.ztlt.model.entity.db.MaAuthority;
import com.cylezo.ztlt.model.entity.db.MaPushMsgEntity;
import com.cylezo.ztlt.model.entity.db.MaRoleAuthority;
import com.cylezo.ztlt.model.entity.db.MaUser;
import com.cylezo.ztlt.model.entity.db.MaUserRole;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so callers never create an instance, and each method fetches its DAOs
 * from the shared helper on every call.
 */
public class DaoImpl {

    /**
     * 本地数据库登录
     * @param context
     * @param mIdString 用户名
     * @param mPwdString 密码
     * @return 是否登录成功
     * @throws SQLException
     */
    public static boolean login(Context context, String mIdString, String mPwdString) throws SQLException {
        boolean result;
        UserInfo user = new UserInfo();

        Dao<MaUser, Integer> maUserDao = App.getDbHelper().getDao(MaUser.class);
        QueryBuilder<MaUser, Integer> maUserQB = maUserDao.queryBuilder();
        // Name and password must both match exactly; only USER_ID is selected so this builder can
        // serve as the IN subquery below.
        maUserQB.where().eq("USER_NAME", mIdString).and().eq("USER_PASSWORD", mPwdString);
        maUserQB.selectColumns("USER_ID");

        Dao<MaUserRole, Integer> maUserRoleDao = App.getDbHelper().getDao(MaUserRole.class);
        QueryBuilder<MaUserRole, Integer> maUserRoleQB = maUserRoleDao.queryBuilder();
        maUserRoleQB.selectColumns("ROLE_ID");
        // Nesting the user query makes the role lookup yield every ROLE_ID linked to any account
        // matching the credentials.
        maUserRoleQB.where().in("USER_ID", maUserQB);
        maUserRoleQB.query();

        List<String> roleIds = new ArrayList<String>();

        List<MaUser> maUsers = maUserQB.query();
        // With no matching account the user_error toast is shown and false is returned, leaving
        // currentUser and the preferences untouched.
        if (maUsers.size() <= 0) {
            MessageDisplay.showToast(context, context.getResources().getString(R.string.user_error));
            result = false;
        } else {
            // If several rows match, the first one's id is used; concatenation turns the int into
            // text, e.g. 12 becomes "12".
            user.userId = maUsers.get(0).getUserId() + "";
            user.userName = mIdString;
            user.userPwd = mPwdString;
            App.getInstance().currentUser = user;

            // The login flag, name and password are persisted so the session can be read back from
            // preferences later.
            ProjectSPUtils.setIsLogin(context, true);
            ProjectSPUtils.setLoginUserName(context, user.userName);
            ProjectSPUtils.setLoginUserPwd(context, user.userPwd);
            // queryRaw returns each row as strings; since ROLE_ID is the only selected column,
            // row[0] is the role id.
            for (String[] row : maUserRoleQB.queryRaw().getResults()) {
                roleIds.add(row[0]);
            }
            // Roles are stored comma-joined, e.g. ids 1 and 3 give "1,3"; a user with no roles
            // gets an empty string.
            ProjectSPUtils.setUserRoleId(context, TextUtils.join(",", roleIds));
            result = true;
        }
        return result;
    }

    /**
     * 在线登录，保存服务端返回的用户信息
     *
     * @param context
     * @param mIdString
     * @param mPwdString
     * @param roleId
     * @param pmCode
     * @param acctounName
     * @return 始终为 true
     */
    public static boolean loginOnline(Context context, String mIdString, String mPwdString, String roleId, String pmCode, String acctounName) {
        boolean result;
        UserInfo user = new UserInfo();

        // No database access happens here: the server-supplied values are stored as given, and
        // userId stays unset on the new UserInfo.
        user.userName = mIdString;
        user.userPwd = mPwdString;
        user.pmCode = pmCode;
        user.accountName = acctounName;
        App.getInstance().currentUser = user;

        ProjectSPUtils.setIsLogin(context, true);
        ProjectSPUtils.setLoginUserName(context, user.userName);
        ProjectSPUtils.setLoginUserPwd(context, user.userPwd);
        // roleId is saved unchanged, so the stored string may hold server role codes rather than
        // local ids.
        ProjectSPUtils.setUserRoleId(context, roleId);
        // There is no failing path, so the result is always true.
        result = true;
        return result;
    }


    public static List<MaUser> getUsers() {
        // Starting from an empty list means a SQLException yields an empty result rather than
        // null.
        List<MaUser> list = new ArrayList<MaUser>();
        try {
            Dao<MaUser, Integer> maUserDao = App.getDbHelper().getDao(MaUser.class);
            list = maUserDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void deletUser(MaUser user) {
        try {
            Dao<MaUser, Integer> maUserDao = App.getDbHelper().getDao(MaUser.class);
            // ORMLite deletes by the entity's id field; the exception is only logged, so callers
            // get no signal that nothing was deleted.
            maUserDao.delete(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据用户id查找权限
     *
     * @param userId
     * @param isShowFlag
     * @param notSelectPlatformType
     * @return
     */
    public static List<MaAuthority> selectMaAuthoritiesWhereUserId(int userId, boolean isShowFlag, String notSelectPlatformType) throws SQLException {
        MaDbHelper dbHelper = App.getDbHelper();
        List<String> roleIds = new ArrayList<>();
        Dao<MaUserRole, Integer> maUserRoleDao = dbHelper.getDao(MaUserRole.class);
        Dao<MaRoleAuthority, Integer> maRoleAuthorityDao = dbHelper.getDao(MaRoleAuthority.class);
        Dao<MaAuthority, Integer> maAuthorityDao = dbHelper.getDao(MaAuthority.class);
        QueryBuilder<MaUserRole, Integer> maUserRoleQB = maUserRoleDao.queryBuilder();
        maUserRoleQB.selectColumns("ROLE_ID");
        // Innermost subquery: the role ids assigned to userId.
        maUserRoleQB.where().eq("USER_ID", userId);
        QueryBuilder<MaRoleAuthority, Integer> maRoleAuthorityQB = maRoleAuthorityDao.queryBuilder();
        maRoleAuthorityQB.selectColumns("AUTHORITY_ID");
        // Middle subquery: the authority ids granted to any of those roles.
        maRoleAuthorityQB.where().in("ROLE_ID", maUserRoleQB);
        QueryBuilder<MaAuthority, Integer> maAuthorityQB = maAuthorityDao.queryBuilder();
        maAuthorityQB.query();
        // Keeps only authorities in that set whose AUTHORITY_PID is the empty string, whose show
        // flag equals isShowFlag and whose PLATFORM_TYPE differs from notSelectPlatformType,
        // sorted by ascending AUTHORITY_ID.
        return maAuthorityQB.orderBy("AUTHORITY_ID", true).where().in("AUTHORITY_ID", maRoleAuthorityQB).and().eq("AUTHORITY_PID", "")
                .and().eq("AUTHORITY_IS_SHOW", isShowFlag).and().ne("PLATFORM_TYPE", notSelectPlatformType).query();
    }

    public static void updateAuthorityIsShow(MaAuthority maAuthority, boolean isShow) {
        // The flag is set on the caller's object before the write, so it stays changed in memory
        // even if the update throws.
        maAuthority.setAuthorityIsShow(isShow);
        try {
            Dao<MaAuthority, Integer> maAuthorityDao = App.getDbHelper().getDao(MaAuthority.class);
            // ORMLite matches the row by the entity's id and writes all of its columns.
            maAuthorityDao.update(maAuthority);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据角色id查找权限
     *
     * @param roleID
     * @param isShowFlag
     * @param notSelectPlatformType
     * @return
     */
    public static List<MaAuthority> selectMaAuthoritiesWhereRoleId(String roleID, boolean isShowFlag, String notSelectPlatformType) throws SQLException {

        // 将服务端角色编号映射为本地角色id，本地角色id（离线登录保存的）原样使用
        String[] roleIDs = roleID.split(",");
        // Each comma-separated code is translated ("07"→"4", "08"→"3", "02"→"1", "09"→"2") and
        // anything else passes through, so "07,5" becomes ["4","5"] and a stored "1,3" stays
        // ["1","3"].
        List<String> roleIdList = new ArrayList<>();
        for (int i = 0; i < roleIDs.length; i++) {
            if ("07".equals(roleIDs[i])) {
                roleIdList.add("4");
            } else if ("08".equals(roleIDs[i])) {
                roleIdList.add("3");
            } else if ("02".equals(roleIDs[i])) {
                roleIdList.add("1");
            } else if ("09".equals(roleIDs[i])) {
                roleIdList.add("2");
            } else {
                roleIdList.add(roleIDs[i]);
            }
        }

        MaDbHelper dbHelper = App.getDbHelper();
        List<String> roleIds = new ArrayList<>();
        Dao<MaUserRole, Integer> maUserRoleDao = dbHelper.getDao(MaUserRole.class);
        Dao<MaRoleAuthority, Integer> maRoleAuthorityDao = dbHelper.getDao(MaRoleAuthority.class);
        Dao<MaAuthority, Integer> maAuthorityDao = dbHelper.getDao(MaAuthority.class);
        // Unlike the user-id variant there is no user-role subquery: the translated ids feed the
        // IN clause directly.
        QueryBuilder<MaRoleAuthority, Integer> maRoleAuthorityQB = maRoleAuthorityDao.queryBuilder();
        maRoleAuthorityQB.selectColumns("AUTHORITY_ID");
        // An empty roleID splits into a single empty element, so the IN list is [""] rather than
        // empty.
        maRoleAuthorityQB.where().in("ROLE_ID", roleIdList);
        QueryBuilder<MaAuthority, Integer> maAuthorityQB = maAuthorityDao.queryBuilder();
        maAuthorityQB.query();
        // Applies the same parent, show-flag and platform filters and the same ordering as
        // selectMaAuthoritiesWhereUserId.
        return maAuthorityQB.orderBy("AUTHORITY_ID", true).where().in("AUTHORITY_ID", maRoleAuthorityQB).and().eq("AUTHORITY_PID", "")
                .and().eq("AUTHORITY_IS_SHOW", isShowFlag).and().ne("PLATFORM_TYPE", notSelectPlatformType).query();
    }

    /**
     * 获取消息
     *
     * @param category 消息类别
     * @param user
     * @param isread 是否已读
     * @return
     * @throws SQLException
     */
    public static ArrayList<MaPushMsgEntity> queryPushMsgs(Integer category, String user, Boolean isread) throws SQLException {
        Dao<MaPushMsgEntity, Integer> msgDao = App.getDbHelper().getDao(MaPushMsgEntity.class);

        ArrayList<MaPushMsgEntity> datas = null;
        // A null or empty user limits results to messages addressed to "all"; otherwise that
        // user's messages are queried together with the "all" ones.
        if (user != null && !user.equals("")) {
            // A null isread drops the read-state condition; otherwise ma_isRead must equal it.
            if (isread != null) {
                // orderBy("id", false) puts the highest ids first.
                datas = (ArrayList<MaPushMsgEntity>) msgDao.queryBuilder().orderBy("id", false).where().eq("ma_user", user).or().eq("ma_user", "all").and().eq("ma_category", category).and().eq("ma_isRead", isread).query();
            } else {
                datas = (ArrayList<MaPushMsgEntity>) msgDao.queryBuilder().orderBy("id", false).where().eq("ma_user", user).or().eq("ma_user", "all").and().eq("ma_category", category).query();
            }
        } else {
            if (isread != null) {
                datas = (ArrayList<MaPushMsgEntity>) msgDao.queryBuilder().orderBy("id", false).where().eq("ma_user", "all").and().eq("ma_isRead", isread).and().eq("ma_category", category).query();
            } else {
                datas = (ArrayList<MaPushMsgEntity>) msgDao.queryBuilder().orderBy("id", false).where().eq("ma_user", "all").and().eq("ma_category", category).query();
            }
        }

        return datas;
    }

    public static ArrayList<MaPushMsgEntity> queryPushMsgsUnRead(String user, Boolean isread) throws SQLException {
        Dao<MaPushMsgEntity, Integer> msgDao = App.getDbHelper().getDao(MaPushMsgEntity.class);

        ArrayList<MaPushMsgEntity> datas = null;
        // Branches the same way as queryPushMsgs but has no category condition, so it spans every
        // category; read state is filtered only when isread is non-null.
        if (user != null && !user.equals("")) {
            if (isread != null) {
                datas = (ArrayList<MaPushMsgEntity>) msgDao.queryBuilder().orderBy("id", false).where().eq("ma_user", user).or().eq("ma_user", "all").and().eq("ma_isRead", isread).query();
            } else {
                datas = (ArrayList<MaPushMsgEntity>) msgDao.queryBuilder().orderBy("id", false).where().eq("ma_user", user).or().eq("ma_user", "all").query();
            }
        } else {
            if (isread != null) {
                datas = (ArrayList<MaPushMsgEntity>) msgDao.queryBuilder().orderBy("id", false).where().eq("ma_user", "all").and().eq("ma_isRead", isread).query();
            } else {
                datas = (ArrayList<MaPushMsgEntity>) msgDao.queryBuilder().orderBy("id", false).where().eq("ma_user", "all").query();
            }
        }

        return datas;
    }

    public static String queryAddressId(String address) {
        List<Address> list = new ArrayList<>();
        try {
            Dao<Address, Integer> mDao = App.getDbHelper().getDao(Address.class);
            // Exact match on ADDR_NAMECN.
            list = mDao.queryBuilder().where().eq("ADDR_NAMECN", address).query();
            // When names repeat, the first returned row wins; its long cdloId is turned into
            // decimal text.
            if (list.size() > 0) {
                Address entity = list.get(0);
                return Long.toString(entity.getCdloId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached when nothing matches or the query throws, so "" means no id was found.
        return "";
    }

    /**
     * 根据用户id和平台类型查找权限
     *
     * @param userId
     * @param isShowFlag
     * @param SelectPlatformType
     * @return
     */
    public static List<MaAuthority> selectMaAuthoritiesWhereUserIdPlatformTypeList(int userId, boolean isShowFlag, String SelectPlatformType) throws SQLException {
        MaDbHelper dbHelper = App.getDbHelper();
        List<String> roleIds = new ArrayList<>();
        Dao<MaUserRole, Integer> maUserRoleDao = dbHelper.getDao(MaUserRole.class);
        Dao<MaRoleAuthority, Integer> maRoleAuthorityDao = dbHelper.getDao(MaRoleAuthority.class);
        Dao<MaAuthority, Integer> maAuthorityDao = dbHelper.getDao(MaAuthority.class);
        QueryBuilder<MaUserRole, Integer> maUserRoleQB = maUserRoleDao.queryBuilder();
        maUserRoleQB.selectColumns("ROLE_ID");
        // Builds the same user-to-role-to-authority chain as selectMaAuthoritiesWhereUserId.
        maUserRoleQB.where().eq("USER_ID", userId);
        QueryBuilder<MaRoleAuthority, Integer> maRoleAuthorityQB = maRoleAuthorityDao.queryBuilder();
        maRoleAuthorityQB.selectColumns("AUTHORITY_ID");
        maRoleAuthorityQB.where().in("ROLE_ID", maUserRoleQB);
        QueryBuilder<MaAuthority, Integer> maAuthorityQB = maAuthorityDao.queryBuilder();
        maAuthorityQB.query();
        // Differs from selectMaAuthoritiesWhereUserId only in that PLATFORM_TYPE must equal
        // SelectPlatformType instead of differing from it.
        return maAuthorityQB.orderBy("AUTHORITY_ID", true).where().in("AUTHORITY_ID", maRoleAuthorityQB).and().eq("AUTHORITY_PID", "")
                .and().eq("AUTHORITY_IS_SHOW", isShowFlag).and().eq("PLATFORM_TYPE", SelectPlatformType).query();
    }

}
