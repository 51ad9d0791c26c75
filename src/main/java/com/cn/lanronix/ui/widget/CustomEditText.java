/*
 * Wraps one single-line EditText that fills the layout's width. The EditText takes its hint and
 * input type from the layout's android attributes. Callers read its trimmed text and attach
 * watchers through this wrapper.
 */
package com.cn.lanronix.ui.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * An input field whose text is read as a plain String. The layout's android:hint and
 * android:inputType go to the field inside.
 */
public class CustomEditText extends LinearLayout {
	private static final String ANDROID = "http://schemas.android.com/apk/res/android";
	private EditText editText;

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		editText = new EditText(context);
		int hint = attrs.getAttributeResourceValue(ANDROID, "hint", 0);
		// A hint given as a string resource is looked up; otherwise the literal attribute text is
		// used, which is null when no hint is set.
		editText.setHint(hint != 0 ? context.getString(hint) : attrs.getAttributeValue(ANDROID, "hint"));
		int inputType = attrs.getAttributeIntValue(ANDROID, "inputType", 0);
		// 0 means the attribute is absent, so the field keeps its default input type.
		if (inputType != 0) {
			editText.setInputType(inputType);
		}
		editText.setSingleLine(true);
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public String getText() {
		// Surrounding spaces are dropped, so a field holding only spaces reads as "".
		return editText.getText().toString().trim();
	}

	public void addTextChangedListener(TextWatcher watcher) {
		editText.addTextChangedListener(watcher);
	}
}
