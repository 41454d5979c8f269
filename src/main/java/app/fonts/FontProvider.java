/*
 * Resolves the request's authority to an installed content provider and checks that it belongs to
 * the expected package. It then queries that provider with the request's query string and turns
 * each returned row into a FontInfo. Everything is gathered into one FontFamilyResult for the
 * caller.
 */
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

import androidx.core.provider.FontsContractCompat.FontFamilyResult;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.util.ArrayList;
import java.util.List;

/** Asks a font provider app for the fonts that answer a request. */
class FontProvider {
    static FontFamilyResult fetchFonts(Context context, FontRequest request, CancellationSignal cancellationSignal)
            throws PackageManager.NameNotFoundException {
        ProviderInfo provider = context.getPackageManager()
                .resolveContentProvider(request.getProviderAuthority(), 0);
        // A missing provider, or one owned by a different package, is reported as
        // NameNotFoundException rather than as a status code, so the query only goes to the
        // expected package.
        if (provider == null || !provider.packageName.equals(request.getProviderPackage())) {
            throw new PackageManager.NameNotFoundException("No font provider " + request.getProviderAuthority());
        }
        // Base content URI of the provider; each font's own URI is this URI with the row id
        // appended.
        Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(request.getProviderAuthority()).build();
        List<FontInfo> fonts = new ArrayList<>();
        // The column order here fixes the indexes read below: 0 is the id, 1 the weight, 2 italic
        // and 3 the result code. The cancellation signal lets the caller abort the query.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{Columns._ID, Columns.WEIGHT, Columns.ITALIC, Columns.RESULT_CODE},
                "query = ?", new String[]{request.getQuery()}, null, cancellationSignal)) {
            if (cursor == null) {
                // A null cursor is reported as unexpected data rather than thrown.
                return new FontFamilyResult(FontFamilyResult.STATUS_UNEXPECTED_DATA_PROVIDED, null);
            }
            while (cursor.moveToNext()) {
                // The ttc index is always 0, and italic is true only for the value 1; for example,
                // row (5, 700, 0, 0) becomes the base URI with /5, weight 700, upright, result 0.
                fonts.add(new FontInfo(ContentUris.withAppendedId(uri, cursor.getLong(0)),
                        0, cursor.getInt(1), cursor.getInt(2) == 1, cursor.getInt(3)));
            }
        }
        // STATUS_OK is returned even when no rows came back, giving an empty array; the per-font
        // result codes are left in each FontInfo.
        return new FontFamilyResult(FontFamilyResult.STATUS_OK, fonts.toArray(new FontInfo[0]));
    }
}
