/*
 * Quantity stepper: a LinearLayout showing a number between a minus image and a plus image, which
 * reports each button change to a listener. The constructors only store the context. initView must
 * be called to inflate the layout and bind the buttons before setCount or any tap, since both use
 * the views it creates. count is the only state: the buttons move it by one and never below zero,
 * while setCount writes any value without telling the listener.
 */
package com.jallabex.android.store.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallabex.android.store.R;

public class ShopNumView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private int count = 0;

    private ImageView mIVSub;
    private ImageView mIVAdd;
    private TextView mTVNum;
    private myListener.OnCountChangeListener mCountChangeListener;

    /**
     * Every constructor ends here and inflates nothing; the owner has to call initView.
     */
    @SuppressLint("NewApi")
    public ShopNumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ShopNumView(Context context) {
        this(context, null);
    }

    public ShopNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_shop_num, this, true);
        mIVSub = (ImageView) findViewById(R.id.img_num_sub);
        mIVSub.setOnClickListener(this);
        mIVAdd = (ImageView) findViewById(R.id.img_num_add);
        mIVAdd.setOnClickListener(this);
        mTVNum = (TextView) findViewById(R.id.tv_num);
        mTVNum.setText("" + count);
    }

    /**
     * Unlike the buttons, this takes negative values too and does not call the listener.
     */
    public void setCount(int count){
        this.count = count;
        mTVNum.setText("" + count);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_num_sub:
                // Minus at 0 keeps 0 but still refreshes the text and calls the listener with 0.
                if (this.count > 0) {
                    this.count--;
                }
                mTVNum.setText("" + this.count);
                // There is no null check, so setOnCountChangeListener must be called before the
                // user can tap either button.
                mCountChangeListener.onCountChange(this.count);
                break;
            case R.id.img_num_add:
                // Plus has no upper limit; from 5 a tap shows 6 and passes 6 to the listener.
                this.count++;
                mTVNum.setText("" + this.count);
                mCountChangeListener.onCountChange(this.count);
                break;
        }
    }

    public void setOnCountChangeListener(myListener.OnCountChangeListener mChangeListener) {
        this.mCountChangeListener = mChangeListener;
    }
    
    public int getCount() {
    	
    	return count;
        
    }

}
