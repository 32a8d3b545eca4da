/*
 * Intro screen for section B: it touches no data and, when the start button is pressed, forwards
 * the kodekua, kua and tahun extras it received unchanged to DinilaiB1Activity.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class DinilaiBActivity extends AppCompatActivity {
    Button btnNext;
    private String tahun = "", kodeKab = "", kodekuaPilih="",kuaPilih="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinilai_b);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // A missing bundle leaves the empty-string defaults, and those are what gets forwarded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            kodekuaPilih = bundle.getString("kodekua");
            kuaPilih = bundle.getString("kua");
            tahun=bundle.getString("tahun");
        }
        btnNext  = (Button) findViewById(R.id.BtnStartB);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen depends on the same three keys, so the key names must stay the
                // same on both sides.
                Intent intent = new Intent(getApplicationContext(), DinilaiB1Activity.class);
                intent.putExtra("kodekua", kodekuaPilih);
                intent.putExtra("kua", kuaPilih);
                intent.putExtra("tahun", tahun);
                startActivity(intent);

            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The Up arrow finishes this screen, returning to whichever activity started it.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
