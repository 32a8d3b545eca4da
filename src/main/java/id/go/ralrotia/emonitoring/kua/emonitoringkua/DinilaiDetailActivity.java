/*
 * Shows an online detail page for one KUA and year in a WebView. The address is the url string
 * resource followed by detailonline.php, with kodekua and tahun query parameters taken from the
 * intent. getHtml fetches that address with a blocking GET, and afterwards the WebView loads it
 * again on its own.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class DinilaiDetailActivity extends AppCompatActivity {

    String kodeKUA="";
    String tahun="";

    private String url_view_online = "http://monitoring.example/emonev/api/detailonline.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinilai_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );

        WebView wv1;
        wv1 = (WebView) findViewById(R.id.webViewOnline);

        // Without extras both values stay empty strings and are still placed in the query.
        Bundle b = getIntent().getExtras();
        if (b != null) {

            kodeKUA = b.getString("kodekua");
            tahun = b.getString("tahun");


        }

        // With kodekua X and tahun Y, the result is the url resource followed by
        // detailonline.php?kodekua=X&tahun=Y; the values are concatenated as given.
        String httpUrl=  getString(R.string.url) + "detailonline.php?kodekua=" + kodeKUA + "&tahun=" + tahun;

        getHtml(httpUrl);

        wv1.getSettings().setBuiltInZoomControls(true);
        // JavaScript is enabled so scripts on the loaded page run, and built-in zoom controls are
        // shown.
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.loadUrl(httpUrl);


    }

    /**
     * Returns the response body as a string through BasicResponseHandler, which throws on a
     * non-2xx status; any exception is printed and an empty string is returned.
     */
    public String getHtml(String httpUrl) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(httpUrl);
        String htmlString = "";

        try {
            htmlString = httpClient.execute(httpGet, new BasicResponseHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return htmlString;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
