package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Data access for the "login" table (kua.db). Call open() before any other method.
 */
public class DBDataSource {
    private SQLiteDatabase database;
    private DBHelper dbHelper;
    private String[] allColumns = {DBHelper.COLUMN_ID, DBHelper.COLUMN_USER,
            DBHelper.COLUMN_PASSWORD, DBHelper.COLUMN_STATUS};

    public DBDataSource(Context context) {
        dbHelper = new DBHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Inserts a login and reads the row back by the _id insert returned.
     */
    public Login createLogin(String user, String password, String status) {
        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_USER, user);
        values.put(DBHelper.COLUMN_PASSWORD, password);
        values.put(DBHelper.COLUMN_STATUS, status);
        long insertId = database.insert(DBHelper.TABLE_NAME, null, values);
        Cursor cursor = database.query(DBHelper.TABLE_NAME,
                allColumns, "_id = ?", new String[]{String.valueOf(insertId)},
                null, null, null);
        cursor.moveToFirst();
        Login newLogin = cursorToLogin(cursor);
        cursor.close();
        return newLogin;
    }

    private Login cursorToLogin(Cursor cursor) {
        Login login = new Login();
        login.setId(cursor.getLong(0));
        login.setUser(cursor.getString(1));
        login.setPassword(cursor.getString(2));
        login.setStatus(cursor.getString(3));
        return login;
    }

    /**
     * Number of rows in login, with no filter.
     */
    public int getJumlah() {
        Cursor cursor = database.query(DBHelper.TABLE_NAME, allColumns,
                null, null, null, null, null);
        int jumlah = cursor.getCount();
        cursor.close();
        return jumlah;
    }

    /**
     * Number of logins of one office: user holds the reply "kode#nama#email", so the code is
     * matched as its first field.
     */
    public int getJumlahLogin(String kode) {
        Cursor cursor = database.query(DBHelper.TABLE_NAME, allColumns,
                "user LIKE ?", new String[]{kode + "#%"}, null, null, null);
        int jumlah = cursor.getCount();
        cursor.close();
        return jumlah;
    }

    /**
     * Reads the first row of login with no filter, like the other data sources' single-row reads;
     * an empty table makes cursorToLogin throw.
     */
    public Login getLogin(String kode) {
        Cursor cursor = database.query(DBHelper.TABLE_NAME, allColumns,
                null, null, null, null, null);
        cursor.moveToFirst();
        Login login = cursorToLogin(cursor);
        cursor.close();
        return login;
    }

    public void updateLogin(Login login) {
        ContentValues args = new ContentValues();
        args.put(DBHelper.COLUMN_USER, login.getuser());
        args.put(DBHelper.COLUMN_PASSWORD, login.getPassword());
        args.put(DBHelper.COLUMN_STATUS, login.getStatus());
        database.update(DBHelper.TABLE_NAME, args, "_id = ?",
                new String[]{String.valueOf(login.getId())});
    }

    /**
     * Removes all rows from login.
     */
    public void deleteLogin() {
        database.delete(DBHelper.TABLE_NAME, null, null);
    }
}
