package com.jallabex.android.store.topline.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.adapter.BaseViewPagerAdapter;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.BusinessTag;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.topline.fragment.TopLineWebViewFragment;
import com.jallabex.android.store.topline.main.bean.GsonZhongceTopLineColumnBean;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.LoginUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Shows the news columns as tabs, each backed by a web view fragment; the tab list is fetched
 * again every time the screen resumes.
 */
public class ZhongceTopLineActivity extends BaseActivityForToolbar {

    public static final String INTENT_KEY_IS_QA = "qa";
    private List<Fragment> mListFragment = new ArrayList<>();
    private SmartTabLayout mTabLayout;
    private ViewPager mPage;
    private boolean isJumpToQa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is built but only used once the column data arrives, to open the
        // last tab.
        isJumpToQa = getIntent().getBooleanExtra(INTENT_KEY_IS_QA, false);
        setContentView(R.layout.activity_zhongce_top_line);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen rebuilds all tabs, fragments and
        // badges from a fresh response.
        refreshData();
    }

    @Override
    protected void initView() {
        mTabLayout = (SmartTabLayout) findViewById(R.id.smarttab);
        mPage = (ViewPager) findViewById(R.id.pager);
        // Keeps up to three pages on each side of the current one alive, so switching nearby tabs
        // does not reload their web pages.
        mPage.setOffscreenPageLimit(3);
    }

    @Override
    public void refreshData() {
        Map<String, String> param = new HashMap<>();
        param.put(BusinessTag.token, LoginUtil.getToken());
        String url = URLConstant.getHotLineTabNameUrl();
        HttpRequest<GsonZhongceTopLineColumnBean> request = new HttpRequest<GsonZhongceTopLineColumnBean>(0, url, param, GsonZhongceTopLineColumnBean.class, (response) -> {
            DialogUtil.dismissProgressDialog();
            if (!FunctionUtils.isGsonDataVaild(response, this)) {
                return;
            }
            // A response without a column list leaves the pages already shown untouched.
            if (response.data == null) {
                return;
            }
            writeDataToPage(response);
        }, error -> {
            ZhongceTopLineActivity.this.cluesHttpFail();
        });
        HttpClient.getInstance().addRequestToQueue(request);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitle("中策头条");
        Toolbar toolbar = getActionBarToolbar();
        toolbar.setNavigationIcon(R.drawable.btn_back_icon);
        toolbar.setNavigationOnClickListener((view) -> onBackPressed());
    }

    /**
     * Rebuilds the pager from scratch. Titles and fragments are added in the same loop, so index i
     * of each list is the same column. Null or empty data gives an adapter with no pages and no
     * badges.
     */
    private void writeDataToPage(GsonZhongceTopLineColumnBean topLineBean) {
        mListFragment.clear();
        List<String> listTitle = new ArrayList<>();
        if (topLineBean != null && !CollectionUtils.isEmpty(topLineBean.data)) {
            for (GsonZhongceTopLineColumnBean.Data data : topLineBean.data) {
                listTitle.add(data.name);
                // The column's numeric id is appended straight to the site URL.
                mListFragment.add(TopLineWebViewFragment.getInstance(this, URLConstant.getTopLineSiteUrl() + data.id));
            }
        }
        String[] title = listTitle.toArray(new String[listTitle.size()]);
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mListFragment, title);
        mPage.setAdapter(adapter);
        // Must run after setAdapter, because the tabs it creates are looked up by getTabAt(i) in
        // the badge loop below.
        mTabLayout.setViewPager(mPage);

        List<Badge> badges = new ArrayList<>();
        if (topLineBean != null && !CollectionUtils.isEmpty(topLineBean.data)) {
            for (int i = 0; i < topLineBean.data.size(); i++) {
                // Each badge attaches to the R.id.point view inside tab i, so the tab layout must
                // contain that id.
                Badge mBadge = new QBadgeView(this)
                        .bindTarget(mTabLayout.getTabAt(i).findViewById(R.id.point))
                        .setBadgeBackgroundColor(getResources().getColor(R.color.background_f43531))
                        .setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setBadgeNumber(0)
                        .setBadgePadding(4, true)
                        .setShowShadow(false)
                        .setExactMode(false)
                        .setGravityOffset(8, 8, true);
                // The first tab never shows a badge. On other tabs -1 draws a dot without a number
                // when hasNews is set, and 0 hides it.
                mBadge.setBadgeNumber(i == 0 ? 0 : topLineBean.data.get(i).hasNews ? -1 : 0);
                badges.add(mBadge);
            }
        }
        // Clicking a tab or swiping to its page clears that tab's badge. The size check covers the
        // empty case, where badges has no entries.
        mTabLayout.setOnTabClickListener((i) -> {
            if (i < badges.size()) {
                badges.get(i).setBadgeNumber(0);
            }
        });
        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position < badges.size()) {
                    badges.get(position).setBadgeNumber(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens the last tab. A failure in the reflective write is only logged, and setCurrentItem
        // below still runs.
        if (isJumpToQa) {
            try {
                Field field = mPage.getClass().getField("mCurItem");
                field.setAccessible(true);
                field.setInt(mPage, listTitle.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPage.setCurrentItem(listTitle.size() - 1);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is first offered to the current web fragment. If its handleBackPressed returns
        // true, the activity stays open.
        if (!CollectionUtils.isEmpty(mListFragment)
                && mPage != null && mListFragment.get(mPage.getCurrentItem()) instanceof TopLineWebViewFragment
                && ((TopLineWebViewFragment) mListFragment.get(mPage.getCurrentItem())).handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
