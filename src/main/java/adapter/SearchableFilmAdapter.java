/*
 * Wraps a FilmListAdapter and shows a list of its positions, so row i here binds source row
 * rows.get(i). filter rebuilds that list from a title match, and setRows replaces it outright;
 * both announce a full data change. The source is never attached to a RecyclerView itself; only
 * its holder creation and binding are used.
 */
package adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a chosen set of the source's rows, all of them at first. Rows are bound by the source, each
 * description cut to descriptionLines lines, and a tap reports the row's position in the source.
 */
public class SearchableFilmAdapter extends RecyclerView.Adapter<FilmListAdapter.ViewHolder> {
    private final FilmListAdapter source;
    private final int descriptionLines;
    private final OnItemClickListener listener;
    /**
     * Positions into the source arrays, in display order; the list may be any subset or order that
     * setRows is given.
     */
    private List<Integer> rows = new ArrayList<>();

    public SearchableFilmAdapter(FilmListAdapter source, int descriptionLines, OnItemClickListener listener) {
        this.source = source;
        this.descriptionLines = descriptionLines;
        this.listener = listener;
        // Starts with every source position, from 0 to titles.length - 1.
        resetFilter();
    }

    /** Shows these source positions, in this order. */
    public void setRows(List<Integer> rows) {
        // The given list is kept as it is, not copied.
        this.rows = rows;
        notifyDataSetChanged();
    }

    /** Keeps the rows whose title contains the query, case aside. */
    public void filter(String query) {
        List<Integer> matches = new ArrayList<>();
        for (int i = 0; i < source.titles.length; i++) {
            // An empty query is contained in every title, so filter("") keeps every row.
            if (source.titles[i].toLowerCase().contains(query.toLowerCase())) {
                matches.add(i);
            }
        }
        setRows(matches);
    }

    public void resetFilter() {
        filter("");
    }

    @Override
    public FilmListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return source.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FilmListAdapter.ViewHolder holder, int position) {
        source.onBindViewHolder(holder, rows.get(position));
        // Applied after the source has bound the row, because the source's binding sets no line
        // limit; SecondActivity passes 7.
        holder.description.setMaxLines(descriptionLines);
        // Maps the clicked holder's display position back through rows, so the listener gets the
        // source index: a filter that leaves only source row 6 reports 6, not 0.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(rows.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
