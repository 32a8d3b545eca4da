package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;

/**
 * Shows the server's page of the marriage-book figures that the KUA offices of a county (kodekab)
 * saved on their instrument page 7, for the assessment year, in a WebView.
 */
public class BukuNikahActivity extends AppCompatActivity {

    String kodeKab = "";
    String tahun = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buku_nikah);
        setTitle("BUKU NIKAH");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            kodeKab = b.getString("kodekab");
            tahun = b.getString("tahun");
        }

        WebView wv1 = (WebView) findViewById(R.id.webViewOnline);
        wv1.getSettings().setBuiltInZoomControls(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.loadUrl(getString(R.string.url) + "bukunikah.php?kodekab=" + kodeKab + "&tahun=" + tahun);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
