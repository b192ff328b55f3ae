/*
 * Dialog that shows a captured image under a title and offers either a re-upload or a retake,
 * chosen by isUpload. Re-upload calls RescueSubmitActivity.uploadImage with addCameraType and the
 * image file. Retake launches the camera with EXTRA_OUTPUT set to uri and uses addCameraType as
 * the request code, so the activity's result handler can tell which image slot was retaken. Each
 * button that acts also dismisses the dialog.
 */
package com.jallabex.android.store.rescue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallabex.android.store.R;
import com.jallabex.android.store.rescue.activity.RescueSubmitActivity;
import com.jallabex.android.store.utils.ImageUtil;

import java.io.File;

public class RescueCameraImageDialog extends Dialog {
    private RescueSubmitActivity activity;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.reuploadLayout)
    RelativeLayout reuploadLayout;
    @BindView(R.id.showImage)
    ImageView showImage;
    @BindView(R.id.reCameraBtn)
    Button reCameraBtn;
    @BindView(R.id.restartBtn)
    Button restartBtn;

    private String titleString;
    private String imagePath;
    /**
     * Serves both as the type passed to uploadImage and as the request code for the camera
     * activity.
     */
    private int addCameraType;
    /**
     * When true, hides the re-upload row and shows the retake button; when false, does the
     * reverse.
     */
    private boolean isUpload = false;
    private Uri uri;

    public RescueCameraImageDialog(RescueSubmitActivity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    /**
     * Applies the rescuedialog theme through the two-argument constructor, then stores the values
     * that onCreate and the click handlers read.
     */
    public RescueCameraImageDialog(RescueSubmitActivity context, String title, String imagePath, int type, boolean isUpload, Uri uri) {
        this(context, R.style.rescuedialog);
        this.imagePath = imagePath;
        this.titleString = title;
        this.addCameraType = type;
        this.isUpload = isUpload;
        this.uri = uri;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rescue_cameraimage_layout);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        titleTv.setText(titleString);
        ImageUtil.loadImage(showImage, imagePath);
        if (isUpload) {
            reuploadLayout.setVisibility(View.GONE);
            reCameraBtn.setVisibility(View.VISIBLE);
        } else {
            reuploadLayout.setVisibility(View.VISIBLE);
            reCameraBtn.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.reUploadBtn,R.id.cancelBtn, R.id.reCameraBtn,R.id.restartBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reUploadBtn:
                    // new File(null) throws NullPointerException, so imagePath must be set for
                    // this branch.
                    activity.uploadImage(this.addCameraType,new File(this.imagePath));
                dismiss();
                break;
            // Both buttons share the retake path.
            case R.id.restartBtn:
            case R.id.reCameraBtn:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Started on the activity, not the dialog, so the camera result is delivered to
                // RescueSubmitActivity.
                activity.startActivityForResult(intent, addCameraType);
                dismiss();
                break;
            case R.id.cancelBtn:
                dismiss();
                break;
        }
    }
}
