/*
 * Android screen for ten answers, numbered 11 to 20. It reads one stored record by the code and
 * year it receives as extras, and checks the radio button that matches each stored letter. When
 * the button is pressed it makes sure every group has a choice, writes the first letter of each
 * chosen label back into that record, and opens DinilaiB3Activity with the same three extras.
 * onCreate opens the data source and onDestroy closes it, so the click listener uses it
 * throughout. radioB1 to radioB10 are only assigned inside validasiInput, so that check must pass
 * before the listener reads them.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class DinilaiB2Activity extends AppCompatActivity {

    Button btnNextB;
    /**
     * These stay empty strings when the intent carries no extras, and the record lookup then runs
     * with empty code and year. pesanValidasi holds the message from the most recent failed
     * validasiInput call, and the click listener shows it in a toast.
     */
    private String tahun="",pesanValidasi="",kodekuaPilih="",kuaPilih="";
    private RadioGroup radioGropB1;
    /**
     * Each radioBn field holds the chosen button of radioGropBn and stays null until validasiInput
     * returns true.
     */
    private RadioButton radioB1;
    private RadioGroup radioGropB2;
    private RadioButton radioB2;
    private RadioGroup radioGropB3;
    private RadioButton radioB3;
    private RadioGroup radioGropB4;
    private RadioButton radioB4;
    private RadioGroup radioGropB5;
    private RadioButton radioB5;
    private RadioGroup radioGropB6;
    private RadioButton radioB6;
    private RadioGroup radioGropB7;
    private RadioButton radioB7;
    private RadioGroup radioGropB8;
    private RadioButton radioB8;
    private RadioGroup radioGropB9;
    private RadioButton radioB9;
    private RadioGroup radioGropB10;
    private RadioButton radioB10;
    TextView txtnama;

    /**
     * Opened in onCreate before the first query and closed in onDestroy; every read and update on
     * this screen goes through it.
     */
    private DBDataSourceNilai dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nilai_b2);
        ActionBar actionBar;
        actionBar = getSupportActionBar();
        // This relies on the theme giving an action bar, since the result is used without a null
        // check; the Up arrow enabled here is handled in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        dataSource = new DBDataSourceNilai(this);
        // The source must be opened here, before getNilai further down and before any click
        // reaches getJumlahNilai or updateB2.
        dataSource.open();

        btnNextB = (Button) findViewById(R.id.BtnNextB2);

        radioGropB1 = (RadioGroup)findViewById(R.id.radioB11);
        radioGropB2 = (RadioGroup)findViewById(R.id.radioB12);
        radioGropB3 = (RadioGroup)findViewById(R.id.radioB13);
        radioGropB4 = (RadioGroup)findViewById(R.id.radioB14);
        radioGropB5 = (RadioGroup)findViewById(R.id.radioB15);
        radioGropB6 = (RadioGroup)findViewById(R.id.radioB16);
        radioGropB7 = (RadioGroup)findViewById(R.id.radioB17);
        radioGropB8 = (RadioGroup)findViewById(R.id.radioB18);
        radioGropB9 = (RadioGroup)findViewById(R.id.radioB19);
        radioGropB10 = (RadioGroup)findViewById(R.id.radioB20);

        // The same three keys are put back on the intent for the next screen, so each screen in
        // the sequence works on the same record.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            kodekuaPilih = extras.getString("kodekua");
            kuaPilih     = extras.getString("kua");
            tahun        = extras.getString("tahun");
        }

        // The loaded record is used only to pre-check the buttons; the listener later reads the
        // row again to get its id.
        Nilai nilai = dataSource.getNilai(kodekuaPilih,tahun);

        // Each stored letter is trimmed and then mapped to a button: "S" to _1, "B" to _2, "K" to
        // _3 and "T" to _4. For example, " K " becomes "K" and checks radioB11_3. Any other value
        // leaves the group empty, so the user has to pick before moving on.
        String b11=nilai.getB11();
        if (b11.trim().equals("S")){
            ((RadioButton)findViewById(R.id.radioB11_1)).setChecked(true);
        } else if (b11.trim().equals("B")){
            ((RadioButton)findViewById(R.id.radioB11_2)).setChecked(true);
        } else if (b11.trim().equals("K")){
            ((RadioButton)findViewById(R.id.radioB11_3)).setChecked(true);
        } else if (b11.trim().equals("T")){
            ((RadioButton)findViewById(R.id.radioB11_4)).setChecked(true);
        }

        String b12=nilai.getB12();
        if (b12.trim().equals("S")){
            ((RadioButton)findViewById(R.id.radioB12_1)).setChecked(true);
        } else if (b12.trim().equals("B")){
            ((RadioButton)findViewById(R.id.radioB12_2)).setChecked(true);
        } else if (b12.trim().equals("K")){
            ((RadioButton)findViewById(R.id.radioB12_3)).setChecked(true);
        } else if (b12.trim().equals("T")){
            ((RadioButton)findViewById(R.id.radioB12_4)).setChecked(true);
        }

        String b13=nilai.getB13();
        if (b13.trim().equals("S")){
            ((RadioButton)findViewById(R.id.radioB13_1)).setChecked(true);
        } else if (b13.trim().equals("B")){
            ((RadioButton)findViewById(R.id.radioB13_2)).setChecked(true);
        } else if (b13.trim().equals("K")){
            ((RadioButton)findViewById(R.id.radioB13_3)).setChecked(true);
        } else if (b13.trim().equals("T")){
            ((RadioButton)findViewById(R.id.radioB13_4)).setChecked(true);
        }

        String b14=nilai.getB14();
        if (b14.trim().equals("S")){
            ((RadioButton)findViewById(R.id.radioB14_1)).setChecked(true);
        } else if (b14.trim().equals("B")){
            ((RadioButton)findViewById(R.id.radioB14_2)).setChecked(true);
        } else if (b14.trim().equals("K")){
            ((RadioButton)findViewById(R.id.radioB14_3)).setChecked(true);
        } else if (b14.trim().equals("T")){
            ((RadioButton)findViewById(R.id.radioB14_4)).setChecked(true);
        }

        String b15=nilai.getB15();
        if (b15.trim().equals("S")){
            ((RadioButton)findViewById(R.id.radioB15_1)).setChecked(true);
        } else if (b15.trim().equals("B")){
            ((RadioButton)findViewById(R.id.radioB15_2)).setChecked(true);
        } else if (b15.trim().equals("K")){
            ((RadioButton)findViewById(R.id.radioB15_3)).setChecked(true);
        } else if (b15.trim().equals("T")) {
            ((RadioButton)findViewById(R.id.radioB15_4)).setChecked(true);
        }

        String b16=nilai.getB16();
        if (b16.trim().equals("S")){
            ((RadioButton)findViewById(R.id.radioB16_1)).setChecked(true);
        } else if (b16.trim().equals("B")){
            ((RadioButton)findViewById(R.id.radioB16_2)).setChecked(true);
        } else if (b16.trim().equals("K")){
            ((RadioButton)findViewById(R.id.radioB16_3)).setChecked(true);
        } else if (b16.trim().equals("T")){
            ((RadioButton)findViewById(R.id.radioB16_4)).setChecked(true);
        }

        String b17=nilai.getB17();
        if (b17.trim().equals("S")){
            ((RadioButton)findViewById(R.id.radioB17_1)).setChecked(true);
        } else if (b17.trim().equals("B")){
            ((RadioButton)findViewById(R.id.radioB17_2)).setChecked(true);
        } else if (b17.trim().equals("K")){
            ((RadioButton)findViewById(R.id.radioB17_3)).setChecked(true);
        } else if (b17.trim().equals("T")){
            ((RadioButton)findViewById(R.id.radioB17_4)).setChecked(true);
        }

        String b18=nilai.getB18();
        if (b18.trim().equals("S")){
            ((RadioButton)findViewById(R.id.radioB18_1)).setChecked(true);
        } else if (b18.trim().equals("B")){
            ((RadioButton)findViewById(R.id.radioB18_2)).setChecked(true);
        } else if (b18.trim().equals("K")){
            ((RadioButton)findViewById(R.id.radioB18_3)).setChecked(true);
        } else if (b18.trim().equals("T")){
            ((RadioButton)findViewById(R.id.radioB18_4)).setChecked(true);
        }

        String b19=nilai.getB19();
        if (b19.trim().equals("S")){
            ((RadioButton)findViewById(R.id.radioB19_1)).setChecked(true);
        } else if (b19.trim().equals("B")){
            ((RadioButton)findViewById(R.id.radioB19_2)).setChecked(true);
        } else if (b19.trim().equals("K")){
            ((RadioButton)findViewById(R.id.radioB19_3)).setChecked(true);
        } else  if (b19.trim().equals("T")){
            ((RadioButton)findViewById(R.id.radioB19_4)).setChecked(true);
        }

        String b20=nilai.getB20();
        if (b20.trim().equals("S")){
            ((RadioButton)findViewById(R.id.radioB20_1)).setChecked(true);
        } else if (b20.trim().equals("B")){
            ((RadioButton)findViewById(R.id.radioB20_2)).setChecked(true);
        } else if (b20.trim().equals("K")){
            ((RadioButton)findViewById(R.id.radioB20_3)).setChecked(true);
        } else if (b20.trim().equals("T")){
            ((RadioButton)findViewById(R.id.radioB20_4)).setChecked(true);
        }

        btnNextB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validasiInput()){
                    // A count of zero stops the save with a toast and keeps the user on this
                    // screen; nothing is written in that case.
                    int jumlah = dataSource.getJumlahNilai(kodekuaPilih, tahun);
                    if (jumlah == 0) {
                        Toast.makeText(getApplicationContext(), "Proses Tidak Utuh Silakan Diulangi", Toast.LENGTH_SHORT).show();
                    } else{
                        // The row is read again so its id can be copied onto the new object that
                        // updateB2 receives.
                        Nilai nilai = dataSource.getNilai(kodekuaPilih,tahun);
                        Long idnilai = nilai.getId();

                        // Only the ten answer fields and the id are set on this new object; it is
                        // built from scratch and not copied from the loaded record.
                        Nilai _nilai=new Nilai();
                        // Each stored value is the first character of the chosen button's trimmed
                        // label. A label starting with "K" stores "K", which onCreate maps back to
                        // the third button on the next visit. This requires a label that is not
                        // empty after trimming, or substring throws.
                        _nilai.setB11(radioB1.getText().toString().trim().substring(0,1));
                        _nilai.setB12(radioB2.getText().toString().trim().substring(0,1));
                        _nilai.setB13(radioB3.getText().toString().trim().substring(0,1));
                        _nilai.setB14(radioB4.getText().toString().trim().substring(0,1));
                        _nilai.setB15(radioB5.getText().toString().trim().substring(0,1));
                        _nilai.setB16(radioB6.getText().toString().trim().substring(0,1));
                        _nilai.setB17(radioB7.getText().toString().trim().substring(0,1));
                        _nilai.setB18(radioB8.getText().toString().trim().substring(0,1));
                        _nilai.setB19(radioB9.getText().toString().trim().substring(0,1));
                        _nilai.setB20(radioB10.getText().toString().trim().substring(0,1));
                        // The id comes from the re-read row, which ties this update to the record
                        // matched by code and year.
                        _nilai.setId(idnilai);

                        dataSource.updateB2(_nilai);

                        // This activity is not finished, so pressing back from the next screen
                        // returns here with the current selections.
                        Intent intent = new Intent(getApplicationContext(), DinilaiB3Activity.class);
                        intent.putExtra("kodekua", kodekuaPilih);
                        intent.putExtra("kua", kuaPilih);
                        intent.putExtra("tahun",tahun);
                        startActivity(intent);
                    }
                }else {
                    // Here pesanValidasi names the first unanswered question found by
                    // validasiInput.
                    Toast.makeText(getApplicationContext(), pesanValidasi, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Validation goes through the groups in order, 11 through 20, and stops at the first one with
     * no choice. It records that question's message and returns false. Only when all ten groups
     * have a choice does it resolve each checked id to its button and return true, and those
     * buttons are what the click listener reads.
     */
    public Boolean validasiInput(){
        // get selected radio button from radioGroup
        int selectedId1 = radioGropB1.getCheckedRadioButtonId();
        int selectedId2 = radioGropB2.getCheckedRadioButtonId();
        int selectedId3 = radioGropB3.getCheckedRadioButtonId();
        int selectedId4 = radioGropB4.getCheckedRadioButtonId();
        int selectedId5 = radioGropB5.getCheckedRadioButtonId();
        int selectedId6 = radioGropB6.getCheckedRadioButtonId();
        int selectedId7 = radioGropB7.getCheckedRadioButtonId();
        int selectedId8 = radioGropB8.getCheckedRadioButtonId();
        int selectedId9 = radioGropB9.getCheckedRadioButtonId();
        int selectedId10= radioGropB10.getCheckedRadioButtonId();


        // RadioGroup reports -1 when nothing is checked. If groups 11 and 13 are both empty, only
        // the message for 11 is set, because the chain returns at the first match.
        if (selectedId1==-1){
            pesanValidasi="Jabawan No 11 Belum DIpilih";
            return false;
        }else if (selectedId2==-1){
            pesanValidasi="Jabawan No 12 Belum DIpilih";
            return false;
        }else if (selectedId3==-1){
            pesanValidasi="Jabawan No 13 Belum DIpilih";
            return false;
        }else if (selectedId4==-1){
            pesanValidasi="Jabawan No 14 Belum DIpilih";
            return false;
        }else if (selectedId5==-1){
            pesanValidasi="Jabawan No 15 Belum DIpilih";
            return false;
        }else if (selectedId6==-1){
            pesanValidasi="Jabawan No 16 Belum DIpilih";
            return false;
        }else if (selectedId7==-1){
            pesanValidasi="Jabawan No 17 Belum DIpilih";
            return false;
        }else if (selectedId8==-1){
            pesanValidasi="Jabawan No 18 Belum DIpilih";
            return false;
        }else if (selectedId9==-1){
            pesanValidasi="Jabawan No 19 Belum DIpilih";
            return false;
        }else if (selectedId10==-1){
            pesanValidasi="Jabawan No 20 Belum DIpilih";
            return false;
        }else{
            // find the radiobutton by returned id
            radioB1 = (RadioButton)findViewById(selectedId1);
            // Each id comes from getCheckedRadioButtonId on its own group, so findViewById returns
            // a button inside that group.
            radioB2 = (RadioButton)findViewById(selectedId2);
            radioB3 = (RadioButton)findViewById(selectedId3);
            radioB4 = (RadioButton)findViewById(selectedId4);
            radioB5 = (RadioButton)findViewById(selectedId5);
            radioB6 = (RadioButton)findViewById(selectedId6);
            radioB7 = (RadioButton)findViewById(selectedId7);
            radioB8 = (RadioButton)findViewById(selectedId8);
            radioB9 = (RadioButton)findViewById(selectedId9);
            radioB10= (RadioButton)findViewById(selectedId10);

            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up/Home item closes this screen and returns to the previous one. The call then still
        // falls through to the superclass handler, so other items get default handling.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The source is closed before the superclass teardown. After this, the listener can no
        // longer query or update the record.
        dataSource.close();
        super.onDestroy();
    }
}
