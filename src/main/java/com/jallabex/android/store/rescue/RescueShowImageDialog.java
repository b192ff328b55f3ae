/*
 * Read-only dialog that shows one image, loaded by ImageUtil from imagePath, under a title. Its
 * cancel button dismisses it.
 */
package com.jallabex.android.store.rescue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.utils.ImageUtil;

public class RescueShowImageDialog extends Dialog {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.showImage)
    ImageView showImage;
    private BaseActivityForToolbar activity;
    private String titleString;
    private String imagePath;

    /**
     * Applies the rescuedialog theme through the two-argument constructor, then stores the title
     * and path that onCreate reads.
     */
    public RescueShowImageDialog(BaseActivityForToolbar activity, String titleString, String imagePath) {
        this(activity, R.style.rescuedialog);
        this.imagePath = imagePath;
        this.titleString = titleString;
    }

    public RescueShowImageDialog(BaseActivityForToolbar context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rescue_showimage_layout);
        // Binding must follow setContentView, because titleTv and showImage are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        titleTv.setText(titleString);
        ImageUtil.loadImage(showImage, imagePath);
    }

    @OnClick(R.id.cancelBtn)
    public void onClick() {
        dismiss();
    }
}
