/*
 * Collects the identities of the assessor and the assessed officer, plus the assignment letter,
 * for one KUA and one year, and stores them before the assessment continues. onCreate opens two
 * data sources, fills the spinner and, for a 6-character incoming code, pre-fills the form from
 * the stored Nilai; onDestroy closes both sources. Choosing a spinner item sets the chosen code
 * and name. The Next button then runs validasiInput, inserts or updates the record depending on
 * whether one already exists for that code and year, and starts DinilaiA2Activity with the chosen
 * code, name and year.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class PenilaiActivity extends AppCompatActivity {

    /**
     * Read from the "kodekab" extra; no method shown here reads it afterwards.
     */
    String namaKab = "";
    String kodeKab = "";
    private DBDataSourceKUA dataSourceKUA;
    private DBDataSourceNilai dataSource;
    private Spinner spinKUA;
    private EditText txtNipPenilai;
    private EditText txtNamaPenilai;
    private EditText txtNipDinilai;
    private EditText txtNamaDinilai;
    private EditText txtJabatanDinilai;
    private EditText txtJabatanPenilai;
    private EditText txtPemberiSurat;
    private EditText txtNoSurat;
    private EditText txtTglSurat;
    private Button btnNext;
    /**
     * Today's year, zero-based month and day, captured each time the date field gains focus; the
     * date callback compares the picked date against them.
     */
    private int mYear, mMonth, mDay;
    private String tahun = "";
    /**
     * Spinner items from getAllkodeKUA, each expected in the form "<6-digit code> - <name>" that
     * onItemSelected slices.
     */
    private ArrayList<String> values;
    /**
     * Set only by the spinner listener; save and navigation use these instead of the incoming
     * kodekua, so the user may switch to another KUA.
     */
    private String kodekuaPilih = "";
    private String kuaPilih = "";
    private String kodekua = "";
    /**
     * Message from the first failed check in validasiInput, shown by the Next button.
     */
    private String pesanValidasi = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penilai);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.setTitle("IDENTITAS PENILAI");

        dataSourceKUA = new DBDataSourceKUA(this);
        // Both sources stay open for the whole activity and are closed in onDestroy.
        dataSourceKUA.open();

        dataSource = new DBDataSourceNilai(this);
        dataSource.open();

        Bundle bundle = getIntent().getExtras();
        // Without extras, tahun and kodekua stay empty, so the spinner query gets "" and no
        // pre-fill happens.
        if (bundle != null) {
            tahun = bundle.getString("tahun");
            kodeKab = bundle.getString("kodekab");
            kodekua = bundle.getString("kodekua");
        }

        txtNipPenilai = findViewById(R.id.txtNipPenilai);
        txtNamaPenilai = findViewById(R.id.txtNamaPenilai);
        txtNipDinilai = findViewById(R.id.txtNipDinilai);
        txtNamaDinilai = findViewById(R.id.txtNamaDinilai);
        txtJabatanDinilai = findViewById(R.id.txtJabatanDinilai);
        txtJabatanPenilai = findViewById(R.id.txtJabatanPenilai);
        txtPemberiSurat = findViewById(R.id.txtNamaPemberiTugas);
        txtNoSurat = findViewById(R.id.txtNoSurat);
        txtTglSurat = findViewById(R.id.txtTglSurat);
        // The picker opens on focus instead of on click, so the dialog appears when the user tabs
        // or taps into the field.
        txtTglSurat.setOnFocusChangeListener((new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(PenilaiActivity.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // These three checks move the picker view back to today when
                                    // an earlier year, month or day is chosen; the field text
                                    // below is still built from the callback arguments.
                                    if(year < mYear){
                                        view.updateDate(mYear, mMonth, mDay);
                                    }

                                    if(monthOfYear < mMonth && year == mYear){
                                        view.updateDate(mYear, mMonth, mDay);
                                    }

                                    if(dayOfMonth < mDay && year == mYear && monthOfYear == mMonth){
                                        view.updateDate(mYear, mMonth, mDay);
                                    }

                                    // Writes dd-MM-yyyy with zero padding and converts the
                                    // zero-based month: day 5 and monthOfYear 2 give "05-03-"
                                    // followed by the year, which is the form the regex in
                                    // validasiInput accepts.
                                    txtTglSurat.setText((dayOfMonth < 10 ? "0"+dayOfMonth:dayOfMonth) + "-" + ((monthOfYear+1)<10? "0" + (monthOfYear+1) : (monthOfYear+1)) + "-" + year);
                                    // Moves focus away so that focusing the date field again
                                    // reopens the picker.
                                    txtNamaDinilai.requestFocus();
                                }
                            }, mYear, mMonth, mDay);

                    // Blocks picking any day after today; together with the checks above, this
                    // leaves today as the date the callback keeps in the view.
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    datePickerDialog.show();
                }

            }
        }));


        values = dataSourceKUA.getAllkodeKUA(kodekua);

        btnNext = findViewById(R.id.btnNextPenilai);
        spinKUA = findViewById(R.id.spinKua);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, values);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinKUA.setAdapter(dataAdapter);

        // A 6-character code is taken to mean a single KUA whose saved data for this year should
        // be shown again for editing.
        if (kodekua.trim().length() == 6) {
            Nilai nilai = dataSource.getNilai(kodekua, tahun);
            txtNipPenilai.setText(nilai.getNipPenilai());
            txtNamaPenilai.setText(nilai.getNamaPenilai());
            txtNipDinilai.setText(nilai.getNipDinilai());
            txtNamaDinilai.setText(nilai.getNamaDinilai());
            txtJabatanDinilai.setText(nilai.getJabatanDinilai());
            txtJabatanPenilai.setText(nilai.getJabatanPenilai());
            txtPemberiSurat.setText(nilai.getPemberiSurat());
            txtNoSurat.setText(nilai.getNoSurat());
            txtTglSurat.setText(nilai.getTglSurat());

        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validasiInput()) {
                    // A count of zero means there is no row for this code and year yet, so one is
                    // inserted; otherwise the existing row is overwritten.
                    if (dataSource.getJumlahNilai(kodekuaPilih, tahun) == 0) {

                        // Passes the raw field text without trimming, unlike the update branch;
                        // jabatanPenilai is the last argument here, not the position it has in the
                        // form.
                        Nilai nilai = dataSource.createNilai(kodekuaPilih,
                                kuaPilih,
                                tahun,
                                txtNipPenilai.getText().toString(),
                                txtNamaPenilai.getText().toString(),
                                txtNipDinilai.getText().toString(),
                                txtNamaDinilai.getText().toString(),
                                txtJabatanDinilai.getText().toString(),
                                txtPemberiSurat.getText().toString(),
                                txtNoSurat.getText().toString(),
                                txtTglSurat.getText().toString(),
                                txtJabatanPenilai.getText().toString()
                        );

                        Toast.makeText(getApplicationContext(),
                                "KUA " + nilai.getKua().toUpperCase() + " AKAN DINILAI",
                                Toast.LENGTH_SHORT).show();
                    } else {

                        // Reuses the stored row's id, so updateNilai replaces that row instead of
                        // adding a second one for the same code and year.
                        Long id = dataSource.getNilai(kodekuaPilih, tahun).getId();
                        Nilai nilai = new Nilai();
                        nilai.setKodekua(kodekuaPilih);
                        nilai.setKua(kuaPilih);
                        nilai.setTahun(tahun);
                        nilai.setNipPenilai(txtNipPenilai.getText().toString().trim());
                        nilai.setNamaPenilai(txtNamaPenilai.getText().toString().trim());
                        nilai.setJabatanPenilai(txtJabatanPenilai.getText().toString().trim());
                        nilai.setNipDinilai(txtNipDinilai.getText().toString().trim());
                        nilai.setNamaDinilai(txtNamaDinilai.getText().toString().trim());
                        nilai.setJabatanDinilai(txtJabatanDinilai.getText().toString().trim());
                        nilai.setPemberiSurat(txtPemberiSurat.getText().toString().trim());
                        nilai.setNoSurat(txtNoSurat.getText().toString().trim());
                        nilai.setTglSurat(txtTglSurat.getText().toString().trim());
                        nilai.setId(id);
                        dataSource.updateNilai(nilai);
                    }

                    // Navigation happens after both insert and update, so going back and pressing
                    // Next again updates rather than duplicates.
                    Intent intent = new Intent(getApplicationContext(), DinilaiA2Activity.class);
                    intent.putExtra("kodekua", kodekuaPilih);
                    intent.putExtra("kua", kuaPilih);
                    intent.putExtra("tahun", tahun);
                    startActivity(intent);

                } else {
                    Toast.makeText(getApplicationContext(), pesanValidasi,
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        spinKUA.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Items look like "<6-digit code> - <name>"
                String selected = spinKUA.getSelectedItem().toString();
                // Characters 0–5 are the code, 6–8 are the " - " separator and the rest is the
                // name; for "123456 - Foo" this gives "123456" and "Foo". Items must be at least 9
                // characters long.
                kodekuaPilih = selected.substring(0, 6);
                kuaPilih = selected.substring(9, selected.length());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    /**
     * Checks run in a fixed order and stop at the first failure, so only one message is shown at a
     * time; emptiness is tested on the raw length, so text made only of spaces passes.
     */
    public Boolean validasiInput() {
        if (txtNipPenilai.getText().length() == 0) {
            pesanValidasi = "NIP Penilai Masih Kosong !";
            return false;
        }

        if (txtNamaPenilai.getText().length() == 0) {
            pesanValidasi = "Nama Penilai Masih Kosong !";
            return false;
        }

        if (txtJabatanPenilai.getText().length() == 0) {
            pesanValidasi = "Jabatan Penilai Masih Kosong !";
            return false;
        }

        if (txtNamaDinilai.getText().length() == 0) {
            pesanValidasi = "Nama Dinilai Masih Kosong !";
            return false;
        }

        if (txtNipDinilai.getText().length() == 0) {
            pesanValidasi = "Nip Dinilai Masih Kosong !";
            return false;
        }

        if (txtJabatanDinilai.getText().length() == 0) {
            pesanValidasi = "Jabatan yang dinilai Masih Kosong !";
            return false;
        }

        if (txtPemberiSurat.getText().length() == 0) {
            pesanValidasi = "Nama Pemberi Surat Masih Kosong !";
            return false;
        }

        if (txtNoSurat.getText().length() == 0) {
            pesanValidasi = "No Surat  Masih Kosong !";
            return false;
        }

        if (txtTglSurat.getText().length() == 0) {
            pesanValidasi = "Tanggal Surat Masih Kosong !";
            return false;
        }

        // Checks digit positions only: first day digit 0–3, first month digit 0–1, then a
        // four-digit year, so the picker's dd-MM-yyyy output matches.
        if (!txtTglSurat.getText().toString().trim().matches("([0-3]{1}[0-9]{1})(-)([0-1]{1}[0-9]{1})(-)([0-9]{4})")) {
            pesanValidasi = "Format Tanggal Surat Invalid !";
            return false;
        }

        // An item whose first six characters are "SILAKA" counts as no KUA selected.
        if (kodekuaPilih.trim().equals("SILAKA")) {
            pesanValidasi = "KUA Belum Dipilih !";
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the sources opened in onCreate before the activity is torn down.
        dataSourceKUA.close();
        dataSource.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
