package tn.first.EntreprisesMagazine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here: opens the launcher activity that the manifest
 * names, against the web service of the system property webserv.url (by default the stand-in on
 * this machine's loopback), and prints what its first page lists.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        ViewPager pager = activity.findViewById(R.id.pager);
        System.out.println(activity.getTitle() + ", page " + pager.getAdapter().getPageTitle(pager.getCurrentItem()) + ":");
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.list_finance)).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            System.out.println("  " + text(adapter, i, R.id.title) + " (" + text(adapter, i, R.id.date) + ")");
        }
        if (adapter == null) {
            System.out.println("  no articles: is the web service running?");
        }
    }

    /** The manifest's launcher activity, started and shown, with its first page's request done. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until every AsyncTask has ended and its result has been delivered. */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while ((pool.getCompletedTaskCount() < pool.getTaskCount() || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end);
    }

    public static String text(ListAdapter adapter, int position, int id) {
        return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
    }
}
