/*
 * Shows ten multiple-choice questions for one record keyed by the "kodekua" and "tahun" extras,
 * pre-checks the answers already stored for that key, and on Next saves the chosen answers and
 * moves to DinilaiB2Activity. onCreate opens a DBDataSourceNilai, reads the stored Nilai and maps
 * each stored letter back to a radio button. The click listener calls validasiInput first, because
 * that method both checks that every group has a choice and fills the radioB1..radioB10 fields the
 * listener then reads. Answers are written with updateB1 onto the existing row's id, and the data
 * source is closed in onDestroy.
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

/**
 * Screen for the ten B answers; it updates a row that must already exist and never inserts one.
 */
public class DinilaiB1Activity extends AppCompatActivity {
    /**
     * Together with kodekuaPilih this is the key for getNilai and getJumlahNilai, and all three
     * values are passed on unchanged to the next screen; they stay empty strings when the intent
     * has no extras.
     */
    private String tahun="";
    /**
     * Opened in onCreate, used by both the restore step and the click listener, and closed in
     * onDestroy, so it lives as long as the activity.
     */
    private DBDataSourceNilai dataSource;
    /**
     * One group per question, 1 to 10, in the same order as the numbers in the validation
     * messages.
     */
    private RadioGroup radioGropB1,radioGropB2,radioGropB3,radioGropB4,radioGropB5
                        ,radioGropB6,radioGropB7,radioGropB8,radioGropB9,radioGropB10;
    /**
     * Assigned only by a successful validasiInput, so they hold the checked buttons only after
     * that call has returned true.
     */
    private RadioButton radioB1,radioB2,radioB3,radioB4,radioB5
            ,radioB6,radioB7,radioB8,radioB9,radioB10;

    Button btnNextB;
    TextView txtnama;
    /**
     * Set by validasiInput just before it returns false, then shown by the click listener.
     */
    private String pesanValidasi="";
    private String kodekuaPilih="";
    private String kuaPilih="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nilai_b1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The source must be open before getNilai below is called.
        dataSource = new DBDataSourceNilai(this);
        dataSource.open();

        btnNextB =  findViewById(R.id.BtnNextB1);
        radioGropB1 = findViewById(R.id.radioB1);
        radioGropB2 = findViewById(R.id.radioB2);
        radioGropB3 = findViewById(R.id.radioB3);
        radioGropB4 = findViewById(R.id.radioB4);
        radioGropB5 = findViewById(R.id.radioB5);
        radioGropB6 = findViewById(R.id.radioB6);
        radioGropB7 = findViewById(R.id.radioB7);
        radioGropB8 = findViewById(R.id.radioB8);
        radioGropB9 = findViewById(R.id.radioB9);
        radioGropB10 = findViewById(R.id.radioB10);

        Bundle extras =getIntent().getExtras();
        if (extras!= null) {
            // Bundle.getString returns null for a missing key, so a partly filled intent leaves
            // that key null rather than empty.
            kodekuaPilih=extras.getString("kodekua");
            kuaPilih=extras.getString("kua");
            tahun=extras.getString("tahun");

        }

        // restore the previously saved answers (S/B/K/T) into the radio buttons
        Nilai  nilai=dataSource.getNilai(kodekuaPilih,tahun);

