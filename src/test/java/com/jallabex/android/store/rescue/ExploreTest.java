package com.jallabex.android.store.rescue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallabex.android.store.R;
import com.jallabex.android.store.Screens;
import com.jallabex.android.store.rescue.activity.RescueListActivity;
import com.handmark.pulltorefresh.library.view.PullToRefreshListViewNoDataView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        Intent next = Screens.logIn(Screens.RESCUE_PHONE, Screens.RESCUE_PASSWORD);
        RescueListActivity list = Robolectric.buildActivity(RescueListActivity.class, next).setup().get();
        ListView lv = ((PullToRefreshListViewNoDataView) list.findViewById(R.id.pulltolistView)).getPullToRefreshListView().getRefreshableView();
        Screens.waitUntil(() -> lv.getAdapter().getCount() > 2);
        Thread.sleep(1000);
        Screens.waitUntil(() -> true);
        System.out.println("COUNT " + lv.getAdapter().getCount() + " children " + lv.getChildCount() + " h=" + lv.getHeight());
        for (int i = 0; i < lv.getChildCount(); i++) {
            View c = lv.getChildAt(i);
            TextView t = c.findViewById(R.id.orderIdTv);
            System.out.println("ROW " + i + " " + (t == null ? "-" : t.getText() + " / " + ((TextView) c.findViewById(R.id.rescueTypeTv)).getText()+ " / " + ((TextView) c.findViewById(R.id.nameTv)).getText()) + " top=" + c.getTop() + " bottom=" + c.getBottom());
        }
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("NEXT " + shadowOf(list).peekNextStartedActivity());
    }
}
