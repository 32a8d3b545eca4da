/*
 * Loads, edits and saves a KUA's eight staff count fields against a web backend whose base address
 * comes from the url string resource. onCreate reads kodekua from the intent and starts two
 * background tasks: tglSistem posts kodekua to tgl.php and shows the reply text in txttgl, and
 * getdata fetches stored records and fills the count fields. The update button runs validasiInput,
 * and only if every count is filled does instrumen2 send the counts to instrumen3_new.php, opening
 * NilaiKuaActivity when the reply is "1". The tasks share the activity's fields: getdata and
 * tglSistem write them on a background thread and read them back in onPostExecute on the UI
 * thread.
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
import android.widget.TextView;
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

public class NilaiKua3Activity extends AppCompatActivity {

    /**
     * Eight count fields plus txttgl, which only receives the tgl.php reply and is neither
     * validated nor sent by the update.
     */
    EditText txtPenghulu,txtPNS,txtHonor,txtPenyuluh,txtPenyuluhHonor,txtSecurity,txtjmlITPNS,txtjmlITHonor,txttgl;
    Button btnUpdate;
    TextView txtview;
    String kodekua;
    /**
     * Holds the message for the first empty field found by validasiInput; the click handler reads
     * it only when validation fails.
     */
    String pesanValidasi = "";
    /**
     * Reply text of tglSistem, or its read error; it stays "-" when the request itself fails, so
     * the date field then shows "-".
     */
    String result = "-";
    /**
     * These eight strings are filled by getdata's background loop and copied into the fields in
     * its onPostExecute; they stay empty when no record arrives.
     */
    String penghulu = "";
    String pns = "";
    String honor = "";
    String penyuluh = "";
    String penyuluhhonor = "";
    String security = "";
    String jmlitpns = "";
    String jmlithonor = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nilai_kua3);
        setTitle("SDM KUA");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // kodekua stays null when the intent carries no extras.
        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
            kodekua = extras.getString("kodekua");
        }

        txttgl = (EditText) findViewById(R.id.txtTglUpdate);
        txtPenghulu = (EditText) findViewById(R.id.txtPenghulu);
        txtPNS = (EditText) findViewById(R.id.txtPNS);
        txtHonor = (EditText) findViewById(R.id.txtHonor);
        txtPenyuluh = (EditText) findViewById(R.id.txtPenyuluh);
        txtPenyuluhHonor = (EditText) findViewById(R.id.txtPenyuluhHonor);
        txtSecurity = (EditText) findViewById(R.id.txtSecurity);
        txtjmlITPNS = (EditText) findViewById(R.id.txtjmltiPNS);
        txtjmlITHonor = (EditText) findViewById(R.id.txtjmltiHonor);
        btnUpdate = (Button) findViewById(R.id.btnNext);


        // Both tasks start before any view is filled; each shows its own non-cancelable progress
        // dialog while it runs.
        new tglSistem().execute();
        new getdata().execute();

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs on every click, so a user who clears a loaded field is stopped
                // before anything is sent.
                if (validasiInput()) {
                    new instrumen2().execute();
                }
                else {
                    Toast.makeText(getApplicationContext(),pesanValidasi,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one, so one message shows
     * per click; with txtPenghulu and txtSecurity both empty, the penghulu message wins. Only
     * emptiness is checked, not whether the text is a number.
     */
    public boolean validasiInput(){
        if (txtPenghulu.getText().length()==0){
            pesanValidasi = "Jumlah Penghulu Masih Kosong !";
            return false;
        }

        if (txtPNS.getText().length()==0){
            pesanValidasi = "Jumlah PNS Masih Kosong !";
            return false;
        }

        if (txtHonor.getText().length()==0){
            pesanValidasi = "Jumlah Honorer masih kosong !";
            return false;
        }

        if (txtPenyuluh.getText().length()==0){
            pesanValidasi = " Jumlah Penyuluh PNS Masih Kosong !";
            return false;
        }

        if (txtPenyuluhHonor.getText().length()==0){
            pesanValidasi = " Jumlah Penyuluh Honorer Masih Kosong !";
            return false;
        }

        if (txtSecurity.getText().length()==0){
            pesanValidasi = " Jumlah Security Masih kosong!";
            return false;
        }

        if (txtjmlITPNS.getText().length()==0){
            pesanValidasi = " Jumlah Tenaga IT PNS Masih Kosong !";
            return false;
        }

        if (txtjmlITHonor.getText().length()==0){
            pesanValidasi = " Jumlah Tenaga IT Honor Masih Kosong !";
            return false;
        }

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate closes this activity; every item, this one included, is
        // still passed to super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the stored counts as JSON and then fills the form, sends the user to NilaiKua2Activity
     * when there are none, or shows the error text.
     */
    public class getdata extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        /**
         * Record count from the reply; stays 0 if the request fails before it is set.
         */
        int jml =0;
        String error ="";

        protected void onPreExecute(){
            dialog = new ProgressDialog(NilaiKua3Activity.this);
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        protected Void doInBackground(Void... params) {
            try
            {
                // kodekua is appended to the query as is; the reply must be an object holding a
                // "data" array of records.
                String url = getString(R.string.url) + "datainstrumen_new.php?kodekua="+kodekua;
                JSONObject jObj = new JSONParser().AmbilJson(url);
                JSONArray data = jObj.getJSONArray("data");
                // jml is set before any field is read. A request or parse failure sets error, which
                // onPostExecute shows instead of the "no record" path.
                jml = data.length(); // get count of records in json
                // Each pass overwrites the same eight fields, so with several records the last one
                // wins.
                for (int i =0;i<data.length();i++){
                    penghulu = data.getJSONObject(i).getString("penghulu").toString();
                    pns = data.getJSONObject(i).getString("pns").toString();
                    honor = data.getJSONObject(i).getString("honor").toString();
                    penyuluh = data.getJSONObject(i).getString("penyuluh").toString();
                    penyuluhhonor = data.getJSONObject(i).getString("penyuluhhonor").toString();
                    security = data.getJSONObject(i).getString("security").toString();
                    jmlitpns = data.getJSONObject(i).getString("jmlitpns").toString();
                    jmlithonor = data.getJSONObject(i).getString("jmlithonor").toString();
                }

            }
            catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                // Any failure, including a missing key in a record, lands here and leaves the form
                // fields untouched.
                error = e.toString();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // An error takes precedence over the empty case, so a failed request never redirects.
            if (!error.equals("")) {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            } else if(jml==0) {
                Toast.makeText(getApplicationContext(), "Data KUA  Belum Ada, Silakan Isi Data Kecamatan Terlebih Dahulu !", Toast.LENGTH_LONG).show();
                Intent next = new Intent(getApplicationContext(), NilaiKua2Activity.class);
                next.putExtra("kodekua", kodekua);
                startActivity(next);
            } else {
                txtPenghulu.setText(penghulu);
                txtPNS.setText(pns);
                txtHonor.setText(honor);
                txtPenyuluh.setText(penyuluh);
                txtPenyuluhHonor.setText(penyuluhhonor);
                txtSecurity.setText(security);
                txtjmlITPNS.setText(jmlitpns);
                txtjmlITHonor.setText(jmlithonor);
            }
        }

        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Posts kodekua as a form field to tgl.php and puts the raw reply text into txttgl.
     */
    class tglSistem extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;

        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua3Activity.this);
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        protected Void doInBackground(Void... params) {
            try {

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair("kodekua", kodekua));


                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(getString(R.string.url) + "tgl.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                try {
                    // kita ubah response mjd string
                    InputStream in = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // Lines are joined with no separator, so a two-line reply "a" and "b" becomes
                    // "ab".
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    in.close();
                    result = sb.toString();

                } catch (Exception e) {
                    // A read error replaces the reply with the exception text, which then appears
                    // in the date field.
                    result = e.toString();
                }
                httpclient.getConnectionManager().shutdown();


            } catch (Exception e) {
                // A failure of the request itself leaves result unchanged, "-" on the first run.
                Log.e("log_tag", "Error in http connection " + e.toString());

            }
            return null;
        }


        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // Qualified with the activity because the parameter named result shadows the field.
            txttgl.setText(NilaiKua3Activity.this.result);
        }

        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Sends the edited counts to instrumen3_new.php and treats a reply of "1" as success.
     */
    class instrumen2 extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        /**
         * This field hides the activity's result field. If the request itself throws, it holds
         * the exception text.
         */
        String result;

        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua3Activity.this);
            dialog.setMessage("Update Data...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        protected Void doInBackground(Void... params) {

            try {

                // Each count is URL-encoded as UTF-8 because it is concatenated into the query
                // string below; "1 2" becomes "1+2".
                String penghulu = URLEncoder.encode(txtPenghulu.getText().toString(), "utf-8");
                String pns = URLEncoder.encode(txtPNS.getText().toString(), "utf-8");
                String honor = URLEncoder.encode(txtHonor.getText().toString(), "utf-8");
                String penyuluh = URLEncoder.encode(txtPenyuluh.getText().toString(), "utf-8");
                String penyuluhhonor = URLEncoder.encode(txtPenyuluhHonor.getText().toString(), "utf-8");
                String security = URLEncoder.encode(txtSecurity.getText().toString(), "utf-8");
                String jmitpns = URLEncoder.encode(txtjmlITPNS.getText().toString(), "utf-8");
                String jmithonor = URLEncoder.encode(txtjmlITHonor.getText().toString(), "utf-8");

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // kodekua goes in the form body and also, without encoding, in the query string.
                nameValuePairs.add(new BasicNameValuePair("kodekua", kodekua));


                HttpClient httpclient = new DefaultHttpClient();
                // The server keys for the IT counts are jmitpns and jmithonor, unlike the jmlitpns
                // and jmlithonor keys read by getdata.
                HttpPost httppost = new HttpPost(getString(R.string.url) + "instrumen3_new.php?penghulu=" + penghulu + "&pns=" + pns + "&honor=" + honor + "&penyuluh=" + penyuluh + "&penyuluhhonor=" + penyuluhhonor + "&security=" + security + "&kodekua=" + kodekua + "&jmitpns=" + jmitpns + "&jmithonor=" + jmithonor);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                try {
                    // kita ubah response mjd string
                    InputStream in = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // Each line gets a trailing newline, so a reply of "1" is stored as "1\n";
                        // the trim in onPostExecute removes it.
                        sb.append(line + "\n");
                    }
                    in.close();
                    result = sb.toString();

                } catch (Exception e) {
                    result = e.toString();
                }
                httpclient.getConnectionManager().shutdown();


            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                result = e.toString();
            }
            return null;
        }


        protected void onPostExecute(Void result) {dialog.dismiss();
            // Success needs the trimmed reply to be exactly "1"; "1\n" passes, while "0\n" or any
            // exception text goes to the else branch.
            if (this.result != null && this.result.trim().equals("1")){
                Toast.makeText(getApplicationContext(), "SUKSES UPDATE DATA ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), NilaiKuaActivity.class);
                // Opens NilaiKuaActivity with the trimmed kodekua without finishing this activity.
                intent.putExtra("kodekua", kodekua.trim());
                startActivity(intent);
            }else
            {
                // Any other reply, exception text included, is shown unchanged so the user sees
                // what came back.
                Toast.makeText(getApplicationContext(), this.result, Toast.LENGTH_SHORT).show();
            }

        }

        protected void onProgressUpdate(Void... values) {
        }
    }
}
