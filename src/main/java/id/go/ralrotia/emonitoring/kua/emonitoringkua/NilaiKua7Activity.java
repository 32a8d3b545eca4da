/*
 * Shows and updates one KUA's land area, yard area, marriage book count, marriage counts, budgets,
 * land status and SIMKAH use, keyed by the "kodekua" intent extra. onCreate binds the views and
 * starts two background tasks: tglSistem posts kodekua to tgl.php and puts the reply text in
 * txttgl, and getdata reads datainstrumen_new.php JSON into activity fields and then into the
 * form. A text watcher on txtNikahLuar rewrites txtAnggaranLalu as the count changes. The update
 * button runs validasiInput and, only if it passes, instrumen, which sends the form to
 * instrumen7_new.php and opens NilaiKuaActivity when the reply is "1".
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NilaiKua7Activity extends AppCompatActivity {
    Button btnUpdate;
    /**
     * Layout ids do not match their content: txtKomputer holds land area, txtPrinter yard area,
     * txtLaptop marriage books, txtModem budget and txtMeja the previous year's budget.
     */
    EditText txtTanah,
            txtBlanko,
            txtHalaman,
            txtAnggaran,
            txtAnggaranLalu,
            txtNikahDalam,
            txtNikahLuar,
            txttgl;
    /**
     * Land status choices; getdata checks radio1_1 to radio1_5 from status codes "1" to "5".
     */
    private RadioGroup radioGropC1;
    /**
     * Assigned only by validasiInput when every check passes; instrumen reads its label to pick
     * the status code, so it must run after a successful validation.
     */
    private RadioButton radioC1;
    private Spinner spinsimkah;
    /**
     * kodekua stays null if the intent has no extras; simkahpilih holds the trimmed spinner label
     * and pesanValidasi the message of the first failed check.
     */
    String kodekua,
            status = "",
            simkahpilih = "",
            pesanValidasi;
    /**
     * Last amount computed by the txtNikahLuar watcher, kept when the field is cleared or holds
     * non-numeric text.
     */
    int pnbp = 0;
    /**
     * Filled by getdata on its background thread and read in its onPostExecute; a value of "0"
     * means the matching field is left empty, and simkah is used as a spinner index.
     */
    String tanah = "",
            halaman = "",
            blanko = "",
            anggaran = "",
            anggaranlalu = "",
            nikahdalam = "",
            nikahluar = "",
            simkah = "0";

    /**
     * Written by tglSistem from the tgl.php reply and shown in txttgl; it stays "-" if the request
     * itself fails before a reply is read.
     */
    String result="-";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nilai_kua7);
        // The up arrow enabled here is handled by onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Tanah & Anggaran KUA");
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            kodekua = bd.getString("kodekua");
        }
        txttgl=(EditText)findViewById(R.id.txtTglUpdate);
        txtTanah = (EditText) findViewById(R.id.txtKomputer);
        txtHalaman = (EditText) findViewById(R.id.txtPrinter);
        txtBlanko = (EditText) findViewById(R.id.txtLaptop);
        txtAnggaran = (EditText) findViewById(R.id.txtModem);
        txtAnggaranLalu = (EditText) findViewById(R.id.txtMeja);
        txtNikahDalam = (EditText) findViewById(R.id.txtNikahDalam);
        txtNikahLuar = (EditText) findViewById(R.id.txtNikahLuar);
        radioGropC1 = (RadioGroup) findViewById(R.id.radio1);

        btnUpdate = (Button) findViewById(R.id.btnNext);


        //combo spinsimkah
        spinsimkah = (Spinner) findViewById(R.id.spinsimkah);

        // Both tasks run while onCreate continues; their onPostExecute runs on the main thread
        // only after onCreate returns, so the spinner adapter set below is in place before getdata
        // selects an item.
        new tglSistem().execute();
        new getdata().execute();
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.simkah, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinsimkah.setAdapter(adapter);

        // Also fires when getdata calls setSelection, so simkahpilih follows the loaded SIMKAH
        // value as well as user picks.
        spinsimkah.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                 @Override
                                                 public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                     // On selecting a spinner item
                                                     String item = spinsimkah.getSelectedItem().toString();
                                                     simkahpilih = item.trim();
                                                 }
                                                 @Override
                                                 public void onNothingSelected(AdapterView<?> adapterView) {

                                                 }
                                             }
        );

        txtNikahLuar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // PNBP for marriages outside the office: 600000 per marriage
                try {
                    // Clearing the field leaves the last computed amount in txtAnggaranLalu.
                    if (s.length() != 0) {
                        // Each marriage outside the office adds 600000 to txtAnggaranLalu, e.g. 4 gives
                        // 2400000; counts above 3579 exceed int range. Non-numeric text throws, is
                        // logged, and leaves txtAnggaranLalu unchanged.
                        pnbp = Integer.valueOf(txtNikahLuar.getText().toString()) * 600000;
                        txtAnggaranLalu.setText(String.valueOf(pnbp));
                    }
                } catch (Exception e) {
                    Log.e("log_tag", "Error in http connection " + e.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validasiInput both checks the form and sets radioC1, which instrumen needs.
                if (validasiInput()) {
                    new instrumen().execute();
                } else
                    Toast.makeText(getApplicationContext(), pesanValidasi, Toast.LENGTH_SHORT).show();

            }

        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Finishes on the up arrow, then still passes the item to the superclass.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one, storing its message in
     * pesanValidasi; it tests only for emptiness, not whether the text is a number.
     */
    public boolean validasiInput() {
        boolean valid = true;
        // getCheckedRadioButtonId returns -1 when no land status is checked.
        int selectedId = radioGropC1.getCheckedRadioButtonId();
        if (txtTanah.getText().length() == 0) {
            pesanValidasi = "Luas Tanah Masih Kosong !";
            valid = false;
        } else if (txtHalaman.getText().length() == 0) {
            pesanValidasi = "Luas Halaman Masih Kosong !";
            valid = false;
        } else if (txtBlanko.getText().length() == 0) {
            pesanValidasi = "Jumlah Buku Nikah masih kosong !";
            valid = false;
        }  else if (txtNikahDalam.getText().length() == 0) {
            pesanValidasi = "Jumlah Nikah di balai Nikah masih kosong !";
            valid = false;
        } else if (txtNikahLuar.getText().length() == 0) {
            pesanValidasi = "Jumlah Nikah di luar balai nikah masih kosong !";
            valid = false;
        } else if (txtAnggaran.getText().length() == 0) {
            pesanValidasi = " Jumlah Anggaran Masih Kosong !";
            valid = false;
        } else if (txtAnggaranLalu.getText().length() == 0) {
            pesanValidasi = " Jumlah Anggaran Tahun Sebelumnya Masih kosong!";
            valid = false;
        } else if (simkahpilih.trim().equals("Pilih")) {
            pesanValidasi = "Penggunaan Simkah Belum Dipilih!";
            valid = false;
        } else if (selectedId == -1) {
            pesanValidasi = "Status Tanah Belum DIpilih";
            valid = false;
        } else {
            // Saves the checked button for instrumen, which maps its label to a status code.
            radioC1 = (RadioButton) findViewById(selectedId);
        }
        return valid;


    }

    /**
     * Loads the stored values for kodekua and fills the form; an empty result sends the user to
     * NilaiKua2Activity instead.
     */
    public class getdata extends AsyncTask<Void, Void, Void> {

        String error = "";
        private ProgressDialog dialog;
        /**
         * Number of rows in the "data" array; 0 triggers the redirect in onPostExecute.
         */
        int jml = 0;

        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua7Activity.this);
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        protected Void doInBackground(Void... params) {
            try {
                // kodekua is appended to the query string without URL encoding.
                String url = getString(R.string.url) + "datainstrumen_new.php?kodekua=" + kodekua;
                JSONParser jParser = new JSONParser();
                // Any exception while fetching or reading the JSON, such as a missing "data"
                // array, is caught below and its text shown in onPostExecute.
                JSONObject json = jParser.AmbilJson(url);
                JSONArray data = json.getJSONArray("data");
                jml = data.length();
                // Each row overwrites the same fields, so with several rows the values of the last
                // one are used; with two rows, index 1 wins.
                for (int i = 0; i < data.length(); i++) {
                    tanah = data.getJSONObject(i).getString("luastanah").toString();
                    halaman = data.getJSONObject(i).getString("luashalaman").toString();
                    blanko = data.getJSONObject(i).getString("blanko").toString();
                    anggaran = data.getJSONObject(i).getString("anggaran").toString();
                    anggaranlalu = data.getJSONObject(i).getString("anggaranlalu").toString();
                    nikahdalam = data.getJSONObject(i).getString("nikahdalam").toString();
                    nikahluar = data.getJSONObject(i).getString("nikahluar").toString();
                    status = data.getJSONObject(i).getString("statustanah").toString();
                    simkah = data.getJSONObject(i).getString("simkah").toString();

                }
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                error = e.toString();
            }
            return null;
        }

        protected void onProgressUpdate(Void... values) {


        }

        protected void onPostExecute(Void result) {
            dialog.dismiss();

            // A failure in doInBackground is shown as it is; only an empty data array sends the
            // user to NilaiKua2Activity.
            if (!error.equals("")) {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            } else if (jml == 0) {
                //kosong
                Toast.makeText(getApplicationContext(), "Data KUA  Belum Ada, Silakan Isi Data Kecamatan Terlebih Dahulu !", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), NilaiKua2Activity .class);
                intent.putExtra("kodekua", kodekua);
                startActivity(intent);
            } else {
                // A stored "0" leaves the field empty, so validasiInput will ask the user to fill
                // it.
                if (!tanah.equals("0")) {
                    txtTanah.setText(tanah);
                }
                if (!halaman.equals("0")) {
                    txtHalaman.setText(halaman);
                }
                if (!blanko.equals("0")) {
                    txtBlanko.setText(blanko);
                }
                if (!anggaran.equals("0")) {
                    txtAnggaran.setText(anggaran);
                }
                if (!anggaranlalu.equals("0")) {
                    txtAnggaranLalu.setText(anggaranlalu);
                }
                if (!nikahdalam.equals("0")) {
                    txtNikahDalam.setText(nikahdalam);
                }
                if (!nikahluar.equals("0")) {
                    // Setting this field fires the txtNikahLuar watcher, which overwrites txtAnggaranLalu
                    // set just above; with nikahluar "3", the loaded anggaranlalu is replaced by
                    // 1800000.
                    txtNikahLuar.setText(nikahluar);
                }
                // Codes "1" to "5" check radio1_1 to radio1_5; any other value leaves the group
                // unchecked and validasiInput then requires a choice.
                if (status.trim().equals("1")) {
                    RadioButton radioC1 = (RadioButton) findViewById(R.id.radio1_1);
                    radioC1.setChecked(true);
                } else if (status.trim().equals("2")) {
                    RadioButton radioC2 = (RadioButton) findViewById(R.id.radio1_2);
                    radioC2.setChecked(true);
                } else if (status.trim().equals("3")) {
                    RadioButton radioC3 = (RadioButton) findViewById(R.id.radio1_3);
                    radioC3.setChecked(true);
                } else if (status.trim().equals("4")) {
                    RadioButton radioC4 = (RadioButton) findViewById(R.id.radio1_4);
                    radioC4.setChecked(true);
                } else if (status.trim().equals("5")) {
                    RadioButton radioC5 = (RadioButton) findViewById(R.id.radio1_5);
                    radioC5.setChecked(true);
                }

                // Uses the stored SIMKAH code as a spinner position; "1" selects the second entry
                // of R.array.simkah.
                spinsimkah.setSelection(Integer.parseInt(simkah));
            }
        }
    }


    /**
     * Fetches the update date text from tgl.php for kodekua and shows it in txttgl.
     */
    class tglSistem extends AsyncTask<Void, Void, Void> {

        private ProgressDialog dialog;

        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua7Activity.this);
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        protected Void doInBackground(Void... params) {

            try {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // kodekua is sent as a form field in the POST body.
                nameValuePairs.add(new BasicNameValuePair("kodekua", kodekua));
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(getString(R.string.url) + "tgl.php");


                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                try {
                    InputStream is = entity.getContent();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line = "";
                    // readLine strips line breaks, so a multi-line reply is joined without
                    // separators.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    is.close();

                    result = sb.toString();
                } catch (Exception e) {
                    // A failure while reading the reply puts the exception text in result, which
                    // then appears in txttgl.
                    result = e.toString();
                }
                // Releases the client's connections once the reply is read.
                httpclient.getConnectionManager().shutdown();

            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }
            return null;
        }

        protected void onProgressUpdate(Void... values) {
        }

        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // Uses the activity's result field, not the Void parameter of the same name.
            txttgl.setText(NilaiKua7Activity.this.result);
        }
    }

    /**
     * Sends the current form values to instrumen7_new.php and reports the reply.
     */
    class instrumen extends AsyncTask<Void, Void, Void> {

        /**
         * Shadows the activity's result field; it holds the reply or an exception text for
         * onPostExecute.
         */
        String result;
        private ProgressDialog dialog;

        protected void onPreExecute() {
            dialog = new ProgressDialog(NilaiKua7Activity.this);
            dialog.setMessage("Update Data...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        protected Void doInBackground(Void... params) {

            try {
                // These locals shadow the activity fields of the same names, so the values loaded
                // by getdata are not used here; everything comes from the views.
                String tanah, halaman, blanko, anggaran, anggaranlalu, status, nikahdalam, nikahluar, simkah;

                // Each value is URL-encoded as UTF-8 because it is placed in the query string
                // below.
                tanah = URLEncoder.encode(txtTanah.getText().toString(), "utf-8");
                halaman = URLEncoder.encode(txtHalaman.getText().toString(), "utf-8");
                blanko = URLEncoder.encode(txtBlanko.getText().toString(), "utf-8");
                anggaran = URLEncoder.encode(txtAnggaran.getText().toString(), "utf-8");
                anggaranlalu = URLEncoder.encode(txtAnggaranLalu.getText().toString(), "utf-8");
                nikahdalam = URLEncoder.encode(txtNikahDalam.getText().toString(), "utf-8");
                nikahluar = URLEncoder.encode(txtNikahLuar.getText().toString(), "utf-8");


                // Maps the checked label, trimmed and lowercased, to a code: "milik ralrotia" 1,
                // "milik pemda" 2, "sewa" 3, "menumpang" 4, "wakaf kua" 5, anything else 6; a
                // label " Sewa " becomes "sewa" and sends "3".
                String pilstatus = (radioC1.getText().toString().trim().toLowerCase().equals("milik ralrotia") ?
                        status = URLEncoder.encode("1", "utf-8") : radioC1.getText().toString().trim().toLowerCase().equals("milik pemda") ?
                        status = URLEncoder.encode("2", "utf-8") : radioC1.getText().toString().trim().toLowerCase().equals("sewa") ?
                        status = URLEncoder.encode("3", "utf-8") : radioC1.getText().toString().trim().toLowerCase().equals("menumpang") ?
                        status = URLEncoder.encode("4", "utf-8") : radioC1.getText().toString().trim().toLowerCase().equals("wakaf kua") ?
                        status = URLEncoder.encode("5", "utf-8") : (status = URLEncoder.encode("6", "utf-8")));

                // SIMKAH code sent to the server: "versi desktop" gives "1", "versi web" gives
                // "2", and any other label keeps "0".
                String versimkah = "0";

                versimkah = simkahpilih.trim().toLowerCase().equals("versi desktop") ? simkah = URLEncoder.encode("1", "utf-8") :
                        simkahpilih.trim().toLowerCase().equals("versi web") ? simkah = URLEncoder.encode("2", "utf-8") : versimkah;

                // kodekua goes both in the POST body here and in the query string below.
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("kodekua", kodekua));

                HttpClient httpclient = new DefaultHttpClient();
                // Values are passed as query parameters on a POST; kodekua is appended without
                // encoding.
                HttpPost httppost = new HttpPost(getString(R.string.url) + "instrumen7_new.php?" +
                        "tanah=" + tanah + "&halaman=" + halaman + "&blanko=" + blanko + "&anggaran=" + anggaran + "&anggaranlalu=" + anggaranlalu + "" +
                        "&status=" + pilstatus + "&kodekua=" + kodekua + "&nikahdalam=" + nikahdalam + "&nikahluar=" + nikahluar + "&simkah=" + versimkah);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                try {
                    InputStream is = entity.getContent();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));

                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // Each line gets a trailing "\n", which the trim in onPostExecute removes
                        // before the success check.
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
                // A failure before the reply is read is reported as the exception text through the
                // same toast path.
                result = e.toString();
            }
            return null;
        }

        protected void onProgressUpdate(Void... values) {
        }

        protected void onPostExecute(Void result) {
            dialog.dismiss();

            // Only a reply that is exactly "1" after trimming counts as success; any other text,
            // including an error message, is shown as a short toast.
            if (this.result.trim().equals("1")) {
                Toast.makeText(getApplicationContext(), "SUKSES UPDATE DATA", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), NilaiKuaActivity.class);
                // The next screen gets kodekua with surrounding spaces removed.
                intent.putExtra("kodekua", kodekua.trim());
                startActivity(intent);
            } else
                Toast.makeText(getApplicationContext(), this.result, Toast.LENGTH_SHORT).show();
        }
    }
}
