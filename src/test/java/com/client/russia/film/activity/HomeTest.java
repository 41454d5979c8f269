/*
 * Checks the launcher activity: its home screen content, the reminder alarm it sets, the tiles
 * that open other screens, the first-start dialog and its path to ad initialisation, and the
 * notification posted by the alarm's receiver. Tests that do not need the dialog switch it off
 * through AppSettings before setup. The dialog test follows the whole flow: the yes click, the
 * permission request with code 427, and then onRequestPermissionsResult, which is where Appodeal
 * receives its key.
 */
package com.client.russia.film.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.client.russia.film.NotReceiver;
import com.client.soviet.sovietfilms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import util.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads and consumes the next started activity, so two calls in a row return two different
     * starts.
     */
    private static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherShowsSectionAndSetsReminderAlarm() {
        AppSettings.setShowLocationDialog(false);
        NewMainActivity activity = Robolectric.setupActivity(NewMainActivity.class);

        assertEquals("Фильмы", ((TextView) activity.findViewById(R.id.first_section_text)).getText().toString());
        assertEquals(R.drawable.background_main, shadowOf(
                ((ImageView) activity.findViewById(R.id.background_image)).getDrawable()).getCreatedFromResId());
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The alarm's pending intent must target the reminder receiver.
        assertEquals(NotReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The trigger must be four hours from now, with a minute of leeway for the time setup
        // took.
        assertEquals(4 * 3600_000L, alarm.triggerAtTime - System.currentTimeMillis(), 60_000L);
    }

    @Test
    public void homeTilesOpenFilmsAndCompilations() {
        AppSettings.setShowLocationDialog(false);
        NewMainActivity activity = Robolectric.setupActivity(NewMainActivity.class);
        activity.findViewById(R.id.open_main).performClick();
        assertEquals(SecondActivity.class.getName(), started(activity));
        activity.findViewById(R.id.open_compilations).performClick();
        assertEquals(CompilationActivity.class.getName(), started(activity));
    }

    @Test
    public void firstStartDialogShowsOnceAndEitherAnswerInitialisesAds() {
        NewMainActivity activity = Robolectric.setupActivity(NewMainActivity.class);
        // Because the dialog is not switched off here, setup shows it under the tag temp, and it
        // cannot be cancelled by back or by an outside touch.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("temp");
        assertFalse(dialog.isCancelable());
        // Clearing the key first proves that the yes click itself does not initialise ads; that
        // happens only in the permission result.
        Appodeal.appKey = null;

        dialog.getView().findViewById(R.id.tv_yes).performClick();
        assertFalse(AppSettings.shouldShowLocationDialog());
        assertEquals(427, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(Appodeal.appKey);
        // Both a grant (0) and a denial (-1) must initialise ads with the app key, and location
        // tracking must follow the answer.
        for (boolean granted : new boolean[]{true, false}) {
            Appodeal.appKey = null;
            activity.onRequestPermissionsResult(427, new String[0], new int[]{granted ? 0 : -1});
            assertEquals(activity.getString(R.string.ad_key), Appodeal.appKey);
            assertEquals(granted, Appodeal.locationTracking);
        }
        // A fresh launch must not show the dialog again, because the answer was stored.
        NewMainActivity next = Robolectric.setupActivity(NewMainActivity.class);
        assertNull(next.getFragmentManager().findFragmentByTag("temp"));
    }

    @Test
    public void reminderPostsNotificationThatOpensTheApp() {
        // Calls the receiver directly with an empty intent, as the alarm would.
        new NotReceiver().onReceive(app, new Intent());

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        // Tapping the notification must open the launcher activity.
        assertEquals(NewMainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
