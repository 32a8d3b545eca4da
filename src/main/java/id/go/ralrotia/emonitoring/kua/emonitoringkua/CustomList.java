package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.app.Activity;

/**
 * Rows of a text and an icon: CustomListNilai's rows with their second text left empty.
 */
public class CustomList extends CustomListNilai {

    public CustomList(Activity context, String[] web, Integer[] imageId) {
        super(context, web, imageId, new String[web.length]);
    }
}
