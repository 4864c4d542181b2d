/*
 * Keeps an in-memory table of media rows that the app reads through the content resolver,
 * registered afresh for each test by install. The helpers write real files and then insert rows
 * describing them. insert assigns ids and notifies the table URI. query filters by table, sorts on
 * one numeric column and ties the cursor to the table URI, so a reader watching the cursor hears
 * of rows added later.
 */
package com.dalrerio.educationtv.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The phone's media store as the platform serves it under the authority "media": rows of
 * content://media/external/images/media and .../video/media, sorted as asked, with change
 * notifications on insert (what the media scanner does when it adds a file).
 */
public class PhoneMediaStore extends ContentProvider {

    /**
     * Parallel lists: tables.get(i) is the table URI of rows.get(i), kept in insertion order.
     */
    private final List<Uri> tables = new ArrayList<>();
    private final List<ContentValues> rows = new ArrayList<>();

    /** Installs an empty store for this test. */
    static void install() {
        Robolectric.setupContentProvider(PhoneMediaStore.class, "media");
    }

    /** A real PNG of the given size at dir/name, added as a picture row of the given date (seconds). */
    static String addPicture(File dir, String name, int w, int h, long date) throws Exception {
        File file = new File(dir, name);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, date);
        return file.getAbsolutePath();
    }

    /** A small file at dir/name, added as a video row. */
    static String addVideo(File dir, String name, long date) throws Exception {
        File file = new File(dir, name);
        dir.mkdirs();
        // A four-byte file, enough to give the row a real path and size.
        java.nio.file.Files.write(file.toPath(), new byte[]{0, 0, 0, 32});
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, date);
        return file.getAbsolutePath();
    }

    static void add(Uri table, File file, long date) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATE_ADDED, date);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // The parent folder's name, which matches the folder names the picker's folder list is
        // expected to show.
        values.put("bucket_display_name", file.getParentFile().getName());
        // Goes through the resolver, so the insert reaches the instance that install registered
        // for the authority and fires its notification.
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Ids run 1, 2, 3 across both tables together. The returned URI appends the same number,
        // because the size has grown by one by then.
        values.put(MediaStore.MediaColumns._ID, rows.size() + 1);
        tables.add(uri);
        rows.add(values);
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> found = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            // Only exact URI matches count, so images and videos never mix, and a URI with an id
            // appended finds nothing.
            if (tables.get(i).equals(uri)) {
                found.add(rows.get(i));
            }
        }
        if (sortOrder != null) {
            // Only the first word is read as the column, and a trailing DESC sets the direction:
            // "date_added DESC" gives newest first. The column must hold a number in every
            // matching row.
            String column = sortOrder.split(" ")[0];
            int sign = sortOrder.endsWith("DESC") ? -1 : 1;
            found.sort((a, b) -> sign * Long.compare(a.getAsLong(column), b.getAsLong(column)));
        }
        // Columns follow the projection, which must not be null. A column a row lacks comes out as
        // null.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : found) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        // Ties the cursor to the queried table, so a later insert's notifyChange reaches observers
        // on it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Rows are never removed or changed: delete and update both report zero rows touched.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
