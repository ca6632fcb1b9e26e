package tn.first.EntreprisesMagazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tn.first.EntreprisesMagazine.StartApp.launch;
import static tn.first.EntreprisesMagazine.StartApp.settle;
import static tn.first.EntreprisesMagazine.StartApp.text;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ArticleServer;
import tn.first.EntreprisesMagazine.WebServ.Article;
import tn.first.EntreprisesMagazine.WebServ.LazyImageLoadAdapter;
import tn.first.EntreprisesMagazine.WebServ.UserFunctions;
import tn.first.EntreprisesMagazine.src.DossierThematiqueActivity;
import tn.first.EntreprisesMagazine.src.GalleriePhotoActivity;
import tn.first.EntreprisesMagazine.src.InterviewActivity;

@RunWith(RobolectricTestRunner.class)
public class EntreprisesMagazineTest {

    static HttpServer service;
    static String base;

    @BeforeClass
    public static void startService() throws Exception {
        service = ArticleServer.start(0, Paths.get("stubs/articles.tsv"));
        base = "http://127.0.0.1:" + service.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopService() {
        service.stop(0);
    }

    @Before
    public void pointAtService() {
        System.setProperty(UserFunctions.URL_PROPERTY, base + "articles");
    }

    /** The titles that the stand-in's data file holds for this display id and theme tid. */
    static List<String> titles(String displayId, String themeTid) throws Exception {
        List<String> titles = new ArrayList<String>();
        for (String line : Files.readAllLines(Paths.get("stubs/articles.tsv"), StandardCharsets.UTF_8)) {
            String[] record = line.split("\t");
            if (record[0].equals(displayId) && record[6].equals(themeTid)) {
                titles.add(record[2]);
            }
        }
        return titles;
    }

    static List<String> shown(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(text(list.getAdapter(), i, R.id.title));
        }
        return titles;
    }

    @Test
    public void launcherShowsTheTenPagesAndItsMenuOpensTheThreeScreens() throws Exception {
        Activity main = launch();
        ViewPager pager = main.findViewById(R.id.pager);
        List<String> pages = new ArrayList<String>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pages.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("Finance", "High-Tech", "Industrie", "Innovation", "Management",
                "Services & distributions", "Interview", "Dossier", "Galerie photo", "Entreprise TV"), pages);
        assertEquals(titles("services_3", "4"), shown(main.findViewById(R.id.list_finance)));

        int[] items = {R.id.action_dossier_thematique, R.id.action_gallerie_photo, R.id.action_interview};
        Class<?>[] screens = {DossierThematiqueActivity.class, GalleriePhotoActivity.class, InterviewActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(main).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void eachListScreenShowsTheArticlesOfItsPair() throws Exception {
        Activity main = launch();
        ViewPager pager = main.findViewById(R.id.pager);
        int[] lists = {R.id.list_finance, R.id.list_high_tech, R.id.list_industrie, R.id.list_innov,
                R.id.list_management, R.id.list_services, R.id.list1};
        String[][] pairs = {{"services_3", "4"}, {"services_3", "34"}, {"services_3", "1"}, {"services_3", "61"},
                {"services_3", "75"}, {"services_3", "3"}, {"services_4", "7"}};
        for (int page = 0; page < lists.length; page++) {
            pager.setCurrentItem(page, false);
            settle();
            List<String> expected = titles(pairs[page][0], pairs[page][1]);
            assertFalse(expected.isEmpty());
            assertEquals(expected, shown(main.findViewById(lists[page])));
        }

        Class<?>[] screens = {DossierThematiqueActivity.class, GalleriePhotoActivity.class, InterviewActivity.class};
        int[] screenLists = {R.id.list1, R.id.list3, R.id.list2};
        String[][] screenPairs = {{"services_4", "57"}, {"services_3", "4"}, {"services_4", "7"}};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            settle();
            assertEquals(titles(screenPairs[i][0], screenPairs[i][1]), shown(screen.findViewById(screenLists[i])));
        }
    }

    @Test
    public void aRowShowsTitleDateAndThePlaceholderUntilItsImageHasCome() throws Exception {
        Activity screen = Robolectric.buildActivity(InterviewActivity.class).setup().get();
        settle();
        ListAdapter shown = ((ListView) screen.findViewById(R.id.list2)).getAdapter();
        List<Article> articles = Arrays.asList((Article) shown.getItem(0), (Article) shown.getItem(1));
        LazyImageLoadAdapter adapter = new LazyImageLoadAdapter(screen, articles);
        final boolean[] changed = {false};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });

        View row = adapter.getView(0, null, null);
        assertEquals("Entretien avec un chef d'entreprise", text(adapter, 0, R.id.title));
        assertEquals("2026-12-10", text(adapter, 0, R.id.date));
        ImageView image = row.findViewById(R.id.image);
        assertEquals(R.drawable.placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());

        settle();
        assertTrue(changed[0]);
        row = adapter.getView(0, row, null);
        assertEquals(80, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // The second article names the same image: it comes from memory, with no new fetch.
        View second = adapter.getView(1, null, null);
        assertEquals(80, ((BitmapDrawable) ((ImageView) second.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void noServiceOrNoArrayGivesNullAndTheScreenStaysEmpty() throws Exception {
        int port = service.getAddress().getPort();
        service.stop(0);
        try {
            assertNull(new UserFunctions().getArticles("services_4", "7"));
            Activity screen = Robolectric.buildActivity(InterviewActivity.class).setup().get();
            settle();
            assertNull(((ListView) screen.findViewById(R.id.list2)).getAdapter());
            assertFalse(screen.isFinishing());
        } finally {
            service = ArticleServer.start(port, Paths.get("stubs/articles.tsv"));
        }
        System.setProperty(UserFunctions.URL_PROPERTY, base + "images/red.png");
        assertNull(new UserFunctions().getArticles("services_4", "7"));
    }

    @Test
    public void aRecordMissingAKeyLeavesTheListWithoutAdapter() throws Exception {
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = "[{\"nid\":\"1\",\"title\":\"No date\"}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            System.setProperty(UserFunctions.URL_PROPERTY, "http://127.0.0.1:" + broken.getAddress().getPort() + "/");
            Activity screen = Robolectric.buildActivity(DossierThematiqueActivity.class).setup().get();
            settle();
            assertNull(((ListView) screen.findViewById(R.id.list1)).getAdapter());
        } finally {
            broken.stop(0);
        }
    }
}
