/*
 * Lists CustomerInfo entries with an initial, name plus sex, phone, debt amount and debt period,
 * in two modes chosen by each item's type. In customerManage mode a repay button is shown whose
 * tag holds the item; tapping it opens AttachMoneyActivity with the customer's details and debt.
 * In attachSelect mode the button is hidden and a check image marks selected customers.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.AttachMoneyActivity;
import com.jallabex.android.store.model.view.CustomerInfo;
import com.jallabex.android.store.utils.StringUtil;

import java.util.List;

public class CustomerInfoAdapter extends BaseListAdapter<CustomerInfo> {

    public CustomerInfoAdapter(Context context,
                               List<CustomerInfo> listCustomer) {
        super(context, listCustomer, R.layout.item_customer_info);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerInfo item = getList().get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflateLayout();
            viewHolder = new ViewHolder();

            viewHolder.image = (TextView) convertView.findViewById(R.id.tv_customer_head_item);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_customer_name);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.tv_customer_phone);
            viewHolder.oweMoney = (TextView) convertView.findViewById(R.id.tv_owe_money);
            viewHolder.remainTime = (TextView) convertView.findViewById(R.id.tv_remain_time);
            viewHolder.returnMoney = (Button) convertView.findViewById(R.id.btn_return_money);
            // One listener instance serves every row; it finds its customer through the button's
            // tag rather than through a captured position.
            viewHolder.returnMoney.setOnClickListener(mReturnMonet);
            viewHolder.select = (ImageView) convertView.findViewById(R.id.iv_customer_select);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.image.setText(item.getFirstName());
        viewHolder.name.setText(item.getName() + item.getSex());
        viewHolder.phone.setText(item.getPhone());
        // The debt is a string in hundredths: "2500" is parsed by StringUtil.stringToDouble and
        // divided by 100d, giving 25.0 before formatting.
        viewHolder.oweMoney.setText("￥" + StringUtil.getMoneyTwo(StringUtil.stringToDouble(item.getDebt()) / 100d));
        viewHolder.remainTime.setText(item.getDebtPeriod());

        // A type other than these two changes no visibility, so the row keeps whatever state its
        // recycled views last had.
        if (item.getType() == CustomerInfo.TYPE.customerManage) {
            viewHolder.select.setVisibility(View.GONE);
            viewHolder.returnMoney.setVisibility(View.VISIBLE);
            viewHolder.returnMoney.setTag(item);
        } else if (item.getType() == CustomerInfo.TYPE.attachSelect) {
            // The check image is hidden first and shown again only for a selected item, so a
            // recycled row never keeps a stale mark.
            viewHolder.returnMoney.setVisibility(View.GONE);
            viewHolder.select.setVisibility(View.GONE);
            if (item.isSelect()) {
                viewHolder.select.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    class ViewHolder {
        public TextView image;
        public TextView name;
        public TextView phone;
        public TextView oweMoney;
        public TextView remainTime;
        public Button returnMoney;
        public ImageView select;
    }

    /**
     * Clicks come only from a visible button, whose tag was set to the item in the customerManage
     * branch.
     */
    View.OnClickListener mReturnMonet = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CustomerInfo info = (CustomerInfo) view.getTag();

            Intent intent = new Intent(mContext, AttachMoneyActivity.class);
            // From_Type 2 marks repayment from customer management, and ORDER_ID is 0.
            // Total_Amount is the raw debt string parsed as a long, still in hundredths, not the
            // divided value shown in the row.
            intent.putExtra("From_Type", 2);//从客户管理还账
            intent.putExtra("ORDER_ID", 0);
            intent.putExtra("Total_Amount", StringUtil.stringToLong(info.getDebt()));

            intent.putExtra("Customer_Id", info.getId());
            intent.putExtra("FirstName", info.getFirstName());
            intent.putExtra("Name", info.getName());
            intent.putExtra("Sex", info.getSex());
            intent.putExtra("Phone", info.getPhone());

            mContext.startActivity(intent);
        }
    };
}
