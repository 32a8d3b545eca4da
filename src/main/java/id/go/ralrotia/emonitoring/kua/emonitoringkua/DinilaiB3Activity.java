/*
 * Shows the nine B21–B29 questions for one kodekua and year, pre-checks each radio group from the
 * stored Nilai row, and on Next writes the chosen answers back before opening DinilaiCActivity.
 * DBDataSourceNilai is opened in onCreate and closed in onDestroy, so one dataSource serves both
 * the restore step and the click listener. onCreate reads the kodekua, kua and tahun extras, loads
 * the matching Nilai and checks the button that matches each stored one-letter code. The Next
 * listener calls validasiInput first, which both blocks on the first unanswered question and fills
 * the radioB1–radioB9 fields the listener then reads. Answers are saved by updating the existing
 * row through its id with updateB3, and the same three extras are passed on to DinilaiCActivity.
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

public class DinilaiB3Activity extends AppCompatActivity {
    Button btnNextB;
    /**
     * Opened in onCreate and closed in onDestroy; the restore step and the click listener both use
     * this one connection.
     */
    private DBDataSourceNilai dataSource;
    private RadioGroup radioGropB1, radioGropB2, radioGropB3, radioGropB4, radioGropB5, radioGropB6, radioGropB7, radioGropB8, radioGropB9, radioGropB10;
    /**
     * Assigned only by validasiInput when it returns true, so the save code can read them only
     * after a successful validation.
     */
    private RadioButton radioB1, radioB2, radioB3, radioB4, radioB5, radioB6, radioB7, radioB8, radioB9, radioB10;
    /**
     * kodekuaPilih and tahun key both the row lookup and the update; pesanValidasi holds the
     * message from the last failed validation, which the click listener shows in a Toast.
     */
    private String tahun = "", pesanValidasi = "", kodekuaPilih = "",kuaPilih="";
    TextView txtnama;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nilai_b3);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The data source has to be open before getNilai below reads the stored row.
        dataSource = new DBDataSourceNilai(this);
        dataSource.open();

        btnNextB  = (Button) findViewById(R.id.BtnNextB3);
        // Layout ids radioB21 through radioB29 map in order onto the fields radioGropB1 through
        // radioGropB9.
        radioGropB1 = (RadioGroup) findViewById(R.id.radioB21);
        radioGropB2 = (RadioGroup) findViewById(R.id.radioB22);
        radioGropB3 = (RadioGroup) findViewById(R.id.radioB23);
        radioGropB4 = (RadioGroup) findViewById(R.id.radioB24);
        radioGropB5 = (RadioGroup) findViewById(R.id.radioB25);
        radioGropB6= (RadioGroup) findViewById(R.id.radioB26);
        radioGropB7 = (RadioGroup) findViewById(R.id.radioB27);
        radioGropB8 = (RadioGroup) findViewById(R.id.radioB28);
        radioGropB9 = (RadioGroup) findViewById(R.id.radioB29);
        // Without extras the three keys keep their empty-string defaults; if the bundle exists but
        // lacks a key, getString returns null and replaces the default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            kodekuaPilih = bundle.getString("kodekua");
            kuaPilih = bundle.getString("kua");
            tahun=bundle.getString("tahun");
        }
        // Loads the row for this kodekua and tahun so that earlier answers reappear; each getter's
        // value is trimmed and compared with fixed letters, and a value that matches none leaves
        // its group unchecked.
        Nilai pn = dataSource.getNilai(kodekuaPilih, tahun);
        String pilihB21= pn.getB21();
        // Codes map to the four buttons by position: S to _1, B to _2, K to _3, T to _4; for
        // example a stored " K" trims to "K" and checks radioB21_3.
        if (pilihB21.trim().equals("S")) {
            RadioButton radioPilihB21 = (RadioButton) findViewById(R.id.radioB21_1);
            radioPilihB21.setChecked(true);
        } else if (pilihB21.trim().equals("B")) {
            RadioButton radioPilihB21= (RadioButton) findViewById(R.id.radioB21_2);
            radioPilihB21.setChecked(true);
        } else if (pilihB21.trim().equals("K")) {
            RadioButton radioPilihB21 = (RadioButton) findViewById(R.id.radioB21_3);
            radioPilihB21.setChecked(true);
        } else if (pilihB21.trim().equals("T")) {
            RadioButton radioPilihB21 = (RadioButton) findViewById(R.id.radioB21_4);
            radioPilihB21.setChecked(true);
        }
        String pilihB22= pn.getB22();
        if (pilihB22.trim().equals("S")) {
            RadioButton radioPilihB22 = (RadioButton) findViewById(R.id.radioB22_1);
            radioPilihB22.setChecked(true);
        } else if (pilihB22.trim().equals("B")) {
            RadioButton radioPilihB22= (RadioButton) findViewById(R.id.radioB22_2);
            radioPilihB22.setChecked(true);
        } else if (pilihB22.trim().equals("K")) {
            RadioButton radioPilihB22 = (RadioButton) findViewById(R.id.radioB22_3);
            radioPilihB22.setChecked(true);
        } else if (pilihB22.trim().equals("T")) {
            RadioButton radioPilihB22 = (RadioButton) findViewById(R.id.radioB22_4);
            radioPilihB22.setChecked(true);
        }
        String pilihB23 = pn.getB23();
        if (pilihB23.trim().equals("S")) {
            RadioButton radioPilihB23 = (RadioButton) findViewById(R.id.radioB23_1);
            radioPilihB23.setChecked(true);
        } else if (pilihB23.trim().equals("B")) {
            RadioButton radioPilihB23= (RadioButton) findViewById(R.id.radioB23_2);
            radioPilihB23.setChecked(true);
        } else if (pilihB23.trim().equals("K")) {
            RadioButton radioPilihB23 = (RadioButton) findViewById(R.id.radioB23_3);
            radioPilihB23.setChecked(true);
        } else if (pilihB23.trim().equals("T")) {
            RadioButton radioPilihB23 = (RadioButton) findViewById(R.id.radioB23_4);
            radioPilihB23.setChecked(true);
        }
        String pilihB24= pn.getB24();
        if (pilihB24.trim().equals("S")) {
            RadioButton radioPilihB24 = (RadioButton) findViewById(R.id.radioB24_1);
            radioPilihB24.setChecked(true);
        } else if (pilihB24.trim().equals("B")) {
            RadioButton radioPilihB24= (RadioButton) findViewById(R.id.radioB24_2);
            radioPilihB24.setChecked(true);
        } else if (pilihB24.trim().equals("K")) {
            RadioButton radioPilihB24 = (RadioButton) findViewById(R.id.radioB24_3);
            radioPilihB24.setChecked(true);
        } else if (pilihB24.trim().equals("T")) {
            RadioButton radioPilihB24 = (RadioButton) findViewById(R.id.radioB24_4);
            radioPilihB24.setChecked(true);
        }
        String pilihB25= pn.getB25();
        if (pilihB25.trim().equals("S")) {
            RadioButton radioPilihB25 = (RadioButton) findViewById(R.id.radioB25_1);
            radioPilihB25.setChecked(true);
        } else if (pilihB25.trim().equals("B")) {
            RadioButton radioPilihB25= (RadioButton) findViewById(R.id.radioB25_2);
            radioPilihB25.setChecked(true);
        } else if (pilihB25.trim().equals("K")) {
            RadioButton radioPilihB25 = (RadioButton) findViewById(R.id.radioB25_3);
            radioPilihB25.setChecked(true);
        } else if (pilihB25.trim().equals("T")) {
            RadioButton radioPilihB25 = (RadioButton) findViewById(R.id.radioB25_4);
            radioPilihB25.setChecked(true);
        }
        String pilihB26= pn.getB26();
        if (pilihB26.trim().equals("S")) {
            RadioButton radioPilihB26 = (RadioButton) findViewById(R.id.radioB26_1);
            radioPilihB26.setChecked(true);
        } else if (pilihB26.trim().equals("B")) {
            RadioButton radioPilihB26= (RadioButton) findViewById(R.id.radioB26_2);
            radioPilihB26.setChecked(true);
        } else if (pilihB26.trim().equals("K")) {
            RadioButton radioPilihB26 = (RadioButton) findViewById(R.id.radioB26_3);
            radioPilihB26.setChecked(true);
        } else if (pilihB26.trim().equals("T")) {
            RadioButton radioPilihB26 = (RadioButton) findViewById(R.id.radioB26_4);
            radioPilihB26.setChecked(true);
        }
        String pilihB27= pn.getB27();
        if (pilihB27.trim().equals("S")) {
            RadioButton radioPilihB27 = (RadioButton) findViewById(R.id.radioB27_1);
            radioPilihB27.setChecked(true);
        } else if (pilihB27.trim().equals("B")) {
            RadioButton radioPilihB27= (RadioButton) findViewById(R.id.radioB27_2);
            radioPilihB27.setChecked(true);
        } else if (pilihB27.trim().equals("K")) {
            RadioButton radioPilihB27 = (RadioButton) findViewById(R.id.radioB27_3);
            radioPilihB27.setChecked(true);
        } else if (pilihB27.trim().equals("T")) {
            RadioButton radioPilihB27 = (RadioButton) findViewById(R.id.radioB27_4);
            radioPilihB27.setChecked(true);
        }
        String pilihB28= pn.getB28();
        if (pilihB28.trim().equals("S")) {
            RadioButton radioPilihB28 = (RadioButton) findViewById(R.id.radioB28_1);
            radioPilihB28.setChecked(true);
        } else if (pilihB28.trim().equals("B")) {
            RadioButton radioPilihB28= (RadioButton) findViewById(R.id.radioB28_2);
            radioPilihB28.setChecked(true);
        } else if (pilihB28.trim().equals("K")) {
            RadioButton radioPilihB28 = (RadioButton) findViewById(R.id.radioB28_3);
            radioPilihB28.setChecked(true);
        } else if (pilihB28.trim().equals("T")) {
            RadioButton radioPilihB28 = (RadioButton) findViewById(R.id.radioB28_4);
            radioPilihB28.setChecked(true);
        }
        // Question 29 has only two buttons: A checks radioB29_1 and T checks radioB29_2, so any
        // other code leaves the group unchecked.
        String pilihB29= pn.getB29();
        if (pilihB29.trim().equals("A")) {
            RadioButton radioPilihB29 = (RadioButton) findViewById(R.id.radioB29_1);
            radioPilihB29.setChecked(true);
        } else if (pilihB29.trim().equals("T")) {
            RadioButton radioPilihB29= (RadioButton) findViewById(R.id.radioB29_2);
            radioPilihB29.setChecked(true);
        }
        btnNextB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validasiInput must run first because it assigns radioB1–radioB9, which the save
                // code below reads.
                if(validasiInput()) {
                    // A count of zero means no row exists for this kodekua and tahun, so there is
                    // nothing to update; the user gets a Toast and stays on this screen.
                    if(dataSource.getJumlahNilai(kodekuaPilih, tahun)==0) {
                        Toast.makeText(getApplicationContext(), "Proses Tidak Utuh Silakan Diulangi", Toast.LENGTH_SHORT).show();
                    }else{
                        // Re-reads the row only to get its id, so that updateB3 targets the
                        // existing record.
                        Long edtID=dataSource.getNilai(kodekuaPilih, tahun).getId();
                        // The new Nilai carries only B21–B29 and the id; which columns updateB3
                        // writes from it is decided inside DBDataSourceNilai.
                        Nilai pn = new Nilai();
                        // Each stored code is the first character of the chosen button's trimmed
                        // label, e.g. a label "K something" stores "K"; for the restore step to
                        // re-check the same button, that letter must be the one tested for its
                        // position, and an empty label would make substring throw.
                        pn.setB21(radioB1.getText().toString().trim().substring(0,1));
                        pn.setB22(radioB2.getText().toString().trim().substring(0,1));
                        pn.setB23(radioB3.getText().toString().trim().substring(0,1));
                        pn.setB24(radioB4.getText().toString().trim().substring(0,1));
                        pn.setB25(radioB5.getText().toString().trim().substring(0,1));
                        pn.setB26(radioB6.getText().toString().trim().substring(0,1));
                        pn.setB27(radioB7.getText().toString().trim().substring(0,1));
                        pn.setB28(radioB8.getText().toString().trim().substring(0,1));
                        pn.setB29(radioB9.getText().toString().trim().substring(0,1));
                        pn.setId(edtID);
                        dataSource.updateB3(pn);
                        Nilai pn1 = dataSource.getNilai(kodekuaPilih, tahun);
                        // Forwards the same three extras so the next screen works on the same row;
                        // this activity is not finished, so Back returns to it.
                        Intent intent = new Intent(getApplicationContext(), DinilaiCActivity.class);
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
     * Checks the groups in question order and stops at the first one whose checked id is -1,
     * RadioGroup's value for no selection, storing a message naming that question number in
     * pesanValidasi.
     */
    public Boolean validasiInput(){
        int selectedIdB1 = radioGropB1.getCheckedRadioButtonId();
        int selectedIdB2 = radioGropB2.getCheckedRadioButtonId();
        int selectedIdB3 = radioGropB3.getCheckedRadioButtonId();
        int selectedIdB4 = radioGropB4.getCheckedRadioButtonId();
        int selectedIdB5 = radioGropB5.getCheckedRadioButtonId();
        int selectedIdB6 = radioGropB6.getCheckedRadioButtonId();
        int selectedIdB7 = radioGropB7.getCheckedRadioButtonId();
        int selectedIdB8 = radioGropB8.getCheckedRadioButtonId();
        int selectedIdB9 = radioGropB9.getCheckedRadioButtonId();
        if (selectedIdB1 == -1){
            pesanValidasi="Jabawan No 21 Belum Dipilih";
            return false;
        } else if (selectedIdB2 == -1){
            pesanValidasi="Jabawan No 22 Belum Dipilih";
            return false;
        } else if (selectedIdB3 == -1) {
            pesanValidasi="Jabawan No 23 Belum Dipilih";
            return false;
        } else if (selectedIdB4 == -1) {
            pesanValidasi="Jabawan No 24 Belum Dipilih";
            return false;
        } else if (selectedIdB5 == -1) {
            pesanValidasi="Jabawan No 25 Belum Dipilih";
            return false;
        } else if (selectedIdB6 == -1) {
            pesanValidasi="Jabawan No 26 Belum Dipilih";
            return false;
        } else if (selectedIdB7 == -1) {
            pesanValidasi="Jabawan No 27 Belum Dipilih";
            return false;
        } else if (selectedIdB8 == -1) {
            pesanValidasi="Jabawan No 28 Belum Dipilih";
            return false;
        } else if (selectedIdB9 == -1) {
            pesanValidasi="Jabawan No 29 Belum Dipilih";
            return false;
        }else{
            // Reached only when all nine groups have a selection; resolves each checked id to its
            // RadioButton so that the click listener can read its label.
            radioB1 = (RadioButton) findViewById(selectedIdB1);
            radioB2 = (RadioButton) findViewById(selectedIdB2);
            radioB3 = (RadioButton) findViewById(selectedIdB3);
            radioB4 = (RadioButton) findViewById(selectedIdB4);
            radioB5 = (RadioButton) findViewById(selectedIdB5);
            radioB6 = (RadioButton) findViewById(selectedIdB6);
            radioB7 = (RadioButton) findViewById(selectedIdB7);
            radioB8 = (RadioButton) findViewById(selectedIdB8);
            radioB9 = (RadioButton) findViewById(selectedIdB9);
            return true;
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The action-bar Up arrow closes this screen and returns to the previous one in the back
        // stack; the item is still passed on to super.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Closes the connection opened in onCreate before the activity is torn down.
        dataSource.close();
        super.onDestroy();
    }
}
