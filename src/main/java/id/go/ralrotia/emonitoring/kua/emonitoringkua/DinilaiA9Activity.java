/*
 * Shows the three SISFO questions for the KUA code and year received as extras, and pre-checks
 * each answer from the stored Nilai record. When Next is tapped, validasiInput checks that every
 * group has a choice and caches the chosen buttons. The click handler then saves the first letter
 * of each label through updateSisfo and opens DinilaiA10Activity with the same extras. One
 * DBDataSourceNilai is opened in onCreate, used there and in the click handler, and closed in
 * onDestroy.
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

public class DinilaiA9Activity extends AppCompatActivity {
    TextView txtnama;
    private RadioGroup radioGropSISFO1, radioGropSISFO2,radioGropSISFO3;
    /**
     * Filled by validasiInput only when all three groups have a selection; the click handler reads
     * them right after it returns true.
     */
    private RadioButton radioSISFO1, radioSISFO2,radioSISFO3;
    private String tahun ="";
    /**
     * Holds the message for the first unanswered group, shown by the click handler's Toast.
     */
    private String pesanValidasi="";
    /**
     * This code and the year select the Nilai record; both stay empty if no extras arrive.
     */
    private String kodekuaPilih="";
    private String kuaPilih="";
    private DBDataSourceNilai dataSource;
    Button btnNextA1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinilai_a9);
        setTitle("SISFO PELAYANAN PUBLIK");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        dataSource = new DBDataSourceNilai(this);
        // Opened before the getNilai call below; onDestroy closes it.
        dataSource.open();

        btnNextA1 = (Button) findViewById(R.id.BtnNextSisfo);
        radioGropSISFO1 = (RadioGroup) findViewById(R.id.radioSisfo1);
        radioGropSISFO2 = (RadioGroup) findViewById(R.id.radioSisfo2);
        radioGropSISFO3 = (RadioGroup) findViewById(R.id.radioSisfo3);

        //Ambil Extras
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            kodekuaPilih =bundle.getString("kodekua");
            kuaPilih =bundle.getString("kua");
            tahun = bundle.getString("tahun");
        }
        //Ambil Nilai
        Nilai nilai  = dataSource.getNilai(kodekuaPilih, tahun);
        String sSis1 =nilai.getSISFO1();
        // Trimmed "A", "B" or "C" checks the first, second or third button of the group. Any other
        // stored value leaves the group empty, so the user has to pick one.
        if (sSis1.trim().equals("A")){
            RadioButton a = (RadioButton) findViewById(R.id.radioSisfo1_1);
            a.setChecked(true);
        }else if (sSis1.trim().equals("B")) {
            RadioButton b = (RadioButton) findViewById(R.id.radioSisfo1_2);
            b.setChecked(true);
        }else if (sSis1.trim().equals("C")){
            RadioButton c = (RadioButton) findViewById(R.id.radioSisfo1_3);
            c.setChecked(true);
        }

        String sSis2 =nilai.getSISFO2();
        if (sSis2.trim().equals("A")){
            RadioButton a = (RadioButton) findViewById(R.id.radioSisfo2_1);
            a.setChecked(true);
        }else if (sSis2.trim().equals("B")) {
            RadioButton b = (RadioButton) findViewById(R.id.radioSisfo2_2);
            b.setChecked(true);
        }else if (sSis2.trim().equals("C")){
            RadioButton c = (RadioButton) findViewById(R.id.radioSisfo2_3);
            c.setChecked(true);
        }

        String sSis3 =nilai.getSISFO3();
        if (sSis3.trim().equals("A")){
            RadioButton a = (RadioButton) findViewById(R.id.radioSisfo3_1);
            a.setChecked(true);
        }else if (sSis3.trim().equals("B")) {
            RadioButton b = (RadioButton) findViewById(R.id.radioSisfo3_2);
            b.setChecked(true);
        }else if (sSis3.trim().equals("C")){
            RadioButton c = (RadioButton) findViewById(R.id.radioSisfo3_3);
            c.setChecked(true);
        }

        //Next
        btnNextA1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validasiInput()) {
                    // No record for this KUA and year means there is nothing to update, so the
                    // user is told to repeat the process and stays here.
                    if (dataSource.getJumlahNilai(kodekuaPilih,tahun)==0){
                        Toast.makeText(getApplicationContext(), "Proses Tidak Utuh Silakan Diulangi", Toast.LENGTH_SHORT).show();
                    }else{
                        Nilai nilai  = dataSource.getNilai(kodekuaPilih, tahun);
                        // The id from the current record tells updateSisfo which row to change.
                        Long id = nilai.getId();
                        Nilai nilaiU = new Nilai();
                        // Keeps only the first character of the trimmed label, so a label
                        // beginning with "C" is stored as "C". This is the same letter form that
                        // onCreate restores.
                        nilaiU.setSISFO1(radioSISFO1.getText().toString().trim().substring(0,1));
                        nilaiU.setSISFO2(radioSISFO2.getText().toString().trim().substring(0,1));
                        nilaiU.setSISFO3(radioSISFO3.getText().toString().trim().substring(0,1));
                        nilaiU.setId(id);
                        dataSource.updateSisfo(nilaiU);


                        // Goto DinilaiA10
                        Intent i = new Intent(getApplicationContext(), DinilaiA10Activity.class);
                        i.putExtra("kodekua", kodekuaPilih );
                        i.putExtra("kua",kuaPilih);
                        i.putExtra("tahun",tahun);
                        startActivity(i);


                    }
                }else{
                    Toast.makeText(getApplicationContext(), pesanValidasi, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Returns false at the first group whose checked id is -1 (nothing chosen), setting that
     * group's message. Otherwise it resolves the three checked ids to buttons and returns true.
     */
    public Boolean validasiInput(){
        int selectedId1 = radioGropSISFO1.getCheckedRadioButtonId();
        int selectedId2 = radioGropSISFO2.getCheckedRadioButtonId();
        int selectedId3 = radioGropSISFO3.getCheckedRadioButtonId();
        if (selectedId1==-1){
            pesanValidasi ="Pelaksanaan Survei SISFO Dalam Periode Penilaian Belum Dipilih";
            return false;
        }
        if (selectedId2==-1){
            pesanValidasi="Survei SISFO Yang Dilakukan Dalam Periode Penilaian SISFO  Belum Dipilih";
            return false;
        }
        if (selectedId3==-1){
            pesanValidasi="Rata-Rata Skor SISFO Yang Diperoleh Belum Dipilih";
            return false;
        }
        radioSISFO1 = (RadioButton) findViewById(selectedId1);
        radioSISFO2 = (RadioButton) findViewById(selectedId2);
        radioSISFO3 = (RadioButton) findViewById(selectedId3);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tapping the up arrow finishes this screen and goes back to the previous one.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Closes the data source opened in onCreate.
        dataSource.close();
        super.onDestroy();
    }
}
