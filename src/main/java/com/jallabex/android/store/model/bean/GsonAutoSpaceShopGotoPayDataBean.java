/*
 * Holds payment-page data: the amount due, the points payment, whether balance is used, and the
 * default payment plugin. It also holds the array of all plugins, each an id and a name.
 */
package com.jallabex.android.store.model.bean;

public class GsonAutoSpaceShopGotoPayDataBean extends BaseGsonFormat {
    public class PaymentPlugin {
        public String id;
        public String name;
    }

    public class Data {
        public double paymentAmount;
        public int pointPayment;
        public boolean isUseBalance;
        public PaymentPlugin defaultPaymentPlugin;
        public PaymentPlugin[] paymentPlugins;
    }

    public Data data = null;
}
