/*
 * Callback the adapters use to report the position of a tapped row.
 */
package adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
