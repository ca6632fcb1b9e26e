package tn.first.EntreprisesMagazine.src;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import tn.first.EntreprisesMagazine.Fragments.DossierFragment;
import tn.first.EntreprisesMagazine.Fragments.EntrepriseTVFragment;
import tn.first.EntreprisesMagazine.Fragments.GalleriePhotoFragment;
import tn.first.EntreprisesMagazine.Fragments.InterviewFragment;
import tn.first.EntreprisesMagazine.Fragments_Acceuil.FinanceFragment;
import tn.first.EntreprisesMagazine.Fragments_Acceuil.High_TechFragment;
import tn.first.EntreprisesMagazine.Fragments_Acceuil.IndustrieFragment;
import tn.first.EntreprisesMagazine.Fragments_Acceuil.InnovationFragment;
import tn.first.EntreprisesMagazine.Fragments_Acceuil.ManagementFragment;
import tn.first.EntreprisesMagazine.Fragments_Acceuil.Services_distributionsFragment;
import tn.first.EntreprisesMagazine.R;

/**
 * The launcher: the home categories and the other pages in a pager, and a menu that opens the
 * three list screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final String[] titles = getResources().getStringArray(R.array.pages);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new FinanceFragment();
                    case 1: return new High_TechFragment();
                    case 2: return new IndustrieFragment();
                    case 3: return new InnovationFragment();
                    case 4: return new ManagementFragment();
                    case 5: return new Services_distributionsFragment();
                    case 6: return new InterviewFragment();
                    case 7: return new DossierFragment();
                    case 8: return new GalleriePhotoFragment();
                    default: return new EntrepriseTVFragment();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_dossier_thematique:
                startActivity(new Intent(this, DossierThematiqueActivity.class));
                return true;
            case R.id.action_gallerie_photo:
                startActivity(new Intent(this, GalleriePhotoActivity.class));
                return true;
            case R.id.action_interview:
                startActivity(new Intent(this, InterviewActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
