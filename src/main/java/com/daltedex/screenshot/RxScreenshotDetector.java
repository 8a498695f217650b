package com.daltedex.screenshot;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import io.reactivex.Observable;

/**
 * Watches the media store for screenshots: each time an image is added whose path names it a
 * screenshot, its path is emitted; an image whose path cannot be read gives "".
 */
public class RxScreenshotDetector {

    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public static Observable<String> start(Activity activity) {
        final ContentResolver resolver = activity.getContentResolver();
        return Observable.create(emitter -> {
            ContentObserver observer = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    String path = newestImagePath(resolver);
                    if (path != null && (path.isEmpty() || path.toLowerCase().contains("screenshot"))) {
                        emitter.onNext(path);
                    }
                }
            };
            resolver.registerContentObserver(IMAGES, true, observer);
            emitter.setCancellable(() -> resolver.unregisterContentObserver(observer));
        });
    }

    /**
     * The path of the newest image, "" when it has none, null when there is no image.
     */
    private static String newestImagePath(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(IMAGES, new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String path = cursor.getString(0);
            return path == null ? "" : path;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
