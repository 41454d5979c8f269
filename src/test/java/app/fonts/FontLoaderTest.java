/*
 * Runs FontLoader against a DejaVuFontProvider registered under Robolectric. It checks the
 * synchronous path and its cache, checks that simultaneous async requests for one font share a
 * single load, and checks the status codes of failures. setUp registers the provider under
 * AUTHORITY and PACKAGE and empties the typeface cache, so every test starts uncached.
 */
package app.fonts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.graphics.Typeface;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fontprovider.DejaVuFontProvider;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FontLoaderTest {
    private static final String AUTHORITY = "fonts.standin";
    private static final String PACKAGE = "org.fonts.standin";
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<FontLoader.LoadResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = AUTHORITY;
        provider.packageName = PACKAGE;
        provider.name = DejaVuFontProvider.class.getName();
        // Registering with the package manager lets resolveContentProvider find the authority, and
        // packageName must equal PACKAGE to pass FontProvider's package check.
        shadowOf(context.getPackageManager()).addOrUpdateProvider(provider);
        // Creates the provider instance that content queries to AUTHORITY reach.
        Robolectric.buildContentProvider(DejaVuFontProvider.class).create(provider);
        // The cache is static, so without eviction a font loaded by one test would let another
        // test's request skip the provider.
        FontLoader.typefaceCache.evictAll();
    }

    private Typeface requestSync(String authority, String query) {
        // Each call's LoadResult is added to results, so the indexes in results follow call order.
        return FontLoader.requestFontSync(context, new FontRequest(authority, PACKAGE, query),
                results::add, Typeface.NORMAL, 5000);
    }

    @Test
    public void syncRequestLoadsTheFontAndTheSecondComesFromTheCache() {
        Typeface typeface = requestSync(AUTHORITY, "DejaVuSans");
        assertNotNull(typeface);
        assertEquals(0, results.get(0).statusCode);
        // The second request must return the very same object, which shows it came from the cache
        // rather than from a new load.
        assertSame(typeface, requestSync(AUTHORITY, "DejaVuSans"));
    }

    @Test
    public void concurrentRequestsShareOneLoadAndAllGetTheReply() {
        List<Runnable> tasks = new ArrayList<>();
        FontRequest request = new FontRequest(AUTHORITY, PACKAGE, "DejaVuSans-Bold");
        for (int i = 0; i < 3; i++) {
            // tasks::add serves as the executor, so loads are collected rather than run, and each
            // call returns null because nothing has loaded yet.
            assertNull(FontLoader.requestFont(context, request, Typeface.BOLD, tasks::add, results::add));
        }
        // Only the first of three identical requests queues a load; the later two wait on it.
        assertEquals(1, tasks.size());

        tasks.get(0).run();
        // Idling the main looper delivers the replies posted back by the load.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, results.size());
        for (FontLoader.LoadResult result : results) {
            assertSame(results.get(0).typeface, result.typeface);
            assertNotNull(result.typeface);
        }
    }

    @Test
    public void failuresGiveTheirCodes() {
        // An authority with no registered provider gives status -1, while a known provider without
        // the font gives 1.
        assertNull(requestSync("no.such.provider", "DejaVuSans"));
        assertEquals(-1, results.get(0).statusCode);
        assertNull(requestSync(AUTHORITY, "NoSuchFont"));
        assertEquals(1, results.get(1).statusCode);
    }
}
