package tn.first.EntreprisesMagazine.WebServ;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONArray;

/**
 * Asks the magazine's web service for articles. Its address is the system property
 * "webserv.url", by default the stand-in web service on this machine's loopback.
 */
public class UserFunctions {

    public static final String URL_PROPERTY = "webserv.url";

    /**
     * The service's JSON array of articles for this display id and theme tid; null, the error
     * printed, when the service can't be reached or answers no array.
     */
    public JSONArray getArticles(String displayId, String themeTid) {
        try {
            String url = System.getProperty(URL_PROPERTY, "http://127.0.0.1:8080/articles")
                    + "?display_id=" + URLEncoder.encode(displayId, "UTF-8")
                    + "&theme_tid=" + URLEncoder.encode(themeTid, "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in, "UTF-8")) {
                return new JSONArray(body.useDelimiter("\\A").hasNext() ? body.next() : "");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
