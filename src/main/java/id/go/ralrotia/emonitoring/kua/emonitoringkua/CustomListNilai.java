/*
 * Renders each list row from three parallel arrays read at the same position: a label, an image
 * resource and a status text. Only the label array goes to the superclass, so its length sets the
 * row count, and the other two arrays must be at least that long.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomListNilai extends ArrayAdapter<String> {
    private final Activity context;
    private final Integer[] imageId;
    private final String[] web;
    private final String[] status;
    public CustomListNilai(Activity context,
                     String[] web, Integer[] imageId, String[] status) {
        super(context, R.layout.list_single_nilai, web);
        this.context = context;
        this.web = web;
        this.imageId = imageId;
        this.status=status;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and the recycled view argument is not reused, so
        // each call builds fresh views.
        View rowView= inflater.inflate(R.layout.list_single_nilai, null, true);
        TextView txtTitle = rowView.findViewById(R.id.txtnilai1);

        ImageView imageView = rowView.findViewById(R.id.imgnilai);
        TextView txtTitle2 = rowView.findViewById(R.id.txtnilai2);

        txtTitle.setText(web[position]);
        // imageId entries are drawable resource ids; the Integer is unboxed here.
        imageView.setImageResource(imageId[position]);
        txtTitle2.setText(status[position]);
        return rowView;
    }
}
