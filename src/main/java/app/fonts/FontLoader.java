/*
 * Loads typefaces from a font provider and caches them by request id and weight in a small LRU
 * cache. requestFont answers cache hits at once; otherwise it runs loadFont on an executor and
 * merges concurrent requests for the same key, so one fetch answers every waiting callback.
 * requestFontSync runs the same loadFont on the calling thread or waits for it with a timeout. The
 * shared lock guards pendingRequests, the map from key to the callbacks still waiting for that
 * key's load.
 */
package app.fonts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Process;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat.Columns;
import androidx.core.provider.FontsContractCompat.FontFamilyResult;
import androidx.core.provider.FontsContractCompat.FontInfo;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/* Fetches fonts from a font provider and caches the resulting typefaces. */
class FontLoader {
  private static final ExecutorService executor =
      TaskRunner.create("fonts-androidx", Process.THREAD_PRIORITY_BACKGROUND, 10000);
  static final Object lock = new Object();

  /**
   * An entry exists for a key only while a load for it is in flight; the first request creates it
   * and the completion callback removes it.
   */
  static final SimpleArrayMap<String, ArrayList<Consumer<LoadResult>>> pendingRequests = new SimpleArrayMap<>();

  /*
  Create a unique key which we can use to lookup cache entry for
  the given request.
  */
  private static String cacheKey(FontRequest request, int weight) {
    // For example, an id of "abc" with weight 400 gives "abc-400"; requestFont and requestFontSync
    // pass their style argument here as the weight.
    return request.getId() + "-" + weight;
  }

  /**
   * isSuccess is true only for RESULT_OK; the typeface constructor always sets that status, and
   * the status constructor leaves typeface null.
   */
  static final class LoadResult {
    @SuppressLint("WrongConstant")
    boolean isSuccess() { return statusCode == FontRequestCallback.RESULT_OK; }
    final int statusCode;
    final Typeface typeface;
    LoadResult(int statusCode) { typeface = null; this.statusCode = statusCode; }
    @SuppressLint("WrongConstant")
    LoadResult(Typeface typeface) { this.typeface = typeface; statusCode = FontRequestCallback.RESULT_OK; }
  }

  /* Returns 0 when every requested font was found, otherwise a failure code. */
  @SuppressLint("WrongConstant")
  private static int toStatusCode(FontFamilyResult fetchResult) {
    // With STATUS_OK, the first font whose result code is not OK decides the answer: a code of 2
    // is returned as 2, while any negative code becomes FAIL_REASON_FONT_LOAD_ERROR. An unknown
    // status also falls through to that load error.
    switch (fetchResult.getStatusCode()) {
      case FontFamilyResult.STATUS_OK: {
        FontInfo[] results = fetchResult.getFonts();
        if (results == null || results.length == 0) {
          return FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND;
        }
        for (FontInfo result : results) {
          if (result.getResultCode() != Columns.RESULT_CODE_OK) {
            final int resultCode = result.getResultCode();
            if (resultCode < 0) {
              return FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
            }
            return resultCode;
          }
        }
        return FontRequestCallback.RESULT_OK;
      }
      case FontFamilyResult.STATUS_WRONG_CERTIFICATES: {
        return FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES;
      }
    }
    return FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
  }

  /**
   * Load font bytes and construct a Typeface.
   */
  static LoadResult loadFont(String key, Context context, FontRequest request, int weight) {
    // The cache is checked again here because another load for the same key may have finished
    // after the caller's own cache check.
    final LruCache<String, Typeface> cache = typefaceCache;
    Typeface cachedTypeface = cache.get(key);
    if (cachedTypeface != null) {
      return new LoadResult(cachedTypeface);
    }

    FontFamilyResult fetchResult;
    try {
      fetchResult = FontProvider.fetchFonts(context, request, null);
    } catch (PackageManager.NameNotFoundException e) {
      return new LoadResult(FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND);
    }

    final int statusCode = toStatusCode(fetchResult);
    if (statusCode != FontRequestCallback.RESULT_OK) {
      return new LoadResult(statusCode);
    }

    // A null result from TypefaceCompat is not cached, so a later request retries the whole fetch.
    final Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fetchResult.getFonts(), weight);
    if (typeface != null) {
      cache.put(key, typeface);
      return new LoadResult(typeface);
    }
    return new LoadResult(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
  }

