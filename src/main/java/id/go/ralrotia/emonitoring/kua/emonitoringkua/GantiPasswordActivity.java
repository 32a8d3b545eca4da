/*
 * Collects old, new and confirmation passwords, checks them locally with validasi, then sends them
 * with the kodekua and kode extras to passupdate.php through UpdatePassTask. The task posts the
 * form off the UI thread and turns the trimmed reply into a toast message. Only reply "1" opens a
 * profile screen. That success path and onBackPressed pick the target the same way:
 * ProfileKUAActivity when kode trims to "0", otherwise ProfileKabActivity, passing kodekua and
 * namakua under keys that match the target.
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

public class GantiPasswordActivity extends AppCompatActivity {
    EditText txtPassLama,txtPassBaru,txtPassKonfirmasi;
    String kodekua;
    String namakua;
    /**
     * Starts as an empty string rather than null, so the kode.trim() checks still work when the
     * activity is started with no extras at all.
     */
    String kode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ganti_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            kodekua = extras.getString("kodekua");
            namakua = extras.getString("namakua");
            kode = extras.getString("kode");
        }

        txtPassLama = (EditText) findViewById(R.id.passwordLama);
        txtPassBaru = (EditText) findViewById(R.id.passwordBaru);
        txtPassKonfirmasi = (EditText) findViewById(R.id.passwordKonfirmasi);
        Button btnPass = (Button) findViewById(R.id.btnPass);
        btnPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task starts only after validasi passes, and each passing click starts a new
                // UpdatePassTask. The field text is read at click time.
                if(validasi()==true) {
                    new UpdatePassTask(kodekua,kode,txtPassLama.getText().toString(),txtPassBaru.getText().toString()).execute((Void) null);
                }
            }
        });
    }

    /**
     * onPreExecute shows a progress dialog, doInBackground posts the form and fills hasil and
     * status, and onPostExecute dismisses the dialog, shows hasil and navigates when status is
     * true. hasil and status are fields so the background result reaches onPostExecute.
     */
    public class UpdatePassTask extends AsyncTask<Void, Void, Boolean> {
        private final String mKodekua;
        private final String mKode;
        private final String mPasslama;
        private final String mPassbaru;
        String hasil;
        /**
         * Stays false unless the reply is "1", so every error path leaves this screen open for
         * another try.
         */
        Boolean status = false;

        ProgressDialog pDialog;
        String result;
        Boolean reset = false;

        UpdatePassTask(String kodekua,String kode,String passlama, String passbaru) {
            mKodekua = kodekua;
            mKode =kode;
            mPasslama = passlama;
            mPassbaru = passbaru;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(GantiPasswordActivity.this);
            pDialog.setMessage("Ganti Password...");
            pDialog.setIndeterminate(false);
            // Back can dismiss the dialog, but no cancel listener is attached, so the request
            // keeps running.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // A fixed two-second pause before the request. An interrupt ends the task before
                // anything is sent.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return false;
            }

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("kodekua", mKodekua));
            nameValuePairs.add(new BasicNameValuePair("kode", mKode));
            nameValuePairs.add(new BasicNameValuePair("passlama", mPasslama));
            nameValuePairs.add(new BasicNameValuePair("passbaru", mPassbaru));

            try {
                HttpClient httpclient = new DefaultHttpClient();
                // The endpoint is the url string resource with passupdate.php appended directly,
                // so the resource is expected to end with the path separator.
                HttpPost httppost = new HttpPost(getString(R.string.url) + "passupdate.php");
                // The four pairs become a form-encoded request body.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                try {
                    InputStream is = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // Each line gets a trailing newline, so the checks below trim first. A reply
                    // of "1" is read as "1\n" and trims back to "1".
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    is.close();
                    result = sb.toString();

                    if (result.trim().equals("1")){
                        hasil="Sukses Update Password";
                        status = true;
                    }else if (result.trim().equals("3")) {
                        hasil = "Password Salah !";
                        status = false;
                    }else if (result.trim().equals("2")) {
                        hasil = "Gagal Update Password !";
                        status = false;
                    } else{
                        // Any other reply is shown as it came, and status stays false.
                        hasil = result;
                    }
                } catch (Exception e) {
                    // A failure while reading the body puts the exception text in the toast.
                    hasil = (e.toString());
                }
            } catch (Exception e) {
                // A connection failure is logged and its text shown by the toast.
                Log.e("log_tag", "Error in http connection " + e.toString());
                hasil = e.toString();
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            pDialog.dismiss();
            Toast.makeText(getApplicationContext(), hasil , Toast.LENGTH_SHORT).show();
            // Only a success navigates; on failure the form stays as typed.
            if (status) {
                Intent intent = new Intent(getApplicationContext(), ProfileKabActivity.class);
                intent.putExtra("kodekab", kodekua);
                intent.putExtra("namakab", namakua);
                // Kode "0" replaces the ProfileKabActivity intent (keys kodekab/namakab) with
                // ProfileKUAActivity (keys kodekua/namakua). Both carry the same two values.
                if(kode.trim().equals("0")){
                    intent = new Intent(getApplicationContext(), ProfileKUAActivity.class);
                    intent.putExtra("kodekua", kodekua);
                    intent.putExtra("namakua", namakua);
                }
                startActivity(intent);
                // Finishing removes this screen, so going back from the profile does not return
                // here.
                finish();
            }
        }

        @Override
        protected void onCancelled() {
            // The dialog is dismissed here because onPostExecute does not run for a cancelled
            // task.
            pDialog.dismiss();
        }
    }

    /**
     * Checks in order and returns false at the first failure. All three fields must be non-blank
     * after trimming, the new password at least 8 characters after trimming, and the confirmation
     * equal to it after trimming. Blank fields fail silently; the last two checks show a long
     * toast. Example: "abc" fails the length check. The checks use trimmed text, while the task
     * sends the raw field text.
     */
    public Boolean validasi(){
        if(txtPassLama.getText().toString().trim().equals("")){
            return false;
        }else if(txtPassBaru.getText().toString().trim().equals("")){
            return false;
        }else if(txtPassKonfirmasi.getText().toString().trim().equals("")){
            return false;
        }else if(txtPassBaru.getText().toString().trim().length() < 8){
            Toast.makeText(getApplicationContext(), "Password Baru Minimal 8 Karakter !!", Toast.LENGTH_LONG).show();
            return false;
        }else if(!txtPassKonfirmasi.getText().toString().trim().equals(txtPassBaru.getText().toString().trim())){
            Toast.makeText(getApplicationContext(), "Konfirmasi Password Tidak Sama !!", Toast.LENGTH_LONG).show();
            return false;
        }else{
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, including the up button, just closes the screen; unlike onBackPressed,
        // it starts no profile screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Builds the same target as the success path in onPostExecute, then finishes so this
        // screen leaves the back stack.
        Intent intent = new Intent(getApplicationContext(), ProfileKabActivity.class);
        intent.putExtra("kodekab", kodekua);
        intent.putExtra("namakab", namakua);
        if(kode.trim().equals("0")){
            intent = new Intent(getApplicationContext(), ProfileKUAActivity.class);
            intent.putExtra("kodekua", kodekua);
            intent.putExtra("namakua", namakua);
        }
        startActivity(intent);
        finish();
    }
}
