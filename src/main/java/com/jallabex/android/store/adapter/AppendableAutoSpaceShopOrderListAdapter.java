/*
 * Shows a paged list of shop orders and loads each further page when the list scrolls to the
 * newest loaded page. Each server response is kept whole as one entry of orderListArray, and a
 * flat list position is turned into a page index plus an index inside that page's orderInfo array
 * by summing each page's pageSize. Pages after the first drop orders whose sn is already in snSet,
 * so an order that shows up again after paging is listed once. Cancel, delete and confirm-receipt
 * requests go to the server, and on success setSnState edits or removes the order locally and
 * calls controller.setRefresh. isLoading keeps at most one page request from getView running at a
 * time.
 */
package com.jallabex.android.store.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallabex.android.store.R;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.controller.PointOrderListFragmentController;
import com.jallabex.android.store.http.GsonRequest;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.integralshop.activity.ShopGotoPayActivity;
import com.jallabex.android.store.integralshop.adapter.AutoSpaceShopOrderListAdapter;
import com.jallabex.android.store.model.bean.BaseGsonFormat;
import com.jallabex.android.store.model.bean.OrderStatus;
import com.jallabex.android.store.model.bean.PaymentStatus;
import com.jallabex.android.store.model.bean.ShippingStatus;
import com.jallabex.android.store.model.bean.ShopOrderCancelResponseBean;
import com.jallabex.android.store.model.bean.ShopOrderListBean;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppendableAutoSpaceShopOrderListAdapter extends AutoSpaceShopOrderListAdapter {
    private static final String TAG = AppendableAutoSpaceShopOrderListAdapter.class.getSimpleName();
    /**
     * When true, loadData and its callbacks start and stop the controller's swipe-refresh spinner.
     */
    private boolean needShowingRefresh;
    /**
     * One entry per loaded page, in load order; getNextPage() is derived from its size.
     */
    private List<ShopOrderListBean> orderListArray;
    /**
     * Read once from the controller in the constructor and passed to getOrderTypeParams on every
     * page request.
     */
    private String sn;
    /**
     * Holds the sn of every order currently held, so later pages can drop repeats; entries are
     * removed when an order is deleted locally.
     */
    private Set<String> snSet;
    private boolean isEndOfList = false;
    private boolean isPrompted = false;
    /**
     * Set before a page request is sent and cleared in both its success and error callbacks, so
     * getView starts no second page request while one is pending.
     */
    private boolean isLoading = false;

    public AppendableAutoSpaceShopOrderListAdapter(Context context, PointOrderListFragmentController controller, boolean needShowingRefresh) {
        super(context, controller);
        // isLoading is set before the first request is queued, so getView cannot ask for page 2
        // while page 1 is still on its way.
        isLoading = true;
        this.needShowingRefresh = needShowingRefresh;
        orderListArray = new ArrayList<ShopOrderListBean>();
        sn = controller.getSN();
        snSet = new HashSet<String>();
        loadData();
    }
    @Override
    public void setSnState(int position, OrderStatus state) {
        // The list position is mapped to a page and then to an index inside that page. For
        // example, with pages of 10 and 10 items, position 13 gives page 1 and item 3.
        int dataArrayListPosition = getArrayListPositionOfTheListViewPosition(position);
        int positionOfArrayListJsonItem = getJsonItemPositionOfTheListViewPosition(dataArrayListPosition, position);
        switch (state) {
            case completed: {
                // When __MODE is 0 a completed order stays in the list with its status string
                // updated. In any other mode it is removed.
                if (__MODE == 0) {
                    orderListArray.get(dataArrayListPosition).data.orderInfo[positionOfArrayListJsonItem].orderStatus = state.toString();
                    controller.setRefresh(3, false);
                } else {
                    controller.setRefresh(0, false);
                    deleteArrayListJsonItemAtPosition(dataArrayListPosition, positionOfArrayListJsonItem);
                }
                break;
            }
            case cancelled: {
                // When __MODE is 0 the status is written first, but the order is then removed
                // anyway, and the controller gets refresh calls with both 1 and 0.
                if (__MODE == 0) {
                    orderListArray.get(dataArrayListPosition).data.orderInfo[positionOfArrayListJsonItem].orderStatus = state.toString();
                    controller.setRefresh(1, false);
                    controller.setRefresh(0, false);
                    deleteArrayListJsonItemAtPosition(dataArrayListPosition, positionOfArrayListJsonItem);
                } else {
                    controller.setRefresh(0, false);
                    deleteArrayListJsonItemAtPosition(dataArrayListPosition, positionOfArrayListJsonItem);
                }
                break;
            }
            case deleted: {
                controller.setRefresh(0, false);
                deleteArrayListJsonItemAtPosition(dataArrayListPosition, positionOfArrayListJsonItem);
                break;
            }
        }
        // Runs for every state so that removals and status edits are redrawn. States not handled
        // by the switch still trigger a redraw.
        notifyDataSetChanged();
    }

    /**
     * Always requests page 1 and appends the result to orderListArray rather than replacing what
     * is there. After clear(), it starts the list again.
     */
    public void loadData() {
        HashMap param = fragmentController.getOrderTypeParams(__MODE, sn);
        param.put("pageNumber", "1");
        String url = URLConstant.getOrderListUrl();
        GsonRequest<ShopOrderListBean> request = new GsonRequest<>(
                url,
                param,
                ShopOrderListBean.class,
                new Response.Listener<ShopOrderListBean>() {
                    @Override
                    public void onResponse(ShopOrderListBean response) {
                        isLoading=false;
                        Log.e(TAG, "loading");
                        if ( needShowingRefresh ) {
                            controller.stopSwipeRefreshing();
                        }
                        // Any early return below leaves orderListArray untouched. A null data or
                        // orderInfo also leaves the no-order layout as it was.
                        if ( !FunctionUtils.isGsonDataVaild(response, mContext) ) return;
                        if ( response.data == null ) {
                            return;
                        }
                        if ( response.data.orderInfo == null ) {
                            return;
                        } else if ( response.data.orderInfo.length == 0 ) {
                            //showNoOrderLayout
                            fragmentController.isShowNoOrder(true);
                            return;
                        }
                        fragmentController.isShowNoOrder(false);
                        for ( int i=0;i < response.data.orderInfo.length;i++ ) {
                            snSet.add(response.data.orderInfo[i].sn);
                        }
                        // pageSize is overwritten with the real item count, because the position
                        // mapping sums pageSize and must match the orderInfo length.
                        response.data.pageSize = response.data.orderInfo.length;
                        orderListArray.add(response);
                        count += response.data.orderInfo.length;
                        // The end is reached once the running item count reaches the server's
                        // total. With a total of 25 and pages of 10, count goes 10, 20, 30 and the
                        // end is flagged on the third page.
                        if ( count >= response.data.total) {
                            isEndOfList = true;
                        } else {
                            isEndOfList = false;
                        }
                        // Runs whether or not needShowingRefresh is set.
                        controller.stopSwipeRefreshing();
                        notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "false");
                        if ( needShowingRefresh ) {
                            controller.stopSwipeRefreshing();
                        }
                        isLoading = false;
                    }
                }
        );
        if ( needShowingRefresh ) {
            controller.startSwipeRefreshing();
        }
        HttpClient.getInstance().addRequestToQueue(request);
    }

    @Override
    protected ShopOrderListBean getEntry(int position) {
        if ( orderListArray == null ) {
            return null;
        }
        int dataArrayListPosition = getArrayListPositionOfTheListViewPosition(position);
        if ( dataArrayListPosition >= 0 ) {
            return orderListArray.get(dataArrayListPosition);
        } else {
            return null;
        }
    }

    /**
     * Walks the pages and adds up their pageSize until the running sum passes the position. With
     * pages of 10, 10 and 5, position 24 passes on page 2. It returns -1 if the position is not
     * below the total.
     */
    private int getArrayListPositionOfTheListViewPosition(int listViewPosition) {
        if ( orderListArray == null ) {
            return -1;
        }
        int arrayListPosition = -1;
        int threSum = 0;
        for ( int i=0;i < orderListArray.size();i++ ) {
            threSum += orderListArray.get(i).data.pageSize;
            if ( listViewPosition < threSum ) {
                arrayListPosition = i;
                break;
            }
        }
        return arrayListPosition;
    }

    /**
     * Subtracts the pageSize of every earlier page from the list position. With pages of 10 and
     * 10, position 13 on page 1 gives 13 − 10 = 3.
     */
    private int getJsonItemPositionOfTheListViewPosition(int arrayListPosition, int listViewPosition) {
        if ( arrayListPosition < 0 ) {
            return -1;
        }
        int jsonItemPosition = listViewPosition;
        for ( int i=0;i < arrayListPosition;i++ ) {
            jsonItemPosition -= orderListArray.get(i).data.pageSize;
        }
        return jsonItemPosition;
    }

    @Override
    protected int getJsonItemPositionOfTheListViewPosition(int listViewPosition) {
        int arrayListPosition = getArrayListPositionOfTheListViewPosition(listViewPosition);
        if ( arrayListPosition < 0 ) {
            return -1;
        }
        int jsonItemPosition = listViewPosition;
        for ( int i=0;i < arrayListPosition;i++ ) {
            jsonItemPosition -= orderListArray.get(i).data.pageSize;
        }
        return jsonItemPosition;
    }

    /**
     * Rebuilds the page's orderInfo as an array one shorter, leaving out the given index. It
     * removes that order's sn from snSet so a later page may list it again.
     */
    private void deleteArrayListJsonItemAtPosition(int dataArrayListPosition, int positionOfArrayListJsonItem) {
        ShopOrderListBean pointOrderListBean = orderListArray.get(dataArrayListPosition);
        // An empty page is left alone, since an array of length −1 cannot be created.
        if ( pointOrderListBean.data.orderInfo.length <= 0 ) return;

        ShopOrderListBean.GsonPurchaseOrderActivityOrderInfo pointInfoTemp[] = new ShopOrderListBean.GsonPurchaseOrderActivityOrderInfo[pointOrderListBean.data.orderInfo.length - 1];
        int temp = 0;
        for ( int i=0;i < pointOrderListBean.data.orderInfo.length; i++ ) {
            if ( i != positionOfArrayListJsonItem ) {
                pointInfoTemp[temp] = pointOrderListBean.data.orderInfo[i];
                ++temp;
            } else {
                snSet.remove(pointOrderListBean.data.orderInfo[i].sn);
            }
        }
        pointOrderListBean.data.orderInfo = pointInfoTemp;
        // pageSize has to shrink with the array, or later list positions would map to the wrong
        // page.
        pointOrderListBean.data.pageSize = pointInfoTemp.length;
        orderListArray.set(dataArrayListPosition, pointOrderListBean);
        // count is summed again over all pages instead of decremented, so it always equals the
        // number of orders currently held.
        count = 0;
        for ( int i=0;i < orderListArray.size(); i++ ) {
            count += orderListArray.get(i).data.orderInfo.length;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // getEntry is called for the row's page so its pageNumber can be compared with the last
        // loaded page.
        long pageNumber = getEntry(position).data.pageNumber;
        // Only rows from the newest page can trigger the next request. Since getNextPage() − 1 is
        // the number of loaded pages, a row on page 3 triggers only when three pages are held and
        // no request is pending.
        if ( pageNumber != getNextPage() - 1 || isLoading ) {
            return view;
        }
        if ( isEndOfList ) {
            if ( ! isPrompted ) {
                // The last-page prompt is shown once, and only when the final row is drawn after
                // at least two pages have loaded (getNextPage() > 2).
                if ( position + 1 == getCount() && getNextPage() > 2 ) {
                    ToastUtil.showShort(R.string.last_page_prompt);
                    isPrompted = true;
                }
            }
        } else {
            Log.e(TAG, "LOAD PAGE " + getNextPage());
            isLoading = true;
            HashMap param = fragmentController.getOrderTypeParams(__MODE, sn);
            // The page number sent is orderListArray.size() + 1, so a page that was deduplicated
            // down to zero items still counts toward the next number.
            param.put("pageNumber", "" + getNextPage());
            String url = URLConstant.getOrderListUrl();
            GsonRequest<ShopOrderListBean> request = new GsonRequest<ShopOrderListBean>(
                    url,
                    param,
                    ShopOrderListBean.class,
                    new Response.Listener<ShopOrderListBean>() {
                        @Override
                        public void onResponse(ShopOrderListBean response) {
                            isLoading = false;
                            if ( ! FunctionUtils.isGsonDataVaild(response,mContext) ) return;
                            if ( response.data == null ) {
                                return;
                            }
                            if ( response.data.orderInfo == null ) {
                                return;
                            }
                            // Removes orders already held before the page is stored. The page is
                            // appended even when nothing remains, which keeps page numbering in
                            // step.
                            response = checkGsonPurchaseOrderActivityOrderListBeanJson(response);
                            orderListArray.add(response);
                            count += response.data.orderInfo.length;
                            // Uses the same rule as loadData: count is compared with the total
                            // reported in this response.
                            if ( count >= response.data.total) {
                                isEndOfList = true;
                            } else {
                                isEndOfList = false;
                            }
                            notifyDataSetChanged();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            isLoading = false;
                        }
                    }
            );
            HttpClient.getInstance().addRequestToQueue(request);
        }
        return view;
    }

    /**
     * Records each new sn in snSet and collects repeats in sameSet. It then returns the response
     * as it is when there are no repeats, empties it when every item is a repeat, or copies only
     * the orders whose sn is not in sameSet. For example, if snSet holds A and B and the response
     * lists A, C, D, the result is C, D with pageSize 2.
     */
    public ShopOrderListBean checkGsonPurchaseOrderActivityOrderListBeanJson(ShopOrderListBean response) {
        Set<String> sameSet = new HashSet<String>();
        for ( int i=0;i < response.data.orderInfo.length;i++ ) {
            if ( ! snSet.contains(response.data.orderInfo[i].sn) ) {
                snSet.add(response.data.orderInfo[i].sn);
            } else {
                sameSet.add(response.data.orderInfo[i].sn);
            }
        }
        // With no repeats, the response is returned as received and its pageSize is not changed.
        if ( sameSet.size() == 0 ) {
            return response;
        }
        // When every order is a repeat, the page becomes an empty array with pageSize 0, so it
        // adds nothing to the position mapping.
        if ( response.data.orderInfo.length == sameSet.size() ) {
            response.data.orderInfo = new ShopOrderListBean.GsonPurchaseOrderActivityOrderInfo[0];
            response.data.pageSize = 0;
            return response;
        }
        response.data.pageSize = response.data.orderInfo.length - sameSet.size();
        ShopOrderListBean.GsonPurchaseOrderActivityOrderInfo responseInfoTemp[] = new ShopOrderListBean.GsonPurchaseOrderActivityOrderInfo[response.data.orderInfo.length - sameSet.size()];
        int temp = 0;
        for ( int i=0;i < response.data.orderInfo.length;i++ ) {
            if ( ! sameSet.contains(response.data.orderInfo[i].sn) ) {
                responseInfoTemp[temp++] = response.data.orderInfo[i];
            }
        }
        response.data.orderInfo = responseInfoTemp;
        return response;
    }

    public int getNextPage() {
        // Page numbers start at 1, so with two pages stored the next request asks for page 3.
        return orderListArray.size() + 1;
    }

    public boolean getIsEnd() {
        return isEndOfList;
    }

    /**
     * Resets the running count, the stored pages, the prompt flag and the seen sn values.
     * isEndOfList and isLoading are left as they were.
     */
    public void clear() {
        count = 0;
        orderListArray.clear();
        isPrompted = false;
        snSet.clear();
        notifyDataSetChanged();
    }

    @Override
    public void goToCheckOutByAlipay(ShopOrderListBean.GsonPurchaseOrderActivityOrderInfo orderInfo) {
        // 进入支付页面
        PreferencesUtil.getShareDataPreferences(mContext).putBoolean("NEED_TO_REFRESH_AUTOSPACE_SHOP_ORDER_LIST", true);
        String orderId = String.valueOf(orderInfo.id);
        Intent intent = new Intent();
        intent.setClass(mContext, ShopGotoPayActivity.class);
        // A return value of 7 from getOrderMode adds the partial-pay extra to the intent.
        if (getOrderMode(orderInfo) == 7) {
            intent.putExtra(mContext.getResources().getString(R.string._intent_key_has_partial_pay), true);
        }
        // The numeric order id is passed as a string under the order-sn intent key.
        intent.putExtra(mContext.getResources().getString(R.string._intent_key_order_sn), orderId);
        mContext.startActivity(intent);
    }

    @Override
    public void startCancelOrderTask(final ShopOrderListBean.GsonPurchaseOrderActivityOrderInfo orderInfo, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("主人，您确定要狠心舍弃我么");
        builder.setTitle("取消订单");
        // The builder's button listeners do nothing. The real handlers are attached to the Button
        // views after show(), which means the dialog closes only through the explicit dismiss
        // calls below.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final AlertDialog dialog = builder.create();
        // getButton returns null until the dialog has been shown, so show() has to come before the
        // buttons are looked up.
        dialog.show();
        final Button positiveButton = (Button) dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        final Button negativeButton = (Button) dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(mContext.getResources().getColor(R.color.app_color_light_black_333333));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request sends only the order id. position is captured when the dialog opens
                // and is used later to find the row to update.
                long id = orderInfo.id;
                HashMap param = new HashMap<>();
                param.put("orderId", "" + id);
                String url = URLConstant.getOrderCancelUrl();
                GsonRequest<ShopOrderCancelResponseBean> request = new GsonRequest<ShopOrderCancelResponseBean>(
                        url,
                        param,
                        ShopOrderCancelResponseBean.class,
                        new Response.Listener<ShopOrderCancelResponseBean>() {
                            @Override
                            public void onResponse(ShopOrderCancelResponseBean response) {
                                if ( ! FunctionUtils.isGsonDataVaild(response,mContext) ) return;
                                if ( response.data == null ) {
                                    ToastUtil.showShort("取消订单失败，请重试");
                                    return;
                                }
                                // The cancel counts as successful only when the response has a
                                // non-empty sn. Only then is the order marked cancelled locally.
                                if ( StringUtil.isEmpty(response.data.sn) ) {
                                    ToastUtil.showShort("取消订单失败，请重试");
                                } else {
                                    ToastUtil.showShort("取消订单完成");
                                    setSnState(position, OrderStatus.cancelled);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                ToastUtil.showShort("取消订单失败，请重试");
                            }
                        }
                );
                HttpClient.getInstance().addRequestToQueue(request);
                // The dialog is dismissed as soon as the request is queued, without waiting for
                // the server's reply.
                dialog.dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void startDeleteOrderTask(final ShopOrderListBean.GsonPurchaseOrderActivityOrderInfo orderInfo, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("主人，您确定要狠心舍弃我么");
        builder.setTitle("删除订单");
        // The empty builder listeners are replaced by the Button click handlers set after show(),
        // in the same way as the cancel dialog.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
        final Button positiveButton = (Button) dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        final Button negativeButton = (Button) dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(mContext.getResources().getColor(R.color.app_color_light_black_333333));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long id = orderInfo.id;
                HashMap param = new HashMap<>();
                param.put("orderId", "" + id);
                String url = URLConstant.getOderDeleteUrl();
                GsonRequest<BaseGsonFormat> request = new GsonRequest<BaseGsonFormat>(
                        url,
                        param,
                        BaseGsonFormat.class,
                        new Response.Listener<BaseGsonFormat>() {
                            @Override
                            public void onResponse(BaseGsonFormat response) {
                                // Any response that passes the validity check is treated as
                                // success, and the order is then removed locally through
                                // setSnState with the deleted state.
                                if ( ! FunctionUtils.isGsonDataVaild(response,mContext) ) return;
                                ToastUtil.showShort("删除订单完成");
                                setSnState(position, OrderStatus.deleted);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                ToastUtil.showShort("取消订单失败，请重试");
                            }
                        }
                );
                HttpClient.getInstance().addRequestToQueue(request);
                dialog.dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void startNoticeShippingTask() {
        //弹窗提示
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("主人，已向后台发送了提醒发货通知");
        builder.setTitle("提醒发货");
        builder.setPositiveButton("好", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        Button positiveButton = (Button) dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    }

    @Override
    public void startComfirmReceiveTask(final ShopOrderListBean.GsonPurchaseOrderActivityOrderInfo orderInfo, final int position) {
        long id = orderInfo.id;
        HashMap param = new HashMap<>();
        param.put("orderId", "" + id);
        String url = URLConstant.getReceiveConfirm();
        GsonRequest<ShopOrderCancelResponseBean> request = new GsonRequest<ShopOrderCancelResponseBean>(
                url,
                param,
                ShopOrderCancelResponseBean.class,
                new Response.Listener<ShopOrderCancelResponseBean>() {
                    @Override
                    public void onResponse(ShopOrderCancelResponseBean response) {
                        if ( ! FunctionUtils.isGsonDataVaild(response,mContext) ) return;
                        if ( response.data == null ) {
                            ToastUtil.showShort("确认收货失败，请重试");
                            return;
                        }
                        // Success again requires a non-empty sn in the response. The order is then
                        // marked completed, which keeps it or removes it depending on __MODE.
                        if ( StringUtil.isEmpty(response.data.sn) ) {
                            ToastUtil.showShort("确认收货失败，请重试");
                        } else {
                            ToastUtil.showShort("确认收货成功");
                            setSnState(position, OrderStatus.completed);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showShort("确认收货失败，请重试");
                    }
                }
        );
        HttpClient.getInstance().addRequestToQueue(request);
    }

    @Override
    public int getOrderMode(ShopOrderListBean.GsonPurchaseOrderActivityOrderInfo orderInfo) {
        if ( __MODE == 0 ) {
            // A null orderStatus becomes an empty string, so the order-status checks are skipped
            // rather than failing.
            String status = StringUtil.nullStrToEmpty(orderInfo.orderStatus).toLowerCase();
            if ( ! StringUtil.isEmpty(status) ) {
                if ( status.equals(OrderStatus.cancelled.toString()) ) {
                    return 6;
                }
                if ( status.equals(OrderStatus.completed.toString()) ) {
                    return 4;
                }
            }
            // The unconfirmed and shipping checks sit inside this block, so an order with no
            // payment status can only get 6, 4 or the fallback.
            if ( ! StringUtil.isEmpty(orderInfo.paymentStatus) ) {
                if ( orderInfo.paymentStatus.toLowerCase().equals(PaymentStatus.unpaid.toString()) ) {
                    return 1;
                }
                if ( orderInfo.paymentStatus.toLowerCase().equals(PaymentStatus.partialpayment.toString()) ) {
                    return 7;
                }
                if ( ! StringUtil.isEmpty(status) ) {
                    if ( status.equals(OrderStatus.unconfirmed.toString()) ) {
                        return 5;
                    }
                    if ( ! StringUtil.isEmpty(orderInfo.shippingStatus) ) {
                        if ( orderInfo.shippingStatus.toLowerCase().equals(ShippingStatus.unshipped.toString()) ) {
                            return 2;
                        }
                        if ( orderInfo.shippingStatus.toLowerCase().equals(ShippingStatus.shipped.toString()) ) {
                            return 3;
                        }
                    }
                }
            }
            // The fallback when __MODE is 0 and no rule matched. For example, with orderStatus
            // null and paymentStatus empty, the result is 8.
            return 8;
        } else if ( __MODE == 1 ){
            String status = StringUtil.nullStrToEmpty(orderInfo.orderStatus).toLowerCase();
            if ( ! StringUtil.isEmpty(status) ) {
                if ( status.equals(OrderStatus.cancelled.toString()) ) {
                    return 6;
                }
                if ( status.equals(OrderStatus.completed.toString()) ) {
                    return 4;
                }
            }
            if ( ! StringUtil.isEmpty(orderInfo.paymentStatus) ) {
                if ( orderInfo.paymentStatus.toLowerCase().equals(PaymentStatus.unpaid.toString()) ) {
                    return 1;
                }
                if ( orderInfo.paymentStatus.toLowerCase().equals(PaymentStatus.partialpayment.toString()) ) {
                    return 7;
                }
                if ( ! StringUtil.isEmpty(status) ) {
                    if ( status.equals(OrderStatus.unconfirmed.toString()) ) {
                        return 5;
                    }
                    if ( ! StringUtil.isEmpty(orderInfo.shippingStatus) ) {
                        if ( orderInfo.shippingStatus.toLowerCase().equals(ShippingStatus.unshipped.toString()) ) {
                            return 2;
                        }
                        if ( orderInfo.shippingStatus.toLowerCase().equals(ShippingStatus.shipped.toString()) ) {
                            return 3;
                        }
                    }
                }
            }
        }
        // For any __MODE other than 0 and 1, no status is examined and __MODE itself is returned.
        return __MODE;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is reported as enabled, whatever the superclass would decide.
        return true;
    }
}
