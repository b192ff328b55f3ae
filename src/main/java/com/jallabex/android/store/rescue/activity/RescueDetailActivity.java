/*
 * Shows the details of one rescue work order. The order id comes from the launching intent, a GET
 * request fetches the order, and the response fills text views and loads up to eight photos.
 * onCreate must run setContentView, ButterKnife.bind and initView before requestOrderDetail,
 * because initView reads orderId and the request needs both it and the bound views. The success
 * callback stores each photo's path in an imagePath field as it loads it, and onClick later hands
 * that same path to a RescueShowImageDialog for a larger view. Pending requests are tagged with
 * Tag so onDestroy can cancel them.
 */
package com.jallabex.android.store.rescue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.base.CommonTopView;
import com.jallabex.android.store.base.http.RequestManager;
import com.jallabex.android.store.base.http.RequestResultListener;
import com.jallabex.android.store.base.http.entity.BaseEntity;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.rescue.RescueShowImageDialog;
import com.jallabex.android.store.rescue.RescueUtil;
import com.jallabex.android.store.rescue.entity.RescueOrderDetailData;
import com.jallabex.android.store.rescue.entity.RescueOrderDetailEntity;
import com.jallabex.android.store.rescue.entity.RescueOrderInfoData;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.ToastUtil;

import java.util.HashMap;

