/*
 * Edits four performance scores for one KUA and year in the local database through
 * DBDataSourceNilai, which is opened in onCreate and closed in onDestroy. onCreate loads the
 * stored Nilai for kodekua and tahun into the four fields. On the next button, validasiInput must
 * pass and a record must already exist. The trimmed scores then go into updatePerformance under
 * that record's id, and DinilaiBActivity opens with the same kodekua, kua and tahun extras.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class NilaiPerformaActivity extends AppCompatActivity {
    Button btnNextA1;
    /**
     * Opened in onCreate and closed in onDestroy; every query on this screen needs it open.
     */
    private DBDataSourceNilai dataSource;
    private String tahun = "";
    private String pesanValidasi = "";
    private String kodekuaPilih = "";
    private String kuaPilih = "";
    TextView txtnama;
    private EditText txtnilaiTulis,txtNilaiWawancara,txtBacaKitab,txtbacaQuran;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nilai_performa);
        setTitle("NILAI PERFORMA");
        dataSource = new DBDataSourceNilai(this);
        dataSource.open();
        btnNextA1 = (Button) findViewById(R.id.BtnNextPerf);
        txtnilaiTulis = (EditText) findViewById(R.id.txtNilaiTertulis);
        txtNilaiWawancara = (EditText) findViewById(R.id.txtNilaiWawancara);
        txtBacaKitab = (EditText) findViewById(R.id.txtBacaKitab);
        txtbacaQuran = (EditText) findViewById(R.id.txtBacaQuran);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            kodekuaPilih = extras.getString("kodekua");
            kuaPilih = extras.getString("kua");
            tahun = extras.getString("tahun");
        }
        // Fills the fields with the scores already stored for this KUA and year, so the screen can
        // also be used to revise them.
        Nilai n= dataSource.getNilai(kodekuaPilih,tahun);
        txtnilaiTulis.setText(n.getPerformance1());
        txtNilaiWawancara.setText(n.getPerformance2());
        txtBacaKitab.setText(n.getPerformance3());
        txtbacaQuran.setText(n.getPerformance4());

        btnNextA1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validasiInput()==true){
                    // A count of zero means no record exists for this KUA and year, so there is no
                    // id to update and the user is asked to repeat the process.
                    if (dataSource.getJumlahNilai(kodekuaPilih, tahun) == 0) {
                        Toast.makeText(getApplicationContext(), "Proses Tidak Utuh Silakan Diulangi", Toast.LENGTH_SHORT).show();
                    } else {
                        // The id is read again from the database so the update targets the
                        // existing record; nl carries only that id and the four scores.
                        Long id = dataSource.getNilai(kodekuaPilih, tahun).getId();
                        Nilai nl = new Nilai();
                        // Values are trimmed before saving, so a field holding only spaces passes
                        // validasiInput and is stored as an empty string.
                        nl.setPerformance1(txtnilaiTulis.getText().toString().trim());
                        nl.setPerformance2(txtNilaiWawancara.getText().toString().trim());
                        nl.setPerformance3(txtBacaKitab.getText().toString().trim());
                        nl.setPerformance4(txtbacaQuran.getText().toString().trim());
                        nl.setId(id);
                        dataSource.updatePerformance(nl);
                        Intent intent = new Intent(getApplicationContext(), DinilaiBActivity.class);
                        intent.putExtra("kodekua", kodekuaPilih);
                        intent.putExtra("kua", kuaPilih);
                        intent.putExtra("tahun", tahun);
                        startActivity(intent);
                    }
                }else{
                    Toast.makeText(getApplicationContext(),pesanValidasi,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Stops at the first empty field in screen order and keeps its message in pesanValidasi for
     * the toast.
     */
    public Boolean validasiInput(){
        if(txtnilaiTulis.getText().toString().equals("")){
            pesanValidasi = "Nilai Test Tertulis masih kosong ";
            return false;
        }
        else if(txtNilaiWawancara.getText().toString().equals("")){
            pesanValidasi = "Nilai Test Wawancara masih kosong ";
            return false;
        }
        else if(txtBacaKitab.getText().toString().equals("")){
            pesanValidasi = "Nilai Test Membaca Kita Munakahat masih kosong ";
            return false;
        }
        else if(txtbacaQuran.getText().toString().equals("")){
            pesanValidasi = "Nilai Test Membaca Quran dan Khutbah nikah masih kosong ";
            return false;
        }

        return true;
    }
    @Override
    protected void onDestroy() {
        // Closes the data source opened in onCreate before the activity is destroyed.
        dataSource.close();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
