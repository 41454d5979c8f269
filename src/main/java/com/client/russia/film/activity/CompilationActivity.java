/*
 * Shows a two-column grid of compilation tiles. A tapped tile's position picks the next screen.
 * Most positions open SecondActivity, each with a boolean extra that selects which list it shows.
 * Position 3 picks a random film for ThirdActivity, and position 0 opens DescriptionsActivity. The
 * grid's fall-down animation replays and the banner is shown on every resume.
 */
package com.client.russia.film.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.client.soviet.sovietfilms.R;

import adapter.CompilationAdapter;
import app.data.GenreData;
import util.DensityUtils;
import util.SpaceItemDecoration;

import java.util.Random;

public class CompilationActivity extends AppCompatActivity {
    /**
     * The view is kept as a field so onResume can replay the animation on the view set up in
     * onCreate.
     */
    private RecyclerView recyclerView;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Only positions 0 to 5 do anything, since there is no default case. The meaning of each
     * number must agree with the tile order CompilationAdapter produces.
     */
    private void onSectionClick(int position) {
        switch (position) {
            case 0:
                openDescriptions();
                break;
            case 1:
                openRandomList();
                break;
            case 2:
                openFavorites();
                break;
            case 3:
                openRandomFilm();
                break;
            case 4:
                openGeoCompilation();
                break;
            case 5:
                openMainList();
                break;

        }
    }

    /**
     * With no extra, SecondActivity opens in its plain list mode.
     */
    private void openMainList() {
        Intent i = new Intent(this, SecondActivity.class);
        startActivity(i);
    }

    private void openDescriptions() {
        Intent i = new Intent(this, DescriptionsActivity.class);
        startActivity(i);
    }

    private void openFavorites() {
        Intent i = new Intent(this, SecondActivity.class);
        // SecondActivity declares the extra keys used here, so a key renamed there follows through
        // at compile time.
        i.putExtra(SecondActivity.openFavoritesExtra, true);
        startActivity(i);
    }


    private void openGeoCompilation() {
        Intent i = new Intent(this, SecondActivity.class);
        i.putExtra(SecondActivity.geoCompilationListExtra, true);
        startActivity(i);
    }

    private void openRandomFilm() {
        Random random = new Random();
        // nextInt(n) returns 0..n-1, so the index falls in 0..length-1, any film of the titles array.
        int i = random.nextInt(GenreData.titles.length);
        Intent intent = new Intent(this, ThirdActivity.class);
        intent.putExtra("t_position", i);
        startActivity(intent);
    }

    private void openRandomList() {
        Intent i = new Intent(this, SecondActivity.class);
        i.putExtra(SecondActivity.setRandomListExtra, true);
        startActivity(i);

    }

    /**
     * Setting the controller alone does not animate existing rows. notifyDataSetChanged forces a
     * rebind, and scheduleLayoutAnimation makes the next layout pass play the animation.
     * getAdapter() must not be null here, which onCreate ensures before onResume runs.
     */
    private void playLayoutAnimation(RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.
                loadLayoutAnimation(context, R.anim.layout_animation_fall_down);

        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compilation_layout);
        findViewById(R.id.backImage).setOnClickListener(this::onBackClick);

        recyclerView = findViewById(R.id.rec_view);
        // The span count of 2 is given here and again in spanCount below. Both must stay equal, or
        // the decoration spaces columns for the wrong count.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        int spanCount = 2;
        // 8 dp is converted to pixels for the current screen density before it is used as the gap.
        int spacing = DensityUtils.dpToPx(8);
        // With includeEdge false, spacing goes only between items, not along the outer edges.
        boolean includeEdge = false;
        recyclerView.addItemDecoration(new SpaceItemDecoration(spanCount, spacing, includeEdge));
        CompilationAdapter adapter = new CompilationAdapter(
                this,
                this::onSectionClick);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume always follows onCreate, so the recycler view and its adapter exist by now.
        playLayoutAnimation(recyclerView);
        Appodeal.setBannerViewId(R.id.appodealBannerViewCompilation);
        Appodeal.show(this, 64);
    }
}
