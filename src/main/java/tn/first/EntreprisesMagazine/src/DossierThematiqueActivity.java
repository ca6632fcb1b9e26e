/*
 * Fetches and lists articles for one fixed display id and theme id. onCreate binds the ListView
 * and starts an AsyncTask whose background step fetches a JSONArray through UserFunctions. Its
 * UI-thread step turns each element into an Article and hands them to a LazyImageLoadAdapter.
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

public class DossierThematiqueActivity extends AppCompatActivity {

    ListView list;
    /**
     * Sent as the first execute argument; the task copies it into every Article it builds.
     */
    String display_id="services_4";
    String theme_tid="57";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dossier_thematique);
        list = findViewById(R.id.list1);
        // Started after list is bound, so onPostExecute can set the adapter on it; each load needs
        // a new task because an AsyncTask instance runs only once.
        new ProcessGetDossierArticles().execute(display_id,theme_tid);
    }

    class ProcessGetDossierArticles extends AsyncTask<String, String, JSONArray>{

        LazyImageLoadAdapter adapter;
        private List<Article> articles;
        private String DISPLAY_ID;

        public ProcessGetDossierArticles() {}

        @Override
        protected JSONArray doInBackground(String... args) {
            UserFunctions userFunction = new UserFunctions();
            // Kept because parse runs later on the UI thread without the arguments; AsyncTask
            // makes fields set here visible in onPostExecute.
            DISPLAY_ID=args[0];
            return userFunction.getArticles(args[0],args[1]);
        }

        protected void onPostExecute(JSONArray json)
        {
            try
            {
                // A null response or a missing key throws out of parse; the catch only logs it, so
                // the list shows nothing rather than a partial result.
                articles = parse(json);
                System.out.println(articles);
                adapter = new LazyImageLoadAdapter(DossierThematiqueActivity.this, articles);
                list.setAdapter(adapter);

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        private List<Article> parse(JSONArray json)throws JSONException
        {

            List<Article> records = new ArrayList<Article>();
            for (int i = 0; i < json.length(); i++)
            {
                // Throws JSONException if element i is not an object, which aborts the whole
                // parse.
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

                Article record = new Article(nid,title,date,link,theme, theme_tid,image,small_image,descriptif,photos,DISPLAY_ID);
                records.add(record);
            }
            return records;
        }
    }
}
