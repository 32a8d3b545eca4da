/*
 * Shows a two-item menu that forwards the kodekab and tahun values it received to one of two list
 * screens. onCreate reads the extras and fills a CustomList with labels and icons. The click
 * listener then picks the target activity by row position, and the home button closes the screen.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class DaftarKUAActivity extends AppCompatActivity {

    String namaKua = "";
    String kodeKua = "";
    String kodeKab = "";
    String tahun= "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar_kua);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("DAFTAR KUA");
        // Without extras, kodeKab falls back to "0" and tahun keeps its initial empty string. With
        // extras, both fields take whatever the bundle holds.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            kodeKab = bundle.getString("kodekab");
            tahun = bundle.getString("tahun");
        }else{
            kodeKab = "0";
        }

        // Labels and icons are matched by index, so each label needs an icon at the same position.
        // The click listener relies on this order, with 0 for the first label and 1 for the
        // second.
        String[] values = new String[] { "PENDAFTARAN KUA", "DAFTAR PENILAIAN KUA" };

        Integer[] imageId = {
                R.mipmap.list,
                R.mipmap.list,
        };

        CustomList adapter = new CustomList(this, values,imageId);
        ListView list =(ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {

                if (position == 0) {
                    Intent i = new Intent(getApplicationContext(),  DaftarKuaTerdaftarActivity.class );
                    // Values are trimmed before forwarding, so spaces around the caller's values
                    // do not reach the next screen.
                    i.putExtra("kodekab",kodeKab.trim());
                    i.putExtra("tahun",tahun.trim());
                    startActivity(i);
                }
                if (position == 1) {
                    Intent i = new Intent(getApplicationContext(),  DaftarKUADinilaiActivity.class );
                    i.putExtra("kodekab",kodeKab.trim());
                    i.putExtra("tahun",tahun.trim());
                    startActivity(i);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home. Finishing returns to the
        // previous activity on the back stack.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

}
