package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Fetches a URL (the query is already in it) and parses the body as a JSON object. Any failure,
 * of the request or of the parse, gives an empty object, never null, so the callers' getJSONArray
 * throws the JSONException they catch.
 */
public class JSONParser {

    public JSONObject AmbilJson(String url) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse response = httpClient.execute(new HttpGet(url));
            InputStream in = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder str = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                str.append(line).append("\n");
            }
            in.close();
            return new JSONObject(str.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
