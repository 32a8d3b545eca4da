/*
 * Intro screen for the C section. It reads kodekua, kua and tahun from the launching intent, and
 * the start button forwards those same three values to DinilaiC1Activity; the action-bar up arrow
 * finishes the screen.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class DinilaiCActivity extends AppCompatActivity {

    Button btnNext;

    private String tahun="";
    private String kodeKab="";
    private String kodekuaPilih="";
    private String kuaPilih="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinilai_c);

        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );

        // Without extras the three fields keep their empty-string defaults, and those defaults are
        // what gets forwarded.
        Bundle b = getIntent().getExtras();
        if (b != null) {

            kodekuaPilih = b.getString("kodekua");
            kuaPilih = b.getString("kua");
            tahun = b.getString("tahun");

        }

        btnNext=(Button) findViewById(R.id.BtnStartC);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This screen stays on the back stack, so leaving the C1 screen returns here.
                Intent in = new Intent(getApplicationContext(), DinilaiC1Activity.class);
                in.putExtra("kodekua", kodekuaPilih);
                in.putExtra("kua", kuaPilih);
                in.putExtra("tahun", tahun);
                startActivity(in);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; the call still falls through to the superclass.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
