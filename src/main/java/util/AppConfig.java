/*
 * Static switches that other code reads to turn features on or off; all start true.
 */
package util;

/** Build-time switches of this app. */
public class AppConfig {
    public static boolean isFilms = true;
    public static boolean showImageCard = true;
    public static boolean locationEnabled = true;
}
