/*
 * Registration screen for a KUA account, built as three linked spinners and a form that is sent to
 * the server. On start a background task loads the province list. Choosing a province loads the
 * district list, filtered on the device by province code. Choosing a district loads that
 * district's KUA list. Each spinner entry has the form "code | name", and the selection listeners
 * keep the leading code characters in kodePropPilih, kodeKabPilih and kodeKuaPilih. validasiInput
 * checks those codes and the text fields before registerKUA posts the data. The tasks and the
 * activity share jObject and the raw response strings.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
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

public class RegsiterKUAActivity extends AppCompatActivity {
    Button btnLogin;
    ArrayAdapter<String> adapter;
    ArrayAdapter<String> adapterkua,adapterkab;
    EditText txtMail,txtAlamat,txtTlp,txtPass,txtCofirm;
    private Spinner spinProv,spinKab,spinKUA;

    private ProgressDialog progressDialog;
    private JSONObject jObject;
    private String kodeprop, prop;
    private String kodekab, kab;
    /**
     * These three list URLs and urlRegister are all built in onCreate by appending a script name
     * to the R.string.url base, so they are empty until onCreate has run.
     */
    private String urlJSON_view_prop = "";
    private String urlJSON_view_kab = "";
    private String urlJSON_view_kua = "";
    public String urlRegister = "";
    /**
     * These hold the raw response text last fetched by the background tasks; the parse_view_*
     * methods read from them instead of fetching again.
     */
    private String xResult = "";
    private String xResultKab = "";
    private String xResultKua = "";
    int jmlKab=0;
    /**
     * Each default equals what its listener extracts from the placeholder first entry of its
     * spinner. "Pilih Provinsi".substring(0,2) gives "Pi", "Pilih Kabupaten".substring(0,4) gives
     * "Pili", and "Pilih KUA".substring(0,6) gives "Pilih " (which is "Pilih" once trimmed).
     * validasiInput compares against these same strings to tell that nothing has been chosen yet.
     */
    String kodePropPilih="Pi",kodeKabPilih="Pili",kodeKuaPilih="Pilih",pesanValidasi="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regsiter_kua);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        urlJSON_view_prop = getString(R.string.url) + "propinsi.php";
        urlJSON_view_kab = getString(R.string.url) + "kabupatenkua.php";
        urlJSON_view_kua = getString(R.string.url) + "kua.php";
        urlRegister = getString(R.string.url) + "catatregisterkua.php";
        btnLogin=(Button) findViewById(R.id.btnRegistrasi);
        spinProv = (Spinner) findViewById(R.id.spinProv);
        spinKab = (Spinner) findViewById(R.id.SpinKab);
        spinKUA = (Spinner) findViewById(R.id.spinKUA);

        txtMail=(EditText) findViewById(R.id.txtKodekab);
        txtAlamat=(EditText) findViewById(R.id.txtAlamat);
        txtTlp=(EditText) findViewById(R.id.txtTlp);
        txtPass=(EditText) findViewById(R.id.txtPass);
        txtCofirm=(EditText) findViewById(R.id.txtKonfirm);
        // Only the province list is fetched here; the district and KUA lists are loaded later by
        // the spinner listeners, once a parent selection exists.
        try {
            new getpropinsi().execute();
        }catch(Exception e){
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Registration starts only if every check passes; otherwise validasiInput has left
                // the reason in pesanValidasi, which is shown instead.
                if(validasiInput())
                {
                    new registerKUA().execute();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),pesanValidasi, Toast.LENGTH_SHORT).show();
                }
            }
        });
        spinProv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String selected = spinProv.getSelectedItem().toString();
                // Entries look like "12 | Name", so the first two characters are the province
                // code. The placeholder gives "Pi", which skips the district fetch. That matters
                // because setting a new adapter typically reports a selection of item 0.
                kodePropPilih=selected.substring(0,2);
                if(!kodePropPilih.equals("Pi")) {
                    try {
                        new getkab().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        spinKab.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String selected = spinKab.getSelectedItem().toString();
                // District codes are four characters whose first two are the province code; for
                // example, "1234 | Name" yields "1234". The trim check against "Pili" means the
                // placeholder never triggers a KUA fetch.
                kodeKabPilih=selected.substring(0,4);
                if(!kodeKabPilih.trim().equals("Pili")) {
                    try {
                        new getkua().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
        spinKUA.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String selected = spinKUA.getSelectedItem().toString();
                // The first six characters are taken as the KUA code, and this is the value later
                // sent as kodekua. The placeholder "Pilih KUA" yields "Pilih ", which
                // validasiInput rejects after trimming.
                kodeKuaPilih=selected.substring(0,6);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
    }

    /**
     * Runs a GET on the calling thread and reports the outcome with toasts, so it needs a thread
     * that may both use the network and show UI.
     */
    public void getRequestRegister(String url) {
        HttpClient httpClient = new DefaultHttpClient();

        String result = "";

        HttpGet httpGet = new HttpGet(url);
        try {
            HttpResponse httpResp = httpClient.execute(httpGet);


            result = request(httpResp);
            // Any trimmed body other than "1" is reported as success and opens the login screen; a
            // body of exactly "1" is shown to the user as-is.
            if (!result.trim().equals("1")) {
                Toast.makeText(this, "SUKSES REGISTRASI, SILAKAN LOGIN !", Toast.LENGTH_LONG)
                        .show();
                Intent i = new Intent(RegsiterKUAActivity.this, LoginActivity.class);
                startActivity(i);
            }
            else{
                Toast.makeText(this, result, Toast.LENGTH_SHORT)
                        .show();
            }
            // After any attempt that did not throw, urlRegister is left pointing at
            // catatregister.php, so later registerKUA runs post to that script instead.
            urlRegister = getString(R.string.url) + "catatregister.php";

        } catch (Exception e) {
            Toast.makeText(this, "Gagal", Toast.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * Reads the whole response body line by line, adding "\n" after each line, the last one
     * included. If reading fails, it returns the string "Error" instead of throwing.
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
        } catch(Exception ex){}
        return result;
    }
    public boolean validasiInput()
    {
        // Checks run in a fixed order and stop at the first failure, so pesanValidasi always holds
        // a single message. The email goes through the platform's EMAIL_ADDRESS pattern after
        // trimming.
        if(!isValidEmail(txtMail.getText().toString().trim()))
        {
            pesanValidasi="Email Invalid !";
            return false;
        }
        else if(txtMail.getText().length()==0)
        {
            pesanValidasi="Email masih kosong !";
            return false;
        }
        else if(txtAlamat.getText().length()==0)
        {
            pesanValidasi="Alamat masih kosong !";
            return false;
        }
        else if(txtTlp.getText().length()==0)
        {
            pesanValidasi="Telepon masih kosong !";
            return false;
        }
        else if(txtPass.getText().length()==0)
        {
            pesanValidasi="Password masih kosong !";
            return false;
        }
        else if(txtPass.getText().length()<8)
        {
            // The length test counts the raw text, spaces included, whereas the confirmation
            // comparison below trims both fields first.
            pesanValidasi="Password minimal 8 Karakter!";
            return false;
        }
        else if(txtCofirm.getText().length()==0)
        {
            pesanValidasi="Password Confirmation masih kosong !";
            return false;
        }
        else if(!txtCofirm.getText().toString().trim().equals(txtPass.getText().toString().trim()))
        {
            pesanValidasi="Password dan Konfirmasi Password tidak sama !";
            return false;
        }
        else if(kodePropPilih.trim().equals("Pi"))
        {
            // These three checks compare the extracted codes with the placeholder prefixes set in
            // the field defaults. A list that was never loaded or re-chosen therefore fails here.
            pesanValidasi="Provinsi belum dipilih !";
            return false;
        }
        else if(kodeKabPilih.trim().equals("Pili"))
        {
            pesanValidasi="Kabupaten belum dipilih !";
            return false;
        }
        else if(kodeKuaPilih.trim().equals("Pilih"))
        {
            pesanValidasi="KUA belum dipilih !";
            return false;
        }
        return true;
    }

    /**
     * Called from worker threads by the tasks. A connection failure yields "" rather than an
     * exception, and the caller's new JSONObject("") then throws inside its own catch block.
     */
    public String getRequestJSON(String url) {
        HttpClient httpClient = new DefaultHttpClient();

        String result = "";

        HttpGet httpGet = new HttpGet(url);
        try {
            HttpResponse httpResp = httpClient.execute(httpGet);

            result = requestJSON(httpResp);
        } catch (Exception e) {
            // A toast must be shown from the UI thread, and this method runs on a background
            // thread, so the message is posted through runOnUiThread.
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(RegsiterKUAActivity.this, "Gagal Koneksi ke Server ", Toast.LENGTH_LONG)
                            .show();
                }
            });
            result = "";
        }

        return result;
    }
    /**
     * Same reading logic as request: the body is joined with "\n" after every line, and "Error" is
     * returned if reading throws.
     */
    public static String requestJSON(HttpResponse response) {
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
        } catch(Exception ex){}
        return result;
    }
    /**
     * Rebuilds the province spinner from the stored xResult without a new request. Since it sets
     * an adapter, it must run on the UI thread. Index 0 holds the placeholder, so province i goes
     * to index i + 1.
     */
    private void parse_view_prop() throws Exception {
        jObject = new JSONObject(xResult);

        // The response must be an object with a "provinsi" array whose items carry "kodeprop" and
        // "propinsi"; a missing key throws out of this method.
        JSONArray jArray = jObject.getJSONArray("provinsi");
        String[] menuArrayProv = new String[jArray.length() + 1];
        menuArrayProv[0] = "Pilih Provinsi";
        int indeks = 0;
        for (int i = 0; i < jArray.length(); i++) {
            kodeprop = jArray.getJSONObject(i).getString("kodeprop").toString();
            prop = jArray.getJSONObject(i).getString("propinsi").toString();

            indeks = i + 1;
            menuArrayProv[indeks] = kodeprop + " | " + prop;

        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, menuArrayProv);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinProv.setAdapter(adapter);
    }
    /**
     * Builds the district list from the stored xResultKab in two passes over the same array: one
     * counts matches, one fills them in.
     */
    private void parse_view_kab() throws Exception {
        jObject = new JSONObject(xResultKab);
        JSONArray jArray = jObject.getJSONArray("kabupaten");
        // A district counts when the first two characters of kodekab equal the chosen province
        // code. A kodekab shorter than two characters makes substring throw.
        int jml=0;
        for (int i = 0; i < jArray.length(); i++) {
            kodekab = jArray.getJSONObject(i).getString("kodekab").toString();
            kab = jArray.getJSONObject(i).getString("kabupaten").toString();

            String kodeprop=kodekab.substring(0,2);
            if(kodeprop.equals(kodePropPilih))
                jml++;
        }

        jObject = new JSONObject(xResultKab);
        jArray = jObject.getJSONArray("kabupaten");

        // The array is sized as matches plus one for the placeholder. For example, 3 matches out
        // of 10 districts give a 4-slot array, filled at indices 1 to 3 because jml2 starts at 1.
        String[] menuArrayKab = new String[jml+1];
        int jml2=1;
        menuArrayKab[0] = "Pilih Kabupaten";
        for (int i = 0; i < jArray.length(); i++) {
            kodekab = jArray.getJSONObject(i).getString("kodekab").toString();
            kab = jArray.getJSONObject(i).getString("kabupaten").toString();
            String kodeprop=kodekab.substring(0,2);

            if(kodeprop.equals(kodePropPilih))
            {
                menuArrayKab[jml2]= kodekab + " | " + kab;
                jml2++;
            }
        }
        adapter = adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, menuArrayKab);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinKab.setAdapter(adapter);

    }
    /**
     * Sends the form on a worker thread. The server's reply text is stored in result, and
     * onPostExecute reads it on the UI thread.
     */
    class registerKUA extends AsyncTask<Void, Void, Void> {
        String result;
        private ProgressDialog dialog = new ProgressDialog(RegsiterKUAActivity.this);
        // can use UI thread here
        @Override
        protected void onPreExecute() {
            dialog.setMessage("Registrasi...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected Void doInBackground(final Void... args) {
            try {
                // Values are URL-encoded as UTF-8 before they are joined into the query string. The
                // password goes only in the form body, which encodes it itself.
                String email = URLEncoder.encode(txtMail.getText().toString(),"utf-8");
                String alamat = URLEncoder.encode(txtAlamat.getText().toString(),"utf-8");
                String pass = txtPass.getText().toString();
                String tlp = URLEncoder.encode(txtTlp.getText().toString(),"utf-8");
                String kodekua = URLEncoder.encode(kodeKuaPilih,"utf-8");

                ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
                data.add(new BasicNameValuePair("kodekua", kodekua));
                data.add(new BasicNameValuePair("pass", pass));

                HttpClient httpClient = new DefaultHttpClient();
                // Email, address, phone and KUA code travel in the query string. KUA code and
                // password are also sent as a form-encoded body.
                HttpPost httpPost = new HttpPost(urlRegister+"?email="+email+"&alamat="+alamat+"&tlp="+tlp+"&kodekua="+kodekua);
                httpPost.setEntity(new UrlEncodedFormEntity(data));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                try {
                    InputStream is = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    is.close();
                    result = sb.toString();
                } catch (Exception e) {
                    result=e.toString();
                }
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                result = e.toString();
            }
            return null;
        }

        // can use UI thread here
        @Override
        protected void onPostExecute(final Void unused) {
            dialog.dismiss();

            // Only a trimmed reply of exactly "2" counts as success; for example, "2\n" passes.
            // Anything else is shown verbatim, including exception text that was stored in result.
            if(result.trim().equals("2"))
            {
                Toast.makeText(getApplicationContext(),"SUKSES REGISTRASI, SILAKAN LOGIN !", Toast.LENGTH_LONG)
                        .show();
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(i);
            }
            else
            {
                Toast.makeText(getApplicationContext(),result, Toast.LENGTH_SHORT)
                        .show();
            }
        }

        // can use UI thread here
        @Override
        protected void onProgressUpdate(final Void... values) {
        }
    }
    /**
     * Fetches and parses provinces on a worker thread, keeping the built array in menuArrayProv
     * until onPostExecute installs it.
     */
    class getpropinsi extends AsyncTask<Void, Void, Void> {
        String[] menuArrayProv;
        private ProgressDialog dialog = new ProgressDialog(
                RegsiterKUAActivity.this);
        ArrayList<String> return_likes = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                xResult = getRequestJSON(urlJSON_view_prop);
                jObject = new JSONObject(xResult);
                JSONArray jArray = jObject.getJSONArray("provinsi");
                this.menuArrayProv = new String[jArray.length() + 1];
                menuArrayProv[0] = "Pilih Provinsi";
                int indeks = 0;

                for (int i = 0; i < jArray.length(); i++) {
                    kodeprop = jArray.getJSONObject(i).getString("kodeprop").toString();
                    prop = jArray.getJSONObject(i).getString("propinsi").toString();

                    indeks = i + 1;
                    menuArrayProv[indeks] = kodeprop + " | " + prop;

                }
            }catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // menuArrayProv stays null when the request or parsing throws before the array is
            // allocated; in that case the spinner keeps its previous adapter.
            if (menuArrayProv == null) return;
            ArrayAdapter adapter = new ArrayAdapter<String>(getBaseContext(),
                    android.R.layout.simple_spinner_item, menuArrayProv);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinProv.setAdapter(adapter);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    private boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    /**
     * Fetches the full district list on every province change and keeps only the entries whose
     * code starts with kodePropPilih. Any error is stored in err and shown instead of replacing
     * the adapter.
     */
    public class getkab extends AsyncTask<Void, Void, Void> {
        String[] menuArrayKab1;
        int jml=0;
        private ProgressDialog dialog = new ProgressDialog(RegsiterKUAActivity.this);
        String err="";
        ArrayList<String> return_likes = new ArrayList<String>();
        @Override
        protected void onPreExecute() {
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }
        @Override
        protected Void doInBackground(final Void... args) {

            // The placeholder is added first, so it always sits at position 0 and re-selecting it
            // gives the "Pili" sentinel.
            return_likes.add("Pilih Kabupaten");
            try {


                xResultKab = getRequestJSON(urlJSON_view_kab);
                jObject = new JSONObject(xResultKab);
                JSONArray jArray = jObject.getJSONArray("kabupaten");

                for (int i = 0; i < jArray.length(); i++) {
                    kodekab = jArray.getJSONObject(i).getString("kodekab").toString();
                    kab = jArray.getJSONObject(i).getString("kabupaten").toString();
                    // The filter uses the first two characters of each district code. This relies
                    // on the convention that a district code begins with its province code.
                    String kodeprop = kodekab.substring(0, 2);

                    if (kodeprop.equals(kodePropPilih)) {
                        return_likes.add(kodekab + " | " + kab);

                    }
                }

            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                err=e.toString();
            }

            return null;
        }

        // can use UI thread here
        @Override
        protected void onPostExecute(final Void unused) {
            dialog.dismiss();

            // An empty err means the request and parse completed. The list then replaces the
            // district adapter, and the list may contain only the placeholder when nothing
            // matched.
            if(err.equals("")) {
                adapterkab = new ArrayAdapter<String>(getBaseContext(),
                        android.R.layout.simple_spinner_item, return_likes);
                adapterkab.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinKab.setAdapter(adapterkab);
            }
            else
            {
                Toast.makeText(getApplicationContext(),err, Toast.LENGTH_SHORT)
                        .show();
            }

        }
        // can use UI thread here
        @Override
        protected void onProgressUpdate(final Void... values) {

        }
    }
    /**
     * Loads the KUA list for the chosen district. Unlike districts, the filtering happens on the
     * server through the kodekab query parameter.
     */
    public class getkua extends AsyncTask<Void, Void, Void> {
        String[] menuArrayKab1;
        int jml=0;
        private ProgressDialog dialog = new ProgressDialog(
                RegsiterKUAActivity.this);
        String err="";
        ArrayList<String> return_likes = new ArrayList<String>();
        @Override
        protected void onPreExecute() {
            dialog.setMessage("Loading KUA...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }
        @Override
        protected Void doInBackground(final Void... args) {

            return_likes.add("Pilih KUA");
            try {
                // kodeKabPilih is appended to the URL without encoding; it comes from the first
                // four characters of a server-supplied entry.
                xResultKua = getRequestJSON(getString(R.string.url) + "kuamobile.php?kodekab="+ kodeKabPilih);
                jObject = new JSONObject(xResultKua);
                JSONArray jArray = jObject.getJSONArray("kua");

                for (int i = 0; i < jArray.length(); i++) {
                    String kodekua = jArray.getJSONObject(i).getString("kodekua").toString();
                    String kua = jArray.getJSONObject(i).getString("kua").toString();
                    // Entries are stored as "code | name" so that the KUA listener can take the
                    // code back out from the first six characters.
                    return_likes.add(kodekua + " | " + kua);
                    jml++;

                }

            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                err=e.toString();
            }

            return null;
        }

        // can use UI thread here
        @Override
        protected void onPostExecute(final Void unused) {
            dialog.dismiss();

            if(err.equals("")) {
                adapterkua = new ArrayAdapter<String>(getBaseContext(),
                        android.R.layout.simple_spinner_item, return_likes);
                adapterkua.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinKUA.setAdapter(adapterkua);
            }
            else
            {
                Toast.makeText(getApplicationContext(),err, Toast.LENGTH_SHORT)
                        .show();
            }
        }
        // can use UI thread here
        @Override
        protected void onProgressUpdate(final Void... values) {

        }
    }
    /**
     * Every menu item, including the home-as-up arrow enabled in onCreate, closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
