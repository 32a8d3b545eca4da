/*
 * Runs a registration screen that loads provinces from the server, loads the matching regencies
 * when a province is picked, checks the form and posts it to the register script. onCreate builds
 * the script URLs from the url string resource, starts getpropinsi, and wires the button and both
 * spinners. The province listener stores a two-character code and starts getkab, and the regency
 * listener stores a four-character code. Those codes live in kodePropPilih and kodeKabPilih, whose
 * starting values equal the prefixes of the placeholder items, so validasiInput can tell that
 * nothing real was chosen. The AsyncTask subclasses read and write the activity's fields and
 * update the spinners or open LoginActivity from onPostExecute.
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
import java.util.List;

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

public class RegsiterActivity extends AppCompatActivity {
    private Spinner spinProv ;
    private Spinner spinKab ;
    ArrayAdapter<String> adapter = null;
    ArrayAdapter<String> adapterkab = null;
    EditText txtMail, txtAlamat, txtTlp, txtPass, txtCofirm;
    Button btnLogin;
    public String urlRegister;
    private ProgressDialog progressDialog;
    private String urlJSON_view_prop,urlJSON_view_kab;
    private String xResult = "",xResultKab = "";
    /**
     * Shared by every parse, including those running in the background tasks, and overwritten by
     * each one.
     */
    private JSONObject jObject;
    /**
     * Scratch values written on each loop pass while a list is parsed; after a parse they hold the
     * last entry read.
     */
    private String kodeprop,kodekab,prop,kab;
    int jmlKab=0;
    /**
     * "Pi" equals the first two characters of "Pilih Provinsi" and "Pili" the first four of "Pilih
     * Kabupaten", so picking a placeholder item stores the same value as nothing picked at all.
     */
    String kodePropPilih = "Pi",kodeKabPilih="Pili",pesanValidasi = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regsiter);
        //Add for Back Menu
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The script name is appended to the url resource with no separator added between them.
        urlJSON_view_prop  = getString(R.string.url) + "propinsi.php";
        urlJSON_view_kab  = getString(R.string.url) + "kabupaten.php";
        urlRegister  = getString(R.string.url) + "catatregister.php";
        btnLogin = (Button) findViewById(R.id.btnRegistrasi);
        spinProv = (Spinner) findViewById(R.id.spinProv);
        spinKab = (Spinner) findViewById(R.id.SpinKab);
        txtMail= (EditText) findViewById(R.id.txtKodekab);
        txtAlamat= (EditText) findViewById(R.id.txtAlamat);
        txtTlp= (EditText) findViewById(R.id.txtTlp);
        txtPass= (EditText) findViewById(R.id.txtPass);
        txtCofirm= (EditText) findViewById(R.id.txtKonfirm);

        try {
            // The catch only sees errors raised while starting the task; failures inside the
            // background work are handled there.
            new RegsiterActivity.getpropinsi().execute();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(RegsiterActivity.this,e.toString(),Toast.LENGTH_LONG).show();
        }
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On failure validasiInput has already put the reason in pesanValidasi, which is
                // what the toast below shows.
                if (validasiInput()) {
                    try {
                        new RegsiterActivity.register().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(), pesanValidasi, Toast.LENGTH_SHORT).show();
                }
            }
        });

        spinProv.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
                        String selKodeProv = spinProv.getSelectedItem().toString();
                        // Keeps the code in front of the " | " separator, for example "35 | Name"
                        // gives "35"; the placeholder gives "Pi".
                        kodePropPilih = selKodeProv.substring(0,2);
                        try {
                            // Runs on every selection, the placeholder included; getkab then makes
                            // no request and offers only the placeholder item.
                            new RegsiterActivity.getkab().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
                        }

                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                        // Do nothing.
                    }
                });

        spinKab.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
                        String selKodeKab = spinKab.getSelectedItem().toString();
                        // For example "3501 | Name" gives "3501", and "Pilih Kabupaten" gives
                        // "Pili", the value validasiInput rejects.
                        kodeKabPilih = selKodeKab.substring(0,4);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                        // Do nothing.
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, the home-as-up arrow included, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a GET on the calling thread and reads the body with request. A body that is "1" after
     * trimming is shown as is; any other body shows the success message and opens LoginActivity.
     */
    public  void  getRequestRegister(String url){
        HttpClient client = new DefaultHttpClient();
        HttpGet request = new HttpGet(url);
        try {
            HttpResponse response = client.execute(request);
            String hasil = request(response);
            if(!hasil.trim().equals("1")){
                Toast.makeText(this,"SUKSES REGISTRASI, SILAKAN LOGIN !", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }else {
                Toast.makeText(RegsiterActivity.this, hasil, Toast.LENGTH_SHORT).show();
            }
            // Sets urlRegister back to the base script URL.
            urlRegister  = getString(R.string.url) + "catatregister.php";

        } catch (Exception ex) {
           Toast.makeText(this,"Gagal",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reads the whole body line by line, adding a newline after each line, so callers trim before
     * comparing; any read error returns the text "Error".
     */
    public static String request(HttpResponse response){
        String result = "";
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
     * Checks run in order and the first failure sets pesanValidasi and returns false.
     */
    public boolean validasiInput(){
        // Runs before the emptiness check, so an empty email already fails here with "Email
        // Invalid !".
        if (!isValidEmail(txtMail.getText().toString().trim())) {
            pesanValidasi = "Email Invalid !";
            return false;
        }

        if(txtMail.getText().length()==0){
            pesanValidasi = "Email masih kosong !";
            return false;
        }
        if(txtAlamat.getText().length()==0){
            pesanValidasi = "Alamat masih kosong !";
            return false;
        }
        if(txtTlp.getText().length()==0){
            pesanValidasi = "Telepon masih kosong !";
            return false;
        }
        if(txtPass.getText().length()==0){
            pesanValidasi = "Password masih kosong !";
            return false;
        }
        // Counts raw characters, spaces included, while the match below compares trimmed text, so
        // "password " and "password" count as equal.
        if(txtPass.getText().length()<8){
            pesanValidasi = "Password minimal 8 Karakter!";
            return false;
        }
        if(txtCofirm.getText().length()==0){
            pesanValidasi = "Password Confirmation masih kosong !";
            return false;
        }
        if(!txtCofirm.getText().toString().trim().equals(txtPass.getText().toString().trim())){
            pesanValidasi = "Password dan Konfirmasi Password tidak sama !";
            return false;
        }
        // Still equal to the sentinel when no province or only the placeholder has been picked.
        if(kodePropPilih.trim().equals("Pi")){
            pesanValidasi = "Provinsi belum dipilih !";
            return false;
        }
        if(kodeKabPilih.trim().equals("Pili")){
            pesanValidasi = "Kabupaten belum dipilih !";
            return false;
        }

        return true;
    }

    /**
     * Runs on the calling thread, which is the background thread of the tasks here. The toast is
     * posted with runOnUiThread because a toast must be shown from the UI thread. On failure it
     * returns an empty string, which makes the JSONObject constructor in the callers throw.
     */
    public String getRequestJSON(String url){
        HttpClient client = new DefaultHttpClient();
        HttpGet request = new HttpGet(url);
        try {
            HttpResponse response = client.execute(request);
            return requestJSON(response);
        } catch (Exception ex) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(RegsiterActivity.this,"Gagal Koneksi ke Server "+"",Toast.LENGTH_LONG).show();
                }
            });
        }
        return "";
    }

    /**
     * Same reading as request: a newline after every line, and "Error" on any read failure.
     */
    public static String requestJSON(HttpResponse response){
        String result = "";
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
     * Expects xResult to hold an object with a "provinsi" array. Slot 0 holds the placeholder, so
     * three provinces give four items: the placeholder and then each "kodeprop | propinsi".
     */
    private void parse_view_prop() throws Exception
    {
        jObject = new JSONObject(xResult);
        JSONArray jArray = jObject.getJSONArray("provinsi");

        String[] return_likes = new String[(jArray.length())+1];
        return_likes[0] = "Pilih Provinsi";


        for (int i = 0; i < jArray.length(); i++)
        {
            kodeprop = jArray.getJSONObject(i).getString("kodeprop").toString();
            prop = jArray.getJSONObject(i).getString("propinsi").toString();

            int index = i+1;
            return_likes[index] = kodeprop + " | " + prop;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegsiterActivity.this, android.R.layout.simple_spinner_item, return_likes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinProv.setAdapter(adapter);
    }

    /**
     * Makes two passes over xResultKab: the first counts regencies whose code starts with
     * kodePropPilih, the second fills an array of exactly that size plus one. For example five
     * regencies with two matching give an array of three, the placeholder first.
     */
    private void parse_view_kab() throws Exception
    {
        jObject = new JSONObject(xResultKab);
        JSONArray jArray = jObject.getJSONArray("kabupaten");
        int jmlKabProp = 0;
        for (int i = 0; i < jArray.length(); i++)
        {
            kodekab = jArray.getJSONObject(i).getString("kodekab").toString();
            kab = jArray.getJSONObject(i).getString("kabupaten").toString();
            // Throws if a regency code is shorter than two characters.
            String kodeProvBaca = kodekab.substring(0,2);
            if (kodeProvBaca.equals(kodePropPilih)){
                jmlKabProp++;
            }
        }
        // Parses the same text again so the fill pass starts from a fresh array.
        jObject = new JSONObject(xResultKab);
        JSONArray jArrayKab = jObject.getJSONArray("kabupaten");
        String[] return_likes = new String[(jmlKabProp)+1];
        return_likes[0] = "Pilih Kabupaten";
        int index = 1;
        for (int i = 0; i < jArrayKab.length(); i++)
        {
            kodekab = jArrayKab.getJSONObject(i).getString("kodekab").toString();
            kab = jArrayKab.getJSONObject(i).getString("kabupaten").toString();
            String kodeProvBaca = kodekab.substring(0,2);
            if (kodeProvBaca.equals(kodePropPilih)){
                // index starts at 1 and grows only on a match, so it never passes the count from
                // the first pass.
                return_likes[index] = kodekab + " | " + kab;
                index++;
            }
        }

        adapter = new ArrayAdapter<String>(RegsiterActivity.this, android.R.layout.simple_spinner_item, return_likes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinKab.setAdapter(adapter);
    }

    private boolean isValidEmail(String email) {
        // Uses the platform's email address pattern and needs the whole string to match.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Posts the form and leaves the server's reply, or an exception text, in result for
     * onPostExecute.
     */
    class register extends AsyncTask<Void, Void, Void> {
        String result;
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(RegsiterActivity.this);
            dialog.setMessage("Registrasi...");
            dialog.setIndeterminate(true);
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... val) {
            try {
                // Reads the form fields from this background thread and encodes them for the query
                // string.
                String email = URLEncoder.encode(txtMail.getText().toString(),"utf-8");
                String alamat = URLEncoder.encode(txtAlamat.getText().toString(),"utf-8");
                String pass = txtPass.getText().toString();
                String tlp = URLEncoder.encode(txtTlp.getText().toString(),"utf-8");
                String kodekab = URLEncoder.encode(kodeKabPilih,"utf-8");


                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // kodekab goes in the body after already being URL-encoded above, and the form
                // entity encodes it again.
                nameValuePairs.add(new BasicNameValuePair("kodekab", kodekab));
                nameValuePairs.add(new BasicNameValuePair("pass", pass));
                //http client siap dieksekusi
                HttpClient httpClient = new DefaultHttpClient();
                // Email, address, phone and kodekab are sent in the query string, which is why
                // they are URL-encoded by hand above. kodekab and the password also go in the form
                // body, which encodes them itself.
                HttpPost httpPost = new HttpPost(urlRegister + "?email=" + email+ "&alamat=" + alamat+ "&tlp=" + tlp+ "&kodekab=" + kodekab);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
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

                    // On success result holds the full body, with a newline after each line.
                    return null;

                } catch (Exception e) {
                    // A read error puts the exception text in result, which onPostExecute shows.
                    result = e.toString();
                }

            } catch (Exception e) {
                // A connection or encoding failure stores the exception text, which onPostExecute
                // then shows.
                Log.e("log_tag", "Error in http connection " + e.toString());
                result = e.toString();
            }

            return null;
        }

        //Sedang proses
        protected void onProgressUpdate(Void... values) {
        }

        //Setelah registrasi selesai, tampilkan hasilnya
        protected void onPostExecute(Void v) {
            dialog.dismiss();
            // Only a body that is exactly "2" after trimming goes to the login screen. Any other
            // body, such as "1" or an error text, is shown. The trim is needed because the body is
            // read with a newline after every line.
            if(result.trim().equals("2")){
                Toast.makeText(getApplicationContext(),"SUKSES REGISTRASI, SILAKAN LOGIN !",Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
            }else {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Loads the regency list and rebuilds the regency spinner from it.
     */
    public class getkab extends AsyncTask<Void, Void, Void> {
        String[] menuArrayKab;
        private ProgressDialog dialog;
        /**
         * jml and menuArrayKab are not read or written by this task's methods.
         */
        int jml = 0;

        ArrayList<String> return_likes = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(RegsiterActivity.this);
            dialog.setMessage("Loading Kabupaten...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Added first in every case, so the spinner gets at least the placeholder even when
            // the request or parse fails.
            return_likes.add("Pilih Kabupaten");
            // With the placeholder province chosen no request is made.
            if (!kodePropPilih.equals("Pi")){
                try {

                    // Downloads every regency and filters here on the client, not on the server.
                    xResultKab = getRequestJSON(urlJSON_view_kab);
                    jObject = new JSONObject(xResultKab);
                    JSONArray jArray = jObject.getJSONArray("kabupaten");

                    for (int i = 0; i < jArray.length(); i++)
                    {
                        kodekab = jArray.getJSONObject(i).getString("kodekab").toString();
                        kab = jArray.getJSONObject(i).getString("kabupaten").toString();
                        String kodeProvBaca = kodekab.substring(0,2);
                        // Keeps a regency when the first two characters of its code equal the
                        // chosen province code, for example "3501" under "35".
                        if (kodeProvBaca.equals(kodePropPilih)){
                            return_likes.add(kodekab + " | " + kab);
                        }
                    }
                } catch (Exception e) {
                    Log.e("log_tag", "Error in http connection " + e.toString());
                    final String message = e.toString();
                    // The exception text is copied to a final local so the Runnable can show it on
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(RegsiterActivity.this.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
            return null;
        }

        //Sedang proses
        protected void onProgressUpdate(Void... values) {
        }

        //Setelah data siap ditampilkan di Spinner
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            //set upadapter ke spinner
            adapterkab = adapterkab = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, return_likes);
            adapterkab.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinKab.setAdapter(adapterkab);
        }

    }

    /**
     * Loads the province list; the background step fills menuArrayProv and onPostExecute gives it
     * to the province spinner.
     */
    class getpropinsi extends AsyncTask<Void, Void, Void> {
        String[] menuArrayProv;
        private ProgressDialog dialog;

        ArrayList<String> return_likes = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(RegsiterActivity.this);
            dialog.setMessage("Loading Provinsi...");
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
                // One slot more than the array length, to hold the placeholder at index 0.
                menuArrayProv = new String[(jArray.length()) + 1];
                menuArrayProv[0] = "Pilih Provinsi";
                for (int i = 0; i < jArray.length(); i++) {
                    kodeprop = jArray.getJSONObject(i).getString("kodeprop").toString();
                    prop = jArray.getJSONObject(i).getString("propinsi").toString();
                    menuArrayProv[i + 1] = kodeprop + " | " + prop;
                }
            } catch (Exception e) {
                // Errors are only logged; if the request or parse fails before the array is made,
                // menuArrayProv stays null.
                Log.e("log_tag", "Error in http connection " + e.toString());
            }
            return null;
        }

        //Sedang proses
        protected void onProgressUpdate(Void... values) {
        }

        //Setelah data siap ditampilkan di Spinner
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // With no array the spinner keeps its current contents and no province can be picked.
            if (menuArrayProv == null) return;
            //set upadapter ke spinner
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, menuArrayProv);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinProv.setAdapter(adapter);
        }

    }



}
