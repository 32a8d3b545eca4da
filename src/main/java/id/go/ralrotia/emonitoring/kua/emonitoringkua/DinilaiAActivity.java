/*
 * Start screen of the KUA assessment: it takes a year and a kabupaten code from its extras. When
 * its button is tapped, it opens PenilaiActivity with those two values trimmed and an empty
 * kodekua.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class DinilaiAActivity extends AppCompatActivity {
    Button btnNext;
    private String tahun ="";
    private String kodeKab="";
    private String kodekuaPilih="";
    private String kuaPilih="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinilai_a );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle("PENILAIAN KUA");
        Bundle bundle = getIntent().getExtras();
        // Without extras, tahun and kodeKab keep their empty defaults.
        if(bundle != null){
            tahun =bundle.getString("tahun");
            kodeKab =bundle.getString("kodekab");
        }

        btnNext = (Button) findViewById(R.id.BtnStartA);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), PenilaiActivity.class);
                i.putExtra("kodekab", kodeKab.trim());
                // An empty kodekua is sent on purpose, so no KUA is preselected when
                // PenilaiActivity opens.
                i.putExtra("kodekua","" );
                i.putExtra("tahun", tahun.trim());
                startActivity(i);

            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen, returning to the previous activity.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