  static Typeface requestFont(
      final Context context,
      final FontRequest request,
      final int style,
      Executor executor,
      final ResultCallback callback) {
    final String key = cacheKey(request, style);
    Typeface typeface = typefaceCache.get(key);
    if (typeface != null) {
      callback.onResult(new LoadResult(typeface));
      return typeface;
    }

    /* Forwards the outcome to the caller, reporting a failure for a missing result. */
    final Consumer<LoadResult> reply = new Consumer<LoadResult>() {
      @Override public void accept(LoadResult result) {
        if (result == null) result = new LoadResult(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        callback.onResult(result);
      }
    };

    // Check-and-register runs under the lock so that only the first caller for a key posts a load
    // task; later callers add their reply to its list and return null, and the shared result
    // reaches them all.
    synchronized (lock) {
      final ArrayList<Consumer<LoadResult>> pendingReplies = pendingRequests.get(key);
      if (pendingReplies != null) {
        // Request has already been posted.
        pendingReplies.add(reply);
        return null;
      }

      final ArrayList<Consumer<LoadResult>> replies = new ArrayList<>();
      replies.add(reply);
      pendingRequests.put(key, replies);
    }

    final Callable<LoadResult> loadFont =
        new Callable<LoadResult>() {
          @Override
          public LoadResult call() {
            // Catching every Throwable ensures replyAll always receives a result, so the pending
            // entry is removed and no waiting callback is left behind.
            try {
              return loadFont(key, context, request, style);
            } catch (Throwable t) {
              return new LoadResult(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
            }
          }
        };

    final Consumer<LoadResult> replyAll = new Consumer<LoadResult>() {
      @Override
      public void accept(final LoadResult result) {
        final ArrayList<Consumer<LoadResult>> pendingReplies;
        // The list is removed under the lock but the callbacks run outside it, so a callback can
        // start a new request without deadlocking, and a request arriving after the removal starts
        // a fresh load.
        synchronized (lock) {
          pendingReplies = pendingRequests.get(key);
          if (pendingReplies == null) {
            return;
          }
          pendingRequests.remove(key);
        }

        for (int i = 0; i < pendingReplies.size(); ++i) {
          pendingReplies.get(i).accept(result);
        }
      }
    };

    // A null executor falls back to the shared background executor.
    TaskRunner.execute(executor != null ? executor : FontLoader.executor, loadFont, replyAll);

    return null;
  }

  /**
   * Loads the font and creates a Typeface object, calling the callback when done.
   */
  static Typeface requestFontSync(
      final Context context,
      final FontRequest request,
      ResultCallback callback,
      int style,
      int timeoutMs) {
    final String key = cacheKey(request, style);
    Typeface typeface = typefaceCache.get(key);
    if (typeface != null) {
      callback.onResult(new LoadResult(typeface));
      return typeface;
    }

    // A timeout of -1 loads on the calling thread with no limit. This path and the timed one below
    // do not use pendingRequests, so they can fetch a key that an asynchronous request is already
    // loading.
    if (timeoutMs == -1) {
      LoadResult result = loadFont(key, context, request, style);
      callback.onResult(result);
      return result.typeface;
    }

    final Callable<LoadResult> loadFont =
        new Callable<LoadResult>() {
          @Override
          public LoadResult call() {
            return loadFont(key, context, request, style);
          }
        };
    try {
      LoadResult result = TaskRunner.executeSync(FontLoader.executor, loadFont, timeoutMs);
      callback.onResult(result);
      return result.typeface;
    } catch (InterruptedException e) {
      callback.onResult(
          new LoadResult(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR));
      return null;
    }
  }

  /**
   * LruCache counts each entry as one unless sizeOf is overridden, so this holds up to 16
   * typefaces, evicting the least recently used.
   */
  static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);
}
