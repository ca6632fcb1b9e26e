/*
 * Supplies a Fragment that only shows the fragment_entreprise_tv layout, with no fields, no data
 * loading and nothing kept between view creations.
 */
package tn.first.EntreprisesMagazine.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tn.first.EntreprisesMagazine.R;

public class EntrepriseTVFragment extends Fragment {



    public EntrepriseTVFragment() {
        // Required empty public constructor
    }

    /**
     * The layout is inflated against container for its layout parameters but not attached, since
     * the FragmentManager does the attaching.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_entreprise_tv, container, false);
    }


}
