/*
 * Shows films as a horizontal carousel with a centre zoom, choosing which GenreData positions to
 * list from the launch intent's boolean extras. A SearchableFilmAdapter over FilmListAdapter holds
 * those positions, and tapping a card opens ThirdActivity with that film's GenreData position. The
 * rate button hides when AppSettings already records a rating, or when the rating dialog calls
 * onRated. Offline, the activity finishes before any layout is set; on resume it asks Appodeal for
 * this screen's banner.
 */
package com.client.russia.film.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.client.russia.film.Utils.CenterZoomLayoutManager;
import com.client.soviet.sovietfilms.R;

import adapter.FilmListAdapter;
import adapter.SearchableFilmAdapter;
import app.data.GenreData;
import app.dialog.MoreAppDialog;
import app.dialog.RatingDialogFragment;
import util.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The film carousel: all films, or by one of the extras the favourites, all films in a random
 * order, or the geo compilation. Without a network it hands over to NetDisableInfoActivity.
 */
public class SecondActivity extends AppCompatActivity implements RatingDialogFragment.RatingListener {
    /**
     * Callers set these extra keys to true; CompilationTest checks that the compilation tiles set
     * them.
     */
    public static String openFavoritesExtra = "open_favorites";
    public static String setRandomListExtra = "set_random_list";
    public static String geoCompilationListExtra = "geo_compilation_list";

    private View rateButton;

    /**
     * Only checks that some active network is connected, not that it reaches the internet.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** The GenreData positions this launch lists. */
    private List<Integer> filmPositions() {
        Intent intent = getIntent();
        List<Integer> positions = new ArrayList<>();
        // The geo flag wins over the others: the compilation is returned as listed, with no
        // shuffle and no favourites filter.
        if (intent.getBooleanExtra(geoCompilationListExtra, false)) {
            for (int position : GenreData.geoCompilation) {
                positions.add(position);
            }
            return positions;
        }
        boolean favoritesOnly = intent.getBooleanExtra(openFavoritesExtra, false);
        for (int i = 0; i < GenreData.titles.length; i++) {
            // With favoritesOnly false every position passes; with it true only the positions
            // AppSettings marks pass, which may leave the list empty.
            if (!favoritesOnly || AppSettings.isFavorite(i)) {
                positions.add(i);
            }
        }
        if (intent.getBooleanExtra(setRandomListExtra, false)) {
            // The shuffle comes after filtering, so favourites and random order can combine.
            Collections.shuffle(positions);
        }
        return positions;
    }

    /**
     * Receives a GenreData index, because SearchableFilmAdapter maps each tap back through its
     * rows.
     */
    private void openFilm(int position) {
        Intent intent = new Intent(this, ThirdActivity.class);
        intent.putExtra("t_position", position);
        startActivity(intent);
    }

    private void showRatingDialog(View view) {
        RatingDialogFragment dialog = new RatingDialogFragment();
        // Registering this activity as the listener lets onRated hide the button once the user
        // rates.
        dialog.setListener(this);
        dialog.show(getFragmentManager(), "rating");
    }

    @Override
    public void onRated() {
        rateButton.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so an offline launch never builds the list, and finish
        // removes this activity so that back does not return to it.
        if (!isNetworkAvailable()) {
            startActivity(new Intent(this, NetDisableInfoActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.second_layout);

        RecyclerView recyclerView = findViewById(R.id.rec_view);
        recyclerView.setLayoutManager(new CenterZoomLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Card descriptions are cut to 7 lines, and a tap reaches openFilm as a GenreData index.
        SearchableFilmAdapter adapter = new SearchableFilmAdapter(new FilmListAdapter(this), 7, this::openFilm);
        // Replaces the full list that the adapter starts with.
        adapter.setRows(filmPositions());
        recyclerView.setAdapter(adapter);

        findViewById(R.id.other_apps).setOnClickListener(v -> startActivity(new Intent(this, AppsActivity.class)));
        rateButton = findViewById(R.id.rate_app);
        // Set from the stored flag on every create, so a rating from an earlier session keeps the
        // button hidden.
        rateButton.setVisibility(AppSettings.isRated() ? View.GONE : View.VISIBLE);
        rateButton.setOnClickListener(this::showRatingDialog);
        // Shown on every creation while the stored flag stays true.
        if (AppSettings.shouldShowMoreAppDialog()) {
            new MoreAppDialog(this).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner view id is set before show so the banner goes into this screen's view.
        Appodeal.setBannerViewId(R.id.appodealBannerViewSecond);
        Appodeal.show(this, 64);
    }
}
