/*
 * Turns a URI into a local file path for the rest of the app. Only file and content URIs give a
 * path; the rest give null.
 */
package com.galmedex.thermalprint.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class UriUtils {

    /**
     * A content: URI is copied into the app's external files folder under the name the provider
     * gives; a file: URI gives its own path. Anything unreadable gives null.
     */
    public static String getFilePathFromURI(Context context, Uri uri, String folder) {
        if (uri == null) {
            return null;
        }
        // A file: URI's path is returned as it is, with no check that the file exists.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String fileName = null;
        // Only the display name column is asked for, so index 0 is that name; a failed query is
        // logged and the name falls back below.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                fileName = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e("UriUtils", Log.getStackTraceString(e));
        }
        if (fileName == null) {
            fileName = uri.getLastPathSegment();
        }
        // Taking getName drops any directory parts, so a name like a/b.pdf is written as b.pdf
        // directly in the folder; an existing file of that name is overwritten.
        File file = new File(context.getExternalFilesDir(folder), new File(fileName).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 8192-byte chunks until read returns -1: a 20000-byte file takes reads of
            // 8192, 8192 and 3616 bytes.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e("UriUtils", Log.getStackTraceString(e));
            return null;
        }
    }
}
