/*
 * Shows an edit form of ten text fields for one KUA, picked by the kodekua extra, and saves it to
 * a server. onCreate wires the views and starts two background tasks: tglSistem posts kodekua to
 * tgl.php and puts the reply into the date field, while getdata reads datainstrumen_new.php and
 * fills the ten fields through the shared aliran strings. The update button runs validasiInput
 * first and only then starts instrumen, which sends all ten values to instrumen8_new.php. When the
 * server replies 1, instrumen moves on to NilaiKuaActivity. Every server path is appended to the
 * base url string resource.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.app.ProgressDialog;
import android.content.Intent;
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
import java.net.URLEncoder;
import java.util.ArrayList;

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

public class NilaiKua8Activity extends AppCompatActivity {
    /**
     * Ten inputs in fixed order: the nth field maps to the aliranN key both when read from the
     * server and when sent back.
     */
    EditText txtaliran1,txtaliran2,txtaliran3,txtaliran4,txtaliran5,txtaliran6,txtaliran7,txtaliran8,txtaliran9,txtaliran10;
    Button btnUpdate;
    EditText txttgl;

    /**
     * Set only from the launching intent; if the extra is absent it stays null and is concatenated
     * into the URLs as the text null.
     */
    String kodekua;
    /**
     * Holds the message of the first failed check from validasiInput, which the button handler
     * shows; it keeps its last value between calls.
     */
    String pesanValidasi="";
/**
 * Written by getdata on its background thread and copied into the fields in its onPostExecute, but
 * only when that task ends with no error and at least one row.
 */
