/*
 * Creates and versions the SQLite file daftarkua.db, whose one table stores KUA code and name
 * pairs keyed by an autoincrementing _id. Android calls onCreate the first time the file is opened
 * and onUpgrade when the stored version is lower than db_version, so raising that number wipes the
 * table.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelperKUA extends SQLiteOpenHelper {

    private static final String db_name = "daftarkua.db";
    private static final int db_version = 1;

    public static final String TABLE_NAME = "daftar";


    public static final String COLUMN_KODE_KUA = "kodekua";
    public static final String COLUMN_KUA = "kua";
    public static final String COLUMN_ID = "_id";

    /**
     * The _id name suits cursor adapters that expect an _id column, and both text columns reject
     * null inserts.
     */
    private static final String db_create = "create table " + TABLE_NAME +"(" +
            COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_KODE_KUA + " varchar(50) not null, " +
            COLUMN_KUA + " varchar(250) not null" +
            "); ";

    public DBHelperKUA(Context context) {
        super(context, db_name, null, db_version);
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(db_create);
    }

    // Method is called during an upgrade of the database,
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion,
                          int newVersion) {
        Log.w(DBHelper.class.getName(), "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // The table must be dropped before onCreate runs, because the create statement has no IF
        // NOT EXISTS and would fail on an existing table.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(database);
    }
}
