/*
 * Shows rescue orders in five swipeable tabs, one RescueListFragment per status string (ALL,
 * NOT_SERVICE, NOT_AUDIT, COMPLETE, DENY), with tab titles read from a string array. On creation
 * it asks for camera, storage and phone permissions, and the version check runs only from the
 * success callback. Selecting a tab logs an analytics event and tells that tab's fragment to
 * reload with the status that RescueUtil maps from the tab position. The toolbar buttons open the
 * search screen or, after a confirm dialog, drop the saved login token, update the push alias and
 * return to the login screen.
 */
package com.jallabex.android.store.rescue.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.adapter.BaseViewPagerAdapter;
import com.jallabex.android.store.login.LoginActivity;
import com.jallabex.android.store.rescue.RescueUtil;
import com.jallabex.android.store.rescue.fragment.RescueListFragment;
import com.jallabex.android.store.update.UpdateManager;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.ViewUtil;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能:救援列表页
 */

public class RescueListActivity extends BaseActivityForToolbar implements ViewPager.OnPageChangeListener {

    /**
     * Built in initView and read again in onPageSelected to fetch the fragment for the selected
     * position, so page callbacks depend on initView having run first.
     */
    private BaseViewPagerAdapter adapter;

    /**
     * Assigned in initView; page changes from the pager reach this activity through the listener
     * set on it there.
     */
    public SmartTabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_list);
        // initView runs once, from BaseActivityForToolbar.onPostCreate: a second run would register
        // the tab listener twice, and each tab change would load its page twice over.
        // The update check runs only once the permission request succeeds.
        checkPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**app需要的动态权限*/
    private void checkPermissions() {
        // Request code 2 is what onSucceed and onFailed check for, so changing it here means
        // changing both checks as well.
        AndPermission.with(this)
                .requestCode(2)
                .permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // 权限申请成功回调。
                        if (2 == requestCode) {
                            checkUpdate();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (2 == requestCode) {
                            // On denial there is no update check; the user is shown which
                            // permissions are needed and which features depend on them.
                            ViewUtil.setPermission(RescueListActivity.this, "相机，存储空间，电话", "拍照，拨打电话");
                        }
                    }
                })
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // The rationale callback shows the same message as a denial, whatever the
                        // request code.
                        ViewUtil.setPermission(RescueListActivity.this, "相机，存储空间，电话", "拍照，拨打电话");
                    }
                }).start();
    }

    /**自动检测更新*/
    private void checkUpdate() {
        UpdateManager manager = new UpdateManager(this);
        manager.checkVersion(true);
    }

    @Override
    protected void initView() {
        TextView quitBtn = (TextView) findViewById(R.id.quitBtn);
        quitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(RescueListActivity.this, "RESCUE_QUIT_BTN");
                clearLogin();
            }
        });
        Button searchBtn = (Button) findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(RescueListActivity.this, "RESCUE_ORDER_SEARCH_BTN");
                Intent intent = new Intent(RescueListActivity.this, RescueSearchActivity.class);
                startActivity(intent);
            }
        });
        mTabLayout = (SmartTabLayout) findViewById(R.id.smarttab);
        final ViewPager viewpager = (ViewPager) findViewById(R.id.pager);

        // With five pages, a limit of 5 keeps every fragment alive once created, so swiping
        // between tabs does not tear pages down and rebuild them.
        viewpager.setOffscreenPageLimit(5);

        // The order of this list fixes tab positions 0 to 4, which onPageSelected maps to
        // analytics events and to RescueUtil.getRescueStatus; reordering the pages means updating
        // both.
        final List<Fragment> fragmentsList = new ArrayList<Fragment>();
        RescueListFragment allFragment = new RescueListFragment(this,"ALL");
        RescueListFragment noServiceFragment = new RescueListFragment(this, "NOT_SERVICE");
        RescueListFragment noAuditFragment = new RescueListFragment(this, "NOT_AUDIT");
        RescueListFragment completeFragment = new RescueListFragment(this, "COMPLETE");
        RescueListFragment denyFragment = new RescueListFragment(this, "DENY");
        fragmentsList.add(allFragment);
        fragmentsList.add(noServiceFragment);
        fragmentsList.add(noAuditFragment);
        fragmentsList.add(completeFragment);
        fragmentsList.add(denyFragment);

        // The labels must match the fragment list in count and order, because the adapter pairs
        // them by position.
        String[] labels= getResources().getStringArray(R.array.rescueList);;

        adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragmentsList, labels);

        viewpager.setAdapter(adapter);
        mTabLayout.setViewPager(viewpager);
        // The listener goes on the tab layout, which passes the pager's page changes on to
        // onPageSelected here.
        mTabLayout.setOnPageChangeListener(this);
        viewpager.setCurrentItem(0);
    }

    /** 退出登陆，清除登陆信息 */
    private void clearLogin() {
        // The preferences are fetched before the dialog opens, so the confirm callback can use
        // them later.
        final PreferencesUtil preferencesUtil = PreferencesUtil.getLoginPreferences(RescueListActivity.this);
        DialogUtil.showCommonDialog(RescueListActivity.this, "你确定要退出当前账号？", new OnAlertDialogListener() {
            @Override
            public void OnConfirmClick() {
                preferencesUtil.removeKey("LOGIN_TOKEN");
                // The push alias and tags are updated so this device stops being tied to the
                // account that is logging out.
                JPushInterface.setAliasAndTags(RescueListActivity.this, "", null);
                Intent intent = new Intent(RescueListActivity.this, LoginActivity.class);
                startActivity(intent);
                ToastUtil.showShort(getResources().getString(R.string.str_logout_ok));
                // Finishing removes this screen, so pressing back on the login screen does not
                // return to the order list.
                RescueListActivity.this.finish();
            }

            @Override
            public void OnCancelClick() {

            }
        });
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 to 4 each log one event; any other position logs nothing but still reaches
        // the refresh below.
        if (position == 0) {
            MobclickAgent.onEvent(RescueListActivity.this, "RESCUE_TYPE_ALL");
        } else if (position == 1) {
            MobclickAgent.onEvent(RescueListActivity.this, "RESCUE_TYPE_NO_SERVICE");
        } else if (position == 2) {
            MobclickAgent.onEvent(RescueListActivity.this, "RESCUE_TYPE_NO_AUDIT");
        } else if (position == 3) {
            MobclickAgent.onEvent(RescueListActivity.this, "RESCUE_TYPE_COMPLETE");
        } else if (position == 4) {
            MobclickAgent.onEvent(RescueListActivity.this, "RESCUE_TYPE_DENY");
        }
        // The cast holds because every page added in initView is a RescueListFragment; for
        // example, position 3 refreshes the COMPLETE fragment with the status RescueUtil returns
        // for 3.
        RescueListFragment selectedView = (RescueListFragment) adapter.getItem(position);
        selectedView.refreshRequest(true, RescueUtil.getRescueStatus(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
