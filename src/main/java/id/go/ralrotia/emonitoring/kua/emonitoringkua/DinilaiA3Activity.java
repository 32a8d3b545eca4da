/*
 * Shows the second scoring step for a record chosen by code and year. It checks two radio groups
 * from stored values, saves the new selections with updateStandart and then opens
 * DinilaiA4Activity with the same extras. A DBDataSourceNilai opened in onCreate serves every
 * lookup and the update until onDestroy closes it. The click handler relies on validasiInput to
 * fill the two selected-button fields before it reads them.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class DinilaiA3Activity extends AppCompatActivity {
    Button btnNextA1;
    TextView txtnama;
    /**
     * Null until validasiInput succeeds; the click handler reads them right after that call.
     */
    private RadioButton radioPenerapan;
    private RadioButton radioMaklumat;
    private RadioGroup radioGropPenerapan,radioGropMaklumat;
    private String tahun = "";
    /**
     * Holds the text for whichever group validasiInput found unanswered first.
     */
    private String pesanValidasi = "";
    /**
     * Default to empty strings if no extras arrive, and used as the key for every lookup.
     */
    private String kodekuaPilih = "";
    private String kuaPilih = "";
    private DBDataSourceNilai dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinilai_a3);
        setTitle("STANDAR DAN MAKLUMAT");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Opened before getNilai below and kept open for the click handler until onDestroy.
        dataSource = new DBDataSourceNilai(this);
        dataSource.open();

        btnNextA1 = (Button) findViewById(R.id.BtnNextPenerapan);
        radioGropPenerapan = (RadioGroup) findViewById(R.id.radioPenerapan);
        radioGropMaklumat = (RadioGroup) findViewById(R.id.radioMaklumat);

        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
            kodekuaPilih = extras.getString("kodekua");
            kuaPilih = extras.getString("kua");
            tahun = extras.getString("tahun");
        }

        // Supplies the earlier answers so this step can be revisited without losing them.
        Nilai nilai = dataSource.getNilai(kodekuaPilih,tahun);

        String vs = nilai.getStandart1();
        // Stored codes A to D check the first to fourth button of this group; an unknown or blank
        // code checks nothing.
        if(vs.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.radioPenerapan1);
            rb1.setChecked(true);
        }else if(vs.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.radioPenerapan2);
            rb1.setChecked(true);
        }else if(vs.trim().equals("C"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.radioPenerapan3);
            rb1.setChecked(true);
        }else if(vs.trim().equals("D"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.radioPenerapan4);
            rb1.setChecked(true);
        }

        // This group handles only A and B, so any other stored code leaves it unchecked.
        vs = nilai.getStandart2();
        if(vs.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.radioMaklumat1);
            rb1.setChecked(true);
        }else if(vs.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.radioMaklumat2);
            rb1.setChecked(true);
        }

        btnNextA1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validasiInput())
                {

                    // Zero rows for this code and year means the record is missing, so the update
                    // is skipped and the user is asked to repeat the process.
                    int jmlNilai = dataSource.getJumlahNilai(kodekuaPilih,tahun);
                    if((jmlNilai == 0))
                    {
                        Toast.makeText(getApplicationContext(),"Proses Tidak Utuh Silakan Diulangi",Toast.LENGTH_SHORT).show();
                    }else {
                        Nilai nilai = dataSource.getNilai(kodekuaPilih,tahun);
                        Long id = nilai.getId();
                        Nilai newNilai = new Nilai();
                        // Keeps only the first character of the trimmed label; a label beginning
                        // with C stores C, which onCreate turns back into the third button.
                        newNilai.setStandart1(radioPenerapan.getText().toString().trim().substring(0,1));
                        newNilai.setStandart2(radioMaklumat.getText().toString().trim().substring(0,1));
                        // The new object carries only the id and these two codes into
                        // updateStandart.
                        newNilai.setId(id);

                        dataSource.updateStandart(newNilai);
                        nilai = dataSource.getNilai(kodekuaPilih,tahun);

                        // Passes the same code, name and year so the next step works on this
                        // record.
                        Intent intent = new Intent(getApplicationContext(),DinilaiA4Activity.class);
                        intent.putExtra("kodekua",kodekuaPilih);
                        intent.putExtra("kua",kuaPilih);
                        intent.putExtra("tahun", tahun);
                        startActivity(intent);
                    }


                }else {
                    Toast.makeText(getApplicationContext(), pesanValidasi, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Returns false with a message for the first group whose checked id is -1. Otherwise it caches
     * both chosen buttons and returns true.
     */
    public Boolean validasiInput()
    {
        int pn,mk;
        pn = radioGropPenerapan.getCheckedRadioButtonId();
        mk = radioGropMaklumat.getCheckedRadioButtonId();

        if (pn == -1)
        {
            pesanValidasi = "Standart Penerapan Belum Dipilih";
            return false;
        }else if (mk == -1)
        {
            pesanValidasi = "Maklumat Pelayanan Belum Dipilih";
            return false;
        }else{
            radioPenerapan = (RadioButton) findViewById(pn);
            radioMaklumat = (RadioButton) findViewById(mk);
            return true;
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // Finishes the activity when the action bar up arrow is pressed.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Closes the source opened in onCreate.
        dataSource.close();
        super.onDestroy();
    }
}
