package com.cn.lanronix.im.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.cn.lanronix.R;
import com.cn.lanronix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji table, read from the asset "emoji": one "drawable_name,[code]" a line. emojiLists
 * holds it in pages of PAGE_SIZE, as the emoji panel shows them, each page ending with the
 * delete key (R.drawable.btn_msg_facedelete_selector, no code). In a message an emoji travels
 * as its code; addFace and getExpressionString show codes as the pictures.
 */
public class EmojiPattern {
	public static final int PAGE_SIZE = 20;
	/** an emoji's size in the text, in dp */
	private static final int FACE_DP = 22;
	private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
	private static EmojiPattern instance;
	public List<List<Emoji>> emojiLists = new ArrayList<List<Emoji>>();
	/** code -> drawable id */
	private Map<String, Integer> faces = new HashMap<String, Integer>();

	public static synchronized EmojiPattern getInstace() {
		if (instance == null) {
			instance = new EmojiPattern();
		}
		return instance;
	}

	public synchronized void getFileText(Context context) {
		List<List<Emoji>> pages = new ArrayList<List<Emoji>>();
		Map<String, Integer> table = new HashMap<String, Integer>();
		for (String line : Utils.getFromAssets(context, "emoji").split("\n")) {
			String[] parts = line.trim().split(",", 2);
			if (parts.length < 2) {
				continue;
			}
			int id = context.getResources().getIdentifier(parts[0], "drawable", context.getPackageName());
			if (id == 0) {
				continue;
			}
			if (pages.isEmpty() || pages.get(pages.size() - 1).size() == PAGE_SIZE) {
				pages.add(new ArrayList<Emoji>());
			}
			pages.get(pages.size() - 1).add(new Emoji(id, parts[1]));
			table.put(parts[1], id);
		}
		for (List<Emoji> page : pages) {
			page.add(new Emoji(R.drawable.btn_msg_facedelete_selector, ""));
		}
		faces = table;
		emojiLists = pages;
	}

	/**
	 * The code as text that shows the emoji's picture, to insert into the input.
	 */
	public SpannableString addFace(Context context, int imgId, String spannableString) {
		SpannableString text = new SpannableString(spannableString);
		text.setSpan(new ImageSpan(face(context, imgId), ImageSpan.ALIGN_BOTTOM), 0, spannableString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	/**
	 * The text with each known code, such as "[微笑]", shown as its emoji; other text stays.
	 */
	public SpannableString getExpressionString(Context context, String str) {
		SpannableString text = new SpannableString(str == null ? "" : str);
		if (TextUtils.isEmpty(str)) {
			return text;
		}
		Matcher m = CODE.matcher(str);
		while (m.find()) {
			Integer id = faces.get(m.group());
			if (id != null) {
				text.setSpan(new ImageSpan(face(context, id), ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return text;
	}

	private Drawable face(Context context, int imgId) {
		Drawable d = context.getResources().getDrawable(imgId);
		int size = (int) (FACE_DP * context.getResources().getDisplayMetrics().density);
		d.setBounds(0, 0, size, size);
		return d;
	}
}
