/*
 * Opens a screen titled INFORMASI whose WebView, with zoom controls and JavaScript on, loads
 * berita.php from the base URL in R.string.url with the office code taken from the launching
 * intent; the up arrow finishes it.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;

/**
 * Shows the news page of the server for the logged-in office (kodekua, a KUA or a county code)
 * in a WebView.
 */
public class BeritaKuaActivity extends AppCompatActivity {

    String kodeKUA = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_berita_kua);
        setTitle("INFORMASI");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Extras without this key give null, so the URL ends in kodekua=null. With no extras
            // at all, the URL ends in an empty kodekua=.
            kodeKUA = b.getString("kodekua");
        }

        WebView wv1 = (WebView) findViewById(R.id.webViewOnline);
        wv1.getSettings().setBuiltInZoomControls(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.loadUrl(getString(R.string.url) + "berita.php?kodekua=" + kodeKUA);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
