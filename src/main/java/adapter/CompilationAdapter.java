/*
 * Supplies a RecyclerView with one text tile per entry of the compilation_names string array,
 * which is read once when the adapter is built. Each tile's click calls the listener with the
 * tile's current adapter position, and the caller decides what that position opens.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.client.soviet.sovietfilms.R;

/** The compilation tiles, named by the compilation_names array; a tap reports the tile's position. */
public class CompilationAdapter extends RecyclerView.Adapter<CompilationAdapter.ViewHolder> {
    /**
     * Read once in the constructor, and its length is the item count, so adding a name to the
     * array adds a tile.
     */
    private final String[] names;
    private final OnItemClickListener listener;

    public CompilationAdapter(Context context, OnItemClickListener listener) {
        this.names = context.getResources().getStringArray(R.array.compilation_names);
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The compilation_item layout must have a TextView as its root, because the inflated view
        // is cast to one.
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.compilation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(names[position]);
        // The position is read from the holder at click time rather than captured from position,
        // so a moved or rebound holder reports where it is now.
        holder.name.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
