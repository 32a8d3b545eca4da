/*
 * Lets the user pick two service-target ratings for one KUA and year, saves them in the local
 * nilai record and then moves on to NilaiPerformaActivity. onCreate opens DBDataSourceNilai, reads
 * the record for the kodekua and tahun extras and checks the radio buttons that match the stored
 * letters. The Next button runs validasiInput, which also caches the checked buttons. It then
 * updates the stored record by its id with the first letter of each chosen button's text and
 * passes the same extras on. The data source stays open for the activity's whole life and is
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

public class DinilaiA10Activity extends AppCompatActivity {

    /**
     * Opened in onCreate and closed in onDestroy; every read and update in between goes through
     * it.
     */
    private DBDataSourceNilai dataSource;
    Button btnNextA1;
    private RadioGroup radioGropProduktifitas1, radioGropProduktifitas2;
    /**
     * Checked buttons cached by validasiInput; they are only current after it returns true.
     */
    private RadioButton radioProduktifitas1, radioProduktifitas2;
    private String tahun ="";
    /**
     * Message naming the first unanswered group; validasiInput sets it and the Next button shows
     * it in a toast.
     */
    private String pesanValidasi ="";
    private String kodekuaPilih = "";
    private String kuaPilih = "";
    TextView txtnama;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinilai_a10);
        setTitle("TARGET PELAYANAN");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        dataSource = new DBDataSourceNilai(this);
        dataSource.open();

        btnNextA1 = (Button) findViewById(R.id.BtnNextPrduktifitas);

        radioGropProduktifitas1 = (RadioGroup)findViewById(R.id.radioProduktifitas1);
        radioGropProduktifitas2 = (RadioGroup)findViewById(R.id.radioProduktifitas2);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            kodekuaPilih = extras.getString("kodekua");
            kuaPilih = extras.getString("kua");
            tahun = extras.getString("tahun");


        }

        // Stored values are single letters: the first group knows A and B, the second A to D, and
        // any other value, such as an empty one, leaves that group unchecked.
        Nilai nilai = dataSource.getNilai(kodekuaPilih,tahun);

        String ap1 = nilai.getProduktifitas1();
        if(ap1.trim().equals("A")) {
            RadioButton rbap1 = (RadioButton) findViewById(R.id.radioProduktifitas1_1);
            rbap1.setChecked(true);
        }
        else if(ap1.trim().equals("B")){
            RadioButton rbap1 = (RadioButton) findViewById(R.id.radioProduktifitas1_2);
            rbap1.setChecked(true);
        }

        String ap2 = nilai.getProduktifitas2();
        if(ap2.trim().equals("A")) {
            RadioButton rbap2 = (RadioButton) findViewById(R.id.radioProduktifitas2_1);
            rbap2.setChecked(true);
        }
        else if(ap2.trim().equals("B")){
            RadioButton rbap2 = (RadioButton) findViewById(R.id.radioProduktifitas2_2);
            rbap2.setChecked(true);
        }else if(ap2.trim().equals("C")){
            RadioButton rbap2 = (RadioButton) findViewById(R.id.radioProduktifitas2_3);
            rbap2.setChecked(true);
        }else if(ap2.trim().equals("D")){
            RadioButton rbap2 = (RadioButton) findViewById(R.id.radioProduktifitas2_4);
            rbap2.setChecked(true);
        }

        btnNextA1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (validasiInput()) {

                    // A count of zero means no record exists for this KUA and year, so there is no
                    // id to update and the user must repeat the earlier steps.
                    if (dataSource.getJumlahNilai(kodekuaPilih, tahun)==0) {
                        Toast.makeText(getApplicationContext(), "Proses Tidak Utuh Silakan Diulangi", Toast.LENGTH_SHORT).show();
                    } else {
                        Long id = dataSource.getNilai(kodekuaPilih,tahun).getId();
                        Nilai n = new Nilai();
                        // Only the first character of the trimmed label is stored, so a label
                        // starting with "B" saves "B"; each button's text must start with the
                        // letter that onCreate maps back to it.
                        n.setProduktifitas1(radioProduktifitas1.getText().toString().trim().substring(0, 1));
                        n.setProduktifitas2(radioProduktifitas2.getText().toString().trim().substring(0, 1));
                        n.setId(id);
                        // Only the two productivity fields and the id are set on n before the
                        // update by that id.
                        dataSource.updateProduktifitas(n);
                        Intent i = new Intent(
                                getApplicationContext(),
                                NilaiPerformaActivity.class);
                        i.putExtra("kodekua", kodekuaPilih);
                        i.putExtra("kua", kuaPilih);
                        i.putExtra("tahun", tahun);
                        startActivity(i);
                    }

                } else {// cek validasi input
                    Toast.makeText(getApplicationContext(),
                            pesanValidasi, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Returns false at the first group with no checked button (id -1) and names that group in
     * pesanValidasi. Otherwise it stores both checked buttons in fields, which the Next handler
     * reads right after this returns.
     */
    public Boolean validasiInput() {

        int pilihan1 = radioGropProduktifitas1.getCheckedRadioButtonId();
        int pilihan2 = radioGropProduktifitas2.getCheckedRadioButtonId();

        if (pilihan1 == -1) {
            pesanValidasi = "Penetapan Target Kinerja Pelayanan Belum Dipilih";
            return false;
        }
        if (pilihan2 == -1) {
            pesanValidasi = "Sistem Pengelolaan Administrasi Nikah Belum Dipilih";
            return false;
        }

        radioProduktifitas1 = (RadioButton) findViewById(pilihan1);
        radioProduktifitas2 = (RadioButton) findViewById(pilihan2);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);

    }




    /**
     * Closes the data source opened in onCreate before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        dataSource.close();
        super.onDestroy();
    }
}
