/*
 * Serves a fixed list of freshly written JPEG files as media-store image rows for Robolectric
 * tests. install writes one small picture per colour under the app's files directory, records the
 * paths in the shared static list, and registers this provider under the media store authority.
 * query then builds a cursor from that list on every call, ignoring the URI, selection and sort.
 * The static list is the only state, so each install replaces the previous gallery.
 */
package com.cn.lanronix.circle;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.cn.lanronix.ReadOnlyProvider;

import org.robolectric.Robolectric;

/** The phone's gallery for a test: JPEG pictures just taken, as the media provider answers for them. */
public class FakeGallery extends ReadOnlyProvider {
    /**
     * Shared by install and every provider instance; query reads it, so it must be filled before
     * the gallery is queried.
     */
    static final List<String> paths = new ArrayList<String>();

    /** Takes a picture of each colour into the camera folder and puts them in the gallery, newest first. */
    public static List<String> install(Context context, int... colors) throws Exception {
        paths.clear();
        File camera = new File(context.getFilesDir(), "DCIM/Camera");
        camera.mkdirs();
        // Files are named by index, so two colours give IMG_0.jpg and IMG_1.jpg, and these
        // overwrite any files of the same name from an earlier install.
        for (int i = 0; i < colors.length; i++) {
            Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colors[i]);
            File file = new File(camera, "IMG_" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            paths.add(file.getPath());
        }
        // Registration comes after the files are written, so the first query already sees all of
        // them.
        Robolectric.buildContentProvider(FakeGallery.class).create(MediaStore.AUTHORITY);
        // A copy is returned, so callers cannot change the list that query reads.
        return new ArrayList<String>(paths);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // A null projection falls back to the three columns this provider can fill.
        String[] columns = projection != null ? projection
                : new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MIME_TYPE};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (String path : paths) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Any other column gets null. The date is the current time in seconds, so all rows
                // carry about the same value.
                row[i] = MediaStore.Images.Media.DATA.equals(columns[i]) ? path
                        : MediaStore.Images.Media.DATE_ADDED.equals(columns[i]) ? String.valueOf(System.currentTimeMillis() / 1000)
                        : MediaStore.Images.Media.MIME_TYPE.equals(columns[i]) ? "image/jpeg" : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }
}
