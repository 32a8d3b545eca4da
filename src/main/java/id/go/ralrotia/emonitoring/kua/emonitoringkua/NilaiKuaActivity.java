/*
 * Shows a fixed list of eight data sections for one KUA, using the kodekua and namakua extras.
 * ambilData fills three parallel arrays in the background: a label, the same kodekua for every
 * row, and one icon. Its onPostExecute hands them to a List1 adapter on the ListView. No request
 * is made here.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

public class NilaiKuaActivity extends AppCompatActivity {
    String kodekua="";
    /**
     * kab, idkab and imageId are parallel arrays: index i holds the label, KUA code and icon of
     * row i, so all three must have the same length.
     */
    String[] kab;
    String []idkab;
    Integer[] imageId;
    String namakua="";
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nilai_kua);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            kodekua = extras.getString("kodekua");
            namakua = extras.getString("namakua");
        }
        list = (ListView)findViewById(R.id.list_user);
        new ambilData().execute();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow starts MainActivity instead of finishing this screen.
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    class ambilData extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        String result="";
        int jml=0;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(NilaiKuaActivity.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);

            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // jml fixes the row count. Adding a section means raising it and filling all three
                // arrays at the new index, for example jml 9 with entries at index 8.
                jml=8;
                imageId=new Integer[jml];
                kab=new String[jml];idkab=new String[jml];
                kab[0]="Data Kecamatan";
                idkab[0]=kodekua;
                imageId[0] = R.mipmap.list1;
                kab[1]="SDM KUA";
                idkab[1]=kodekua;
                imageId[1] = R.mipmap.list1;
                kab[2]="Sarana Prasarana";
                idkab[2]=kodekua;
                imageId[2] = R.mipmap.list1;
                kab[3]="Bangunan KUA";
                idkab[3]=kodekua;
                imageId[3] = R.mipmap.list1;
                kab[4]="Ruang Sesuai Fungsi";
                idkab[4]=kodekua;
                imageId[4] = R.mipmap.list1;
                kab[5]="Tanah & Anggaran KUA";
                idkab[5]=kodekua;
                imageId[5] = R.mipmap.list1;
                kab[6]="Aliran Keagamaan";
                idkab[6]=kodekua;
                imageId[6]= R.mipmap.list1;
                kab[7]="Ormas Keagamaan";
                idkab[7]=kodekua;
                imageId[7] = R.mipmap.list1;

            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                result=e.toString();
            }
            return null;
        }

        /**
         * Dismisses the dialog and attaches the adapter on the UI thread once the arrays are
         * filled.
         */
        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
            List1 adapter = new List1(NilaiKuaActivity.this, kab,idkab, imageId);
            list.setAdapter(adapter);

        }
    }
}
