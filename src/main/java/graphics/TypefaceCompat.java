package graphics;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import fonts.FontResults.FontInfo;

public class TypefaceCompat {
    /**
     * Creates a typeface from the provider font that is nearest to style (Typeface.BOLD, ITALIC),
     * or returns null when its file can't be read.
     */
    public static Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal,
                                              FontInfo[] fonts, int style) {
        FontInfo best = fonts[0];
        for (FontInfo font : fonts) {
            if (distance(font, style) < distance(best, style)) {
                best = font;
            }
        }
        // The font is copied to a temporary file, since a typeface is read from a path.
        File file = new File(context.getCacheDir(), "font-" + Thread.currentThread().getId() + ".ttf");
        try (ParcelFileDescriptor descriptor = context.getContentResolver()
                .openFileDescriptor(best.getUri(), "r", cancellationSignal);
             InputStream in = new FileInputStream(descriptor.getFileDescriptor());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            out.close(); // the whole file is written before the typeface reads it
            return Typeface.createFromFile(file);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    private static int distance(FontInfo font, int style) {
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        boolean italic = (style & Typeface.ITALIC) != 0;
        return Math.abs(font.getWeight() - weight) + (font.isItalic() == italic ? 0 : 1000);
    }
}
