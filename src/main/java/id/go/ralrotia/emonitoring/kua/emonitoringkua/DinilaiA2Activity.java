/*
 * Shows one step of a scoring form for a record picked by code and year. It checks the three radio
 * groups from the stored answers, writes the new choices back and opens DinilaiA3Activity. All
 * reads and the update go through DBDataSourceNilai, which is opened in onCreate and closed in
 * onDestroy. The code, name and year arrive as intent extras and are passed on unchanged to the
 * next step.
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

public class DinilaiA2Activity extends AppCompatActivity {
    Button btnNextA1;
    TextView txtnama;
    /**
     * Filled only by validasiInput once every group has a selection, and null before that, so the
     * click handler reads them only after it returns true.
     */
    private RadioButton radioVisimisi;
    private RadioButton radioMoto;
    private RadioButton radioPublikasi;
    private RadioGroup radioGropVisimisi,radioGropMoto,radioGropPublikasi;
    private String tahun = "";
    /**
     * Message for the first unanswered group, set by validasiInput and shown in a toast when it
     * returns false.
     */
    private String pesanValidasi = "";
    /**
     * These stay empty strings when the intent has no extras; the code and year together key every
     * getNilai and getJumlahNilai call.
     */
    private String kodekuaPilih = "";
    private String kuaPilih = "";
    private DBDataSourceNilai dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinilai_a2);
        setTitle("VISI MISI DAN MOTTO");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Must be open before the lookup below and the update in the click handler.
        dataSource = new DBDataSourceNilai(this);
        dataSource.open();

        btnNextA1 = (Button) findViewById(R.id.BtnNextVisiMisi);
        radioGropVisimisi = (RadioGroup) findViewById(R.id.radioVisiMisi);
        radioGropMoto = (RadioGroup) findViewById(R.id.radioMottoPelayanan);
        radioGropPublikasi = (RadioGroup) findViewById(R.id.radioMottoPublikasi);

        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
            kodekuaPilih = extras.getString("kodekua");
            kuaPilih = extras.getString("kua");
            tahun = extras.getString("tahun");
        }

        // Loads the stored answers so a user returning to this step sees the earlier choices
        // already checked.
        Nilai nilai = dataSource.getNilai(kodekuaPilih,tahun);

        //Visi Misi
        String vs = nilai.getVisiMisi1();
        // Each stored code checks the button in the same position: A the first, B the second, up
        // to D the fourth. Any other value leaves the group unchecked, so validation will ask for
        // a choice.
        if(vs.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.radioVisiMisi1);
            rb1.setChecked(true);
        }else if(vs.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.radioVisiMisi2);
            rb1.setChecked(true);
        }else if(vs.trim().equals("C"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.radioVisiMisi3);
            rb1.setChecked(true);
        }else if(vs.trim().equals("D"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.radioVisiMisi4);
            rb1.setChecked(true);
        }

        //Moto Pelayanan
        vs = nilai.getVisiMisi2();
        if(vs.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.RadioMotto1);
            rb1.setChecked(true);
        }else if(vs.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.RadioMotto2);
            rb1.setChecked(true);
        }else if(vs.trim().equals("C"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.RadioMotto3);
            rb1.setChecked(true);
        }

        //Publikasi Moto Pelayanan
        vs = nilai.getVisiMisi3();
        if(vs.trim().equals("A"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.RadioPublikasi1);
            rb1.setChecked(true);
        }else if(vs.trim().equals("B"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.RadioPublikasi2);
            rb1.setChecked(true);
        }else if(vs.trim().equals("C"))
        {
            RadioButton rb1 = (RadioButton) findViewById(R.id.RadioPublikasi3);
            rb1.setChecked(true);
        }

        btnNextA1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validasiInput())
                {

                    // A count of zero means there is no stored row for this code and year, so
                    // nothing is written and the screen stays open with a retry message.
                    int jmlNilai = dataSource.getJumlahNilai(kodekuaPilih,tahun);
                    if((jmlNilai == 0))
                    {
                        Toast.makeText(getApplicationContext(),"Proses Tidak Utuh Silakan Diulangi",Toast.LENGTH_SHORT).show();
                    }else {
                        Nilai nilai = dataSource.getNilai(kodekuaPilih,tahun);
                        Long id = nilai.getId();
                        Nilai newNilai = new Nilai();
                        // The saved code is the first character of the trimmed button label, so a
                        // label starting with B saves B, which onCreate maps to the second button.
                        newNilai.setVisiMisi1(radioVisimisi.getText().toString().trim().substring(0,1));
                        newNilai.setVisiMisi2(radioMoto.getText().toString().trim().substring(0,1));
                        newNilai.setVisiMisi3(radioPublikasi.getText().toString().trim().substring(0,1));
                        // Only the id comes from the stored row; updateVisimisi gets this object
                        // carrying that id and the three new codes.
                        newNilai.setId(id);

                        dataSource.updateVisimisi(newNilai);
                        nilai = dataSource.getNilai(kodekuaPilih,tahun);

                        // The same three extras are forwarded so the next step opens the same
                        // record.
                        Intent intent = new Intent(getApplicationContext(),DinilaiA3Activity.class);
                        intent.putExtra("kodekua",kodekuaPilih);
                        intent.putExtra("kua",kuaPilih);
                        intent.putExtra("tahun", tahun);
                        startActivity(intent);
                    }


                }else {
                    Toast.makeText(getApplicationContext(), pesanValidasi, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Checks the groups in order and stops at the first with no selection (id -1), setting its
     * message. Only when all three are answered does it store the chosen buttons and return true.
     */
    public Boolean validasiInput()
    {
        int vs,md,pl;
        vs = radioGropVisimisi.getCheckedRadioButtonId();
        md = radioGropMoto.getCheckedRadioButtonId();
        pl = radioGropPublikasi.getCheckedRadioButtonId();
        if (vs == -1)
        {
            pesanValidasi = "Visi Misi Belum DIpilih";
            return false;
        }else if (md == -1)
        {
            pesanValidasi = "Moto Pelayanan Belum DIpilih";
            return false;
        }else if (pl == -1){
            pesanValidasi = "Publikasi Moto Pelayanan Belum DIpilih";
            return false;
        }else{
            radioVisimisi = (RadioButton) findViewById(vs);
            radioMoto = (RadioButton) findViewById(md);
            radioPublikasi = (RadioButton) findViewById(pl);
            return true;
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // The up arrow enabled in onCreate closes this step.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the source opened in onCreate.
        dataSource.close();
        super.onDestroy();
    }
}
