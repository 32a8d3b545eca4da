/*
 * Creates and versions the SQLite file nilai.db. Its one table, nilai, stores a wide row per KUA
 * code and year: two sets of NIP and name fields, office profile values, a long run of
 * one-character fields that default to '0', a photo path, latitude and longitude, and letter
 * fields. Other code reads and writes the table through the public column-name constants, so each
 * string here must match the create statement exactly. Android builds the table on first open
 * through onCreate, and replaces it through onUpgrade once db_version rises above the stored
 * version, discarding every saved row.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelperNilai extends SQLiteOpenHelper {

    /**
     * This is a separate file from the other helpers' databases, so kodekua here is not tied to
     * the KUA list by any constraint.
     */
    private static final String db_name = "nilai.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file on open. A lower stored
     * version, any of 1 to 20, runs onUpgrade and clears the table. A higher stored version
     * reaches the default onDowngrade, which throws. Raising this number is the only way a schema
     * change reaches installed copies, and it costs them their data.
     */
    private static final int db_version = 21;

    public static final String TABLE_NAME = "nilai";

    /**
     * These use the same column names as DBHelperKUA's table, though the two tables live in
     * different files.
     */
    public static final String COLUMN_KODE_KUA = "kodekua";
    public static final String COLUMN_KUA = "kua";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TAHUN= "tahun";
    public static final String COLUMN_NIP_PENILAI = "nippenilai";
    public static final String COLUMN_NAMA_PENILAI = "namapenilai";
    public static final String COLUMN_NIP_DINALAI = "nipdinalai";
    public static final String COLUMN_NAMA_DINILAI = "namadinilai";
    public static final String COLUMN_JABATAN_DINILAI = "jabatandinilai";

    /**
     * These counts are text columns (varchar(10), default '0'), so ORDER BY compares them as
     * strings and '9' sorts after '10'. Parse them before doing arithmetic or a numeric sort.
     */
    public static final String COLUMN_JUMLAH_PENGHULU = "jumlahpenghulu";
    public static final String COLUMN_JUMLAH_PENGAWAI = "jumlahpengawai";
    public static final String COLUMN_NAMA_KEPALA = "namakepala";
    public static final String COLUMN_TELEPON = "telepon";
    public static final String COLUMN_FAX = "fax";
    public static final String COLUMN_JUMLAH_PENDUDUK = "jumlahpenduduk";
    public static final String COLUMN_JUMLAH_MUSLIM = "jumlahmuslim";
    public static final String COLUMN_JUMLAH_NIKAH = "jumlahnikah";
    public static final String COLUMN_LUAS_TANAH = "luastanah";
    public static final String COLUMN_STATUS_TANAH = "statustanah";


    /**
     * Every field from here to C9 is varchar(1) not null default '0', so a row inserted with only
     * the required columns starts with all of them at '0'. SQLite does not enforce varchar
     * lengths, so a two-character value such as '10' is still stored.
     */
    public static final String COLUMN_VISIMISI1 = "visimisi1";
    public static final String COLUMN_VISIMISI2 = "visimisi2";
    public static final String COLUMN_VISIMISI3 = "visimisi3";
    public static final String COLUMN_STANDART1 = "standart1";
    public static final String COLUMN_STANDART2 = "standart2";
    public static final String COLUMN_SISTEM1 = "sistem1";
    public static final String COLUMN_SISTEM2 = "sistem2";
    public static final String COLUMN_SDM1 = "sdm1";
    public static final String COLUMN_SDM2 = "sdm2";
    public static final String COLUMN_SDM3 = "sdm3";
    public static final String COLUMN_SDM4 = "sdm4";
    public static final String COLUMN_SDM5 = "sdm5";
    public static final String COLUMN_SDM6 = "sdm6";
    public static final String COLUMN_SARANA1 = "sarana1";
    public static final String COLUMN_SARANA2 = "sarana2";
    public static final String COLUMN_SARANA3 = "sarana3";
    public static final String COLUMN_PENGADUAN1 = "pengaduan1";
    public static final String COLUMN_PENGADUAN2 = "pengaduan2";
    public static final String COLUMN_PENGADUAN3 = "pengaduan3";
    public static final String COLUMN_IKM1 = "ikm1";
    public static final String COLUMN_IKM2 = "ikm2";
    public static final String COLUMN_IKM3 = "ikm3";
    public static final String COLUMN_IKM4 = "ikm4";
    public static final String COLUMN_SISFO1 = "sisfo1";
    public static final String COLUMN_SISFO2 = "sisfo2";
    public static final String COLUMN_SISFO3 = "sisfo3";
    public static final String COLUMN_PRODUKTIFITAS1 = "produktifitas1";
    public static final String COLUMN_PRODUKTIFITAS2 = "produktifitas2";
    public static final String COLUMN_B1 = "B1";
    public static final String COLUMN_B2 = "B2";
    public static final String COLUMN_B3 = "B3";
    public static final String COLUMN_B4 = "B4";
    public static final String COLUMN_B5 = "B5";
    public static final String COLUMN_B6 = "B6";
    public static final String COLUMN_B7 = "B7";
    public static final String COLUMN_B8 = "B8";
    public static final String COLUMN_B9 = "B9";
    public static final String COLUMN_B10 = "B10";
    public static final String COLUMN_B11 = "B11";
    public static final String COLUMN_B12 = "B12";
    public static final String COLUMN_B13 = "B13";
    public static final String COLUMN_B14 = "B14";
    public static final String COLUMN_B15 = "B15";
    public static final String COLUMN_B16 = "B16";
    public static final String COLUMN_B17 = "B17";
    public static final String COLUMN_B18 = "B18";
    public static final String COLUMN_B19 = "B19";
    public static final String COLUMN_B20 = "B20";
    public static final String COLUMN_B21 = "B21";
    public static final String COLUMN_B22 = "B22";
    public static final String COLUMN_B23 = "B23";
    public static final String COLUMN_B24 = "B24";
    public static final String COLUMN_B25 = "B25";
    public static final String COLUMN_B26 = "B26";
    public static final String COLUMN_B27 = "B27";
    public static final String COLUMN_B28 = "B28";
    public static final String COLUMN_B29 = "B29";
    public static final String COLUMN_B30 = "B30";
    public static final String COLUMN_C1 = "C1";
    public static final String COLUMN_C2 = "C2";
    public static final String COLUMN_C3 = "C3";
    public static final String COLUMN_C4 = "C4";
    public static final String COLUMN_C5 = "C5";
    public static final String COLUMN_C6 = "C6";
    public static final String COLUMN_C7 = "C7";
    public static final String COLUMN_C8 = "C8";
    public static final String COLUMN_C9 = "C9";
    /**
     * This column defaults to '-' rather than null, so a row without a photo reads back as that
     * string.
     */
    public static final String COLUMN_FOTO = "foto";
    /**
     * Apart from the integer _id, lat and lon are the only numeric columns. A row saved without a
     * position reads 0, 0 rather than null.
     */
    public static final String COLUMN_LAT = "lat";
    public static final String COLUMN_LON = "lon";
    /**
     * From status onward every column allows null. Before this, only telepon does, so an explicit
     * null insert there overrides its '-' default.
     */
    public static final String COLUMN_STATUS = "status";
    /**
     * These default to the empty string, unlike the neighbouring columns that default to '0' or
     * '-', so an unset value reads back as ''.
     */
    public static final String COLUMN_AIW1 = "aiw1";
    public static final String COLUMN_AIW2 = "aiw2";
    /**
     * These hold up to 20 characters of text with default '0', which is wider than the
     * one-character score columns.
     */
    public static final String COLUMN_PERFORMANCE1 = "performance1";
    public static final String COLUMN_PERFORMANCE2 = "performance2";
    public static final String COLUMN_PERFORMANCE3 = "performance3";
    public static final String COLUMN_PERFORMANCE4 = "performance4";

    /**
     * The four letter fields default to '-'. jabatanpenilai is the last column, so its fragment
     * ends without a comma before the closing parenthesis.
     */
    public static final String COLUMN_PEMBERISURAT = "pemberisurat";
    public static final String COLUMN_NOSURAT = "nosurat";
    public static final String COLUMN_TGLSURAT = "tglsurat";
    public static final String COLUMN_JABATAN_PENILAI = "jabatanpenilai";

    /**
     * The statement is built once by concatenation, and each fragment carries the comma that
     * separates it from the next column. Adding a column needs a new constant, a new fragment, and
     * a comma on the entry before it. Otherwise SQLite rejects the statement and onCreate throws.
     */
    private static final String db_create =
    "create table " + TABLE_NAME +"("+
            COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_KODE_KUA + " varchar(50) not null, " +
            COLUMN_KUA + " varchar(250) not null, " +
            COLUMN_TAHUN + " varchar(5) not null, " +
            COLUMN_NIP_PENILAI + " varchar(50) not null, " +
            COLUMN_NAMA_PENILAI + " varchar(250) not null, " +
            COLUMN_NIP_DINALAI + " varchar(50) not null, " +
            COLUMN_NAMA_DINILAI + " varchar(250) not null, " +
            COLUMN_JABATAN_DINILAI + " varchar(250) not null," +
            COLUMN_NAMA_KEPALA + " varchar(250) not null default '-' ,"+
            COLUMN_TELEPON + " varchar(30) null default '-' ,"+
            COLUMN_FAX + " varchar(30) not null default '-' ,"+
            COLUMN_JUMLAH_PENGHULU + " varchar(10) not null default  '0',"+
            COLUMN_JUMLAH_PENGAWAI + " varchar(10) not null default  '0',"+
            COLUMN_JUMLAH_PENDUDUK + " varchar(10) not null default  '0',"+
            COLUMN_JUMLAH_MUSLIM + " varchar(10) not null default  '0',"+
            COLUMN_JUMLAH_NIKAH + " varchar(10) not null default  '0',"+
            COLUMN_LUAS_TANAH + " varchar(10) not null default  '0',"+
            COLUMN_STATUS_TANAH + "  varchar(250) not null default '0',"+
            COLUMN_VISIMISI1 + "  varchar(1) not null default '0',"+
            COLUMN_VISIMISI2 + "  varchar(1) not null default '0',"+
            COLUMN_VISIMISI3 + "  varchar(1) not null default '0',"+
            COLUMN_STANDART1 + "  varchar(1) not null default '0',"+
            COLUMN_STANDART2 + "  varchar(1) not null default '0',"+
            COLUMN_SISTEM1 + "  varchar(1) not null default '0',"+
            COLUMN_SISTEM2 + "  varchar(1) not null default '0',"+
            COLUMN_SDM1 + "  varchar(1) not null default '0',"+
            COLUMN_SDM2 + "  varchar(1) not null default '0',"+
            COLUMN_SDM3 + "  varchar(1) not null default '0',"+
            COLUMN_SDM4 + "  varchar(1) not null default '0',"+
            COLUMN_SDM5 + "  varchar(1) not null default '0',"+
            COLUMN_SDM6 + "  varchar(1) not null default '0',"+
            COLUMN_SARANA1 + "  varchar(1) not null default '0',"+
            COLUMN_SARANA2 + "  varchar(1) not null default '0',"+
            COLUMN_SARANA3 + "  varchar(1) not null default '0',"+
            COLUMN_PENGADUAN1 + "  varchar(1) not null default '0',"+
            COLUMN_PENGADUAN2 + "  varchar(1) not null default '0',"+
            COLUMN_PENGADUAN3 + "  varchar(1) not null default '0',"+
            COLUMN_IKM1 + "  varchar(1) not null default '0',"+
            COLUMN_IKM2 + "  varchar(1) not null default '0',"+
            COLUMN_IKM3 + "  varchar(1) not null default '0',"+
            COLUMN_IKM4 + "  varchar(1) not null default '0',"+
            COLUMN_SISFO1 + "  varchar(1) not null default '0',"+
            COLUMN_SISFO2 + "  varchar(1) not null default '0',"+
            COLUMN_SISFO3 + "  varchar(1) not null default '0',"+
            COLUMN_PRODUKTIFITAS1 + "  varchar(1) not null default '0',"+
            COLUMN_PRODUKTIFITAS2 + "  varchar(1) not null default '0',"+
            COLUMN_B1 + "  varchar(1) not null default '0',"+
            COLUMN_B2 + "  varchar(1) not null default '0',"+
            COLUMN_B3 + "  varchar(1) not null default '0',"+
            COLUMN_B4 + "  varchar(1) not null default '0',"+
            COLUMN_B5 + "  varchar(1) not null default '0',"+
            COLUMN_B6 + "  varchar(1) not null default '0',"+
            COLUMN_B7 + "  varchar(1) not null default '0',"+
            COLUMN_B8 + "  varchar(1) not null default '0',"+
            COLUMN_B9 + "  varchar(1) not null default '0',"+
            COLUMN_B10 + "  varchar(1) not null default '0',"+
            COLUMN_B11 + "  varchar(1) not null default '0',"+
            COLUMN_B12 + "  varchar(1) not null default '0',"+
            COLUMN_B13 + "  varchar(1) not null default '0',"+
            COLUMN_B14 + "  varchar(1) not null default '0',"+
            COLUMN_B15 + "  varchar(1) not null default '0',"+
            COLUMN_B16 + "  varchar(1) not null default '0',"+
            COLUMN_B17 + "  varchar(1) not null default '0',"+
            COLUMN_B18 + "  varchar(1) not null default '0',"+
            COLUMN_B19 + "  varchar(1) not null default '0',"+
            COLUMN_B20 + "  varchar(1) not null default '0',"+
            COLUMN_B21 + "  varchar(1) not null default '0',"+
            COLUMN_B22 + "  varchar(1) not null default '0',"+
            COLUMN_B23 + "  varchar(1) not null default '0',"+
            COLUMN_B24 + "  varchar(1) not null default '0',"+
            COLUMN_B25 + "  varchar(1) not null default '0',"+
            COLUMN_B26 + "  varchar(1) not null default '0',"+
            COLUMN_B27 + "  varchar(1) not null default '0',"+
            COLUMN_B28 + "  varchar(1) not null default '0',"+
            COLUMN_B29 + "  varchar(1) not null default '0',"+
            COLUMN_B30 + "  varchar(1) not null default '0',"+
            COLUMN_C1 + "  varchar(1) not null default '0',"+
            COLUMN_C2 + "  varchar(1) not null default '0',"+
            COLUMN_C3 + "  varchar(1) not null default '0',"+
            COLUMN_C4 + "  varchar(1) not null default '0',"+
            COLUMN_C5 + "  varchar(1) not null default '0',"+
            COLUMN_C6 + "  varchar(1) not null default '0',"+
            COLUMN_C7 + "  varchar(1) not null default '0',"+
            COLUMN_C8 + "  varchar(1) not null default '0',"+
            COLUMN_C9 + "  varchar(1) not null default '0',"+
            COLUMN_FOTO + "  varchar(250) not null default '-',"+
            COLUMN_LAT + "  double not null default 0,"+
            COLUMN_LON + "  double not null default 0,"+
            COLUMN_STATUS + "  varchar(1) null default '0',"+
            COLUMN_AIW1 + "    varchar(20) null default '',"+
            COLUMN_AIW2 + "    varchar(20) null default '',"+

            COLUMN_PERFORMANCE1 + "    varchar(20) null default '0',"+
            COLUMN_PERFORMANCE2 + "    varchar(20) null default '0',"+
            COLUMN_PERFORMANCE3 + "    varchar(20) null default '0',"+
            COLUMN_PERFORMANCE4 + "    varchar(20) null default '0',"+

            COLUMN_PEMBERISURAT + "    varchar(100) null default '-',"+
            COLUMN_NOSURAT + "    varchar(20) null default '-',"+
            COLUMN_TGLSURAT + "    varchar(20) null default '-',"+
            COLUMN_JABATAN_PENILAI + "    varchar(100) null default '-'"+


            ");";
    /**
     * Nothing is opened here. The file is created or upgraded only when getReadableDatabase or
     * getWritableDatabase is first called.
     */
    public DBHelperNilai(Context context) {
        super(context, db_name, null, db_version);
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {
        // This runs once per new file, inside the helper's transaction. If the statement fails,
        // the exception propagates and the open fails.
        database.execSQL(db_create);
    }

    // Method is called during an upgrade of the database,
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion,
                          int newVersion) {
        Log.w(DBHelperNilai.class.getName(), "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // The drop must come first because the create statement has no IF NOT EXISTS, so onCreate
        // would fail while the old table exists. Stored rows are not copied into the new schema.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(database);
    }

}
