/*
 * Runs the login screen, which checks a typed code and password against a remote server and then
 * stores the login and the matching KUA records in local databases. A click validates the input,
 * URL-encodes it, and then starts one of two background tasks, chosen by code length. A
 * 4-character code runs login, which on success chains ambilkua to download kua.php and insert the
 * entries for that regency. A 6-character code runs loginkua, which opens MainActivity directly.
 * The tasks pass results through shared fields (kodekab, result, hasil, status, xResultKua), which
 * are written in doInBackground and read in onPostExecute.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    EditText txtKodeKab, txtPass;
    Button btnLogin, btnCancel;
    /**
     * Holds the message from the last failed validasiInput check; the click handler shows it in a
     * toast.
     */
    public String pesanValidasi = "";
    networkAvaliable checkNetwork;
    InputStream is;
    private DBDataSourceKUA dataSourceKUA;
    private DBDataSource dataSource;
    /**
     * Starts as the base login URL; the click handler appends an encoded query to it, and
     * getRequestLogin sets it back to the base after its request.
     */
    public String urlLogin;
    private JSONObject jObject;
    /**
     * Raw body of kua.php, filled by simpanKUA or ambilkua and then parsed by the code that filled
     * it.
     */
    private String xResultKua = "";
    private String urlJSON_view_kua;
    private ProgressDialog progressDialog;
    /**
     * Set on click to the URL-encoded input and sent by the tasks; later overwritten with the
     * trimmed raw code so the KUA filters compare against plain text.
     */
    String kodekab, pass;
    private ProgressDialog pDialog;
    JSONArray str_json = null;
    /**
     * The raw server reply, the toast message and the success flag, shared between a task's
     * background step and its onPostExecute.
     */
    String result = "";
    String hasil = "";
    Boolean status = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Both endpoints are built from the base URL in the string resources.
        urlLogin = getString(R.string.url) + "mobilelogin_new.php";
        urlJSON_view_kua = getString(R.string.url)+"kua.php";

        txtKodeKab = (EditText) findViewById(R.id.txtKodekabLogin);
        txtPass = (EditText) findViewById(R.id.txtPassLogin);

        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnCancel = (Button) findViewById(R.id.BtnCancel);

        checkNetwork = new networkAvaliable();

        dataSource = new DBDataSource(this);
        dataSourceKUA = new DBDataSourceKUA(this);
        // Both sources stay open across the tasks; dataSource is closed only after navigating to
        // MainActivity.
        dataSource.open();
        dataSourceKUA.open();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validasiInput has already rejected any code whose length is not 4 or 6, so one
                // of the two branches below always runs.
                if (validasiInput()) {
                    // This dialog is dismissed right after the task is started, because execute
                    // returns at once; each task shows its own dialog while it works.
                    progressDialog = ProgressDialog.show(LoginActivity.this, "", "Loading...");

                    try {

                        // Encoding makes the values safe to place in a query string, for example a
                        // space becomes "+".
                        kodekab= java.net.URLEncoder.encode(txtKodeKab.getText().toString(), "utf-8");
                        pass = java.net.URLEncoder.encode(txtPass.getText().toString(), "utf-8");

                        urlLogin = urlLogin + "?kodekab="+kodekab+"&pass="+pass;

                        // The length of the raw text picks the flow: 4 characters means a regency
                        // login, 6 means a KUA login.
                        if (txtKodeKab.getText().length() == 4) {
                            new login().execute( );
                        } else if (txtKodeKab.getText().length() == 6) {
                            new loginkua().execute();
                        }

                    }catch(UnsupportedEncodingException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    progressDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), pesanValidasi, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order, so when both fields are empty the password message wins; a code
     * such as "12345" passes the empty checks but fails on length.
     */
    public boolean validasiInput() {
        if (txtPass.getText().length() == 0) {
            pesanValidasi = "Password masih kosong !";
            return false;

        } else if (txtKodeKab.getText().length() == 0) {
            pesanValidasi = "Kode Kabupaten/Kota masih kosong !";
            return false;

        } else if (txtKodeKab.getText().length() != 4 && txtKodeKab.getText().length() !=6) {
            pesanValidasi = "Format Kode Salah !";
            return false;

        }

        return true;
    }

    /**
     * Performs a synchronous GET on the calling thread. It maps replies "0", "1" and "2" to
     * messages, and treats any other reply as a success string that begins with the 4-character
     * code.
     */
    public void getRequestLogin(String url) {
        // Creating new HTTP Client
        HttpClient httpClient = new DefaultHttpClient();

        // Creating HTTP Get
        HttpGet httpGet = new HttpGet(url);
        String xResult = "";

        // Making HTTP Request
        try {

            xResult = request(httpClient.execute(httpGet));
            if (xResult.trim().equals("0")) {
                Toast.makeText(this, "ID RALROTIA KABUPATEN/KOTA TIDAK TERDAFTAR !", Toast.LENGTH_LONG).show();
            }

            if (xResult.trim().equals("1")) {
                Toast.makeText(this, "ID RALROTIA KABUPATEN/KOTA BELUM DI APPROV OLEH RALROTIA KAB-KOTA/KANWIL !", Toast.LENGTH_LONG).show();
            } else if (xResult.trim().equals("2")) {
                Toast.makeText(this, "PASSWORD SALAH !", Toast.LENGTH_LONG).show();
            } else {
                // A successful reply must start with the same 4-character code the user typed;
                // anything else is shown raw.
                if (txtKodeKab.getText().toString().trim().equals(xResult.trim().substring(0, 4))) {
                    // A count of zero means no stored login for this code yet, so one is created;
                    // otherwise the existing row is updated in place through its id.
                    int c = dataSource.getJumlahLogin(txtKodeKab.getText().toString().trim());

                    if (c == 0) {
                        // The end index uses the untrimmed length minus one to drop the newline
                        // that request appends; for "1234abcNAME\n" this yields "NAME".
                        String kodekua = xResult.trim().substring(7, xResult.length() - 1);
                        dataSource.createLogin(xResult.trim(), txtPass.getText().toString(), "1");
                        Toast.makeText(this, "SUKSES LOGIN", Toast.LENGTH_SHORT).show();
                    } else {
                        Login logActive = dataSource.getLogin(txtKodeKab.getText().toString().trim());
                        Bundle b = new Bundle();
                        Long logginId = logActive.getId();
                        Login log = new Login();
                        log.setUser(txtKodeKab.getText().toString().trim());
                        log.setPassword(txtPass.getText().toString().trim());
                        log.setStatus("1");
                        log.setId(logginId);
                        dataSource.updateLogin(log);
                        Toast.makeText(this, "SUKSES LOGIN", Toast.LENGTH_SHORT).show();
                    }
                    // Reset to the plain code so simpanKUA filters KUA entries by this prefix.
                    this.kodekab = txtKodeKab.getText().toString().trim();
                    simpanKUA();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("namakab", xResult.trim().substring(7, xResult.length() - 1));
                    intent.putExtra("kodekab", txtKodeKab.getText().toString().trim());
                    startActivity(intent);
                    dataSource.close();
                } else {
                    Toast.makeText(this, xResult, Toast.LENGTH_SHORT).show();
                }
            }

            // Restoring the base URL keeps the next click from appending a second query.
            urlLogin = getString(R.string.url)+"mobilelogin_new.php";

        } catch (final Exception e) {
            urlLogin = getString(R.string.url)+"mobilelogin_new.php";
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Reads the whole body line by line and adds "\n" after each line, so a non-empty result
     * always ends with a newline. Any read error is swallowed and "Error" is returned.
     */
    public static String request(HttpResponse response) {
        String result = "Error";

        try {
            InputStream in = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            StringBuilder str = new StringBuilder();
            String line = null;
            while((line = reader.readLine()) != null){
                str.append(line + "\n");
            }
            in.close();
            result = str.toString();
        } catch(Exception ex){

        }

        return result;
    }

    /**
     * Downloads the KUA list and stores the entries for kodekab; a parse or database failure is
     * reported in a toast instead of being thrown.
     */
    public void simpanKUA() {
        xResultKua = getRequestJSON(urlJSON_view_kua);

        try {
            parse_jumlah_kua();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * If the request throws, a toast is shown and xResult is returned at its initial value, which
     * then fails JSON parsing in the caller.
     */
    public String getRequestJSON(String url) {
        // Creating new HTTP Client
        HttpClient httpClient = new DefaultHttpClient();

        // Creating HTTP Get
        HttpGet httpGet = new HttpGet(url);

        String xResult = "";

        // Making HTTP Request
        try {
            xResult = requestJSON(httpClient.execute(httpGet));
        } catch (final Exception e) {
            Toast.makeText(this, "Gagal Koneksi ke Server " + xResult, Toast.LENGTH_LONG).show();

        }
        return xResult;
    }

    public static String requestJSON(HttpResponse response) {
        String result = "Error";

        try {
            InputStream in = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            StringBuilder str = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                str.append(line + "\n");
            }
            in.close();
            result = str.toString();
        } catch (Exception ex) {

        }

        return result;
    }

    /**
     * Expects an object with a "kua" array whose items carry "kodekua" and "kua". The first loop
     * walks every entry before anything is inserted, so a missing key or a code shorter than 4
     * characters throws before the table is touched.
     */
    private void parse_jumlah_kua() throws Exception {
        jObject = new JSONObject(xResultKua);
        JSONArray results = jObject.getJSONArray("kua");
        for (int i = 0; i < results.length(); i++) {
            JSONObject jobject = results.getJSONObject(i);
            String kodekua = jobject.getString("kodekua").toString();

            // only checks each code; a malformed entry aborts the parse
            kodekua.substring(0, 4).equals(kodekab);
        }

        // The reply is parsed again for the insert pass.
        jObject = new JSONObject(xResultKua);
        JSONArray results1 = jObject.getJSONArray("kua");
        for (int i = 0; i < results1.length(); i++) {
            JSONObject jobject1 = results1.getJSONObject(i);
            String kodekua = jobject1.getString("kodekua").toString();
            String namaKua = jobject1.getString("kua").toString();

            // Keeps only entries whose first four characters equal kodekab; for example, "123405"
            // is stored when kodekab is "1234".
            if (kodekua.substring(0, 4).equals(kodekab)) {
                dataSourceKUA.createKUA(kodekua, namaKua);
            }
        }
    }

    /**
     * Returns true only when the active network is Wi-Fi or mobile; no active network or any other
     * type gives false.
     */
    public static boolean checkConnection(Context context) {
        final ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();

        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        } else {
            return false;
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow enabled in onCreate, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * The empty body without a super call makes the back button do nothing, so the screen is left
     * only by cancel, the action bar or a successful login.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Posts the regency code and password to mobilelogin_new.php off the UI thread, records the
     * login locally on success, and then starts ambilkua.
     */
    class login extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // kodekab still holds the URL-encoded text from the click handler and is sent both in
            // the form body and in the query string.
            nameValuePairs.add(new BasicNameValuePair("kodekab", kodekab));
            nameValuePairs.add(new BasicNameValuePair("pass",txtPass.getText().toString()));
            // Execute HTTP Post Request
            try {

                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(getString(R.string.url) + "mobilelogin_new.php?kodekab="+kodekab);

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                try {
                    InputStream in = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                    StringBuilder str = new StringBuilder();
                    String line = null;
                    while((line = reader.readLine()) != null){
                        str.append(line + "\n");
                    }
                    in.close();
                    result = str.toString();


                    // The server answers with a single digit for failures; any other reply is
                    // treated as a success string.
                    if (result.trim().equals("0")) {
                        hasil = "ID RALROTIA KABUPATEN/KOTA TIDAK TERDAFTAR / PASSWORD SALAH !";
                    } else if (result.trim().equals("1")) {
                        hasil = "ID RALROTIA KABUPATEN/KOTA BELUM DI APPROV OLEH KANWIL !";
                    } else if (result.trim().equals("2")) {
                        hasil = "PASSWORD SALAH !";
                    } else {
                        // Success requires the reply to begin with the typed 4-character code;
                        // otherwise only the message is set to "Error".
                        if (txtKodeKab.getText().toString().trim().equals(result.trim().substring(0, 4))) {

                            int c = dataSource.getJumlahLogin(txtKodeKab.getText().toString().trim());

                            // status is set here only on success; on the failure branches it keeps
                            // whatever value an earlier attempt left.
                            status = true;
                            hasil = "SUKSES LOGIN";
                            if (c == 0) {
                                //Ambil Kode KUA
                                String kodekua = result.trim().substring(7);
                                dataSource.createLogin(result.trim(), txtPass.getText().toString(), "1");

                            } else {
                                Login logActive = dataSource.getLogin(txtKodeKab.getText().toString().trim());
                                Bundle b = new Bundle();
                                Long logginId = logActive.getId();

                                Login log = new Login();
                                // The update stores the whole trimmed reply as the user, the same
                                // value createLogin stores for a new row.
                                log.setUser(result.trim());
                                log.setPassword(txtPass.getText().toString().trim());
                                log.setStatus("1");
                                log.setId(logginId);
                                dataSource.updateLogin(log);
                            }
                            // Plain code for ambilkua, whose filter compares it with the first
                            // four characters of each KUA code.
                            kodekab = txtKodeKab.getText().toString().trim();

                        } else {
                            hasil = "Error";
                        }
                    }

                } catch (Exception e) {
                    // A failure while reading or handling the reply goes into result, and hasil
                    // keeps its previous text.
                    result = e.toString();
                }

            } catch (Exception e) {
                // Connection failures are only logged, so the toast in onPostExecute shows the
                // hasil left from before.
                Log.e("log_tag", "Error in http connection " + e.toString());
            }
            return null;
        }
        private ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(LoginActivity.this);
            dialog.setMessage("Login...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        /**
         * Runs on the UI thread after doInBackground and shows hasil; the KUA download starts only
         * when status is true.
         */
        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            Toast.makeText(
                    getApplicationContext(),
                    hasil,
                    Toast.LENGTH_SHORT).show();
            if (status) {
                new ambilkua().execute();
            }
        }

    }

    //AsyncTask ambil data KUA
    class ambilkua extends AsyncTask<Void, Void, Void> {
        /**
         * Counts the entries inserted during this run.
         */
        int count = 0;
        private ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(LoginActivity.this);
            dialog.setMessage("Download Data KUA...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {

                // Read again from the field so the filter uses the plain code, not the encoded
                // one.
                kodekab = txtKodeKab.getText().toString().trim();

                // Makes onProgressUpdate change the dialog text on the UI thread before the
                // download starts.
                publishProgress();
                // Called on the background thread, so the request itself does not block the UI.
                xResultKua = getRequestJSON(urlJSON_view_kua);


                            jObject = new JSONObject(xResultKua);
                            JSONArray results = jObject.getJSONArray("kua");

                            for (int i = 0; i < results.length(); i++) {
                                JSONObject jobject = results.getJSONObject(i);
                                String kodekua = jobject.getString("kodekua").toString();

                                // only checks each code; a malformed entry aborts the sync
                                kodekua.substring(0, 4).equals(kodekab);
                            }

                // The second pass inserts the entries, after the first pass has read every code.
                jObject = new JSONObject(xResultKua);
                JSONArray results1 = jObject.getJSONArray("kua");

                for (int i = 0; i < results1.length(); i++) {
                    JSONObject jobject1 = results1.getJSONObject(i);
                    String kodekua = jobject1.getString("kodekua").toString();
                    String namaKua = jobject1.getString("kua").toString();

                    // The same 4-character prefix rule as parse_jumlah_kua, with each insert
                    // counted.
                    if (kodekua.substring(0, 4).equals(kodekab)) {
                        dataSourceKUA.createKUA(kodekua, namaKua);
                        count++;
                    }
                }






            } catch (Exception e) {
                // Any failure is logged and the task still finishes, so onPostExecute navigates
                // even when nothing was stored.
                Log.e("log_tag", "Error in http connection " + e.toString());
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            dialog.setMessage("Sinkronisasi Data KUA...");
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // Only dataSource is closed here; dataSourceKUA stays open.
            dataSource.close();
            // MainActivity is opened without extras on this path, unlike loginkua, which passes
            // namakab and kodekab.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }

    }//end class ambilkua

    /**
     * The KUA-level counterpart of login: it posts to mobileloginkua_new.php and expects the reply
     * to start with the 6-character code.
     */
    class loginkua extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("kodekab", kodekab));
            nameValuePairs.add(new BasicNameValuePair("pass",txtPass.getText().toString()));
            // Execute HTTP Post Request
            try {

                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(getString(R.string.url) + "mobileloginkua_new.php?kodekab="+kodekab);

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                try {
                    InputStream in = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                    StringBuilder str = new StringBuilder();
                    String line = null;
                    while((line = reader.readLine()) != null){
                        str.append(line + "\n");
                    }
                    in.close();
                    result = str.toString();


                    // Unlike login, each failure code resets status to false, so an earlier
                    // success cannot carry over into onPostExecute.
                    if (result.trim().equals("0")) {
                        status = false;
                        hasil = "ID/KODE KUA TIDAK TERDAFTAR  / PASSWORD SALAH!";
                    } else if (result.trim().equals("1")) {
                        status = false;
                        hasil = "ID/KODE KUA BELUM DI APPROV OLEH KANWIL !";
                    } else if (result.trim().equals("2")) {
                        status = false;
                        hasil = "PASSWORD SALAH !";
                    } else {
                        // Success requires the first six characters of the reply to equal the
                        // typed code.
                        if (txtKodeKab.getText().toString().trim().equals(result.trim().substring(0, 6))) {

                            int c = dataSource.getJumlahLogin(txtKodeKab.getText().toString().trim());

                            status = true;
                            hasil = "SUKSES LOGIN";
                            if (c == 0) {
                                //Ambil Kode KUA
                                String kodekua = result.trim().substring(9);
                                dataSource.createLogin(result.trim(), txtPass.getText().toString(), "1");

                            } else {
                                Login logActive = dataSource.getLogin(txtKodeKab.getText().toString().trim());
                                Bundle b = new Bundle();
                                Long logginId = logActive.getId();

                                Login log = new Login();
                                log.setUser(result.trim());
                                log.setPassword(txtPass.getText().toString().trim());
                                log.setStatus("1");
                                log.setId(logginId);
                                dataSource.updateLogin(log);
                            }

                        } else {
                            // On a code mismatch the raw reply is shown, and status keeps its
                            // prior value.
                            hasil = result;
                        }
                    }

                } catch (Exception e) {
                    result = e.toString();
                }

            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }
            return null;
        }
        private ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(LoginActivity.this);
            dialog.setMessage("Login...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            Toast.makeText(
                    getApplicationContext(),
                    hasil,
                    Toast.LENGTH_SHORT).show();
            // Navigation happens here directly; no KUA list is downloaded on this path.
            if (status) {

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // Reads the shared result field of the activity, not the Void parameter of this
                // method, and keeps the trimmed reply from index 7 onward.
                intent.putExtra("namakab", LoginActivity.this.result.trim().substring(7));
                intent.putExtra("kodekab", txtKodeKab.getText().toString().trim());
                startActivity(intent);
                dataSource.close();
            }
        }

    }

}
