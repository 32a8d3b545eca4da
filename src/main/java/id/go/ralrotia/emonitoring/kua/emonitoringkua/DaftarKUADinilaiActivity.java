/*
 * Shows the KUA offices of one regency with an icon for each office's assessment status in the
 * requested year, and opens a detail screen for the office the user picks. onCreate builds both
 * endpoint URLs from the base-URL string resource, reads the regency code and year from the
 * launching intent, and starts AmbilData. That task downloads the KUA list, keeps entries whose
 * code starts with the regency code, and downloads the status list for each kept entry to choose
 * its icon. It then binds the adapter to the ListView, and a tap asks for confirmation before
 * starting DinilaiDetailActivity. The helper methods parse the same JSON shapes from stored
 * response strings and pass the chosen icon through the imagedapat field.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DaftarKUADinilaiActivity extends AppCompatActivity {

    private JSONObject jObject, jObjectStatus;
    private ProgressDialog pDialog;
    private ProgressDialog progressDialog;
    //Server
    private String urlJSON_view_kua = "http://server.example/emonev/api/kua.php";
    /**
     * onCreate replaces both URL defaults with the base URL from the string resource plus the
     * script name, so the server address is set in resources.
     */
    private String urlJSON_view_status = "http://server.example/emonev/api/statusnilai.php";

    public ListView list;
    /**
     * kodeKab is compared with the first four characters of each kodekua; tahun is matched against
     * status rows and passed on to the detail screen.
     */
    public String kodeKab = "", tahun="";
    /**
     * Raw JSON text read by parse_jumlah_kua and parse_status; it must hold the kua and
     * statusnilai responses before either method is called.
     */
    private String xResultKua = "", xResultStatusNilai = "";
    /**
     * Resource id of the status icon for the office checked last; doInBackground and parse_status
     * write it, and parse_jumlah_kua copies it into every row.
     */
    Integer imagedapat = new Integer(0);
    JSONArray str_json, str_json2, artikel = null;

    ArrayList<HashMap<String, String>> daftar_artikel = new ArrayList<>();

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar_kuadinilai);

        urlJSON_view_kua = getString(R.string.url) + "kua.php";
        urlJSON_view_status = getString(R.string.url) + "statusnilai.php";

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Bundle b = getIntent().getExtras();
        // With no extras kodeKab becomes "0", which never equals a four-character prefix, so the
        // list comes out empty and tahun stays empty.
        if(b != null){
            kodeKab = b.getString("kodekab");
            tahun=b.getString("tahun");
        }else
            kodeKab = "0";

        //Proses pengambilan data melalui koneksi jaringan internet
        new AmbilData().execute();
    }

    /**
     * Fetching KUA list and assessment status (Background Thread)
     * */

    class AmbilData extends AsyncTask<String, String, String> {
        String kodekua = "", kua = "";
        int jml = 0;
        /**
         * Stays null when a JSONException stops parsing; onPostExecute reports that with a toast.
         */
        CustomListKua adapter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DaftarKUADinilaiActivity.this);
            pDialog.setMessage("GET DATA PENILAIAN KUA");
            pDialog.setIndeterminate(false);
            // Cancelling only closes the dialog; the task keeps running and still sets the list
            // when it finishes.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * getting KUA json and parsing
         * */
        protected String doInBackground(String... args) {
            // getting JSON string from URL
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.AmbilJson(urlJSON_view_kua);

            try {
                JSONObject jObj;

                // The first pass only counts matching offices, so the arrays below can be sized
                // exactly.
                str_json = json.getJSONArray("kua");

                for (int s = 0; s < str_json.length(); s++) {
                    jObj = str_json.getJSONObject(s);

                    kodekua = jObj.getString("kodekua");

                    // Example: with kodeKab "1234", kodekua "123405" matches and "123501" does
                    // not.
                    if(kodekua.substring(0,4).equals(kodeKab))
                        jml=jml+1;
                }

                // This local shadows the field; both point into the same parsed response.
                JSONArray str_json = json.getJSONArray("kua");

                final String[] values = new String[jml];
                Integer[] imageId = new Integer[jml];
                Integer[] status = new Integer[jml];

                int p = 0;

                for(int i=0; i<str_json.length(); i++) {
                    jObj = str_json.getJSONObject(i);
                    kodekua = jObj.getString("kodekua");
                    kua = jObj.getString("kua").toString();

                    if(kodekua.substring(0,4).equals(kodeKab)) {
                        // Rows read "kodekua | kua"; the click handler depends on this layout,
                        // taking the code from the first six characters and the name from index
                        // nine.
                        values[p] = kodekua + " | " + kua;
                        imageId[p] = R.mipmap.list;

                        Boolean statusFlag = false;

                        /** getting JSON string from URL */
                            JSONParser jParser2 = new JSONParser();
                            // The status list is downloaded again for every matching office, so
                            // ten matching offices cost ten extra requests.
                            JSONObject json2 = jParser2.AmbilJson(urlJSON_view_status);

                            JSONObject jsonObject2;
                            str_json2 = json2.getJSONArray("statusnilai");

                            for (int r = 0; r < str_json2.length(); r++) {
                                jsonObject2 = str_json2.getJSONObject(r);

                                String xkode = jsonObject2.getString("kodekua").toString();
                                String xtahun = jsonObject2.getString("tahun").toString();
                                String xstatus = jsonObject2.getString("status").toString();

                                // The loop never breaks, so when several rows match the office and
                                // year the last one decides the icon: "0" gives wait, "1" review,
                                // "2" acc; a matching row with any other status leaves the flag
                                // unset.
                                if (xkode.trim().equals(kodekua) && xtahun.trim().equals(tahun) && xstatus.trim().equals("0")) {
                                    statusFlag = true;
                                    imagedapat = R.drawable.wait;
                                } else if (xkode.trim().equals(kodekua) && xtahun.trim().equals(tahun) && xstatus.trim().equals("1")) {
                                    statusFlag = true;
                                    imagedapat = R.drawable.review;
                                } else if (xkode.trim().equals(kodekua) && xtahun.trim().equals(tahun) && xstatus.trim().equals("2")) {
                                    statusFlag = true;
                                    imagedapat = R.drawable.acc;
                                }
                            }

                            // Without a matching row this picks the "not" icon, and it also stops
                            // the previous office's icon from carrying over through imagedapat.
                            if (statusFlag == false) {
                                imagedapat = R.drawable.not;
                            }

                        // p advances only for matching offices, so it ends equal to jml and every
                        // array slot is filled.
                        status[p] = imagedapat;
                        p=p+1;
                    }
                }

                adapter = new CustomListKua(DaftarKUADinilaiActivity.this, values, imageId, status);

            } catch (JSONException e) {
                // One bad entry abandons the whole list, because the adapter is built only after
                // both loops finish.
                e.printStackTrace();
            }

            // The return value is not used; onPostExecute reads the adapter field instead.
            return null;
        }

        /**
         * After completing background task dismiss the progress dialog and show
         * the data in UI
         * **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all data
            pDialog.dismiss();
            // After the toast the code still runs on and sets the null adapter, which leaves the
            // list empty.
            if (adapter == null) {
                Toast.makeText(getApplicationContext(), "TERJADI KESALAHAN", Toast.LENGTH_SHORT).show();
            }
            // onPostExecute already runs on the UI thread, so runOnUiThread runs this block at
            // once.
            runOnUiThread(new Runnable() {
                public void run() {

                 /**
                 * Updating parsed JSON data into ListView
                 * */
                    list=(ListView)findViewById(R.id.listKUA);
                    list.setAdapter(adapter);
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view,
                                                int position, long id) {

                            // The cast expects the item to be the row string; "123456 | KUA
                            // Contoh" gives code "123456" and name "KUA Contoh", since index nine
                            // skips six code characters plus " | ".
                            String item = (String) list.getItemAtPosition(position);
                            String kodeKUA = item.substring(0,6);
                            String namaKUA = item.substring(9);

                            AlertDialog alertDialog = new AlertDialog.Builder(DaftarKUADinilaiActivity.this).create();
                            alertDialog.setMessage("HASIL PENILAIAN KUA " + namaKUA.toUpperCase() + " TAHUN " + tahun);
                            // setButton sets the positive button, which sends the office code and
                            // year to DinilaiDetailActivity.
                            alertDialog.setButton("Lihat Detail", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(getApplicationContext(), DinilaiDetailActivity.class);
                                    i.putExtra("kodekua", kodeKUA);
                                    i.putExtra("tahun", tahun);
                                    startActivity(i);
                                }
                            });

                            // The negative button has an empty handler; pressing it only closes
                            // the dialog.
                            alertDialog.setButton2("Batal", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            alertDialog.show();
                        }
                    });
                }
            });
        }
    }

    /**
     * Reads the whole entity body as text, one line at a time, adding a newline after each line
     * and decoding with the platform default charset. If any exception occurs, even partway
     * through reading, it returns "Error" rather than a partial body.
     */
    public static String requestJSON(HttpResponse x_json){
        String x_result = "Error";

        /**Periksa apakah data json sudah siap atau tidak*/
        try {
            InputStream instream = x_json.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }

            instream.close();
            x_result = sb.toString();

        } catch (Exception e) {
        }

        return x_result;
    }

    /**
     * Builds the same list as AmbilData, but from xResultKua on the calling thread and without any
     * status lookup: every row gets the current imagedapat value. Call parse_status first to pick
     * that icon, and call this method on the UI thread because it touches views; parse errors
     * reach the caller.
     */
    private void parse_jumlah_kua() throws Exception{
        jObject = new JSONObject(xResultKua);

        JSONArray jArray = jObject.getJSONArray("kua");

        int n = 0;

        for(int i=0; i<jArray.length(); i++){
            String var_kodekua = jArray.getJSONObject(i).getString("kodekua").toString();

            if(var_kodekua.substring(0,4).equals(kodeKab))
                n=n+1;
        }

        String[] values = new String[n];

        Integer[] imageId = new Integer[n];

        Integer[] status = new Integer[n];

        // The text is parsed again for the fill pass; the first pass only supplied the count used
        // to size the arrays.
        jObject = new JSONObject(xResultKua);

        JSONArray jArray2 = jObject.getJSONArray("kua");

        int p = 0;

        for(int i=0; i<jArray2.length(); i++) {
            String var_kodekua = jArray2.getJSONObject(i).getString("kodekua").toString();
            String var_kua = jArray2.getJSONObject(i).getString("kua").toString();

            if(var_kodekua.substring(0,4).equals(kodeKab)) {
                values[p] = var_kodekua + " | " + var_kua;
                imageId[p] = R.mipmap.list;
                status[p] = imagedapat;
                p=p+1;
            }
        }

        CustomListKua adapter = new CustomListKua(DaftarKUADinilaiActivity.this, values, imageId, status);

        list=(ListView)findViewById(R.id.listKUA);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                String item = (String) list.getItemAtPosition(position);

                // Same layout rule as in AmbilData: six code characters, then " | ", then the name
                // from index nine.
                String kodeKUA = item.substring(0,6);
                String namaKUA = item.substring(9);

                AlertDialog alertDialog = new AlertDialog.Builder(DaftarKUADinilaiActivity.this).create();
                // This dialog has a title and different wording from AmbilData's, but its positive
                // button also opens the detail screen.
                alertDialog.setTitle("Proses !!");
                alertDialog.setMessage("Proses Penilain KUA " + namaKUA + " Tahun " + tahun + " ? ");
                alertDialog.setButton("Lihat Detail", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(getApplicationContext(), DinilaiDetailActivity.class);
                        i.putExtra("kodekua",kodeKUA);
                        i.putExtra("tahun",tahun);
                        startActivity(i);
                    }
                });

                alertDialog.setButton2("Batal", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                alertDialog.show();
            }
        });
    }

    /**
     * Returns nothing and sets imagedapat instead; the tahun parameter shadows the field, so the
     * caller's year is used. The last matching row wins, and with no match the icon is "not".
     */
    public void parse_status(String kodekua, String tahun) throws Exception{
        Boolean statusFlag = false;

        jObjectStatus = new JSONObject(xResultStatusNilai);

        JSONArray jArray = jObjectStatus.getJSONArray("statusnilai");

        for(int i=0; i<jArray.length(); i++) {

            String xkode = jArray.getJSONObject(i).getString("kodekua").toString();
            String xtahun = jArray.getJSONObject(i).getString("tahun").toString();
            String xstatus = jArray.getJSONObject(i).getString("status").toString();

            if (xkode.trim().equals(kodekua) && xtahun.trim().equals(tahun) && xstatus.trim().equals("0")) {
                statusFlag = true;
                imagedapat = R.drawable.wait;
            } else if (xkode.trim().equals(kodekua) && xtahun.trim().equals(tahun) && xstatus.trim().equals("1")) {
                statusFlag = true;
                imagedapat = R.drawable.review;
            } else if (xkode.trim().equals(kodekua) && xtahun.trim().equals(tahun) && xstatus.trim().equals("2")) {
                statusFlag = true;
                imagedapat = R.drawable.acc;
            }
        }

        if(statusFlag==false)
                imagedapat=R.drawable.not;
    }

    /**
     * The Up arrow finishes the activity and returns to the screen that started it; super is still
     * called afterwards.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //respond to menu item selection
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
