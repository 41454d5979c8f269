/*
 * Detail screen for one film. The "t_position" extra is its index into GenreData's parallel arrays
 * of video ids, titles, descriptions and related genres. It loads the YouTube thumbnail, fills in
 * the title, description and genre list, and wires up the watch, favorite, share and back actions.
 * An "unlock_film" extra also clears the locked flag, starts Appodeal and counts the unlock. An
 * interstitial is shown on the first resume of each activity instance.
 */
package com.client.russia.film.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.appodeal.ads.Appodeal;
import com.client.russia.film.YoutubePlayerActivity;
import com.client.soviet.sovietfilms.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import app.data.GenreData;
import util.AppConfig;
import util.AppSettings;

import java.util.List;

public class ThirdActivity extends AppCompatActivity {
    private ImageView posterImage;
    private CardView imageCard;
    private FloatingActionButton favoriteButton;
    private TextView titleText;
    private TextView descriptionText;
    private FrameLayout backButtonLayout;
    private FrameLayout watchFrame;
    private ImageView shareButton;
    private TextView typeOfFilmText;
    /**
     * This flag is reset in onCreate and set on the first onResume, so returning from the player
     * does not show the interstitial again.
     */
    private boolean adShown = false;

    /**
     * This fixed store page is the link appended to shared text.
     */
    private String getPlayStoreUrl() {
        return "https://play.google.com/store/apps/details?id=com.client.soviet.sovietfilms";
    }

    private void bindFilmDetails() {
        Appodeal.setBannerViewId(R.id.appodealBannerViewThird);
        Appodeal.show(this, 64);


        Intent intent = getIntent();
        // Without the extra, the index falls back to 1. Any index given must be valid in videoIds,
        // titles, descriptions and relatedGenres alike.
        int position = intent.getIntExtra("t_position", 1);

        watchFrame.setOnClickListener((a) -> {
            onWatchClick(position, a);
        });

        String imageAddress = "https://img.youtube.com/vi/" +
                GenreData.videoIds[position] +
                "/0.jpg";

        // Resizing to 539 by 316 with centerCrop fills that size and trims the overflow, instead
        // of distorting the thumbnail.
        Picasso.get().load(imageAddress)
                .resize(539, 316)
                .centerCrop().into(posterImage);

        // Only the card is hidden. The image request above still runs.
        if (!AppConfig.showImageCard) {
            imageCard.setVisibility(View.GONE);
        }

        titleText.setText(GenreData.titles[position]);
        descriptionText.setText(GenreData.descriptions[position]);

        backButtonLayout.setOnClickListener(this::onBackClick);

        // The starting icon comes from the stored favorite state. toggleFavorite keeps the icon
        // and the stored state in step afterwards.
        int starIcon = AppSettings.isFavorite(position) ? R.drawable.ic_star_raiting_24dp : R.drawable.ic_star_empty;
        favoriteButton.setImageDrawable(getResources().getDrawable(starIcon));
        favoriteButton.setOnClickListener((v) -> toggleFavorite(position, v));
        shareButton.setOnClickListener(v -> showShareMenu(position, v));
        // Genre numbers here are 1-based, so 1 is subtracted before indexing genreNames. For
        // example, {2, 5} gives genreNames[1] + ", " + genreNames[4], with no comma after the last
        // one.
        int[] relatedGenres = GenreData.relatedGenres[position];
        for (int i = 0; i < relatedGenres.length; i++) {
            if (i + 1 == relatedGenres.length)
                typeOfFilmText.append(GenreData.genreNames[relatedGenres[i] - 1]);
            else
                typeOfFilmText.append(GenreData.genreNames[relatedGenres[i] - 1] + ", ");
        }
    }

    private void onWatchClick(int position, View view) {
        openPlayer(GenreData.videoIds[position], position);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Flips the stored favorite for this index, swaps the star icon to match, and confirms the
     * change in a long toast.
     */
    private void toggleFavorite(int position, View view) {
        String message;
        if (AppSettings.isFavorite(position)) {
            AppSettings.removeFavorite(position);
            favoriteButton.setImageDrawable(
                    getResources().getDrawable(
                            R.drawable.ic_star_empty
                    )
            );
            message = "Фильм удален из избранного";
        } else {
            AppSettings.addFavorite(position);
            favoriteButton.setImageDrawable(
                    getResources().getDrawable(
                            R.drawable.ic_star_raiting_24dp
                    )
            );
            message = "Фильм добавлен в избранное";
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The text names the film, the app name from resources and the store link on separate lines.
     * Returning true marks the menu click as handled, whichever item was chosen.
     */
    private boolean shareFilm(int position, MenuItem item) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String text = "Отличный фильм - " + GenreData.titles[position] + "\n"
                + "Можно посмотреть в приложении " + getString(R.string.app_name) + "\n"
                + getPlayStoreUrl();
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(shareIntent, "Share"));
        return true;
    }

    /**
     * The popup is anchored to shareButton rather than to the view argument. Any item in it leads
     * to shareFilm.
     */
    private void showShareMenu(int position, View view) {
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(this, shareButton);
        //Inflating the Popup using xml file
        popup.getMenuInflater()
                .inflate(R.menu.film_popup_menu, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(item -> shareFilm(position, item));

        //displaying the popup
        popup.show();
    }

    private void showInitErrors(List errors) {
        if (errors != null) {
            Toast.makeText(this, errors.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * YoutubePlayerActivity gets the video id under "VIDEO_ID" and the film index under
     * "position".
     */
    public void openPlayer(String videoId, int position) {
        Intent i = new Intent(this, YoutubePlayerActivity.class);
        i.putExtra("VIDEO_ID", videoId);
        i.putExtra("position", position);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_activity);
        adShown = false;
        // The unlock branch runs only when the extra is explicitly true, and it runs before the
        // views are bound.
        if (getIntent().getBooleanExtra("unlock_film", false)) {
            AppSettings.setFilmLocked(false);
            String adKey = getString(R.string.ad_key);
            int adTypes = 647;

            AppSettings.getMode();
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            Appodeal.setBannerViewId(R.id.appodealBannerViewThird);
            Appodeal.initialize(this, adKey, adTypes, this::showInitErrors);
            // The stored count is read, increased by one and written back, so 3 becomes 4.
            int unlockCount = AppSettings.getUnlockCount() + 1;
            AppSettings.setUnlockCount(unlockCount);
            AppSettings.markUnlocked();
        }
        posterImage = findViewById(R.id.thirdImage);
        imageCard = findViewById(R.id.image_card_layout);
        favoriteButton = findViewById(R.id.add_favorite);
        titleText = findViewById(R.id.thirdTitle);
        descriptionText = findViewById(R.id.thirdText);
        backButtonLayout = findViewById(R.id.backImage);
        watchFrame = findViewById(R.id.watch_frame);
        shareButton = findViewById(R.id.share_film);
        typeOfFilmText = findViewById(R.id.typeOfFilm);
        // bindFilmDetails uses every view field, so it must run after all the findViewById calls
        // above.
        bindFilmDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When banners are disabled in settings, the banner is not shown again on resume.
        if (!AppSettings.isBannerDisabled()) {
            Appodeal.setBannerViewId(R.id.appodealBannerViewThird);
            Appodeal.show(this, 64);
        }
        // adShown is set after the first resume, so the interstitial shows once per activity
        // instance. A recreated activity shows it again, because onCreate resets the flag.
        if (!adShown) {
            Appodeal.show(this, Appodeal.INTERSTITIAL);
        }
        adShown = true;
    }
}
