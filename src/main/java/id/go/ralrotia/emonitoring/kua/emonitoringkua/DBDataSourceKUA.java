/*
 * Reads and writes a SQLite table named "daftar" that stores one code and one name per KUA row,
 * using a DBHelperKUA to get the database. open() must run before any other method, because they
 * all use the database field it sets; close() closes the helper. Each query selects allColumns,
 * and cursorToKUA turns the current cursor row into a KUA object. Callers get KUA objects, "code |
 * name" strings for a picker list, row counts, or an update by id.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class DBDataSourceKUA {
    private SQLiteDatabase database;
    private DBHelperKUA dbHelperKUA;
    /**
     * The order matters: cursorToKUA reads index 0 as the id, 1 as the code and 2 as the name.
     */
    private String[] allColumns = { "_id", "kodekua", "kua"};

    public DBDataSourceKUA(Context context) {
        dbHelperKUA = new DBHelperKUA(context);
    }

    public void open() throws SQLException {
        database = dbHelperKUA.getWritableDatabase();
    }

    public void close() {
        dbHelperKUA.close();
    }

    public KUA createKUA(String kodeKUA,String KUA) {
        ContentValues values = new ContentValues();
        values.put("kodekua", kodeKUA);
        values.put("kua", KUA);
        // The row is read back by the _id that insert returns, so the returned KUA carries the id
        // the database assigned.
        long insertId = database.insert("daftar", null,
                values);
        Cursor cursor = database.query("daftar",
                allColumns, "_id = " + insertId, null,
                null, null, null);
        cursor.moveToFirst();
        KUA newKUA = cursorToKUA(cursor);
        cursor.close();
        return newKUA;
    }

    private KUA cursorToKUA(Cursor cursor) {

        KUA kua = new KUA();
        Log.v("info","The getLONG "+cursor.getLong(0));
        Log.v("info","The setLatLng "+cursor.getString(1)+","+cursor.getString(2));

        kua.setId(cursor.getLong(0));
        kua.setKodekua(cursor.getString(1));
        kua.setKua(cursor.getString(2));
        return kua;
    }

    public ArrayList<KUA> getAllKUA() {
        ArrayList<KUA> listKUA = new ArrayList<KUA>();

        Cursor cursor = database.query("daftar",
                allColumns, null, null, null, null, null);
        cursor.moveToFirst();
        // On an empty table moveToFirst finds no row and isAfterLast is already true, so an empty
        // list comes back.
        while (!cursor.isAfterLast()) {
            KUA kua = cursorToKUA(cursor);
            listKUA.add(kua);
            cursor.moveToNext();
        }
        // Make sure to close the cursor
        cursor.close();
        return listKUA;
    }

    // A 6-character code selects that KUA only; anything else lists all KUA behind a prompt entry
    public ArrayList<String> getAllkodeKUA(String kota) {
        ArrayList<String> listKUA = new ArrayList<String>();
        Cursor cursor;
        // The length is checked on the trimmed value, and the match below uses it trimmed too.
        if(kota.trim().length()!=6){
            cursor = database.query("daftar",
                    allColumns, null, null, null, null, null);
            cursor.moveToFirst();
            // The prompt text is always at index 0 of this list, so KUA entries start at index 1.
            listKUA.add("SILAKAN PILIH KUA");
            while (!cursor.isAfterLast()) {
                KUA kua = cursorToKUA(cursor);
                // A row with code "ABC123" and name "X" becomes "ABC123 | X"; callers that need
                // the code back must split on " | ".
                listKUA.add(kua.getkodekua()+" | "+kua.getKua());
                cursor.moveToNext();
            }
        }else {
            // No prompt entry is added here, so a six-character code that matches no row gives an
            // empty list.
            cursor = database.query("daftar",
                    allColumns, "kodekua=?", new String[]{kota.trim()}, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                KUA kua = cursorToKUA(cursor);
                listKUA.add(kua.getkodekua()+" | "+kua.getKua());
                cursor.moveToNext();
            }
        }

        // Make sure to close the cursor
        cursor.close();
        return listKUA;
    }
    public int getJumlah() {
        Cursor cursor = database.query("daftar",
                allColumns, null, null, null, null, null);
        // The count comes from a query that fetches every row with no filter.
        int jumlah = cursor.getCount();
        cursor.close();
        return jumlah;
    }
    /**
     * Matches the code exactly as given; unlike getAllkodeKUA it does not trim, so surrounding
     * spaces give a count of zero.
     */
    public int getJumlahKUA(String kodekua) {
        Cursor cursor = database.query("daftar",
                allColumns, "kodekua=?", new String[]{kodekua}, null, null, null);
        int jumlah = cursor.getCount();
        cursor.close();
        return jumlah;
    }
    public KUA getKUA(String kodekua) {
        KUA kua=new KUA();
        Cursor cursor = database.query("daftar",
                allColumns, "kodekua=?", new String[]{kodekua}, null, null, null);
        // An unknown code gives the empty KUA made above.
        if (cursor.moveToFirst()) kua = cursorToKUA(cursor);
        // Make sure to close the cursor
        cursor.close();
        return kua;
    }
    public void updateKUA(KUA kua) {
        // The row is chosen by _id alone, so both the code and the name can be changed by this
        // call.
        String strFilter = "_id=" + kua.getId();
        ContentValues args = new ContentValues();
        args.put("kodekua", kua.getkodekua());
        args.put("kua", kua.getKua());
        database.update("daftar", args, strFilter, null);
    }

    public void deleteKUA() {
        // With no where clause, this removes every row in the table.
        database.delete("daftar", null, null);
    }
}
