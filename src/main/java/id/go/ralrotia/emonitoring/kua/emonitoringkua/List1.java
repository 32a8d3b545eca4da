/*
 * An ArrayAdapter that builds one list_1 row per position from three parallel arrays: label text,
 * image resource and id text. Each row's send button opens one of eight NilaiKua activities,
 * chosen by the row's label, and passes the row's id as the "kodekua" extra.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class List1 extends ArrayAdapter<String> {
    private final Activity context;
    /**
     * Also handed to super, which sets the row count from its length. idx and img are read at the
     * same positions, so they must be at least as long.
     */
    private final String[] content;
    private final String[] idx;
    private final Integer[] img;

    public List1(Activity context,
                          String[] content, String[] idx, Integer[] img) {
        super(context, R.layout.list_1, content);
        this.context = context;
        this.content = content;
        this.idx = idx;
        this.img = img;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call and the recycled view is ignored, so each row gets
        // its own listener. With a null root, the layout parameters of the row's root element are
        // not applied.
        View rowView = inflater.inflate(R.layout.list_1, null, true);

        final TextView txtKab = (TextView) rowView.findViewById(R.id.txtKabx);
        final ImageView imgKab = (ImageView) rowView.findViewById(R.id.imgx);
        final TextView txtID = (TextView) rowView.findViewById(R.id.txtIDx);

        txtKab.setText(content[position]);
        imgKab.setImageResource(img[position]);
        txtID.setText(idx[position]);

        ImageButton btnSend = (ImageButton) rowView.findViewById(R.id.btnSendx);
        // The listener reads the label and id back from the row's text views at click time. A row
        // labelled "SDM KUA" with id "123" starts NilaiKua3Activity with kodekua "123".
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Labels must match exactly after trimming, case included. A label outside these
                // eight makes the button do nothing.
                if(txtKab.getText().toString().trim().equals("Data Kecamatan")){
                    intent = new Intent(context, NilaiKua2Activity.class);
                    intent.putExtra("kodekua", txtID.getText().toString());
                    context.startActivity(intent);
                }else if(txtKab.getText().toString().trim().equals("SDM KUA")){
                    intent = new Intent(context, NilaiKua3Activity.class);
                    intent.putExtra("kodekua", txtID.getText().toString());
                    context.startActivity(intent);
                }else if(txtKab.getText().toString().trim().equals("Sarana Prasarana")){
                    intent = new Intent(context, NilaiKua4Activity.class);
                    intent.putExtra("kodekua", txtID.getText().toString());
                    context.startActivity(intent);
                }else if(txtKab.getText().toString().trim().equals("Bangunan KUA")){
                    intent = new Intent(context, NilaiKua5Activity.class);
                    intent.putExtra("kodekua", txtID.getText().toString());
                    context.startActivity(intent);
                }else if(txtKab.getText().toString().trim().equals("Ruang Sesuai Fungsi")){
                    intent = new Intent(context, NilaiKua6Activity.class);
                    intent.putExtra("kodekua", txtID.getText().toString());
                    context.startActivity(intent);
                }else if(txtKab.getText().toString().trim().equals("Tanah & Anggaran KUA")){
                    intent = new Intent(context, NilaiKua7Activity.class);
                    intent.putExtra("kodekua", txtID.getText().toString());
                    context.startActivity(intent);
                }else if(txtKab.getText().toString().trim().equals("Aliran Keagamaan")){
                    intent = new Intent(context, NilaiKua8Activity.class);
                    intent.putExtra("kodekua", txtID.getText().toString());
                    context.startActivity(intent);
                }else if(txtKab.getText().toString().trim().equals("Ormas Keagamaan")){
                    intent = new Intent(context, NilaiKua9Activity.class);
                    intent.putExtra("kodekua", txtID.getText().toString());
                    context.startActivity(intent);
                }

            }
        });
        return rowView;
    }


}
