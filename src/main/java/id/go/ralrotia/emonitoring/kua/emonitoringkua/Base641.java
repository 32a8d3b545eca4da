package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.util.Base64;

/**
 * Base64 text of the photos sent to upload.php, without line breaks.
 */
public class Base641 {

    public static String encodeBytes(byte[] source) {
        return Base64.encodeToString(source, Base64.NO_WRAP);
    }
}
