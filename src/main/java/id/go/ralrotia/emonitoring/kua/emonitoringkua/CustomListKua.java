package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of a "kode | nama" text, an icon and a status icon; the items stay the texts, so a click
 * hands back "kode | nama". imageId and status need as many entries as web.
 */
public class CustomListKua extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] web;
    private final Integer[] imageId;
    private final Integer[] status;

    public CustomListKua(Activity context, String[] web, Integer[] imageId, Integer[] status) {
        super(context, R.layout.list_single_kua, web);
        this.context = context;
        this.web = web;
        this.imageId = imageId;
        this.status = status;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.list_single_kua, null, true);
        TextView txtTitle = rowView.findViewById(R.id.txtkua);
        ImageView imageView = rowView.findViewById(R.id.imgkua);
        ImageView imageStatus = rowView.findViewById(R.id.imgstatus);

        txtTitle.setText(web[position]);
        imageView.setImageResource(imageId[position]);
        imageStatus.setImageResource(status[position]);
        return rowView;
    }
}