        // Each block trims the stored code and checks button _1, _2, _3 or _4 for "S", "B", "K" or
        // "T". For example, a stored " K " trims to "K" and checks radioB1_3. Any other value
        // leaves the group unchecked, so the user must choose again before validation passes.
        String cek=nilai.getB1();
        if (cek.trim().equals("S")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB1_1);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("B")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB1_2);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("K")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB1_3);
            radiob11.setChecked(true);
        } else if (cek.trim().equals("T")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB1_4);
            radiob11.setChecked(true);
        }

        // Same mapping for question 2; the blocks that follow repeat it for questions 3 to 10 with
        // their own button ids.
        cek=nilai.getB2();
        if (cek.trim().equals("S")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB2_1);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("B")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB2_2);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("K")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB2_3);
            radiob11.setChecked(true);
        } else if (cek.trim().equals("T")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB2_4);
            radiob11.setChecked(true);
        }

        cek=nilai.getB3();
        if (cek.trim().equals("S")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB3_1);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("B")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB3_2);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("K")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB3_3);
            radiob11.setChecked(true);
        } else if (cek.trim().equals("T")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB3_4);
            radiob11.setChecked(true);
        }
        cek=nilai.getB4();
        if (cek.trim().equals("S")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB4_1);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("B")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB4_2);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("K")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB4_3);
            radiob11.setChecked(true);
        } else if (cek.trim().equals("T")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB4_4);
            radiob11.setChecked(true);
        }
        cek=nilai.getB5();
        if (cek.trim().equals("S")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB5_1);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("B")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB5_2);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("K")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB5_3);
            radiob11.setChecked(true);
        } else if (cek.trim().equals("T")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB5_4);
            radiob11.setChecked(true);
        }
        cek=nilai.getB6();
        if (cek.trim().equals("S")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB6_1);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("B")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB6_2);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("K")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB6_3);
            radiob11.setChecked(true);
        } else if (cek.trim().equals("T")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB6_4);
            radiob11.setChecked(true);
        }
        cek=nilai.getB7();
        if (cek.trim().equals("S")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB7_1);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("B")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB7_2);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("K")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB7_3);
            radiob11.setChecked(true);
        } else if (cek.trim().equals("T")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB7_4);
            radiob11.setChecked(true);
        }
        cek=nilai.getB8();
        if (cek.trim().equals("S")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB8_1);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("B")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB8_2);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("K")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB8_3);
            radiob11.setChecked(true);
        } else if (cek.trim().equals("T")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB8_4);
            radiob11.setChecked(true);
        }
        cek=nilai.getB9();
        if (cek.trim().equals("S")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB9_1);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("B")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB9_2);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("K")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB9_3);
            radiob11.setChecked(true);
        } else if (cek.trim().equals("T")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB9_4);
            radiob11.setChecked(true);
        }
        // Last question; after this block every group whose stored code was one of the four
        // letters shows its saved choice.
        cek=nilai.getB10();
        if (cek.trim().equals("S")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB10_1);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("B")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB10_2);
            radiob11.setChecked(true);
        }else if (cek.trim().equals("K")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB10_3);
            radiob11.setChecked(true);
        } else if (cek.trim().equals("T")){
            RadioButton radiob11= (RadioButton) findViewById(R.id.radioB10_4);
            radiob11.setChecked(true);
        }

        // Next either saves and moves on, or shows a toast and stays on this screen.
        btnNextB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before the radioB fields are read, since they are null until this call
                // succeeds.
                if (validasiInput()){
                    // A count of zero means no row exists for this key, so there is no id to
                    // update; the user gets a message and nothing is written.
                    int jumlah=dataSource.getJumlahNilai(kodekuaPilih,tahun);
                    if (jumlah==0){
                        Toast.makeText(getApplicationContext(),"Proses Tidak Utuh Silakan Diulangi",Toast.LENGTH_SHORT).show();
                    }else {
                        // Re-read only to get the id of the existing row; newNilai carries just
                        // the ten B fields and that id.
                        Nilai nilai=dataSource.getNilai(kodekuaPilih,tahun);
                        Long id=nilai.getId();
                        Nilai newNilai=new Nilai();
                        // only the first letter of the chosen answer is stored
                        String nilaiInput=radioB1.getText().toString().trim().substring(0,1);
                        newNilai.setB1(nilaiInput);

                        nilaiInput=radioB2.getText().toString().trim().substring(0,1);
                        newNilai.setB2(nilaiInput);

                        nilaiInput=radioB3.getText().toString().trim().substring(0,1);
                        newNilai.setB3(nilaiInput);

                        nilaiInput=radioB4.getText().toString().trim().substring(0,1);
                        newNilai.setB4(nilaiInput);

                        nilaiInput=radioB5.getText().toString().trim().substring(0,1);
                        newNilai.setB5(nilaiInput);

                        nilaiInput=radioB6.getText().toString().trim().substring(0,1);
                        newNilai.setB6(nilaiInput);

                        nilaiInput=radioB7.getText().toString().trim().substring(0,1);
                        newNilai.setB7(nilaiInput);

                        nilaiInput=radioB8.getText().toString().trim().substring(0,1);
                        newNilai.setB8(nilaiInput);

                        nilaiInput=radioB9.getText().toString().trim().substring(0,1);
                        newNilai.setB9(nilaiInput);

                        nilaiInput=radioB10.getText().toString().trim().substring(0,1);
                        newNilai.setB10(nilaiInput);
                        // The id ties the update to the row found above, so updateB1 changes that
                        // row rather than creating a new one.
                        newNilai.setId(id);
                        dataSource.updateB1(newNilai);
                        // The next screen receives the same three keys, so it works on the same
                        // record; this activity is not finished, so Back returns here.
                        Intent mIntent=new Intent(getApplicationContext(),DinilaiB2Activity.class);
                        mIntent.putExtra("kodekua",kodekuaPilih);
                        mIntent.putExtra("kua",kuaPilih);
                        mIntent.putExtra("tahun",tahun);
                        startActivity(mIntent);
                    }

                }else{
                    // Shows the message for the first unanswered question found by validasiInput.
                    Toast.makeText(getApplicationContext(),pesanValidasi,Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Returns true only when all ten groups have a checked button. Only in that case does it
     * resolve the checked ids into the radioB fields; on failure it leaves them as they were and
     * sets pesanValidasi.
     */
    public  Boolean validasiInput(){
        int selectedId1,selectedId2,selectedId3,selectedId4,selectedId5,selectedId6,selectedId7,selectedId8,selectedId9,selectedId10;
        // getCheckedRadioButtonId returns -1 when no button in the group is checked, which is the
        // value tested below.
        selectedId1=radioGropB1.getCheckedRadioButtonId();
        selectedId2=radioGropB2.getCheckedRadioButtonId();
        selectedId3=radioGropB3.getCheckedRadioButtonId();
        selectedId4=radioGropB4.getCheckedRadioButtonId();
        selectedId5=radioGropB5.getCheckedRadioButtonId();
        selectedId6=radioGropB6.getCheckedRadioButtonId();
        selectedId7=radioGropB7.getCheckedRadioButtonId();
        selectedId8=radioGropB8.getCheckedRadioButtonId();
        selectedId9=radioGropB9.getCheckedRadioButtonId();
        selectedId10=radioGropB10.getCheckedRadioButtonId();

        // The checks run in question order, so the message names the lowest-numbered gap. For
        // example, if questions 3 and 7 are both unanswered, only the message for 3 is set.
        if (selectedId1==-1){
            pesanValidasi="Jabawan No 1 Belum Dipilih";
            return false;
        }else if (selectedId2==-1){
            pesanValidasi="Jabawan No 2 Belum Dipilih";
            return false;
        }else if (selectedId3==-1){
            pesanValidasi="Jabawan No 3 Belum Dipilih";
            return false;
        }else if (selectedId4==-1){
            pesanValidasi="Jabawan No 4 Belum Dipilih";
            return false;
        }else if (selectedId5==-1){
            pesanValidasi="Jabawan No 5 Belum Dipilih";
            return false;
        }else if (selectedId6==-1){
            pesanValidasi="Jabawan No 6 Belum Dipilih";
            return false;
        }else if (selectedId7==-1){
            pesanValidasi="Jabawan No 7 Belum Dipilih";
            return false;
        }else if (selectedId8==-1){
            pesanValidasi="Jabawan No 8 Belum Dipilih";
            return false;
        }else if (selectedId9==-1){
            pesanValidasi="Jabawan No 9 Belum Dipilih";
            return false;
        }else if (selectedId10==-1){
            pesanValidasi="Jabawan No 10 Belum Dipilih";
            return false;
        }else {
            // The checked ids belong to buttons in this layout, so findViewById on the activity
            // returns those RadioButton views for the listener to read.
            radioB1=findViewById(selectedId1);
            radioB2=findViewById(selectedId2);
            radioB3=findViewById(selectedId3);
            radioB4=findViewById(selectedId4);
            radioB5=findViewById(selectedId5);
            radioB6=findViewById(selectedId6);
            radioB7=findViewById(selectedId7);
            radioB8=findViewById(selectedId8);
            radioB9=findViewById(selectedId9);
            radioB10=findViewById(selectedId10);
            return true;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow enabled in onCreate closes this screen; the item is still passed
        // to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the source opened in onCreate before the activity is torn down.
        dataSource.close();
        super.onDestroy();
    }
}
