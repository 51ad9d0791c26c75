// Stand-in for the indexablelistview library (com.yokeyword.indexablelistview): a ListView of
// entries sorted by the pinyin of their names and filed under letter titles, with a bar of letters
// at the side that scrolls the list to a letter's entries.
package com.yokeyword.indexablelistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yokeyword.indexablelistview.help.PinyinComparator;
import com.yokeyword.indexablelistview.help.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IndexableStickyListView extends FrameLayout {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnItemContentClickListener {
        void onItemClick(View v, IndexEntity indexEntity);
    }

    private final ListView mListView;
    private final IndexBar mIndexBar;
    private IndexBarAdapter mAdapter;
    /** The entries of the last bindDatas, sorted. */
    private List<IndexEntity> mDatas = new ArrayList<>();
    private OnItemContentClickListener mOnItemContentClickListener;

    public IndexableStickyListView(Context context) {
        this(context, null);
    }

    public IndexableStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        addView(mListView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // null for a header or footer, a String for a title row
                Object row = parent.getItemAtPosition(position);
                if (row instanceof IndexEntity && mOnItemContentClickListener != null) {
                    mOnItemContentClickListener.onItemClick(view, (IndexEntity) row);
                }
            }
        });
        mIndexBar = new IndexBar(context);
        addView(mIndexBar, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public ListView getListView() {
        return mListView;
    }

    public View getIndexBar() {
        return mIndexBar;
    }

    public void addHeaderView(View view) {
        mListView.addHeaderView(view);
    }

    public void setAdapter(IndexBarAdapter adapter) {
        mAdapter = adapter;
        show(mDatas);
        mListView.setAdapter(adapter);
    }

    /**
     * Sorts a copy of the entries by the pinyin of their names (setting each one's first spell:
     * the upper-case first letter of the pinyin, "#" for a name starting with anything else) and
     * shows them.
     */
    public <T extends IndexEntity> void bindDatas(List<T> datas) {
        List<IndexEntity> sorted = new ArrayList<>();
        if (datas != null) {
            sorted.addAll(datas);
        }
        for (IndexEntity entity : sorted) {
            entity.setFirstSpell(firstSpell(entity.getName()));
        }
        Collections.sort(sorted, new PinyinComparator());
        mDatas = sorted;
        show(sorted);
    }

    /**
     * Shows the bound entries whose name contains the text or whose pinyin starts with it (all of
     * them for empty text).
     */
    public void searchTextChange(String text) {
        if (text == null) {
            text = "";
        }
        String key = text.toLowerCase();
        List<IndexEntity> found = new ArrayList<>();
        for (IndexEntity entity : mDatas) {
            String name = entity.getName() == null ? "" : entity.getName();
            if (name.contains(text) || PinyinUtil.getPingYin(name).startsWith(key)) {
                found.add(entity);
            }
        }
        show(found);
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        mOnItemContentClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    private void show(List<IndexEntity> entities) {
        if (mAdapter != null) {
            mAdapter.setItems(entities);
        }
    }

    /**
     * Scrolls to the title of the letter or, when nothing is filed under it, of the next letter
     * that has entries.
     */
    private void scrollToLetter(int letterIndex) {
        if (mAdapter == null) {
            return;
        }
        for (int i = letterIndex; i < LETTERS.length; i++) {
            int position = mAdapter.getTitlePosition(LETTERS[i]);
            if (position >= 0) {
                mListView.setSelection(position + mListView.getHeaderViewsCount());
                return;
            }
        }
    }

    private static String firstSpell(String name) {
        String pinyin = PinyinUtil.getPingYin(name);
        if (pinyin.length() > 0) {
            char c = Character.toUpperCase(pinyin.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    /**
     * The letters, one above the other. A tap on a letter, or a finger moving along the bar,
     * scrolls the list to it.
     */
    private class IndexBar extends LinearLayout {

        IndexBar(Context context) {
            super(context);
            setOrientation(VERTICAL);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                    context.getResources().getDisplayMetrics());
            setPadding(padding, 0, padding, 0);
            for (int i = 0; i < LETTERS.length; i++) {
                final int letterIndex = i;
                TextView letter = new TextView(context);
                letter.setText(LETTERS[i]);
                letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                letter.setTextColor(Color.GRAY);
                letter.setGravity(Gravity.CENTER);
                letter.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scrollToLetter(letterIndex);
                    }
                });
                addView(letter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1f));
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && getHeight() > 0) {
                int i = (int) (event.getY() * LETTERS.length / getHeight());
                scrollToLetter(Math.max(0, Math.min(LETTERS.length - 1, i)));
            }
            return true;
        }
    }
}
