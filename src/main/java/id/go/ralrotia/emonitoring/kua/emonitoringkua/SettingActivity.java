/*
 * Lets the user enter a four-digit assessment year and keeps it in tahun.db through
 * DBDataSourceTahun. onCreate opens the data source and shows the stored year when a row exists.
 * Saving checks the text, inserts the first row or updates the existing one, and then starts
 * MainActivity.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Sets the assessment year (tahun.db keeps one row). MainActivity reads the year only in onCreate,
 * so saving starts a new MainActivity.
 */
public class SettingActivity extends AppCompatActivity {

    private DBDataSourceTahun dataSource;
    EditText txtTahun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle("SETTING TAHUN PENILAIAN");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        dataSource = new DBDataSourceTahun(this);
        // Opened once here; the click handler below reuses the same open data source.
        dataSource.open();

        txtTahun = (EditText) findViewById(R.id.txtTahun);
        // With no row yet the field stays empty.
        if (dataSource.getJumlah() != 0) {
            txtTahun.setText(dataSource.getTahun("").getTahun());
        }

        Button btnSimpan = (Button) findViewById(R.id.btnSimpan);
        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means "  2026 " saves as "2026", while an inner space as in "20
                // 26" still fails the four-digit pattern.
                String tahun = txtTahun.getText().toString().trim();
                if (tahun.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Tahun Penilaian Masih Kosong !", Toast.LENGTH_SHORT).show();
                } else if (!tahun.matches("[0-9]{4}")) {
                    Toast.makeText(getApplicationContext(), "Format Tahun Salah !", Toast.LENGTH_SHORT).show();
                } else {
                    // The count is taken again at save time, so this code inserts only when the
                    // table is empty and otherwise changes the row getTahun returns.
                    if (dataSource.getJumlah() == 0) {
                        dataSource.createTahun(tahun);
                    } else {
                        Tahun thn = dataSource.getTahun(tahun);
                        thn.setTahun(tahun);
                        dataSource.updateTahun(thn);
                    }
                    Toast.makeText(getApplicationContext(), "TAHUN PENILAIAN " + tahun + " TERSIMPAN", Toast.LENGTH_SHORT).show();
                    // This page stays beneath the new MainActivity.
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this page; the super call still runs.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
