package tn.first.EntreprisesMagazine.WebServ;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tn.first.EntreprisesMagazine.R;

/**
 * Shows each article's title, date and small image. Images are fetched off the UI thread once
 * each and kept in memory; a row shows the placeholder until its image has come.
 */
public class LazyImageLoadAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<Article> articles;
    // Fetched images by address; an address mapped to null is being fetched or could not be had.
    private final Map<String, Bitmap> images = new HashMap<String, Bitmap>();

    public LazyImageLoadAdapter(Activity activity, List<Article> articles) {
        this.activity = activity;
        this.articles = articles;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.list_row, parent, false);
        Article article = articles.get(position);
        ((TextView) row.findViewById(R.id.title)).setText(article.getTitle());
        ((TextView) row.findViewById(R.id.date)).setText(article.getDate());

        ImageView image = row.findViewById(R.id.image);
        String url = article.getSmallImage();
        Bitmap bitmap = images.get(url);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageResource(R.drawable.placeholder);
            if (!images.containsKey(url)) {
                images.put(url, null);
                new LoadImage(url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        return row;
    }

    class LoadImage extends AsyncTask<Void, Void, Bitmap> {

        private final String url;

        LoadImage(String url) {
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(Void... args) {
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Rows are bound again, so each row that still shows this image's article gets it.
            if (bitmap != null) {
                images.put(url, bitmap);
                notifyDataSetChanged();
            }
        }
    }
}
