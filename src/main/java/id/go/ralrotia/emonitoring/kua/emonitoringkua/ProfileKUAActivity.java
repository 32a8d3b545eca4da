/*
 * Shows and edits a KUA office profile. onCreate takes the office code and name from the launching
 * intent, checks location permission and records the device position, then starts getkua, which
 * fetches the profile, regency and province over HTTP and fills the form. The update button runs
 * validasiInput and, if it passes, starts updateKUA, which sends the edited fields plus the
 * current lat and lon strings to the server and acts on its one-digit reply. Both tasks read
 * activity fields directly, so kodekua has to be set before either of them runs.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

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

public class ProfileKUAActivity extends AppCompatActivity {

    /**
     * Set by validasiInput for the first check that fails; the update click shows it only after
     * validasiInput returns false, so it holds the latest failure.
     */
    String pesanValidasi;
    AutoCompleteTextView txtkodekua,txtnamakua,txtalamat,txtkepala,txtTMT,txtTlp,txtfax,txtemail,txtkab,txtprop;
    Button btnUpdate,btnPassword;

    EditText txtkodekua1,txtnamakua1;

    String kodekua = "";
    String namakua = "";


    /**
     * Static, so all instances share them; onCreate resets both to zero each time before any
     * location arrives.
     */
    public static Double latx,lonx;
    /**
     * Coordinates as text, sent by updateKUA; they stay "0" when neither the fused provider nor
     * GPSTracker supplies a position.
     */
    String lat = "0",lon = "0";
    /**
     * Request code that onRequestPermissionsResult matches to recognise this permission request.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_kua);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("PROFILE KUA");


        latx = new Double(0);
        lonx = new Double(0);


        //Mendapatkan Objek Bundle
        Bundle extras = getIntent().getExtras();

        //Mendapatkan Data Dari Bundle
        if (extras != null){
            // Bundle.getString returns null for a missing key, so kodekua can become null here;
            // the substring calls in getkua then throw, and its catch block handles that.
            kodekua = extras.getString("kodekua");
            namakua = extras.getString("namakua");

        }

        txtkodekua = (AutoCompleteTextView) findViewById(R.id.txtKodeKUA);
        txtnamakua = (AutoCompleteTextView) findViewById(R.id.txtnamaKUA);
        txtalamat = (AutoCompleteTextView) findViewById(R.id.txtalamat);
        txtkepala = (AutoCompleteTextView) findViewById(R.id.txtKepala);
        txtTMT = (AutoCompleteTextView) findViewById(R.id.txtTMT);
        txtTlp = (AutoCompleteTextView) findViewById(R.id.txttlp);
        txtfax = (AutoCompleteTextView) findViewById(R.id.txtfax);
        txtemail = (AutoCompleteTextView) findViewById(R.id.txtemail);
        txtkab = (AutoCompleteTextView) findViewById(R.id.txtKab);
        txtprop = (AutoCompleteTextView) findViewById(R.id.txtProp);

        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        btnPassword = (Button) findViewById(R.id.btnPass);

        txtkodekua.setText(kodekua);
        txtnamakua.setText(namakua);

        FusedLocationProviderClient fusedLocationClient =
                LocationServices.getFusedLocationProviderClient(this);

        // The check passes if either fine or coarse location is granted, but only fine location is
        // requested when both are missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ProfileKUAActivity.this, new String[]{Manifest.permission
                    .ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);

            // Everything below runs only when a location permission is granted, including the
            // profile load and both click listeners; onRequestPermissionsResult recreates the
            // screen once it is.
            return;
        }


        // The success listener runs on the main thread after onCreate returns, so a non-null last
        // location overwrites the lat and lon that GPSTracker sets below; a null location leaves
        // those values unchanged.
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    // Logic to handle location object
                    Log.d("My Current location", "Lat : " +
                            location.getLatitude() + " Long : " + location.getLongitude());
                    latx = location.getLatitude();
                    lonx = location.getLongitude();

                    lat = String.valueOf(latx);
                    lon = String.valueOf(lonx);

                }
            }
        });

        // The profile load does not use the coordinates, so starting it before the GPSTracker read
        // does not change what it fetches.
        new getkua().execute();

        GPSTracker gps = new GPSTracker(ProfileKUAActivity.this);

        // check if GPS enabled
        if(gps.canGetLocation()){
            lat = String.valueOf(gps.latitude);
            lon = String.valueOf(gps.longitude);
        }
        else{
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
            Intent i=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(i);
        }

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Boolean hasil = validasiInput();
                if(hasil.booleanValue() )
                {
                    // Only a form that passed every check is sent; the task reads the text fields
                    // itself on its background thread.
                    new updateKUA().execute();
                }else{
                    Toast.makeText(getApplicationContext(),pesanValidasi,Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),GantiPasswordActivity.class);
                i.putExtra("kodekua",kodekua);
                i.putExtra("namakua",namakua);
                // This screen sends kode "0" to the password screen, while the regency profile
                // screen sends "1".
                i.putExtra("kode","0");
                startActivity(i);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single permission requested; recreate()
        // runs onCreate again, which now passes the permission check and loads the profile. A
        // denial leaves the screen unchanged.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, leaving its message in
     * pesanValidasi. Example: an email of three spaces passes the empty check, which uses the raw
     * length, but trims to "" and fails the format check, so the message is "Format Email Invalid
     * !".
     */
    public boolean validasiInput()
    {



        String email = txtemail.getText().toString().trim();

        if (txtkepala.getText().length() == 0){
            pesanValidasi = "Nama Kepala KUA masih Kosong !";
            return false;
        }
        else if (txtTlp.getText().length() == 0){
            pesanValidasi = "Telepon Kantor Masih Kosong !";
            return false;
        }
        else if (txtemail.getText().length() == 0){
            pesanValidasi = "eMail Masih Kosong !";
            return false;
        }

        else if (!isValidEmail(email)){
            pesanValidasi = "Format Email Invalid !";
            return false;
        }

        else if (txtTMT.getText().length() == 0){
            pesanValidasi = "TMT SK Kepala KUA Kosong!";
            return false;
        }

        else if (!txtTMT.getText().toString().trim().matches("(0[1-9]|[1-2][0-9]|3[0-1])(-)(0[1-9]|1[0-2])(-)([0-9]{4})")){
            pesanValidasi = "Format TMT SK Invalid !";
            return false;
        }

        return true;
    }


    /**
     * Opens MainActivity in place of the default back action; super is not called, so the back key
     * does not finish this activity.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
    }

    private boolean isValidEmail(String email) {

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Every menu item, including the up arrow enabled in onCreate, closes the screen.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fetches the data with three requests run one after another inside a single try; if one
     * throws, the later ones are skipped, yet onPostExecute still fills the form with whatever was
     * read up to that point.
     */
    public class getkua extends AsyncTask<Void, Void, Void> {



        String alamat,email,tlp,fax,kepala,tmt,kab,prop;
        String[] menuArrayKab1;
        int jml=0;
        private ProgressDialog dialog;
        ArrayList<String> return_likes = new ArrayList <String>();
        @Override
        protected void onPreExecute() {
            // prop starts as an empty string, while the other fields stay null until their request
            // succeeds.
            prop = "";

            dialog = new ProgressDialog(ProfileKUAActivity.this);
            dialog.setMessage("Loading...");

            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            try
            {

                    String url17 = getString(R.string.url) + "kuadata.php?kodekua=" + kodekua;
                    JSONParser jParser17 = new JSONParser();
                    JSONObject json17 = jParser17.AmbilJson(url17);

                    JSONArray lkb = json17.getJSONArray("kua");


                    // Each pass overwrites the fields, so only the last entry of the array is
                    // kept; an empty array leaves them null.
                    for(int i = 0; i < lkb.length(); i++){
                        alamat = lkb.getJSONObject(i).getString("alamat").toString();
                        email = lkb.getJSONObject(i).getString("email").toString();
                        tlp = lkb.getJSONObject(i).getString("tlp").toString();
                        fax = lkb.getJSONObject(i).getString("fax").toString();
                        kepala = lkb.getJSONObject(i).getString("kepala").toString();
                        tmt = lkb.getJSONObject(i).getString("tmt").toString();
                    }

                    // The regency is looked up by the first four characters of the office code and
                    // the province by the first two: for "123456" the requests use "1234" and
                    // "12". A code shorter than four characters throws here, which skips both
                    // lookups.
                    String url15 = getString(R.string.url) + "kabdata.php?kodekua=" + kodekua.substring(0,4);
                    JSONParser jParser15 = new JSONParser();
                    JSONObject json15 = jParser15.AmbilJson(url15);

                    JSONArray lkb1 = json15.getJSONArray("kab");

                    for(int i = 0; i < lkb1.length(); i++){
                        kab = lkb1.getJSONObject(i).getString("kabupaten").toString();

                    }

                    String url16 = getString(R.string.url) + "propdata.php?kodekua=" + kodekua.substring(0,2);
                    JSONParser jParser16 = new JSONParser();
                    JSONObject json16 = jParser16.AmbilJson(url16);

                    JSONArray lkb2 = json16.getJSONArray("prop");

                    for(int i = 0; i < lkb2.length(); i++){
                        prop = lkb2.getJSONObject(i).getString("propinsi").toString();
                    }

            }
            catch (Exception e) {
                // The error toast is posted to the UI thread, and onPostExecute still runs
                // afterwards.
                Log.e("log_tag", "Error in http connection " + e.toString());
                // Toasts can only be shown from the UI thread
                final String message = e.toString();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                });


            }


            return null;
        }

        /**
         * Runs on the UI thread after doInBackground and copies the task's fields into the form,
         * including any still null.
         */
        protected void onPostExecute(Void args){

            dialog.dismiss();
            txtalamat.setText(alamat);
            txtkepala.setText(kepala);
            txtTMT.setText(tmt);
            txtTlp.setText(tlp);
            txtfax.setText(fax);
            txtemail.setText(email);
            txtkab.setText(kab);
            txtprop.setText(prop);

        }

    }

    /**
     * Sends the form to the server and interprets the reply in onPostExecute; result ends up
     * holding either the response body or the text of an exception.
     */
    class updateKUA extends AsyncTask<Void, Void, Void> {
        String result;



        private ProgressDialog dialog;
        @Override
        protected void onPreExecute()
        {

            dialog = new ProgressDialog(ProfileKUAActivity.this);
            dialog.setMessage("Update Data...");

            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();

        }
        @Override
        protected Void doInBackground(Void... arg0) {

            try {

                // Each field is URL-encoded because it goes into the query string, not the form
                // body.
                String eml = URLEncoder.encode(txtemail.getText().toString(),"utf-8");
                String alt = URLEncoder.encode(txtalamat.getText().toString(),"utf-8");
                String fx = URLEncoder.encode(txtfax.getText().toString(),"utf-8");
                String tl = URLEncoder.encode(txtTlp.getText().toString(),"utf-8");
                String kl = URLEncoder.encode(txtkepala.getText().toString(),"utf-8");
                String tmt = URLEncoder.encode(txtTMT.getText().toString(),"utf-8");
                String lati = URLEncoder.encode(lat.toString(),"utf-8");
                String longi = URLEncoder.encode(lon.toString(),"utf-8");

                // The form body carries only kodekua; the same code is also appended to the query
                // string without encoding.
                List<NameValuePair> objNameValuePairs = new ArrayList<NameValuePair>(1);
                objNameValuePairs.add(new BasicNameValuePair("kodekua",kodekua));

                HttpClient objHttpClient = new DefaultHttpClient();
                HttpPost objHPost = new HttpPost(getString(R.string.url) + "updateprofilekua.php?"
                                + "email=" + eml +
                                "&alamat=" + alt +
                                "&tlp=" + tl +
                                "&fax=" + fx +
                                "&kepala=" + kl +
                                "&tmt=" + tmt +
                                "&kodekua=" + kodekua +
                                "&lat=" + lati +
                                "&lon=" + longi
                );
                objHPost.setEntity(new UrlEncodedFormEntity(objNameValuePairs));

                HttpResponse objHttpResponse = objHttpClient.execute(objHPost);
                HttpEntity objHttpEntity = objHttpResponse.getEntity();
                try {
                    InputStream in = objHttpEntity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // A "\n" is appended after each line, so a one-line reply "2" becomes "2\n";
                    // onPostExecute trims before comparing.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    in.close();


                    result = sb.toString();

                }
                catch(Exception e)
                {
                    result = e.toString();
                }
                // Releases the client's connections once the body has been read or the read has
                // failed.
                objHttpClient.getConnectionManager().shutdown();

            } catch (Exception e) {

                Log.e("log_tag", "Error in http connection " + e.toString());
                result = e.toString();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void args)
        {

            dialog.dismiss();
            // A reply of "2" counts as success and returns to MainActivity, "1" shows the
            // not-found message, and anything else, including exception text, is shown as it is.
            if(result.trim().equals("2"))
            {
                Toast.makeText(getApplicationContext(), "SUKSES UPDATE DATA!", Toast.LENGTH_LONG).show();
                Intent i = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(i);
            }
            else if (result.trim().equals("1")){
                Toast.makeText(getApplicationContext(), "DATA KUA TIDAK DITEMUKAN!", Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(getApplicationContext(), result,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }}

}
