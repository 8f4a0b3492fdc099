/*
 * Opens the app's SQLite file through ORMLite's OrmLiteSqliteOpenHelper and manages its schema.
 * onCreate creates each entity table only when it is absent. onUpgrade drops just the push-message
 * table and reruns onCreate, so that table comes back empty while the others keep their rows.
 */
package com.cylezo.ztlt.model.datastorage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.cylezo.ztlt.model.entity.db.CommunicationMsgEntity;
import com.cylezo.ztlt.model.entity.db.Address;
import com.cylezo.ztlt.model.entity.db.MaAuthority;
import com.cylezo.ztlt.model.entity.db.MaModule;
import com.cylezo.ztlt.model.entity.db.MaPushMsgEntity;
import com.cylezo.ztlt.model.entity.db.MaRole;
import com.cylezo.ztlt.model.entity.db.MaRoleAuthority;
import com.cylezo.ztlt.model.entity.db.MaUser;
import com.cylezo.ztlt.model.entity.db.MaUserRole;

import java.sql.SQLException;

public class MaDbHelper extends OrmLiteSqliteOpenHelper {

    private static String databaseName = "ZTLT_Cylezo.db";//数据库名称

    /**
     * Android calls onUpgrade when this value is higher than the version stored in an existing
     * file, so raising it is what resets the push-message table.
     */
    private static int databaseVersion = 1;


    public MaDbHelper(Context context) {
        // The null argument selects the default cursor factory.
        super(context, databaseName, null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {
        try {
            // The first exception ends the sequence and is only logged, so tables after the
            // failing one are not created in this pass.
            TableUtils.createTableIfNotExists(connectionSource, MaModule.class);
            TableUtils.createTableIfNotExists(connectionSource, CommunicationMsgEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, MaUser.class);
            TableUtils.createTableIfNotExists(connectionSource, MaAuthority.class);
            TableUtils.createTableIfNotExists(connectionSource, MaRoleAuthority.class);
            TableUtils.createTableIfNotExists(connectionSource, MaRole.class);
            TableUtils.createTableIfNotExists(connectionSource, MaUserRole.class);
            TableUtils.createTableIfNotExists(connectionSource, MaPushMsgEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, Address.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
        try {
            // Passing true ignores errors, so a missing table does not abort the upgrade.
            TableUtils.dropTable(connectionSource, MaPushMsgEntity.class, true);
            // Reusing onCreate rebuilds the dropped table; createTableIfNotExists leaves the other
            // tables and their data as they were.
            this.onCreate(sqliteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
