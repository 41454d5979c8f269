/*
 * Covers the rating dialog and the other-apps screen, both reached from the film list. rate opens
 * the list, taps the rate button, flushes the fragment transaction so the dialog tagged rating can
 * be found, then sets the stars and submits, keeping the list in the list field for later checks.
 * The outcome depends on the stars: zero asks again, three leads to a feedback form, and five
 * opens the store page. Only the last two mark the app as rated. The remaining tests check that
 * the more-apps dialog shows until it is dismissed, and that app tiles open a store page or a web
 * page.
 */
package com.client.russia.film.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import com.client.soviet.sovietfilms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.MoreAppDialog;
import util.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class RatingAndAppsTest {
    private SecondActivity list;

    /** Opens the rating dialog from the film list and submits the given stars. */
    private View rate(int stars) {
        AppSettings.setShowMoreAppDialog(false);
        list = Robolectric.setupActivity(SecondActivity.class);
        list.findViewById(R.id.rate_app).performClick();
        // Showing a DialogFragment is queued, so without this step the tag lookup would find
        // nothing.
        list.getFragmentManager().executePendingTransactions();
        View dialog = ((DialogFragment) list.getFragmentManager().findFragmentByTag("rating")).getView();
        ((RatingBar) dialog.findViewById(R.id.ratingBar_small)).setRating(stars);
        dialog.findViewById(R.id.sendRate).performClick();
        return dialog;
    }

    @Test
    public void noStarsAsksForARating() {
        View dialog = rate(0);
        assertEquals("Пожалуйста, проставьте оценку", ShadowToast.getTextOfLatestToast());
        // With no stars the feedback layout stays hidden and nothing is stored.
        assertEquals(View.GONE, dialog.findViewById(R.id.badLayout).getVisibility());
        assertFalse(AppSettings.isRated());
    }

    @Test
    public void fewStarsOpenTheFeedbackFormWhoseSendMarksRated() {
        View dialog = rate(3);
        // Three stars replace the send button with the feedback layout. The rated flag is set only
        // once that feedback is sent.
        assertEquals(View.GONE, dialog.findViewById(R.id.sendRate).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.badLayout).getVisibility());
        assertFalse(AppSettings.isRated());

        dialog.findViewById(R.id.sendFeedback).performClick();
        assertTrue(AppSettings.isRated());
        assertEquals(View.GONE, list.findViewById(R.id.rate_app).getVisibility());
        assertEquals("Благодарим за отзыв", ShadowToast.getTextOfLatestToast());
        // A new list opened after rating also hides the rate button, which shows the flag is
        // persisted.
        assertEquals(View.GONE, Robolectric.setupActivity(SecondActivity.class).findViewById(R.id.rate_app).getVisibility());
    }

    @Test
    public void fiveStarsOpenTheStorePage() {
        rate(5);
        // Five stars start a market: link to the app's own package.
        assertEquals("market://details?id=com.client.soviet.sovietfilms",
                shadowOf(list).getNextStartedActivity().getDataString());
        assertTrue(AppSettings.isRated());
    }

    @Test
    public void moreAppDialogShowsUntilItsButtonIsTapped() {
        // The more-apps dialog is not switched off here, so setup shows it.
        Robolectric.setupActivity(SecondActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MoreAppDialog);

        dialog.findViewById(R.id.understand_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(AppSettings.shouldShowMoreAppDialog());
        Robolectric.setupActivity(SecondActivity.class);
        // The second list shows no new dialog, so the latest dialog is still the one that was
        // dismissed.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void appTilesOpenTheirStorePageOrTheWebPageAndBackCloses() {
        AppSettings.setShowMoreAppDialog(false);
        list = Robolectric.setupActivity(SecondActivity.class);
        list.findViewById(R.id.other_apps).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        AppsActivity apps = Robolectric.buildActivity(AppsActivity.class, started).setup().get();

        apps.findViewById(R.id.rus_com).performClick();
        assertEquals("market://details?id=com.russian.film.ruscomedy",
                shadowOf(apps).getNextStartedActivity().getDataString());

        // where no store app handles market:, the web page opens
        String web = "https://play.google.com/store/apps/details?id=com.client.sov.thriller";
        // With checking on, starting an intent that nothing resolves fails as it would on a
        // device. Only the web URL is given a resolver, so the tile's market intent is the one
        // that fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        apps.findViewById(R.id.sov_thriller).performClick();
        assertEquals(web, shadowOf(apps).getNextStartedActivity().getDataString());

        apps.findViewById(R.id.backImage).performClick();
        // The back image finishes the apps screen.
        assertTrue(apps.isFinishing());
    }
}
