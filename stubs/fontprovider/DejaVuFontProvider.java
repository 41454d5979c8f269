/*
 * Stand-in for a font provider, which on a device is another app. It answers a query naming one of
 * this machine's DejaVu font files (such as "DejaVuSans-Bold") with that file, and any other query
 * with the font-not-found result code.
 */
package fontprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.FontsContract.Columns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

public class DejaVuFontProvider extends ContentProvider {
    private static final File FONT_DIR = new File("/usr/share/fonts/truetype/dejavu");

    /** The served files, sorted, so that a font's _ID is its index. */
    private static File[] fonts() {
        File[] files = FONT_DIR.listFiles();
        Arrays.sort(files);
        return files;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        MatrixCursor.RowBuilder row = cursor.newRow();
        File[] fonts = fonts();
        for (int id = 0; id < fonts.length; id++) {
            String name = fonts[id].getName();
            if (name.equals(selectionArgs[0] + ".ttf")) {
                row.add(Columns._ID, id).add(Columns.WEIGHT, name.contains("Bold") ? 700 : 400)
                        .add(Columns.ITALIC, name.contains("Oblique") ? 1 : 0)
                        .add(Columns.RESULT_CODE, Columns.RESULT_CODE_OK);
                return cursor;
            }
        }
        row.add(Columns._ID, 0).add(Columns.WEIGHT, 400).add(Columns.ITALIC, 0)
                .add(Columns.RESULT_CODE, Columns.RESULT_CODE_FONT_NOT_FOUND);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fonts()[(int) ContentUris.parseId(uri)], ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "font/ttf";
    }

    // the provider only serves fonts
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
