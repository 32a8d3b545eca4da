/*
 * Loads, shows and saves one record of facility counts and three two-choice utilities
 * (electricity, telephone, water) for the KUA whose kodekua arrives as an intent extra. On create,
 * two background tasks start. tglSistem posts kodekua to tgl.php and writes the raw reply into the
 * date field. getdata reads datainstrumen_new.php and fills the eight count fields and three radio
 * groups, or sends the user to NilaiKua2Activity when no row exists. The update button runs
 * validasiInput first, which also stores the chosen buttons in radioC1 to radioC3; only then does
 * instrumen read those buttons, send everything to instrumen4_new.php and move on to
 * NilaiKuaActivity when the reply is "1".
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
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

/**
 * The AsyncTask subclasses are inner classes, so they read and write this activity's views and
 * string fields directly instead of passing values through task parameters.
 */
public class NilaiKua4Activity extends AppCompatActivity {
    /**
     * txttgl only displays the server date from tglSistem; the other eight fields are the counts
     * that instrumen sends and getdata pre-fills.
     */
    EditText txttgl,txtKomputer,txtPrinter,txtLaptop,txtModem,txtMeja,txtKursi,txtMebel,txtLemari;
    Button btnUpdate;
    /**
     * Keys every request made by this screen; it stays empty when the starting intent carries no
     * extras.
     */
    String kodekua="";
    /**
     * Holds the message for the first check that failed in validasiInput, shown as a toast by the
     * update button.
     */
    String  pesanValidasi="";
    /**
     * Written on getdata's background thread and read in its onPostExecute; listrik, telepon and
     * air hold the server codes "1" or "2" for the three radio groups.
     */
    String komputer="",printer="",laptop="",modem="",meja="",kursi="",mebel="",lemari="",listrik="",telepon="",air="";
    private RadioGroup radioGropC1,radioGropC2,radioGropC3;
    /**
     * Set only by a successful validasiInput, which always runs before instrumen reads their
     * labels.
     */
    private RadioButton radioC1,radioC2,radioC3;

