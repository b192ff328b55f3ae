/*
 * Drives the home screen's news ticker under Robolectric and checks the screen it opens. That
 * screen is a ViewPager of three titled pages. Each page is a fragment whose WebView loads an
 * article list for one category id, sends the login token as a "token" header and shows its swipe
 * refresh spinner while loading. The test waits for the ticker to become visible, and for the
 * pager's adapter to report three pages, before it asserts anything.
 */
package com.jallabex.android.store.sales;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.topline.main.ZhongceTopLineActivity;
import com.jallabex.android.store.utils.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void theTickerOpensTheNewsColumnsEachAWebPage() throws Exception {
        MainActivity main = Home.open();
        Screens.waitUntil(() -> Home.view(main, R.id.hotNewsLinearLayout).getVisibility() == View.VISIBLE);
        Home.view(main, R.id.hotNewsLinearLayout).performClick();
        Activity news = Screens.current(main);
        assertTrue(news instanceof ZhongceTopLineActivity);
        ViewPager pager = news.findViewById(R.id.pager);
        Screens.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // The two arrays are parallel: page i must carry title names[i] and load the list URL
        // ending in categoryId=ids[i]. Page 1, for example, expects the second title and
        // categoryId=25.
        String[] names = {"资源", "资讯", "视频"};
        int[] ids = {24, 25, 27};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], pager.getAdapter().getPageTitle(i));
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            ShadowWebView web = shadowOf((WebView) page.getView().findViewById(R.id.webview));
            assertEquals("https://shop.backend.example/web/storeArticle/list?categoryId=" + ids[i], web.getLastLoadedUrl());
            assertEquals(LoginUtil.getToken(), web.getLastAdditionalHttpHeaders().get("token"));
            SwipeRefreshLayout swipe = page.getView().findViewById(R.id.swipe_container_fragment);
            assertTrue("a page that is loading shows the refresh", swipe.isRefreshing());
        }
    }
}
