/*
 * Button that runs a countdown through an inner CountDownTimer, by default 60 seconds in 1-second
 * steps. Each tick disables it and shows the remaining seconds in gray. At the end it is enabled
 * again with retry text in red.
 */
package com.jallabex.android.store.customview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Toast;

import com.jallabex.android.store.R;

public class CountButton extends Button {

	/*
	 * 定义总时间变量 millisInFuture
	 * 
	 * 计数时间间隔变量 countDownInterval
	 * 
	 * 计数类 count
	 */
	private long millisInFuture = 60 * 1000;// 总时间 毫秒

	private long countDownInterval = 1 * 1000; // 间隔 毫秒

	private Context context;
	private TimeCount count; // 计时的类对象，因为倒计时比较特殊所以另写一个类

	/*
	 * 默认构造函数
	 * 
	 * @param context
	 * 
	 * @param set
	 */
	public CountButton(Context context, AttributeSet set) {
		super(context, set);
		this.context = context;
		// The timer takes the duration and interval at construction, so setMillisInFuture or
		// setCountDownInterval called later do not change it.
		count = new TimeCount(getMillisInFuture(), getCountDownInterval());// 初始化倒计时
	}

	// 倒计时开始
	public void countDownStart(String phoneEstr, Context context, String phone) {
		// Only an exactly empty string blocks the start and shows a toast instead.
		if ("".equals(phoneEstr)) {
			Toast.makeText(context, "请填写手机号！", Toast.LENGTH_SHORT).show();
		} else {
			count.start();
		}
	}

	/*
	 * 公开接口直接调用开始做动画，单独一个按钮
	 */
	public void countDownStart() {
		count.start();
	}

	// 倒计时结束
	private void countDownFinish() {
		setEnabled(true);
		setText("重新获取");
		setTextColor(getResources().getColor(R.color.txt_red_menu));
	}

	// 计时过程
	private void countTick(long millisUntilFinished) { // 计时过程显示
		// Integer division drops the fraction: with 59,400 ms left the label shows 59.
		setText("获取验证码" + millisUntilFinished / 1000 + "秒");
		setEnabled(false);
		setTextColor(getResources().getColor(R.color.txt_gray_8));
	}

	/**
	 * Forwards the timer's tick and finish callbacks to the button's private handlers, which
	 * change its text, color and enabled state.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onTick(long millisUntilFinished) {

			countTick(millisUntilFinished);

		}

		@Override
		public void onFinish() {// 计时完毕时触发
			countDownFinish();
		}
	}

	/*
	 * 获取总时间
	 */
	public long getMillisInFuture() {
		return millisInFuture;
	}

	/*
	 * 设置总时间
	 * 
	 * @param millisInFuture 总时间 毫秒
	 */
	public void setMillisInFuture(long millisInFuture) {
		this.millisInFuture = millisInFuture;
	}

	/*
	 * 获取计时间隔时间
	 */
	public long getCountDownInterval() {
		return countDownInterval;
	}

	/*
	 * 设置计时间隔时间
	 * 
	 * @param countDownInterval
	 */
	public void setCountDownInterval(long countDownInterval) {
		this.countDownInterval = countDownInterval;
	}
}
