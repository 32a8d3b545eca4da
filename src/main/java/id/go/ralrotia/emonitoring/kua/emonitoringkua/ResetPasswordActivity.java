/*
 * Resets the password of a KUA or county account. onCreate reads the account kind from the extra
 * and sets title and code hint to match. The button runs validasiInput, whose code length depends
 * on that kind, and then the reset task. The task sends kind, code and email in the query string
 * and the password in the form body, and on reply "1" shows a toast and opens LoginActivity.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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

/**
 * Sets a new password for an account whose code and registered email match. The "kodekua" extra
 * is the selector "kua" (6-character KUA code) or "kab" (4-character county code).
 */
public class ResetPasswordActivity extends AppCompatActivity {

    EditText txtKode, txtMail, txtPass, txtKonfirm;
    /**
     * Stays "kua" when no extras arrive; any value other than "kab" is handled as KUA in title,
     * hint and code length.
     */
    String jenis = "kua";
    String pesanValidasi = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            jenis = extras.getString("kodekua");
        }

        txtKode = (EditText) findViewById(R.id.txtKode);
        txtMail = (EditText) findViewById(R.id.txtEmail);
        txtPass = (EditText) findViewById(R.id.txtPass);
        txtKonfirm = (EditText) findViewById(R.id.txtKonfirm);
        if (jenis.equals("kab")) {
            setTitle("RESET PASSWORD KAB/KOTA");
            txtKode.setHint("Kode Kabupaten/Kota");
        } else {
            setTitle("RESET PASSWORD KUA");
            txtKode.setHint("Kode KUA");
        }

        Button btnReset = (Button) findViewById(R.id.btnReset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validasiInput()) {
                    new reset().execute();
                } else {
                    Toast.makeText(getApplicationContext(), pesanValidasi, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, whose message is left in pesanValidasi.
     */
    public boolean validasiInput() {
        // The code is trimmed before measuring, so " 3201 " passes in county mode, while "3201"
        // fails in KUA mode because 4 is not 6.
        int panjangKode = jenis.equals("kab") ? 4 : 6;
        if (txtKode.getText().toString().trim().length() != panjangKode) {
            pesanValidasi = "Format Kode Salah !";
            return false;
        }
        // The whole trimmed text must match the email pattern, not just part of it.
        if (!Patterns.EMAIL_ADDRESS.matcher(txtMail.getText().toString().trim()).matches()) {
            pesanValidasi = "Email Invalid !";
            return false;
        }
        // Length counts the raw text including spaces, and the password is sent untrimmed, so
        // spaces are part of it.
        if (txtPass.getText().length() < 8) {
            pesanValidasi = "Password minimal 8 Karakter!";
            return false;
        }
        // The confirmation must match exactly, case and spaces included.
        if (!txtPass.getText().toString().equals(txtKonfirm.getText().toString())) {
            pesanValidasi = "Password dan Konfirmasi Password tidak sama !";
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this page; the super call still runs.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the new password to resetpassword.php; the server answers "1" when the code and email
     * belong to one account of this kind.
     */
    class reset extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        /**
         * Written by doInBackground and read by onPostExecute on the UI thread; it starts empty.
         */
        String result = "";

        protected void onPreExecute() {
            dialog = new ProgressDialog(ResetPasswordActivity.this);
            dialog.setMessage("Reset Password...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        protected Void doInBackground(Void... params) {
            try {
                // Code and email are URL-encoded because they go into the query string; the
                // password goes in the form body, which UrlEncodedFormEntity encodes.
                String kode = URLEncoder.encode(txtKode.getText().toString().trim(), "utf-8");
                String email = URLEncoder.encode(txtMail.getText().toString().trim(), "utf-8");
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("pass", txtPass.getText().toString()));

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(getString(R.string.url) + "resetpassword.php?jenis=" + jenis + "&kode=" + kode + "&email=" + email);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                // result holds what LoginActivity.request makes of the response.
                result = LoginActivity.request(response);
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                // The exception text never trims to "1", so a connection failure shows the same
                // not-registered toast as a wrong code or email.
                result = e.toString();
            }
            return null;
        }

        protected void onPostExecute(Void v) {
            dialog.dismiss();
            if (result.trim().equals("1")) {
                Toast.makeText(getApplicationContext(), "SUKSES RESET PASSWORD, SILAKAN LOGIN !", Toast.LENGTH_LONG).show();
                // LoginActivity opens on top; this page is not finished.
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            } else {
                Toast.makeText(getApplicationContext(), "KODE ATAU EMAIL TIDAK TERDAFTAR !", Toast.LENGTH_LONG).show();
            }
        }
    }
}
