/*
 * Defines the SQLite file kua.db at version 1 and creates its login table, with id, user, password
 * and status columns. SQLiteOpenHelper calls onCreate when the file is first created and onUpgrade
 * when the stored version is lower than db_version; here an upgrade drops login and builds it
 * again.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "login";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_USER = "user";
    public static final String COLUMN_PASSWORD = "password";
    public static final String COLUMN_STATUS = "status";

    private static final String db_name = "kua.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade, which deletes every stored login
     * row.
     */
    private static final int db_version = 1;

    public DBHelper(Context context) {
        super(context, db_name, null, db_version);
    }

    /**
     * user, password and status are all not null, so an insert must supply each of them; _id is
     * assigned automatically.
     */
    private static final String db_create = "create table "
            + TABLE_NAME + "(" + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_USER+" varchar(100) not null, "
            +COLUMN_PASSWORD + " varchar(50) not null, "
            +COLUMN_STATUS+" varchar(50) not null);";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(db_create);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(DBHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // The drop must come before onCreate because the create statement has no IF NOT EXISTS and
        // would fail on an existing table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
