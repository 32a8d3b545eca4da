/*
 * Shows and saves a building's floor area, ownership status and condition for the KUA identified
 * by the "kodekua" intent extra. onCreate starts two background tasks: tglSistem posts the code to
 * tgl.php and writes the reply into the date field, and getdata reads datainstrumen_new.php to
 * pre-fill the area and both radio groups, or sends the user to NilaiKua2Activity when no rows
 * come back. The button runs validasiInput, which stores the checked radio buttons in fields that
 * instrumen then turns into numeric codes for instrumen5_new.php. A trimmed reply of "1" opens
 * NilaiKuaActivity. The fields luas, status and kondisi carry getdata's values from its background
 * thread to its onPostExecute.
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

public class NilaiKua5Activity extends AppCompatActivity{
    TextView txtview;
    EditText txttgl,txtluas;
    /**
     * Read from the launching intent; it stays null if the activity was started without extras,
     * and it is sent unchanged in every request below.
     */
    String kodekua;
    Button btnUpdate;
    private RadioGroup radioGropC1,radioGropC2;
    /**
     * Set only by validasiInput when it succeeds; instrumen reads their labels, so it must only
     * run after a passing validation.
     */
    private RadioButton radioC1,radioC2;
    /**
     * Holds the message from the last failed validasiInput call, which the button handler shows as
     * a toast.
     */
    String pesanValidasi="";
    /**
     * Written by tglSistem's background thread and shown in the date field; if the request fails
     * before a reply is read, the field shows the previous value, initially "-".
     */
    String result="-";
    /**
     * Filled by getdata from the JSON rows and read on the UI thread in its onPostExecute.
     */
    String luas="",status="",kondisi="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nilai_kua5);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Bangunan KUA");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            kodekua = extras.getString("kodekua");
        }

        txttgl=(EditText)findViewById(R.id.txtTglUpdate);
        txtluas=(EditText)findViewById(R.id.txtLuas);

        radioGropC1=(RadioGroup)findViewById(R.id.radio1);
        radioGropC2=(RadioGroup)findViewById(R.id.radio2);


        btnUpdate=(Button)findViewById(R.id.btnNext);
        // Both tasks are started here, and each shows its own non-cancelable progress dialog until
        // its onPostExecute dismisses it.
        new tglSistem().execute();
        new getdata().execute();
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation has to come first because it is what assigns radioC1 and radioC2,
                // which instrumen dereferences.
                if (validasiInput()) {
                    new instrumen().execute();
                }
                else {
                    Toast.makeText(getApplicationContext(),pesanValidasi,Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
    // ambil system tanggal dari server
    class tglSistem extends AsyncTask<Void, Void, Void> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua5Activity.this);
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        /**
         * Posts kodekua as a form field to tgl.php and keeps the whole reply as text in result.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair> ();
                nameValuePairs.add(new BasicNameValuePair("kodekua",kodekua));

                // Envia os dados no servidor
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(getString(R.string.url)+"tgl.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                try
                {

                    InputStream is = entity.getContent();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // Lines are joined with no separator, so a multi-line reply becomes a single
                    // line in the date field.
                    while ((line = reader.readLine()) != null){
                        sb.append(line);
                    }
                    is.close();
                    result=sb.toString();
                }
                catch(Exception e)
                {
                    // A failure while reading the body puts the exception text into the date field
                    // instead of a date.
                    result=e.toString();

                }
                httpclient.getConnectionManager().shutdown();
            }

            catch(Exception e){
                // A failure in the request itself is only logged, and result keeps its earlier
                // value.
                Log.e("log_tag", "Error in http connection "+e.toString());
            }
            return null;
        }

        protected void onPostExecute(Void unused) {
            dialog.dismiss();
            // Runs on the UI thread after doInBackground, so touching the EditText here is
            // allowed.
            txttgl.setText(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }



    //validasi
    public boolean validasiInput()
    {

        int selectedId1,selectedId2;
        // getCheckedRadioButtonId returns -1 when nothing in the group is checked, which the
        // checks below test for.
        selectedId1= radioGropC1.getCheckedRadioButtonId();
        selectedId2= radioGropC2.getCheckedRadioButtonId();



        // Checks run in order and only the first failure is reported; for example, an empty area
        // with no status chosen gives only the empty-area message.
        if (txtluas.getText().length() == 0) {
            pesanValidasi="Luas Bangunan Masih Kosong !";
            return false;
        } else if (selectedId1== -1) {
            pesanValidasi="Status Bangunan Belum Dipilih";
            return false;
        } else if (selectedId2== -1) {
            pesanValidasi="Kondisi Bangunan Belum Dipilih";
            return false;
        }
        else {
            // Looks up the checked buttons by id so instrumen can read their label text later.
            radioC1=(RadioButton)findViewById(selectedId1);
            radioC2=(RadioButton)findViewById(selectedId2);

            return true;

        }
    }

    class instrumen extends AsyncTask<Void, Void, Void> {

        private ProgressDialog dialog;
        /**
         * This result is separate from the activity's result field, so the date shown by tglSistem
         * is not overwritten.
         */
        String result;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua5Activity.this);
            dialog.setMessage("Update Data...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The local name hides the EditText field, so the field is reached through
                // NilaiKua5Activity.this; the value is URL-encoded because it goes into the query
                // string.
                String txtluas=URLEncoder.encode(NilaiKua5Activity.this.txtluas.getText().toString(),"utf-8");


                //Status 1=milik ralrotia, 2=milik pemda, 3=sewa, 4=menumpang, 5=wakaf KUA, selain itu 6
                String status;
                // The label is trimmed and lower-cased before comparing, so a button reading
                // "Milik Pemda " maps to 2; any label matching none of the five texts is sent as
                // 6.
                if (radioC1.getText().toString().trim().toLowerCase().equals("milik ralrotia")) {
                    status=URLEncoder.encode("1","utf-8");
                }
                else if (radioC1.getText().toString().trim().toLowerCase().equals("milik pemda")) {
                    status=URLEncoder.encode("2","utf-8");
                }
                else if (radioC1.getText().toString().trim().toLowerCase().equals("sewa")) {
                    status=URLEncoder.encode("3","utf-8");
                }
                else if (radioC1.getText().toString().trim().toLowerCase().equals("menumpang")) {
                    status=URLEncoder.encode("4","utf-8");
                }
                else if (radioC1.getText().toString().trim().toLowerCase().equals("wakaf kua")) {
                    status=URLEncoder.encode("5","utf-8");
                }
                else {
                    status=URLEncoder.encode("6","utf-8");
                }


                //Kondisi Bangunan 1=baik, 2=rusak ringan, selain itu 3
                String kondisi;
                // Same label matching for condition: "baik" gives 1, "rusak ringan" gives 2, and
                // every other label gives 3.
                if (radioC2.getText().toString().trim().toLowerCase().equals("baik")) {
                    kondisi=URLEncoder.encode("1","utf-8");
                }
                else if (radioC2.getText().toString().trim().toLowerCase().equals("rusak ringan")) {
                    kondisi=URLEncoder.encode("2","utf-8");
                }
                else {
                    kondisi=URLEncoder.encode("3","utf-8");
                }


                // http post
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair> ();
                nameValuePairs.add(new BasicNameValuePair("kodekua",kodekua));


                // Http post value
                HttpClient httpclient = new DefaultHttpClient();
                // Area, status and condition travel in the query string, while kodekua is sent
                // both in the query string and as the posted form field.
                HttpPost httppost = new HttpPost(getString(R.string.url)+"instrumen5_new.php?luas="+txtluas+"&status="+status+"&kondisi="+kondisi+"&kodekua="+kodekua);



                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();


                try
                {
                    InputStream is = entity.getContent();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null){
                        // Each line gets a trailing newline, which is why the success check below
                        // trims the reply.
                        sb.append(line+ "\n");

                    }
                    is.close();
                    result=sb.toString();


                }
                catch(Exception e)
                {
                    result=e.toString();

                }
                httpclient.getConnectionManager().shutdown();

            }
            catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                // On a request failure the exception text becomes the result, so the user sees it
                // in the toast below.
                result=e.toString();
            }
            return null;
        }

        protected void onPostExecute(Void unused) {
            dialog.dismiss();

            // Only a reply that is exactly "1" after trimming counts as success; for example,
            // "1\n" passes, while "ok" or an error text shows as a short toast.
            if (result.trim().equals("1"))
            {

                Toast.makeText(getApplicationContext(), "SUKSES UPDATE DATA", Toast.LENGTH_LONG).show();

                Intent intent  = new Intent(getApplicationContext(),NilaiKuaActivity.class);
                // Hands the same KUA code on to the next screen, trimmed of surrounding spaces.
                intent.putExtra("kodekua",kodekua.trim());
                startActivity(intent);

            }
            else
            {

                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }

    //KUA Ambil Data
    public class getdata extends AsyncTask<Void, Void, Void>{
        private ProgressDialog dialog;
        /**
         * Number of rows in the reply; zero means the KUA has no data yet and triggers the
         * redirect in onPostExecute.
         */
        int jml=0;
        /**
         * Non-empty only when doInBackground threw, and then it takes priority over the other
         * outcomes.
         */
        String error="";


        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua5Activity.this);
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }


        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // GET THE JSON REQUEST
                String json_url = getString(R.string.url)+"datainstrumen_new.php?kodekua="+ kodekua;
                JSONParser jParser=new JSONParser();
                JSONObject json=jParser.AmbilJson(json_url);

                // The reply must contain a "data" array; if it does not, the exception path below
                // runs.
                JSONArray jdata = json.getJSONArray("data");
                jml=jdata.length();
                // Each pass overwrites luas, status and kondisi, so with several rows the values
                // from the last one are shown.
                for(int i=0;i<jdata.length();i++)
                {
                    // mengambil data form json

                    luas = jdata.getJSONObject(i).getString("luas").toString();
                    status = jdata.getJSONObject(i).getString("status").toString();
                    kondisi = jdata.getJSONObject(i).getString("kondisi").toString();
                }
            }
            catch (Exception e)
            {
                // On any failure, including a null or malformed JSON response, the text in error
                // is shown instead of the message and redirect for no rows.
                Log.e("log_tag", "Error in http connection "+e.toString());
                error=e.toString();
            }

            return null;
        }

        protected void onPostExecute(Void result) {
            dialog.dismiss();

            // The error branch is checked before jml, so a failed request shows the exception text
            // rather than redirecting.
            if (!error.equals(""))
            {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
            else if (jml==0)
            {

                Toast.makeText(getApplicationContext(), "Data KUA  Belum Ada, Silakan Isi Data Kecamatan Terlebih Dahulu !", Toast.LENGTH_LONG).show();
                // With no rows, the user is sent to NilaiKua2Activity with the same code to fill
                // that in first.
                Intent intent  = new Intent(getApplicationContext(),NilaiKua2Activity.class);
                intent.putExtra("kodekua",kodekua);
                startActivity(intent);

            }
            else
            {

                // A stored area of "0" is treated as not entered and the field is left unchanged.
                if (!luas.equals("0"))
                {
                    txtluas.setText(luas);
                }



                // Status codes 1 to 6 each check one button in the first group; any other value
                // leaves the group unchecked, so validation then asks the user to choose.
                if (status.trim().equals("1")) {
                    RadioButton cek=(RadioButton)findViewById(R.id.radio1_1);
                    cek.setChecked(true);
                } else if (status.trim().equals("2")) {
                    RadioButton cek=(RadioButton)findViewById(R.id.radio1_2);
                    cek.setChecked(true);
                } else if (status.trim().equals("3")) {
                    RadioButton cek=(RadioButton)findViewById(R.id.radio1_3);
                    cek.setChecked(true);
                } else if (status.trim().equals("4")) {
                    RadioButton cek=(RadioButton)findViewById(R.id.radio1_4);
                    cek.setChecked(true);
                } else if (status.trim().equals("5")) {
                    RadioButton cek=(RadioButton)findViewById(R.id.radio1_5);
                    cek.setChecked(true);
                } else if (status.trim().equals("6")) {
                    RadioButton cek=(RadioButton)findViewById(R.id.radio1_6);
                    cek.setChecked(true);
                }

                // Condition codes 1 to 3 check a button in the second group; any other value
                // leaves it unchecked.
                if (kondisi.trim().equals("1")) {
                    RadioButton cek=(RadioButton)findViewById(R.id.radio2_1);
                    cek.setChecked(true);
                } else if (kondisi.trim().equals("2")) {
                    RadioButton cek=(RadioButton)findViewById(R.id.radio2_2);
                    cek.setChecked(true);
                } else if (kondisi.trim().equals("3")) {
                    RadioButton cek=(RadioButton)findViewById(R.id.radio2_3);
                    cek.setChecked(true);
                }


            }


        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow, enabled in onCreate, closes this screen; the case falls
            // through to the superclass call, which still runs.
            case android.R.id.home:
                finish();
    }
        return super.onOptionsItemSelected(item);
    }
}
