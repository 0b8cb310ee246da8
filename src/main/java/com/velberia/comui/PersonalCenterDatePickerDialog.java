/*
 * Date picker dialog that caps choices at the current moment, keeps a formatted title in step with
 * the selected date, and hands the picked date to a listener when the complete button is pressed.
 * The constructor taking year, month and day is the one that sets the context, calendar and start
 * date that onCreate and updateTitle read. onCreate loads the layout, sets the maximum date, then
 * seeds the picker through onDateChanged, which re-inits the picker with this dialog as listener
 * so every later change also refreshes the title.
 */
package com.velberia.comui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.velberia.R;

import java.util.Calendar;

/**
 * className PersonalCenterDatePickerDialog
 * function 我的页面日期选择器对话框
 * function 个人详细信息界面上的日期选择dialog
 * remark
 */
public class PersonalCenterDatePickerDialog extends AlertDialog implements
		DatePicker.OnDateChangedListener {
	private Button mBtnComplete;
	private DatePicker mDatePicker;
	/**
	 * Holds the time of construction, so setMaxDate caps at that instant; updateTitle later reuses
	 * it as scratch for the chosen date.
	 */
	private Calendar mCalendar;
	private int mYear;
	private int mMonth;
	private int mDay;
    private OnCompleteClickListener mOnCompleteClickListener;
	private Context mContext;
    private TextView mDateTitle;
	public PersonalCenterDatePickerDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	protected PersonalCenterDatePickerDialog(Context context, int theme) {
		super(context, theme);
	}

	public PersonalCenterDatePickerDialog(Context context, int year, int month, int dayOfMonth) {
		super(context);
		mContext = context;
		mCalendar = Calendar.getInstance();
		mYear = year;
		mMonth = month;
		mDay = dayOfMonth;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_date_picker);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		mDatePicker = (DatePicker) findViewById(R.id.pc_date_picker);
		mDateTitle = (TextView) findViewById(R.id.date_title);
		// Has to come before onDateChanged below, because updateTitle overwrites mCalendar with
		// the selected date.
		mDatePicker.setMaxDate(mCalendar.getTimeInMillis());
		onDateChanged(mDatePicker, mYear, mMonth, mDay);
		mBtnComplete = (Button) findViewById(R.id.complete);
		mBtnComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a listener the button does nothing, not even dismiss.
				if (mOnCompleteClickListener != null) {
					mOnCompleteClickListener.onComplete(mDatePicker,
							mDatePicker.getYear(),
							mDatePicker.getMonth() + 1,
							mDatePicker.getDayOfMonth());
					dismiss();
				}
			}
		});
	}
	
	/**
	 * function 设置完成点击监听
	 * */
	public void setOnCompleteClickListener(final OnCompleteClickListener l) {
		this.mOnCompleteClickListener = l;
	}
	
	/**
	 * function 获取日期选择控件
	 * */
	public DatePicker getDatePicker() {
		return mDatePicker;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// init applies the date and registers this dialog as the change listener, so each user
		// change comes back here and re-inits the picker with the same values.
		mDatePicker.init(year, monthOfYear, dayOfMonth, this);
        updateTitle(year, monthOfYear, dayOfMonth);
	}
	
    private void updateTitle(int year, int month, int day) {
        // The title is only refreshed while the picker's calendar view is hidden; the format gives
        // abbreviated weekday and month plus day and year.
        if (!mDatePicker.getCalendarViewShown()) {
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, month);
            mCalendar.set(Calendar.DAY_OF_MONTH, day);
            String title = DateUtils.formatDateTime(mContext,
                    mCalendar.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_SHOW_WEEKDAY
                            | DateUtils.FORMAT_SHOW_YEAR
                            | DateUtils.FORMAT_ABBREV_WEEKDAY
                            | DateUtils.FORMAT_ABBREV_MONTH);
            mDateTitle.setText(title);
        }
    }
	
	/**
	 * className OnCompleteClickListener
	 * function 完成监听接口
	 * remark
	 */
	public interface OnCompleteClickListener {
        public void onComplete(DatePicker picker, int year, int monthOfYear,
                int dayOfMonth);
    }

}
