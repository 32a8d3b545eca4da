/*
 * Shows the KUA registered for the kabupaten code passed in the starting intent and lets the user
 * approve or deactivate one of them. onCreate builds the list address from the R.string.url base
 * and starts AmbilData. Its background step turns the "kua" JSON array into row texts and icons
 * for CustomListKua, and its UI step binds the list and its click handler. A row click stores the
 * chosen code and name in fields, and a dialog then sets acc and starts acckua. acckua posts to
 * mobileapproval.php and, on a recognised reply, restarts this activity to reload the list.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DaftarKuaTerdaftarActivity extends AppCompatActivity {

    /**
     * Full list address, set in onCreate as the base URL plus kuaterdaftar.php with the kodekab
     * query; AmbilData reads it, so it must be set before execute() is called.
     */
    private String urlJSON_view_kua = "";
    private String urlJSON_view_status = "";
    /**
     * kodeKab and tahun come from the starting intent; acckua passes both, trimmed, to the
     * restarted activity so the reloaded list keeps the same filter.
     */
    public String kodeKab = "";
    public String tahun = "";
    private String xResultKua = "";
    /**
     * JSON text that parse_status parses; it must hold a "statusnilai" array at its top level.
     */
    private String xResultStatusNilai = "";
    private ProgressDialog progressDialog;
    /**
     * Set by acckua's background step and true only when the server replied "0" or "2";
     * onPostExecute uses it to decide whether the list is reloaded.
     */
    Boolean status = false;
    /**
     * Code and name of the last clicked row; acckua builds its request URL from kodekuapilih and
     * its message from namakuapilih, so a row must be clicked before acckua runs.
     */
    public String kodekuapilih = "";
    public String namakuapilih = "";
    /**
     * Action sent as the acc query parameter: the dialog sets "1" for approval and "2" for
     * deactivation just before it starts acckua.
     */
    public String acc = "";
    public String result = "";
    /**
     * Message that acckua shows in a toast after the request; it stays "TERJADI KESALAHAN" unless
     * the reply is recognised.
     */
    public String hasil = "";
    /**
     * Drawable id that parse_status chooses for one KUA's status.
     */
    Integer imagedapat = new Integer(0);
    private JSONObject jObject;
    private JSONObject jObjectStatus;
    public ListView list;

    private ProgressDialog pDialog;
    JSONArray str_json = null;
    JSONArray str_json2 = null;
    JSONArray artikel = null;
    ArrayList<HashMap<String, String>> daftar_artikel = new ArrayList<HashMap<String, String>>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar_kua_terdaftar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //get data intent
        Bundle extras = getIntent().getExtras();
        // Without extras the kabupaten code falls back to "0" and tahun stays empty.
        if (extras != null) {
            kodeKab = extras.getString("kodekab");
            tahun = extras.getString("tahun");
        } else {
            kodeKab = "0";

        }

        // For example, kodeKab "3201" gives the base URL followed by
        // kuaterdaftar.php/?kodekab=3201; the task starts at once, so its progress dialog appears
        // while the screen first opens.
        urlJSON_view_kua = getString(R.string.url) + "kuaterdaftar.php/?kodekab=" + kodeKab;
        new AmbilData().execute();


    }
    /**
     * Sends a blocking GET to url and returns the body read by requestJSON; any exception while
     * executing is swallowed and yields an empty string, so callers must run this off the main
     * thread and treat "" as failure.
     */
    public  String getRequestJSON(String url) {

        String result = "";

        // instantiate our DefaultHttpClient
        // this is what will actually send the request and retrieve the response
        HttpClient httpClient = new DefaultHttpClient();

        // instantiate our HttpGet that we'll pass to the client object to execute
        // here we add our url to a GET request
        HttpGet httpGet = new HttpGet(url);
        try {

            // the default HttpClient object executes our HttpGet object and returns a response object
            HttpResponse response = httpClient.execute(httpGet);
            result = requestJSON(response);

        } catch (Exception e) {
        }

        return result;
    }
    /**
     * Reads the whole body line by line and appends a newline after each line, the last one
     * included, so callers compare with trim(); it returns "Error" if reading fails.
     */
    public static String requestJSON(HttpResponse response) {
        String result = "Error";
        String line;
        try {
            InputStream is = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            while((line = reader.readLine())!=null){
                sb.append(line+"\n");
            }
            is.close();
            result = sb.toString();

        } catch (Exception e) {
        }

        return result;
    }
    /**
     * Picks imagedapat for one KUA and year from the "statusnilai" array in xResultStatusNilai.
     * Each entry whose trimmed kodekua and tahun equal the arguments is checked: status "0" gives
     * wait, "1" review and "2" acc. The loop never stops early, so the last such entry wins. A
     * matching entry with any other status does not count, so when none of the three is found the
     * icon is not. Parse errors propagate to the caller.
     */
    public void parse_status(String kodekua,String ta)throws Exception{
        Boolean ada = false;

        jObjectStatus=new JSONObject(xResultStatusNilai);

        JSONArray artikel= jObjectStatus.getJSONArray("statusnilai");
        for(int i=0;i<artikel.length();i++){
            String kodeKua = artikel.getJSONObject(i).getString("kodekua").toString();
            String tahunN = artikel.getJSONObject(i).getString("tahun").toString();
            String statusnilai = artikel.getJSONObject(i).getString("status").toString();

            if(kodeKua.trim().equals(kodekua) && tahunN.trim().equals(ta) && statusnilai.trim().equals("0")){
                ada = true;
                imagedapat = R.drawable.wait;
            }else if(kodeKua.trim().equals(kodekua) && tahunN.trim().equals(ta) && statusnilai.trim().equals("1")){
                ada = true;
                imagedapat = R.drawable.review;
            }else if(kodeKua.trim().equals(kodekua) && tahunN.trim().equals(ta) && statusnilai.trim().equals("2")){
                ada = true;
                imagedapat = R.drawable.acc;
            }

        }
        if(ada==false){
            imagedapat = R.drawable.not;
        }

    }


    /**
     * The action bar home arrow, enabled in onCreate, closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);

    }


    /**
     * Loads the list of registered KUA.
     */
    class AmbilData extends AsyncTask<String,String,String> {
        /**
         * Built only when the whole "kua" array parses; it stays null after a JSONException, and
         * onPostExecute reports that with a toast.
         */
        CustomListKua adapter;
        /**
         * Hold the row being read; used only while the row arrays are built.
         */
        String kodekua = "", kua = "";
        int jml = 0;

        /**
         * The dialog can be cancelled, but that only hides it, because no cancel listener stops
         * the background load.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DaftarKuaTerdaftarActivity.this);

            pDialog.setMessage("DAFTAR PENDAFTARAN KUA");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... args) {

            String url = urlJSON_view_kua;
            JSONParser jParser = new JSONParser();

            // getting JSON string from URL
            JSONObject json = jParser.AmbilJson(url);


            try {
                // The three arrays are parallel: index i holds the row text, the list icon and the
                // status icon of the same KUA.
                JSONArray artikel = json.getJSONArray("kua");
                String[] arrKUA = new String[artikel.length()];
                Integer[] arrKUAImages = new Integer[artikel.length()];
                Integer[] arrStatusNilai = new Integer[artikel.length()];

                for (int i = 0; i < artikel.length(); i++) {

                    JSONObject e = artikel.getJSONObject(i);
                    kodekua = e.getString("kodekua");
                    kua = e.getString("kua").toString();
                    // Row text has the form "kodekua | kua"; the click handler cuts it apart again
                    // at fixed offsets, so this separator must not change.
                    arrKUA[i] = kodekua + " | "+kua;
                    arrKUAImages[i] = R.mipmap.list;

                    // Only status "2" gets the accfix icon; every other value, an empty one
                    // included, shows loading.
                    String statusnilai = e.getString("status").toString();
                    if(statusnilai.trim().equals("2")){
                        arrStatusNilai[i] = R.drawable.accfix;
                    }else {
                        arrStatusNilai[i] = R.drawable.loading;
                    }


                }
                adapter = new CustomListKua(DaftarKuaTerdaftarActivity.this, arrKUA, arrKUAImages, arrStatusNilai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after loading the list
            pDialog.dismiss();
            // The list is still bound below after this toast, with the null adapter, so no rows
            // are shown.
            if (adapter == null) {
                Toast.makeText(getApplicationContext(), "TERJADI KESALAHAN", Toast.LENGTH_SHORT).show();
            }
            runOnUiThread(new Runnable() {
                public void run() {
                    list=(ListView)findViewById(R.id.listKUA);
                    list.setAdapter(adapter);
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                            // The cast expects the adapter to return the row text built in
                            // doInBackground. The offsets assume a 6-character kodekua: for
                            // "123456 | KUA X", substring(0,6) is "123456", and substring(9) skips
                            // the 3-character " | " to give "KUA X".
                            String selectedFromList =(String) (list.getItemAtPosition(position));

                            final String kodeKUA = selectedFromList.substring(0,6);
                            final String namaKUA = selectedFromList.substring(9);
                            // Stored in fields because acckua, a separate task, reads them; the
                            // final locals serve the dialog callbacks.
                            kodekuapilih = selectedFromList.substring(0,6);
                            namakuapilih = selectedFromList.substring(9);

                            AlertDialog alertDialog = new AlertDialog.Builder(DaftarKuaTerdaftarActivity.this).create();
                            alertDialog.setMessage("REGISTRASI KUA "+ kodeKUA+" | " + namaKUA);

                            alertDialog.setButton("Data Regsitrasi", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(getApplicationContext(),ProfileDetailActivity.class);
                                    i.putExtra("kodekua",kodeKUA);
                                    i.putExtra("tahun",tahun);
                                    startActivity(i);
                                }
                            });

                            // Approval starts at once, while deactivation on the third button asks
                            // for confirmation first; "NO" does nothing.
                            alertDialog.setButton2("Approval", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    acc = "1";//APPROVE
                                    new acckua().execute();
                                }
                            });

                            alertDialog.setButton3("Batal", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    AlertDialog alertDialogDetail = new AlertDialog.Builder(DaftarKuaTerdaftarActivity.this).create();
                                    alertDialogDetail.setMessage("AKUN KUA "+ namaKUA+" AKAN DINONAKTIFKAN ?");
                                    alertDialogDetail.setButton("YES", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            acc = "2";//TIDAK AKTIF
                                            new acckua().execute();
                                        }
                                    });
                                    alertDialogDetail.setButton2("NO", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    alertDialogDetail.show();
                                }
                            });
                            alertDialog.show();


                        }
                    });
                }
            });

        }

        /**
         * Posts the chosen action for kodekuapilih and reports the server's reply. It is nested in
         * AmbilData but writes the activity's status, hasil and result fields, so every instance
         * shares them.
         */
        class acckua extends AsyncTask<Void, Void, Void> {
            private ProgressDialog dialog ;
            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(DaftarKuaTerdaftarActivity.this);
                dialog.setMessage("Loading...");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
            }
            @Override
            protected Void doInBackground(Void... params) {
                // The form body is empty; the code and the action travel in the URL query.
                ArrayList nameValuePairs = new ArrayList();
                // A failed request must not show the status of an earlier approval.
                status = false;
                hasil = "TERJADI KESALAHAN";

                InputStream is = null;
                try{
                    HttpClient httpclient = new DefaultHttpClient();
                    // For example, kodekuapilih "123456" and acc "1" give the base URL followed by
                    // mobileapproval.php?kodekua=123456&acc=1; the values are placed in the URL as
                    // they are, without encoding.
                    HttpPost httppost = new HttpPost(getString(R.string.url)+"mobileapproval.php?kodekua="+kodekuapilih+"&acc="+acc);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    //Execute HTTP Post Request
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();

                    try{
                        is = entity.getContent();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        is.close();
                        result=sb.toString();

                        // Only the trimmed replies "0" and "2" count as success, each with its own
                        // message; any other reply keeps the error text.
                        if(result.trim().equals("0")) {
                            status = true;
                            hasil = "AKUN KUA "+namakuapilih+" TELAH DI NONAKTIFKAN";
                        }
                        else if(result.trim().equals("2")) {
                            status = true;
                            hasil = "AKUN KUA "+namakuapilih+" TELAH DI APPROVE";
                        }else {
                            status = false;
                            hasil = "TERJADI KESALAHAN";
                        }
                    }catch(Exception e){
                        // A read failure stores the exception text in result, while status and
                        // hasil keep the error values set at the start.
                        result=e.toString();
                    }
                    // Releases the connections this client holds once the body has been handled.
                    httpclient.getConnectionManager().shutdown();

                }catch(Exception e){
                    // A connection failure is only logged; onPostExecute then shows the preset
                    // error message.
                    Log.e("log_tag", "Error in http connection "+e.toString());
                }

                return null;
            }
            @Override
            protected void onProgressUpdate(Void... values) {

            }
            @Override
            protected void onPostExecute(Void result) {
                dialog.dismiss();
                // On success the activity starts a fresh copy of itself with the same kodekab and
                // tahun and finishes, so the list is loaded again with the new status; on failure
                // the current list stays.
                if(status) {
                    Toast.makeText(getApplicationContext(),hasil, Toast.LENGTH_SHORT).show();
                    // reload the list
                    Intent i = new Intent(getApplicationContext(), DaftarKuaTerdaftarActivity.class);
                    i.putExtra("kodekab",kodeKab.trim());
                    i.putExtra("tahun",tahun.trim());
                    startActivity(i);
                    finish();
                }else{
                    Toast.makeText(getApplicationContext(),hasil, Toast.LENGTH_SHORT).show();

                }

            }
        }
    }




}
