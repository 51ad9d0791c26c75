/*
 * Drives a year-month-day picker built from wheel views taken from fields of a BaseActivity.
 * initDateTimePicker fills the wheels from the year, month and day fields, using today when all
 * three are zero. It also registers listeners that resize the day wheel to 28 to 31 entries when
 * the year or month wheel changes. getTime later reads the wheel positions back as a date string
 * and can reject a future choice.
 */
package com.cn.lanronix.selector.Utils.WheelView;

import android.view.View;

import com.cn.lanronix.selector.Utils.WheelAdapter.NumericWheelAdapter;
import com.cn.lanronix.ui.activity.BaseActivity;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelMain {
	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;

	private long dayMillis = 86400000;

	private int dayNum;
	BaseActivity mainActivity;
	public String timeStr;

	public WheelMain(BaseActivity mainActivity, View view) {
		super();
		this.mainActivity = mainActivity;
		wv_year = mainActivity.wv_year;
		wv_month = mainActivity.wv_month;
		wv_day = mainActivity.wv_day;
		wv_hours = mainActivity.wv_hour;
		wv_mins = mainActivity.wv_minut;
		this.view = view;
		setView(view);
	}

	public void setView(View view) {
		this.view = view;
	}

	/**
	 * The year wheel covers 1900 to 2100, so a year wheel index is the year minus START_YEAR; for
	 * example, index 100 is 2000.
	 */
	private static int START_YEAR = 1900, END_YEAR = 2100;

	public int year = 0;
	/**
	 * Zero-based like Calendar.MONTH, while day is one-based; initDateTimePicker turns both into
	 * wheel indexes.
	 */
	public int month = 0;
	public int day = 0;

	public void initDateTimePicker(boolean isShowhouer) {
		Calendar calendar = Calendar.getInstance();
		// All three at zero is the unset state; any nonzero field keeps the date the caller set in
		// advance.
		if (year == 0 && month == 0 && day == 0) {
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DATE);
		}

		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		final String months_big[] = { "1", "3", "5", "7", "8", "10", "12" };
		final String months_little[] = { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);

		// Year
		wv_year.setViewAdapter(new NumericWheelAdapter(mainActivity, START_YEAR, END_YEAR));
		wv_year.setCyclic(true);
		wv_year.setCurrentItem(year - START_YEAR);

		// Month
		wv_month.setViewAdapter(new NumericWheelAdapter(mainActivity, 1, 12));
		wv_month.setCyclic(true);
		wv_month.setCurrentItem(month);

		// Day
		wv_day.setCyclic(true);
		// The month is checked as one-based text against the long and short month lists. Anything
		// else is February, whose length follows the Gregorian leap rule: 2000 gives 29 days and
		// 1900 gives 28.
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setViewAdapter(new NumericWheelAdapter(mainActivity, 1, 31));
			dayNum = 31;
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setViewAdapter(new NumericWheelAdapter(mainActivity, 1, 30));
			dayNum = 30;
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				wv_day.setViewAdapter(new NumericWheelAdapter(mainActivity, 1, 29));
				dayNum = 29;
			} else {
				wv_day.setViewAdapter(new NumericWheelAdapter(mainActivity, 1, 28));
				dayNum = 28;
			}

		}

		wv_day.setCurrentItem(day - 1);

		// 添加"年"监听
		wheelListener_year = new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Combines the new year with the month wheel's current position. Only the February
				// branch depends on the year; the other branches reset the day wheel to the same
				// size.
				int year_num = newValue + START_YEAR;
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setViewAdapter(new NumericWheelAdapter(mainActivity, 1, 31));
					dayNum = 31;
				} else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setViewAdapter(new NumericWheelAdapter(mainActivity, 1, 30));
					dayNum = 30;
				} else {
					// 闰年
					if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
						wv_day.setViewAdapter(new NumericWheelAdapter(mainActivity, 1, 29));
						dayNum = 29;
					} else {
						wv_day.setViewAdapter(new NumericWheelAdapter(mainActivity, 1, 28));
						dayNum = 28;
					}

				}
			}
		};
		// 添加"月"监听
		wheelListener_month = new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Wheel index 0 is month 1. February's length comes from the year wheel's current
				// position plus START_YEAR.
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setViewAdapter(new NumericWheelAdapter(mainActivity, 1, 31));
					dayNum = 31;
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setViewAdapter(new NumericWheelAdapter(mainActivity, 1, 30));
					dayNum = 30;
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0) {
						wv_day.setViewAdapter(new NumericWheelAdapter(mainActivity, 1, 29));
						dayNum = 29;
					} else {
						wv_day.setViewAdapter(new NumericWheelAdapter(mainActivity, 1, 28));
						dayNum = 28;
					}

				}

			}
		};

		// On a first call, these listeners are added after the initial positions are set, so
		// setting those positions does not trigger them.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
	}

	OnWheelChangedListener wheelListener_year;
	OnWheelChangedListener wheelListener_month;

	/**
	 * Returns the selected date as yyyy-MM-dd; with isShowhouer set, a future date
	 * is rejected and the picker is reset.
	 */
	public String getTime(boolean isShowhouer) {
		Calendar calendar = Calendar.getInstance();
		StringBuffer sb = new StringBuffer();
		String mo = String.valueOf(wv_month.getCurrentItem() + 1);
		String da = String.valueOf(wv_day.getCurrentItem() + 1);
		String daString = "";
		// Pads month and day to two digits; for example, month index 2 and day index 4 give 03 and
		// 05.
		if (mo.length() < 2) {
			mo = "0" + mo;
		}
		if (da.length() < 2) {
			da = "0" + da;
		}
		sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-").append(mo).append("-").append(da);
		if (isShowhouer) {
			Date curTime = calendar.getTime();
			long curTime_long = calendar.getTimeInMillis();
			// Only hour and minute are zeroed, while seconds and milliseconds keep the current
			// clock values. A past day therefore passes, and any later day is rejected. Today
			// passes except within minute 00:00, when the two times are equal and the choice is
			// rejected.
			calendar.set(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem(), wv_day.getCurrentItem() + 1, 0, 0);
			Date selTime = calendar.getTime();
			long selTime_long = calendar.getTimeInMillis();

			DateFormat oldFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String curTimestr = oldFormatter.format(curTime);
			String selTimestr = oldFormatter.format(selTime);
			L.debug("jutimegetTime", (curTime_long == selTime_long) + "::::curTime:" + curTime_long + "::::selTime:" + selTime_long);
			if (curTime_long <= selTime_long) {
				// Resets the wheels from the year, month and day fields, then reads them again
				// through a recursive call whose result replaces the rejected choice.
				initDateTimePicker(true);
				Utils.showToast(mainActivity, "不能选择未来的日期");
				return getTime(true);
			}
			daString = selTimestr;
		}

		// Holds the chosen date as yyyy-MM-dd HH:mm:ss only when isShowhouer is true; otherwise it
		// becomes empty.
		timeStr = daString;

		return sb.toString();
	}

}
