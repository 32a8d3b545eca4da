/*
 * Loads, edits and saves the ten ormas entries for one KUA, identified by the kodekua extra.
 * onCreate wires the ten EditTexts and the date field, then starts tglSistem, which posts kodekua
 * to tgl.php and shows the reply in txttgl, and getdata, which fetches datainstrumen_new.php and
 * either fills the fields or, when no row comes back, sends the user to NilaiKua2Activity. The
 * update button runs validasiInput and, only when every field is non-empty, starts instrumen,
 * which sends the ten values to instrumen9_new.php and returns to NilaiKuaActivity on a reply of
 * "1". The ormas1 to ormas10 strings carry values from getdata's background thread to its
 * onPostExecute.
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

public class NilaiKua9Activity extends AppCompatActivity {
    /**
     * Holds the message for the first empty field found by validasiInput; the click handler shows
     * it as a toast when validation fails.
     */
    String pesanValidasi = "";
    Button btnUpdate;
    EditText txtormas1, txtormas2, txtormas3, txtormas4, txtormas5, txtormas6, txtormas7, txtormas8, txtormas9,
            txtormas10, txttgl;
    /**
     * Reply text from tgl.php, written by tglSistem in the background and copied into txttgl on
     * the UI thread; if the request throws before a reply is read, it keeps its earlier value,
     * initially "-".
     */
    String result = "-";
    /**
     * Staging values for getdata: filled from the JSON rows in doInBackground and copied into the
     * EditTexts in onPostExecute, because views may only be touched on the UI thread.
     */
    String ormas1 = "", ormas2 = "", ormas3 = "", ormas4 = "", ormas5 = "", ormas6 = "", ormas7 = "", ormas8 = "", ormas9 = "", ormas10 = "";
    /**
     * Comes from the kodekua extra and is sent with every request on this screen; it stays null
     * when the intent carries no extras.
     */
    String kodekua;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nilai_kua9);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("ORMAS KEAGAMAAN");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            kodekua = extras.getString("kodekua");
        }
        txttgl = (EditText) findViewById(R.id.txtTglUpdate);
        txtormas1 = (EditText)findViewById(R.id.txtormas1);
        txtormas2 = (EditText)findViewById(R.id.txtormas2);
        txtormas3 = (EditText)findViewById(R.id.txtormas3);
        txtormas4 = (EditText)findViewById(R.id.txtormas4);
        txtormas5 = (EditText)findViewById(R.id.txtormas5);
        txtormas6 = (EditText)findViewById(R.id.txtormas6);
        txtormas7 = (EditText)findViewById(R.id.txtormas7);
        txtormas8 = (EditText)findViewById(R.id.txtormas8);
        txtormas9= (EditText)findViewById(R.id.txtormas9);
        txtormas10 = (EditText)findViewById(R.id.txtormas10);
        btnUpdate = (Button)findViewById(R.id.btnNext);
        // Both loads are started here, before any click can happen, and each shows its own
        // non-cancelable dialog while it runs.
        new tglSistem().execute();
        new getdata().execute();
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // instrumen is started only from here, so the server receives values from this
                // button only after all ten fields pass the check.
                if(validasiInput()==true){
                    new instrumen().execute();
                }else{
                    Toast.makeText(getApplicationContext(),pesanValidasi,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Checks the fields in order 1 to 10 and stops at the first empty one, storing its message;
     * with fields 3 and 7 empty, only the field 3 message is set. A field holding only spaces has
     * a length above zero and passes.
     */
    public boolean validasiInput(){
        if(txtormas1.getText().length() == 0){
            pesanValidasi ="Ormas Keagamaan 1 Masih Kosong !";
            return false;
        }else if(txtormas2.getText().length() == 0){
            pesanValidasi ="Ormas Keagamaan 2  Masih Kosong !";
            return false;
        }else if(txtormas3.getText().length() == 0){
            pesanValidasi ="Ormas Keagamaan 3 Masih Kosong !";
            return false;
        }else if(txtormas4.getText().length() == 0){
            pesanValidasi ="Ormas Keagamaan 4 Masih Kosong !";
            return false;
        }else if(txtormas5.getText().length() == 0){
            pesanValidasi ="Ormas Keagamaan 5 Masih Kosong !";
            return false;
        }else if(txtormas6.getText().length() == 0){
            pesanValidasi ="Ormas Keagamaan 6 Masih Kosong !";
            return false;
        }else if(txtormas7.getText().length() == 0){
            pesanValidasi ="Ormas Keagamaan 7 Masih Kosong !";
            return false;
        }else if(txtormas8.getText().length() == 0){
            pesanValidasi ="Ormas Keagamaan 8 Masih Kosong !";
            return false;
        }else if(txtormas9.getText().length() == 0){
            pesanValidasi ="Ormas Keagamaan 9 Masih Kosong !";
            return false;
        }else if(txtormas10.getText().length() == 0){
            pesanValidasi ="Ormas Keagamaan 10  Masih Kosong !";
            return false;
        }
        return  true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow just closes this screen and returns to the activity beneath it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the saved entries for kodekua; jml records how many rows came back and error holds
     * the exception text, and onPostExecute branches on error first, then on jml.
     */
    public class getdata extends AsyncTask<Void,Void,Void>
    {
        private  ProgressDialog dialog;
        int jml=0;
        String error="";
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua9Activity.this);
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try{

                String url = getString(R.string.url)+"datainstrumen_new.php?kodekua="+kodekua;
                JSONParser jParser = new JSONParser();
                JSONObject json = jParser.AmbilJson(url);
                JSONArray dt = json.getJSONArray("data");

                // A request or parsing failure sets error, which onPostExecute shows instead of
                // handling the load like an empty result.
                jml =  dt.length();
                // Each row overwrites the staging fields, so with several rows the last one wins;
                // with two rows, index 1 supplies the values shown.
                for(int i=0;i<dt.length();i++) {
                   ormas1= dt.getJSONObject(i).getString("ormas1").toString();
                    ormas2= dt.getJSONObject(i).getString("ormas2").toString();
                    ormas3= dt.getJSONObject(i).getString("ormas3").toString();
                    ormas4= dt.getJSONObject(i).getString("ormas4").toString();
                    ormas5= dt.getJSONObject(i).getString("ormas5").toString();
                    ormas6= dt.getJSONObject(i).getString("ormas6").toString();
                    ormas7= dt.getJSONObject(i).getString("ormas7").toString();
                    ormas8= dt.getJSONObject(i).getString("ormas8").toString();
                    ormas9= dt.getJSONObject(i).getString("ormas9").toString();
                    ormas10= dt.getJSONObject(i).getString("ormas10").toString();
                  }
            }
            catch(Exception e){
                Log.e("log_tag", "Error in http connection "+e.toString());
                error = e.toString();
            }

            return null;
        }
        protected void onProgressUpdate(Void... progress) {}
        @Override
        protected void onPostExecute(Void File_url) {
            dialog.dismiss();
            if (!error.equals("")){
                Toast.makeText(getApplicationContext(),error,Toast.LENGTH_LONG).show();
            }else if (jml==0){
                // No KUA data yet: send the user to fill in the district data first
                Toast.makeText(getApplicationContext(),"Data KUA  Belum Ada, Silakan Isi Data Kecamatan Terlebih Dahulu !",Toast.LENGTH_LONG).show();
                // kodekua is forwarded so that the district form opens for the same KUA.
                Intent intent = new Intent(getApplicationContext(), NilaiKua2Activity.class);
                intent.putExtra("kodekua", kodekua);
                startActivity(intent);
            }else{
                txtormas1.setText(ormas1);
                txtormas2.setText(ormas2);
                txtormas3.setText(ormas3);
                txtormas4.setText(ormas4);
                txtormas5.setText(ormas5);
                txtormas6.setText(ormas6);
                txtormas7.setText(ormas7);
                txtormas8.setText(ormas8);
                txtormas9.setText(ormas9);
                txtormas10.setText(ormas10);
            }

        }
    }
    /**
     * Posts kodekua as a form field to tgl.php and puts the whole reply into txttgl.
     */
    class tglSistem extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua9Activity.this);
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try{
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
                    while ((line = reader.readLine()) != null) {
                        // readLine drops the line terminators and none are added back, so a reply
                        // with the two lines "x" and "y" becomes "xy".
                        sb.append(line );
                    }
                    is.close();
                    result =sb.toString();
                }catch(Exception e){
                    // A failure while reading the body ends up in the date field as exception
                    // text.
                    result = e.toString();
                }
                // Releases the client's connections once the body has been read.
                httpclient.getConnectionManager().shutdown();
            }catch(Exception e){
                Log.e("log_tag", "Error in http connection "+e.toString());
            }

            return null;
        }
        protected void onProgressUpdate(Void... progress) {
        }
        @Override
        protected void onPostExecute(Void File_url) {
            dialog.dismiss();
            txttgl.setText(result);
        }
    }

    /**
     * Sends the edited values to instrumen9_new.php and, on success, opens NilaiKuaActivity for
     * the same KUA.
     */
    class instrumen extends AsyncTask<Void, Void, Void> {
        /**
         * Shadows the activity's result field. It holds the exception text when the request itself
         * throws.
         */
        String result;
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua9Activity.this);
            dialog.setMessage("Update Data...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try{
                // Each value is URL-encoded as UTF-8 because it is appended to the query string; a
                // space, for example, becomes +.
                String ormas1_= URLEncoder.encode(txtormas1.getText().toString(), "utf-8");
                String ormas2_= URLEncoder.encode(txtormas2.getText().toString(), "utf-8");
                String ormas3_= URLEncoder.encode(txtormas3.getText().toString(), "utf-8");
                String ormas4_= URLEncoder.encode(txtormas4.getText().toString(), "utf-8");
                String ormas5_= URLEncoder.encode(txtormas5.getText().toString(), "utf-8");
                String ormas6_= URLEncoder.encode(txtormas6.getText().toString(), "utf-8");
                String ormas7_= URLEncoder.encode(txtormas7.getText().toString(), "utf-8");
                String ormas8_= URLEncoder.encode(txtormas8.getText().toString(), "utf-8");
                String ormas9_= URLEncoder.encode(txtormas9.getText().toString(), "utf-8");
                String ormas10_= URLEncoder.encode(txtormas10.getText().toString(), "utf-8");

                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("kodekua", kodekua));
                HttpClient httpclient = new DefaultHttpClient();
                // The ten values and kodekua travel in the query string, while the form body built
                // above carries kodekua a second time.
                HttpPost httppost = new HttpPost(getString(R.string.url)+"instrumen9_new.php?ormas1="
                        +ormas1_
                        +"&ormas2="+ormas2_
                        +"&ormas3="+ormas3_
                        +"&ormas4="+ormas4_
                        +"&ormas5="+ormas5_
                        +"&ormas6="+ormas6_
                        +"&ormas7="+ormas7_
                        +"&ormas8="+ormas8_
                        +"&ormas9="+ormas9_
                        +"&ormas10="+ormas10_
                        +"&kodekua="+kodekua);

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                try{
                    InputStream is = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // Each line gets a trailing newline, so a reply of "1" arrives as "1\n";
                        // onPostExecute trims it before comparing.
                        sb.append(line + "\n");
                    }
                    is.close();
                    result =sb.toString();
                }catch(Exception e){
                    result = e.toString();
                }
                httpclient.getConnectionManager().shutdown();
            }catch(Exception e){
                Log.e("log_tag", "Error in http connection "+e.toString());
                // Catches failures in encoding, in the request or in shutdown, so the toast then
                // shows the exception text.
                result = e.toString();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {}

        @Override
        protected void onPostExecute(Void File_url) {
            dialog.dismiss();
            // The server answers "1" when the update succeeded
            if (result != null && result.trim().equals("1")){
                Toast.makeText(getApplicationContext(),"SUKSES UPDATE DATA",Toast.LENGTH_LONG).show();
                // Opens the section list again, passing the trimmed kodekua.
                Intent intent = new Intent(getApplicationContext(), NilaiKuaActivity.class);
                intent.putExtra("kodekua", kodekua.trim());
                startActivity(intent);
            }
            else{
                // Any other reply is shown as it is, whether server text or an exception message.
                Toast.makeText(getApplicationContext(),result,Toast.LENGTH_SHORT).show();
            }

        }
    }
}
