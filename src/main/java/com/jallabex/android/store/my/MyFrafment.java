/*
 * Profile tab shown inside MainActivity. It displays the store's logo, name, opening hours and
 * address from the store preferences. Taps route to the store info, sub-account, address, service
 * and about screens, a QR-code request, a cache-clear dialog, a permission-gated update check and
 * logout. onCreate must cast the host and load preferencesUtil before onCreateView and onResume
 * use them. Store fields are re-read in onResume and, through onHiddenChanged, whenever the tab is
 * shown again, so edits made elsewhere appear on return.
 */
package com.jallabex.android.store.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.jallabex.android.store.R;
import com.jallabex.android.store.activity.BaseActivityForToolbar;
import com.jallabex.android.store.constant.URLConstant;
import com.jallabex.android.store.http.HttpClient;
import com.jallabex.android.store.http.HttpRequest;
import com.jallabex.android.store.login.LoginActivity;
import com.jallabex.android.store.main.BaseFragment;
import com.jallabex.android.store.main.MainActivity;
import com.jallabex.android.store.my.activity.AboutActivity;
import com.jallabex.android.store.my.activity.ActivityStoreInfo;
import com.jallabex.android.store.my.activity.AddressMagActivity;
import com.jallabex.android.store.my.activity.ChildManageActivity;
import com.jallabex.android.store.my.activity.ServicePlatformActivity;
import com.jallabex.android.store.salemanager.entity.ShopQRCodeEntity;
import com.jallabex.android.store.update.UpdateManager;
import com.jallabex.android.store.utils.DialogUtil;
import com.jallabex.android.store.utils.FunctionUtils;
import com.jallabex.android.store.utils.ImageUtil;
import com.jallabex.android.store.utils.LoginUtil;
import com.jallabex.android.store.utils.PreferencesUtil;
import com.jallabex.android.store.utils.StringUtil;
import com.jallabex.android.store.utils.ToastUtil;
import com.jallabex.android.store.utils.ViewUtil;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;
import com.jallabex.android.store.view.CircleImageView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFrafment extends BaseFragment {

    private static String Tag = MyFrafment.class.getName();
    /**
     * Set in onCreate by casting the host. The dialogs, the QR request and the permission messages
     * all use it.
     */
    private MainActivity activity;

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.mine_store_logo)
    CircleImageView mineStoreLogo;
    @BindView(R.id.mine_store_name)
    TextView mineStoreName;
    @BindView(R.id.mine_store_opentime)
    TextView mineStoreOpentime;
    @BindView(R.id.mine_store_address)
    TextView mineStoreAddress;
    @BindView(R.id.mine_store_star)
    RatingBar mineStoreStar;
    @BindView(R.id.mine_store_edit)
    ImageView mineStoreEdit;
    @BindView(R.id.mine_child_account_manange)
    TextView mineChildAccountManange;
    @BindView(R.id.mine_recaddr_manange)
    TextView mineRecaddrManange;
    @BindView(R.id.mine_service_platform)
    TextView mineServicePlatform;
    @BindView(R.id.mine_clear_cache)
    TextView mineClearCache;
    @BindView(R.id.mine_check_version)
    TextView mineCheckVersion;
    @BindView(R.id.mine_about_us)
    TextView mineAboutUs;
    /**
     * Store preferences supply every displayed store field; logout uses the separate login
     * preferences instead.
     */
    private PreferencesUtil preferencesUtil;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is hosted by any other activity.
        activity = (MainActivity) getActivity();
        preferencesUtil = PreferencesUtil.getStorePreferences(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout root's own layout_ attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_my_layout, null);
        // Binding has to come before init, which writes to the bound mineCheckVersion view.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void init() {
        // Label and version name are joined with no separator: a label "V" and version name
        // "2.3.1" show "V2.3.1".
        mineCheckVersion.setText(getResources().getString(R.string.main_menu_left_version) + StringUtil.getVersionName(getActivity()));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // STORE_LOGO can hold several comma-separated paths, and only the first is shown:
        // "a.png,b.png" gives "a.png".
        String store_logo = preferencesUtil.getString("STORE_LOGO").split(",")[0];
        // When StringUtil.isUrl accepts the value, LoginUtil's image path is put in front of it
        // before loading.
        if (StringUtil.isUrl(store_logo)) {
            store_logo = LoginUtil.getImagePath() + store_logo;
        }
        ImageUtil.loadImage(mineStoreLogo, store_logo);
        mineStoreName.setText(preferencesUtil.getString("STORE_NAME"));
        // Opening and closing times are joined by a dash, so "08:00" and "20:00" give
        // "08:00-20:00".
        mineStoreOpentime.setText(preferencesUtil.getString("STORE_OPEN_TIME") +
                "-" + preferencesUtil.getString("STORE_CLOSE_TIME"));
        // Address and detail are concatenated without a space.
        String address = preferencesUtil.getString("STORE_ADDRESS") +
                preferencesUtil.getString("STORE_ADDRESS_DETAIL");
        mineStoreAddress.setText(address);
    }

    /**
     * MainActivity switches tabs by hide/show, which does not resume a tab: re-read the store
     * fields when this tab is shown, as on resume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Skips the refresh while the fragment itself is not resumed; the next real onResume call
        // fills the fields then.
        if (!hidden && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Confirm clears the image cache through ImageUtil; cancel closes the dialog through
     * dismissDialogWarn.
     */
    private void cacheClear() {
        DialogUtil.showCommonDialog(getActivity(), "确定清除缓存！", new OnAlertDialogListener() {
            @Override
            public void OnConfirmClick() {
                ImageUtil.clearCache();
            }

            @Override
            public void OnCancelClick() {
                DialogUtil.dismissDialogWarn();
            }
        });
    }

    /**
     * One handler serves every listed id. An id must appear both here and in the switch to have
     * any effect, and tv_head_right in the header starts logout.
     */
    @OnClick({R.id.tv_head_right, R.id.relativeLayout, R.id.mine_store_opentime, R.id.mine_child_account_manange, R.id.mine_recaddr_manange, R.id.mine_service_platform, R.id.mine_clear_cache, R.id.mine_check_version, R.id.mine_about_us, R.id.mine_qrcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout:
                startActivity(new Intent(getActivity(), ActivityStoreInfo.class));
                break;
            case R.id.mine_store_opentime:
                // Opening hours cannot be edited here; tapping them only shows a toast.
                ToastUtil.showShort("如需修改营业时间，请联系您的上级经销商或中策业务员");
                break;
            case R.id.mine_child_account_manange:
                startActivity(new Intent(getActivity(), ChildManageActivity.class));
                break;
            case R.id.mine_recaddr_manange:
                startActivity(new Intent(getActivity(), AddressMagActivity.class));
                break;
            case R.id.mine_service_platform:
                startActivity(new Intent(getActivity(), ServicePlatformActivity.class));
                break;
            case R.id.mine_qrcode:
                getShopCode();
                break;
            case R.id.mine_clear_cache:
                cacheClear();
                break;
            case R.id.mine_check_version:
                checkPermissions();
                break;
            case R.id.mine_about_us:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.tv_head_right:
                clearLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress dialog, then queues a request with no parameters for the shop QR code.
     */
    private void getShopCode() {

        DialogUtil.showProgressdialog(activity);
        Map<String, Object> mParams = new HashMap<>();
        String URL = URLConstant.getShopQRCode();
        HttpRequest<ShopQRCodeEntity> qrCodeEntityHttpRequest = new HttpRequest<>(URL, mParams, ShopQRCodeEntity.class, gsonData -> {
            // Dismissed first in both callbacks, so the spinner closes whether the request
            // succeeds, fails or returns data that FunctionUtils rejects.
            DialogUtil.dismissProgressDialog();
            if (!(FunctionUtils.isGsonDataVaild(gsonData, activity))) {
                return;
            }
            // The QR dialog opens only for a non-empty data string; otherwise the spinner closes
            // and nothing else is shown.
            if (!TextUtils.isEmpty(gsonData.getData())) {
                DialogUtil.showQRCodeDialog(activity, gsonData.getData());
            }
        }, vError -> {
            DialogUtil.dismissProgressDialog();
        });
        // Nothing is sent until the request is added to the shared HttpClient queue.
        HttpClient.getInstance().addRequestToQueue(qrCodeEntityHttpRequest);
    }

    /**
     * The update check needs write access to external storage, and AndPermission asks for it under
     * request code 2.
     */
    private void checkPermissions() {

        AndPermission.with(this)
                .requestCode(2)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        // Matching the code 2 set above means only this request starts
                        // checkUpdate.
                        if (2 == requestCode) {
                            checkUpdate();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // Denial and the rationale callback both show the same storage-permission
                        // message through ViewUtil.
                        ViewUtil.setPermission(activity, "存储空间", "存储文件");
                    }

                })
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        ViewUtil.setPermission(activity, "存储空间", "存储文件");
                    }
                }).start();
    }

    private void checkUpdate() {
        // Casts the host to BaseActivityForToolbar, which the UpdateManager constructor takes.
        UpdateManager updateManager = new UpdateManager((BaseActivityForToolbar) getActivity());
        updateManager.checkVersion(false);
    }

    private void clearLogin() {
        // The token is kept in the login preferences, not in the store preferences held in the
        // field.
        final PreferencesUtil preferencesUtil = PreferencesUtil.getLoginPreferences(getActivity());
        DialogUtil.showCommonDialog(getActivity(), "你确定要退出当前账号？", new OnAlertDialogListener() {
            @Override
            public void OnConfirmClick() {
                // LOGIN_TOKEN is removed before LoginActivity opens, so the stored session is gone
                // by the time the login screen shows.
                preferencesUtil.removeKey("LOGIN_TOKEN");
                // On logout JPush gets an empty alias and null tags for this device.
                JPushInterface.setAliasAndTags(getActivity(), "", null);

                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                // Finishing the host stops Back from returning to the logged-in main screen.
                getActivity().finish();
                ToastUtil.showShort(getResources().getString(R.string.str_logout_ok));
            }

            // Cancel takes no action of its own here.
            @Override
            public void OnCancelClick() {

            }
        });
    }
}
