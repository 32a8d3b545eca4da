/*
 * Shows the three Sarana & Prasarana questions for the KUA and year passed in the intent. It
 * pre-checks the stored answers and, once all three are answered, saves them into the existing
 * assessment record and opens DinilaiA7Activity with the same keys. validasiInput must run before
 * the save, because it fills the radioSarana fields that the save reads. The DBDataSourceNilai is
 * opened in onCreate and closed in onDestroy.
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

public class DinilaiA6Activity extends AppCompatActivity {

       Button btnNextA1;
    private RadioGroup radioGropSarana1,radioGropSarana2,radioGropSarana3;
    /**
     * Set by validasiInput only after all three groups are answered; the click handler reads them
     * right after that call.
     */
    private RadioButton radioSarana1,radioSarana2,radioSarana3;

    TextView txtnama;
    private DBDataSourceNilai dataSource;
    private String tahun="";
    private String pesanValidasi = "";
    private String kodekuaPilih = "";
    private String kuaPilih = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinilai_a6);
        this.setTitle("SARANA & PRASARANA"); // Set Title here
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        dataSource = new DBDataSourceNilai(this);

        //Pilih Nilai Sarana & Prasarana
        dataSource.open();

        btnNextA1 = (Button) findViewById(R.id.BtnNextSarana);
        radioGropSarana1 = (RadioGroup)findViewById(R.id.radioSarana1);
        radioGropSarana2 = (RadioGroup)findViewById(R.id.radioSarana2);
        radioGropSarana3 = (RadioGroup)findViewById(R.id.radioSarana3);

        //Intent
        Bundle bundle = getIntent().getExtras();
        // With no extras the keys stay empty strings; a missing key yields null from
        // Bundle.getString.
        if (bundle != null) {
            this.kodekuaPilih = bundle.getString("kodekua");
            this.kuaPilih = bundle.getString("kua");
            this.tahun =bundle.getString("tahun");
        }

        Nilai nilai = this.dataSource.getNilai(this.kodekuaPilih, this.tahun);

        // Stored grades select options by position: A the first, B the second and C the third. For
        // example, a stored A for the first question checks radioSaran1_1. Any other value leaves
        // that group unchecked, so the user must choose before continuing.
        String sarana1 =nilai.getSarana1();
        if(sarana1.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSaran1_1);
            rb1.setChecked(true);
        }
        else if( sarana1.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSarana1_2);
            rb1.setChecked(true);
        }
        else if( sarana1.trim().equals("C"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSarana1_3);
            rb1.setChecked(true);
        }

        String sarana2 =nilai.getSarana2();
        if(sarana2.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSarana2_1);
            rb1.setChecked(true);
        }
        else if( sarana2.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSarana2_2);
            rb1.setChecked(true);
        }
        else if( sarana2.trim().equals("C"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSarana2_3);
            rb1.setChecked(true);
        }

        String sarana3 =nilai.getSarana3();
        if(sarana3.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSarana3_1);
            rb1.setChecked(true);
        }
        else if( sarana3.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSarana3_2);
            rb1.setChecked(true);
        }
        else if( sarana3.trim().equals("C"))
        {
            RadioButton rb1 = (RadioButton)findViewById(R.id.radioSarana3_3);
            rb1.setChecked(true);
        }


        this.btnNextA1.setOnClickListener(new View.OnClickListener() {;
            @Override
            public void onClick(View v) {

                if (validasiInput()) {



                    int jumlahData = dataSource.getJumlahNilai(kodekuaPilih,tahun);
                    // Zero records for this KUA and year means there is no row to update, so only
                    // a message is shown and the screen stays open.
                    if (jumlahData==0)
                    {
                        Toast.makeText(getApplicationContext(),"Proses Tidak Utuh Silakan Diulangi",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Only the record id is reused; the new Nilai carries just the three
                        // Sarana grades plus that id into updateSarana.
                        Nilai nilai = dataSource.getNilai(kodekuaPilih,tahun);
                        Long idNilai = nilai.getId();
                        nilai = new Nilai();
                        // The grade is the first character of the trimmed label, so every option
                        // label must be non-empty and begin with its letter; a label starting with
                        // B is stored as B.
                        nilai.setSarana1(radioSarana1.getText().toString().trim().substring(0,1));
                        nilai.setSarana2(radioSarana2.getText().toString().trim().substring(0,1));
                        nilai.setSarana3(radioSarana3.getText().toString().trim().substring(0,1));
                        nilai.setId(idNilai);

                        dataSource.updateSarana(nilai);

                        //check data
                        nilai = dataSource.getNilai(kodekuaPilih,tahun);


                        Intent i = new Intent(getApplicationContext(), DinilaiA7Activity.class);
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
     * Groups are checked in order 1 to 3, and the first empty one (id -1) sets the message and
     * returns false. The chosen buttons are resolved only when all three have a selection.
     */
    public Boolean validasiInput() {
        int selectedId1 = radioGropSarana1.getCheckedRadioButtonId();
        int selectedId2 = radioGropSarana2.getCheckedRadioButtonId();
        int selectedId3 = radioGropSarana3.getCheckedRadioButtonId();

        if (selectedId1 == -1) {
            this.pesanValidasi = "Sarana Dan Prasarana Pelayanan Belum Dipilih";
            return false;
        }

        if (selectedId2 == -1) {
            this.pesanValidasi = "Kondisi Sarana Dan Prasarana Pelayanan  Belum Dipilih";
            return false;
        }

        if (selectedId3 == -1) {
            this.pesanValidasi  = "Sarana Pengaduan Layanan Belum Dipilih";
            return false;
        }

        this.radioSarana1 = (RadioButton) findViewById(selectedId1);
        this.radioSarana2 = (RadioButton) findViewById(selectedId2);
        this.radioSarana3= (RadioButton) findViewById(selectedId3);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen, going back to the previous activity; the item is still
            // passed to super.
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
