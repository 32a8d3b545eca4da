/*
 * Shows the third scoring step for a record chosen by code and year, with two three-choice radio
 * groups. Stored answers are read through DBDataSourceNilai to preselect the groups, and
 * updateSistem saves the new ones. After saving, the step starts DinilaiA5Activity with the same
 * three extras. The data source lives from onCreate to onDestroy, and validasiInput must pass
 * before the chosen buttons are read.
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

public class DinilaiA4Activity extends AppCompatActivity {
    Button btnNextA1;
    TextView txtnama;
    /**
     * Assigned only inside validasiInput after both groups have a selection.
     */
    private RadioButton radioSistem;
    private RadioButton radioPenetapan;
    private RadioGroup radioGropSistem,radioGropPenetapan;
    private String tahun = "";
    /**
     * Set to the prompt for the first unanswered group and shown by the click handler.
     */
    private String pesanValidasi = "";
    /**
     * Empty strings unless the intent supplies extras; the code and year select the record in each
     * query.
     */
    private String kodekuaPilih = "";
    private String kuaPilih = "";
    private DBDataSourceNilai dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinilai_a4);
        setTitle("SISTEM DAN PROSEDUR");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Opened here so the lookup below and the click handler's update can use it until
        // onDestroy.
        dataSource = new DBDataSourceNilai(this);
        dataSource.open();

        btnNextA1 = (Button) findViewById(R.id.BtnNextSistem);
        radioGropSistem = (RadioGroup) findViewById(R.id.radioSistem);
        radioGropPenetapan = (RadioGroup) findViewById(R.id.radioPenetapan);

        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
            kodekuaPilih = extras.getString("kodekua");
            kuaPilih = extras.getString("kua");
            tahun = extras.getString("tahun");
        }

        // Reads the saved answers to restore earlier choices on this screen.
        Nilai nilai = dataSource.getNilai(kodekuaPilih,tahun);

        String vs = nilai.getSistem1();
        // A, B and C check the first, second and third button; D or any other value is ignored
        // here.
        if(vs.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.radioSistem1);
            rb1.setChecked(true);
        }else if(vs.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.radioSistem2);
            rb1.setChecked(true);
        }else if(vs.trim().equals("C"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.radioSistem3);
            rb1.setChecked(true);
        }

        // Same A to C mapping for the second group.
        vs = nilai.getSistem2();
        if(vs.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.radioPenetapan1);
            rb1.setChecked(true);
        }else if(vs.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.radioPenetapan2);
            rb1.setChecked(true);
        }else if(vs.trim().equals("C"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.radioPenetapan3);
            rb1.setChecked(true);
        }

        btnNextA1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validasiInput())
                {

                    // If no row exists for this code and year, a retry message is shown and
                    // nothing is saved or opened.
                    int jmlNilai = dataSource.getJumlahNilai(kodekuaPilih,tahun);
                    if((jmlNilai == 0))
                    {
                        Toast.makeText(getApplicationContext(),"Proses Tidak Utuh Silakan Diulangi",Toast.LENGTH_SHORT).show();
                    }else {
                        Nilai nilai = dataSource.getNilai(kodekuaPilih,tahun);
                        Long id = nilai.getId();
                        Nilai newNilai = new Nilai();
                        // The stored value is the first character of the trimmed label, which
                        // onCreate later matches against A, B or C.
                        newNilai.setSistem1(radioSistem.getText().toString().trim().substring(0,1));
                        newNilai.setSistem2(radioPenetapan.getText().toString().trim().substring(0,1));
                        // Only the existing id is copied, so updateSistem receives the id plus the
                        // two new codes.
                        newNilai.setId(id);

                        dataSource.updateSistem(newNilai);
                        nilai = dataSource.getNilai(kodekuaPilih,tahun);

                        // Forwards code, name and year so the next step keeps working on this
                        // record.
                        Intent intent = new Intent(getApplicationContext(),DinilaiA5Activity.class);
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
     * Tests the groups in order and reports the first with id -1. When both are set, it caches the
     * chosen buttons for the click handler and returns true.
     */
    public Boolean validasiInput()
    {
        int si,pt;
        si = radioGropSistem.getCheckedRadioButtonId();
        pt = radioGropPenetapan.getCheckedRadioButtonId();

        if (si == -1)
        {
            pesanValidasi = "Penerapan SOP Belum DIpilih";
            return false;
        }else if (pt == -1)
        {
            pesanValidasi = "Penetapan Uraian Tugas Belum DIpilih";
            return false;
        }else{
            radioSistem = (RadioButton) findViewById(si);
            radioPenetapan = (RadioButton) findViewById(pt);
            return true;
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // The up arrow enabled in onCreate finishes this step.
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
