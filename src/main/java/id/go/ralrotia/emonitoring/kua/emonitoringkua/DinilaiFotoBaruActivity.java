/*
 * Gathers the six photos and the device position for one office and one year. Each photo button
 * starts the camera with its index as the request code. onActivityResult then writes the returned
 * bitmap as a PNG to the file that ListNilai.getOutputMediaFile names for that year, office and
 * type. simpan only goes on once all six files exist and a location provider is on. It then stores
 * the position and the photo path through DBDataSourceNilai and opens the list for the county.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Last step of an assessment: the six photos, each taken with the camera and kept as a PNG where
 * ListNilai uploads it from, and the position of the office. Saving marks the assessment ready to
 * send.
 */
public class DinilaiFotoBaruActivity extends AppCompatActivity {

    /**
     * Index i means the same photo in JENIS, NAMA, TOMBOL and GAMBAR, and it is also the camera
     * request code. The four arrays must therefore keep the same length and order.
     */
    static final String[] JENIS = {"PAPAN", "RUANG", "KONDISI1", "KONDISI2", "SARANA1", "SARANA2"};
    static final String[] NAMA = {"Papan Nama KUA", "Ruang Balai Nikah", "Kondisi Balai Nikah 1",
            "Kondisi Balai Nikah 2", "Sarana dan Prasarana 1", "Sarana dan Prasarana 2"};
    static final int[] TOMBOL = {R.id.btnPapan, R.id.btnRuang, R.id.btnKondisi1, R.id.btnKondisi2,
            R.id.btnSarana1, R.id.btnSarana2};
    static final int[] GAMBAR = {R.id.imgPapan, R.id.imgRuang, R.id.imgKondisi1, R.id.imgKondisi2,
            R.id.imgSarana1, R.id.imgSarana2};

    private DBDataSourceNilai dataSource;
    /**
     * Both come from the intent extras and choose the photo files and the row. kodekua needs at
     * least four characters, because simpan passes its first four as kodekab.
     */
    String kodekua = "", tahun = "";
    ImageView[] gambar = new ImageView[JENIS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinilai_foto_baru);
        setTitle("LAMPIRAN FOTO");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            kodekua = extras.getString("kodekua");
            tahun = extras.getString("tahun");
        }

        dataSource = new DBDataSourceNilai(this);
        dataSource.open();

        for (int i = 0; i < JENIS.length; i++) {
            // A final copy of i that the click listener can capture. It becomes the requestCode
            // that onActivityResult uses to pick both the file and the thumbnail.
            final int jenis = i;
            gambar[i] = (ImageView) findViewById(GAMBAR[i]);
            File file = ListNilai.getOutputMediaFile(tahun, kodekua, JENIS[i]);
            // A photo saved on an earlier visit is shown again, so leaving and reopening the
            // screen keeps photos already taken.
            if (file.exists()) {
                gambar[i].setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            }
            findViewById(TOMBOL[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), jenis);
                }
            });
        }

        Button btnSimpan = (Button) findViewById(R.id.btnSimpan);
        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpan();
            }
        });
    }

    /**
     * The camera hands back a small bitmap in "data"; it is written over the photo of that type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a reply without extras, leaves the earlier file and thumbnail as
        // they were.
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bitmap foto = (Bitmap) data.getExtras().get("data");
        try {
            // The new PNG replaces any earlier file of this type. If the write fails, the
            // thumbnail keeps its old image and a toast names the photo.
            FileOutputStream out = new FileOutputStream(ListNilai.getOutputMediaFile(tahun, kodekua, JENIS[requestCode]));
            foto.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            gambar[requestCode].setImageBitmap(foto);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Gagal Menyimpan Foto " + NAMA[requestCode], Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wants all six photos and a location provider that is on; stores the position, then the
     * photo path, which marks the assessment ready to send.
     */
    void simpan() {
        for (int i = 0; i < JENIS.length; i++) {
            if (!ListNilai.getOutputMediaFile(tahun, kodekua, JENIS[i]).exists()) {
                Toast.makeText(getApplicationContext(), "Foto " + NAMA[i] + " Belum Ada !", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        GPSTracker gps = new GPSTracker(DinilaiFotoBaruActivity.this);
        // With neither GPS nor network provider on, nothing is stored and the settings dialog is
        // offered instead.
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
            return;
        }
        Nilai nilai = dataSource.getNilai(kodekua, tahun);
        // A provider that is on but knows no position leaves GPSTracker at 0, so "0.0" is stored
        // for both coordinates.
        nilai.setLat(String.valueOf(gps.latitude));
        nilai.setLon(String.valueOf(gps.longitude));
        dataSource.updatePosisi(nilai);
        // Only the PAPAN path goes into the row. This happens after updatePosisi, so the position
        // is already stored when the row is marked.
        nilai.setFoto(ListNilai.getOutputMediaFile(tahun, kodekua, "PAPAN").getPath());
        dataSource.updateFoto(nilai);

        Toast.makeText(getApplicationContext(), "FOTO DAN POSISI KUA " + nilai.getKua() + " TERSIMPAN", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(getApplicationContext(), ListNilaiActivity.class);
        // The county is the first four characters of the office code. For example, 7301012 reopens
        // the list for 7301.
        intent.putExtra("kodekab", kodekua.substring(0, 4));
        intent.putExtra("tahun", tahun);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Going back stores no position, but the photos written so far stay on disk and show
            // again on the next visit.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
