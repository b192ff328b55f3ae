/*
 * Shows one month of a store's money flow: a receivable list, a received list and an expenditure
 * list, two monthly totals, and a line chart of daily receivable and received amounts. Rows live
 * in a local store reached through AccountManager. getDatainit reads a month from that store when
 * it already has rows; otherwise it calls three HTTP actions, whose callbacks turn each reply into
 * Accounting rows, save them, and then reload the affected lists and chart from the store. The
 * chart keeps two fixed 31-point series built once in initChart, and later updates only move their
 * Y targets, so initChart must run before any chart update. Picking another month repeats the
 * load, and leaving the page deletes the stored rows for the month the page opened on.
 */
package com.jallabex.android.store.salemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivity;
import com.jallabex.android.store.activity.RedPacketActivity;
import com.jallabex.android.store.adapter.AccoutAdapter;
import com.jallabex.android.store.customview.DateMobileView;
import com.jallabex.android.store.customview.MyGson;
import com.jallabex.android.store.customview.myListener;
import com.jallabex.android.store.http.HttpCallBack;
import com.jallabex.android.store.httpaction.InComeOutAction;
import com.jallabex.android.store.httpaction.InComeRealAction;
import com.jallabex.android.store.httpaction.InComeTotalAction;
import com.jallabex.android.store.manage.AccountManager;
import com.jallabex.android.store.model.response.rsBaseModel;
import com.jallabex.android.store.model.response.rsTotalData;
import com.jallabex.android.store.model.view.Accounting;
import com.jallabex.android.store.model.view.TotalData;
import com.jallabex.android.store.utils.DateUtil;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 销售管理——收支管理页面
 */
