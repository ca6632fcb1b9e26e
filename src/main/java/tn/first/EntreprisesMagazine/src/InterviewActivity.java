/*
 * Shows an article list for a fixed display id and theme id. onCreate starts an AsyncTask:
 * doInBackground asks UserFunctions for a JSONArray. onPostExecute parses each element into an
 * Article carrying the display id and sets a LazyImageLoadAdapter on the ListView.
 */
package tn.first.EntreprisesMagazine.src;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tn.first.EntreprisesMagazine.R;
import tn.first.EntreprisesMagazine.WebServ.Article;
import tn.first.EntreprisesMagazine.WebServ.LazyImageLoadAdapter;
import tn.first.EntreprisesMagazine.WebServ.UserFunctions;

public class InterviewActivity extends AppCompatActivity {

    ListView list;
    /**
     * Passed first to execute and then to getArticles; every Article from this screen carries it.
     */
    String display_id="services_4";
    /**
     * Passed second to execute and forwarded to getArticles alongside display_id.
     */
    String theme_tid="7";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview);
        list = findViewById(R.id.list2);
        // Needs list assigned first, because onPostExecute calls setAdapter on it.
        new ProcessGetInterviewArticles().execute(display_id,theme_tid);
    }

    class ProcessGetInterviewArticles extends AsyncTask<String, String, JSONArray>{

        LazyImageLoadAdapter adapter;
        private List<Article> articles;
        private String DISPLAY_ID;

        public ProcessGetInterviewArticles() {}

        @Override
        protected JSONArray doInBackground(String... args) {
            UserFunctions userFunction = new UserFunctions();
            DISPLAY_ID=args[0];
            // Both execute arguments are read by index, so the order given to execute must be
            // display id, then theme id.
            return userFunction.getArticles(args[0],args[1]);
        }

        protected void onPostExecute(JSONArray json)
        {
            try
            {
                // Parsing throws on a null response, a non-object element or a missing key; the
                // catch logs it and the screen shows no rows.
                articles = parse(json);
                System.out.println(articles);
                adapter = new LazyImageLoadAdapter(InterviewActivity.this, articles);
                list.setAdapter(adapter);

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        private List<Article> parse(JSONArray json)throws JSONException
        {

            List<Article> records = new ArrayList<Article>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonImage = json.getJSONObject(i);

                String nid = jsonImage.getString("nid");
                String title = jsonImage.getString("title");
                String date = jsonImage.getString("date");
                String link = jsonImage.getString("link");
                String theme = jsonImage.getString("theme");
                String theme_tid = jsonImage.getString("theme_tid");
                String image = jsonImage.getString("image");
                String small_image = jsonImage.getString("small_image");
                String descriptif = jsonImage.getString("descriptif");
                String photos = jsonImage.getString("photos");

                // The eleventh argument is the display id saved in doInBackground, not a value
                // read from the JSON.
                Article record = new Article(nid,title,date,link,theme, theme_tid,image,small_image,descriptif,photos,DISPLAY_ID);
                records.add(record);
            }
            return records;
        }
    }
}
