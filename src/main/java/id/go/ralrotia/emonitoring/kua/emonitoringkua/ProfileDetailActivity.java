/*
 * Shows a KUA's online registration page in a WebView, zoomable and with JavaScript enabled. The
 * URL joins the base from the "url" string resource, "registrasikua.php" and the code from the
 * "kodekua" extra. onCreate also passes the same URL to getHtml before the WebView loads it.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class ProfileDetailActivity extends AppCompatActivity {

    String kodeKUA = "";
    String tahun = "";
    private String url_view_online = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_detail);

        WebView mWebView = (WebView) findViewById(R.id.webViewOnline);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            kodeKUA = extras.getString("kodekua");
            tahun = extras.getString("tahun");
        }

        url_view_online = getString(R.string.url) + "registrasikua.php";

        // A missing extras bundle leaves kodeKUA empty, so the query becomes "?kodekua=".
        String dataUrl = url_view_online + "?kodekua=" + kodeKUA;

        getHtml(dataUrl);

        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(dataUrl);

    }


    /**
     * Performs a blocking HTTP GET with the Apache client; BasicResponseHandler returns the body
     * for a 2xx response and throws otherwise. Any exception is printed and an empty string is
     * returned.
     */
    public String getHtml(String url) {
        // Create an instance of HttpClient.
        HttpClient client = new DefaultHttpClient();
        // Create an instance of HttpGet.
        HttpGet get = new HttpGet(url);

        String html = "";

        try {
            // Use a ResponseHandler to get the entity from the response.
            ResponseHandler<String> handler = new BasicResponseHandler();
            html = client.execute(get, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return html;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
