/*
 * Stores and reads KUA assessment records in the SQLite table nilai, turning each row into a Nilai
 * object and back. A DBDataSourceNilai is built with a Context, and open() must be called before
 * any query or update, because every method uses the database field that open() sets; close()
 * closes the helper afterwards. A record starts with createNilai and its identifying fields, then
 * the update methods fill it in section by section, each keyed by the row's _id. Reads pass
 * allColumns and map rows with cursorToNilai, and both depend on the same column positions. In
 * this class the status column becomes "1" in updateFoto and "2" in updateStatus.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class DBDataSourceNilai {
    // Database fields
    private SQLiteDatabase database;
    /**
     * Opens the database file; open() and close() both go through this helper.
     */
    private DBHelperNilai dbHelperNilai;
    /**
     * Column list for every query in this class. Its order fixes the indexes cursorToNilai reads,
     * from 0 for _id to 99 for jabatanpenilai, so adding, removing or moving a name here means
     * changing those indexes too. Names must match the table exactly as spelled here, including
     * nipdinalai and jumlahpengawai.
     */
    private String[] allColumns = {"_id",
            "kodekua","kua","tahun",
            "nippenilai","namapenilai",
            "nipdinalai","namadinilai",
            "jabatandinilai","namakepala",
            "telepon","fax",
            "jumlahpenghulu","jumlahpengawai",
            "jumlahpenduduk","jumlahmuslim",
            "jumlahnikah","luastanah",
            "statustanah","visimisi1",
            "visimisi2","visimisi3",
            "standart1","standart2",
            "sistem1","sistem2",
            "sdm1","sdm2","sdm3",
            "sdm4","sdm5","sdm6",
            "sarana1","sarana2",
            "sarana3","pengaduan1",
            "pengaduan2","pengaduan3",
            "ikm1","ikm2","ikm3",
            "ikm4","sisfo1",
            "sisfo2","sisfo3",
            "produktifitas1","produktifitas2",
            "B1","B2",
            "B3","B4",
            "B5","B6",
            "B7","B8",
            "B9","B10",
            "B11","B12",
            "B13","B14",
            "B15","B16",
            "B17","B18",
            "B19","B20",
            "B21","B22",
            "B23","B24",
            "B25","B26",
            "B27","B28",
            "B29","B30",
            "C1","C2",
            "C3","C4",
            "C5","C6",
            "C7","C8",
            "C9",
            "foto",
            "status",
            "lat",
            "lon",
            "aiw1",
            "aiw2",
            "performance1",
            "performance2",
            "performance3",
            "performance4",
            "pemberisurat",
            "nosurat",
            "tglsurat",
            "jabatanpenilai"
    };

    /**
     * Only builds the helper; no database is opened until open() is called.
     */
    public DBDataSourceNilai(Context context) {
        dbHelperNilai = new DBHelperNilai(context);
    }
    /**
     * Sets the database field that every other method uses, so calling any of them before this
     * throws a NullPointerException. getWritableDatabase may create or upgrade the file through
     * the helper.
     */
    public void open() throws SQLException {
        database = dbHelperNilai.getWritableDatabase();
    }

    public void close() {
        // Closes the helper's database; open() must run again before this object is used further.
        dbHelperNilai.close();
    }
    /**
     * Inserts a new row holding only the identifying and letter fields, then reads it back so the
     * returned Nilai carries the generated _id. Every other column is left out of the insert and
     * gets whatever the table gives it.
     */
    public Nilai createNilai(String kodekua,String kua,String tahun,
                             String nippenilai,String namapenilai,
                             String nipdinilai,String namadinilai,
                             String jabatan,
                             String pemberisurat,
                             String nosurat,
                             String tglSurat,
                             String jabatanpenilai ) {
        ContentValues values = new ContentValues();
        values.put("kodekua", kodekua);
        values.put("kua", kua);
        values.put("tahun", tahun);
        values.put("nippenilai", nippenilai);
        values.put("namapenilai", namapenilai);
        // The parameter nipdinilai is stored in the column spelled nipdinalai, the same name
        // allColumns and updateNilai use.
        values.put("nipdinalai", nipdinilai);
        values.put("namadinilai", namadinilai);
        values.put("jabatandinilai", jabatan);
        values.put("pemberisurat", pemberisurat);
        values.put("nosurat", nosurat);
        values.put("tglsurat", tglSurat);
        values.put("jabatanpenilai", jabatanpenilai);
        // insert returns the new row id, or -1 when the insert fails.
        long insertId = database.insert("nilai", null,
                values);

        // If insert returned -1, this query looks for _id = -1; with no such row the cursor is
        // empty and reading it in cursorToNilai throws.
        Cursor cursor = database.query("nilai",
                allColumns, "_id = " + insertId, null,
                null, null, null);
        // Places the cursor on the single row, because cursorToNilai reads only the current row.
        cursor.moveToFirst();
        Nilai newNilai = cursorToNilai(cursor);
        cursor.close();
        return newNilai;
    }
    /**
     * Copies the cursor's current row into a new Nilai by position, so the cursor must come from a
     * query with allColumns and must sit on a row. Every column except _id is read as a String.
     */
    private Nilai cursorToNilai(Cursor cursor) {
        Nilai nilai = new Nilai();
        // Logs the row id and the values at positions 1 and 2, which are kodekua and kua, at
        // verbose level.
        Log.v("info","The getLONG "+cursor.getLong(0));
        Log.v("info","The setLatLng "+cursor.getString(1)+","+cursor.getString(2));

        nilai.setId(cursor.getLong(0));
        nilai.setKodekua(cursor.getString(1));
        nilai.setKua(cursor.getString(2));
        nilai.setTahun(cursor.getString(3));
        nilai.setNipPenilai(cursor.getString(4));
        nilai.setNamaPenilai(cursor.getString(5));
        nilai.setNipDinilai(cursor.getString(6));
        nilai.setNamaDinilai(cursor.getString(7));
        nilai.setJabatanDinilai(cursor.getString(8));
        nilai.setNamaKepala(cursor.getString(9));
        nilai.setTelepon(cursor.getString(10));
        nilai.setFax(cursor.getString(11));
        nilai.setJmlPenghulu(cursor.getString(12));
        nilai.setJmlPegawai(cursor.getString(13));
        nilai.setJmlPenduduk(cursor.getString(14));
        nilai.setJmlMuslim(cursor.getString(15));
        nilai.setJmlNikah(cursor.getString(16));
        nilai.setLuasTanah(cursor.getString(17));
        nilai.setStatusTanah(cursor.getString(18));
        nilai.setVisiMisi1(cursor.getString(19));
        nilai.setVisiMisi2(cursor.getString(20));
        nilai.setVisiMisi3(cursor.getString(21));
        nilai.setStandart1(cursor.getString(22));
        nilai.setStandart2(cursor.getString(23));

        nilai.setSistem1(cursor.getString(24));
        nilai.setSistem2(cursor.getString(25));
        nilai.setSDM1(cursor.getString(26));
        nilai.setSDM2(cursor.getString(27));
        nilai.setSDM3(cursor.getString(28));
        nilai.setSDM4(cursor.getString(29));
        nilai.setSDM5(cursor.getString(30));
        nilai.setSDM6(cursor.getString(31));
        nilai.setSarana1(cursor.getString(32));
        nilai.setSarana2(cursor.getString(33));
        nilai.setSarana3(cursor.getString(34));
        nilai.setPengaduan1(cursor.getString(35));
        nilai.setPengaduan2(cursor.getString(36));
        nilai.setPengaduan3(cursor.getString(37));
        nilai.setIKM1(cursor.getString(38));
        nilai.setIKM2(cursor.getString(39));
        nilai.setIKM3(cursor.getString(40));
        nilai.setIKM4(cursor.getString(41));
        nilai.setSISFO1(cursor.getString(42));
        nilai.setSISFO2(cursor.getString(43));
        nilai.setSISFO3(cursor.getString(44));
        nilai.setProduktifitas1(cursor.getString(45));
        nilai.setProduktifitas2(cursor.getString(46));
        nilai.setB1(cursor.getString(47));
        nilai.setB2(cursor.getString(48));
        nilai.setB3(cursor.getString(49));
        nilai.setB4(cursor.getString(50));
        nilai.setB5(cursor.getString(51));
        nilai.setB6(cursor.getString(52));
        nilai.setB7(cursor.getString(53));
        nilai.setB8(cursor.getString(54));
        nilai.setB9(cursor.getString(55));
        nilai.setB10(cursor.getString(56));
        nilai.setB11(cursor.getString(57));
        nilai.setB12(cursor.getString(58));
        nilai.setB13(cursor.getString(59));
        nilai.setB14(cursor.getString(60));
        nilai.setB15(cursor.getString(61));
        nilai.setB16(cursor.getString(62));
        nilai.setB17(cursor.getString(63));
        nilai.setB18(cursor.getString(64));
        nilai.setB19(cursor.getString(65));
        nilai.setB20(cursor.getString(66));
        nilai.setB21(cursor.getString(67));
        nilai.setB22(cursor.getString(68));
        nilai.setB23(cursor.getString(69));
        nilai.setB24(cursor.getString(70));
        nilai.setB25(cursor.getString(71));
        nilai.setB26(cursor.getString(72));
        nilai.setB27(cursor.getString(73));
        nilai.setB28(cursor.getString(74));
        nilai.setB29(cursor.getString(75));
        nilai.setB30(cursor.getString(76));
        nilai.setC1(cursor.getString(77));
        nilai.setC2(cursor.getString(78));
        nilai.setC3(cursor.getString(79));
        nilai.setC4(cursor.getString(80));
        nilai.setC5(cursor.getString(81));
        nilai.setC6(cursor.getString(82));
        nilai.setC7(cursor.getString(83));
        nilai.setC8(cursor.getString(84));
        nilai.setC9(cursor.getString(85));
        nilai.setFoto(cursor.getString(86));
        // lat and lon are at 88 and 89 because status sits at 87, between foto and them; the order
        // of these setter calls does not matter, only the indexes.
        nilai.setLat(cursor.getString(88));
        nilai.setLon(cursor.getString(89));
        nilai.setStatus(cursor.getString(87));
        nilai.setAIW1(cursor.getString(90));
        nilai.setAIW2(cursor.getString(91));
        nilai.setPerformance1(cursor.getString(92));
        nilai.setPerformance2(cursor.getString(93));
        nilai.setPerformance3(cursor.getString(94));
        nilai.setPerformance4(cursor.getString(95));
        nilai.setPemberiSurat(cursor.getString(96));
        nilai.setNoSurat(cursor.getString(97));
        nilai.setTglSurat(cursor.getString(98));
        // 99 is the last index of the 100-name allColumns list.
        nilai.setJabatanPenilai(cursor.getString(99));
        return nilai;
    }
    /**
     * Returns every row of nilai as Nilai objects, in whatever order the query yields since it has
     * no ordering clause. An empty table gives an empty list: moveToFirst on an empty cursor fails
     * and isAfterLast is then true.
     */
    public ArrayList<Nilai> getAllNilai() {
        ArrayList<Nilai> listNilai = new ArrayList<Nilai>();
        Cursor cursor = database.query("nilai", allColumns,
                null, null, null, null, null);
        cursor.moveToFirst();
        // Each pass maps the current row and advances, until the cursor passes the last row.
        while (!cursor.isAfterLast()) {
            Nilai nilai = cursorToNilai(cursor);
            listNilai.add(nilai);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return listNilai;
    }
    /**
     * Lists the rows of one year whose status is '1'. In this class status is set to "1" by
     * updateFoto and to "2" by updateStatus, so these are rows that reached updateFoto but not
     * updateStatus. The year is bound as a parameter, while the status literal is written into the
     * clause.
     */
    public ArrayList<Nilai> getAll(String tahun) {
        ArrayList<Nilai> listNilai = new ArrayList<Nilai>();
        Cursor cursor = database.query("nilai", allColumns,
                "status= '1'"
                        + " AND " + "tahun"
                        +"=?", new String[]{String.valueOf(tahun)}, null, null,
                null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Nilai nilai = cursorToNilai(cursor);
            listNilai.add(nilai);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return listNilai;
    }
    //getJumlahPenilaian
    public int getJumlahNilai(String kodekua,String tahun){
        // Counts the rows for one KUA code and year: 0 means no record yet, and a value above 1
        // means duplicates. String.valueOf returns a string unchanged but turns null into the text
        // "null", which is then matched literally.
        Cursor cursor=database.query("nilai",allColumns,
                "kodekua=? AND tahun=?",
                new String[]{String.valueOf(kodekua), String.valueOf(tahun)}, null, null,
                null);
        // Only the row count is used; no column value is read.
        int jumlah = cursor.getCount();
        cursor.close();
        return jumlah;
    }
    // Penilaian satu KUA pada satu tahun
    public Nilai getNilai(String kodekua,String tahun){
        Nilai nilai=new Nilai();
        // Loads the record for one KUA code and year. If several rows match, the first row the
        // query returns is used. If none match, the cursor is empty and cursorToNilai throws.
        Cursor cursor=database.query("nilai",allColumns,
                "kodekua=? AND tahun=?",
                new String[]{String.valueOf(kodekua), String.valueOf(tahun)}, null, null,
                null);
        cursor.moveToFirst();
        nilai = cursorToNilai(cursor);
        // make sure to close the cursor
        cursor.close();
        return nilai;
    }
    /*--------------------------------------------------------------------------------------------------------------------*/
    public String   updateNilai(Nilai nilai){
        // Rewrites the identifying and letter fields of the row whose _id is nilai.getId(). On
        // success it returns "!", not the "1" the other update methods return. On any exception it
        // returns the exception's toString() instead of throwing.
        try{
            // The id is concatenated into the where clause, so whereArgs stay null; for example,
            // id 7 gives _id=7.
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("kodekua", nilai.getkodekua());
            args.put("kua",nilai.getKua());
            args.put("tahun",nilai.getTahun());
            args.put("nippenilai",nilai.getNipPenilai());
            args.put("namapenilai",nilai.getNamaPenilai());
            args.put("nipdinalai",nilai.getNipDinilai());
            args.put("namadinilai",nilai.getNamaDinilai());
            args.put("jabatandinilai",nilai.getJabatanDinilai());
            args.put("pemberisurat",nilai.getPemberiSurat());
            args.put("nosurat",nilai.getNoSurat());
            args.put("tglsurat",nilai.getTglSurat());
            args.put("jabatanpenilai",nilai.getJabatanPenilai());
            // The count of changed rows is not checked, so an id with no row still returns the
            // success value.
            database.update("nilai",args,strFilter,null);

            return "!";
        }catch(Exception e){
            return e.toString();
        }

    }
    /**
     * Writes the namakepala through statustanah columns of one row. Like every section update
     * below, it keys on _id, returns "1" on success and returns the exception text on failure.
     */
    public String updateNilaisatu(Nilai nilai){
        try{
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("namakepala",nilai.getNamaKepala());
            args.put("telepon",nilai.getTelepon());
            args.put("fax",nilai.getFax());
            args.put("jumlahpenghulu",nilai.getJmlPenghulu());
            // The column is spelled jumlahpengawai and is filled from getJmlPegawai; the spelling
            // must stay as in allColumns.
            args.put("jumlahpengawai",nilai.getJmlPegawai());
            args.put("jumlahpenduduk",nilai.getJmlPenduduk());
            args.put("jumlahmuslim",nilai.getJmlMuslim());
            args.put("jumlahnikah",nilai.getJmlNikah());
            args.put("luastanah",nilai.getLuasTanah());
            args.put("statustanah",nilai.getStatusTanah());
            database.update("nilai",args,strFilter,null);
            return "1";
        }catch(Exception e){
            return e.toString();
        }
    }
    /**
     * Writes visimisi1 to visimisi3, which cursorToNilai reads at 19 to 21.
     */
    public String updateVisimisi(Nilai nilai){
        try {
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("visimisi1", nilai.getVisiMisi1());
            args.put("visimisi2", nilai.getVisiMisi2());
            args.put("visimisi3", nilai.getVisiMisi3());
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    public String updateStandart(Nilai nilai){
        try {
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("standart1", nilai.getStandart1());
            args.put("standart2", nilai.getStandart2());
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    public String updateSistem(Nilai nilai){
        try {
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("sistem1", nilai.getSistem1());
            args.put("sistem2", nilai.getSistem2());
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    /**
     * Writes sdm1 to sdm6, which cursorToNilai reads at 26 to 31.
     */
    public String updateSDM(Nilai nilai){
        try {
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("sdm1", nilai.getSDM1());
            args.put("sdm2", nilai.getSDM2());
            args.put("sdm3", nilai.getSDM3());
            args.put("sdm4", nilai.getSDM4());
            args.put("sdm5", nilai.getSDM5());
            args.put("sdm6", nilai.getSDM6());
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    public String updateSarana(Nilai nilai){
        try {
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("sarana1", nilai.getSarana1());
            args.put("sarana2", nilai.getSarana2());
            args.put("sarana3", nilai.getSarana3());
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    public String updatePengaduan(Nilai nilai){
        try {
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("pengaduan1", nilai.getPengaduan1());
            args.put("pengaduan2", nilai.getPengaduan2());
            args.put("pengaduan3", nilai.getPengaduan3());
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    /**
     * Writes ikm1 to ikm4 of the row with this _id; other columns keep their values.
     */
    public String updateIKM(Nilai nilai){
        try {
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("ikm1", nilai.getIKM1());
            args.put("ikm2", nilai.getIKM2());
            args.put("ikm3", nilai.getIKM3());
            args.put("ikm4", nilai.getIKM4());
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    public String updateSisfo(Nilai nilai){
        try {
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("sisfo1", nilai.getSISFO1());
            args.put("sisfo2", nilai.getSISFO2());
            args.put("sisfo3", nilai.getSISFO3());
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    public String updateProduktifitas(Nilai nilai){
        try {
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("produktifitas1", nilai.getProduktifitas1());
            args.put("produktifitas2", nilai.getProduktifitas2());
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    /**
     * updateB1, updateB2 and updateB3 split the B columns into groups: B1 to B10 here, then B11 to
     * B20 and B21 to B29 in the next two.
     */
    public String updateB1(Nilai nilai){
        try {
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("B1", nilai.getB1());
            args.put("B2", nilai.getB2());
            args.put("B3", nilai.getB3());
            args.put("B4", nilai.getB4());
            args.put("B5", nilai.getB5());
            args.put("B6", nilai.getB6());
            args.put("B7", nilai.getB7());
            args.put("B8", nilai.getB8());
            args.put("B9", nilai.getB9());
            args.put("B10", nilai.getB10());
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    public String updateB2(Nilai nilai){
        try {
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("B11", nilai.getB11());
            args.put("B12", nilai.getB12());
            args.put("B13", nilai.getB13());
            args.put("B14", nilai.getB14());
            args.put("B15", nilai.getB15());
            args.put("B16", nilai.getB16());
            args.put("B17", nilai.getB17());
            args.put("B18", nilai.getB18());
            args.put("B19", nilai.getB19());
            args.put("B20", nilai.getB20());
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    public String updateB3(Nilai nilai){
        try {
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("B21", nilai.getB21());
            args.put("B22", nilai.getB22());
            args.put("B23", nilai.getB23());
            args.put("B24", nilai.getB24());
            args.put("B25", nilai.getB25());
            args.put("B26", nilai.getB26());
            args.put("B27", nilai.getB27());
            args.put("B28", nilai.getB28());
            args.put("B29", nilai.getB29());
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    /**
     * updateC1 writes C1 to C5; updateC2 writes C6 to C9 together with aiw1 and aiw2.
     */
    public String updateC1(Nilai nilai){
        try {
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("C1", nilai.getC1());
            args.put("C2", nilai.getC2());
            args.put("C3", nilai.getC3());
            args.put("C4", nilai.getC4());
            args.put("C5", nilai.getC5());
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    public String updateC2(Nilai nilai){
        try {
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("C6", nilai.getC6());
            args.put("C7", nilai.getC7());
            args.put("C8", nilai.getC8());
            args.put("C9", nilai.getC9());
            args.put("aiw1",nilai.getAIW1());
            args.put("aiw2",nilai.getAIW2());
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    /**
     * Writes performance1 to performance4, which cursorToNilai reads at 92 to 95.
     */
    public String updatePerformance(Nilai nilai){
        try {
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("performance1", nilai.getPerformance1());
            args.put("performance2", nilai.getPerformance2());
            args.put("performance3", nilai.getPerformance3());
            args.put("performance4", nilai.getPerformance4());
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    /**
     * Saves the photo value and sets status to "1" in the same update, which puts the row into the
     * results of getAll(tahun).
     */
    public String updateFoto(Nilai nilai){
        try {
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("foto",nilai.getFoto());
            args.put("status", "1");
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    /*---------------------Upload Data----------------------------*/
    public String updateStatus(Long id){
        // Sets status to "2" for one row, which takes it out of the status '1' filter in
        // getAll(tahun). It takes a Long id, so a null id concatenates as _id=null, which matches
        // no row in SQL.
        try {
            String strFilter = "_id=" + id;
            ContentValues args = new ContentValues();
            args.put("status", "2");
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    /**
     * Writes lat and lon for the row with this _id and leaves status unchanged.
     */
    public String updatePosisi(Nilai nilai){
        try {
            String strFilter = "_id=" + nilai.getId();
            ContentValues args = new ContentValues();
            args.put("lat", nilai.getLat());
            args.put("lon", nilai.getLon());
            database.update("nilai", args, strFilter, null);
            return "1";
        }catch (Exception e){
            return e.toString();
        }
    }
    /*---------------------Reset Nilai----------------------------*/
    public void deleteNilai(String kodekua,String tahun) {
        // Deletes every row for this KUA code and year, so a later getNilai for them throws until
        // createNilai adds a row again.
        database.delete("nilai","kodekua=? AND tahun=?",
                new String[]{String.valueOf(kodekua), String.valueOf(tahun)});

    }


}
