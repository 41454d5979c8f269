/*
 * Drives CompilationActivity and DescriptionsActivity under Robolectric and reads back the intents
 * they start. tap clicks a tile by adapter position and returns the next started intent, so each
 * tap's result is checked before the next tap. The tests fix the tile order, the range of the
 * random pick, and the description search and its reset.
 */
package com.client.russia.film.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.client.soviet.sovietfilms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.data.GenreData;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CompilationTest {
    private static Intent tap(CompilationActivity activity, int position) {
        RecyclerView tiles = activity.findViewById(R.id.rec_view);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the tile must already be on screen.
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sixTilesOpenTheirSectionsAndBackCloses() {
        CompilationActivity activity = Robolectric.setupActivity(CompilationActivity.class);
        // Six tiles, in the order the taps below expect.
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.rec_view)).getAdapter().getItemCount());

        assertEquals(DescriptionsActivity.class.getName(), tap(activity, 0).getComponent().getClassName());
        assertTrue(tap(activity, 1).getBooleanExtra(SecondActivity.setRandomListExtra, false));
        assertTrue(tap(activity, 2).getBooleanExtra(SecondActivity.openFavoritesExtra, false));
        assertEquals(ThirdActivity.class.getName(), tap(activity, 3).getComponent().getClassName());
        assertTrue(tap(activity, 4).getBooleanExtra(SecondActivity.geoCompilationListExtra, false));
        Intent all = tap(activity, 5);
        assertEquals(SecondActivity.class.getName(), all.getComponent().getClassName());
        // The all-films tile passes no extras, so SecondActivity lists every film in order.
        assertEquals(0, all.getExtras() == null ? 0 : all.getExtras().size());

        activity.findViewById(R.id.backImage).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void randomFilmStaysWithinTheTitles() {
        CompilationActivity activity = Robolectric.setupActivity(CompilationActivity.class);
        for (int i = 0; i < 50; i++) {
            // Repeated 50 times because the pick is random; every pick must be a valid index into
            // GenreData.titles.
            int position = tap(activity, 3).getIntExtra("t_position", -1);
            assertTrue(position >= 0 && position < GenreData.titles.length);
        }
    }

    @Test
    public void searchFiltersDescriptionsAndRowsOpenTheirFilm() throws Exception {
        DescriptionsActivity activity = Robolectric.setupActivity(DescriptionsActivity.class);
        RecyclerView rows = activity.findViewById(R.id.rec_view);
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.my_toolbar))
                .getMenu().findItem(R.id.search).getActionView();
        assertEquals(GenreData.titles.length, rows.getAdapter().getItemCount());

        // An upper-case query that finds a lower-case title shows that the filter ignores case;
        // only the title at position 6 contains зори.
        search.setQuery("ЗОРИ", true);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Measuring and laying out the RecyclerView gives it child views to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();
        // The only row is display position 0 yet reports 6, its GenreData index.
        assertEquals(6, shadowOf(activity).getNextStartedActivity().getIntExtra("t_position", -1));

        search.setQuery("нет такого фильма", true);
        assertEquals(0, rows.getAdapter().getItemCount());
        // SearchView hands no empty submission on, so the activity's listener is asked directly
        Field listener = SearchView.class.getDeclaredField("mOnQueryChangeListener");
        listener.setAccessible(true);
        ((SearchView.OnQueryTextListener) listener.get(search)).onQueryTextSubmit("");
        // The empty submission must bring back every title.
        assertEquals(GenreData.titles.length, rows.getAdapter().getItemCount());

        // The toolbar's home item finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
