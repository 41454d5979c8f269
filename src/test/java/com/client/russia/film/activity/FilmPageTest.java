/*
 * Opens the film page activity with a position and an unlock flag, then checks its texts, the
 * favourite star, sharing, playback and the side effects of unlocking. The open helper builds the
 * launch intent with the t_position and unlock_film extras. text reads a TextView's string, and
 * icon reads the resource id that an ImageView's drawable was created from. setUp registers
 * Picasso's content provider before each test, since Picasso takes its context from that provider.
 * Playback is followed into the player activity, whose WebView and loading dialog are then
 * inspected.
 */
package com.client.russia.film.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.FragmentManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.client.russia.film.YoutubePlayerActivity;
import com.client.soviet.sovietfilms.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.dialog.LoadingDialogFragment;
import app.data.GenreData;
import util.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class FilmPageTest {
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private ThirdActivity open(int position, boolean unlock) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdActivity.class)
                .putExtra("t_position", position).putExtra("unlock_film", unlock);
        return Robolectric.buildActivity(ThirdActivity.class, intent).setup().get();
    }

    private static String text(ThirdActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Icons are compared by the drawable resource id they were created from, not by their bitmaps.
     */
    private static int icon(ImageView star) {
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pageShowsTitleDescriptionAndGenreNames() {
        ThirdActivity activity = open(3, false);
        assertEquals(GenreData.titles[3], text(activity, R.id.thirdTitle));
        assertEquals(GenreData.descriptions[3], text(activity, R.id.thirdText));
        // Film 3's genre names must be joined by a comma and a space, in this order.
        assertEquals("Фантастика, Комедия", text(activity, R.id.typeOfFilm));
    }

    @Test
    public void starTogglesTheStoredFavouriteAndItsIcon() {
        ThirdActivity activity = open(2, false);
        ImageView star = activity.findViewById(R.id.add_favorite);
        assertEquals(R.drawable.ic_star_empty, icon(star));

        star.performClick();
        assertTrue(AppSettings.isFavorite(2));
        assertEquals(R.drawable.ic_star_raiting_24dp, icon(star));
        assertEquals("Фильм добавлен в избранное", ShadowToast.getTextOfLatestToast());

        // A second click must return both the stored favourite and the icon to their starting
        // state.
        star.performClick();
        assertFalse(AppSettings.isFavorite(2));
        assertEquals(R.drawable.ic_star_empty, icon(star));
    }

    @Test
    public void sharePopupSendsTheFilmThroughAChooser() {
        ThirdActivity activity = open(1, false);
        activity.findViewById(R.id.share_film).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The test calls the popup's menu listener directly with the first item, so the share
        // action runs without any real menu tap.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent in EXTRA_INTENT, and that intent's text must name
        // both the film and the app.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(GenreData.titles[1]));
        assertTrue(text.contains(activity.getString(R.string.app_name)));
    }

    @Test
    public void watchPlaysTheEmbedPageBehindTheLoadingDialog() {
        ThirdActivity activity = open(4, false);
        activity.findViewById(R.id.watch_frame).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), started.getComponent().getClassName());

        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, started).setup().get();
        FragmentManager fragments = player.getFragmentManager();
        // The WebView is taken as the first child of the activity's content frame, so this test
        // depends on the player placing it there.
        WebView webView = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        // The URL must be the YouTube embed address followed by the video id at index 4.
        assertEquals("https://www.youtube.com/embed/" + GenreData.videoIds[4], shadowOf(webView).getLastLoadedUrl());
        // The loading dialog must already be present while the page loads, and it must be gone
        // only after onPageFinished.
        assertNotNull(fragments.findFragmentByTag(LoadingDialogFragment.TAG));

        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        // Removing the dialog is a queued fragment transaction, so it has to run before the lookup
        // can see the dialog gone.
        fragments.executePendingTransactions();
        assertNull(fragments.findFragmentByTag(LoadingDialogFragment.TAG));
    }

    @Test
    public void unlockLaunchCountsAndInitialisesAds() {
        int before = AppSettings.getUnlockCount();
        // Resetting the recorded types means the value checked at the end can only come from this
        // test's launches.
        Appodeal.initializedAdTypes = 0;
        open(0, false);
        // A launch without unlock leaves the counter unchanged, while an unlocked launch raises it
        // by exactly one.
        assertEquals(before, AppSettings.getUnlockCount());

        open(0, true);
        assertEquals(before + 1, AppSettings.getUnlockCount());
        // Checks the exact ad-types value the page passes to initialize, as recorded by the
        // Appodeal class.
        assertEquals(647, Appodeal.initializedAdTypes);
    }
}
