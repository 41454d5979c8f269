/*
 * Wraps one private SharedPreferences file behind static getters and setters. Every method uses
 * the field that init sets, so a call before FilmsApplication.onCreate throws a
 * NullPointerException. Writes use apply, which updates the in-memory values at once and saves to
 * disk in the background.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, kept in SharedPreferences. init is called once by the Application.
 */
public class AppSettings {
    /**
     * Null until init runs.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static int getMode() {
        return prefs.getInt("mode", 0);
    }

    /**
     * Defaults to true, so the location dialog shows until it is set to false.
     */
    public static boolean shouldShowLocationDialog() {
        return prefs.getBoolean("show_location_dialog", true);
    }

    public static void setShowLocationDialog(boolean show) {
        prefs.edit().putBoolean("show_location_dialog", show).apply();
    }

    /** Favourites are kept by their position in GenreData. */
    public static boolean isFavorite(int position) {
        // Each favourite is its own key, favorite_ plus the position, for example favorite_3 for
        // Кин-дза-дза!; an absent key means not a favourite.
        return prefs.getBoolean("favorite_" + position, false);
    }

    public static void addFavorite(int position) {
        prefs.edit().putBoolean("favorite_" + position, true).apply();
    }

    public static void removeFavorite(int position) {
        // Removes the key rather than storing false; isFavorite reads both cases the same way.
        prefs.edit().remove("favorite_" + position).apply();
    }

    public static void setFilmLocked(boolean locked) {
        prefs.edit().putBoolean("film_locked", locked).apply();
    }

    public static int getUnlockCount() {
        return prefs.getInt("unlock_count", 0);
    }

    public static void setUnlockCount(int count) {
        prefs.edit().putInt("unlock_count", count).apply();
    }

    /** Records when the last unlock happened. */
    public static void markUnlocked() {
        // Stores wall-clock milliseconds, so changing the device clock shifts the recorded time.
        prefs.edit().putLong("last_unlock", System.currentTimeMillis()).apply();
    }

    public static boolean isBannerDisabled() {
        return prefs.getBoolean("banner_disabled", false);
    }

    public static boolean shouldShowMoreAppDialog() {
        // Defaults to true, so the dialog shows on every SecondActivity creation until
        // setShowMoreAppDialog(false) is called.
        return prefs.getBoolean("more_app_hidden", true);
    }

    public static void setShowMoreAppDialog(boolean show) {
        prefs.edit().putBoolean("more_app_hidden", show).apply();
    }

    public static boolean isRated() {
        return prefs.getBoolean("rated", false);
    }

    public static void markRated() {
        prefs.edit().putBoolean("rated", true).apply();
    }
}
