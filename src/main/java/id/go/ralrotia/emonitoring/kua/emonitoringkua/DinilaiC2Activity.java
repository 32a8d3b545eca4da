/*
 * Shows the second page of the C questions (numbers 6 to 9) for one KUA and year, fills it from
 * the stored score record, and writes the answers back before opening the photo screen. onCreate
 * opens DBDataSourceNilai and reads the record keyed by kodekuaPilih and tahun. It checks the
 * matching radio buttons and wires listeners so the AIW1 and AIW2 follow-up choices are enabled
 * only while answer D is picked for C7 or C8. The next button must call validasiInput first,
 * because that method both checks completeness and assigns the selected-button fields the save
 * code reads. The data source stays open for the activity's lifetime and is closed in onDestroy.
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

public class DinilaiC2Activity extends AppCompatActivity {

    Button btnNextB;
    /**
     * One group per question plus the two AIW follow-ups; validasiInput reads each through
     * getCheckedRadioButtonId, where -1 means nothing is checked.
     */
    private RadioGroup radioGropC6,radioGropC7,radioGropC8,radioGropC9,radionGropAIW1,radionGropAIW2;
    /**
     * radioButtonC6 to radioButtonC9 and radioAIW1/radioAIW2 hold the selected button of each
     * group and are assigned only inside validasiInput, while the numbered _1 to _4 buttons are
     * fixed views looked up once in onCreate.
     */
    private RadioButton radioButtonC6, radioButtonC7,radioC7_1,radioC7_2,radioC7_3,radioC7_4;
    private RadioButton radioButtonC8, radioButtonC9,radioC8_1,radioC8_2,radioC8_3,radioC8_4;
    private RadioButton radioAIW1, radioAIW1_1,radioAIW1_2,radioAIW2, radioAIW2_1,radioAIW2_2;
    TextView txtnama;


    /**
     * Used both for the prefill read in onCreate and for the update on the next button, so it must
     * remain open between the two.
     */
    private DBDataSourceNilai dataSource;

    /**
     * Filled from the intent extras; if the intent carries no extras these stay empty strings and
     * are used as the lookup key unchanged.
     */
    private String tahun="";
    private String pesanValidasi="";
    private String kodekuaPilih="";
    private String kuaPilih="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinilai_c2);

        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );

        // The source is opened here, before the getNilai call further down needs it.
        dataSource = new DBDataSourceNilai(this);
        dataSource.open();


        btnNextB = (Button) findViewById(R.id.BtnNextC2);

        radioGropC6 = (RadioGroup) findViewById(R.id.radioC6);
        radioGropC7 = (RadioGroup) findViewById(R.id.radioC7);
        radioGropC8 = (RadioGroup) findViewById(R.id.radioC8);
        radioGropC9 = (RadioGroup) findViewById(R.id.radioC9);
        radionGropAIW1 = (RadioGroup) findViewById(R.id.radioAIW1);
        radionGropAIW2 = (RadioGroup) findViewById(R.id.radioAIW2);

        radioC7_1 = (RadioButton) findViewById(R.id.radioC7_1);
        radioC7_2 = (RadioButton) findViewById(R.id.radioC7_2);
        radioC7_3 = (RadioButton) findViewById(R.id.radioC7_3);
        radioC7_4 = (RadioButton) findViewById(R.id.radioC7_4);

        radioC8_1 = (RadioButton) findViewById(R.id.radioC8_1);
        radioC8_2 = (RadioButton) findViewById(R.id.radioC8_2);
        radioC8_3 = (RadioButton) findViewById(R.id.radioC8_3);
        radioC8_4 = (RadioButton) findViewById(R.id.radioC8_4);

        radioAIW1_1 = (RadioButton) findViewById(R.id.radioAIW1_1);
        radioAIW1_2 = (RadioButton) findViewById(R.id.radioAIW1_2);

        radioAIW2_1 = (RadioButton) findViewById(R.id.radioAIW2_1);
        radioAIW2_2 = (RadioButton) findViewById(R.id.radioAIW2_2);


        Bundle b = getIntent().getExtras();
        if (b != null) {

            kodekuaPilih = b.getString("kodekua");
            kuaPilih = b.getString("kua");
            tahun = b.getString("tahun");

        }

        // Each stored code is trimmed and compared with the answer letters; a value matching none
        // of them leaves that group unchecked, so validasiInput will ask for it again.
        Nilai nilai = dataSource.getNilai(kodekuaPilih,tahun);

        String staC6 = nilai.getC6();
        if(staC6.trim().equals("A")) {
            RadioButton radC6A = (RadioButton) findViewById(R.id.radioC6_1);
            radC6A.setChecked(true);
        }
        else   if(staC6.trim().equals("B")) {
            RadioButton radC6B = (RadioButton) findViewById(R.id.radioC6_2);
            radC6B.setChecked(true);
        }
        else  if(staC6.trim().equals("C")) {
            RadioButton radC6C = (RadioButton) findViewById(R.id.radioC6_3);
            radC6C.setChecked(true);
        }


        // C7 has four answers and only D enables the AIW1 follow-up; the stored AIW1 value then
        // picks the button, so exactly "KUA" after trimming checks the first one and anything
        // else, including an empty string, checks the second.
        String staC7 = nilai.getC7();
        if(staC7.trim().equals("A")) {
            RadioButton radC7A = (RadioButton) findViewById(R.id.radioC7_1);
            radC7A.setChecked(true);
        }
        else   if(staC7.trim().equals("B")) {
            RadioButton radC7B = (RadioButton) findViewById(R.id.radioC7_2);
            radC7B.setChecked(true);
        }
        else  if(staC7.trim().equals("C")) {
            RadioButton radC7C = (RadioButton) findViewById(R.id.radioC7_3);
            radC7C.setChecked(true);
        }
        else  if(staC7.trim().equals("D")) {
            RadioButton radC7D = (RadioButton) findViewById(R.id.radioC7_4);
            radC7D.setChecked(true);

            // The AIW buttons start disabled here and are enabled only in this branch, so a record
            // whose C7 is not D shows no usable AIW1 choice.
            radioAIW1_1.setEnabled(true);
            radioAIW1_2.setEnabled(true);

            String staCIW1 = nilai.getAIW1();

            if(staCIW1.trim().equals("KUA")) {
                RadioButton radCIW1_1 = (RadioButton) findViewById(R.id.radioAIW1_1);
                radCIW1_1.setChecked(true);
            }else {
                RadioButton radCIW1_2 = (RadioButton) findViewById(R.id.radioAIW1_2);
                radCIW1_2.setChecked(true);

            }
        }

        // Same rule as C7: only answer D enables AIW2 and restores its stored value.
        String staC8 = nilai.getC8();
        if(staC8.trim().equals("A")) {
            RadioButton radC8A = (RadioButton) findViewById(R.id.radioC8_1);
            radC8A.setChecked(true);
        }
        else   if(staC8.trim().equals("B")) {
            RadioButton radC8B = (RadioButton) findViewById(R.id.radioC8_2);
            radC8B.setChecked(true);
        }
        else  if(staC8.trim().equals("C")) {
            RadioButton radC8C = (RadioButton) findViewById(R.id.radioC8_3);
            radC8C.setChecked(true);
        }
        else  if(staC8.trim().equals("D")) {
            RadioButton radC8D = (RadioButton) findViewById(R.id.radioC8_4);
            radC8D.setChecked(true);

            radioAIW2_1.setEnabled(true);
            radioAIW2_2.setEnabled(true);

            String staCIW2 = nilai.getAIW2();

            if(staCIW2.trim().equals("KUA")) {
                RadioButton radCIW2_1 = (RadioButton) findViewById(R.id.radioAIW2_1);
                radCIW2_1.setChecked(true);
            }else {
                RadioButton radCIW2_2 = (RadioButton) findViewById(R.id.radioAIW2_2);
                radCIW2_2.setChecked(true);

            }

        }

        String staC9 = nilai.getC9();
        if(staC9.trim().equals("A")) {
            RadioButton radC9A = (RadioButton) findViewById(R.id.radioC9_1);
            radC9A.setChecked(true);
        }
        else   if(staC9.trim().equals("B")) {
            RadioButton radC9B = (RadioButton) findViewById(R.id.radioC9_2);
            radC9B.setChecked(true);
        }
        else  if(staC9.trim().equals("C")) {
            RadioButton radC9C = (RadioButton) findViewById(R.id.radioC9_3);
            radC9C.setChecked(true);
        }


        //C7
        radioC7_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing A, B or C for C7 disables both AIW1 choices and clears any pick, so an
                // old AIW1 answer cannot pass validation or be saved.
                radioAIW1_1.setEnabled(false);
                radioAIW1_2.setEnabled(false);
                radionGropAIW1.clearCheck();
                
            }
        });
        radioC7_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioAIW1_1.setEnabled(false);
                radioAIW1_2.setEnabled(false);
                radionGropAIW1.clearCheck();
            }
        });
        radioC7_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioAIW1_1.setEnabled(false);
                radioAIW1_2.setEnabled(false);
                radionGropAIW1.clearCheck();
            }
        });
        radioC7_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing D only re-enables AIW1 and selects neither option, so validasiInput
                // will require one.
                radioAIW1_1.setEnabled(true);
                radioAIW1_2.setEnabled(true);
            }
        });

        //C8
        radioC8_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // C8 answers A to C do the same for AIW2; only C8 answer D below re-enables it.
                radioAIW2_1.setEnabled(false);
                radioAIW2_2.setEnabled(false);
                radionGropAIW2.clearCheck();

            }
        });
        radioC8_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioAIW2_1.setEnabled(false);
                radioAIW2_2.setEnabled(false);
                radionGropAIW2.clearCheck();
            }
        });
        radioC8_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioAIW2_1.setEnabled(false);
                radioAIW2_2.setEnabled(false);
                radionGropAIW2.clearCheck();
            }
        });
        radioC8_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioAIW2_1.setEnabled(true);
                radioAIW2_2.setEnabled(true);
            }
        });




        btnNextB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validasiInput has to run before the save code, since it sets pesanValidasi and
                // the selected-button fields read below.
                if (validasiInput()) {


                    // A count of zero means no record exists yet for this KUA and year, so nothing
                    // is written and a toast asks the user to repeat the process.
                    if(dataSource.getJumlahNilai(kodekuaPilih, tahun) == 0) {
                        Toast.makeText(getApplicationContext(), "Proses Tidak Utuh Silakan Diulangi", Toast.LENGTH_SHORT).show();
                    }else {

                        // The id of the existing record is copied into the new Nilai so updateC2
                        // can address that record.
                        Long idNilai = dataSource.getNilai(kodekuaPilih, tahun).getId();

                        Nilai nilai = new Nilai();
                        // Each answer is stored as the first character of its trimmed button
                        // label; for example, a label "B. ..." saves "B", which is the form the
                        // prefill comparisons in onCreate expect.
                        nilai.setC6(radioButtonC6.getText().toString().trim().substring(0, 1));
                        nilai.setC7(radioButtonC7.getText().toString().trim().substring(0, 1));
                        nilai.setC8(radioButtonC8.getText().toString().trim().substring(0, 1));
                        nilai.setC9(radioButtonC9.getText().toString().trim().substring(0, 1));

                        // The AIW1 text is saved only when C7 is D; otherwise an empty string is
                        // stored, and on reload AIW1 is read only when C7 is D, so that empty
                        // value is never used to check a button.
                        Boolean cekAIW1 = radioButtonC7.getText().toString().trim().substring(0,1).trim().equals("D");
                        String kataAIW1 ="";
                        if(cekAIW1){ kataAIW1 =radioAIW1.getText().toString().trim();}
                        nilai.setAIW1(kataAIW1);

                        Boolean cekAIW2 = radioButtonC8.getText().toString().trim().substring(0,1).trim().equals("D");
                        String kataAIW2 ="";
                        if(cekAIW2){ kataAIW2 =radioAIW2.getText().toString().trim();}
                        nilai.setAIW2(kataAIW2);

                        nilai.setId(idNilai);
                        dataSource.updateC2(nilai);
                        dataSource.getNilai(kodekuaPilih, tahun);


                        // The same three extras are passed on; this activity is not finished, so
                        // back returns to it.
                        Intent in = new Intent(getApplicationContext(), DinilaiFotoBaruActivity.class);
                        in.putExtra("kodekua", kodekuaPilih);
                        in.putExtra("kua", kuaPilih);
                        in.putExtra("tahun", tahun);
                        startActivity(in);

                    }

                } else {
                    // Shows whichever message validasiInput set for the first unanswered question.
                    Toast.makeText(getApplicationContext(), pesanValidasi, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    // Checks that every question is answered; the AIW choice is required when answer D is picked.
    public Boolean validasiInput() {

        // Questions are tested in order 6, 7, 8, 9, and the first group still at -1 sets
        // pesanValidasi and returns false, so only one missing answer is reported per tap.
        int selectedIdC6 = radioGropC6.getCheckedRadioButtonId();
        int selectedIdC7 = radioGropC7.getCheckedRadioButtonId();
        int selectedIdC8 = radioGropC8.getCheckedRadioButtonId();
        int selectedIdC9 = radioGropC9.getCheckedRadioButtonId();
        int selectedIdAIW1 = radionGropAIW1.getCheckedRadioButtonId();
        int selectedIdAIW2 = radionGropAIW2.getCheckedRadioButtonId();

        if (selectedIdC6 == -1) {
            pesanValidasi = "Jabawan No 6 Belum Dipilih";

            return false;
        } else if (selectedIdC7 == -1) {
            pesanValidasi = "Jabawan No 7 Belum Dipilih";

            return false;
        } else if (selectedIdC8 == -1) {
            pesanValidasi = "Jabawan No 8 Belum Dipilih";

            return false;
        } else  if (selectedIdC9 == -1) {
            pesanValidasi = "Jabawan No 9 Belum Dipilih";

            return false;
        }

        if (selectedIdC7 != -1)
        {
            // The C7 and C8 buttons are resolved first so their label letters can decide whether
            // an AIW pick is required.
            radioButtonC7 = (RadioButton) findViewById(selectedIdC7);
            radioButtonC8 = (RadioButton) findViewById(selectedIdC8);


            String pilC7 = radioButtonC7.getText().toString().trim().substring(0,1);
            String pilC8 = radioButtonC8.getText().toString().trim().substring(0,1);


            if (pilC7.trim().equals("D")) {

                if (selectedIdAIW1 == -1) {
                    pesanValidasi = "Akad Ikrar Wakaf no. 6 belum dipilih !";

                    return false;
                }

            }
            if (pilC8.trim().equals("D")) {

                if (selectedIdAIW2 == -1) {
                    pesanValidasi = "Akad Ikrar Wakaf no. 7 belum dipilih !";

                    return false;
                }

            }


            // All six fields are assigned only when validation succeeds. An AIW group with nothing
            // checked passes -1 here, but the save path reads radioAIW1/2 only when C7 or C8 is D,
            // and in that case a pick has already been required.
            radioButtonC6 = (RadioButton) findViewById(selectedIdC6);
            radioButtonC7 = (RadioButton) findViewById(selectedIdC7);
            radioButtonC8 = (RadioButton) findViewById(selectedIdC8);
            radioButtonC9 = (RadioButton) findViewById(selectedIdC9);
            radioAIW1 = (RadioButton) findViewById(selectedIdAIW1);
            radioAIW2 = (RadioButton) findViewById(selectedIdAIW2);

        }else {
            radioButtonC6 = (RadioButton) findViewById(selectedIdC6);
            radioButtonC7 = (RadioButton) findViewById(selectedIdC7);
            radioButtonC8 = (RadioButton) findViewById(selectedIdC8);
            radioButtonC9 = (RadioButton) findViewById(selectedIdC9);
            radioAIW1 = (RadioButton) findViewById(selectedIdAIW1);
            radioAIW2 = (RadioButton) findViewById(selectedIdAIW2);
        }


        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow finishes this screen; every item still reaches the superclass
        // handler.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onDestroy() {
        // Closes the data source opened in onCreate before the superclass teardown.
        dataSource.close();
        super.onDestroy();
    }
}
