/*
 * A compound title bar that inflates view_common_title into itself and binds its back button,
 * title and search button with ButterKnife, so callers can set the title or reach the public
 * views.
 */
package com.jallabex.android.store.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallabex.android.store.R;

public class CommonTopView extends RelativeLayout {

    @BindView(R.id.backBtn)
    public ImageView backBtn;
    @BindView(R.id.titleTv)
    public TextView titleTv;
    @BindView(R.id.searchBtn)
    ImageView searchBtn;

    /**
     * This constructor inflates the layout and binds the fields through initView, like the
     * attribute constructor.
     */
    public CommonTopView(Context context) {
        super(context, null);
        initView();
    }

    public CommonTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflating with this as root returns this, so both bind arguments are the same view. Both
     * constructors call this method, so the fields are set before setTitle can run.
     */
    public void initView() {
        View view = inflate(getContext(), R.layout.view_common_title, this);
        ButterKnife.bind(view, this);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }
}
