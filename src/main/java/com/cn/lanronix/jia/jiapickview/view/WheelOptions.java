/*
 * Holds three WheelViews found in the given view and feeds the first two from a list and a list of
 * lists; the third is always hidden. With linkage on, a selection in the first wheel swaps the
 * second wheel's adapter for the matching sublist. With linkage off, the second wheel always shows
 * the first sublist.
 */
package com.cn.lanronix.jia.jiapickview.view;

import android.view.View;

import com.cn.lanronix.R;
import com.cn.lanronix.jia.jiapickview.adapter.ArrayWheelAdapter;
import com.cn.lanronix.jia.jiapickview.listener.OnItemSelectedListener;

import java.util.ArrayList;

/**
 * 选项选择器的三个滚轮；联动时第二级随第一级的选中项换成它的子列表。
 */
public class WheelOptions<T> {
	private View view;
	private WheelView wv_option1;
	private WheelView wv_option2;
	private WheelView wv_option3;

	private ArrayList<T> mOptions1Items;
	private ArrayList<ArrayList<T>> mOptions2Items;
	private boolean linkage;

	public WheelOptions(View view) {
		this.view = view;
		wv_option1 = (WheelView) view.findViewById(R.id.options1);
		wv_option2 = (WheelView) view.findViewById(R.id.options2);
		wv_option3 = (WheelView) view.findViewById(R.id.options3);
	}

	public View getView() {
		return view;
	}

	public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
		this.linkage = linkage;
		this.mOptions1Items = options1Items;
		this.mOptions2Items = options2Items;
		wv_option1.setAdapter(new ArrayWheelAdapter<T>(mOptions1Items));
		wv_option1.setCurrentItem(0);
		if (mOptions2Items != null) {
			wv_option2.setAdapter(new ArrayWheelAdapter<T>(options2At(0)));
			wv_option2.setCurrentItem(0);
		} else {
			wv_option2.setVisibility(View.GONE);
		}
		// 只用两级
		wv_option3.setVisibility(View.GONE);
		if (linkage && mOptions2Items != null) {
			wv_option1.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int index) {
					// The second wheel's old index is kept when the new sublist is long enough,
					// and otherwise goes to 0. For example, with the second item picked, moving to
					// a parent whose sublist has one entry resets it to 0.
					int opt2Select = wv_option2.getCurrentItem();
					ArrayList<T> items = options2At(index);
					wv_option2.setAdapter(new ArrayWheelAdapter<T>(items));
					wv_option2.setCurrentItem(items != null && opt2Select < items.size() ? opt2Select : 0);
				}
			});
		}
	}

	/** 第一级 index 项的子列表，没有时为 null */
	private ArrayList<T> options2At(int index) {
		if (mOptions2Items == null || index < 0) {
			return null;
		}
		if (!linkage) {
			index = 0;
		}
		// An index past the end gives null, which the wheel shows as having no items.
		return index < mOptions2Items.size() ? mOptions2Items.get(index) : null;
	}

	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
		wv_option1.setCyclic(cyclic1);
		wv_option2.setCyclic(cyclic2);
		wv_option3.setCyclic(cyclic3);
	}

	/**
	 * 各滚轮的选中项
	 */
	public int[] getCurrentItems() {
		int[] currentItems = new int[3];
		currentItems[0] = wv_option1.getCurrentItem();
		currentItems[1] = wv_option2.getCurrentItem();
		// The third wheel never gets an adapter, so its index is always 0.
		currentItems[2] = wv_option3.getCurrentItem();
		return currentItems;
	}

	public void setCurrentItems(int option1, int option2, int option3) {
		wv_option1.setCurrentItem(option1);
		if (mOptions2Items != null) {
			// The sublist is chosen from the first wheel's index after it has been clamped, so an
			// out-of-range option1 loads sublist 0 rather than its own.
			wv_option2.setAdapter(new ArrayWheelAdapter<T>(options2At(wv_option1.getCurrentItem())));
		}
		wv_option2.setCurrentItem(option2);
		wv_option3.setCurrentItem(option3);
	}
}
