/*
 * Lists the KUA assessment records stored on the device for one year and sends a chosen record to
 * the server. onCreate loads the records through DBDataSourceNilai and shows their names in a
 * ListView. Tapping a row opens a dialog whose "Kirim" button rereads the full record, URL-encodes
 * its fields into a query string appended to urlRegister, and runs uploadnilai. When the server
 * replies "1" or "2", AddTask uploads the record's photo and then restarts this activity with the
 * same extras, and the record's local status is updated. urlRegister, kodeKUA and tahunNilai are
 * fields shared by the click handler and both tasks, so uploadnilai restores urlRegister to the
 * bare endpoint after every reply.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.iharder.Base64;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ListNilaiActivity extends AppCompatActivity {

    /**
     * Opened in onCreate before the first query and closed in onDestroy. AddTask also reads from
     * it on its background thread.
     */
    private DBDataSourceNilai dataSource;

    /**
     * Records returned by getAll for tahunNilai. A list position indexes straight into this list,
     * so it must keep the same order as the arrays given to the adapter.
     */
    private ArrayList<Nilai> values;
    public ListView list;
    /**
     * Starts as the bare endpoint. The Kirim handler appends the record's query string to it, and
     * it is reset after each reply so the next send does not stack a second query onto the first.
     */
    public String urlRegister="";
    /**
     * kodeKUA and namaKUA hold the last tapped row. tahunNilai comes from the intent and selects
     * both the list and the record. kodeKab and namaKab are only carried into the restart intent
     * in AddTask.
     */
    String namaKab="",kodeKab="",tahunNilai="",kodeKUA="",namaKUA="";
    /**
     * Filled by AddTask with the decoded photo of the selected record.
     */
    public  Bitmap bitmap;
    public double latitude,longitude;
    /**
     * AddTask stores the content stream of the photo upload reply here.
     */
    InputStream responseStream;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_nilai);
        setTitle("DAFTAR PENILAIAN KUA");
        // The same base expression is used again in getRequestRegister and
        // uploadnilai.onPostExecute to undo the query appended by the Kirim handler.
        urlRegister=getString(R.string.url)+"catatnilai.php";
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The source must be opened before getAll and getNilai are called.
        dataSource = new DBDataSourceNilai(this);
        dataSource.open();
        Bundle bundle = getIntent().getExtras();
        // Without extras, tahunNilai stays "" and kodeKab becomes "0", so getAll is called with an
        // empty year.
        if (bundle !=null){
            tahunNilai = bundle.getString("tahun");
            kodeKab = bundle.getString("kodekab");
            // A missing namakab falls back to "", which lets AddTask trim it.
            namaKab = bundle.getString("namakab", "");
        } else {
            kodeKab="0";
        }
        // Every row and array below is built from this one list.
        values = dataSource.getAll(tahunNilai);

        // Three parallel arrays with one slot per record. For example, three records give arrays
        // of length 3, and slot i of each array describes values.get(i).
        String[] values1 = new String[values.size()];
        Integer[] imageId = new Integer[values.size()];
        String[] kodekua = new String[values.size()];


        for (int i=0; i < values.size();i++){
            values1[i] = values.get(i).getKua();
            // Every row gets the same icon resource.
            imageId[i]=R.mipmap.list;
            kodekua[i]=values.get(i).getkodekua();
        }
        // The adapter receives the names, codes, icons and year. The click handler below resolves
        // a row through values, not through these arrays.
        ListNilai adapter = new ListNilai(this,values1,kodekua,imageId,tahunNilai);
        list=(ListView)findViewById(R.id.listNilai);

        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The list items are the KUA names only; code and name come from the record at
                // the same position.
                kodeKUA=values.get(position).getkodekua();
                namaKUA=values.get(position).getKua();
                // Built fresh on each tap, so the message shows the name and year of the row that
                // was just tapped.
                AlertDialog alert = new AlertDialog.Builder(ListNilaiActivity.this).create();
                alert.setMessage("HASIL PENILAIAN KUA "+namaKUA+" TAHUN"+tahunNilai);
                alert.setButton("Lihat Detail",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alert.setButton2("Edit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }


                });
                // The "Kirim" button sends the tapped record. It rereads the record from the
                // database by kodeKUA and tahunNilai instead of using the copy in values, so edits
                // made after the list was built are included.
                alert.setButton3("Kirim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {




                        Nilai nilai = dataSource.getNilai(kodeKUA, tahunNilai);
                        String lat=nilai.getLat();
                        String lon=nilai.getLon();
                        // A record whose latitude or longitude is the string "0" counts as having
                        // no location. It is not sent, and the user is offered the location
                        // settings instead. Both getters must return non-null here because equals
                        // is called on them.
                        if (!lat.equals("0")&&!lon.equals("0")) {
                            try {
                                // Each field is URL-encoded as UTF-8 so that spaces, "&" and "="
                                // in a value cannot break the query. For example, "KUA A&B"
                                // becomes "KUA+A%26B". encode throws on a null value, so every
                                // getter used below must return a non-null string.
                                String kodekua = URLEncoder.encode(nilai.getkodekua(), "utf-8");
                                String kua = URLEncoder.encode(nilai.getKua(), "utf-8");
                                String tahun = URLEncoder.encode(nilai.getTahun(), "utf-8");
                                String nippenilai = URLEncoder.encode(nilai.getNipPenilai(), "utf-8");
                                String namapenilai = URLEncoder.encode(nilai.getNamaPenilai(), "utf-8");
                                String nipdinilai = URLEncoder.encode(nilai.getNipDinilai(), "utf-8");
                                String namadinilai = URLEncoder.encode(nilai.getNamaDinilai(), "utf-8");
                                String jabatandinilai = URLEncoder.encode(nilai.getJabatanDinilai(), "utf-8");
                                String namakepala = URLEncoder.encode(nilai.getNamaKepala(), "utf-8");
                                String tlp = URLEncoder.encode(nilai.getTelepon(), "utf-8");
                                String fax = URLEncoder.encode(nilai.getFax(), "utf-8");
                                String jmlpenghulu = URLEncoder.encode(nilai.getJmlPenghulu(), "utf-8");
                                String jmlpegawai = URLEncoder.encode(nilai.getJmlPegawai(), "utf-8");
                                String jmlpenduduk = URLEncoder.encode(nilai.getJmlPenduduk(), "utf-8");
                                String jmlmuslim = URLEncoder.encode(nilai.getJmlMuslim(), "utf-8");
                                String jmlnikah = URLEncoder.encode(nilai.getJmlNikah(), "utf-8");
                                String luastanah = URLEncoder.encode(nilai.getLuasTanah(), "utf-8");
                                String statustanah = URLEncoder.encode(nilai.getStatusTanah(), "utf-8");
                                // The kw numbers follow the getter order. In the query each value
                                // travels under its own parameter name, and the sarana values
                                // (kw14–kw16) are appended after the rest.
                                String kw1 = URLEncoder.encode(nilai.getVisiMisi1(), "utf-8");
                                String kw2 = URLEncoder.encode(nilai.getVisiMisi2(), "utf-8");
                                String kw3 = URLEncoder.encode(nilai.getVisiMisi3(), "utf-8");
                                String kw4 = URLEncoder.encode(nilai.getStandart1(), "utf-8");
                                String kw5 = URLEncoder.encode(nilai.getStandart2(), "utf-8");
                                String kw6 = URLEncoder.encode(nilai.getSistem1(), "utf-8");
                                String kw7 = URLEncoder.encode(nilai.getSistem2(), "utf-8");
                                String kw8 = URLEncoder.encode(nilai.getSDM1(), "utf-8");
                                String kw9 = URLEncoder.encode(nilai.getSDM2(), "utf-8");
                                String kw10 = URLEncoder.encode(nilai.getSDM3(), "utf-8");
                                String kw11 = URLEncoder.encode(nilai.getSDM4(), "utf-8");
                                String kw12 = URLEncoder.encode(nilai.getSDM5(), "utf-8");
                                String kw13 = URLEncoder.encode(nilai.getSDM6(), "utf-8");
                                String kw14 = URLEncoder.encode(nilai.getSarana1(), "utf-8");
                                String kw15 = URLEncoder.encode(nilai.getSarana2(), "utf-8");
                                String kw16 = URLEncoder.encode(nilai.getSarana3(), "utf-8");
                                String kw17 = URLEncoder.encode(nilai.getPengaduan1(), "utf-8");
                                String kw18 = URLEncoder.encode(nilai.getPengaduan2(), "utf-8");
                                String kw19 = URLEncoder.encode(nilai.getPengaduan3(), "utf-8");
                                String kw20 = URLEncoder.encode(nilai.getIKM1(), "utf-8");
                                String kw21 = URLEncoder.encode(nilai.getIKM2(), "utf-8");
                                String kw22 = URLEncoder.encode(nilai.getIKM3(), "utf-8");
                                String kw23 = URLEncoder.encode(nilai.getIKM4(), "utf-8");
                                String kw24 = URLEncoder.encode(nilai.getSISFO1(), "utf-8");
                                String kw25 = URLEncoder.encode(nilai.getSISFO2(), "utf-8");
                                String kw26 = URLEncoder.encode(nilai.getSISFO3(), "utf-8");
                                String kw27 = URLEncoder.encode(nilai.getProduktifitas1(), "utf-8");
                                String kw28 = URLEncoder.encode(nilai.getProduktifitas2(), "utf-8");

                                // B1–B29 and C1–C9 are sent under parameter names B1 to B29 and C1
                                // to C9.
                                String b1 = URLEncoder.encode(nilai.getB1(), "utf-8");
                                String b2 = URLEncoder.encode(nilai.getB2(), "utf-8");
                                String b3 = URLEncoder.encode(nilai.getB3(), "utf-8");
                                String b4 = URLEncoder.encode(nilai.getB4(), "utf-8");
                                String b5 = URLEncoder.encode(nilai.getB5(), "utf-8");
                                String b6 = URLEncoder.encode(nilai.getB6(), "utf-8");
                                String b7 = URLEncoder.encode(nilai.getB7(), "utf-8");
                                String b8 = URLEncoder.encode(nilai.getB8(), "utf-8");
                                String b9 = URLEncoder.encode(nilai.getB9(), "utf-8");
                                String b10 = URLEncoder.encode(nilai.getB10(), "utf-8");
                                String b11 = URLEncoder.encode(nilai.getB11(), "utf-8");
                                String b12 = URLEncoder.encode(nilai.getB12(), "utf-8");
                                String b13 = URLEncoder.encode(nilai.getB13(), "utf-8");
                                String b14 = URLEncoder.encode(nilai.getB14(), "utf-8");
                                String b15 = URLEncoder.encode(nilai.getB15(), "utf-8");
                                String b16 = URLEncoder.encode(nilai.getB16(), "utf-8");
                                String b17 = URLEncoder.encode(nilai.getB17(), "utf-8");
                                String b18 = URLEncoder.encode(nilai.getB18(), "utf-8");
                                String b19 = URLEncoder.encode(nilai.getB19(), "utf-8");
                                String b20 = URLEncoder.encode(nilai.getB20(), "utf-8");
                                String b21 = URLEncoder.encode(nilai.getB21(), "utf-8");
                                String b22 = URLEncoder.encode(nilai.getB22(), "utf-8");
                                String b23 = URLEncoder.encode(nilai.getB23(), "utf-8");
                                String b24 = URLEncoder.encode(nilai.getB24(), "utf-8");
                                String b25 = URLEncoder.encode(nilai.getB25(), "utf-8");
                                String b26 = URLEncoder.encode(nilai.getB26(), "utf-8");
                                String b27 = URLEncoder.encode(nilai.getB27(), "utf-8");
                                String b28 = URLEncoder.encode(nilai.getB28(), "utf-8");
                                String b29 = URLEncoder.encode(nilai.getB29(), "utf-8");
                                String c1 = URLEncoder.encode(nilai.getC1(), "utf-8");
                                String c2 = URLEncoder.encode(nilai.getC2(), "utf-8");
                                String c3 = URLEncoder.encode(nilai.getC3(), "utf-8");
                                String c4 = URLEncoder.encode(nilai.getC4(), "utf-8");
                                String c5 = URLEncoder.encode(nilai.getC5(), "utf-8");
                                String c6 = URLEncoder.encode(nilai.getC6(), "utf-8");
                                String c7 = URLEncoder.encode(nilai.getC7(), "utf-8");
                                String c8 = URLEncoder.encode(nilai.getC8(), "utf-8");
                                String c9 = URLEncoder.encode(nilai.getC9(), "utf-8");

                                // Latitude and longitude are read again from the record. These are
                                // the same values checked against "0" above.
                                String lat1 = URLEncoder.encode(nilai.getLat(), "utf-8");
                                String lon1 = URLEncoder.encode(nilai.getLon(), "utf-8");
                                String aiw1 = URLEncoder.encode(nilai.getAIW1(), "utf-8");
                                String aiw2 = URLEncoder.encode(nilai.getAIW2(), "utf-8");
                                String performa1 = URLEncoder.encode(nilai.getPerformance1(), "utf-8");
                                String performa2 = URLEncoder.encode(nilai.getPerformance2(), "utf-8");
                                String performa3 = URLEncoder.encode(nilai.getPerformance3(), "utf-8");
                                String performa4 = URLEncoder.encode(nilai.getPerformance4(), "utf-8");
                                String pemberisurat = URLEncoder.encode(nilai.getPemberiSurat(), "utf-8");
                                String nosurat = URLEncoder.encode(nilai.getNoSurat(), "utf-8");
                                String tglsurat = URLEncoder.encode(nilai.getTglSurat(), "utf-8");
                                String jabatanpenilai = URLEncoder.encode(nilai.getJabatanPenilai(), "utf-8");

                                // All encoding is finished before this first append. If encode
                                // fails, urlRegister is left unchanged. Once this point is
                                // reached, urlRegister holds this record's query until uploadnilai
                                // resets it.
                                urlRegister += "?kodekua=" + kodekua + "&kua=" + kua + "&tahun=" + tahun + "&nippenilai=" + nippenilai + "&namapenilai=" + namapenilai + "&nipdinilai=" + nipdinilai + "&namadinilai=" + namadinilai
                                        + "&jabatandinilai=" + jabatandinilai + "&namakepala=" + namakepala + "&tlp=" + tlp + "&fax=" + fax + "&jmlpenghulu=" + jmlpenghulu + "&jmlpegawai=" + jmlpegawai + "&jmlpenduduk=" + jmlpenduduk
                                        + "&jmlmuslim=" + jmlmuslim + "&jmlnikah=" + jmlnikah + "&luastanah=" + luastanah + "&statustanah=" + statustanah;

                                urlRegister += "&visimisi1=" + kw1 + "&visimisi2=" + kw2 + "&visimisi3=" + kw3 + "&standart1=" + kw4 + "&standart2=" + kw5 + "&sistem1=" + kw6 + "&sistem2=" + kw7
                                        + "&sdm1=" + kw8 + "&sdm2=" + kw9 + "&sdm3=" + kw10 + "&sdm4=" + kw11 + "&sdm5=" + kw12 + "&sdm6=" + kw13 + "&pengaduan1=" + kw17 + "&pengaduan2=" + kw18 + "&pengaduan3=" + kw19
                                        + "&ikm1=" + kw20 + "&ikm2=" + kw21 + "&ikm3=" + kw22 + "&ikm4=" + kw23
                                        + "&sisfo1=" + kw24 + "&sisfo2=" + kw25 + "&sisfo3=" + kw26
                                        + "&produktifitas1=" + kw27 + "&produktifitas2=" + kw28
                                        + "&sarana1=" + kw14 + "&sarana2=" + kw15 + "&sarana3=" + kw16;

                                urlRegister += "&B1=" + b1 + "&B2=" + b2 + "&B3=" + b3 + "&B4=" + b4 + "&B5=" + b5
                                        + "&B6=" + b6 + "&B7=" + b7 + "&B8=" + b8 + "&B9=" + b9 + "&B10=" + b10
                                        + "&B11=" + b11 + "&B12=" + b12 + "&B13=" + b13 + "&B14=" + b14 + "&B15=" + b15
                                        + "&B16=" + b16 + "&B17=" + b17 + "&B18=" + b18 + "&B19=" + b19 + "&B20=" + b20
                                        + "&B21=" + b21 + "&B22=" + b22 + "&B23=" + b23 + "&B24=" + b24 + "&B25=" + b25
                                        + "&B26=" + b26 + "&B27=" + b27 + "&B28=" + b28 + "&B29=" + b29;

                                urlRegister += "&C1=" + c1 + "&C2=" + c2 + "&C3=" + c3 + "&C4=" + c4 + "&C5=" + c5
                                        + "&C6=" + c6 + "&C7=" + c7 + "&C8=" + c8 + "&C9=" + c9;
                                // The location, the aiw and performa values, and the letter fields
                                // are appended last.
                                urlRegister += "&lat=" + lat1 + "&lon=" + lon1;
                                urlRegister += "&aiw1=" + aiw1 + "&aiw2=" + aiw2;
                                urlRegister += "&performa1=" + performa1 + "&performa2=" + performa2;
                                urlRegister += "&performa3=" + performa3 + "&performa4=" + performa4;
                                urlRegister += "&pemberisurat=" + pemberisurat + "&nosurat=" + nosurat;
                                urlRegister += "&tglsurat=" + tglsurat + "&jabatanpenilai=" + jabatanpenilai;
                                dataSource.getNilai(kodekua, tahun);

                                // The network call runs on a background thread. The task takes its
                                // target, including the whole query, from urlRegister.
                                new uploadnilai().execute();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            // Reached when either coordinate equals "0".
                            showGPSDisabledAlertToUser();
                        }
                    }
                });
                alert.show();
            }
        });



    }


    /**
     * Performs a blocking GET to urlReg on the calling thread and reads the reply body through
     * request. The trimmed reply is then matched against the codes "1", "2" and "3", in the same
     * way as in uploadnilai.onPostExecute.
     */
    public  void getRequestRegister(String urlReg) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(urlReg);
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            String hasil = request(httpResponse);
            // The body is trimmed because request adds "\n" after every line, so a reply of "1"
            // arrives as "1\n".
            if (hasil.trim().equals("1")) {


                Toast.makeText(
                        ListNilaiActivity.this,
                        "SUKSES UPDATE !",
                        Toast.LENGTH_SHORT).show();


                // execute returns at once, so updateStatus runs while the photo upload is still in
                // progress, not after it finishes. Any failure in these steps is only logged.
                try {
                    new AddTask().execute();
                    Nilai nilai = dataSource.getNilai(kodeKUA, tahunNilai);
                    Long id=nilai.getId();
                    dataSource.updateStatus(id);
                } catch (Exception e) {
                    Log.e(e.getClass().getName(), e.getMessage());
                }

            }
            else if (hasil.trim().equals("2")) {


                Toast.makeText(
                        ListNilaiActivity.this,
                        "Sukses Update !",
                        Toast.LENGTH_SHORT).show();


                try {
                    new AddTask().execute();
                    Nilai nilai = dataSource.getNilai(kodeKUA, tahunNilai);
                    Long id=nilai.getId();
                    dataSource.updateStatus(id);
                } catch (Exception e) {
                    Log.e(e.getClass().getName(), e.getMessage());
                }

            }
            else if (hasil.trim().equals("3")) {


                Toast.makeText(
                        ListNilaiActivity.this,
                        "Penilian KUA Sudah ada sebelumnya dan telah diverifikasi, tidak bisa lagi diubah ",
                        Toast.LENGTH_SHORT).show();


            } else {

                Toast.makeText(
                        ListNilaiActivity.this,
                        "Gagal "+hasil,
                        Toast.LENGTH_SHORT).show();

            }
            // Restores the bare endpoint after a reply has been handled.
            urlRegister=getString(R.string.url)+"catatnilai.php";
        } catch (Exception ex) {
            Toast.makeText(
                    ListNilaiActivity.this,
                    "Gagal",
                    Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Reads the whole reply body line by line and adds "\n" after each line. Any exception while
     * reading, including a response with no entity, yields "Error". The reader uses the platform's
     * default charset.
     */
    public static  String request(HttpResponse response){
        String result = "Error";
        try{
            InputStream in = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder str = new StringBuilder();
            String line = null;
            while((line = reader.readLine()) != null){
                str.append(line + "\n");
            }
            in.close();
            result = str.toString();
        }catch(Exception ex){
            result = "Error";
        }
        return result;
    }




    /**
     * Sends the record built into urlRegister as a POST and shows the server's reply code. On an
     * accepted record it uploads the photo and updates the local status, as getRequestRegister
     * does.
     */
    class uploadnilai extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the reply body. If reading the body fails it holds the exception text, and if the
         * connection itself fails it stays "".
         */
        String result = "";
        String hasil = "";
        private ProgressDialog dialog;
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the list stays blocked until onPostExecute
            // dismisses it.
            dialog = new ProgressDialog(ListNilaiActivity.this);
            dialog.setMessage("KIRIM PENILAIAN KUA...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();

        }
        protected Void doInBackground(Void... unused) {
            InputStream is;

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The form body carries only these two fixed fields. All of the record's data travels
            // in the URL query built by the Kirim handler.
            nameValuePairs.add(new BasicNameValuePair("kodekab", "1"));
            nameValuePairs.add(new BasicNameValuePair("pass", "1"));
            try {
                HttpClient httpclient = new DefaultHttpClient();
                // By this point urlRegister holds the base endpoint plus the full query.
                HttpPost httppost = new HttpPost(urlRegister);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                try{
                    is = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder str = new StringBuilder();
                    String line = null;
                    while((line = reader.readLine()) != null){
                        str.append(line + "\n");
                    }
                    is.close();
                    result = str.toString();
                    // The method returns from inside the try block, and the finally clause still
                    // shuts down the connection manager.
                    return null;

                } catch(Exception e) {
                    // The exception text becomes the reply and is shown after "Gagal : ".
                    result = e.toString();

                } finally {
                    httpclient.getConnectionManager().shutdown();
                }

            } catch(Exception e) {
                // A failure to connect leaves result as "", so the user sees "Gagal : " with
                // nothing after it.
                Log.e("log_tag", "Error in http connection "+e.toString());


            }


            return null;
        }

        protected void onPostExecute(Void unused) {
            dialog.dismiss();
            // Replies "1" and "2" are both treated as success. Each one starts the photo upload
            // and updates the status.
            if (result.trim().equals("1")) {
                Toast.makeText(getApplicationContext(), "SUKSES MENGIRIM DATA !", Toast.LENGTH_SHORT).show();
                new AddTask().execute();
                // The status update runs on the main thread right after AddTask starts. It uses
                // the id of the record reread by kodeKUA and tahunNilai.
                dataSource.updateStatus(dataSource.getNilai(kodeKUA, tahunNilai).getId());
            } else if (result.trim().equals("2")) {
                Toast.makeText(getApplicationContext(), "SUKSES MENGIRIM DATA !", Toast.LENGTH_SHORT).show();
                new AddTask().execute();
                dataSource.updateStatus(dataSource.getNilai(kodeKUA, tahunNilai).getId());
            } else if (result.trim().equals("3")) {
                Toast.makeText(getApplicationContext(), "Penilian KUA Sudah ada sebelumnya dan telah diverifikasi, tidak bisa lagi diubah ", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Gagal : "+result, Toast.LENGTH_SHORT).show();
            }
            // Runs after every branch, so the next send starts again from the bare endpoint.
            urlRegister=getString(R.string.url)+"catatnilai.php";
        }

        protected void onProgressUpdate(Void... unused) {

        }
    }

    /**
     * Uploads the selected record's photo as Base64 text and then reopens the list, so that it is
     * rebuilt from the database.
     */
    class AddTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        /**
         * Holds the text of the final toast. It is replaced only when the photo cannot be decoded.
         */
        String result = "Sukses Update !";
        protected void onPreExecute() {
            dialog = new ProgressDialog(ListNilaiActivity.this);
            dialog.setMessage("KIRIM DATA PENILAIAN KUA...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();

        }
        protected Void doInBackground(Void... unused) {
            ByteArrayOutputStream ByteStream=new ByteArrayOutputStream();
            BitmapFactory.Options options=new BitmapFactory.Options();
            // A sample size of 1 decodes the image at full resolution.
            options.inSampleSize=1;
            Nilai nilai = dataSource.getNilai(kodeKUA, tahunNilai);
            // The photo path stored with the record. decodeFile returns null if the file is
            // missing or is not an image, and that case is handled below.
            String pathfile=nilai.getFoto();
            File file = new File(pathfile);
            bitmap=BitmapFactory.decodeFile(file.getPath(), options);
            // Without a bitmap there is nothing to send. The task skips the upload, but the list
            // is still reopened with the failure message.
            if (bitmap == null) {
                result = "Gagal Kirim Foto Papan Nama KUA";
                return null;
            }

            // The image is compressed to JPEG at quality 20 of 100 to keep the payload small.
            // Base64 then grows it by about a third, so 300 KB of JPEG becomes a string of about
            // 400 KB.
            bitmap.compress(Bitmap.CompressFormat.JPEG,20, ByteStream);

            byte [] b = ByteStream.toByteArray();

            // Encodes the JPEG bytes as Base64 text so they can be sent in a URL-encoded form
            // field named "image".
            String encodedImage = Base64.encodeBytes(b);
            ArrayList<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>();
            nameValuePairs2.add(new BasicNameValuePair("image",encodedImage));

            try {
                HttpClient httpclient = new DefaultHttpClient();
                // The record is identified by kodekua and tahun in the query string, and the image
                // travels in the form body.
                HttpPost httppost = new HttpPost(getString(R.string.url)+"upload.php?kodekua="+ kodeKUA +"&tahun="+ tahunNilai);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs2));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                // The reply stream is kept in the shared field.
                responseStream = entity.getContent();


            } catch(Exception e) {
                // A failed upload is only logged, so the toast still shows the text held in
                // result.
                Log.e("log_tag", "Error in http connection "+e.toString());


            }
            return null;
        }

        /**
         * After the toast, a new instance of this activity is started with the same region and
         * year. Its list is rebuilt from the database and shows the updated status. This instance
         * is not finished.
         */
        protected void onPostExecute(Void unused) {
            dialog.dismiss();
            Toast.makeText(
                    getApplicationContext(),
                    result,
                    Toast.LENGTH_SHORT).show();
            Intent i = new Intent(getApplicationContext(),ListNilaiActivity.class);
            i.putExtra("kodekab",kodeKab.trim());
            i.putExtra("tahun",tahunNilai.trim());
            i.putExtra("namakab",namaKab.trim());
            startActivity(i);
        }

        protected void onProgressUpdate(Void... unused) {

        }
    }
    /**
     * Offers to open the device's location settings. The dialog cannot be dismissed by tapping
     * outside it, so the user must pick one of the two buttons. Cancel only closes it.
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage(
                        "GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Goto Settings Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }


    /**
     * Releases the data source opened in onCreate before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        dataSource.close();
        super.onDestroy();
    }

    /**
     * The up button starts MainActivity, and the item is then passed on to the default handler.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {
            // Only the home item is handled here. Other items go straight to the default handler.
            case android.R.id.home:
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);

    }
}
