/*
 * Creates the SQLite file tahun.db holding the table settingtahun, a list of year values keyed by
 * _id. onCreate builds the table on first open. onUpgrade drops and rebuilds it when db_version
 * rises, losing all stored rows.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelperTahun extends SQLiteOpenHelper {
    private static final String db_name = "tahun.db";
    private static final int db_version = 1;

    public static final String TABLE_NAME = "settingtahun";
    public static final String COLUMN_TAHUN = "tahun";
    public static final String COLUMN_ID = "_id";


    /**
     * Nothing here limits the table to one row or makes tahun unique, so repeated inserts add more
     * rows. SQLite does not enforce the varchar(4) length.
     */
    private static final String db_create =
            "create table " + TABLE_NAME +"("+
                    COLUMN_ID + " integer primary key autoincrement, " +
                    COLUMN_TAHUN + " varchar(4) not null"+

                    ");";

    public DBHelperTahun(Context context) {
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
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(database);
    }

}
