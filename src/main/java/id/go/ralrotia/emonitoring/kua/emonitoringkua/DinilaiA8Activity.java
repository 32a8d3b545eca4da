/*
 * Shows the IKM questions for the KUA code and year received as extras, and pre-checks each answer
 * from the stored Nilai record. When Next is tapped, validasiInput makes sure all four groups have
 * a choice and caches the chosen buttons. The click handler then writes the first letter of each
 * chosen label back through updateIKM and opens DinilaiA9Activity with the same extras. The
 * DBDataSourceNilai opened in onCreate is used by both onCreate and the click handler, and is
 * closed in onDestroy.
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

public class DinilaiA8Activity extends AppCompatActivity {
    TextView txtnama;
    private RadioGroup radioGropIKM1, radioGropIKM2,radioGropIKM3,radioGropIKM4;
    /**
     * These are set only by a successful validasiInput call, and the click handler reads them
     * right after that call returns true.
     */
    private RadioButton radioIKM1, radioIKM2,radioIKM3, radioIKM4;
    private String tahun ="";
    /**
     * Set by validasiInput just before it returns false; the click handler shows it in a Toast.
     */
    private String pesanValidasi="";
    /**
     * These start empty and are replaced from the extras. They select the Nilai record and are
     * passed unchanged to the next screen.
     */
    private String kodekuaPilih="";
    private String kuaPilih="";
    private DBDataSourceNilai dataSource;
    Button btnNextA1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinilai_a8);
        setTitle("IKM");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        dataSource = new DBDataSourceNilai(this);
        // Must be opened before getNilai below and before any click; onDestroy closes it.
        dataSource.open();

        btnNextA1 = (Button) findViewById(R.id.BtnNextIKM);
        radioGropIKM1 = (RadioGroup) findViewById(R.id.radioIKM1);
        radioGropIKM2 = (RadioGroup) findViewById(R.id.radioIKM2);
        radioGropIKM3 = (RadioGroup) findViewById(R.id.radioIKM3);
        radioGropIKM4 = (RadioGroup) findViewById(R.id.radioIKM4);

        //Ambil Extras
        Bundle bundle = getIntent().getExtras();
        // With no extras the three fields stay empty, and the lookup below runs with an empty code
        // and year.
        if(bundle != null){
            kodekuaPilih =bundle.getString("kodekua");
            kuaPilih =bundle.getString("kua");
            tahun = bundle.getString("tahun");
        }
        //Ambil Nilai
        Nilai nilai  = dataSource.getNilai(kodekuaPilih, tahun);
        String sIKM1 =nilai.getIKM1();
        // A stored "A", "B" or "C" (ignoring surrounding spaces) checks the first, second or third
        // button. Any other value leaves the group unchecked, so the user must choose before
        // validation passes.
        if (sIKM1.trim().equals("A")){
            RadioButton a = (RadioButton) findViewById(R.id.radioIKM1_1);
            a.setChecked(true);
        }else if (sIKM1.trim().equals("B")) {
            RadioButton b = (RadioButton) findViewById(R.id.radioIKM1_2);
            b.setChecked(true);
        }else if (sIKM1.trim().equals("C")){
            RadioButton c = (RadioButton) findViewById(R.id.radioIKM1_3);
            c.setChecked(true);
        }

        String sIKM2 =nilai.getIKM2();
        if (sIKM2.trim().equals("A")){
            RadioButton a = (RadioButton) findViewById(R.id.radioIKM2_1);
            a.setChecked(true);
        }else if (sIKM2.trim().equals("B")) {
            RadioButton b = (RadioButton) findViewById(R.id.radioIKM2_2);
            b.setChecked(true);
        }else if (sIKM2.trim().equals("C")){
            RadioButton c = (RadioButton) findViewById(R.id.radioIKM2_3);
            c.setChecked(true);
        }

        String sIKM3 =nilai.getIKM3();
        if (sIKM3.trim().equals("A")){
            RadioButton a = (RadioButton) findViewById(R.id.radioIKM3_1);
            a.setChecked(true);
        }else if (sIKM3.trim().equals("B")) {
            RadioButton b = (RadioButton) findViewById(R.id.radioIKM3_2);
            b.setChecked(true);
        }else if (sIKM3.trim().equals("C")){
            RadioButton c = (RadioButton) findViewById(R.id.radioIKM3_3);
            c.setChecked(true);
        }

        // Only "A" and "B" are mapped for the fourth question; any other stored value leaves this
        // group unchecked.
        String sIKM4 =nilai.getIKM4();
        if (sIKM4.trim().equals("A")){
            RadioButton a = (RadioButton) findViewById(R.id.radioIKM4_1);
            a.setChecked(true);
        }else if (sIKM4.trim().equals("B")) {
            RadioButton b = (RadioButton) findViewById(R.id.radioIKM4_2);
            b.setChecked(true);
        }

        //Next
        btnNextA1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validasiInput()) {
                    // A count of zero means there is no record for this KUA and year to update.
                    // The user gets a message and stays on this screen.
                    if (dataSource.getJumlahNilai(kodekuaPilih,tahun)==0){
                        Toast.makeText(getApplicationContext(), "Proses Tidak Utuh Silakan Diulangi", Toast.LENGTH_SHORT).show();
                    }else{
                        // Re-reads the record only to get its id for the update.
                        Nilai nilai  = dataSource.getNilai(kodekuaPilih, tahun);
                        Long id = nilai.getId();
                        // Holds only the four IKM answers and the id, which is the data updateIKM
                        // receives.
                        Nilai nilaiU = new Nilai();
                        // Stores just the first character of the trimmed label, so a label
                        // starting with "B" is saved as "B". This matches the letters restored in
                        // onCreate.
                        nilaiU.setIKM1(radioIKM1.getText().toString().trim().substring(0,1));
                        nilaiU.setIKM2(radioIKM2.getText().toString().trim().substring(0,1));
                        nilaiU.setIKM3(radioIKM3.getText().toString().trim().substring(0,1));
                        nilaiU.setIKM4(radioIKM4.getText().toString().trim().substring(0,1));
                        nilaiU.setId(id);
                        dataSource.updateIKM(nilaiU);
                        nilai  = dataSource.getNilai(kodekuaPilih, tahun);

                        // Goto DinilaiA9
                        Intent i = new Intent(getApplicationContext(), DinilaiA9Activity.class);
                        i.putExtra("kodekua", kodekuaPilih);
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
     * Checks the groups in order and stops at the first one with no selection (-1), so only that
     * group's message is kept. If every group has a choice, it looks up the checked buttons and
     * stores them in the fields for the click handler.
     */
    public Boolean validasiInput(){
        int selectedId1 = radioGropIKM1.getCheckedRadioButtonId();
        int selectedId2 = radioGropIKM2.getCheckedRadioButtonId();
        int selectedId3 = radioGropIKM3.getCheckedRadioButtonId();
        int selectedId4 = radioGropIKM4.getCheckedRadioButtonId();
        if (selectedId1==-1){
            pesanValidasi ="Pelaksanaan Survei IKM Dalam Periode Penilaian Belum DIpilih";
            return false;
        }
        if (selectedId2==-1){
            pesanValidasi="Survei IKM Yang Dilakukan Dalam Periode Penilaian IKM  Belum DIpilih";
            return false;
        }
        if (selectedId3==-1){
            pesanValidasi="Rata-Rata Skor IKM Yang Diperoleh Belum Dipilih";
            return false;
        }
        if (selectedId4==-1){
            pesanValidasi="Tindak Lanjut Dari Hasil Survei IKM Belum Dipilih";
            return false;
        }

        radioIKM1 = (RadioButton) findViewById(selectedId1);
        radioIKM2 = (RadioButton) findViewById(selectedId2);
        radioIKM3 = (RadioButton) findViewById(selectedId3);
        radioIKM4 = (RadioButton) findViewById(selectedId4);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen and returns to the previous one in the back
        // stack.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the data source opened in onCreate before the activity is torn down.
        dataSource.close();
        super.onDestroy();
    }
}
