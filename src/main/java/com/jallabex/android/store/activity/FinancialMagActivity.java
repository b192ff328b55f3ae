/*
 * Shows one month of income and expense records in three switchable lists (receivable, received
 * and expense), plus the month's receivable and received totals and a two-line daily chart. A
 * month is read from the local store behind AccountManager when it already holds records for it.
 * Otherwise three network requests fetch it, each saves its parsed rows into that store and then
 * re-reads its list (and the chart) from the store. The chart keeps 31 fixed points per line,
 * whose targets are zeroed and then set again on each refresh. Leaving with the back button or
 * back key deletes the stored records for the month set at startup.
 */
package com.jallabex.android.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.android.common.logging.Log;
import com.jallabex.android.store.R;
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
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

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

/*
 * 包含：应收账款账单——原始数据表，用于显示；
 *      实收账款账单——原始数据表，用于显示；
 *      支出账单——原始数据表，用于显示；
 *      应收账款账单——用于画曲线；
 *      实收账款账单——用于画曲线；
 */
public class FinancialMagActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "FinancialMagActivity";

    private TextView mTvBack;
    private TextView mTvTitle;
    private TextView mTvRight;

    private DateMobileView mDateView;
    private TextView mTvReceivable;
    private TextView mTvOfficial;
    private LineChartView mLineChart;

    private RadioGroup mRgGroup;
    private RadioButton mRbReceivable;
    private RadioButton mRbOfficial;
    private RadioButton mRbExpend;
    private ListView mLvReceivable;
    private ListView mLvOfficial;
    private ListView mLvExpend;

    /**
     * Year and month taken from DateUtil in initData; no other code here assigns them, so they
     * keep the startup month after the date view changes, and the back handlers delete that
     * month's stored records.
     */
    private int mNowYear;
    private int mNowMobth;

    /**
     * Scratch buffer for one network response: filled with converted rows, handed to saveAllPlace,
     * then cleared. All three request methods share it.
     */
    private List<Accounting> mListAll;
    /**
     * These three lists back the adapters created in initData, so they are only cleared and
     * refilled in place; replacing the objects would leave the adapters showing stale lists.
     */
    private List<Accounting> mListRec;
    private List<Accounting> mListOff;
    private List<Accounting> mListExp;
    /**
     * Per-day receivable and received rows read for the chart; updateLineData maps each row's day
     * to a point index.
     */
    private List<Accounting> mListRecChart;
    private List<Accounting> mListOffChart;

    private AccoutAdapter mAdapterRec;
    private AccoutAdapter mAdapterOff;
    private AccoutAdapter mAdapterExp;

    /**
     * Each holds 31 entries once initChart has run, one per day 1 to 31; the lines in lineData
     * wrap valuesRad and valuesOff directly.
     */
    private List<AxisValue> axisValues;
    private List<PointValue> valuesRad;
    private List<PointValue> valuesOff;
    private LineChartData lineData;

    /**
     * Largest receivable and received daily values in units of ten thousand; updateLineData resets
     * them to 0 and uses the larger one for the viewport height.
     */
    private float maxRec = 0;
    private float maxOff = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_mag);
        mContext = this;
        // The order matters: initView finds the views and creates the lists that initData's chart
        // and adapters use, and initListener attaches listeners only after the first load has
        // started.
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
        mRbReceivable = (RadioButton) findViewById(R.id.rb_financial_receivable);
        mRbOfficial = (RadioButton) findViewById(R.id.rb_financial_official);
        mRbExpend = (RadioButton) findViewById(R.id.rb_financial_expend);

        mLvReceivable = (ListView) findViewById(R.id.lv_financial_receivable);
        mLvOfficial = (ListView) findViewById(R.id.lv_financial_official);
        mLvExpend = (ListView) findViewById(R.id.lv_financial_expend);

        // Each list is created on the first call and cleared on any later call, so initChart
        // always starts from empty point and axis lists and adds exactly 31 entries.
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

        // Must run before getDatainit, because updateLineData indexes into the 31 points that
        // initChart creates.
        initChart();

        // The receivable and received adapters get "+" and the expense adapter an empty string as
        // their third argument.
        mAdapterRec = new AccoutAdapter(mContext, mListRec, "+");
        mAdapterOff = new AccoutAdapter(mContext, mListOff, "+");
        mAdapterExp = new AccoutAdapter(mContext, mListExp, "");
        mLvReceivable.setAdapter(mAdapterRec);
        mLvOfficial.setAdapter(mAdapterOff);
        mLvExpend.setAdapter(mAdapterExp);

        mNowYear = DateUtil.getNowYear();
        mNowMobth = DateUtil.getNowMobth();

        mDateView.setData(mNowYear, mNowMobth);
        // Loads the current month right away; later months load only through the date view's
        // listener.
        getDatainit(mNowYear, mNowMobth);
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        // Every month picked in the date view goes through the same store-or-network check as the
        // first load.
        mDateView.setOnDateChangeListener(new myListener.OnDateChangeListener() {
            @Override
            public void onDateChange(int year, int mobrth) {
                getDatainit(year, mobrth);
            }
        });
        mRgGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_back:
                // Removes the stored records for the startup month before closing, so the next
                // visit to that month finds none and fetches it again.
                AccountManager.getInstance(mContext).delete(mNowYear, mNowMobth);
                finish();
                break;
            case R.id.tv_head_right:
                Intent mInRed = new Intent(this, RedPacketActivity.class);
                startActivity(mInRed);
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first back-key event is handled here (repeat count 0); repeats and other keys
        // go to the default handling. Returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AccountManager.getInstance(mContext).delete(mNowYear, mNowMobth);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Exactly one of the three lists stays visible; an unknown id leaves the visibility
        // unchanged.
        switch (checkedId) {
            case R.id.rb_financial_receivable:
                mLvReceivable.setVisibility(View.VISIBLE);
                mLvOfficial.setVisibility(View.GONE);
                mLvExpend.setVisibility(View.GONE);
                break;
            case R.id.rb_financial_official:
                mLvReceivable.setVisibility(View.GONE);
                mLvOfficial.setVisibility(View.VISIBLE);
                mLvExpend.setVisibility(View.GONE);
                break;
            case R.id.rb_financial_expend:
                mLvReceivable.setVisibility(View.GONE);
                mLvOfficial.setVisibility(View.GONE);
                mLvExpend.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 选择日期结果
     *
     * @param year
     * @param mobrth
     */
    private void getDatainit(int year, int mobrth) {
        // A nonzero stored count for the month means all four views are filled from the store with
        // no request. A count of zero starts the three requests, whose callbacks fill the views
        // when each one succeeds.
        if (AccountManager.getInstance(mContext).getCount(year, mobrth) > 0) {
            getReceivable(year, mobrth);
            getOfficial(year, mobrth);
            getExpend(year, mobrth);
            getChart(year, mobrth);
        } else {
            Log.d("收支数据更新" + year + "_" + mobrth, "网络请求");
            getDate(year, mobrth);
        }
    }

    /**
     * 网络请求三次数据
     *
     * @param year
     * @param mobrth
     */
    private void getDate(int year, int mobrth) {
        // The three requests are started one after another and complete independently; each
        // callback refreshes only what it fetched.
        getTotalData(year, mobrth);
        getRealData(year, mobrth);
        getOutData(year, mobrth);
    }

    /**
     * 显示应收数据
     *
     * @param year
     * @param mobrth
     */
    private void getReceivable(int year, int mobrth) {
        // The numbers 1, 2 and 3 passed to getAllAccount here and below match the account types
        // the request callbacks give to the rows they save.
        mListRec.clear();
        mListRec.addAll(AccountManager.getInstance(mContext).getAllAccount(1, year, mobrth));
        // The adapter holds mListRec itself, so refilling that list and then notifying is enough
        // to redraw it.
        mAdapterRec.notifyDataSetInvalidated();
    }

    /**
     * 显示实收数据
     *
     * @param year
     * @param mobrth
     */
    private void getOfficial(int year, int mobrth) {
        mListOff.clear();
        mListOff.addAll(AccountManager.getInstance(mContext).getAllAccount(2, year, mobrth));
        mAdapterOff.notifyDataSetInvalidated();
    }

    /**
     * 支出数据
     *
     * @param year
     * @param mobrth
     */
    private void getExpend(int year, int mobrth) {
        mListExp.clear();
        mListExp.addAll(AccountManager.getInstance(mContext).getAllAccount(3, year, mobrth));
        mAdapterExp.notifyDataSetInvalidated();
    }

    /**
     * 获取曲线数据
     *
     * @param year
     * @param mobrth
     */
    private void getChart(int year, int mobrth) {
        // Stored money is divided by 100 before formatting, so a stored total of 123456 is shown
        // as about 1234.56.
        mTvReceivable.setText(StringUtil.getMoneyTwo((double) AccountManager.getInstance(mContext).getMobrthMoney(1, year, mobrth) / 100));
        mListRecChart.clear();
        // Only receivable (1) and received (2) rows feed the chart; expense rows are not drawn.
        mListRecChart.addAll(AccountManager.getInstance(mContext).getAllToChat(1, year, mobrth));
        mTvOfficial.setText(StringUtil.getMoneyTwo((double) AccountManager.getInstance(mContext).getMobrthMoney(2, year, mobrth) / 100));
        mListOffChart.clear();
        mListOffChart.addAll(AccountManager.getInstance(mContext).getAllToChat(2, year, mobrth));
        // Runs after both chart lists are refilled, because updateLineData reads both of them.
        updateLineData();
    }

    private void initChart() {
        // Zoom and scroll work only along x (ZoomType.HORIZONTAL below), so the user pans across
        // the days.
        mLineChart.setZoomEnabled(true);
        mLineChart.setScrollEnabled(true);
        mLineChart.setOnValueTouchListener(new ValueTouchListener());

        // Points use x values 1 to 31, so a day number maps to index day - 1. Labels read "1日" to
        // "31日" whatever the month's length.
        for (int j = 1; j < 32; j++) {
            valuesRad.add(new PointValue(j, 0));
            valuesOff.add(new PointValue(j, 0));
            axisValues.add(new AxisValue(j, (j + "日").toCharArray()));
        }

        List<Line> lines = new ArrayList<>();

        // The receivable line is added first, so it is index 0 in lineData and selectedLine 0 in
        // the touch listener; the received line is index 1.
        Line lineRad = new Line(valuesRad);
        lineRad.setColor(ChartUtils.COLOR_RED).setCubic(true);
        lines.add(lineRad);
        Line lineOff = new Line(valuesOff);
        lineOff.setColor(ChartUtils.COLOR_ORANGE).setCubic(true);
        lines.add(lineOff);

        lineData = new LineChartData(lines);
        lineData.setAxisXBottom(new Axis(axisValues).setHasLines(true));
        lineData.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(5).setName("应收/实收（万）"));
        // A base value of negative infinity sets no base line for the lines.
        lineData.setBaseValue(Float.NEGATIVE_INFINITY);
        mLineChart.setLineChartData(lineData);
        mLineChart.setViewportCalculationEnabled(true);

        // Days 1 to 31 with y from 0 to 10. The width is 30, so dx is about 11.54 and inset leaves
        // roughly x 12.5 to 19.5.
        Viewport v = new Viewport(1, 10, 31, 0);
        float dx = v.width() / 2.6f;
        v.inset(dx, 0);
        // The inset is applied before this call, so until previewX runs the maximum viewport is
        // also the narrow range.
        mLineChart.setMaximumViewport(v);
        mLineChart.setCurrentViewportWithAnimation(v);

        mLineChart.setZoomType(ZoomType.HORIZONTAL);
    }

    private void initLineData() {
        // Resets every target to zero so that days missing from the new month's chart lists end at
        // 0 instead of keeping the previous month's values.
        mLineChart.cancelDataAnimation();
        Line lineRad = lineData.getLines().get(0);
        lineRad.setColor(ChartUtils.COLOR_RED);
        for (PointValue value : lineRad.getValues()) {
            value.setTarget(value.getX(), 0);
        }
        Line lineOff = lineData.getLines().get(1);
        lineOff.setColor(ChartUtils.COLOR_ORANGE);
        for (PointValue value : lineOff.getValues()) {
            value.setTarget(value.getX(), 0);
        }
        mLineChart.startDataAnimation(300);
    }

    private void updateLineData() {
        // 1、清除原来的数据
        initLineData();
        // Reset before scanning, so an earlier month's peak cannot raise the new viewport.
        maxRec = 0;
        maxOff = 0;
        // 2、设定新的数据
        mLineChart.cancelDataAnimation();

        Line lineRad = lineData.getLines().get(0);
        lineRad.setColor(ChartUtils.COLOR_RED);
        Line lineOff = lineData.getLines().get(1);
        lineOff.setColor(ChartUtils.COLOR_ORANGE);

        if (mListRecChart != null && mListRecChart.size() > 0) {
            for (Accounting recChart : mListRecChart) {
                // Precondition: getDay() must be 1 to 31, since the point list has exactly 31
                // entries; a later row for the same day overwrites an earlier target.
                PointValue valueRadREC = lineRad.getValues().get(recChart.getDay() - 1);
                // Money is divided by 100 and then by 10000 to match the y axis unit of ten
                // thousand: 2350000 gives 23500 and then 2.35.
                valueRadREC.setTarget(valueRadREC.getX(), (float) (recChart.getMoney() / 100f / 10000f));
                if (maxRec < recChart.getMoney() / 100f / 10000f) {
                    maxRec = (float) (recChart.getMoney() / 100f / 10000f);
                }
            }
        } else {
            // An empty list counts as a peak of 10. A non-empty list whose values are all 0 keeps
            // a peak of 0, which makes previewX use a top of 1.
            maxRec = 10;
        }
        if (mListOffChart != null && mListOffChart.size() > 0) {
            for (Accounting offChart : mListOffChart) {
                PointValue valueRadOFF = lineOff.getValues().get(offChart.getDay() - 1);
                valueRadOFF.setTarget(valueRadOFF.getX(), (float) (offChart.getMoney() / 100f / 10000f));
                if (maxOff < offChart.getMoney() / 100f / 10000f) {
                    maxOff = (float) (offChart.getMoney() / 100f / 10000f);
                }
            }
        } else {
            maxOff = 10;
        }

        // 3. 开始新的数据动画
        mLineChart.startDataAnimation(300);

        // With equal peaks the received value is used; either way the viewport height follows the
        // taller line.
        if (maxRec > maxOff) {
            previewX(maxRec);
        } else {
            previewX(maxOff);
        }
    }

    private void previewX(float maxY) {
        // Only a container: set below overwrites all four edges, so the copied maximum viewport's
        // values are not kept.
        Viewport tempViewport = new Viewport(mLineChart.getMaximumViewport());
        // Only the integer part of maxY is kept here. A maxY of 2.35 gives dy 2 and a top of
        // 3, and the fallback maximum of 10 gives dy 10 and a top of 11.
        float dy = maxY - maxY % 1;
        tempViewport.set(1, dy + 1, 31, 0);
        // The width is 30, so dx is about 11.54. The maximum viewport keeps days 1 to 31, and
        // inset trims dx from both sides, leaving roughly days 12.5 to 19.5 as the current viewport.
        float dx = tempViewport.width() / 2.6f;
        // A copy is passed, so the following inset changes only the current viewport and the
        // maximum keeps the full days 1 to 31.
        mLineChart.setMaximumViewport(new Viewport(tempViewport));
        tempViewport.inset(dx, 0);
        mLineChart.setCurrentViewportWithAnimation(tempViewport);

        // Set again after the viewport change, keeping zoom limited to the x axis.
        mLineChart.setZoomType(ZoomType.HORIZONTAL);
    }

    //点击曲线事件处理
    private class ValueTouchListener implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int selectedLine, int selectedValue, PointValue value) {
            if (selectedLine == 0) {
                // The x value is cast to int to give the day; y is already in ten thousands, as
                // updateLineData set it.
                ToastUtil.showShort((int) (value.getX()) + "日应收：" + StringUtil.getMoneyTwo((float) value.getY()) + "万元");
            } else {
                ToastUtil.showShort((int) (value.getX()) + "日实收：" + StringUtil.getMoneyTwo((float) value.getY()) + "万元");
            }
        }

        @Override
        public void onValueDeselected() {

        }
    }

    /**
     * 获取应收数据
     *
     * @param year
     * @param mobrth
     */
    private void getTotalData(final int year, int mobrth) {
        // Clears the shared buffer before sending; the callback fills it again and saves from it.
        mListAll.clear();
        String Date;
        // Pads the month to two digits: month 3 gives year-03 and month 11 gives year-11.
        if (mobrth < 10) Date = year + "-0" + mobrth;
        else Date = year + "-" + mobrth;
        InComeTotalAction mTotalAction = new InComeTotalAction(mContext, getToken(), Date);
        mTotalAction.setHttpCallBack(new HttpCallBack() {

            @Override
            public void httpStateListener(int state, Object object) {
                // Handled state values: 1 shows the progress dialog, 2 does nothing, 3 handles a
                // response body, 4 handles failure, and any other value only dismisses the dialog.
                switch (state) {
                    case 1:
                        showProgressdialog();
                        break;
                    case 2:
                        break;
                    case 3:
                        if (object != null) {
                            Type mGenericity = new TypeToken<rsBaseModel<rsTotalData>>() {
                            }.getType();
                            // The body is parsed as rsBaseModel wrapping rsTotalData; a null
                            // result skips everything but the dialog dismissal below.
                            rsBaseModel<rsTotalData> obj = MyGson.fromJson(mGenericity, object.toString(), FinancialMagActivity.this.mContext);
                            if (obj != null) {
                                // Only "ACK" counts as success; any other code goes with its
                                // message to handleRsCode.
                                if (obj.getCode().equals("ACK")) {
                                    if (obj.getData().getList() != null && obj.getData().getList().size() > 0) {
                                        Date mDate;
                                        Accounting mAccoun;
                                        for (TotalData mData : obj.getData().getList()) {
                                            // Each row's date string is prefixed with the
                                            // requested year and parsed as yyyy-MM-dd, so the
                                            // server's value must be in month-day form.
                                            mDate = DateUtil.parse(year + "-" + mData.getDate(), "yyyy-MM-dd");
                                            mAccoun = new Accounting();
                                            mAccoun.setAccountType(1);
                                            mAccoun.setOrderType(mData.getOrderType());
                                            mAccoun.setOrderTypeCn(mData.getOrderTypeCn());
                                            mAccoun.setImagePath(mData.getImagePath());
                                            mAccoun.setDate(year + "-" + mData.getDate());
                                            // java.util.Date counts years from 1900 and months
                                            // from 0, hence the + 1900 and + 1; getDate() is the
                                            // day of the month used as the chart index.
                                            mAccoun.setYear(mDate.getYear() + 1900);
                                            mAccoun.setMobrth(mDate.getMonth() + 1);
                                            mAccoun.setDay(mDate.getDate());
                                            mAccoun.setMoney(mData.getMoney());
                                            mListAll.add(mAccoun);
                                        }
                                        // The converted rows go into the store first and are then
                                        // read back, so the list shows what getAllAccount returns
                                        // for type 1, not the raw response.
                                        AccountManager.getInstance(mContext).saveAllPlace(mListAll);
                                        mListAll.clear();
                                    }
                                    // Runs on any "ACK" response, even with an empty list, so an
                                    // empty month still clears the view and the chart.
                                    getReceivable(year, mobrth);
                                    getChart(year, mobrth);
                                } else {
                                    // Codes other than "ACK" leave the list and chart unchanged.
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        // Dismissed after every state-3 outcome, including a null body or a null
                        // parse result.
                        dismissProgressDialog();
                        break;
                    case 4:
                        dismissProgressDialog();
                        // A failure whose object reads "401" goes to handleRsCode with an empty
                        // message; any other failure calls cluesHttpFail.
                        if (object.toString().equals("401")) {
                            handleRsCode(object.toString(), "");
                        } else {
                            cluesHttpFail();
                        }
                        break;
                    default:
                        dismissProgressDialog();
                        break;
                }
            }
        });
        mTotalAction.sendJsonPost();
    }

    /**
     * 获取实收数据
     *
     * @param year
     * @param mobrth
     */
    private void getRealData(final int year, int mobrth) {
        // Same flow as getTotalData, but rows are saved as type 2 and refresh the received list
        // and the chart.
        mListAll.clear();
        String Date;
        if (mobrth < 10) Date = year + "-0" + mobrth;
        else Date = year + "-" + mobrth;
        InComeRealAction mRealAction = new InComeRealAction(mContext, getToken(), Date);
        mRealAction.setHttpCallBack(new HttpCallBack() {

            @Override
            public void httpStateListener(int state, Object object) {
                switch (state) {
                    case 1:
                        showProgressdialog();
                        break;
                    case 2:
                        break;
                    case 3:
                        if (object != null) {
                            Type mGenericity = new TypeToken<rsBaseModel<rsTotalData>>() {
                            }.getType();
                            rsBaseModel<rsTotalData> obj = MyGson.fromJson(mGenericity, object.toString(), FinancialMagActivity.this.mContext);
                            if (obj != null) {
                                if (obj.getCode().equals("ACK")) {
                                    if (obj.getData().getList() != null && obj.getData().getList().size() > 0) {
                                        Date mDate;
                                        Accounting mAccoun;
                                        for (TotalData mData : obj.getData().getList()) {
                                            mDate = DateUtil.parse(year + "-" + mData.getDate(), "yyyy-MM-dd");
                                            mAccoun = new Accounting();
                                            mAccoun.setAccountType(2);
                                            mAccoun.setOrderType(mData.getOrderType());
                                            mAccoun.setOrderTypeCn(mData.getOrderTypeCn());
                                            mAccoun.setImagePath(mData.getImagePath());
                                            mAccoun.setDate(year + "-" + mData.getDate());
                                            mAccoun.setYear(mDate.getYear() + 1900);
                                            mAccoun.setMobrth(mDate.getMonth() + 1);
                                            mAccoun.setDay(mDate.getDate());
                                            mAccoun.setMoney(mData.getMoney());
                                            mListAll.add(mAccoun);
                                        }
                                        AccountManager.getInstance(mContext).saveAllPlace(mListAll);
                                        mListAll.clear();
                                    }
                                    // The chart is rebuilt from the store here too, so it reflects
                                    // whichever of the two chart requests has finished.
                                    getOfficial(year, mobrth);
                                    getChart(year, mobrth);
                                } else {
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        dismissProgressDialog();
                        break;
                    case 4:
                        dismissProgressDialog();
                        if (object.toString().equals("401")) {
                            handleRsCode(object.toString(), "");
                        } else {
                            cluesHttpFail();
                        }
                        break;
                    default:
                        dismissProgressDialog();
                        break;
                }
            }
        });
        mRealAction.sendJsonPost();
    }

    /**
     * 获取支出数据
     *
     * @param year
     * @param mobrth
     */
    private void getOutData(final int year, int mobrth) {
        mListAll.clear();
        String Date;
        if (mobrth < 10) Date = year + "-0" + mobrth;
        else Date = year + "-" + mobrth;
        // Same request flow again, but rows are saved as type 3 and refresh only the expense list.
        InComeOutAction mOutAction = new InComeOutAction(mContext, getToken(), Date);
        mOutAction.setHttpCallBack(new HttpCallBack() {

            @Override
            public void httpStateListener(int state, Object object) {
                switch (state) {
                    case 1:
                        showProgressdialog();
                        break;
                    case 2:
                        break;
                    case 3:
                        if (object != null) {
                            Type mGenericity = new TypeToken<rsBaseModel<rsTotalData>>() {
                            }.getType();
                            rsBaseModel<rsTotalData> obj = MyGson.fromJson(mGenericity, object.toString(), FinancialMagActivity.this.mContext);
                            if (obj != null) {
                                if (obj.getCode().equals("ACK")) {
                                    if (obj.getData().getList() != null && obj.getData().getList().size() > 0) {
                                        Date mDate;
                                        Accounting mAccoun;
                                        for (TotalData mData : obj.getData().getList()) {
                                            mDate = DateUtil.parse(year + "-" + mData.getDate(), "yyyy-MM-dd");
                                            mAccoun = new Accounting();
                                            mAccoun.setAccountType(3);
                                            mAccoun.setOrderType(mData.getOrderType());
                                            mAccoun.setOrderTypeCn(mData.getOrderTypeCn());
                                            mAccoun.setImagePath(mData.getImagePath());
                                            mAccoun.setDate(year + "-" + mData.getDate());
                                            mAccoun.setYear(mDate.getYear() + 1900);
                                            mAccoun.setMobrth(mDate.getMonth() + 1);
                                            mAccoun.setDay(mDate.getDate());
                                            mAccoun.setMoney(mData.getMoney());
                                            mListAll.add(mAccoun);
                                        }
                                        AccountManager.getInstance(mContext).saveAllPlace(mListAll);
                                        mListAll.clear();
                                    }
                                    // No getChart call here, because expense rows are not part of
                                    // the chart.
                                    getExpend(year, mobrth);
                                } else {
                                    handleRsCode(obj.getCode(), obj.getMessage());
                                }
                            }
                        }
                        dismissProgressDialog();
                        break;
                    case 4:
                        dismissProgressDialog();
                        if (object.toString().equals("401")) {
                            handleRsCode(object.toString(), "");
                        } else {
                            cluesHttpFail();
                        }
                        break;
                    default:
                        dismissProgressDialog();
                        break;
                }
            }
        });
        mOutAction.sendJsonPost();
    }
}
