/*
 * Feeds RxScreenshotDetector change notifications from a test ContentProvider and records what it
 * emits. A screenshot path passes, a camera image is dropped, a null path arrives as an empty
 * string, and nothing arrives after disposal.
 */
package com.daltedex.screenshot;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class RxScreenshotDetectorTest {

    /** The media store, holding one newest image. */
    public static class Media extends ContentProvider {
        /**
         * Static so the test can set the row that the next query returns.
         */
        public static String newest;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor uses whatever projection the caller asks for; its single row puts newest
            // in the first column, ignoring selection and sort.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{newest});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Activity activity;

    private void added(String path) {
        Media.newest = path;
        // Each call changes the row first and then notifies the external images URI, so any query
        // the notification triggers sees the new path.
        activity.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
    }

    @Test
    public void emitsTheNewScreenshotsUntilDisposed() {
        // Registered under MediaStore.AUTHORITY so resolver queries on media URIs reach Media.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> paths = new ArrayList<>();
        Disposable watch = RxScreenshotDetector.start(activity).subscribe(paths::add);

        added("/sdcard/Pictures/Screenshots/Screenshot_20210918.png");
        added("/sdcard/DCIM/Camera/IMG_1.jpg");                 // not a screenshot
        added(null);                                             // unreadable path
        // After dispose, the next screenshot is not collected, so the list ends at two entries.
        watch.dispose();
        added("/sdcard/Pictures/Screenshots/Screenshot_2.png");

        assertEquals("[/sdcard/Pictures/Screenshots/Screenshot_20210918.png, ]", paths.toString());
    }
}
