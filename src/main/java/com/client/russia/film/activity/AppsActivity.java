/*
 * Shows a screen of tiles for other catalogue apps. A tile click maps the clicked view's id to a
 * store package name and opens that app's store listing. It tries the market: scheme first and
 * falls back to the Play Store web page when no app can handle it. The back image closes the
 * screen.
 */
package com.client.russia.film.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.client.soviet.sovietfilms.R;

public class AppsActivity extends AppCompatActivity {
    private void onBackClick(View view) {
        finish();
    }

    /**
     * This method is public with a single View parameter, the form a layout's android:onClick
     * attribute needs. No listener is set for these ids in this class.
     */
    public void onAppClick(View view) {

        String packageName;
        // The mapping is by view id only. Adding a tile means adding both the layout view and a
        // case here, or the tile opens the default package.
        switch (view.getId()) {
            case R.id.rus_mel:
                packageName = "com.client.film.melfilm";
                break;
            case R.id.rus_com:
                packageName = "com.russian.film.ruscomedy";
                break;
            case R.id.sov_com:
                packageName = "com.client.soviet.sovietcomedy";
                break;
            case R.id.sov_mults:
                packageName = "com.client.soviet.mults";
                break;
            case R.id.mults:
                packageName = "com.client.rus.mults";
                break;
            case R.id.sov_fairy:
                packageName = "com.client.sov.fairytails";
                break;
            case R.id.sov_thriller:
                packageName = "com.client.sov.thriller";
                break;
            case R.id.sov_fant:
                packageName = "com.client.sov.fantastic";
                break;
            case R.id.sov_det:
                packageName = "com.client.sov.detectives";
                break;
            case R.id.sov_mel:
                packageName = "com.client.soviet.sovietmelodrama";
                break;
            case R.id.sov_history:
                packageName = "com.client.sov.history";
                break;
            case R.id.sov_adventure:
                packageName = "com.client.sov.adventure";
                break;
            case R.id.ser_films:
                packageName = "sov.serials.rus";
                break;
            case R.id.war_fims:
                packageName = "com.client.soviet.sovietwar";
                break;
            // Any id not listed above, including one that is added later and forgotten here, opens
            // this package's listing.
            default:
                packageName = "com.films.soviet.detectives";
        }

        try {
            // A market: URI resolves only when an installed store app handles it. Otherwise
            // startActivity throws ActivityNotFoundException, which is caught below.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            // The fallback is the same listing as a web page, opened with whatever app handles
            // https links.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apps_layout);
        // A method reference is used here because onBackClick is private and so cannot be named
        // from layout XML.
        findViewById(R.id.backImage).setOnClickListener(this::onBackClick);
    }
}