public class RescueDetailActivity extends BaseActivityForToolbar {
    /**
     * Tag labels the request this screen sends, and onDestroy cancels by the same value, so both
     * calls must keep using this field.
     */
    private static String Tag = "RescueDetailActivity";
    @BindView(R.id.commonTitle)
    CommonTopView commonTitle;
    @BindView(R.id.orderIdTv)
    TextView orderIdTv;
    @BindView(R.id.rescueTypeTv)
    TextView rescueTypeTv;
    @BindView(R.id.avatarNameImg)
    ImageView avatarNameImg;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.telePhoneTv)
    TextView telePhoneTv;
    @BindView(R.id.avatarTeleImg)
    ImageView avatarTeleImg;
    @BindView(R.id.plateNumTv)
    TextView plateNumTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.serviceContentTv)
    TextView serviceContentTv;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.serviceTelTv)
    TextView serviceTelTv;
    @BindView(R.id.serviceTipsTv)
    TextView serviceTipsTv;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.imageView4)
    ImageView imageView4;
    @BindView(R.id.imageView5)
    ImageView imageView5;
    @BindView(R.id.imageView6)
    ImageView imageView6;
    @BindView(R.id.imageView7)
    ImageView imageView7;
    @BindView(R.id.imageView8)
    ImageView imageView8;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.luntaiView)
    LinearLayout luntaiView;

    /**
     * Each field holds the path of the photo shown in the matching imageViewN. The success
     * callback sets a field only when the response has that photo, and onClick passes the field to
     * the enlarge dialog. A field keeps its initial value when the response has no photo for that
     * slot.
     */
    private String imagePath1 = "", imagePath3 = "", imagePath4 = "",
            imagePath5 = "", imagePath6 = "", imagePath7 = "", imagePath8 = "", imagePath2 = "";
    /**
     * Login preferences, read for the customer service phone and, in the response handler, for
     * storeType. They are set in initView, so initView must run before any response arrives.
     */
    private PreferencesUtil preferencesUtil;
    /**
     * The order to show; 0 means no order id was passed, and it stops onCreate from sending the
     * request.
     */
    private int orderId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_detail);
        // Binding has to follow setContentView, since views are looked up in the content just set,
        // and precede initView, which uses commonTitle and serviceTelTv.
        ButterKnife.bind(this);
        this.initView();
        // initView has set orderId by now. When the id was missing, initView already called
        // finish(), which only schedules closing, so this check is what keeps the request from
        // being sent.
        if (orderId != 0) {
            this.requestOrderDetail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests sent under Tag by requestOrderDetail.
        RequestManager.newInstance().cancelRequest(Tag);
    }

    @Override
    protected void initView() {
        // The launching intent must put the order id under "rescueOrderId"; a missing extra yields
        // 0.
        orderId = getIntent().getIntExtra("rescueOrderId", 0);
        if (orderId == 0) {
            ToastUtil.showShort("订单号有问题");
            // finish() does not return from this method, so the title, back button and service
            // phone below are still set.
            this.finish();
        }
        this.commonTitle.setTitle("工单详情");
        this.commonTitle.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RescueDetailActivity.this.finish();
            }
        });
        this.preferencesUtil = PreferencesUtil.getLoginPreferences(this);
        this.serviceTelTv.setText(preferencesUtil.getString("customerServiceTel"));
    }

    public void requestOrderDetail() {
        // Both callbacks below dismiss this dialog.
        DialogUtil.showProgressdialog(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(BusinessTag.orderId, this.orderId);
        String url = URLConstant.getRescueOrderDetail();
        // Sends a GET request to the rescue order detail URL with the order id as its only
        // parameter. RequestManager is given RescueOrderDetailEntity.class, which the success
        // callback casts to, and Tag, which onDestroy cancels by.
        RequestManager.newInstance().request(this, url, Tag,
                RescueOrderDetailEntity.class, "GET", params,
                new RequestResultListener() {
                    @Override
                    public void onRequestSuccess(BaseEntity entity) {
                        DialogUtil.dismissProgressDialog();
                        // A null entity only dismisses the dialog and leaves the screen open with
                        // its views unfilled, while a missing data or content object closes the
                        // activity.
                        if (entity != null) {
                            RescueOrderDetailEntity orderDetailEntity = (RescueOrderDetailEntity) entity;
                            RescueOrderDetailData orderDetailData = orderDetailEntity.data;
                            if (orderDetailData != null) {
                                RescueOrderInfoData orderInfoData = orderDetailData.content;
                                if (orderInfoData != null) {
                                    orderIdTv.setText(String.format(RescueDetailActivity.this.getResources().getString(R.string.rescue_orderSn), orderInfoData.getSn()));
                                    rescueTypeTv.setText(RescueUtil.getRescueType(orderInfoData.getOrderStatus()));
                                    // The tip text is visible only for the "NOT_SERVICE" status;
                                    // any other status, including null, hides it.
                                    if ("NOT_SERVICE".equals(orderInfoData.getOrderStatus())) {
                                        serviceTipsTv.setVisibility(View.VISIBLE);
                                    } else {
                                        serviceTipsTv.setVisibility(View.GONE);
                                    }
                                    nameTv.setText(orderInfoData.getDriverName());
                                    telePhoneTv.setText(orderInfoData.getDriverPhone());
                                    timeTv.setText(orderInfoData.getCreateTime());
                                    plateNumTv.setText(orderInfoData.getPlateNum());
                                    RescueOrderInfoData.ItemEntity itemEntity = orderInfoData.getItem();
                                    // With no item, the service content text is left as the layout
                                    // set it.
                                    if (itemEntity != null) {
                                        // A storeType of "8" shows only the item name; any other
                                        // value formats rescue_service_content_type with the item
                                        // name and getTyreCount().
                                        if ("8".equals(preferencesUtil.getString("storeType"))) {
                                            serviceContentTv.setText(itemEntity.getItemName());
                                        } else {
                                            serviceContentTv.setText(String.format(RescueDetailActivity.this.getResources().getString(R.string.rescue_service_content_type), itemEntity.getItemName(), orderInfoData.getTyreCount()));
                                        }
                                    }
                                    // Only the first front picture and the first scene picture are
                                    // used; extra ones are ignored.
                                    if (orderInfoData.getFrontPics() != null && orderInfoData.getFrontPics().size() > 0) {
                                        imagePath1 = orderInfoData.getFrontPics().get(0);
                                        ImageUtil.loadImage(imageView1, imagePath1);
                                    }
                                    if (orderInfoData.getScenePics() != null && orderInfoData.getScenePics().size() > 0) {
                                        imagePath2 = orderInfoData.getScenePics().get(0);
                                        ImageUtil.loadImage(imageView2, imagePath2);
                                    }
                                    // Tyre pictures fill up to six slots in list order: indexes 0
                                    // to 2 go to imageView3 to imageView5, and indexes 3 to 5 go
                                    // to imageView6 to imageView8 inside luntaiView. For example,
                                    // four pictures fill imageView3, 4, 5 and 6, show luntaiView,
                                    // and leave imageView7 and imageView8 unloaded. A null list
                                    // skips this block, so luntaiView keeps its layout visibility,
                                    // and pictures past the sixth are ignored.
                                    if (orderInfoData.getTyrePics() != null) {
                                        if (orderInfoData.getTyrePics().size() > 0) {
                                            imagePath3 = orderInfoData.getTyrePics().get(0);
                                            ImageUtil.loadImage(imageView3, imagePath3);
                                        }
                                        if (orderInfoData.getTyrePics().size() > 1) {
                                            imagePath4 = orderInfoData.getTyrePics().get(1);
                                            ImageUtil.loadImage(imageView4, imagePath4);
                                        }
                                        if (orderInfoData.getTyrePics().size() > 2) {
                                            imagePath5 = orderInfoData.getTyrePics().get(2);
                                            ImageUtil.loadImage(imageView5, imagePath5);
                                        }
                                        // luntaiView is shown only when there is a fourth picture
                                        // or more; with three or fewer it is hidden.
                                        if (orderInfoData.getTyrePics().size() > 3) {
                                            luntaiView.setVisibility(View.VISIBLE);
                                            if (orderInfoData.getTyrePics().size() > 3) {
                                                imagePath6 = orderInfoData.getTyrePics().get(3);
                                                ImageUtil.loadImage(imageView6, imagePath6);
                                            }
                                            if (orderInfoData.getTyrePics().size() > 4) {
                                                imagePath7 = orderInfoData.getTyrePics().get(4);
                                                ImageUtil.loadImage(imageView7, imagePath7);
                                            }
                                            if (orderInfoData.getTyrePics().size() > 5) {
                                                imagePath8 = orderInfoData.getTyrePics().get(5);
                                                ImageUtil.loadImage(imageView8, imagePath8);
                                            }
                                        } else {
                                            luntaiView.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    RescueDetailActivity.this.finish();
                                }
                            } else {
                                RescueDetailActivity.this.finish();
                            }
                        }
                    }

                    @Override
                    public void onRequestError(String code, String msg) {
                        DialogUtil.dismissProgressDialog();
                    }
                });
    }

    /**
     * luntaiView is bound here too, but it has no case in the switch, so a tap on it reaches
     * default and does nothing.
     */
    @OnClick({R.id.imageView1, R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.luntaiView, R.id.imageView2})
    public void onClick(View view) {
        // Each photo view opens a RescueShowImageDialog titled for its slot, using the path stored
        // by the success callback. A tap before the response arrives, or on a slot the response
        // did not fill, passes that field's initial value.
        switch (view.getId()) {
            case R.id.imageView1:
                RescueShowImageDialog rescueShowImageDialog1 = new RescueShowImageDialog(this, "故障车正面照片", imagePath1);
                rescueShowImageDialog1.show();
                break;
            case R.id.imageView3:
                RescueShowImageDialog rescueShowImageDialog3 = new RescueShowImageDialog(this, "事故轮胎1照片", imagePath3);
                rescueShowImageDialog3.show();
                break;
            case R.id.imageView4:
                RescueShowImageDialog rescueShowImageDialog4 = new RescueShowImageDialog(this, "事故轮胎1照片", imagePath4);
                rescueShowImageDialog4.show();
                break;
            case R.id.imageView5:
                RescueShowImageDialog rescueShowImageDialog5 = new RescueShowImageDialog(this, "事故轮胎1照片", imagePath5);
                rescueShowImageDialog5.show();
                break;
            case R.id.imageView6:
                RescueShowImageDialog rescueShowImageDialog6 = new RescueShowImageDialog(this, "事故轮胎2照片", imagePath6);
                rescueShowImageDialog6.show();
                break;
            case R.id.imageView7:
                RescueShowImageDialog rescueShowImageDialog7 = new RescueShowImageDialog(this, "事故轮胎2照片", imagePath7);
                rescueShowImageDialog7.show();
                break;
            case R.id.imageView8:
                RescueShowImageDialog rescueShowImageDialog8 = new RescueShowImageDialog(this, "事故轮胎2照片", imagePath8);
                rescueShowImageDialog8.show();
                break;
            case R.id.imageView2:
                RescueShowImageDialog rescueShowImageDialog2 = new RescueShowImageDialog(this, "事故现场照片", imagePath2);
                rescueShowImageDialog2.show();
                break;
            default:
                break;
        }
    }
}
