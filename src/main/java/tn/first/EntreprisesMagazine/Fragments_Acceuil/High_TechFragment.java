/*
 * Retrieves the articles for display_id "services_3" and theme_tid "34" and shows them in
 * list_high_tech. onCreateView inflates the layout, finds the ListView, then runs
 * ProcessGetHTArticles with both ids. The task fetches a JSONArray through
 * UserFunctions.getArticles on a worker thread. Back on the main thread it maps each element to an
 * Article and installs a LazyImageLoadAdapter. list is set before execute, so the callback never
 * runs ahead of the lookup.
 */
package tn.first.EntreprisesMagazine.Fragments_Acceuil;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class High_TechFragment extends Fragment {

    ListView list;

    /**
     * Handed to the task as args[0] and args[1]; args[0] is also attached to every Article built
     * from the reply.
     */
    String display_id = "services_3";
    String theme_tid = "34";

    public High_TechFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_high__tech, container, false);


        list = root.findViewById(R.id.list_high_tech);


        // Because this runs on every onCreateView, rebuilding the view repeats the request and
        // replaces the adapter.
        new ProcessGetHTArticles().execute(display_id, theme_tid);




        return root;
    }

    /**
     * An inner class, so its callbacks can use list and getActivity() of the enclosing fragment.
     */
    class ProcessGetHTArticles extends AsyncTask<String, String, JSONArray> {

        LazyImageLoadAdapter adapter;
        private String DISPLAY_ID;
        private List<Article> articles;

        public ProcessGetHTArticles() {
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONArray doInBackground(String... args) {

            UserFunctions userFunction = new UserFunctions();
            // Kept for parse, which runs in onPostExecute on the main thread; AsyncTask makes the
            // value visible there.
            DISPLAY_ID = args[0];
            // Runs off the main thread, where network calls are required to be; the result passes
            // unchanged to onPostExecute.
            return userFunction.getArticles(args[0], args[1]);
        }


        @Override
        protected void onPostExecute(JSONArray json) {

            // Exceptions from a null array, a non-object element or a missing key are caught here.
            // The adapter is then never replaced, so a failed load shows nothing new.
            try {
                // Parsing json and returning instance of records
                articles = parse(json);

                System.out.println(articles);

                adapter = new LazyImageLoadAdapter(getActivity(), articles);
                list.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private List<Article> parse(JSONArray json) throws JSONException {

            List<Article> records = new ArrayList<Article>();
            Article record;


            // Records follow the array's order; an empty array produces an empty list and an empty
            // ListView.
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonImage = json.getJSONObject(i);

                // Every entry needs all ten keys; getString throws JSONException on the first
                // missing one and the whole parse is abandoned.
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

                // DISPLAY_ID is the request's own id, stamped onto each record rather than read
                // from the entry.
                record = new Article(nid, title, date, link, theme, theme_tid, image, small_image, descriptif, photos, DISPLAY_ID);

                records.add(record);
            }

            return records;
        }

    }

}
