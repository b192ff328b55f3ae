/*
 * Shows shopping-cart items held in a GsonShoppingCartInfoBean and lets the user select rows and
 * change quantities. The adapter edits the bean's item array in place. Each selection or quantity
 * change writes to the item, calls notifyDataSetChanged, then tells the controller through
 * setItemSelectStateChanged or calculateAmountAndMoney. setSelectAll, setSelectNone and
 * getDeleteModeSelectedCartItemIDs read the same array for bulk actions. The quantity buttons read
 * the current count back from the row's text, then step by one on a tap or by packageNum on a long
 * touch, limited by stock and a minimum.
 */
package com.jallabex.android.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.controller.AutoSpaceShopShoppingCartController;
import com.jallabex.android.store.customview.FocusableImageButton;
import com.jallabex.android.store.model.bean.GsonShoppingCartInfoBean;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.view.LongTouchCallbackImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AutoSpaceShopShoppingCartListViewAdapter extends BaseAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = "AutoSpaceShopShoppingCartListViewAdapter";
    protected Set<Long> cartProductIds = new HashSet<>();
    /**
     * Shared by both long-touch listeners of every row; it holds the count being computed before
     * it is posted to setItemSelectGoodsAmount.
     */
    protected int amount;
    private LayoutInflater inflater;
    /**
     * The same object is handed out by getData, and all edits go straight into its itemList.
     */
    private GsonShoppingCartInfoBean jsonData;
    private AutoSpaceShopShoppingCartController mColtroller;

    /**
     * 构造函数
     *
     * @param context
     */
    public AutoSpaceShopShoppingCartListViewAdapter(Context context, GsonShoppingCartInfoBean data,
                                                    AutoSpaceShopShoppingCartController Coltroller) {

        // 获取LayoutInflater对象
        inflater = LayoutInflater.from(context);
        jsonData = data;
        mColtroller = Coltroller;
    }

    /**
     * Returns quietly when the bean, its data block or its item array is missing; otherwise marks
     * every item selected and redraws once.
     */
    public void setSelectAll() {
        if (jsonData == null)
            return;
        if (jsonData.data == null)
            return;
        if (jsonData.data.itemList == null)
            return;
        for (int i = 0; i < jsonData.data.itemList.length; i++) {
            jsonData.data.itemList[i].selected = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Uses the same null guards as setSelectAll and clears the flag on every item.
     */
    public void setSelectNone() {
        if (jsonData == null)
            return;
        if (jsonData.data == null)
            return;
        if (jsonData.data.itemList == null)
            return;
        for (int i = 0; i < jsonData.data.itemList.length; i++) {
            jsonData.data.itemList[i].selected = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Collects the ids of selected items in array order. It returns null, not an empty array, both
     * when data is missing and when nothing is selected, so callers must check for null.
     */
    public Long[] getDeleteModeSelectedCartItemIDs() {
        if (jsonData == null)
            return null;
        if (jsonData.data == null)
            return null;
        if (jsonData.data.itemList == null)
            return null;
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < jsonData.data.itemList.length; i++) {
            if (jsonData.data.itemList[i].selected) {
                list.add(jsonData.data.itemList[i].id);
            }
        }
        if (list.size() == 0)
            return null;
        Long[] list2 = new Long[list.size()];
        return list.toArray(list2);
    }

    @Override
    public int getCount() {
        // A missing level anywhere in the bean counts as an empty cart.
        if (jsonData == null)
            return 0;
        if (jsonData.data == null)
            return 0;
        if (jsonData.data.itemList != null)
            return jsonData.data.itemList.length;
        return 0;
    }

    @Override
    public GsonShoppingCartInfoBean.ShoppingCartItem getItem(int position) {
        // Indexes straight into the array, so it is valid only for positions below getCount.
        return jsonData.data.itemList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Writes the quantity, redraws, then asks the controller to recalculate, so the totals see the
     * new quantity.
     */
    private void setItemSelectGoodsAmount(int i, long amount) {
        jsonData.data.itemList[i].quantity = amount;
        notifyDataSetChanged();
        mColtroller.calculateAmountAndMoney();
    }

    /**
     * Sets the flag, redraws, then notifies the controller, in that order, so the controller reads
     * the updated flag.
     */
    private void setItemSelectState(int i, boolean checked) {
        jsonData.data.itemList[i].selected = checked;
        notifyDataSetChanged();
        mColtroller.setItemSelectStateChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GsonShoppingCartInfoBean.ShoppingCartItem item = getItem(position);
        final ViewHolder holder;
        if (convertView == null) {

            // 获得ViewHolder对象
            holder = new ViewHolder();
            // 导入布局并赋值给convertview
            convertView = inflater.inflate(R.layout.item_autospace_shop_shopping_cart, parent, false);
            // 初始化组件
            holder.selectItemImageButton = (FocusableImageButton) convertView.findViewById(R.id.select_item_iv);
            holder.buyCountTv = (TextView) convertView.findViewById(R.id.buy_amount_Tv);
            holder.goodsNameTextView = (TextView) convertView.findViewById(R.id.goods_name_tv);
            holder.goodsPriceTextView = (TextView) convertView.findViewById(R.id.goods_price_tv);
            holder.goodsPointTextView = (TextView) convertView.findViewById(R.id.goods_point_tv);
            holder.subtractImageButton = (LongTouchCallbackImageView) convertView.findViewById(R.id.subtract_ib);
            holder.plusImageButton = (LongTouchCallbackImageView) convertView.findViewById(R.id.plus_ib);
            holder.goodsThumbNetworkImageView = (ImageView) convertView.findViewById(R.id.goods_thumb_iv);
            // 为view设置标签
            convertView.setTag(holder);
        } else {
            // 取出holder
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener always sets the opposite of the current flag. The position is captured on
        // each bind because recycled rows get rebound to other positions.
        if (item.selected) {
            holder.selectItemImageButton.setOnClickListener(view -> setItemSelectState(position, false));
            holder.selectItemImageButton.setImageResource(R.drawable.shopcart_select_ic_s);
        } else {
            holder.selectItemImageButton.setImageResource(R.drawable.shopcart_select_ic_n);
            holder.selectItemImageButton.setOnClickListener(view -> setItemSelectState(position, true));
        }
        ImageUtil.loadImage(holder.goodsThumbNetworkImageView, item.img);

        // With no stock the count text reads 0, and both it and the minus button are hidden. The
        // plus button stays visible, and its long touch shows an out-of-stock toast.
        if (item.stock == 0) {
            holder.buyCountTv.setText("0");
            holder.subtractImageButton.setVisibility(View.GONE);
            holder.buyCountTv.setVisibility(View.GONE);
        } else {
            holder.buyCountTv.setText(item.quantity + "");

            holder.subtractImageButton.setVisibility(View.VISIBLE);
            holder.buyCountTv.setVisibility(View.VISIBLE);
        }
        // These listeners are attached again on every bind so that they capture this row's item,
        // holder and position. The 200 is passed unchanged to setOnLongTouchListener.
        holder.plusImageButton.setOnLongTouchListener(new LongTouchCallbackImageView.LongTouchListener() {

            @Override
            public void onLongTouch() {
                if (item.stock == 0) {
                    mColtroller.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 打印错误信息
                            ToastUtil.showShort("本产品当前无货，请等待到货");
                        }
                    });
                    return;
                }
                // Falls back to 1 if the count text can't be parsed as an int.
                amount = 1;
                try {
                    amount = Integer.parseInt(holder.buyCountTv.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The count is blocked when it is at stock or a step of packageNum would pass
                // stock. Otherwise it grows by packageNum, e.g. 4 with packageNum 2 becomes 6.
                if (amount >= item.stock || amount + item.packageNum > item.stock) {
                    // When blocked, e.g. stock 5, count 4 and packageNum 2 giving 6 > 5, only a
                    // toast is shown and the quantity stays as it was.
                    mColtroller.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 打印错误信息
                            ToastUtil.showShort("不能超过库存数量");
                        }
                    });
                    return;
                } else {
                    amount += item.packageNum;
                    // The new amount goes through setItemSelectGoodsAmount inside the controller's
                    // runOnUiThread, which also redraws and triggers the recalculation.
                    mColtroller.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setItemSelectGoodsAmount(position, amount);
                        }
                    });
                }
            }

            @Override
            public void onUpTouch() {
            }
        }, 200);
        holder.subtractImageButton.setOnLongTouchListener(new LongTouchCallbackImageView.LongTouchListener() {
            @Override
            public void onLongTouch() {
                if (item.stock == 0) {
                    mColtroller.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 打印错误信息
                            ToastUtil.showShort("本产品当前无货，请等待到货");
                        }
                    });
                    return;
                }
                amount = 1;
                try {
                    amount = Integer.parseInt(holder.buyCountTv.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // sinceNum is the minimum returned by StringUtil.parseStringInt for this item. A
                // count at or below it is refused with a toast naming that minimum, e.g. minimum 2
                // and count 2.
                final int sinceNum = StringUtil.parseStringInt(item);
                if (amount <= sinceNum) {
                    mColtroller.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 打印错误信息
                            ToastUtil.showShort(String.format("至少购买%1$d件产品", sinceNum));
                        }
                    });
                    return;
                } else {
                    // Otherwise the count drops by packageNum, e.g. 6 with packageNum 2 becomes 4.
                    amount -= item.packageNum;
                    mColtroller.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setItemSelectGoodsAmount(position, amount);
                        }
                    });
                }
            }

            @Override
            public void onUpTouch() {
            }

        }, 200);
        // A tap steps by one instead of packageNum. Text that can't be parsed is treated as 1,
        // which is refused with the minimum toast.
        holder.subtractImageButton.setOnClickListener(v -> {
            long currentAmount;

            try {
                currentAmount = Long.parseLong(holder.buyCountTv.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                currentAmount = 1;
            }
            if (currentAmount == 1) {
                ToastUtil.showShort("至少购买1件产品");
            }  else {
                // A count of 0 is raised to 1 rather than lowered when stock is available; with no
                // stock, only the out-of-stock toast is shown.
                if (currentAmount == 0) {
                    if (item.stock == 0) {
                        ToastUtil.showShort("本产品当前无货，请等待到货");
                    } else {
                        currentAmount = 1;
                        setItemSelectGoodsAmount(position, currentAmount);
                        ToastUtil.showShort("至少购买1件产品");
                    }
                } else {
                    currentAmount = currentAmount - 1;
                    setItemSelectGoodsAmount(position, currentAmount);
                }
            }
        });
        holder.goodsNameTextView.setText(item.title);
        // The price is formatted with 2 passed as the digits argument, and the points value gets a
        // suffix.
        holder.goodsPriceTextView.setText("¥" + StringUtil.getFormattedNumberValue(item.price, 2, false));
        holder.goodsPointTextView.setText("" + item.needPoint + "积分");

        return convertView;
    }

    public GsonShoppingCartInfoBean getData() {
        return jsonData;
    }

    /**
     * Replaces the whole bean and redraws, so edits made to the previous bean are no longer shown.
     */
    public void setData(GsonShoppingCartInfoBean data) {
        jsonData = data;
        notifyDataSetChanged();
    }

    // 用于保存数据的类
    class ViewHolder {

        FocusableImageButton selectItemImageButton;
        TextView goodsNameTextView;
        ImageView goodsThumbNetworkImageView;
        TextView goodsPriceTextView;
        TextView goodsPointTextView;
        LongTouchCallbackImageView subtractImageButton;
        LongTouchCallbackImageView plusImageButton;
        TextView buyCountTv;
    }
}