    TextView txtview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nilai_kua4);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Sarana Prasarana");
        // getExtras returns null when the intent has no extras, so kodekua keeps its empty
        // default.
        Bundle b = getIntent().getExtras();
        if(b!=null) {
            kodekua = b.getString("kodekua");
        }

        txttgl=(EditText)findViewById(R.id.txtTglUpdate);

        txtKomputer=(EditText)findViewById(R.id.txtKomputer);
        txtPrinter=(EditText)findViewById(R.id.txtPrinter);
        txtLaptop=(EditText)findViewById(R.id.txtLaptop);
        txtModem=(EditText)findViewById(R.id.txtModem);
        txtMeja=(EditText)findViewById(R.id.txtMeja);
        txtKursi=(EditText)findViewById(R.id.txtKursi);
        txtMebel=(EditText)findViewById(R.id.txtMebelair);
        txtLemari=(EditText)findViewById(R.id.txtLemariArsip);
        radioGropC1=(RadioGroup)findViewById(R.id.radio1);
        radioGropC2=(RadioGroup)findViewById(R.id.radio2);
        radioGropC3=(RadioGroup)findViewById(R.id.radio3);





        btnUpdate=(Button)findViewById(R.id.btnNext);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation must succeed first, because it is what assigns radioC1 to radioC3,
                // which instrumen reads.
                if ((validasiInput())==true){
                    new instrumen().execute();
                }else{
                    Toast.makeText(getApplicationContext(), pesanValidasi, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Both loads start together, and each shows its own non-cancelable dialog until its result
        // is applied.
        new tglSistem().execute();
        new getdata().execute();
    }
    // Fungsi untuk validasi Inputan Kosong
    public boolean validasiInput(){
        // getCheckedRadioButtonId gives -1 when nothing in the group is selected, which the last
        // three checks test for.
        int rdoCekC1=radioGropC1.getCheckedRadioButtonId();
        int rdoCekC2=radioGropC2.getCheckedRadioButtonId();
        int rdoCekC3=radioGropC3.getCheckedRadioButtonId();
        // Checks run in a fixed order, and only the first empty field is reported. Only emptiness
        // is tested, so any non-empty text is accepted as a count.
        if (txtKomputer.getText().length()==0){
            pesanValidasi="Jumlah Komputer Masih Kosong !";return false;
        }else if(txtPrinter.getText().length()==0){
            pesanValidasi="Jumlah Printer Masih Kosong !";return false;
        }else if(txtLaptop.getText().length()==0){
            pesanValidasi="Jumlah Laptop masih kosong !";return false;
        }else if(txtModem.getText().length()==0){
            pesanValidasi=" Jumlah Modem Masih Kosong !";return false;
        }else if(txtMeja.getText().length()==0){
            pesanValidasi=" Jumlah Meja Masih kosong!";return false;
        }else if(txtKursi.getText().length()==0){
            pesanValidasi=" Jumlah Kursi Masih kosong!";return false;
        }else if(txtMebel.getText().length()==0){
            pesanValidasi=" Jumlah Mebelair Masih kosong!";return false;
        }else if(txtLemari.getText().length()==0){
            pesanValidasi=" Jumlah Lemari Arsip Masih kosong!";return false;
        }else if (rdoCekC1==-1){
            pesanValidasi="Listrik Belum DIpilih";return false;
        }else if (rdoCekC2==-1){
            pesanValidasi="Telepon Belum DIpilih";return false;
        }else if (rdoCekC3==-1){
            pesanValidasi="Air Belum DIpilih";return false;
        }else{
            // The checked ids resolve to the selected buttons, whose labels instrumen later maps
            // to the codes 1 or 2.
            radioC1=(RadioButton)findViewById(rdoCekC1);
            radioC2=(RadioButton)findViewById(rdoCekC2);
            radioC3=(RadioButton)findViewById(rdoCekC3);

            return true;
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow closes this screen and returns to the one below it.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Fetches the stored record for kodekua and applies it to the form, or redirects when none
     * exists.
     */
    public class getdata extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        /**
         * jml counts the returned rows and error holds any exception text; onPostExecute chooses
         * its branch from these two values.
         */
        int jml=0;
        String error="";
        @Override
        protected void onPreExecute()
        {
            dialog = new ProgressDialog(NilaiKua4Activity.this);
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();

        }
        @Override
        protected Void doInBackground(Void... params) {
            try{
                // kodekua is appended to the query string without URL encoding.
                String myUrl = getString(R.string.url)+"datainstrumen_new.php?kodekua="+kodekua;
                JSONParser jParser = new JSONParser();

                // get JSON data from URL
                JSONObject json = jParser.AmbilJson(myUrl);
                // A reply without a "data" array throws here, and the catch below turns that into
                // an error message.
                JSONArray hasil = json.getJSONArray("data");

                // jml stays 0 when the array is empty, which takes the redirect in onPostExecute.
                // Any exception sets error, which is shown instead.
                jml=hasil.length();
                // Each row overwrites the same fields, so only the last row's values reach the
                // form; with two rows, the values of row index 1 are shown.
                for (int i = 0; i < hasil.length(); i++) {

                    // A missing key throws JSONException, which sets error; any fields already
                    // assigned are then not shown, because the error branch runs instead.
                    komputer = hasil.getJSONObject(i).getString("komputer").toString();
                    printer = hasil.getJSONObject(i).getString("printer").toString();
                    laptop = hasil.getJSONObject(i).getString("laptop").toString();
                    modem = hasil.getJSONObject(i).getString("modem").toString();
                    meja = hasil.getJSONObject(i).getString("meja").toString();
                    kursi = hasil.getJSONObject(i).getString("kursi").toString();
                    mebel = hasil.getJSONObject(i).getString("mebel").toString() ;
                    lemari = hasil.getJSONObject(i).getString("lemari").toString();
                    listrik= hasil.getJSONObject(i).getString("listrik").toString();
                    telepon= hasil.getJSONObject(i).getString("telepon").toString() ;
                    air = hasil.getJSONObject(i).getString("air").toString();


                }
            }catch(Exception e){
                Log.e("log_tag", "Error in http connection "+e.toString());
                error=e.toString();
            }
            return null;
        }
        protected void onProgressUpdate(Void... values) {}
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // A failed load is shown as it is. No stored row means the earlier step has no data
            // yet: the user is sent to NilaiKua2Activity with the same kodekua.
            if (!error.equals("")){
                Toast.makeText(getApplicationContext(),error,Toast.LENGTH_LONG).show();
            }else if (jml==0){
                Toast.makeText(getApplicationContext(),"Data KUA  Belum Ada, Silakan Isi Data Kecamatan Terlebih Dahulu !",Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(),NilaiKua2Activity.class);
                intent.putExtra("kodekua",kodekua);
                startActivity(intent);
            }else{
                txtKomputer.setText(komputer);
                txtPrinter.setText(printer);
                txtLaptop.setText(laptop);
                txtModem.setText(modem);
                txtMeja.setText(meja);
                txtKursi.setText(kursi);
                txtMebel.setText(mebel);
                txtLemari.setText(lemari);

                // Code "1" checks the group's first button and "2" its second. Any other value
                // leaves the group unchecked, so validasiInput will ask the user to choose.
                if(listrik.trim().equals("1")){
                    ((RadioButton)findViewById(R.id.radio1_1)).setChecked(true);
                }else if(listrik.trim().equals("2")){
                    ((RadioButton)findViewById(R.id.radio1_2)).setChecked(true);
                }

                if(telepon.trim().equals("1")){
                    ((RadioButton)findViewById(R.id.radio2_1)).setChecked(true);
                }else if(telepon.trim().equals("2")){
                    ((RadioButton)findViewById(R.id.radio2_2)).setChecked(true);
                }

                if(air.trim().equals("1")){
                    ((RadioButton)findViewById(R.id.radio3_1)).setChecked(true);
                }else if(air.trim().equals("2")){
                    ((RadioButton)findViewById(R.id.radio3_2)).setChecked(true);
                }

            }
        }
    }

    // Mendapatkan Tanggal Sistem
    class tglSistem extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        /**
         * Starts as "-", so the date field shows "-" if the request fails before the body is read.
         * If reading the body fails, the exception text is shown instead.
         */
        String result = "-";

        @Override
        protected void onPreExecute()
        {
            dialog = new ProgressDialog(NilaiKua4Activity.this);
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try{
                // kodekua is sent as a form-encoded POST body rather than in the URL.
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("kodekua", kodekua));
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(getString(R.string.url)+"tgl.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                try{
                    InputStream is = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // Lines are joined with no separator, so a multi-line reply appears as one
                    // string in the date field.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    is.close();
                    result = sb.toString();
                }
                catch(Exception e){
                    result=e.toString();
                }
                // Releases the client's connections once the body has been read.
                httpclient.getConnectionManager().shutdown();
            }catch(Exception e){
                Log.e("log_tag", "Error in http connection "+e.toString());
            }
            return null;
        }
        protected void onProgressUpdate(Void... values) {}
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            txttgl.setText(this.result);
        }
    }

    class instrumen extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        /**
         * Stays null until the request or a catch assigns it; onPostExecute checks for null before
         * comparing.
         */
        String result;
        @Override
        protected void onPreExecute()
        {
            dialog = new ProgressDialog(NilaiKua4Activity.this);
            dialog.setMessage("Update Data...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try{
                // Each count is URL-encoded because it goes into the query string. For example, "1
                // 2" becomes "1+2".
                String komputer1= URLEncoder.encode(txtKomputer.getText().toString(), "utf-8");
                String printer1=URLEncoder.encode(txtPrinter.getText().toString(), "utf-8");
                String laptop1=URLEncoder.encode(txtLaptop.getText().toString(), "utf-8");
                String modem1=URLEncoder.encode(txtModem.getText().toString(), "utf-8");
                String meja1=URLEncoder.encode(txtMeja.getText().toString(), "utf-8");
                String kursi1=URLEncoder.encode(txtKursi.getText().toString(), "utf-8");
                String mebel1=URLEncoder.encode(txtMebel.getText().toString(), "utf-8");
                String lemari1=URLEncoder.encode(txtLemari.getText().toString(), "utf-8");

                String listrik1;  String telepon1;String air1;
                // A label whose first character is "A" is sent as 1, and any other label as 2.
                // This mirrors the 1/2 mapping used when the form is filled. An empty label makes
                // substring throw. The outer catch then logs the error and puts its text in
                // result, so the success branch is not taken.
                if(radioC1.getText().toString().trim().substring(0,1).equals("A")){
                    listrik1= URLEncoder.encode("1", "utf-8");
                }else {
                    listrik1 = URLEncoder.encode("2", "utf-8");
                }
                if(radioC2.getText().toString().trim().substring(0,1).equals("A")){
                    telepon1=URLEncoder.encode("1", "utf-8");
                }else {
                    telepon1 = URLEncoder.encode("2", "utf-8");
                }
                if(radioC3.getText().toString().trim().substring(0,1).equals("A")){
                    air1=URLEncoder.encode("1", "utf-8");
                }else {
                    air1 = URLEncoder.encode("2", "utf-8");
                }


                // kodekua travels twice: in this form body and again unencoded at the end of the
                // query string.
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("kodekua", kodekua));
                HttpClient httpclient = new DefaultHttpClient();
                // All eleven values are passed as query parameters on a POST, in the order the
                // server script receives them.
                HttpPost httppost = new HttpPost(getString(R.string.url)+"instrumen4_new.php?komputer="+komputer1+"&printer="+printer1+"&laptop="+laptop1+"&modem="+modem1+"&meja="+meja1+"&kursi="+kursi1+"&mebel="+mebel1+"&lemari="+lemari1+"&listrik="+listrik1+"&telepon="+telepon1+"&air="+air1+"&kodekua="+kodekua);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                try{
                    InputStream is = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // A newline follows every line, so a reply of "1" arrives as "1\n" and
                        // needs the trim in onPostExecute.
                        sb.append(line + "\n");
                    }
                    is.close();
                    result = sb.toString();
                }
                catch(Exception e){
                    result=e.toString();
                }
                httpclient.getConnectionManager().shutdown();
            }catch(Exception e){
                Log.e("log_tag", "Error in http connection "+e.toString());
                // The exception text replaces any reply, so the user sees it in a toast instead of
                // the success message.
                result=e.toString();
            }
            return null;
        }
        protected void onProgressUpdate(Void... values) {}
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // Success means the trimmed reply is exactly "1". Any other reply, or the exception
            // text, is shown as the message instead.
            if (this.result != null && this.result.trim().equals("1")){
                Toast.makeText(getApplicationContext(),"SUKSES UPDATE DATA",Toast.LENGTH_LONG).show();
                // After a successful save the user moves to NilaiKuaActivity with the trimmed
                // kodekua; this screen stays on the back stack.
                Intent intent = new Intent(getApplicationContext(),NilaiKuaActivity.class);
                intent.putExtra("kodekua",kodekua.trim());
                startActivity(intent);
            }else{
                // The failure toast shows the raw server reply or exception text as it is.
                Toast.makeText(getApplicationContext(),this.result,Toast.LENGTH_SHORT).show();
            }
        }
    }
}
