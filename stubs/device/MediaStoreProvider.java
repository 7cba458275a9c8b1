/*
 * Stand-in for the phone's media store (the provider behind MediaStore, authority "media"),
 * written for this project: Robolectric's device has none, so a test registers this one with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY). Each image is a
 * row of the columns it was inserted with plus _id and _data, the file that holds its bytes in the
 * device's Pictures folder. Insert, writing and reading an image, the _data and listing queries
 * (newest first), update and delete work as a phone's media store does them.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.MediaColumns._ID, id);
        if (row.getAsString(MediaStore.MediaColumns.DATA) == null) {
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            folder.mkdirs();
            row.put(MediaStore.MediaColumns.DATA, new File(folder, "media" + id + ".jpg").getPath());
        }
        rows.put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    /** One image by its uri, or all of them, newest first. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        String[] columns = projection != null ? projection
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : selected(uri)) {
            Object[] values = new Object[columns.length];
            for (int n = 0; n < columns.length; n++) {
                values[n] = row.get(columns[n]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> list = selected(uri);
        for (ContentValues row : list) {
            row.putAll(values);
        }
        return list.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> list = selected(uri);
        for (ContentValues row : list) {
            rows.remove(row.getAsLong(MediaStore.MediaColumns._ID));
            new File(row.getAsString(MediaStore.MediaColumns.DATA)).delete();
        }
        return list.size();
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<ContentValues> list = selected(uri);
        if (list.size() != 1) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(list.get(0).getAsString(MediaStore.MediaColumns.DATA));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        List<ContentValues> list = selected(uri);
        return list.size() == 1 ? list.get(0).getAsString(MediaStore.MediaColumns.MIME_TYPE) : null;
    }

    private List<ContentValues> selected(Uri uri) {
        List<ContentValues> list = new ArrayList<>();
        long id = -1;
        try {
            id = ContentUris.parseId(uri);
        } catch (RuntimeException notOne) {
            // a whole table
        }
        for (ContentValues row : rows.values()) {
            if (id < 0 || row.getAsLong(MediaStore.MediaColumns._ID) == id) {
                list.add(0, row);
            }
        }
        return list;
    }
}
