/*
 * Shows the payment page for an order and submits the payment the user chooses. When the
 * controller's payment query returns, writeDataToPage fills in the amount still due and the points
 * offset. Three check boxes that exclude each other pick Alipay, WeChat or offline payment; if
 * nothing is left to pay, the boxes are disabled and the order is paid with points alone. Clicking
 * the pay button checks the choice, the phone number for offline payment and, for WeChat, that the
 * app is installed. It then stores the order id and calls startPayTask, which calls back into
 * getSubmitPayTaskParams for the request form.
 */
package com.jallabex.android.store.integralshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallabex.android.store.R;
import com.jallabex.android.store.base.CommonTopView;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.integralshop.entity.ShopGotoPayData;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class ShopGotoPayActivity extends ShopGotoPayController {

    @BindView(R.id.commonTitle)
    CommonTopView commonTitle;
    @BindView(R.id.select_use_point_main_tv)
    TextView selectUsePointMainTv;
    @BindView(R.id.select_use_point_detail_tv)
    TextView selectUsePointDetailTv;
    @BindView(R.id.usePointLayout)
    RelativeLayout usePointLayout;
    @BindView(R.id.still_need_pay_price_tv)
    TextView stillNeedPayPriceTv;
    @BindView(R.id.selectUseAliPayBox)
    CheckBox selectUseAliPayBox;
    @BindView(R.id.alipay_logo)
    ImageView alipayLogo;
    @BindView(R.id.alipay_method_tv)
    TextView alipayMethodTv;
    @BindView(R.id.select_alipay_view)
    RelativeLayout selectAlipayView;
    @BindView(R.id.selectUseWXPayBox)
    CheckBox selectUseWXPayBox;
    @BindView(R.id.wechat_logo)
    ImageView wechatLogo;
    @BindView(R.id.wechat_method_tv)
    TextView wechatMethodTv;
    @BindView(R.id.select_wechat_view)
    RelativeLayout selectWechatView;
    @BindView(R.id.selectUseUnionBox)
    CheckBox selectUseUnionBox;
    @BindView(R.id.offline_logo)
    ImageView offlineLogo;
    @BindView(R.id.offline_method_tv)
    TextView offlineMethodTv;
    @BindView(R.id.select_offline_view)
    LinearLayout selectOfflineView;
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;

    /**
     * Plugin id handed to startPayTask. It is set when a box becomes checked, or by
     * writeDataToPage for a points-only payment, and stays empty until one of those runs.
     */
    private String paymentMethod = "";

    /**
     * Product of pointPayment and pointScale, shown with two decimals; for example 500 points at
     * scale 0.01 give 5.00.
     */
    private double pointPayAmount;//根据比例计算可抵消金额

    private PreferencesUtil preferencesUtil;
    /**
     * Read by getSubmitPayTaskParams and onClick; when true, no box needs to be checked.
     */
    private boolean isPointpay = false;//是否全部用积分支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goto_pay);
        ButterKnife.bind(this); //绑定注解控件
        // Views are bound first so initView can attach listeners to the boxes, and initView runs
        // before requestPayment so writeDataToPage finds the listeners and preferences in place.
        initView();
        requestPayment();
    }

    @Override
    protected void initView() {
        // Kept for onClick, which saves the order id here before submitting.
        preferencesUtil = PreferencesUtil.getLoginPreferences(ShopGotoPayActivity.this);
        commonTitle = (CommonTopView) findViewById(R.id.commonTitle);
        commonTitle.setTitle(getResources().getString(R.string.ingegral_shop_goto_pay_title));
        commonTitle.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each box listener acts only on becoming checked: it records its plugin id and unchecks
        // the other two, so at most one box stays checked. Unchecking another box fires that box's
        // listener with false, which for the offline box hides its phone layout.
        selectUseAliPayBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    paymentMethod = "alipayAppDirectPlugin";
                    selectUseWXPayBox.setChecked(false);
                    selectUseUnionBox.setChecked(false);
                }
            }
        });
        selectUseWXPayBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    paymentMethod = "weixinBigCarPayPlugin";
                    selectUseAliPayBox.setChecked(false);
                    selectUseUnionBox.setChecked(false);
                }
            }
        });
        selectUseUnionBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The phone number layout is visible only while the offline box is checked.
                    paymentMethod = "offlineDirectPlugin";
                    selectOfflineView.setVisibility(View.VISIBLE);
                    selectUseAliPayBox.setChecked(false);
                    selectUseWXPayBox.setChecked(false);
                } else {
                    selectOfflineView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void writeDataToPage(ShopGotoPayData data) {
        // The amount due is shown with a yuan sign and two decimals.
        stillNeedPayPriceTv.setText("￥" + StringUtil.getFormattedNumberValue(data.paymentAmount, 2, false));
        //如果计算完之后仍有剩余所有支付方式都可用,如果全部付完了，只有积分付款
        if (data.paymentAmount > 0) {
            isPointpay = false;
            selectUseAliPayBox.setEnabled(true);
            selectUseWXPayBox.setEnabled(true);
            selectUseUnionBox.setEnabled(true);
            // Checking Alipay fires its listener, so Alipay becomes the default and paymentMethod
            // takes its plugin id.
            selectUseAliPayBox.setChecked(true);
        } else {
            isPointpay = true;
            // With nothing left to pay, this id sends startPayTask into its points-only branch,
            // and the disabled boxes cannot change it.
            paymentMethod = "allPointPayPlugin";
            selectUseAliPayBox.setEnabled(false);
            selectUseWXPayBox.setEnabled(false);
            selectUseUnionBox.setEnabled(false);
        }
        //显示使用的积分
        selectUsePointMainTv.setText("积分" + data.pointPayment);
        //计算积分抵消价格和说明
        pointPayAmount = data.pointPayment * data.pointScale;
        selectUsePointDetailTv.setText(String.format(getResources().getString(R.string.shop_goods_pay_point_money), StringUtil.getFormattedNumberValue(pointPayAmount, 2, false)));
    }

    /**
     * Builds the submit form. It always holds the order id; useBalance is false for a points-only
     * payment, otherwise true plus the plugin id of the checked box. Only the offline choice adds
     * the trimmed phone number.
     */
    @Override
    public HashMap<String, String> getSubmitPayTaskParams() {
        HashMap<String, String> submitParams = new HashMap<String, String>();
        submitParams.put(BusinessTag.orderId, orderSn);
        //useBalance如果是全积分支付就是false，否则就是true
        if (isPointpay) {
            submitParams.put(BusinessTag.useBalance, "false");
        } else {
            submitParams.put(BusinessTag.useBalance, "true");
            if (selectUseAliPayBox.isChecked()) {
                submitParams.put(BusinessTag.paymentPluginId, "alipayAppDirectPlugin");
            }
            if (selectUseWXPayBox.isChecked()) {
                submitParams.put(BusinessTag.paymentPluginId, "weixinBigCarPayPlugin");
            }
            if (selectUseUnionBox.isChecked()) {
                submitParams.put(BusinessTag.paymentPluginId, "offlineDirectPlugin");
                submitParams.put(BusinessTag.userMobile, phoneNumberEt.getText().toString().trim());
            }
        }
        return submitParams;
    }

    /**
     * Runs the pre-submit checks in order. A points-only payment passes with no box checked, and
     * any failed check shows a toast and returns before anything is saved or sent.
     */
    @OnClick(R.id.start_pay_btn)
    public void onClick() {
        //点击提交
        if (!isPointpay && !selectUseAliPayBox.isChecked() && !selectUseWXPayBox.isChecked() && !selectUseUnionBox.isChecked()) {
            ToastUtil.showShort("请先选择一种支付方式");
            return;
        }
        // The number is validated and submitted trimmed. A rejected number clears the
        // field.
        if (selectUseUnionBox.isChecked() && !StringUtil.checkPhone(phoneNumberEt.getText().toString().trim())) {
            ToastUtil.showShort("请输入合法的手机号");
            phoneNumberEt.setText("");
            return;
        }
        // For WeChat, the app id is registered with the WeChat API and the click stops with a
        // toast if the WeChat app is not installed.
        if (selectUseWXPayBox.isChecked()) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            if (!api.isWXAppInstalled()) {
                ToastUtil.showShort("请先安装最新版微信App");
                return;
            }
        }
        // The order id is saved under ORDER_ID in the login preferences before the request is
        // queued.
        preferencesUtil.putString("ORDER_ID", orderSn);
        startPayTask(paymentMethod);
    }
}
