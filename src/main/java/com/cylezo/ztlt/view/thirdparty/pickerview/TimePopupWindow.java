package com.cylezo.ztlt.view.thirdparty.pickerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.cylezo.ztlt.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器（Bigkoo Android-PickerView 1.x 的用法），每个字段一个 NumberPicker。
 * Type 决定显示哪些字段；不显示的字段保持 setTime / showAtLocation 给定时间的值。
 */
public class TimePopupWindow extends PopupWindow implements View.OnClickListener {
	public enum Type {
		ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
	}// 选择模式：年月日时分，年月日，时分，月日时分，年月

	public interface OnTimeSelectListener {
		public void onTimeSelect(Date date);
	}

	private static final int DEFAULT_START_YEAR = 1990;
	private static final int DEFAULT_END_YEAR = 2100;

	private View rootView;
	private NumberPicker npYear, npMonth, npDay, npHour, npMinute;
	private View btnSubmit, btnCancel;
	private OnTimeSelectListener timeSelectListener;

	public TimePopupWindow(Context context, Type type) {
		super(context);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 有背景才能点击外部消失
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setFocusable(true);

		rootView = LayoutInflater.from(context).inflate(R.layout.view_time_popup_window, null);
		btnSubmit = rootView.findViewById(R.id.time_popup_btn_submit);
		btnCancel = rootView.findViewById(R.id.time_popup_btn_cancel);
		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		npYear = (NumberPicker) rootView.findViewById(R.id.time_popup_year);
		npMonth = (NumberPicker) rootView.findViewById(R.id.time_popup_month);
		npDay = (NumberPicker) rootView.findViewById(R.id.time_popup_day);
		npHour = (NumberPicker) rootView.findViewById(R.id.time_popup_hour);
		npMinute = (NumberPicker) rootView.findViewById(R.id.time_popup_minute);
		for (NumberPicker np : new NumberPicker[] { npYear, npMonth, npDay, npHour, npMinute }) {
			np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			// 五列并排时默认字号放不下四位的年份
			for (int i = 0; i < np.getChildCount(); i++) {
				if (np.getChildAt(i) instanceof EditText) {
					((EditText) np.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				}
			}
		}
		npYear.setMinValue(DEFAULT_START_YEAR);
		npYear.setMaxValue(DEFAULT_END_YEAR);
		npYear.setWrapSelectorWheel(false);
		npMonth.setMinValue(1);
		npMonth.setMaxValue(12);
		npDay.setMinValue(1);
		npHour.setMinValue(0);
		npHour.setMaxValue(23);
		npMinute.setMinValue(0);
		npMinute.setMaxValue(59);
		NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return String.format("%02d", value);
			}
		};
		npHour.setFormatter(twoDigits);
		npMinute.setFormatter(twoDigits);
		// 年、月变化时，日的最大值跟着变
		NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDayRange();
			}
		};
		npYear.setOnValueChangedListener(dayRange);
		npMonth.setOnValueChangedListener(dayRange);

		boolean showYear = type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH;
		boolean showMonth = type != Type.HOURS_MINS;
		boolean showDay = type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.MONTH_DAY_HOUR_MIN;
		boolean showTime = type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN;
		rootView.findViewById(R.id.time_popup_year_group).setVisibility(showYear ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.time_popup_month_group).setVisibility(showMonth ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.time_popup_day_group).setVisibility(showDay ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.time_popup_hour_group).setVisibility(showTime ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.time_popup_minute_group).setVisibility(showTime ? View.VISIBLE : View.GONE);

		// 默认选中当前时间
		setTime(null);
		setContentView(rootView);
	}

	/**
	 * 年份的可选范围，当前选中的年份超出时落到范围内
	 */
	public void setRange(int startYear, int endYear) {
		npYear.setMinValue(startYear);
		npYear.setMaxValue(endYear);
		updateDayRange();
	}

	/**
	 * 设置选中的时间，null 为当前时间
	 */
	public void setTime(Date date) {
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		int year = calendar.get(Calendar.YEAR);
		npYear.setValue(Math.max(npYear.getMinValue(), Math.min(npYear.getMaxValue(), year)));
		npMonth.setValue(calendar.get(Calendar.MONTH) + 1);
		updateDayRange();
		npDay.setValue(Math.min(calendar.get(Calendar.DAY_OF_MONTH), npDay.getMaxValue()));
		npHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
		npMinute.setValue(calendar.get(Calendar.MINUTE));
	}

	private void updateDayRange() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(npYear.getValue(), npMonth.getValue() - 1, 1);
		npDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 显示前先选中 date
	 */
	public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
		setTime(date);
		update();
		super.showAtLocation(parent, gravity, x, y);
	}

	private Date getTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(npYear.getValue(), npMonth.getValue() - 1, npDay.getValue(), npHour.getValue(),
				npMinute.getValue());
		return calendar.getTime();
	}

	@Override
	public void onClick(View v) {
		if (v == btnSubmit && timeSelectListener != null) {
			timeSelectListener.onTimeSelect(getTime());
		}
		dismiss();
	}

	public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
		this.timeSelectListener = timeSelectListener;
	}
}
