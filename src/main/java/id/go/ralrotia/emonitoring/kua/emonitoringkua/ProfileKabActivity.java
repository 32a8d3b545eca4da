/*
 * Shows and edits a regency or city office profile. onCreate reads the code and name from the
 * launching intent, starts getkab to fetch the address, phone, fax, email and registration date,
 * and wires up the buttons. The update button runs validasiInput and, when it passes, updateKUA
 * posts the four editable fields with kodekab and shows a message based on the server's reply.
 * Unlike the KUA profile screen, no location is read here and a successful update stays on this
 * screen.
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileKabActivity extends AppCompatActivity {


    /**
     * Holds the message for the first failed check in validasiInput; the update click shows it.
     */
    String pesanValidasi;
    AutoCompleteTextView txtkode,txtnama;
    Button btnUpdate,btnPassword;

    /**
     * txttgl is bound to the view with id txtTMT and displays the registration date.
     */
    EditText txtalamat,txtTlp,txtfax,txtemail,txttgl;
    String kodekab = "";
    String namakab = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_kab);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("PROFILE KAB/KOTA");

        //Mendapatkan Objek Bundle
        Bundle extras = getIntent().getExtras();

        //Mendapatkan Data Dari Bundle
        if (extras != null){
            // Bundle.getString returns null for a missing key, and string concatenation would then
            // put "null" into the request URLs in place of the code.
            kodekab = extras.getString("kodekab");
            namakab = extras.getString("namakab");

        }

        // The code and name views are bound to the ids txtKodeKUA and txtKab.
        txtkode = (AutoCompleteTextView) findViewById(R.id.txtKodeKUA);
        txtnama = (AutoCompleteTextView) findViewById(R.id.txtKab);
        txtalamat = (EditText) findViewById(R.id.txtalamat);
        txtTlp = (EditText) findViewById(R.id.txttlp);
        txtfax = (EditText) findViewById(R.id.txtfax);
        txtemail = (EditText) findViewById(R.id.txtemail);
        txttgl = (EditText) findViewById(R.id.txtTMT);

        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        btnPassword = (Button) findViewById(R.id.btnPass);

        txtkode.setText(kodekab);
        txtnama.setText(namakab);

        new getkab().execute();

        btnPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),GantiPasswordActivity.class);
                i.putExtra("kodekua",kodekab);
                i.putExtra("namakua",namakab);
                // The code and name are passed under the keys "kodekua" and "namakua", with kode
                // "1" where the KUA profile screen sends "0".
                i.putExtra("kode","1");
                startActivity(i);
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Boolean hasil = validasiInput();
                if(hasil.booleanValue() )
                {
                    new updateKUA().execute();
                }else{
                    Toast.makeText(getApplicationContext(),pesanValidasi,Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: phone, email, fax and address must be
     * non-empty, and then the trimmed email must match the standard address pattern. Example: a
     * filled email with an empty fax reports "Fax Masih Kosong !", because the fax check comes
     * before the format check.
     */
    public boolean validasiInput()
    {



        String email = txtemail.getText().toString().trim();

        if (txtTlp.getText().length() == 0){
            pesanValidasi = "Telepon Kantor Masih Kosong !";
            return false;
        }
        else if (txtemail.getText().length() == 0){
            pesanValidasi = "eMail Masih Kosong !";
            return false;
        }
        else if (txtfax.getText().length() == 0){
            pesanValidasi = "Fax Masih Kosong !";
            return false;
        }
        else if (txtalamat.getText().length() == 0){
            pesanValidasi = "alamat Masih Kosong !";
            return false;
        }
        else if (!isValidEmail(email)){
            pesanValidasi = "Format Email Invalid !";
            return false;
        }

        return true;
    }

    private boolean isValidEmail(String email) {

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Any menu item, including the up arrow, closes the screen.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fetches the regency profile with one request keyed by kodekab and fills the form in
     * onPostExecute, which also runs after a failed request.
     */
    public class getkab extends AsyncTask<Void, Void, Void> {



        String alamat,email,tlp,fax,kepala,tmt,kab,prop,tglreg;
        String[] menuArrayKab1;
        int jml=0;
        private ProgressDialog dialog;
        ArrayList<String> return_likes = new ArrayList <String>();
        @Override
        protected void onPreExecute() {
            prop = "";

            dialog = new ProgressDialog(ProfileKabActivity.this);
            dialog.setMessage("Loading...");

            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            try
            {

                String url17 = getString(R.string.url) + "kabdata1.php?kodekab=" + kodekab;
                JSONParser jParser17 = new JSONParser();
                JSONObject json17 = jParser17.AmbilJson(url17);

                JSONArray lkb = json17.getJSONArray("kab");


                // Each pass overwrites the fields, so the last array entry wins; an empty array
                // leaves them null.
                for(int i = 0; i < lkb.length(); i++){
                    alamat = lkb.getJSONObject(i).getString("alamat").toString();
                    email = lkb.getJSONObject(i).getString("email").toString();
                    tlp = lkb.getJSONObject(i).getString("tlp").toString();
                    fax = lkb.getJSONObject(i).getString("fax").toString();

                    tglreg = lkb.getJSONObject(i).getString("tglregistrasi").toString();
                }


            }
            catch (Exception e) {
                // On error the message is shown as a toast on the UI thread, and onPostExecute
                // still runs with whatever fields were read.
                Log.e("log_tag", "Error in http connection " + e.toString());
                // Toasts can only be shown from the UI thread
                final String message = e.toString();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                });


            }


            return null;
        }

        protected void onPostExecute(Void args){

            dialog.dismiss();
            txtalamat.setText(alamat);
            txtTlp.setText(tlp);
            txtfax.setText(fax);
            txtemail.setText(email);
            txttgl.setText(tglreg);

        }

    }
    /**
     * Posts the edited address, phone, fax and email, each URL-encoded into the query string, with
     * kodekab in both the query string and the form body.
     */
    class updateKUA extends AsyncTask<Void, Void, Void> {
        String result;



        private ProgressDialog dialog;
        @Override
        protected void onPreExecute()
        {

            dialog = new ProgressDialog(ProfileKabActivity.this);
            dialog.setMessage("Update Data...");

            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();

        }
        @Override
        protected Void doInBackground(Void... arg0) {

            try {

                String eml = URLEncoder.encode(txtemail.getText().toString(),"utf-8");
                String alt = URLEncoder.encode(txtalamat.getText().toString(),"utf-8");
                String fx = URLEncoder.encode(txtfax.getText().toString(),"utf-8");
                String tl = URLEncoder.encode(txtTlp.getText().toString(),"utf-8");


                List<NameValuePair> objNameValuePairs = new ArrayList<NameValuePair>(1);
                objNameValuePairs.add(new BasicNameValuePair("kodekab",kodekab));

                HttpClient objHttpClient = new DefaultHttpClient();
                HttpPost objHPost = new HttpPost(getString(R.string.url) + "updateprofile.php?"
                                + "email=" + eml +
                                "&alamat=" + alt +
                                "&tlp=" + tl +
                                "&fax=" + fx +
                                "&kodekab=" + kodekab

                );
                objHPost.setEntity(new UrlEncodedFormEntity(objNameValuePairs));

                HttpResponse objHttpResponse = objHttpClient.execute(objHPost);
                HttpEntity objHttpEntity = objHttpResponse.getEntity();
                try {
                    InputStream in = objHttpEntity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // A "\n" is appended after each line; the trim in onPostExecute lets "2\n"
                    // match "2".
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    in.close();


                    result = sb.toString();

                }
                catch(Exception e)
                {
                    result = e.toString();
                }
                objHttpClient.getConnectionManager().shutdown();

            } catch (Exception e) {

                Log.e("log_tag", "Error in http connection " + e.toString());
                result = e.toString();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void args)
        {

            dialog.dismiss();
            // "2" means success, "1" shows the not-found message, and anything else, including
            // exception text, is shown as it is; unlike the KUA screen, success does not leave
            // this screen.
            if(result.trim().equals("2"))
            {
                Toast.makeText(getApplicationContext(), "SUKSES UPDATE DATA!", Toast.LENGTH_LONG).show();

            }
            else if (result.trim().equals("1")){
                Toast.makeText(getApplicationContext(), "DATA KUA TIDAK DITEMUKAN!", Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(getApplicationContext(), result,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }}}
