/*
 * Fills the base picker's content area with a title, submit and cancel buttons and a WheelOptions,
 * and forwards setup calls to it. Call setPicker before setSelectOptions: setPicker puts both
 * wheels back on item 0, and a selection made before any adapter exists falls back to 0.
 */
package com.cn.lanronix.jia.jiapickview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.jia.jiapickview.view.BasePickerView;
import com.cn.lanronix.jia.jiapickview.view.WheelOptions;

import java.util.ArrayList;

/**
 * 条件选择器：两级联动的滚轮，确定时回调各级选中的位置。
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {
	private WheelOptions<T> wheelOptions;
	private View btnSubmit, btnCancel;
	private TextView tvTitle;
	private OnOptionsSelectListener optionsSelectListener;

	public OptionsPickerView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.jia_pickerview_options, contentContainer);
		btnSubmit = contentContainer.findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);
		btnCancel = contentContainer.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
		tvTitle = (TextView) contentContainer.findViewById(R.id.tvTitle);
		// WheelOptions finds its three wheels inside the inflated optionspicker view.
		wheelOptions = new WheelOptions<T>(contentContainer.findViewById(R.id.optionspicker));
	}

	public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
		wheelOptions.setPicker(options1Items, options2Items, linkage);
	}

	/**
	 * 设置默认选中项
	 */
	public void setSelectOptions(int option1, int option2) {
		// The third wheel is always set to 0; it is hidden and has no items.
		wheelOptions.setCurrentItems(option1, option2, 0);
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
		wheelOptions.setCyclic(cyclic1, cyclic2, cyclic3);
	}

	@Override
	public void onClick(View v) {
		// Only submit with a listener reports the indices, and the third index is always 0.
		if (v == btnSubmit && optionsSelectListener != null) {
			int[] optionsCurrentItems = wheelOptions.getCurrentItems();
			optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
		}
		// Both buttons close the picker, so cancel just dismisses without a callback.
		dismiss();
	}

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
		this.optionsSelectListener = optionsSelectListener;
	}
}