String aliran1="",aliran2="",aliran3="",aliran4="",aliran5="",aliran6="",aliran7="",aliran8="",aliran9="",aliran10="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nilai_kua8);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("ALIRAN KEAGAMAAN");
        Bundle bd =getIntent().getExtras();
        if(bd!= null)
        {
            kodekua= bd.getString("kodekua");
        }
        txttgl=(EditText)findViewById(R.id.txtTglUpdate);
        txtaliran1=(EditText)findViewById(R.id.txtaliran1);
        txtaliran2=(EditText)findViewById(R.id.txtaliran2);
        txtaliran3=(EditText)findViewById(R.id.txtaliran3);
        txtaliran4=(EditText)findViewById(R.id.txtaliran4);
        txtaliran5=(EditText)findViewById(R.id.txtaliran5);
        txtaliran6=(EditText)findViewById(R.id.txtaliran6);
        txtaliran7=(EditText)findViewById(R.id.txtaliran7);
        txtaliran8=(EditText)findViewById(R.id.txtaliran8);
        txtaliran9=(EditText)findViewById(R.id.txtaliran9);
        txtaliran10=(EditText)findViewById(R.id.txtaliran10);

        btnUpdate=(Button)findViewById(R.id.btnNext);

        // Each task shows its own non-cancelable dialog and dismisses only that one, so the screen
        // stays blocked until both have finished.
        new tglSistem().execute();
        new getdata().execute();

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save request is sent only when every field is non-empty; otherwise the first
                // failing field's message is shown and nothing is sent.
                if (validasiInput()){
                    new instrumen().execute();
                }else {
                    Toast.makeText(getApplicationContext(), pesanValidasi, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Checks fields 1 to 10 in order and stops at the first empty one, so with fields 3 and 7
     * empty the message names field 3. Only length is tested, so a field holding just spaces
     * passes.
     */
    public boolean validasiInput(){
        if (txtaliran1.getText().length()==0){
            pesanValidasi = "Aliran Keagamaan 1 Masih Kosong !";
            return false;
        }
        if (txtaliran2.getText().length()==0){
            pesanValidasi = "Aliran Keagamaan 2  Masih Kosong !";
            return false;
        }
        if (txtaliran3.getText().length()==0){
            pesanValidasi = "Aliran Keagamaan 3 Masih Kosong !";
            return false;
        }
        if (txtaliran4.getText().length()==0){
            pesanValidasi = "Aliran Keagamaan 4 Masih Kosong !";
            return false;
        }
        if (txtaliran5.getText().length()==0){
            pesanValidasi = "Aliran Keagamaan 5 Masih Kosong !";
            return false;
        }
        if (txtaliran6.getText().length()==0){
            pesanValidasi = "Aliran Keagamaan 6 Masih Kosong !";
            return false;
        }
        if (txtaliran7.getText().length()==0){
            pesanValidasi = "Aliran Keagamaan 7 Masih Kosong !";
            return false;
        }
        if (txtaliran8.getText().length()==0){
            pesanValidasi = "Aliran Keagamaan 8 Masih Kosong !";
            return false;
        }
        if (txtaliran9.getText().length()==0){
            pesanValidasi = "Aliran Keagamaan 9 Masih Kosong !";
            return false;
        }
        if (txtaliran10.getText().length()==0){
            pesanValidasi = "Aliran Keagamaan 10  Masih Kosong !";
            return false;
        }

        return true;
    }
// membuat back button di layar yang di tutup
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing does not consume the event: the item still goes to the superclass, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the saved values for kodekua; kodekua is put into the query string without URL
     * encoding.
     */
    public class getdata extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        /**
         * Row count of the data array; zero means no record exists yet and triggers the redirect
         * in onPostExecute.
         */
        int jml=0;
        String error = "";
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua8Activity.this);
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... unused) {
            try {
                String link2 = getString(R.string.url)+"datainstrumen_new.php?kodekua="+kodekua;
                JSONParser jParser = new JSONParser();
                JSONObject json = jParser.AmbilJson(link2);

                JSONArray jsonarray = json.getJSONArray("data");
                // jml is set before any key is read. If a later getString throws because a key is
                // missing, error is set and the form is left empty.
                jml=jsonarray.length();
                // Every row overwrites the same ten strings, so with several rows only the last
                // one reaches the form.
                for (int i = 0; i < jsonarray.length(); i++) {
                    aliran1 =  jsonarray.getJSONObject(i).getString("aliran1").toString();
                    aliran2 =  jsonarray.getJSONObject(i).getString("aliran2").toString();
                    aliran3 =  jsonarray.getJSONObject(i).getString("aliran3").toString();
                    aliran4 =  jsonarray.getJSONObject(i).getString("aliran4").toString();
                    aliran5 =  jsonarray.getJSONObject(i).getString("aliran5").toString();
                    aliran6 =  jsonarray.getJSONObject(i).getString("aliran6").toString();
                    aliran7 =  jsonarray.getJSONObject(i).getString("aliran7").toString();
                    aliran8 =  jsonarray.getJSONObject(i).getString("aliran8").toString();
                    aliran9 =  jsonarray.getJSONObject(i).getString("aliran9").toString();
                    aliran10 =  jsonarray.getJSONObject(i).getString("aliran10").toString();

                }

            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                error = e.toString();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            dialog.dismiss();
            // A failed request or parse is shown as it is. Only an empty "data" sends the user to
            // NilaiKua2Activity instead of the form.
            if (!error.equals("")){
                Toast.makeText(getApplicationContext(),error,Toast.LENGTH_LONG).show();
            }else if (jml==0){
                Toast.makeText(getApplicationContext(),"Data KUA  Belum Ada, Silakan Isi Data Kecamatan Terlebih Dahulu !",Toast.LENGTH_LONG).show();
                // kodekua is forwarded so the next screen works on the same KUA; this activity is
                // not finished here.
                Intent in=new Intent(getApplicationContext(),NilaiKua2Activity.class);
                in.putExtra("kodekua",kodekua);
                startActivity(in);
            }else{
                txtaliran1.setText(aliran1);
                txtaliran2.setText(aliran2);
                txtaliran3.setText(aliran3);
                txtaliran4.setText(aliran4);
                txtaliran5.setText(aliran5);
                txtaliran6.setText(aliran6);
                txtaliran7.setText(aliran7);
                txtaliran8.setText(aliran8);
                txtaliran9.setText(aliran9);
                txtaliran10.setText(aliran10);

            }




        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    /**
     * Shared with tglSistem and starts as -, so the date field shows - when the request fails
     * before any reply is read.
     */
    String result="-";
    class tglSistem extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua8Activity.this);
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("kodekua",kodekua));


                HttpClient httpclient = new DefaultHttpClient();
                // kodekua travels here as a form-encoded POST body, unlike getdata, which puts it
                // in the query string.
                HttpPost httppost = new HttpPost(getString(R.string.url)+"tgl.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                try {
                    InputStream is = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // Lines are joined with no separator, so a reply of several lines shows up as
                    // one run of text in the date field.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    is.close();
                    result = sb.toString();
                } catch (Exception e) {
                    // A failure while reading the body puts the exception text into the date field
                    // instead of a date.
                    result = e.toString();
                }
                // Skipped when execute or the entity setup throws, since control jumps to the
                // outer catch; result then stays at -.
                httpclient.getConnectionManager().shutdown();

            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }


            return null;
        }

        protected void onProgressUpdate(Void... values) {
        }

        protected void onPostExecute(Void unused) {
            dialog.dismiss();
            txttgl.setText(result);
        }

    }

    class instrumen extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        String result;
        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua8Activity.this);
            dialog.setMessage("Update Data...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            try {

                // Field text is read on the background thread and URL-encoded as UTF-8, so a b
                // becomes a+b and & becomes %26 and cannot split the query string.
                String aliran1_ = URLEncoder.encode(txtaliran1.getText().toString(), "utf-8");
                String aliran2_ = URLEncoder.encode(txtaliran2.getText().toString(), "utf-8");
                String aliran3_ = URLEncoder.encode(txtaliran3.getText().toString(), "utf-8");
                String aliran4_ = URLEncoder.encode(txtaliran4.getText().toString(), "utf-8");
                String aliran5_ = URLEncoder.encode(txtaliran5.getText().toString(), "utf-8");
                String aliran6_ = URLEncoder.encode(txtaliran6.getText().toString(), "utf-8");
                String aliran7_ = URLEncoder.encode(txtaliran7.getText().toString(), "utf-8");
                String aliran8_ = URLEncoder.encode(txtaliran8.getText().toString(), "utf-8");
                String aliran9_ = URLEncoder.encode(txtaliran9.getText().toString(), "utf-8");
                String aliran10_ = URLEncoder.encode(txtaliran10.getText().toString(), "utf-8");

                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("kodekua",kodekua));


                HttpClient httpclient = new DefaultHttpClient();
                // The ten values go in the query string, while kodekua is sent both there,
                // unencoded, and in the form body.
                HttpPost httppost = new HttpPost(getString(R.string.url)+"instrumen8_new.php?aliran1="+aliran1_+"&aliran2="+aliran2_+"&aliran3="+aliran3_+"&aliran4="+aliran4_+"&aliran5="+aliran5_+"&aliran6="+aliran6_+"&aliran7="+aliran7_+"&aliran8="+aliran8_+"&aliran9="+aliran9_+"&aliran10="+aliran10_+"&kodekua="+kodekua);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                try {
                    InputStream is = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // Each line gets a trailing newline, so a reply of 1 arrives as 1 followed
                        // by a newline; the trim in onPostExecute is what lets it match.
                        sb.append(line + "\n");
                    }
                    is.close();
                    result = sb.toString();
                } catch (Exception e) {
                    result = e.toString();
                }
                httpclient.getConnectionManager().shutdown();

            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                // The exception text becomes the toast shown in onPostExecute, so network failures
                // reach the user as raw messages.
                result = e.toString();
            }


            return null;
        }

        protected void onProgressUpdate(Void... values) {
        }

        protected void onPostExecute(Void unused) {
            dialog.dismiss();
            // Success means the trimmed reply is exactly 1; any other reply, including server
            // error text, is shown as a short toast and the user stays on the form.
            if (result != null && result.trim().equals("1")){
                Toast.makeText(getApplicationContext(),"SUKSES UPDATE DATA",Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(),NilaiKuaActivity.class);
                // kodekua is trimmed before being passed on to NilaiKuaActivity.
                intent.putExtra("kodekua",kodekua.trim());
                startActivity(intent);
            }else{
                Toast.makeText(getApplicationContext(),result,Toast.LENGTH_SHORT).show();
            }
        }

    }
}
