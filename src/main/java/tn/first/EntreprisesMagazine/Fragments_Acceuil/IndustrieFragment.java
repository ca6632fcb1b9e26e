/*
 * Requests the articles for display_id "services_3" and theme_tid "1" and shows them in
 * list_industrie. onCreateView inflates the layout, looks up the ListView and starts
 * ProcessGetIndustrieArticles with the two ids. The background step calls
 * UserFunctions.getArticles. The main-thread step converts the JSONArray into Article objects and
 * binds them with a LazyImageLoadAdapter. The lookup of list happens before execute, which
 * onPostExecute depends on when it sets the adapter.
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

public class IndustrieFragment extends Fragment {

    ListView list;

    /**
     * Passed as args[0] and args[1] of the task; args[0] also ends up on every Article produced.
     */
    String display_id = "services_3";
    String theme_tid = "1";


    public IndustrieFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_industrie, container, false);

        list = root.findViewById(R.id.list_industrie);


        // Runs whenever onCreateView does, so recreating the view issues another request and
        // builds another adapter.
        new ProcessGetIndustrieArticles().execute(display_id, theme_tid);




        return root;
    }

    /**
     * Being an inner class lets the task reach the fragment's list and getActivity().
     */
    class ProcessGetIndustrieArticles extends AsyncTask<String, String, JSONArray> {

        LazyImageLoadAdapter adapter;
        private String DISPLAY_ID;
        private List<Article> articles;

        public ProcessGetIndustrieArticles() {
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONArray doInBackground(String... args) {

            UserFunctions userFunction = new UserFunctions();
            // Stored because parse needs it later on the main thread; AsyncTask makes the write
            // visible to onPostExecute.
            DISPLAY_ID = args[0];
            // The network call happens on the worker thread; its JSONArray is passed straight to
            // onPostExecute.
            return userFunction.getArticles(args[0], args[1]);
        }


        @Override
        protected void onPostExecute(JSONArray json) {

            // The catch takes any parse failure: a null array, an element that is not an object,
            // or a missing key. When it does, no adapter is set and the list shows no partial
            // data.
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


            // Order is preserved from the array; with zero elements the adapter is empty and so is
            // the ListView.
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonImage = json.getJSONObject(i);

                // getString throws JSONException if an entry lacks any of these ten keys, which
                // ends the parse and discards every record.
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

                // The final argument is the request's display id, not a field of the JSON entry.
                record = new Article(nid, title, date, link, theme, theme_tid, image, small_image, descriptif, photos, DISPLAY_ID);

                records.add(record);
            }

            return records;
        }

    }


}
