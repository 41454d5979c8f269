/*
 * Binds film_item rows by index from the shared GenreData title and description arrays.
 * SearchableFilmAdapter borrows this adapter's holder creation, binding and titles array to show a
 * filtered or reordered subset.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.client.soviet.sovietfilms.R;

import app.data.GenreData;

/** Rows of every film's title and description, in GenreData order. */
public class FilmListAdapter extends RecyclerView.Adapter<FilmListAdapter.ViewHolder> {
    /**
     * Public so SearchableFilmAdapter can match queries against it; it and descriptions must have
     * the same length, because one row position indexes both.
     */
    public String[] titles = GenreData.titles;
    private final String[] descriptions = GenreData.descriptions;
    private final LayoutInflater inflater;

    public FilmListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.film_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(titles[position]);
        holder.description.setText(descriptions[position]);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;

        ViewHolder(View itemView) {
            super(itemView);
            // The two text views are looked up once per holder, so binding only sets text.
            title = itemView.findViewById(R.id.film_title);
            description = itemView.findViewById(R.id.film_description);
        }
    }
}
