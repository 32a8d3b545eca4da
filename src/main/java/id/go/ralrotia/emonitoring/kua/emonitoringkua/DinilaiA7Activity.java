/*
 * Shows the three complaint-handling (Pengaduan) questions for the KUA and year from the intent
 * and pre-checks the answers stored in its Nilai record. On Next it validates that each group has
 * a choice, writes the three grades into that record through updatePengaduan and opens
 * DinilaiA8Activity with the same keys. validasiInput has to run before the write, since it fills
 * the radioPengaduan fields that the write reads. The DBDataSourceNilai opened in onCreate is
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

public class DinilaiA7Activity extends AppCompatActivity {

    Button btnNextA1;
    private RadioGroup radioGropPengaduan1,radioGropPengaduan2,radioGropPengaduan3;
    /**
     * Stay null until validasiInput finds all three groups answered; the click handler reads them
     * only after that.
     */
    private RadioButton radioPengaduan1,radioPengaduan2,radioPengaduan3;

    TextView txtnama;
    private DBDataSourceNilai dataSource;
    private String tahun="";
    private String pesanValidasi = "";
    private String kodekuaPilih = "";
    private String kuaPilih = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinilai_a7);
        this.setTitle("PENANGANAN PENGADUAN"); // Set Title here
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        dataSource = new DBDataSourceNilai(this);

        //Pilih Nilai Pengaduan
        dataSource.open();

        btnNextA1 = (Button) findViewById(R.id.BtnNextPengaduan);

        radioGropPengaduan1 = (RadioGroup)findViewById(R.id.radioPengaduan1);
        radioGropPengaduan2 = (RadioGroup)findViewById(R.id.radioPengaduan2);
        radioGropPengaduan3 = (RadioGroup)findViewById(R.id.radioPengaduan3);

        //Intent
        Bundle bundle = getIntent().getExtras();
        // Missing extras leave the keys as empty strings; an absent key gives null from
        // Bundle.getString.
        if (bundle != null) {
            this.kodekuaPilih = bundle.getString("kodekua");
            this.kuaPilih = bundle.getString("kua");
            this.tahun =bundle.getString("tahun");
        }

        Nilai nilai = this.dataSource.getNilai(this.kodekuaPilih, this.tahun);

        // Stored letters select options by position: A the first, B the second and C the third.
        // For example, a stored C for the first question checks radioPengaduan1_3. An unmatched
        // value leaves the group unchecked.
        String pengaduan1 =nilai.getPengaduan1();
        if(pengaduan1.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioPengaduan1_1);
            rb1.setChecked(true);
        }
        else if( pengaduan1.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioPengaduan1_2);
            rb1.setChecked(true);
        }
        else if( pengaduan1.trim().equals("C"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioPengaduan1_3);
            rb1.setChecked(true);
        }

        // Only A and B are restored for the second question, so any other stored grade leaves its
        // group unchecked.
        String pengaduan2 =nilai.getPengaduan2();
        if(pengaduan2.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioPengaduan2_1);
            rb1.setChecked(true);
        }
        else if( pengaduan2.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioPengaduan2_2);
            rb1.setChecked(true);
        }

        // The third question has a fourth option: a stored D checks radioPengaduan3_4.
        String pengaduan3 =nilai.getPengaduan3();
        if(pengaduan3.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioPengaduan3_1);
            rb1.setChecked(true);
        }
        else if( pengaduan3.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioPengaduan3_2);
            rb1.setChecked(true);
        }
        else if( pengaduan3.trim().equals("C"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioPengaduan3_3);
            rb1.setChecked(true);
        }
        else if( pengaduan3.trim().equals("D"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioPengaduan3_4);
            rb1.setChecked(true);
        }

        this.btnNextA1.setOnClickListener(new View.OnClickListener() {;
            @Override
            public void onClick(View v) {

                if (validasiInput()) {



                    int jumlahData = dataSource.getJumlahNilai(kodekuaPilih,tahun);
                    // With no record for this KUA and year there is nothing to update, so only a
                    // message is shown and the user stays here.
                    if (jumlahData==0)
                    {
                        Toast.makeText(getApplicationContext(),"Proses Tidak Utuh Silakan Diulangi",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Only the id of the stored record is carried over; the new Nilai holds
                        // just the three Pengaduan grades and that id.
                        Nilai nilai = dataSource.getNilai(kodekuaPilih,tahun);
                        Long idNilai = nilai.getId();
                        nilai = new Nilai();
                        // Each grade is the first character of the trimmed label, so labels must
                        // be non-empty and begin with their letter; for the third question a label
                        // starting with D is stored as D.
                        nilai.setPengaduan1(radioPengaduan1.getText().toString().trim().substring(0,1));
                        nilai.setPengaduan2(radioPengaduan2.getText().toString().trim().substring(0,1));
                        nilai.setPengaduan3(radioPengaduan3.getText().toString().trim().substring(0,1));

                        nilai.setId(idNilai);

                        dataSource.updatePengaduan(nilai);


                        // Forwarding the same three keys lets the next screen work on the same
                        // record.
                        Intent i = new Intent(getApplicationContext(), DinilaiA8Activity.class);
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
     * Checks groups 1 to 3 in order and returns false at the first one with no selection (-1),
     * naming that question in pesanValidasi. The selected buttons are stored only after all three
     * pass.
     */
    public Boolean validasiInput() {
        int selectedId1 = radioGropPengaduan1.getCheckedRadioButtonId();
        int selectedId2 = radioGropPengaduan2.getCheckedRadioButtonId();
        int selectedId3 = radioGropPengaduan3.getCheckedRadioButtonId();

        if (selectedId1 == -1) {
            this.pesanValidasi = "Sistem/Prosedur Pengelolaan Pengaduan Belum Dipilih";
            return false;
        }

        if (selectedId2 == -1) {
            this.pesanValidasi = "Petugas Khusus/Unit Yang Menangani Pengelolaan Pengaduan  Belum Dipilih";
            return false;
        }

        if (selectedId3 == -1) {
            this.pesanValidasi  = "Persentase Jumlah Pengaduan Yang Dapat Diselesaikan Belum Dipilih";
            return false;
        }
        this.radioPengaduan1 = (RadioButton) findViewById(selectedId1);
        this.radioPengaduan2 = (RadioButton) findViewById(selectedId2);
        this.radioPengaduan3= (RadioButton) findViewById(selectedId3);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen and returns to the previous one; super still handles the
            // item.
            this.finish();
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
