/*
 * Keeps year settings in the SQLite table settingtahun, where each row holds an _id and a tahun
 * string and maps to a Tahun object. open() must run before any other method because they all use
 * the database field it sets, and close() closes the helper. createTahun inserts a year and reads
 * it back. The count methods report how many rows exist overall or for one year, and deleteTahun
 * empties the table.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DBDataSourceTahun {
    // Database fields
    private SQLiteDatabase database;
    private DBHelperTahun dbHelper;
    /**
     * Positions used by cursorToTahun: 0 is _id and 1 is tahun.
     */
    private String[] allColumns = {"_id",
            "tahun"};
    public DBDataSourceTahun(Context context) {
        dbHelper = new DBHelperTahun(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }
    /**
     * Inserts one year and re-reads it by the returned id. If insert returns -1, no row matches
     * and reading the empty cursor throws.
     */
    public Tahun createTahun(String tahun) {
        ContentValues values = new ContentValues();
        values.put("tahun", tahun);
        long insertId = database.insert("settingtahun", null,
                values);
        Cursor cursor = database.query("settingtahun",
                allColumns, "_id = " + insertId, null,
                null, null, null);
        cursor.moveToFirst();
        Tahun newTahun = cursorToTahun(cursor);
        cursor.close();
        return newTahun;
    }

    private Tahun cursorToTahun(Cursor cursor) {
        Tahun thn = new Tahun();
        thn.setId(cursor.getLong(0));
        thn.setTahun(cursor.getString(1));
        return thn;
    }

    public ArrayList<Tahun> getAllTahun() {
        ArrayList<Tahun> listThn = new ArrayList<Tahun>();
        Cursor cursor = database.query("settingtahun", allColumns,
                null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Tahun thn = cursorToTahun(cursor);
            listThn.add(thn);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return listThn;
    }
    /**
     * Counts all rows, so 0 means no year has been stored.
     */
    public int getJumlah(){
        Cursor cursor=database.query("settingtahun",allColumns,
                null,  null, null, null,
                null);
        int jumlah = cursor.getCount();
        cursor.close();
        return jumlah;
    }
    /**
     * Counts rows whose tahun equals the argument; a null argument is matched as the text "null".
     */
    public int getJumlahTahun(String tahun){
        Cursor cursor=database.query("settingtahun",allColumns,
                "tahun=?", new String[]{String.valueOf(tahun)}, null, null,
                null);
        int jumlah = cursor.getCount();
        cursor.close();
        return jumlah;
    }
    /**
     * Returns the first row of settingtahun as the query yields it; an empty table makes
     * cursorToTahun throw.
     */
    public Tahun getTahun(String tahun){
        Cursor cursor=database.query("settingtahun",allColumns,
                null,  null, null, null,
                null);
        cursor.moveToFirst();
        Tahun thn = cursorToTahun(cursor);
        // make sure to close the cursor
        cursor.close();
        return thn;
    }
    /**
     * Overwrites tahun in the row whose _id is thn.getId(), with no result or error text returned.
     */
    public void   updateTahun(Tahun thn){
        String strFilter = "_id=" + thn.getId();
        ContentValues args = new ContentValues();
        args.put("tahun", thn.getTahun());
        database.update("settingtahun",args,strFilter,null);
    }
    /**
     * Deletes all rows, after which getJumlah returns 0.
     */
    public void deleteTahun() {
        database.delete("settingtahun", null, null);
    }
}
