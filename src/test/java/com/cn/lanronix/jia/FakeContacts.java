/*
 * Answers contacts queries in a Robolectric test from a fixed list: install fills the shared
 * static rows and registers the provider under the contacts authority, and query copies those rows
 * into a cursor shaped by the caller's projection.
 */
package com.cn.lanronix.jia;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

import com.cn.lanronix.ReadOnlyProvider;

import org.robolectric.Robolectric;

/** The phone's contacts for a test: rows of id, name and number, as the contacts provider answers them. */
public class FakeContacts extends ReadOnlyProvider {
    /**
     * Static, so it is shared by install and every query and outlives a test until the next
     * install clears it; each entry is {id, name, number}.
     */
    static final List<String[]> rows = new ArrayList<String[]>();

    /** Puts the contacts ("name", "number", ...) on the phone. */
    public static void install(String... namesAndNumbers) {
        rows.clear();
        for (int i = 0; i < namesAndNumbers.length; i += 2) {
            // Arguments are read in pairs, and the id is the name's index, so ("a", "1", "b", "2")
            // gives ids "0" and "2".
            rows.add(new String[]{String.valueOf(i), namesAndNumbers[i], namesAndNumbers[i + 1]});
        }
        Robolectric.buildContentProvider(FakeContacts.class).create("com.android.contacts");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] r : rows) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Any other column comes back null, and selection, args and sort are not looked
                // at, so every query gets all rows.
                row[i] = Phone.CONTACT_ID.equals(projection[i]) ? r[0] : Phone.DISPLAY_NAME.equals(projection[i]) ? r[1]
                        : Phone.NUMBER.equals(projection[i]) ? r[2] : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }
}
