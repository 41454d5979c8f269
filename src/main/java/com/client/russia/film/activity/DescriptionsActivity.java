/*
 * Shows a searchable list of film descriptions. FilmListAdapter holds the shown titles, and
 * SearchableFilmAdapter wraps it to filter by a query and report taps. A tapped position is turned
 * back into an index in GenreData.titles by matching titles, and that index opens ThirdActivity.
 * The filter changes only when a query is submitted, and an empty submit restores the full list.
 */
package com.client.russia.film.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.client.soviet.sovietfilms.R;

import adapter.FilmListAdapter;
import adapter.SearchableFilmAdapter;
import app.data.GenreData;

public class DescriptionsActivity extends AppCompatActivity {
    private FilmListAdapter listAdapter;
    private SearchableFilmAdapter filteredAdapter;

    /**
     * The position indexes listAdapter.titles, and the match against GenreData.titles uses equals.
     * The loop does not stop at the first match, so two equal titles would open two detail
     * screens. A title with no match opens nothing.
     */
    private void onFilmSelected(int position) {
        for (int i = 0; i < GenreData.titles.length; i++) {
            if (listAdapter.titles[position].equals(GenreData.titles[i])) {
                Intent activityIntent = new Intent(this, ThirdActivity.class);
                // "t_position" carries the index in GenreData, not the position in the filtered
                // list.
                activityIntent.putExtra("t_position", i);
                startActivity(activityIntent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.compilation_descroption_layout);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        // Turns on the up arrow, whose android.R.id.home click is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView textView = findViewById(R.id.title_text);
        textView.setText("Описания");
        RecyclerView recyclerView = findViewById(R.id.rec_view);
        listAdapter = new FilmListAdapter(this);
        // The wrapper is given the full-list adapter and the tap callback. The recycler shows the
        // wrapper, so filtering never replaces the adapter.
        filteredAdapter = new SearchableFilmAdapter(listAdapter, 7, this::onFilmSelected);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(filteredAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_action_menu, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.search)
                        .getActionView();

        // Links the search widget to this activity's searchable configuration from the platform
        // SearchManager.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A blank submit clears the filter instead of filtering by an empty string.
                if (!query.equals("")) {
                    filteredAdapter.filter(query);
                } else {
                    filteredAdapter.resetFilter();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the widget's default handling, so the list does
                // not change until the query is submitted.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Appodeal.setBannerViewId(R.id.appodealBannerViewDescription);
        Appodeal.show(this, 64);
    }
}
