/*
 * Loads one district's KUA statistics for the code passed in the launching intent, lets the user
 * edit them and sends them back to the server. On creation it starts two background tasks:
 * tglSistem posts the code to a date endpoint and writes the raw reply into the date field, while
 * getdata fetches JSON rows and fills the form fields and the typology radio group. The update
 * button runs validasiInput, which sets pesanValidasi and radiopilih. Only when that check returns
 * true does the button start instrumen2, which sends every field as query parameters and closes
 * the screen when the reply trims to "1". The fetched values, the code and the date reply are
 * activity fields shared by the tasks and the UI thread.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.app.ProgressDialog;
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
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NilaiKua2Activity extends AppCompatActivity {
    EditText txtjmlpenduduk, txtluas, txtjmlmuslim, txtjmlNR, txtTanah, txtMasjid,txtPendidikan;
    TextView txtview;;
    EditText txtMajelis, txtjmlUPZ, txtprasakinah, txtJmlMusholla, txtJmlHaji, txtjmlMustahiq, txttgl;
    Button btnUpdate;
    /**
     * kodekua keeps "" when the intent carries no extras. pesanValidasi holds the last validation
     * message. result holds the date reply and starts as "-", so if tglSistem fails before reading
     * a body the date field shows "-".
     */
    String kodekua="",pesanValidasi="",result="-";

    private RadioGroup radioKUA;
    private RadioButton radiopilih;

    /**
     * Filled by getdata on its background thread and copied into the views only in its
     * onPostExecute. instrumen2 declares locals with some of the same names, which shadow these
     * and do not read them.
     */
    String luas="",penduduk="",muslim="",nr="",tanah="",masjid="",majelis="",pendidikan="",
            prasakinah="",tipoKUA="",upz="",musholla="",mustahiq="",jmlhaji="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nilai_kua2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle("DATA KECAMATAN");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // The code is used in every request this screen makes, both in URLs and as the kodekua
            // form field.
            kodekua = extras.getString("kodekua");
        }
        txttgl = (EditText) findViewById(R.id.txtTglUpdate);
        txtluas =(EditText) findViewById(R.id.txtLuas);
        txtjmlpenduduk=(EditText) findViewById(R.id.txtJmlPenduduk);
        txtjmlmuslim = (EditText) findViewById(R.id.txtJmlPendudukMuslim);
        txtjmlNR = (EditText) findViewById(R.id.txtJmlNR);
        txtTanah = (EditText) findViewById(R.id.txtJmlWakaf);
        txtMasjid = (EditText) findViewById(R.id.txtJmlMasjid);
        txtMajelis = (EditText) findViewById(R.id.txtJmlMajelis);
        txtPendidikan = (EditText) findViewById(R.id.txtJmlPendidikan);
        txtprasakinah = (EditText) findViewById(R.id.txtJmlPraSakinah);
        txtjmlUPZ = (EditText) findViewById(R.id.txtjmlUPZ);
        txtjmlMustahiq = (EditText) findViewById(R.id.txtjmlMustahiq);
        txtJmlHaji = (EditText) findViewById(R.id.txtjmlHaji);
        txtJmlMusholla = (EditText) findViewById(R.id.txtjmlMushollah);
        radioKUA = (RadioGroup) findViewById(R.id.radioKUA);
        btnUpdate = (Button)findViewById(R.id.btnNext);

        // Each task shows its own non-cancelable progress dialog, so the form cannot be used until
        // the tasks report back.
        new tglSistem().execute();
        new getdata().execute();

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validasiInput must run before instrumen2, because it is the only place
                // radiopilih is assigned and instrumen2 reads its label.
                Boolean full = validasiInput();
                if (full){
                    new instrumen2().execute();
                }else{
                    Toast.makeText(getApplicationContext(),pesanValidasi,Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message is produced
     * per click. For example, with no typology chosen and an empty population field, only the
     * typology message is set. Only emptiness is tested, never whether the text is numeric. The
     * date and hajj fields are not checked at all.
     */
    public boolean validasiInput(){
        int pilihKUA = radioKUA.getCheckedRadioButtonId();
        if (pilihKUA == -1){
            pesanValidasi="Tipologi Kua Belum Dipilih !";
            return false;
        } else if (txtjmlpenduduk.getText().length()==0) {
            pesanValidasi="Jumlah Penduduk Masih Kosong !";
            return false;
        } else if (txtluas.getText().length()==0) {
            pesanValidasi="Luas Kecamatan Masih Kosong !";
            return false;
        }else if (txtjmlmuslim.getText().length()==0) {
            pesanValidasi="Jumlah penduduk muslim masih kosong !";
            return false;
        }else if (txtjmlNR.getText().length()==0) {
            pesanValidasi=" Jumlah N/R Pertahun Masih Kosong !";
            return false;
        }else if (txtTanah.getText().length()==0) {
            pesanValidasi=" Jumlah Tanah Wakaf masih kosong!";
            return false;
        }else if (txtMasjid.getText().length()==0) {
            pesanValidasi=" Jumlah Masjid Masih Kosong !";
            return false;
        }else if (txtJmlMusholla.getText().length()==0) {
            pesanValidasi=" Jumlah Musholla Masih Kosong !";
            return false;
        }else if (txtMajelis.getText().length()==0) {
            pesanValidasi=" Jumlah Majelis Taklim Masih Kosong !";
            return false;
        }else if (txtPendidikan.getText().length()==0) {
            pesanValidasi=" Jumlah Pendidikan Masih Kosong !";
            return false;
        }else if (txtjmlUPZ.getText().length()==0) {
            pesanValidasi=" Jumlah UPZ Masih Kosong !";
            return false;
        }else if (txtjmlMustahiq.getText().length()==0) {
            pesanValidasi=" Jumlah Mustahiq Masih Kosong !";
            return false;
        }else if (txtprasakinah.getText().length()==0) {
            pesanValidasi=" Jumlah Kelompok Keluarga Prasakinah Masih Kosong !";
            return false;
        }

        // The checked id found above is turned into the button view so instrumen2 can send its
        // visible label as the typology.
        radiopilih = (RadioButton)findViewById(pilihKUA);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            // The action bar up arrow just closes this activity, and the event still goes on to
            // the superclass afterwards.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Reads the "data" array returned for kodekua into the activity's string fields in the
     * background, then copies them to the views on the UI thread. error and jml carry the outcome
     * from doInBackground to onPostExecute.
     */
    public class getdata extends AsyncTask<Void,Void,Void> {
        private ProgressDialog dialog;
        int jml=0;
        String error="";

        @Override
        protected Void doInBackground(Void... params) {

            try {

                String url_select = getString(R.string.url)+"datainstrumen_new.php?kodekua="+kodekua;

                JSONParser jParser = new JSONParser();

                JSONObject json = jParser.AmbilJson(url_select);

                JSONArray data = json.getJSONArray("data");
                // jml records the row count, so onPostExecute can tell an empty reply from a
                // filled one.
                jml=data.length();
                // Each row overwrites the same fields, so with several rows only the last one
                // reaches the form. For example, with three rows the values from index 2 are
                // shown.
                for(int i = 0; i < data.length(); i++){

                    luas = data.getJSONObject(i).getString("luascamat").toString();
                    penduduk = data.getJSONObject(i).getString("jmlpenduduk").toString();
                    muslim = data.getJSONObject(i).getString("jmlpendudukislam").toString();
                    nr = data.getJSONObject(i).getString("jmlnr").toString();
                    tanah = data.getJSONObject(i).getString("jmltanahwakaf").toString();
                    masjid = data.getJSONObject(i).getString("jmlmesjid").toString();
                    majelis = data.getJSONObject(i).getString("jmlmajelistaklim").toString();
                    pendidikan = data.getJSONObject(i).getString("jmllembagapendidikan").toString();
                    prasakinah = data.getJSONObject(i).getString("jmlkelompokkeluargaprasakinah").toString();
                    tipoKUA = data.getJSONObject(i).getString("tipokua").toString();
                    upz = data.getJSONObject(i).getString("jmlupz").toString();
                    musholla = data.getJSONObject(i).getString("jmlmusholla").toString();
                    mustahiq = data.getJSONObject(i).getString("jmlmustahiq").toString();
                    jmlhaji = data.getJSONObject(i).getString("jmlhaji").toString();

                }


            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                error=e.toString();

            }

            return null;
        }

        /**
         * The dialog cannot be cancelled by the user and is dismissed only in onPostExecute.
         */
        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua2Activity.this);
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        };

        protected void onProgressUpdate(Void... progress) {


        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();

            // A failed load is shown as it is. With no rows the form keeps whatever the user or
            // layout already has.
            if (!error.equals("")){
                Toast.makeText(getApplicationContext(),error,Toast.LENGTH_LONG).show();
            }else if(jml!=0){

                txtluas.setText(luas);
                txtjmlpenduduk.setText(penduduk);
                txtjmlmuslim.setText(muslim);
                txtjmlNR.setText(nr);
                txtTanah.setText(tanah);
                txtMasjid.setText(masjid);
                txtMajelis.setText(majelis);
                txtPendidikan.setText(pendidikan);
                txtprasakinah.setText(prasakinah);
                txtjmlUPZ.setText(upz);
                txtjmlMustahiq.setText(mustahiq);
                txtJmlHaji.setText(jmlhaji);
                txtJmlMusholla.setText(musholla);

                // Maps the stored typology code to one of the five radio buttons, trimming first
                // so padded values still match. For example, "D1 " selects radioKUA_4. Any other
                // code leaves the group as it was, so validasiInput will then ask for a choice.
                if (tipoKUA.trim().equals("A")){
                    RadioButton rbTipeA = (RadioButton) findViewById(R.id.radioKUA_1);
                    rbTipeA.setChecked(true);
                }else if (tipoKUA.trim().equals("B")){
                    RadioButton rbTipeB = (RadioButton) findViewById(R.id.radioKUA_2);
                    rbTipeB.setChecked(true);
                }else if (tipoKUA.trim().equals("C")){
                    RadioButton rbTipeC = (RadioButton) findViewById(R.id.radioKUA_3);
                    rbTipeC.setChecked(true);
                }else if (tipoKUA.trim().equals("D1")){
                    RadioButton rbTipeD1 = (RadioButton) findViewById(R.id.radioKUA_4);
                    rbTipeD1.setChecked(true);
                }else if (tipoKUA.trim().equals("D2")){
                    RadioButton rbTipeD2 = (RadioButton) findViewById(R.id.radioKUA_5);
                    rbTipeD2.setChecked(true);
                }

            }

        }
    }

    /**
     * Posts kodekua as a form field to tgl.php and stores the whole reply body in the activity's
     * result field for the date box.
     */
    class tglSistem extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;



        @Override
        protected Void doInBackground(Void... params) {
            InputStream is;
            try {
                String letak = getString(R.string.url)+"tgl.php";

                ArrayList<NameValuePair> ls = new ArrayList<NameValuePair>();
                ls.add(new BasicNameValuePair("kodekua",kodekua));

                DefaultHttpClient h = new DefaultHttpClient();
                HttpPost p = new HttpPost(letak);
                p.setEntity(new UrlEncodedFormEntity(ls));

                HttpResponse r = h.execute(p);

                HttpEntity entity = r.getEntity();

                try {
                    is = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined with no separator, so a reply spread over several lines
                        // appears as one line in the date field.
                        sb.append(line);
                    }
                    is.close();

                    result = sb.toString();
                } catch(Exception ex) {
                    // If reading the body fails, the exception text replaces the date and is shown
                    // in the date field.
                    result= ex.toString();
                }
                h.getConnectionManager().shutdown();
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());

            }
            return null;
        }

        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua2Activity.this);
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        };
        protected void onProgressUpdate(Void... progress) {


        }
        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // The outer class name is needed because the parameter named result hides the activity
            // field.
            txttgl.setText(NilaiKua2Activity.this.result);
        }
    }

    /**
     * Builds the update request from the current field contents, posts it, and closes the screen
     * when the server replies "1". Its own result field hides the activity's result, so the date
     * reply is never touched here.
     */
    class instrumen2 extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        String result;

        @Override
        protected Void doInBackground(Void... unused) {
            InputStream is;
            try {
                String luas = URLEncoder.encode(txtluas.getText().toString(), "utf-8");
                String jmlpenduduk = URLEncoder.encode(txtjmlpenduduk.getText().toString(), "utf-8");
                String jmlmuslim = URLEncoder.encode(txtjmlmuslim.getText().toString(), "utf-8");
                String nr = URLEncoder.encode(txtjmlNR.getText().toString(), "utf-8");
                String wakaf = URLEncoder.encode(txtTanah.getText().toString(), "utf-8");
                String masjid = URLEncoder.encode(txtMasjid.getText().toString(), "utf-8");
                String majelis = URLEncoder.encode(txtMajelis.getText().toString(), "utf-8");
                String pdd = URLEncoder.encode(txtPendidikan.getText().toString(), "utf-8");
                String prasakinah = URLEncoder.encode(txtprasakinah.getText().toString(), "utf-8");
                // tipokua holds the selected radio button's label, while jmlupz
                // carries the UPZ count. radiopilih is assigned only by a successful
                // validasiInput, so this task must not start before that check passes.
                String tipokua = URLEncoder.encode(radiopilih.getText().toString().trim());
                String jmlupz = URLEncoder.encode(txtjmlUPZ.getText().toString(), "utf-8");
                String musholla = URLEncoder.encode(txtJmlMusholla.getText().toString(), "utf-8");
                String mustahiq = URLEncoder.encode(txtjmlMustahiq.getText().toString(), "utf-8");
                String jmlhaji = URLEncoder.encode(txtJmlHaji.getText().toString(), "utf-8");

                // The edited values travel in the query string, while the POST body carries only
                // kodekua. For example, a luas value of "12,5" is encoded as "12%2C5" before it is
                // appended.
                String letak = getString(R.string.url)+"instrumen2_new.php?luas=" + luas + "&penduduk=" + jmlpenduduk + "&muslim=" + jmlmuslim + "&nr=" + nr + "&tanah=" + wakaf + "&masjid=" + masjid +  "&majelis=" + majelis + "&pendidikan=" + pdd+ "&prasakinah=" + prasakinah+"&kodekua=" + kodekua+ "&upz=" + jmlupz+ "&musholla=" + musholla+ "&mustahiq=" + mustahiq+ "&jmlhaji=" + jmlhaji+ "&tipokua=" + tipokua;


                ArrayList<NameValuePair> ls = new ArrayList<NameValuePair>();
                ls.add(new BasicNameValuePair("kodekua",kodekua));

                DefaultHttpClient h = new DefaultHttpClient();
                HttpPost p = new HttpPost(letak);
                p.setEntity(new UrlEncodedFormEntity(ls));
                HttpResponse r = h.execute(p);
                HttpEntity he = r.getEntity();
                try {
                    is = he.getContent();
                    BufferedReader b = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = b.readLine()) != null) {
                        // Each line gets a trailing newline, so a bare "1" reply becomes "1\n".
                        // The trim in onPostExecute is what lets it still match.
                        sb.append(line + "\n");
                    }

                    is.close();

                    result = sb.toString();
                } catch (Exception ex) {
                    result = ex.toString();
                }
                h.getConnectionManager().shutdown();

            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                // Setting result here as well means onPostExecute always has text to compare and
                // show, even when the request never got a response.
                result=e.toString();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua2Activity.this);
            dialog.setMessage("Update Data...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();

        }
        @Override
        protected void onPostExecute(Void unused) {
            dialog.dismiss();

            // Only a reply that is exactly "1" after trimming counts as success. Any other text,
            // such as a server error message or an exception string, is shown as a toast and the
            // form stays open for another try.
            if (result.trim().equals("1")){
                Toast.makeText(getApplicationContext(),"SUKSES UPDATE DATA",Toast.LENGTH_LONG).show();;
                // Closing the activity returns the user to the previous screen once the update is
                // confirmed.
                NilaiKua2Activity.this.finish();

            }else{
                Toast.makeText(getApplicationContext(),result,Toast.LENGTH_SHORT).show();
            }
        }


    }


}
