/*
 * Shows and edits five room counts for one KUA, identified by the kodekua extra. onCreate starts
 * two background tasks: tglSistem puts the server's date text into txttgl, and getdata loads the
 * stored counts through JSONParser into the five fields. When the server has no row, getdata
 * forwards to NilaiKua2Activity instead. Tapping the button runs validasiInput and then instrumen,
 * which posts the counts through kirim and opens NilaiKuaActivity when the reply is "1". Each
 * task's background step writes activity fields, such as the five room strings and result, and its
 * onPostExecute reads them on the UI thread.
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
import java.util.List;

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
 * Instrument page "Ruang Sesuai Fungsi": the number of rooms of the KUA office by use, as its
 * sibling pages load and send their sections.
 */
public class NilaiKua6Activity extends AppCompatActivity {

    EditText txtRuangKepala, txtRuangTU, txtBalaiNikah, txtRuangArsip, txtRuangPenyuluh, txttgl;
    Button btnUpdate;
    String kodekua;
    /**
     * Holds the message of the last failed check; onClick shows it right after validasiInput
     * returns false.
     */
    String pesanValidasi = "";
    String result = "-";
    /**
     * Written by getdata's background step and copied into the fields by its onPostExecute; they
     * stay empty until a row arrives.
     */
    String ruangkepala = "";
    String ruangtu = "";
    String balainikah = "";
    String ruangarsip = "";
    String ruangpenyuluh = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nilai_kua6);
        setTitle("RUANG SESUAI FUNGSI");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            kodekua = extras.getString("kodekua");
        }

        txttgl = (EditText) findViewById(R.id.txtTglUpdate);
        txtRuangKepala = (EditText) findViewById(R.id.txtRuangKepala);
        txtRuangTU = (EditText) findViewById(R.id.txtRuangTU);
        txtBalaiNikah = (EditText) findViewById(R.id.txtBalaiNikah);
        txtRuangArsip = (EditText) findViewById(R.id.txtRuangArsip);
        txtRuangPenyuluh = (EditText) findViewById(R.id.txtRuangPenyuluh);
        btnUpdate = (Button) findViewById(R.id.btnNext);

        // The two tasks touch separate state: tglSistem writes only txttgl and result, getdata
        // only the room strings and fields, so their finishing order does not matter.
        new tglSistem().execute();
        new getdata().execute();

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed check sends nothing to the server.
                if (validasiInput()) {
                    new instrumen().execute();
                } else {
                    Toast.makeText(getApplicationContext(), pesanValidasi, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only checks that each field is non-empty, in form order.
     */
    public boolean validasiInput() {
        // Checks stop at the first empty field, so with both TU and Arsip empty only the TU
        // message is shown. Length counts the raw text, so a field holding only spaces passes.
        if (txtRuangKepala.getText().length() == 0) {
            pesanValidasi = "Jumlah Ruang Kepala Masih Kosong !";
            return false;
        }
        if (txtRuangTU.getText().length() == 0) {
            pesanValidasi = "Jumlah Ruang TU Masih Kosong !";
            return false;
        }
        if (txtBalaiNikah.getText().length() == 0) {
            pesanValidasi = "Jumlah Balai Nikah Masih Kosong !";
            return false;
        }
        if (txtRuangArsip.getText().length() == 0) {
            pesanValidasi = "Jumlah Ruang Arsip Masih Kosong !";
            return false;
        }
        if (txtRuangPenyuluh.getText().length() == 0) {
            pesanValidasi = "Jumlah Ruang Penyuluh Masih Kosong !";
            return false;
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this page, which returns to the activity beneath it; the super call
        // still runs either way.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the form to url + page and returns the body, each line followed by separator; null
     * when the request fails.
     */
    String kirim(String page, String separator) {
        // A new client is made for each call, and finally shuts its connection manager down on
        // every path, after the body is read or the error logged.
        HttpClient httpclient = new DefaultHttpClient();
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // kodekua is the only form field; anything else a page needs rides in page as a query
            // string, as instrumen does.
            nameValuePairs.add(new BasicNameValuePair("kodekua", kodekua));
            HttpPost httppost = new HttpPost(getString(R.string.url) + page);
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            InputStream in = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are rejoined with separator: a reply line "1" becomes "1\n" with "\n" as
            // separator, while "" runs the lines together.
            while ((line = reader.readLine()) != null) {
                sb.append(line + separator);
            }
            in.close();
            return sb.toString();
        } catch (Exception e) {
            // Any failure, from connecting to reading, is only logged; callers get null and choose
            // their own message.
            Log.e("log_tag", "Error in http connection " + e.toString());
            return null;
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * Fetches the saved room counts for this kodekua and fills the form. If no record exists, it
     * sends the user to NilaiKua2Activity.
     */
    public class getdata extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        /**
         * jml stays 0 both when the array is empty and when the request fails, so onPostExecute
         * must test error first.
         */
        int jml = 0;
        String error = "";

        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua6Activity.this);
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            // The non-cancelable dialog keeps the user off the form until onPostExecute dismisses
            // it, so fields aren't edited just before being overwritten.
            dialog.setCancelable(false);
            dialog.show();
        }

        protected Void doInBackground(Void... params) {
            try {
                String url = getString(R.string.url) + "datainstrumen_new.php?kodekua=" + kodekua;
                // Whatever AmbilJson returns must carry a "data" array; getJSONArray throws when
                // it is absent, which ends in the catch below with error set.
                JSONArray data = new JSONParser().AmbilJson(url).getJSONArray("data");
                jml = data.length();
                // Each row overwrites the five strings, so with several rows the last row's values
                // are shown.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject row = data.getJSONObject(i);
                    // A missing key throws here after jml is already set; because error is tested
                    // first, the form is then left unfilled rather than redirected.
                    ruangkepala = row.getString("ruangkepala");
                    ruangtu = row.getString("ruangtu");
                    balainikah = row.getString("balainikah");
                    ruangarsip = row.getString("ruangarsip");
                    ruangpenyuluh = row.getString("ruangpenyuluh");
                }
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                error = e.toString();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // Order matters: a failed request also leaves jml at 0, and testing error first keeps
            // it from redirecting to NilaiKua2Activity.
            if (!error.equals("")) {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            } else if (jml == 0) {
                Toast.makeText(getApplicationContext(), "Data KUA  Belum Ada, Silakan Isi Data Kecamatan Terlebih Dahulu !", Toast.LENGTH_LONG).show();
                // This page stays open beneath the new one; kodekua is passed on under the same
                // extra name this page reads.
                Intent next = new Intent(getApplicationContext(), NilaiKua2Activity.class);
                next.putExtra("kodekua", kodekua);
                startActivity(next);
            } else {
                txtRuangKepala.setText(ruangkepala);
                txtRuangTU.setText(ruangtu);
                txtBalaiNikah.setText(balainikah);
                txtRuangArsip.setText(ruangarsip);
                txtRuangPenyuluh.setText(ruangpenyuluh);
            }
        }
    }

    /**
     * Loads the date of the last update into txttgl; it stays "-" when the request fails.
     */
    class tglSistem extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... params) {
            // Separator "" joins the reply's lines with nothing between them.
            return kirim("tgl.php", "");
        }

        protected void onPostExecute(String tgl) {
            if (tgl != null) {
                // A null reply leaves result untouched, but an empty reply is not null and clears
                // the field.
                result = tgl;
            }
            txttgl.setText(result);
        }
    }

    /**
     * Sends the five counts to the server. A reply of "1" counts as success.
     */
    class instrumen extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;

        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua6Activity.this);
            dialog.setMessage("Update Data...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        protected String doInBackground(Void... params) {
            try {
                // The counts are URL-encoded into the query string, so a typed "3 " goes as "3+";
                // kodekua is appended as is and also travels in kirim's form body. Separator "\n"
                // keeps a line end after each reply line.
                return kirim("instrumen6_new.php?ruangkepala=" + URLEncoder.encode(txtRuangKepala.getText().toString(), "utf-8")
                        + "&ruangtu=" + URLEncoder.encode(txtRuangTU.getText().toString(), "utf-8")
                        + "&balainikah=" + URLEncoder.encode(txtBalaiNikah.getText().toString(), "utf-8")
                        + "&ruangarsip=" + URLEncoder.encode(txtRuangArsip.getText().toString(), "utf-8")
                        + "&ruangpenyuluh=" + URLEncoder.encode(txtRuangPenyuluh.getText().toString(), "utf-8")
                        + "&kodekua=" + kodekua, "\n");
            } catch (Exception e) {
                // Only URLEncoder.encode can throw here, as kirim catches its own errors; the
                // exception text then becomes the toast below.
                return e.toString();
            }
        }

        protected void onPostExecute(String hasil) {
            dialog.dismiss();
            // trim strips the "\n" kirim appends, so a reply "1" arrives as "1\n" and still
            // matches; a null from kirim falls to the else branch.
            if (hasil != null && hasil.trim().equals("1")) {
                Toast.makeText(getApplicationContext(), "SUKSES UPDATE DATA ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), NilaiKuaActivity.class);
                intent.putExtra("kodekua", kodekua.trim());
                startActivity(intent);
            } else {
                // Any other reply text is shown as it came; null means kirim failed.
                Toast.makeText(getApplicationContext(), hasil != null ? hasil : "Gagal Koneksi ke Server ", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
