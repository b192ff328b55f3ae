/*
 * Shows an order's payment page: initView looks up the views, makes the point row, balance row and
 * pay button non-clickable, then calls refreshData. writeDataToPage takes the loaded bean, keeps
 * it in receivedJson, sets which rows are shown and marked, and copies the default payment
 * plugin's name and id into the balance row. Only then is the pay button enabled.
 * getSubmitPayTaskParams builds the pay request from orderSn, receivedJson and that stored plugin
 * id, so it relies on writeDataToPage having run first.
 */
package com.jallabex.android.store.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.controller.AutoSpaceShopGotoPayController;
import com.jallabex.android.store.model.bean.GsonAutoSpaceShopGotoPayDataBean;
import com.jallabex.android.store.utils.StringUtil;

import java.util.HashMap;

/**
 * 支付页面
 *
 */
public class AutoSpaceShopGotoPayActivity extends AutoSpaceShopGotoPayController {

    //    支付方式区域
    private TextView tvPaymentAmount;//  支付金额
    //  积分支付
    private View usePointView;
    /**
     * Its tag holds a Boolean selection flag, written by setUsePointUIChecked.
     */
    private ImageView selectUsePointImageView;
    private TextView selectUsePointMainTextView;
    //  钱包支付
    private View useBalanceView;
    /**
     * Its tag holds the Boolean balance selection flag, written by setUseBalanceUIChecked and
     * first set to false in initView.
     */
    private ImageView selectUseBalanceImageView;
    /**
     * Its tag carries the chosen payment plugin id, which getSubmitPayTaskParams sends as
     * paymentPluginId.
     */
    private TextView selectUseBalanceMainTextView;
    /**
     * Both visibility setters change this divider, so whichever of them runs last decides whether
     * it shows.
     */
    private View centerDiverLineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autospace_shop_goto_pay);
    }

    @Override
    protected void writeDataToPage(GsonAutoSpaceShopGotoPayDataBean autoSpaceShopGotoPayDataBean) {
        // Kept so getSubmitPayTaskParams can read isUseBalance when the user pays.
        receivedJson = autoSpaceShopGotoPayDataBean;

        selectUsePointMainTextView.setText(autoSpaceShopGotoPayDataBean.data.pointPayment + "积分");

        /**
         * 如果可以使用钱包
         */
        if (autoSpaceShopGotoPayDataBean.data.isUseBalance) {
            /**
             * 使用钱包 && 使用积分支付
             */
            setUsePointUIVisibility(true);
            // With the balance usable, both rows and the divider are shown, both are marked
            // selected, and the remaining amount is written.
            setUseBalanceUIVisibility(true);

            setUsePointUIChecked(true, true);
            setUseBalanceUIChecked(true, true);

            tvPaymentAmount.setText("还需支付   " + StringUtil.getFormattedNumberValue(autoSpaceShopGotoPayDataBean.data.paymentAmount, 2, false) + "元");
        }
        /**
         * 如果不可以使用钱包
         */
        else {
            /**
             * 使用积分支付
             */
            setUsePointUIVisibility(true);
            // Called after the point row's setter, so the divider ends up GONE even though the
            // point row stays visible.
            setUseBalanceUIVisibility(false);

            setUsePointUIChecked(false, false);
            // The hidden balance row is still marked selected here, and tvPaymentAmount keeps
            // whatever text it already had.
            setUseBalanceUIChecked(true, true);

        }

        // Finds the default plugin in the plugin list by id. If nothing matches, the text view
        // keeps its old text and tag, and a tag never set becomes the string "null" in the
        // request.
        String id = autoSpaceShopGotoPayDataBean.data.defaultPaymentPlugin.id;
        GsonAutoSpaceShopGotoPayDataBean.PaymentPlugin[] paymentPlugins = autoSpaceShopGotoPayDataBean.data.paymentPlugins;
        inner:
        for (GsonAutoSpaceShopGotoPayDataBean.PaymentPlugin p : paymentPlugins) {
            // Plugins with blank ids are skipped, so a null default id (compared as "") matches
            // none of them.
            if (!StringUtil.isBlank(p.id)
                    && StringUtil.nullStrToEmpty(p.id).equals(StringUtil.nullStrToEmpty(id))) {
                selectUseBalanceMainTextView.setText(p.name);
                selectUseBalanceMainTextView.setTag(p.id);
                // Stops at the first match, so a later plugin with the same id is ignored.
                break inner;
            }
        }
        // The pay button stays disabled from initView until the page data has been written here.
        setClickable(startPayButton, true);
        startPayButton.setOnClickListener(v -> {
            startPayTask();
        });
    }

    @Override
    protected void writePaymentMethodDataToPage(GsonAutoSpaceShopGotoPayDataBean.PaymentPlugin paymentPlugin) {
    }

    /**
     * 设置使用积分UI勾选状态
     */
    public void setUsePointUIChecked(boolean isSelect, boolean toCutoutThePoint) {
        if (isSelect) {
            selectUsePointImageView.setImageResource(R.drawable.purchase_pay_choose_ic_d);
            selectUsePointImageView.setTag(true);
            selectUsePointMainTextView.setTextColor(getResources().getColor(R.color.app_text_color_fd8a19));
        } else {
            selectUsePointImageView.setImageResource(R.drawable.purchase_pay_choose_ic_s);
            selectUsePointImageView.setTag(false);
            selectUsePointMainTextView.setTextColor(getResources().getColor(R.color.app_text_color_fd8a19));
        }
    }

    /**
     * 设置使用钱包UI勾选状态
     *
     * @param isSelect 是否勾选
     */
    public void setUseBalanceUIChecked(boolean isSelect, boolean toCutoutThePoint) {
        // Both branches use the same icon, so selection shows only through the tag and the text
        // colour (333333 when selected, 999999 when not).
        if (isSelect) {
            selectUseBalanceImageView.setImageResource(R.drawable.purchase_pay_choose_ic_s);
            selectUseBalanceImageView.setTag(true);
            selectUseBalanceMainTextView.setTextColor(getResources().getColor(R.color.app_text_color_333333));
        } else {
            selectUseBalanceImageView.setImageResource(R.drawable.purchase_pay_choose_ic_s);
            selectUseBalanceImageView.setTag(false);
            selectUseBalanceMainTextView.setTextColor(getResources().getColor(R.color.app_text_color_999999));
        }
    }

    /**
     * @param isVisiable true：可见   false：隐藏
     */
    public void setUseBalanceUIVisibility(boolean isVisiable) {
        // The divider is shown or hidden together with the balance row.
        if (isVisiable) {
            useBalanceView.setVisibility(View.VISIBLE);
            centerDiverLineView.setVisibility(View.VISIBLE);
        } else {
            useBalanceView.setVisibility(View.GONE);
            centerDiverLineView.setVisibility(View.GONE);
        }
    }

    /**
     * @param isVisiable true：可见   false：隐藏
     */
    public void setUsePointUIVisibility(boolean isVisiable) {
        if (isVisiable) {
            usePointView.setVisibility(View.VISIBLE);
            centerDiverLineView.setVisibility(View.VISIBLE);
        } else {
            usePointView.setVisibility(View.GONE);
            centerDiverLineView.setVisibility(View.GONE);
        }
    }

    @Override
    public HashMap<String, String> getSubmitPayTaskParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderSn);
        // Both branches send the plugin id stored on the balance text view; only the useBalance
        // flag differs.
        if (receivedJson.data.isUseBalance) {
            params.put("paymentPluginId", String.valueOf(selectUseBalanceMainTextView.getTag()));
            params.put("useBalance", "true");
        } else {
            params.put("paymentPluginId", String.valueOf(selectUseBalanceMainTextView.getTag()));
            params.put("useBalance", "false");
        }
        return params;
    }

    /**
     * @功能描述 : 初始化View
     */
    @Override
    protected void initView() {
        // The parent's setup runs before this class looks up its own views.
        super.initView();
        //  使用积分支付
        usePointView = findViewById(R.id.use_point_rl);
        //  使用钱包支付
        useBalanceView = findViewById(R.id.use_balance_rl);

        selectUsePointImageView = (ImageView) findViewById(R.id.select_use_point_ib);
        // The rows are made non-clickable, so the user cannot toggle these options.
        setClickable(usePointView, false);
        selectUsePointMainTextView = (TextView) findViewById(R.id.select_use_point_detail_tv);
        tvPaymentAmount = (TextView) findViewById(R.id.tv_paymentAmount);
        //  是否使用金额
        selectUseBalanceImageView = (ImageView) findViewById(R.id.select_use_balance_ib);
        setClickable(useBalanceView, false);
        selectUseBalanceMainTextView = (TextView) findViewById(R.id.select_use_balance_main_tv);
        startPayButton = (Button) findViewById(R.id.start_pay_btn);
        setClickable(startPayButton, false);

        centerDiverLineView = findViewById(R.id.center_diver_line);

        // The balance selection flag starts as false before any data arrives.
        selectUseBalanceImageView.setTag(false);
        selectUseBalanceImageView.setTag(false);//    是否使用钱包支付

        // Called last, so every view field is already assigned before data can be written to the
        // page.
        refreshData();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The title and back navigation are set up after creation; the toolbar's back arrow calls
        // onBackPressed.
        setToolbarTitle("支付");
        Toolbar toolbar = getActionBarToolbar();
        toolbar.setNavigationIcon(R.drawable.nav_back_ic);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

}
