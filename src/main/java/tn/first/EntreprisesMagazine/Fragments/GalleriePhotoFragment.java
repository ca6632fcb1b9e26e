/*
 * Supplies a Fragment that shows the fragment_gallerie_photo layout, inflated anew on every
 * onCreateView call; no request is started and no adapter is set here.
 */
package tn.first.EntreprisesMagazine.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import tn.first.EntreprisesMagazine.R;
import tn.first.EntreprisesMagazine.WebServ.LazyImageLoadAdapter;

public class GalleriePhotoFragment extends Fragment {

    ListView list;

    String display_id = "services_3";
    String theme_tid = "4";

    LazyImageLoadAdapter adapter;

    public GalleriePhotoFragment() {
        // Required empty public constructor
    }


    /**
     * Passing false keeps the inflated view detached; the FragmentManager places it in container
     * after this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_gallerie_photo, container, false);
    }

}
