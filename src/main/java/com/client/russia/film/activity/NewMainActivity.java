/*
 * Start screen with buttons for the film list and compilations. Its label and background depend on
 * AppConfig.isFilms. onCreate schedules a broadcast to NotReceiver four hours later. It then
 * either shows a non-cancelable location info dialog, or goes straight to the location permission
 * check. The check, the dialog's accept callback and the permission result all lead to
 * initAppodeal, with location tracking on only when location is enabled and the permission is held
 * or granted.
 */
package com.client.russia.film.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appodeal.ads.Appodeal;
import com.client.russia.film.NotReceiver;
import com.client.soviet.sovietfilms.R;

import app.dialog.LocationInfoDialogFragment;
import util.AppConfig;
import util.AppSettings;

import java.util.List;

public class NewMainActivity extends AppCompatActivity {
    /**
     * A request is made only when the permission is missing and location is enabled. In every
     * other case Appodeal starts at once, with tracking set to AppConfig.locationEnabled.
     */
    private void checkPermissionAndStart() {
        boolean permissionMissing = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        if (permissionMissing && AppConfig.locationEnabled) {
            // 427 is only a request code, and onRequestPermissionsResult matches the same value to
            // continue.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 427);
        } else {
            initAppodeal(AppSettings.getMode() == 1, AppConfig.locationEnabled);
        }
    }

    /**
     * The banner view id is set before initialize and show, so the banner goes into this layout's
     * container. initialize reports its errors to showInitErrors.
     */
    private void initAppodeal(boolean color, boolean showByLocation) {
        String adKey = getString(R.string.ad_key);
        int adTypes = 519;

        Appodeal.setBannerViewId(R.id.appodealBannerViewNewMain);
        Appodeal.setLocationTracking(showByLocation);
        Appodeal.initialize(this, adKey, adTypes, this::showInitErrors);
        Appodeal.show(this, 64);
    }

    /**
     * A null list means no errors, so no toast is shown.
     */
    private void showInitErrors(List errors) {
        if (errors != null) {
            Toast.makeText(this, errors.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void openMainFilms(View view) {
        Intent i = new Intent(this, SecondActivity.class);
        startActivity(i);
    }

    private void openCompilations(View view) {
        Intent i = new Intent(this, CompilationActivity.class);
        startActivity(i);
    }



    private void onDialogAccepted() {
        // The dialog is marked as seen before continuing, so later launches skip it and go
        // straight to the permission check.
        AppSettings.setShowLocationDialog(false);
        checkPermissionAndStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.experimental_layout2);

        FrameLayout openMainButton = findViewById(R.id.open_main);
        FrameLayout openCompilationsButton = findViewById(R.id.open_compilations);
        TextView sectionText = findViewById(R.id.first_section_text);
        sectionText.setText(AppConfig.isFilms ? "Фильмы" : "Мультики");
        ImageView background = findViewById(R.id.background_image);
        background.setImageResource(AppConfig.isFilms ? R.drawable.background_main : R.drawable.background_main_mults);

        openMainButton.setOnClickListener(this::openMainFilms);
        openCompilationsButton.setOnClickListener(this::openCompilations);



        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, NotReceiver.class);

        // A fixed request code with the same intent gives the same PendingIntent each time.
        // AlarmManager.set with an equal PendingIntent replaces the earlier alarm, so reopening
        // this screen moves the alarm instead of adding more.
        int requestID = 12;
        PendingIntent pendingIntent;
        // From Android 12 (S), a PendingIntent must declare FLAG_MUTABLE or FLAG_IMMUTABLE. Older
        // versions use FLAG_ONE_SHOT instead.
        if (Build.VERSION.SDK_INT <Build.VERSION_CODES.S ) {
        pendingIntent = PendingIntent.getBroadcast(this, requestID, intent, PendingIntent.FLAG_ONE_SHOT);

        } else {
            pendingIntent =PendingIntent.getBroadcast(this, requestID, intent, PendingIntent.FLAG_MUTABLE);
        }
        // 4*3600*1000 = 14,400,000 ms, which is four hours from now. RTC fires on wall-clock time
        // without waking the device.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis()+4*3600*1000, pendingIntent);




        // Both the stored preference and the config flag must be true for the dialog to appear.
        // Otherwise start-up continues at once.
        if (AppSettings.shouldShowLocationDialog() && AppConfig.locationEnabled) {
            LocationInfoDialogFragment dialog = new LocationInfoDialogFragment();
            dialog.show(getFragmentManager(), "temp");
            // The dialog cannot be dismissed by back or an outside tap, so start-up continues only
            // through the listener below.
            dialog.setCancelable(false);
            dialog.setListener(this::onDialogAccepted);
        } else {
            checkPermissionAndStart();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 427: {
                // An empty result array, which happens when the request is interrupted, is treated
                // as a denial and starts Appodeal without location tracking.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initAppodeal(AppSettings.getMode() == 1, true);
                } else {
                    initAppodeal(AppSettings.getMode() == 1, false);
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is re-attached on each resume, including after returning from the screens
        // opened here.
        Appodeal.setBannerViewId(R.id.appodealBannerViewNewMain);
        Appodeal.show(this, 64);
    }
}
