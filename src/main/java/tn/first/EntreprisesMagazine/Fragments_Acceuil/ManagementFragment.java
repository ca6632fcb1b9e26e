/*
 * Loads the articles for display_id "services_3" and theme_tid "75" into list_management.
 * onCreateView inflates the layout, finds the ListView and runs ProcessGetMgtArticles with the two
 * ids. The worker thread calls UserFunctions.getArticles. The main thread then turns each
 * JSONArray element into an Article and hands the list to a LazyImageLoadAdapter. The ListView is
 * found before execute is called, so onPostExecute never meets an unassigned list.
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

public class ManagementFragment extends Fragment {

    ListView list;

    /**
     * Passed to the task as args[0] and args[1]; args[0] is also written onto every parsed
     * Article.
     */
    String display_id = "services_3";
    String theme_tid = "75";


    public ManagementFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_management, container, false);

        list = root.findViewById(R.id.list_management);


        // Repeats with each onCreateView, so a rebuilt view triggers a new request and a new
        // adapter.
        new ProcessGetMgtArticles().execute(display_id, theme_tid);




        return root;
    }


    /**
     * An inner class, so the task can use list and getActivity() from the fragment.
     */
    class ProcessGetMgtArticles extends AsyncTask<String, String, JSONArray> {

        LazyImageLoadAdapter adapter;
        private String DISPLAY_ID;
        private List<Article> articles;

        public ProcessGetMgtArticles() {
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONArray doInBackground(String... args) {

            UserFunctions userFunction = new UserFunctions();
            // Kept so parse can use it later in onPostExecute on the main thread; AsyncTask
            // publishes this write there.
            DISPLAY_ID = args[0];
            // The network request runs here, off the main thread, and its array goes unchanged to
            // onPostExecute.
            return userFunction.getArticles(args[0], args[1]);
        }

        @Override
        protected void onPostExecute(JSONArray json) {

            // Any exception, from a null array, a non-object entry or a missing key, is caught
            // below. The adapter is then not set, so nothing partial reaches the list.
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


            // The records keep the order of the array; an empty array yields an empty adapter and
            // an empty ListView.
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonImage = json.getJSONObject(i);

                // Each entry must contain all ten keys; getString throws JSONException for a
                // missing one and the parse stops with no records kept.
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

                // The last argument carries the request's display id rather than anything in the
                // entry.
                record = new Article(nid, title, date, link, theme, theme_tid, image, small_image, descriptif, photos, DISPLAY_ID);

                records.add(record);
            }

            return records;
        }

    }

}
