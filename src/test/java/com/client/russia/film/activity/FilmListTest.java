/*
 * Drives the film list activity under Robolectric through each way it can be launched and checks
 * what its carousel shows. The open helper builds and sets up the activity with one boolean extra
 * and stores its recycler view in the carousel field, which firstTitle and the assertions then
 * read. Because every call reassigns that field, each assertion reads the activity opened last.
 * The no-network test instead follows the list to the waiting screen, fires the network callback
 * that screen registered, and checks that it returns to the list and unregisters when destroyed.
 */
package com.client.russia.film.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.client.soviet.sovietfilms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.data.GenreData;
import util.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class FilmListTest {
    private RecyclerView carousel;

    /**
     * The more-apps dialog is switched off first, because otherwise setup would show it over the
     * list. An extra the activity does not know, such as "none", gives the default full list.
     */
    private SecondActivity open(String extra) {
        AppSettings.setShowMoreAppDialog(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra(extra, true);
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        carousel = activity.findViewById(R.id.rec_view);
        return activity;
    }

    /**
     * Reads the title view of the first attached child, so it depends on setup having laid out at
     * least one item.
     */
    private String firstTitle() {
        return ((TextView) carousel.getChildAt(0).findViewById(R.id.film_title)).getText().toString();
    }

    @Test
    public void carouselListsAllFilmsZoomsAndOpensTheTappedOne() {
        SecondActivity activity = open("none");
        assertEquals(GenreData.titles.length, carousel.getAdapter().getItemCount());
        // Scrolling by a third of the width moves the first item off centre, so its scale must
        // differ from 1 by more than 0.001. This checks only that the zoom depends on position,
        // not how large it is.
        carousel.scrollBy(carousel.getWidth() / 3, 0);
        assertNotEquals(1f, carousel.getChildAt(0).getScaleX(), 0.001f);

        carousel.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), started.getComponent().getClassName());
        // The tapped child is the first one, so the film page must receive position 0 under
        // t_position; -1 would mean the extra is missing.
        assertEquals(0, started.getIntExtra("t_position", -1));
    }

    @Test
    public void extrasChooseFavouritesRandomOrderOrGeoCompilation() {
        // Adding 3 and 5 and then removing 5 leaves only film 3, so the favourites list must hold
        // exactly one item, titled titles[3].
        AppSettings.addFavorite(3);
        AppSettings.addFavorite(5);
        AppSettings.removeFavorite(5);
        open(SecondActivity.openFavoritesExtra);
        assertEquals(1, carousel.getAdapter().getItemCount());
        assertEquals(GenreData.titles[3], firstTitle());

        open(SecondActivity.geoCompilationListExtra);
        assertEquals(GenreData.geoCompilation.length, carousel.getAdapter().getItemCount());
        assertEquals(GenreData.titles[GenreData.geoCompilation[0]], firstTitle());

        // Random order keeps every film, so only the count is checked, not the order.
        open(SecondActivity.setRandomListExtra);
        assertEquals(GenreData.titles.length, carousel.getAdapter().getItemCount());
    }

    @Test
    public void withoutNetworkTheNoNetworkScreenWaitsAndReturnsToTheList() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the list treat the device as offline during setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SecondActivity list = open("none");
        // Instead of showing films, the list finishes itself and starts the waiting screen.
        assertTrue(list.isFinishing());
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(NetDisableInfoActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<NetDisableInfoActivity> screen = Robolectric.buildActivity(NetDisableInfoActivity.class, started).setup();
        NetDisableInfoActivity waiting = screen.get();
        // Fires the first registered callback as if a network had appeared, which requires the
        // screen to have registered it during setup.
        shadowOf(connectivity).getNetworkCallbacks().iterator().next().onAvailable(null);
        assertEquals(SecondActivity.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(waiting.isFinishing());
        screen.destroy();
        // Destroying the screen must unregister its callback, leaving none.
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
    }
}
