package fonts;

import android.net.Uri;

/** What a font provider answered. */
public class FontResults {
    /** The provider's status, 0 when its query completed, and the fonts it listed. */
    public static class FetchResult {
        private final int statusCode;
        private final FontInfo[] fonts;

        public FetchResult(int statusCode, FontInfo[] fonts) {
            this.statusCode = statusCode;
            this.fonts = fonts;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public FontInfo[] getFonts() {
            return fonts;
        }
    }

    /** One font file of the provider, with its result code (0 when found). */
    public static class FontInfo {
        private final Uri uri;
        private final int weight;
        private final boolean italic;
        private final int resultCode;

        public FontInfo(Uri uri, int weight, boolean italic, int resultCode) {
            this.uri = uri;
            this.weight = weight;
            this.italic = italic;
            this.resultCode = resultCode;
        }

        public Uri getUri() {
            return uri;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isItalic() {
            return italic;
        }

        public int getResultCode() {
            return resultCode;
        }
    }
}
