/*
 * Shows section C questions C1, C2, C3 and C5 for one kodekua and year, restores stored answers
 * from the Nilai row, and saves new ones with updateC1 before opening DinilaiC2Activity.
 * dataSource is opened in onCreate and closed in onDestroy and is shared by the restore and save
 * steps. The Next listener relies on validasiInput to reject the first unanswered group and to set
 * radioC1, radioC2, radioC3 and radioC5, which the save step then reads. The row is updated in
 * place through its id, and when no row exists the save is skipped and a Toast is shown instead.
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

public class DinilaiC1Activity extends AppCompatActivity {
    Button btnNextB;
    private DBDataSourceNilai dataSource;
    /**
     * Only groups 1, 2, 3 and 5 are looked up in onCreate and checked in validasiInput.
     */
    private RadioGroup radioGropC1, radioGropC2, radioGropC3, radioGropC4, radioGropC5;
    private RadioButton radioC1, radioC2, radioC3, radioC4, radioC5;
    private String tahun = "", pesanValidasi = "", kodekuaPilih = "",kuaPilih="";
    TextView txtnama;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinilai_c1);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        dataSource = new DBDataSourceNilai(this);
        dataSource.open();
        btnNextB  = (Button) findViewById(R.id.BtnNextC1);
        radioGropC1 = (RadioGroup) findViewById(R.id.radioC1);
        radioGropC2 = (RadioGroup) findViewById(R.id.radioC2);
        radioGropC3 = (RadioGroup) findViewById(R.id.radioC3);
        // validasiInput reports an unanswered C5 group as question number 4.
        radioGropC5= (RadioGroup) findViewById(R.id.radioC5);
        // Without extras the keys keep their empty defaults; a bundle that lacks a key sets that
        // field to null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            kodekuaPilih = bundle.getString("kodekua");
            kuaPilih = bundle.getString("kua");
            tahun=bundle.getString("tahun");
        }
        // Loads the saved row so earlier answers are pre-checked; each code is trimmed and matched
        // to a button by position, A to _1, B to _2, C to _3, D to _4, so a stored "C" checks
        // radioC1_3, and any other value leaves the group unchecked.
        Nilai pn = dataSource.getNilai(kodekuaPilih, tahun);
        // c1
        String pilihC1= pn.getC1();
        if (pilihC1.trim().equals("A")) {
            RadioButton radioPilihC1 = (RadioButton) findViewById(R.id.radioC1_1);
            radioPilihC1.setChecked(true);
        } else if (pilihC1.trim().equals("B")) {
            RadioButton radioPilihC1= (RadioButton) findViewById(R.id.radioC1_2);
            radioPilihC1.setChecked(true);
        } else if (pilihC1.trim().equals("C")) {
            RadioButton radioPilihC1 = (RadioButton) findViewById(R.id.radioC1_3);
            radioPilihC1.setChecked(true);
        } else if (pilihC1.trim().equals("D")) {
            RadioButton radioPilihC1 = (RadioButton) findViewById(R.id.radioC1_4);
            radioPilihC1.setChecked(true);
        }
        //c2
        String pilihC2= pn.getC2();
        if (pilihC2.trim().equals("A")) {
            RadioButton radioPilihC2 = (RadioButton) findViewById(R.id.radioC2_1);
            radioPilihC2.setChecked(true);
        } else if (pilihC2.trim().equals("B")) {
            RadioButton radioPilihC2= (RadioButton) findViewById(R.id.radioC2_2);
            radioPilihC2.setChecked(true);
        } else if (pilihC2.trim().equals("C")) {
            RadioButton radioPilihC2 = (RadioButton) findViewById(R.id.radioC2_3);
            radioPilihC2.setChecked(true);
        } else if (pilihC2.trim().equals("D")) {
            RadioButton radioPilihC2 = (RadioButton) findViewById(R.id.radioC2_4);
            radioPilihC2.setChecked(true);
        }
        //c3
        String pilihC3= pn.getC3();
        if (pilihC3.trim().equals("A")) {
            RadioButton radioPilihC3 = (RadioButton) findViewById(R.id.radioC3_1);
            radioPilihC3.setChecked(true);
        } else if (pilihC3.trim().equals("B")) {
            RadioButton radioPilihC3= (RadioButton) findViewById(R.id.radioC3_2);
            radioPilihC3.setChecked(true);
        } else if (pilihC3.trim().equals("C")) {
            RadioButton radioPilihC3 = (RadioButton) findViewById(R.id.radioC3_3);
            radioPilihC3.setChecked(true);
        } else if (pilihC3.trim().equals("D")) {
            RadioButton radioPilihC3 = (RadioButton) findViewById(R.id.radioC3_4);
            radioPilihC3.setChecked(true);
        }
        //c5
        String pilihC5= pn.getC5();
        // C5 has three buttons, so only A, B and C restore a selection and a stored D leaves the
        // group unchecked.
        if (pilihC5.trim().equals("A")) {
            RadioButton radioPilihC5 = (RadioButton) findViewById(R.id.radioC5_1);
            radioPilihC5.setChecked(true);
        } else if (pilihC5.trim().equals("B")) {
            RadioButton radioPilihC5= (RadioButton) findViewById(R.id.radioC5_2);
            radioPilihC5.setChecked(true);
        } else if (pilihC5.trim().equals("C")) {
            RadioButton radioPilihC5 = (RadioButton) findViewById(R.id.radioC5_3);
            radioPilihC5.setChecked(true);
        }

        btnNextB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validasiInput has to run before the save because it assigns the radioC fields
                // read below.
                if(validasiInput()) {
                    // Zero rows for this kodekua and tahun means there is nothing to update, so
                    // only a Toast is shown.
                    if(dataSource.getJumlahNilai(kodekuaPilih, tahun)==0) {
                        Toast.makeText(getApplicationContext(), "Proses Tidak Utuh Silakan Diulangi", Toast.LENGTH_SHORT).show();
                    }else{
                        // The id of the existing row is what makes updateC1 overwrite that record.
                        Long edtID=dataSource.getNilai(kodekuaPilih, tahun).getId();
                        Nilai pn = new Nilai();
                        // Each code is the first character of the chosen button's trimmed label;
                        // for the restore step to re-check the same button, that letter must be
                        // the one tested for its position.
                        pn.setC1(radioC1.getText().toString().trim().substring(0,1));
                        pn.setC2(radioC2.getText().toString().trim().substring(0,1));
                        pn.setC3(radioC3.getText().toString().trim().substring(0,1));
                        // C4 has no radio group on this screen and is always written as the fixed
                        // string "0".
                        pn.setC4("0");
                        pn.setC5(radioC5.getText().toString().trim().substring(0,1));
                        pn.setId(edtID);
                        dataSource.updateC1(pn);
                        Nilai pn1 = dataSource.getNilai(kodekuaPilih, tahun);
                        // Passes on the same three extras so that DinilaiC2Activity loads the same
                        // row; this screen stays in the back stack.
                        Intent intent = new Intent(getApplicationContext(), DinilaiC2Activity.class);
                        intent.putExtra("kodekua", kodekuaPilih);
                        intent.putExtra("kua", kuaPilih);
                        intent.putExtra("tahun", tahun);
                        startActivity(intent);
                    }
                }else{
                    Toast.makeText(getApplicationContext(),pesanValidasi, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Checks C1, C2, C3 and then C5, stopping at the first group whose checked id is -1 (no
     * selection) and putting a message naming that question number in pesanValidasi.
     */
    public Boolean validasiInput(){
        int selectedIdC1 = radioGropC1.getCheckedRadioButtonId();
        int selectedIdC2 = radioGropC2.getCheckedRadioButtonId();
        int selectedIdC3 = radioGropC3.getCheckedRadioButtonId();
        int selectedIdC5 = radioGropC5.getCheckedRadioButtonId();

        if (selectedIdC1 == -1){
            pesanValidasi="Jabawan No 1 Belum DIpilih";
            return false;
        } else if (selectedIdC2 == -1){
            pesanValidasi="Jabawan No 2 Belum DIpilih";
            return false;
        } else if (selectedIdC3 == -1) {
            pesanValidasi="Jabawan No 3 Belum DIpilih";
            return false;
        } else if (selectedIdC5 == -1) {
            pesanValidasi="Jabawan No 4 Belum DIpilih";
            return false;
        }else{
            // Reached only when all four groups have a selection; stores each chosen RadioButton
            // for the click listener to read.
            radioC1 = (RadioButton) findViewById(selectedIdC1);
            radioC2 = (RadioButton) findViewById(selectedIdC2);
            radioC3 = (RadioButton) findViewById(selectedIdC3);
            radioC5 = (RadioButton) findViewById(selectedIdC5);
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The Up arrow closes this screen; the item is still passed on to super.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Closes the connection opened in onCreate.
        dataSource.close();
        super.onDestroy();
    }
}
