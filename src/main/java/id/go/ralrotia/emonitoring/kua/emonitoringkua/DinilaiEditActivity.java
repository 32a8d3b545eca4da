/*
 * Menu screen for editing one KUA's assessment for a year. It shows the KUA code, the name and the
 * year, and lists four sections whose taps open the matching screens. The tapped position selects
 * the target: 0 opens PenilaiActivity, 1 DinilaiB1Activity, 2 DinilaiC1Activity and 3
 * DinilaiFotoBaruActivity. Each target receives kodekab, kodekua and tahun, trimmed.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

public class DinilaiEditActivity extends AppCompatActivity {

    ListView list;

    TextView txtTahunPilih,txtNamaKab;

    String namaKua="";
    String kodeKua="";
    String kodeKab="";
    String tahunNilai="";

    Button btnRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinilai_edit);

        // If the intent has no extras, all four values stay empty strings and the header and
        // forwarded extras use them.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            kodeKua = extras.getString("kodekua");
            namaKua = extras.getString("kua");
            tahunNilai = extras.getString("tahun");
            kodeKab = extras.getString("kodekab");
        }


        // web and imageId are parallel arrays: entry i of each becomes list row i, and this order
        // has to match the position checks in the click listener below.
        String[] web = {"Kinerja Pelayanan", "Indeks Kepuasan Masyarakat","Penilaian Tambahan", "Lampiran Foto"};
        Integer[] imageId = {R.mipmap.list1, R.mipmap.list1, R.mipmap.list1, R.mipmap.camera};

        txtNamaKab=(TextView) findViewById(R.id.txtnamaKab);
        txtTahunPilih=(TextView) findViewById(R.id.txtTahunPilih);

        txtTahunPilih.setText(tahunNilai);
        // For example, code K and name N give the header "KUA : K | N".
        txtNamaKab.setText("KUA : " + kodeKua + " | " + namaKua);



        CustomList adapter = new
                CustomList(DinilaiEditActivity.this, web, imageId);
        list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Each if tests a single position, so a position outside 0 to 3 opens nothing and
                // at most one screen starts per tap.
                if(position ==0) {

                    // Unlike the C screens, these intents carry kodekab but not the kua name.
                    Intent in = new Intent(getApplicationContext(), PenilaiActivity.class);

                    in.putExtra("kodekab", kodeKab.trim());
                    in.putExtra("kodekua", kodeKua.trim());
                    in.putExtra("tahun", tahunNilai.trim());

                    startActivity(in);


                }
                if(position ==1) {

                    Intent in = new Intent(getApplicationContext(),DinilaiB1Activity.class );

                    in.putExtra("kodekab", kodeKab.trim());
                    in.putExtra("kodekua", kodeKua.trim());
                    in.putExtra("tahun", tahunNilai.trim());

                    startActivity(in);

                }
                if(position ==2) {
                    Intent in = new Intent(getApplicationContext(), DinilaiC1Activity.class);

                    in.putExtra("kodekab", kodeKab.trim());
                    in.putExtra("kodekua", kodeKua.trim());
                    in.putExtra("tahun", tahunNilai.trim());

                    startActivity(in);



                }
                if(position ==3) {
                    Intent in = new Intent(getApplicationContext(),DinilaiFotoBaruActivity.class);

                    in.putExtra("kodekab", kodeKab.trim());
                    in.putExtra("kodekua", kodeKua.trim());
                    in.putExtra("tahun", tahunNilai.trim());

                    startActivity(in);



                }


            }
        });

    }


}