public class FinancialManagerActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "FinancialManagerActivity";

    private TextView mTvBack;//返回
    private TextView mTvTitle;//头部title
    private TextView mTvRight;//右上角
    private DateMobileView mDateView;//日期选择控件
    private TextView mTvReceivable;//应收总额
    private TextView mTvOfficial;//实收总额
    private RadioGroup mRgGroup;//列表切换
    private LineChartView mLineChart;//折线图
    private ListView mLvReceivable;//应收列表
    private ListView mLvOfficial;//实收列表
    private ListView mLvExpend;//支出列表
    /**
     * Built once in initChart and never replaced. Line index 0 is the receivable series and index
     * 1 is the received series, and both are reused for every month.
     */
    private LineChartData lineData;//折线图数据

    /**
     * Staging buffer that each network callback fills with converted rows before saveAllPlace. It
     * is cleared at the start of each request and right after each save.
     */
    private List<Accounting> mListAll;
    /**
     * These lists are handed by reference to the three adapters in initData. They are always
     * refilled in place with clear then addAll; assigning a new list would leave the adapters
     * showing the old one.
     */
    private List<Accounting> mListRec;
    private List<Accounting> mListOff;
    private List<Accounting> mListExp;
    /**
     * Per-day rows used only to place chart points; each row's day picks the point at index day-1.
     */
    private List<Accounting> mListRecChart;
    private List<Accounting> mListOffChart;

    private AccoutAdapter mAdapterRec;
    private AccoutAdapter mAdapterOff;
    private AccoutAdapter mAdapterExp;

    /**
     * Set once in initData to the current year and month and not updated when another month is
     * picked. Both back handlers delete stored rows for this month.
     */
    private int mNowYear;
    private int mNowMobth;

    private List<AxisValue> axisValues;//x坐标
    private List<PointValue> valuesRad;//应收数据
    private List<PointValue> valuesOff;//实收数据

    /**
     * Peak receivable and received chart values in ten-thousands. They are recomputed on every
     * updateLineData call and decide the chart's top edge.
     */
    private float maxRec = 0;
    private float maxOff = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_manager_layout);
        mContext = this;
        // initView must run first because it creates the lists that initData gives to the adapters
        // and that initChart fills. Listeners are attached last, after the first load has started.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_head_back);
        mTvTitle = (TextView) findViewById(R.id.tv_head_title);
        mTvRight = (TextView) findViewById(R.id.tv_head_right);
        mDateView = (DateMobileView) findViewById(R.id.dmv_financial);
        mTvReceivable = (TextView) findViewById(R.id.tv_financial_receivable);
        mTvOfficial = (TextView) findViewById(R.id.tv_financial_official);
        mLineChart = (LineChartView) findViewById(R.id.lc_financial_chart);
        mRgGroup = (RadioGroup) findViewById(R.id.rg_financial);
        mLvReceivable = (ListView) findViewById(R.id.lv_financial_receivable);
        mLvOfficial = (ListView) findViewById(R.id.lv_financial_official);
        mLvExpend = (ListView) findViewById(R.id.lv_financial_expend);

        // Each list is created on first use and only cleared on later calls, so a list already
        // held by an adapter keeps its identity.
        if (mListAll == null) {
            mListAll = new ArrayList<>();
        } else {
            mListAll.clear();
        }
        if (mListRec == null) {
            mListRec = new ArrayList<>();
        } else {
            mListRec.clear();
        }
        if (mListOff == null) {
            mListOff = new ArrayList<>();
        } else {
            mListOff.clear();
        }
        if (mListExp == null) {
            mListExp = new ArrayList<>();
        } else {
            mListExp.clear();
        }
        if (mListRecChart == null) {
            mListRecChart = new ArrayList<>();
        } else {
            mListRecChart.clear();
        }
        if (mListOffChart == null) {
            mListOffChart = new ArrayList<>();
        } else {
            mListOffChart.clear();
        }
        // initChart appends 31 entries to each of these lists, so they must be empty before it
        // runs or the series would grow past 31 points.
        if (axisValues == null) {
            axisValues = new ArrayList<>();
        } else {
            axisValues.clear();
        }
        if (valuesRad == null) {
            valuesRad = new ArrayList<>();
        } else {
            valuesRad.clear();
        }
        if (valuesOff == null) {
            valuesOff = new ArrayList<>();
        } else {
            valuesOff.clear();
        }
    }

    @Override
    protected void initData() {
        mTvTitle.setText("收支管理");
        mTvTitle.setVisibility(View.VISIBLE);
        mTvRight.setText("我的红包");
        mTvRight.setVisibility(View.VISIBLE);
        initChart();//初始化折线图
        // The receivable and received adapters get "+" as their third argument and the expenditure
        // adapter gets an empty string. Each adapter shows the list it was given, which later
        // loads refill in place.
        mAdapterRec = new AccoutAdapter(mContext, mListRec, "+");
        mAdapterOff = new AccoutAdapter(mContext, mListOff, "+");
        mAdapterExp = new AccoutAdapter(mContext, mListExp, "");
        mLvReceivable.setAdapter(mAdapterRec);
        mLvOfficial.setAdapter(mAdapterOff);
        mLvExpend.setAdapter(mAdapterExp);
        // The page starts on the current month: the date view shows it and getDatainit loads it
        // from the store or the network.
        mNowYear = DateUtil.getNowYear();
        mNowMobth = DateUtil.getNowMobth();
        mDateView.setData(mNowYear, mNowMobth);
        getDatainit(mNowYear, mNowMobth);//默认获取当前月的数据
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mDateView.setOnDateChangeListener(new myListener.OnDateChangeListener() {
            @Override
            public void onDateChange(int year, int mobrth) {
                // A month picked in the date view reloads all lists and the chart through the same
                // store-or-network path.
                getDatainit(year, mobrth);
                MobclickAgent.onEvent(FinancialManagerActivity.this, "SALE_FINANCIAL_BEFORE_TIME_BTN");
            }
        });
        mRgGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                // Deletes stored rows for the month the page opened on (mNowYear/mNowMobth), not
                // for the month currently shown, before closing.
                AccountManager.getInstance(mContext).delete(mNowYear, mNowMobth);//删除当月的冗余的收支数据
                finish();
                break;
            case R.id.tv_head_right:
                startActivity(new Intent(FinancialManagerActivity.this, RedPacketActivity.class));
                MobclickAgent.onEvent(FinancialManagerActivity.this, "SALE_FINANCIAL_MY_RED_PACKAGE");
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not key repeats, takes this path and does the same delete as
        // the header back button; repeats and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 如果是返回键，删除当月数据并关闭页面
            AccountManager.getInstance(mContext).delete(mNowYear, mNowMobth);//删除当月的冗余的收支数据
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);// 如果不是返回键或点击事件，交给父类处理
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each known button shows exactly one of the three lists and hides the other two. Any
        // other id leaves visibility unchanged.
        switch (checkedId) {
            case R.id.rb_financial_receivable:
                mLvReceivable.setVisibility(View.VISIBLE);
                mLvOfficial.setVisibility(View.GONE);
                mLvExpend.setVisibility(View.GONE);
                MobclickAgent.onEvent(FinancialManagerActivity.this, "SALE_FINANCIAL_YINGSHOU_BTN");
                break;
            case R.id.rb_financial_official:
                mLvReceivable.setVisibility(View.GONE);
                mLvOfficial.setVisibility(View.VISIBLE);
                mLvExpend.setVisibility(View.GONE);
                MobclickAgent.onEvent(FinancialManagerActivity.this, "SALE_FINANCIAL_SHISHOU_BTN");
                break;
            case R.id.rb_financial_expend:
                mLvReceivable.setVisibility(View.GONE);
                mLvOfficial.setVisibility(View.GONE);
                mLvExpend.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(FinancialManagerActivity.this, "SALE_FINANCIAL_MY_PAY_BTN");
                break;
        }
    }

    /**
     * 初始化该日期的收支数据
     */
    private void getDatainit(int year, int mobrth) {
        //判断是否存在该年该月的数据
        if (AccountManager.getInstance(mContext).getCount(year, mobrth) > 0) {
            // A count above zero means the month was saved before, so all three lists and the
            // chart come from the store without a request.
            getReceivable(year, mobrth);//获取应收数据
            getOfficial(year, mobrth);//获取实收数据
            getExpend(year, mobrth);//获取支出数据
            getChart(year, mobrth);//获取折线图数据
        } else {
            // Nothing is stored for this month, so it is fetched. Each callback saves its rows and
            // then reloads only its own list, and for receivable and received also the chart.
            Log.d("收支数据更新" + year + "_" + mobrth, "网络请求");
            getDate(year, mobrth);//获取详细数据
        }
    }

    /**
     * 获取所有数据
     */
    private void getDate(int year, int mobrth) {
        //获取商家营收账目总清单（应收）
        getTotalData(year, mobrth);
        //获取缴费记录列表（实收）
        getRealData(year, mobrth);
        //获取支出列表
        getOutData(year, mobrth);
    }

    /**
     * 从数据库获取应收清单
     */
    private void getReceivable(int year, int mobrth) {
        // Loads stored rows of account type 1 (receivable). The next two methods use types 2
        // (received) and 3 (expenditure), the same values the network callbacks pass to
        // setAccountType.
        mListRec.clear();
        mListRec.addAll(AccountManager.getInstance(mContext).getAllAccount(1, year, mobrth));
        // notifyDataSetInvalidated makes the ListView rebuild from the refilled list.
        mAdapterRec.notifyDataSetInvalidated();
    }

    /**
     * 从数据库获取实收清单
     */
    private void getOfficial(int year, int mobrth) {
        mListOff.clear();
        mListOff.addAll(AccountManager.getInstance(mContext).getAllAccount(2, year, mobrth));
        mAdapterOff.notifyDataSetInvalidated();
    }

    /**
     * 从数据库获取支出清单
     */
    private void getExpend(int year, int mobrth) {
        mListExp.clear();
        mListExp.addAll(AccountManager.getInstance(mContext).getAllAccount(3, year, mobrth));
        mAdapterExp.notifyDataSetInvalidated();
    }

    /**
     * 从数据库获取折线图数据
     */
    private void getChart(int year, int mobrth) {
        // The stored monthly total is divided by 100 before formatting, so 123456 becomes 1234.56.
        // Type 1 gives the receivable total and type 2 the received total.
        mTvReceivable.setText(StringUtil.getMoneyTwo((double) AccountManager.getInstance(mContext).getMobrthMoney(1, year, mobrth) / 100));
        mListRecChart.clear();
        mListRecChart.addAll(AccountManager.getInstance(mContext).getAllToChat(1, year, mobrth));
        mTvOfficial.setText(StringUtil.getMoneyTwo((double) AccountManager.getInstance(mContext).getMobrthMoney(2, year, mobrth) / 100));
        mListOffChart.clear();
        mListOffChart.addAll(AccountManager.getInstance(mContext).getAllToChat(2, year, mobrth));
        // Both chart lists must be filled before this call, because updateLineData reads them
        // together to set both lines and one shared top edge.
        updateLineData();
    }

    /**
     * 设置折线图控件
     */
    private void initChart() {
        mLineChart.setZoomEnabled(true);
        mLineChart.setScrollEnabled(true);
        mLineChart.setOnValueTouchListener(new ValueTouchListener());
        // Creates one zero-valued point per day, 1 through 31, on each line, plus a label such as
        // "5日" for each day. Later updates find a day's point at index day-1 and change only its Y
        // target.
        for (int i = 1; i < 32; i++) {
            float f = i;
            valuesRad.add(new PointValue(f, 0));
            valuesOff.add(new PointValue(f, 0));
            axisValues.add(new AxisValue(f, (i + "日").toCharArray()));//x里面的数字
        }
        List<Line> lines = new ArrayList<>();
        Line line = new Line(valuesRad);
        line.setColor(ChartUtils.COLOR_RED).setCubic(true);
        lines.add(line);
        Line line1 = new Line(valuesOff);
        line1.setColor(ChartUtils.COLOR_ORANGE).setCubic(true);
        lines.add(line1);
        lineData = new LineChartData(lines);
        Axis axisX = new Axis(axisValues).setHasLines(true);
        lineData.setAxisXBottom(axisX);
        Axis axisY = new Axis().setHasLines(true).setMaxLabelChars(5).setName("应收/实收（万）");
        lineData.setAxisYLeft(axisY);
        lineData.setBaseValue(Float.NEGATIVE_INFINITY);
        mLineChart.setLineChartData(lineData);
        mLineChart.setViewportCalculationEnabled(true);
        // Viewport(left 1, top 10, right 31, bottom 0) spans days 1 to 31 and values 0 to 10.
        // Insetting by width/2.6 = 30/2.6 ≈ 11.5 on each side narrows it to about days 12.5 to
        // 19.5, and the result is used as both the maximum and the current viewport.
        Viewport viewport = new Viewport(1, 10, 31, 0);
        viewport.inset(viewport.width() / 2.6f, 0);
        mLineChart.setMaximumViewport(viewport);
        mLineChart.setCurrentViewportWithAnimation(viewport);
        mLineChart.setZoomType(ZoomType.HORIZONTAL);//水平方向缩放
    }

    /**
     * 初始化折线图坐标
     */
    private void initLineData() {
        // Cancels any running animation and sets every point's target Y to 0 on both lines, so
        // days missing from the next month's data fall back to zero instead of keeping an old
        // value.
        mLineChart.cancelDataAnimation();
        Line line = lineData.getLines().get(0);
        line.setColor(ChartUtils.COLOR_RED);
        for (PointValue value : line.getValues()) {
            // Change target only for Y value.
            value.setTarget(value.getX(), 0);
        }
        Line line1 = lineData.getLines().get(1);
        line1.setColor(ChartUtils.COLOR_ORANGE);
        for (PointValue value : line1.getValues()) {
            // Change target only for Y value.
            value.setTarget(value.getX(), 0);
        }
        // updateLineData cancels this 300 ms animation straight away and then sets the real
        // targets.
        mLineChart.startDataAnimation(300);
    }

    /**
     * 更新折线图数据
     */
    private void updateLineData() {
        initLineData();
        // Reset on every update so a previous month's peak does not stretch the Y axis.
        maxRec = 0;
        maxOff = 0;
        mLineChart.cancelDataAnimation();
        Line line = lineData.getLines().get(0);
        line.setColor(ChartUtils.COLOR_RED);
        Line line1 = lineData.getLines().get(1);
        line1.setColor(ChartUtils.COLOR_ORANGE);
        if (mListRecChart != null && mListRecChart.size() > 0) {
            for (Accounting account : mListRecChart) {
                // account.getDay() must be between 1 and 31, because it indexes the 31 points made
                // in initChart. The amount is divided by 100 and then by 10000 to match the axis
                // in ten-thousands, so 3400000 gives 3.4.
                PointValue value = line.getValues().get(account.getDay() - 1);
                value.setTarget(value.getX(), (float) account.getMoney() / 100 / 10000);
                if (maxRec < ((float) account.getMoney() / 100 / 10000)) {
                    maxRec = ((float) account.getMoney() / 100 / 10000);
                }
            }
        } else {
            // An empty series counts as a peak of 10, so the top edge is never below 11 whenever
            // either series is empty.
            maxRec = 10;
        }
        if (mListOffChart != null && mListOffChart.size() > 0) {
            for (Accounting account : mListOffChart) {
                PointValue value = line1.getValues().get(account.getDay() - 1);
                // Change target only for Y value.
                value.setTarget(value.getX(), (float) account.getMoney() / 100 / 10000);
                if (maxOff < ((float) account.getMoney() / 100 / 10000)) {
                    maxOff = ((float) account.getMoney() / 100 / 10000);
                }
            }
        } else {
            maxOff = 10;
        }
        mLineChart.startDataAnimation(300);
        // The larger peak sets the top edge so both lines fit; peaks of 2.5 and 4.0 give a top of
        // 5.0.
        if (maxRec > maxOff) {
            previewX(maxRec);
        } else {
            previewX(maxOff);
        }
    }

    /**
     * 设置move范围
     */
    private void previewX(float max) {
        // Copies the current maximum viewport and then overwrites all four edges with set, so only
        // the top edge depends on max.
        Viewport tempViewport = new Viewport(mLineChart.getMaximumViewport());
        // Top is the highest value plus one: max 3.4 gives 4.4, and the empty-series value 10 gives 11.
        tempViewport.set(1, (max + 1), 31, 0);
        // Uses the same inset as initChart, so the visible day window keeps its width after every
        // month change while the top edge follows the data.
        tempViewport.inset(tempViewport.width() / 2.6f, 0);
        mLineChart.setMaximumViewport(tempViewport);
        mLineChart.setCurrentViewportWithAnimation(tempViewport);
        mLineChart.setZoomType(ZoomType.HORIZONTAL);//水平方向缩放
    }

    /**
     * 点击坐标事件
     */
    private class ValueTouchListener implements LineChartOnValueSelectListener {
        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            // Line index 0 is the receivable series built first in initChart, and any other index
            // is the received series. X is the day, and Y is the amount in ten-thousands, shown
            // with the unit 万元.
            if (lineIndex == 0) {
                ToastUtil.showShort((int) value.getX() + "日应收：" + StringUtil.getMoneyTwo(value.getY()) + "万元");
            } else {
                ToastUtil.showShort((int) value.getX() + "日实收：" + StringUtil.getMoneyTwo(value.getY()) + "万元");
            }
        }

        @Override
        public void onValueDeselected() {
        }
    }

    /**
     * 接口：获取商家营收账目总清单（应收）
     */
    private void getTotalData(final int year, int mobrth) {
        // Clears the shared staging list, then builds the month string. Months below 10 get a
        // leading zero, so month 5 becomes year-05 and month 11 stays year-11.
        mListAll.clear();
        String date;
        if (mobrth < 10) {
            date = year + "-0" + mobrth;
        } else {
            date = year + "-" + mobrth;
        }
        InComeTotalAction action = new InComeTotalAction(mContext, LoginUtil.getToken(), date);
        action.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int type, Object object) {
                // Type 1 opens the progress dialog, 3 carries the reply body, and 4 reports
                // failure through cluesHttpFail. Types 3, 4 and any unlisted type close the
                // dialog, while 2 leaves it open.
                switch (type) {
                    case 3:
                        if (object != null) {
                            Type optionsType = new TypeToken<rsBaseModel<rsTotalData>>() {
                            }.getType();
                            rsBaseModel ret = MyGson.fromJson(optionsType, object.toString(), mContext);
                            // Rows are used only when parsing returns a model and handleRsCode
                            // accepts its code and message; otherwise nothing is saved or
                            // reloaded.
                            if (ret != null && FunctionUtils.handleRsCode(FinancialManagerActivity.this, ret.getCode(), ret.getMessage())) {
                                // A missing or empty list skips the save, but the reload below
                                // still runs.
                                if (((rsTotalData) ret.getData()).getList() != null && ((rsTotalData) ret.getData()).getList().size() > 0) {
                                    for (TotalData totalData : ((rsTotalData) ret.getData()).getList()) {
                                        // Each row's date is joined to the requested year and
                                        // parsed as yyyy-MM-dd, so the reply's date must hold only
                                        // the month and day. The parsed Date supplies the year
                                        // (getYear plus 1900), the month (getMonth plus 1) and the
                                        // day of the month.
                                        Date mDate = DateUtil.parse(year + "-" + totalData.getDate(), "yyyy-MM-dd");
                                        Accounting account = new Accounting();
                                        // Type 1 marks receivable rows, which getReceivable and
                                        // the receivable chart queries read back.
                                        account.setAccountType(1);
                                        account.setOrderType(totalData.getOrderType());
                                        account.setOrderTypeCn(totalData.getOrderTypeCn());
                                        account.setImagePath(totalData.getImagePath());
                                        account.setDate(year + "-" + totalData.getDate());
                                        account.setYear((mDate.getYear() + 1900));
                                        account.setMobrth(mDate.getMonth() + 1);
                                        account.setDay(mDate.getDate());
                                        account.setMoney(totalData.getMoney());
                                        mListAll.add(account);
                                    }
                                    //存储到数据库
                                    AccountManager.getInstance(mContext).saveAllPlace(mListAll);
                                    // The staging list is emptied after saving so the next
                                    // callback starts with no rows.
                                    mListAll.clear();
                                }
                                // Runs even when the reply had no rows, so the list and chart show
                                // whatever is stored for the month.
                                getReceivable(year, mobrth);//获取应收数据
                                getChart(year, mobrth);//获取折线图数据
                            }
                        }
                        DialogUtil.dismissProgressDialog();
                        break;
                    case 1:
                        DialogUtil.showProgressdialog(FinancialManagerActivity.this);
                        break;
                    case 2:
                        break;
                    case 4:
                        DialogUtil.dismissProgressDialog();
                        cluesHttpFail();
                        break;
                    default:
                        DialogUtil.dismissProgressDialog();
                        break;
                }
            }
        });
        // Sends the request; all further work happens in the callback above.
        action.sendJsonPost();
    }

    /**
     * 接口：线上结款接口（实收）
     */
    private void getRealData(final int year, int mobrth) {
        // Same flow as getTotalData, but for received payments. Its callback shows no progress
        // dialog and handles only types 3 and 4.
        mListAll.clear();
        String date;
        if (mobrth < 10) {
            date = year + "-0" + mobrth;
        } else {
            date = year + "-" + mobrth;
        }
        InComeRealAction action = new InComeRealAction(mContext, LoginUtil.getToken(), date);
        action.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int type, Object object) {
                switch (type) {
                    case 3:
                        if (object != null) {
                            Type optionsType = new TypeToken<rsBaseModel<rsTotalData>>() {
                            }.getType();
                            rsBaseModel ret = MyGson.fromJson(optionsType, object.toString(), mContext);
                            if (ret != null && FunctionUtils.handleRsCode(FinancialManagerActivity.this, ret.getCode(), ret.getMessage())) {
                                if (((rsTotalData) ret.getData()).getList() != null && ((rsTotalData) ret.getData()).getList().size() > 0) {
                                    for (TotalData totalData : ((rsTotalData) ret.getData()).getList()) {
                                        Date mDate = DateUtil.parse(year + "-" + totalData.getDate(), "yyyy-MM-dd");
                                        Accounting account = new Accounting();
                                        // Type 2 marks received rows, which getOfficial and the
                                        // received chart queries read back.
                                        account.setAccountType(2);
                                        account.setOrderType(totalData.getOrderType());
                                        account.setOrderTypeCn(totalData.getOrderTypeCn());
                                        account.setImagePath(totalData.getImagePath());
                                        account.setDate(year + "-" + totalData.getDate());
                                        account.setYear((mDate.getYear() + 1900));
                                        account.setMobrth(mDate.getMonth() + 1);
                                        account.setDay(mDate.getDate());
                                        account.setMoney(totalData.getMoney());
                                        mListAll.add(account);
                                    }
                                    //存储到数据库
                                    AccountManager.getInstance(mContext).saveAllPlace(mListAll);
                                    mListAll.clear();
                                }
                                // Reloads the received list and the chart, because the received
                                // line and total depend on these rows.
                                getOfficial(year, mobrth);//获取实收数据
                                getChart(year, mobrth);//获取折线图数据
                            }
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 4:
                        cluesHttpFail();
                        break;
                }
            }
        });
        action.sendJsonPost();
    }

    /**
     * 获取支出清单
     */
    private void getOutData(final int year, int mobrth) {
        // Same flow for expenditures, which are stored as account type 3 and are not charted, so
        // this callback reloads only the expenditure list.
        mListAll.clear();
        String date;
        if (mobrth < 10) {
            date = year + "-0" + mobrth;
        } else {
            date = year + "-" + mobrth;
        }
        InComeOutAction action = new InComeOutAction(mContext, LoginUtil.getToken(), date);
        action.setHttpCallBack(new HttpCallBack() {
            @Override
            public void httpStateListener(int type, Object object) {
                switch (type) {
                    case 3:
                        if (object != null) {
                            Type optionsType = new TypeToken<rsBaseModel<rsTotalData>>() {
                            }.getType();
                            rsBaseModel ret = MyGson.fromJson(optionsType, object.toString(), mContext);
                            if (ret != null && FunctionUtils.handleRsCode(FinancialManagerActivity.this, ret.getCode(), ret.getMessage())) {
                                if (((rsTotalData) ret.getData()).getList() != null && ((rsTotalData) ret.getData()).getList().size() > 0) {
                                    for (TotalData totalData : ((rsTotalData) ret.getData()).getList()) {
                                        Date mDate = DateUtil.parse(year + "-" + totalData.getDate(), "yyyy-MM-dd");
                                        Accounting account = new Accounting();
                                        account.setAccountType(3);
                                        account.setOrderType(totalData.getOrderType());
                                        account.setOrderTypeCn(totalData.getOrderTypeCn());
                                        account.setImagePath(totalData.getImagePath());
                                        account.setDate(year + "-" + totalData.getDate());
                                        account.setYear((mDate.getYear() + 1900));
                                        account.setMobrth(mDate.getMonth() + 1);
                                        account.setDay(mDate.getDate());
                                        account.setMoney(totalData.getMoney());
                                        mListAll.add(account);
                                    }
                                    //存储到数据库
                                    AccountManager.getInstance(mContext).saveAllPlace(mListAll);
                                    mListAll.clear();
                                }
                                // Runs after any accepted reply, including one with no rows, so
                                // the expenditure list always reflects the store.
                                getExpend(year, mobrth);//获取支出数据
                            }
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 4:
                        cluesHttpFail();
                        break;
                }
            }
        });
        action.sendJsonPost();
    }
}
