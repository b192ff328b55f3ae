/*
 * Three-label month picker that shows the previous month, the current year and month, and the next
 * month. setData stores the base year and month, inflates the layout into this view and wires the
 * side labels to step the month back or forward. Each step recomputes the neighbour months,
 * wrapping at January and December, refreshes the labels and tells the listener. A listener set
 * before setData also receives the initial date.
 */
package com.jallabex.android.store.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallabex.android.store.R;

public class DateMobileView extends LinearLayout{

	private TextView leftTextView, conTextView, rightTextView;
	private int mNowYear = 0;// 基础年月
	private int mNowMobth = 0;
	/**
	 * Derived in upDate from mNowMobth and only shown in the side labels.
	 */
	private int mNestMobth = 0;// 计算后的月份
	private int mLastMobth = 0;
	private Context context;
	private myListener.OnDateChangeListener mDateChangeListener;

	@SuppressLint("NewApi")
	public DateMobileView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public DateMobileView(Context context) {
		this(context, null);
	}

	public DateMobileView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 初始化年月
	 * @param mNowYear
	 * @param mNowMobth
	 */
	public void setData(int mNowYear, int mNowMobth) {
		// Must run before anything else, since the labels are found and wired only in initView.
		this.mNowYear = mNowYear;
		this.mNowMobth = mNowMobth;
		initView();
	}

	/** 
	 * 初始化界面
	 */
	private void initView() {
		// Inflates into this view itself, so the findViewById calls below search the new children.
		LayoutInflater.from(context).inflate(R.layout.layout_datemobileview, this, true);

		leftTextView = (TextView) findViewById(R.id.date_left);
		leftTextView.setGravity(Gravity.CENTER);
		leftTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//如果当前是一月，我们需要给他显示上上个月是12月，并且年份要-1，当前月要变成12月.其它，月份直接-1即可。
				if (mNowMobth == 1) {
					mNowMobth = 12;
					mNowYear--;
				} else {
					mNowMobth--;
				}
				upDate();
			}
		});
		conTextView = (TextView) findViewById(R.id.date_content);
		conTextView.setGravity(Gravity.CENTER);
		rightTextView = (TextView) findViewById(R.id.date_right);
		rightTextView.setGravity(Gravity.CENTER);
		rightTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//如果当前是12月，我们需要给他显示下下月的时间月份为1月，并且年份加1，其它直接+1显示就行
				if (mNowMobth == 12) {
					mNowMobth = 1;
					mNowYear++;
				} else {
					mNowMobth++;
				}
				upDate();
			}
		});
		upDate();
	}

	private void upDate() {
		// Month 1 gives 12 on the left and 2 on the right; month 12 gives 11 and 1; month 5 gives
		// 4 and 6.
		if (mNowMobth == 1) {//如果当前为1月，它的上个月为12月，下个月为当前的月+1
			mLastMobth = 12;
			mNestMobth = mNowMobth + 1;
		} else if (mNowMobth == 12) {//如果当前为12月，它的上个月为当前的前个月，下个月为1月份
			mLastMobth = mNowMobth - 1;
			mNestMobth = 1;
		} else {//当前月份-1，+1
			mLastMobth = mNowMobth - 1;
			mNestMobth = mNowMobth + 1;
		}
		leftTextView.setText(mLastMobth + "月");
		conTextView.setText(mNowYear + "年" + mNowMobth + "月");
		rightTextView.setText(mNestMobth + "月");
		// Also runs on the initial display, so the listener sees the starting date only if it was
		// set before setData.
		if (mDateChangeListener != null) {
			mDateChangeListener.onDateChange(mNowYear, mNowMobth);
		}
	}

	/**
	 * 设置日期更改的时候调用
	 */
	public void setOnDateChangeListener(myListener.OnDateChangeListener mDateChangeListener) {
		this.mDateChangeListener = mDateChangeListener;
	}

}
