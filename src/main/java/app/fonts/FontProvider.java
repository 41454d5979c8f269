package app.fonts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.provider.FontsContract.Columns;

import java.util.ArrayList;
import java.util.List;

import fonts.FontResults.FetchResult;
import fonts.FontResults.FontInfo;

/** Asks a font provider app for the fonts that answer a request. */
class FontProvider {
    /** Status of a provider that answered no cursor. */
    static final int STATUS_UNEXPECTED_DATA = 2;

    static FetchResult fetchFonts(Context context, FontRequest request, CancellationSignal cancellationSignal)
            throws PackageManager.NameNotFoundException {
        ProviderInfo provider = context.getPackageManager()
                .resolveContentProvider(request.getProviderAuthority(), 0);
        if (provider == null || !provider.packageName.equals(request.getProviderPackage())) {
            throw new PackageManager.NameNotFoundException("No font provider " + request.getProviderAuthority());
        }
        Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(request.getProviderAuthority()).build();
        List<FontInfo> fonts = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{Columns._ID, Columns.WEIGHT, Columns.ITALIC, Columns.RESULT_CODE},
                "query = ?", new String[]{request.getQuery()}, null, cancellationSignal)) {
            if (cursor == null) {
                return new FetchResult(STATUS_UNEXPECTED_DATA, null);
            }
            while (cursor.moveToNext()) {
                fonts.add(new FontInfo(ContentUris.withAppendedId(uri, cursor.getLong(0)),
                        cursor.getInt(1), cursor.getInt(2) == 1, cursor.getInt(3)));
            }
        }
        return new FetchResult(0, fonts.toArray(new FontInfo[0]));
    }
}
