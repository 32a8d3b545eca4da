/*
 * Shows the six SDM KUA questions of an assessment as radio groups, pre-selects the answers
 * already stored for the chosen KUA code and year, and on Next writes the new grades back and
 * moves on to DinilaiA6Activity. onCreate opens the DBDataSourceNilai, reads kodekua, kua and
 * tahun from the launching intent, loads the Nilai record and checks the matching button for each
 * stored A, B or C. The click handler must call validasiInput first, because that method both sets
 * pesanValidasi and fills the radioSDM fields the handler reads. The data source stays open for
 * the activity's whole life and is closed in onDestroy.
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

public class DinilaiA5Activity extends AppCompatActivity {

    Button btnNextA1;
    private RadioGroup radioGropSDM1,radioGropSDM2,radioGropSDM3,
            radioGropSDM4,
            radioGropSDM5, radioGropSDM6;
    /**
     * Hold the checked button of each group; they stay null until validasiInput succeeds, so the
     * click handler may only read them after that call has returned true.
     */
    private RadioButton radioSDM1,radioSDM2,radioSDM3,radioSDM4,radioSDM5,radioSDM6;

    TextView txtnama;
    private DBDataSourceNilai dataSource;
    private String tahun="";
    /**
     * Message for the first unanswered question, set by validasiInput and shown in a toast when it
     * returns false.
     */
    private String pesanValidasi = "";
    private String kodekuaPilih = "";
    private String kuaPilih = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinilai_a5);
        this.setTitle("SDM KUA"); // Set Title here
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The data source is opened here and is used by the initial load and by every later click,
        // so it must stay open until onDestroy.
        dataSource = new DBDataSourceNilai(this);

        //Pilih Nilai SDM KUA
        dataSource.open();

        btnNextA1 = (Button)findViewById(R.id.BtnNextSDM);
        radioGropSDM1 = (RadioGroup)findViewById(R.id.radioGropSDM1);
        radioGropSDM2 = (RadioGroup)findViewById(R.id.radioGropSDM2);
        radioGropSDM3 = (RadioGroup)findViewById(R.id.radioGropSDM3);
        radioGropSDM4 = (RadioGroup)findViewById(R.id.radioGropSDM4);
        radioGropSDM5 = (RadioGroup)findViewById(R.id.radioGropSDM5);
        radioGropSDM6 = (RadioGroup)findViewById(R.id.radioGropSDM6);

        //Intent
        Bundle bundle = getIntent().getExtras();
        // Without extras the three keys keep their empty defaults; Bundle.getString returns null
        // for a missing key, so a partial bundle sets that field to null.
        if (bundle != null) {
            this.kodekuaPilih = bundle.getString("kodekua");
            this.kuaPilih = bundle.getString("kua");
            this.tahun =bundle.getString("tahun");
        }

        // The same key pair (kodekuaPilih, tahun) is used for the load, the count check and the
        // update, so all three act on one assessment record.
        Nilai nilai = this.dataSource.getNilai(this.kodekuaPilih, this.tahun);

        // Stored grades map to buttons by position: A checks the first option, B the second and C
        // the third. For example, a stored " B " is trimmed to B and checks radioSDM1_2. Any other
        // value, such as an empty grade, leaves the group unchecked, so validation will ask for
        // it. The blocks below repeat this for questions 2 to 6.
        String sdm1 =nilai.getSDM1();
        if(sdm1.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM1_1);
            rb1.setChecked(true);
        }
        else if( sdm1.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM1_2);
            rb1.setChecked(true);
        }
        else if( sdm1.trim().equals("C"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM1_3);
            rb1.setChecked(true);
        }

        String sdm2 =nilai.getSDM2();
        if(sdm2.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM2_1);
            rb1.setChecked(true);
        }
        else if( sdm2.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM2_2);
            rb1.setChecked(true);
        }
        else if( sdm2.trim().equals("C"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM2_3);
            rb1.setChecked(true);
        }

        String sdm3 =nilai.getSDM3();
        if(sdm3.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM3_1);
            rb1.setChecked(true);
        }
        else if( sdm3.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM3_2);
            rb1.setChecked(true);
        }
        else if( sdm3.trim().equals("C"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM3_3);
            rb1.setChecked(true);
        }

        String sdm4 =nilai.getSDM4();
        if(sdm4.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM4_1);
            rb1.setChecked(true);
        }
        else if( sdm4.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM4_2);
            rb1.setChecked(true);
        }
        else if( sdm4.trim().equals("C"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM4_3);
            rb1.setChecked(true);
        }

        String sdm5 =nilai.getSDM5();
        if(sdm5.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM5_1);
            rb1.setChecked(true);
        }
        else if( sdm5.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM5_2);
            rb1.setChecked(true);
        }
        else if( sdm5.trim().equals("C"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM5_3);
            rb1.setChecked(true);
        }

        String sdm6 =nilai.getSDM6();
        if(sdm6.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM6_1);
            rb1.setChecked(true);
        }
        else if( sdm6.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM6_2);
            rb1.setChecked(true);
        }
        else if( sdm6.trim().equals("C"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSDM6_3);
            rb1.setChecked(true);
        }
        this.btnNextA1.setOnClickListener(new View.OnClickListener() {;
            @Override
            public void onClick(View v) {

                // Nothing is read or written unless every group has an answer.
                if (validasiInput()) {



                    int jumlahData = dataSource.getJumlahNilai(kodekuaPilih,tahun);
                    // A count of zero means no record exists for this KUA and year, so the user
                    // stays on this screen with a message and no update is run.
                    if (jumlahData==0)
                    {
                        Toast.makeText(getApplicationContext(),"Proses Tidak Utuh Silakan Diulangi",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Only the id of the current record is kept; a fresh Nilai is then filled
                        // with just the six SDM grades and that id, and is handed to updateSDM.
                        Nilai nilai = dataSource.getNilai(kodekuaPilih,tahun);
                        Long idNilai = nilai.getId();
                        nilai = new Nilai();
                        // The saved grade is the first character of the trimmed button label, so
                        // each label must be non-empty and start with the letter the load step
                        // maps back. For example, a label beginning with C is saved as C and later
                        // re-checks the third option.
                        nilai.setSDM1(radioSDM1.getText().toString().trim().substring(0,1));
                        nilai.setSDM2(radioSDM2.getText().toString().trim().substring(0,1));
                        nilai.setSDM3(radioSDM3.getText().toString().trim().substring(0,1));
                        nilai.setSDM4(radioSDM4.getText().toString().trim().substring(0,1));
                        nilai.setSDM5(radioSDM5.getText().toString().trim().substring(0,1));
                        nilai.setSDM6(radioSDM6.getText().toString().trim().substring(0,1));
                        nilai.setId(idNilai);

                        dataSource.updateSDM(nilai);

                        //check data
                        nilai = dataSource.getNilai(kodekuaPilih,tahun);


                        // The same three keys are passed on, so the next screen loads the same
                        // record.
                        Intent i = new Intent(getApplicationContext(), DinilaiA6Activity.class);
                        i.putExtra("kodekua", kodekuaPilih);
                        i.putExtra("kua", kuaPilih);
                        i.putExtra("tahun", tahun);
                        startActivity(i);
                    }
                }
                else {
                    Toast.makeText(getApplicationContext(),pesanValidasi,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Checks the groups in order 1 to 6 and stops at the first one with no selection
     * (getCheckedRadioButtonId gives -1), so pesanValidasi names the earliest unanswered question.
     * The selected buttons are looked up and stored only when all six groups are answered, and
     * then true is returned.
     */
    public Boolean validasiInput() {
        int selectedId1 = radioGropSDM1.getCheckedRadioButtonId();
        int selectedId2 = radioGropSDM2.getCheckedRadioButtonId();
        int selectedId3 = radioGropSDM3.getCheckedRadioButtonId();
        int selectedId4 = radioGropSDM4.getCheckedRadioButtonId();
        int selectedId5 = radioGropSDM5.getCheckedRadioButtonId();
        int selectedId6 = radioGropSDM6.getCheckedRadioButtonId();

        if (selectedId1 == -1) {
            this.pesanValidasi = "Penerapan pedoman kode etik Pegawai Belum DIpilih";
            return false;
        }

        if (selectedId2 == -1) {
            this.pesanValidasi = "Sikap Dan Perilaku Pegawai Dalam Memberikan Pelayanan  Belum DIpilih";
            return false;
        }

        if (selectedId3 == -1) {
            this.pesanValidasi  = "Tingkat Kedisiplinan Pegawai Dalam Memberikan Pelayanan   Belum Dipilih";
            return false;
        }

        if (selectedId4 == -1) {
            this.pesanValidasi  = "Tingkat Kepekaan/Respon Pegawai Dalam Memberikan Pelayanan  Belum Dipilih";
            return false;
        }

        if (selectedId5 == -1) {
            this.pesanValidasi  = "Tingkat keterampilan Pegawai dalam memberikan pelayanan  Belum Dipilih";
            return false;
        }

        if (selectedId6 == -1) {
            this.pesanValidasi  = "Penetapan kebijakan pengembangan pegawai   Belum Dipilih";
            return false;
        }
        this.radioSDM1 = (RadioButton) findViewById(selectedId1);
        this.radioSDM2 = (RadioButton) findViewById(selectedId2);
        this.radioSDM3 = (RadioButton) findViewById(selectedId3);
        this.radioSDM4 = (RadioButton) findViewById(selectedId4);
        this.radioSDM5 = (RadioButton) findViewById(selectedId5);
        this.radioSDM6 = (RadioButton) findViewById(selectedId6);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen and returns to the activity below it in the back stack; super
            // is still called for every item.
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the data source opened in onCreate before the activity goes away.
        dataSource.close();
        super.onDestroy();
    }
}
