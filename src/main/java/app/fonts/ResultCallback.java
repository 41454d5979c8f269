/*
 * Callback through which a font load hands over its LoadResult.
 */
package app.fonts;

/** Receives the outcome of a font request. */
interface ResultCallback {
    void onResult(FontLoader.LoadResult result);
}
