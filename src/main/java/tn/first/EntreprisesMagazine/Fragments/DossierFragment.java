/*
 * Supplies a Fragment whose screen is the fragment_dossier layout, inflated anew each time the
 * system asks for its view; nothing is fetched or bound here.
 */
package tn.first.EntreprisesMagazine.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import tn.first.EntreprisesMagazine.R;

public class DossierFragment extends Fragment {

    ListView list;
    String display_id = "services_4";
    String theme_tid = "57";

    public DossierFragment() {
        // Required empty public constructor
    }


    /**
     * Passes false for attachToRoot because the FragmentManager adds the returned view to
     * container itself; container only supplies the layout parameters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dossier, container, false);
    }

}
