/*
 * Answers document queries for a DocumentsContract tree, reading the real files under base. A
 * children query lists a folder's entries and a document query returns one row or none. Each row
 * fills only the requested projection columns from the File. The only write operation it supports
 * is deleteDocument through call(); insert, delete and update do nothing.
 */
package com.norritec.fm_saf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.List;

/**
 * Test documents provider over a folder: document ids are paths under it ("root/sub/a.txt"),
 * as the external-storage provider builds them.
 */
public class TreeProvider extends ContentProvider {
    /**
     * Static so that the test can set it before Robolectric creates the provider; it is shared by
     * every instance.
     */
    static File base;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        List<String> seg = uri.getPathSegments();
        String id = seg.get(3);
        MatrixCursor cursor = new MatrixCursor(projection);
        if (seg.size() == 5) {
            // Child ids are built as the parent id plus a slash and the name, for example
            // root/sub. list() returns null for a path that is not a folder, and the loop would
            // then throw.
            for (String name : new File(base, id).list()) row(cursor, projection, id + "/" + name);
        } else if (new File(base, id).exists()) {
            // A single-document query for a file that does not exist returns an empty cursor, not
            // an error.
            row(cursor, projection, id);
        }
        return cursor;
    }

    private void row(MatrixCursor cursor, String[] projection, String id) {
        File f = new File(base, id);
        // Columns are filled in the order of the caller's projection; a column this switch does
        // not know gets null.
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            switch (projection[i]) {
                case Document.COLUMN_DOCUMENT_ID: row[i] = id; break;
                case Document.COLUMN_DISPLAY_NAME: row[i] = f.getName(); break;
                // Every file that is not a folder is reported as text/plain, whatever its
                // extension.
                case Document.COLUMN_MIME_TYPE: row[i] = f.isDirectory() ? Document.MIME_TYPE_DIR : "text/plain"; break;
                case Document.COLUMN_SIZE: row[i] = f.length(); break;
                case Document.COLUMN_LAST_MODIFIED: row[i] = f.lastModified(); break;
                default: row[i] = null;
            }
        }
        cursor.addRow(row);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // This handles the call that DocumentsContract.deleteDocument sends: the document URI
        // arrives in the uri extra, and the file under base is deleted. Any other method is
        // ignored.
        if ("android:deleteDocument".equals(method)) {
            Uri uri = extras.getParcelable("uri");
            new File(base, DocumentsContract.getDocumentId(uri)).delete();
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
