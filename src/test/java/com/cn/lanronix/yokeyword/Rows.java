/*
 * Test helpers that build each adapter row anew with getView(i, null, list) and read its
 * tv_name_jiapulu_item text, so they do not depend on which rows the list has laid out.
 */
package com.cn.lanronix.yokeyword;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.lanronix.R;

import java.util.ArrayList;
import java.util.List;

/** Reads the rows an indexed list shows: the name in each person's row. */
public class Rows {
    public static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter gives an empty list of names.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView name = (TextView) adapter.getView(i, null, list).findViewById(R.id.tv_name_jiapulu_item);
            // Rows without the name view are skipped.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    public static View row(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The row returned is a newly built view, not one attached to the list.
            View row = adapter.getView(i, null, list);
            TextView text = (TextView) row.findViewById(R.id.tv_name_jiapulu_item);
            if (text != null && name.equals(text.getText().toString())) {
                return row;
            }
        }
        // Null when no row's name matches exactly; with duplicate names, the first row found is
        // returned.
        return null;
    }
}
