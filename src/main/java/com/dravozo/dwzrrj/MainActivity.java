/*
 * The home screen shows a horizontally paged, snapping card list, and it drives location lookups
 * and the add-friend and location-sharing prompts. The first card stands for the current user, and
 * friends fetched through the ViewModel are appended after it. While the activity is started and
 * the location permission is granted, the Baidu location listener takes one fix and then stops.
 * Each fix refreshes the user's card, asks the ViewModel whether the city is free, and may upload
 * the position. The add-friend flow and the EventBus events each open a dialog, and all of them
 * share the single customDialog slot.
 */
package com.dravozo.dwzrrj;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.PoiRegion;
import com.baidu.mapapi.model.LatLng;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.dravozo.dwzrrj.base.BaseActivity;
import com.dravozo.dwzrrj.bean.ReplyViewFriendBean;
import com.dravozo.dwzrrj.event.AddFriendEvent;
import com.dravozo.dwzrrj.event.FriendUpdataEvent;
import com.dravozo.dwzrrj.event.LocationUpdateEvent;
import com.dravozo.dwzrrj.net.data.DataResponse;
import com.dravozo.dwzrrj.net.res.QueryFriendRes;
import com.dravozo.dwzrrj.service.LocationService;
import com.dravozo.dwzrrj.ui.activity.login.StartActivity;
import com.dravozo.dwzrrj.ui.adapter.HomeFriendAdapter;
import com.dravozo.dwzrrj.ui.customerview.recyclerviewpager.RecyclerViewPager;
import com.dravozo.dwzrrj.ui.viewmodel.MainViewModel;
import com.dravozo.dwzrrj.utils.AppInfoUtils;
import com.dravozo.dwzrrj.utils.Constant;
import com.dravozo.dwzrrj.utils.JumpUtils;
import com.dravozo.dwzrrj.utils.LatngUtil;
import com.dravozo.dwzrrj.utils.NetworkUtil;
import com.dravozo.dwzrrj.utils.OpenOtherMapHelp;
import com.dravozo.dwzrrj.utils.SPUtils;
import com.dravozo.dwzrrj.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Layout, ViewModel wiring and lifecycle order (initView, initData, initViewModel) come from
 * BaseActivity. This class supplies those hooks and keeps the location state itself.
 */
public class MainActivity extends BaseActivity<MainViewModel> {

    /**
     * This is the one slot for the app's custom dialogs. Every show method dismisses whatever is
     * stored here before storing its new dialog, so only the latest one stays reachable through
     * this field, and the button handlers close whatever the field holds when they run.
     */
    private CustomDialog customDialog;
    /**
     * This starts as the App-wide service in initData. startLocation creates its own service only
     * if that one is null.
     */
    private LocationService locationService;
    @BindView(R.id.recyclerview)
    RecyclerViewPager recyclerViewPager;
    /**
     * The adapter's item 0 is the placeholder for the current user, so setMyLocation and the
     * empty-username checks in the card listener all refer to that card.
     */
    private HomeFriendAdapter homeFriendAdapter;
    private boolean isFristLocation = true;
    private String city;
    /**
     * These hold the last fix from the listener, and onUpdateClick also overwrites them with a
     * friend's coordinates. uploadLocagion reads them when it sends a position.
     */
    private double latitude;
    private double longitude;
    /**
     * These are the coordinates of the last accepted upload. They start at 0.0 for each activity
     * instance, so the first distance check measures from (0, 0).
     */
    private double lastUploadLatitude;
    private double lastUploadLongitude;
    private String address;
    /**
     * The phone number being added is stored here so the checkSendFriendLiveData observer can act
     * on it later, either to send the request or to open that friend's path.
     */
    private String addFriendName;
    /**
     * This holds the permissions passed to RxPermissions when the user taps the apply button in
     * showApplyForPermissions.
     */
    private String[] permissions;
    /**
     * The flag is cleared the first time showReadHelpDialog gets past its early returns, so the
     * prompt appears at most once for each activity instance.
     */
    private boolean isUseHelpPrompt = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    @Override
    protected void initData() {
        // The third-party SDKs are initialised here, before the push alias is set and before the
        // App-wide location service is read a few lines below.
        App.getIntance().initThreeSDK();
        String alias = APPConfig.getUserName();
        wifiCheck();
        // The logged-in user name becomes the JPush alias; 2 is the sequence number passed to
        // setAlias.
        JPushInterface.setAlias(this, 2, alias);
        locationService = App.getIntance().locationService;
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewPager.setLayoutManager(layoutManager);
        // The list is seeded with one empty bean so the adapter always has a card for the current
        // user, even before the friend query returns. Its empty username is what the click
        // handlers below use to tell it apart from friend cards.
        List<QueryFriendRes.PageInfoBean.ListBean> list = new ArrayList<>();
        list.add(new QueryFriendRes.PageInfoBean.ListBean());
        homeFriendAdapter = new HomeFriendAdapter(this, list);
        recyclerViewPager.setNestedScrollingEnabled(false);
        new PagerSnapHelper().attachToRecyclerView(recyclerViewPager);
        recyclerViewPager.setHasFixedSize(true);
        homeFriendAdapter.setOnHomeFriendEventListener(new HomeFriendAdapter.OnHomeFriendEventListener() {
            @Override
            public void onUpdateClick(QueryFriendRes.PageInfoBean.ListBean listBean) {
                // An empty username marks the user's own card, which triggers a fresh fix instead
                // (when permission is granted). A friend card instead offers to open that friend's
                // last recorded coordinates in a map app.
                if (TextUtils.isEmpty(listBean.getUsername())) {
                    if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        showApplyForPermissions();
                    } else {
                        startLocation();
                    }
                } else {

                    // These parse the friend's stored latitude and longitude strings. A malformed
                    // string would throw NumberFormatException here, because nothing catches it.
                    latitude=Double.parseDouble(listBean.getLocationRecord().getLat());
                    longitude=Double.parseDouble(listBean.getLocationRecord().getLon());
                    showMapList(latitude,longitude);
                }
            }

            @Override
            public void onGoPathClick(QueryFriendRes.PageInfoBean.ListBean listBean) {
                if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    showApplyForPermissions();
                    return;
                }
                // The same empty-username rule picks between the user's own path screen and the
                // friend's path screen; the friend is identified by friendUsername.
                if (TextUtils.isEmpty(listBean.getUsername())) {
                    JumpUtils.goMyPath();
                } else {
                    JumpUtils.goFriendPath(listBean.getFriendUsername());

                }
            }
        });
        recyclerViewPager.setAdapter(homeFriendAdapter);
        // The friend query starts now. Its results reach the adapter later, through the
        // queryFriendLiveData observer set up in initViewModel.
        query();

        // The permission prompt is offered only on the first launch without permission, and only
        // when the channel metadata lacks the listed substring.
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            boolean frist = (boolean) SPUtils.getParam("first_apply_permissions", true);
            if (!AppInfoUtils.metadata("UMENG_CHANNEL").contains("huawei")&&frist){
                showApplyForPermissions();
            }
            // The first-launch flag is cleared even when the prompt was skipped, so later launches
            // never show it from here.
            SPUtils.setParam("first_apply_permissions", false);

        }
    }
    /**
     * This makes the field focusable, focuses it and asks the input method to show the keyboard
     * for it. The add-friend dialog calls it so the phone field is ready for typing.
     */
    public static void showSoftInputFromWindow(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) et.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }
    /**
     * This overload hides the keyboard and also clears focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        hideSoftKeyboard(activity, true);
    }

    /**
     * The call does nothing when no view has focus, because hideSoftInputFromWindow needs the
     * focused view's window token. With clearFocused set, the focus is also dropped after hiding.
     */
    public static void hideSoftKeyboard(Activity activity,
                                        boolean clearFocused) {
        View current = activity.getCurrentFocus();
        if (current != null) {
            InputMethodManager manager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(current.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            if (clearFocused) {
                current.clearFocus();
            }
        }
    }

    /**
     * This shows a picker of three map apps. Before opening one, it checks that the chosen package
     * is installed.
     */
    private void showMapList(double latitude, double longitude) {
        final LatLng latLng = new LatLng(latitude, longitude);
        // The path and items arrays are index-aligned, so "which" from the dialog picks the
        // package to check and the label shown. For example, tapping the second label checks the
        // second package.
        final String[] path={"com.baidu.BaiduMap","com.autonavi.minimap","com.tencent.map"};
        final String[] items ={"百度地图","高德地图","腾讯地图"};
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setTitle("请选择地图");
        // If the selected package is missing, a "map not installed" toast is shown and no map is
        // opened.
        builder.setItems(items, (dialogInterface, which)->{
            if (isInstalled(path[which])){
                switch (which){
                    case 0:
                        if (OpenOtherMapHelp.isBaiduAvilible(MainActivity.this)) {
                            if(latLng!=null){
                                OpenOtherMapHelp.openBaiduMap(MainActivity.this,latLng);
                            }else {
                                OpenOtherMapHelp.openBaiduMapNotDestination(MainActivity.this);}
                        }

                        break;
                    case 1:
                        if (OpenOtherMapHelp.isAmapAvilible(MainActivity.this)){
                            if(latLng!=null) {
                                OpenOtherMapHelp.openAmapMap(MainActivity.this,latLng);
                            }else{
                                OpenOtherMapHelp.openAmapMapNotDestination(MainActivity.this);
                            }
                        }else {
                            Toast.makeText(this,"未安装地图",Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 2:
                        if(latLng!=null) {
                            OpenOtherMapHelp.openTencentMap(MainActivity.this,latLng,"");
                        }else {
                            OpenOtherMapHelp.openTencentMapNotDestination(MainActivity.this);
                        }
                        break;
                }

            }else {
                Toast.makeText(this,"未安装地图",Toast.LENGTH_SHORT).show();
            }
        });
        builder.create().show();
    }

    /**
     * This scans the full installed-package list for an exact package-name match and stops at the
     * first hit. A null list gives false.
     */
    private boolean isInstalled(String uri){
        PackageManager pm= getPackageManager();
        boolean installed=false;
        List<PackageInfo> packageInfoList=pm.getInstalledPackages(0);
        if (packageInfoList!=null){
            for (int i = 0; i < packageInfoList.size(); i++) {
                if (packageInfoList.get(i).packageName.equals(uri)) {
                    installed= true;
                    break;
                }
            }
        }
        return installed;
    }
    /**
     * This requests the friend list with the arguments 0 and 30. The response comes back
     * asynchronously through queryFriendLiveData.
     */
    public void query() {
        viewModel.queryFriend(0, 30);
    }

    @Override
    protected void initViewModel() {

        // This is the first step of adding a friend. The check result chooses the outcome: 0 shows
        // the not-registered notice, 1 opens the existing friend's path, and 2 sends the real add
        // request for addFriendName.
        viewModel.checkSendFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                switch (response.getData().getCheck()) {
                    case 0:
                        showAddFriendResultDialog(0);
                        break;
                    case 1:
                        showAddFriendResultDialog(1);
                        break;
                    case 2:
                        // This step relies on addFriend having stored addFriendName before it
                        // called checkSendFriendRequest.
                        viewModel.addFriend(addFriendName);
                        break;
                }
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        // This is the second step: a successful add request shows the request-sent notice (code
        // 2), and a failure toasts the server message.
        viewModel.addFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                showAddFriendResultDialog(2);
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        // This runs after each fix's isCityFree call. isFree is recomputed from scratch each time,
        // so a server answer can turn off a free flag that wifiCheck set earlier, unless the
        // network name matches again.
        viewModel.cityFreeLiveData.observe(this, response -> {
            boolean isFree = false;
            if (response.isSuccess()) {
                // The city counts as free only when the response succeeds, has a configAddress,
                // and its isCharge is exactly "0". A null configAddress or any other value leaves
                // it paid.
                if (response.getData().getConfigAddress() != null)
                    if ("0".equals(response.getData().getConfigAddress().getIsCharge())) {
                        isFree = true;
                    }
            }
            // Double quotes are stripped so the literal network names below compare against the
            // bare name.
            String netName = NetworkUtil.getNetName(this).replaceAll("\"","");
            if ("Huawei-Internet".equals(netName) || "Huawei-Internet-CCS".equals(netName)){
                isFree = true;
            }
            if ("vivo-QC".equals(netName) || "vivo-free".equals(netName)){
                isFree = true;
            }
            if ("OPPO".equals(netName)||"OPPO-TEST".equals(netName)){
                isFree = true;
            }
            if (netName!=null&&netName.contains("2I05")){
                isFree = true;
            }
            // The value is persisted before the event is posted, so subscribers reading
            // is_city_free on LocationUpdateEvent see the new value.
            SPUtils.setParam("is_city_free", isFree);
            // The help prompt follows each free-city answer, but showReadHelpDialog lets it
            // through only once and never for paid configurations.
            EventBus.getDefault().post(new LocationUpdateEvent());
            showReadHelpDialog();
        });
        // The observer assumes a response with data and page info. Each emission appends to the
        // adapter after the placeholder card rather than replacing the list.
        viewModel.queryFriendLiveData.observe(this,
                new Observer<DataResponse<QueryFriendRes>>() {
                    @Override
                    public void onChanged(@Nullable DataResponse<QueryFriendRes> response) {

                        homeFriendAdapter.addList(response.getData().getPageInfo().getList());
                    }
                });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    /**
     * Add friend and messages need the location permission and show the apply prompt without it.
     * Account and more open directly.
     */
    @OnClick({R.id.message, R.id.more, R.id.acount,R.id.addFriend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addFriend:
                if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    showApplyForPermissions();
                } else {
                    showAddFriendDialog();
                }

                break;
            case R.id.message:
                if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    showApplyForPermissions();
                    return;
                }
                JumpUtils.goMessage();
                break;
            case R.id.acount:
                JumpUtils.goAccount();
                break;
            case R.id.more:
                JumpUtils.goMore();
                break;
            default:
                break;
        }
    }
    /**
     * This shows the phone-entry dialog and opens the keyboard on its field. Cancelling by
     * touching outside is turned off, so only confirm or close dismisses it.
     */
    private void showAddFriendDialog() {
        if (customDialog != null) {
            customDialog.doDismiss();
        }
        customDialog = CustomDialog.show(this, R.layout.dialog_add_friend, (CustomDialog dialog, View contentView) -> {
            EditText et_phone = contentView.findViewById(R.id.et_phone);
            showSoftInputFromWindow(et_phone);
            contentView.findViewById(R.id.tv_comfirm).setOnClickListener(v -> {
                String phone = et_phone.getText().toString();
                // Empty input and anything that fails the phone pattern are rejected with a toast,
                // and the dialog stays open so the user can correct it.
                if (TextUtils.isEmpty(phone) || !isPhone(phone)) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }
                // Entering one's own user name is refused before any request is made.
                if (phone.equals(APPConfig.getUserName())) {
                    ToastUtils.showToast("不能添加自己好友");
                    return;
                }
                // addFriend runs the same checks again and can redirect to payment. The dialog is
                // dismissed only after a valid number has passed here.
                addFriend(phone);
                customDialog.doDismiss();

            });
            contentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
                customDialog.doDismiss();
            });
        });
        customDialog.setCanCancel(false);
    }
    /**
     * 定位功能使用提示，只显示一次
     */
    public void showReadHelpDialog() {
        // Paid configurations never show this prompt.
        if (APPConfig.isToll()) {
            return;
        }
        if (!isUseHelpPrompt) {
            return;
        }
        if (customDialog != null) {
            customDialog.doDismiss();
        }
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config,
                (dialog, v) -> {
                    TextView tv_ok = v.findViewById(R.id.tv_ok);
                    TextView dialogPrompt = v.findViewById(R.id.dialog_prompt);
                    tv_ok.setText("确定");
                    dialogPrompt.setText("本软件定位功能需要双方安装并且授权才能使用");
                    v.findViewById(R.id.iv_close).setOnClickListener(v1 -> customDialog.doDismiss());
                    v.findViewById(R.id.tv_ok).setOnClickListener(v1 -> {
                        customDialog.doDismiss();
                    });
                });
        // The flag is cleared only after the dialog is shown, so an early return above leaves the
        // prompt available for the next call.
        isUseHelpPrompt = false;
        customDialog.setCanCancel(false);
    }

    /**
     * Runs on the main thread, so the dialogs can be built directly. A null event, an empty title
     * or an empty message is ignored without any feedback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFriendEvent(AddFriendEvent addFriendEvent) {
        if (addFriendEvent == null) {
            return;
        }
        String title = addFriendEvent.getTitle();
        String message = addFriendEvent.getMessage();
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // The titles are matched exactly, including their spelling, so the sender must use these
        // same strings.
        switch (title) {
            case "TITLE_ADD_FRIEND":
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                showAddFriendRequestDialog();

                break;
            case "TITLE_ACCEPT_FRIEND_REQUEST":
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                // The message is expected as "name,flag", where flag "0" means agreed. "abc,0"
                // gives abc accepted. "abc,1" gives refused. "abc" on its own has length 1, so it
                // counts as refused with the name "abc".
                String[] result = message.split(",");
                boolean isAccept = false;
                if (result.length == 2) {
                    if (result[1].equals("0")) {//同意
                        isAccept = true;
                    } else {
                        isAccept = false;
                    }
                }
                // An accepted friend request also posts FriendUpdataEvent from inside that
                // dialog's setup.
                showAddFriendResultDialog(result[0], isAccept);

                break;
            // This message is the requester's phone number and is shown as-is in the consent
            // dialog.
            case "TITLT_FRIEND_LOCATION_REQUEST":
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                showViewFriendLocationDialog(message);
                break;

            case "TITLE_ACCEPT_FRIEND_LOCATION_REQUEST":
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                // This uses the same "name,flag" format as friend replies, where "0" means the
                // friend allowed the location view.
                String[] result2 = message.split(",");
                boolean isAccept2 = false;
                if (result2.length == 2) {
                    if (result2[1].equals("0")) {//同意
                        isAccept2 = true;
                    } else {
                        isAccept2 = false;
                    }
                }
                showFriendDealDialog(result2[0], isAccept2);
                // Only acceptances are recorded, in the shared static Constant.agreeList. Refusals
                // just show the dialog.
                if (isAccept2) {
                    ReplyViewFriendBean replyViewFriendBean = new ReplyViewFriendBean(result2[0], isAccept2);
                    Constant.agreeList.add(replyViewFriendBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * This asks the user to allow or ignore a friend's request to see their location. The reply
     * codes match the incoming convention: "0" means agree and "1" means refuse.
     */
    private void showViewFriendLocationDialog(String phone) {
        if (customDialog != null) {
            customDialog.doDismiss();
        }
        customDialog = CustomDialog.show(this, R.layout.dialog_friend_view_location, (dialog, v) -> {
            TextView tv_name = v.findViewById(R.id.tv_add_friend_result);
            TextView tv_comfirm = v.findViewById(R.id.tv_comfirm);
            TextView tv_cancel = v.findViewById(R.id.tv_cancel);
            String str = "您的好友" + phone + "请求查看您的位置";
            tv_name.setText(str);
            tv_comfirm.setText("同意查看");
            tv_cancel.setText("忽略");
            // Ignoring sends the refusal to the server, not just a dismissal.
            v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
                // 不同意
                viewModel.dealFriendLocationRequest(phone, "1");
                customDialog.doDismiss();
            });
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                // 同意
                viewModel.dealFriendLocationRequest(phone, "0");
                customDialog.doDismiss();
            });
        });
    }

    /**
     * This offers to request a friend's track history and last position. Only the confirm button
     * is wired here.
     */
    public void showAskForFriendDialog(String phone) {
        if (customDialog != null) {
            customDialog.doDismiss();
        }
        customDialog = CustomDialog.show(this, R.layout.dialog_view_friend_location, (dialog, v) -> {
            TextView tv_name = v.findViewById(R.id.tv_name);
            TextView tv_prompt = v.findViewById(R.id.tv_prompt);
            TextView tv_comfirm = v.findViewById(R.id.tv_comfirm);
            tv_name.setText(phone);
            tv_prompt.setText("申请查看好友历史轨迹和最后位置");
            tv_comfirm.setText("立即申请");
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                viewModel.requestFriendLocation(phone);
                customDialog.doDismiss();
            });
        });

    }

    /**
     * This explains why location is needed. The apply button starts the runtime permission
     * request, and the close button just dismisses the dialog.
     */
    private void showApplyForPermissions() {
        if (customDialog != null) {
            customDialog.doDismiss();
        }
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tv_ok = v.findViewById(R.id.tv_ok);
            TextView dialogPrompt = v.findViewById(R.id.dialog_prompt);
            tv_ok.setText("申请定位权限");
            dialogPrompt.setText("使用软件本功能需要申请位置权限，" + "为了获取您的位置显示在主页，也为了记录您的历史轨迹方便您在" +
                    "软件内查看，如不授权此功能无法使用");
            v.findViewById(R.id.iv_close).setOnClickListener(v1 -> customDialog.doDismiss());
            // The request starts before the dialog is dismissed, and the result arrives later
            // through the RxPermissions subscription.
            tv_ok.setOnClickListener(v1 -> {
                getLocationPermissions(permissions);
                customDialog.doDismiss();

            });

        });

    }

    /**
     * The varargs are handed straight to RxPermissions.request, which emits one combined granted
     * flag for all of them.
     */
    private void getLocationPermissions(String... persmissions) {
        new RxPermissions(this)
                .request(persmissions)
                .subscribe((Boolean granted) -> {
                    if (granted) {
                        // Calling onStart again reuses its permission check, so location starts
                        // right away after a grant without waiting for the next lifecycle pass.
                        onStart();
                    } else {
                        showGoSettingDialog();
                    }
                });
    }

    /**
     * A denial leads here. This sets a global dialog style and offers to open the app's detail
     * settings through the intent built by StartActivity; cancel does nothing.
     */
    private void showGoSettingDialog() {
        DialogSettings.style = 2;
        SelectDialog.show(this,
                "权限申请",
                "使用本软件前需要开启定位权限，请去设置界面开启",
                "去开启",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = StartActivity.getAppDetailSettingIntent(MainActivity.this);
                        startActivity(intent);
                    }
                },
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCanCancel(true);
    }

    /**
     * This reports a friend's answer to this user's location-view request. isAgree chooses between
     * "agreed" and "refused" in the prompt.
     */
    private void showFriendDealDialog(String phone, boolean isAgree) {

        if (customDialog != null) {
            customDialog.doDismiss();
        }
        customDialog = CustomDialog.show(this, R.layout.dialog_view_friend_location, (dialog, v) -> {
            TextView tv_name = v.findViewById(R.id.tv_name);
            TextView tv_prompt = v.findViewById(R.id.tv_prompt);
            TextView tv_comfirm = v.findViewById(R.id.tv_comfirm);
            String str = isAgree ? "同意" : "拒绝";
            str += "了您的位置查看申请";
            tv_name.setText(phone);
            tv_prompt.setText(str);
            tv_comfirm.setText("知道了");
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                customDialog.doDismiss();
            });
        });

    }

    /**
     * This is the entry point of the add-friend chain. It validates the phone number, refuses the
     * user's own name, and sends users in a paid configuration who are not VIP to payment instead.
     */
    public void addFriend(String phone) {
        if (TextUtils.isEmpty(phone) || !isPhone(phone)) {
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }
        if (phone.equals(APPConfig.getUserName())) {
            ToastUtils.showToast("不能添加自己好友");
            return;
        }
        // The payment redirect comes before addFriendName is set, so a redirected attempt leaves
        // the previous name in place.
        if (APPConfig.isToll() && !APPConfig.isVip()) {
            JumpUtils.goPay();
            return;
        }
        // The name must be set before the check request is sent, because the
        // checkSendFriendLiveData observer reads it when the reply arrives.
        addFriendName = phone;
        viewModel.checkSendFriendRequest(phone);
    }

    /**
     * This announces an incoming add request, and the view button opens the message screen where
     * the request can be handled.
     */
    private void showAddFriendRequestDialog() {
        if (customDialog != null) {
            customDialog.doDismiss();
        }
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config,
                (dialog, v) -> {
                    TextView tv_ok = v.findViewById(R.id.tv_ok);
                    TextView dialogPrompt = v.findViewById(R.id.dialog_prompt);
                    tv_ok.setText("立即查看");
                    dialogPrompt.setText("您有一条新的添加申请");
                    v.findViewById(R.id.iv_close).setOnClickListener(v1 -> customDialog.doDismiss());
                    tv_ok.setOnClickListener(v1 -> {
                        JumpUtils.goMessage();
                        customDialog.doDismiss();
                    });
                });

    }


    /**
     * This shows a friend's answer to this user's add request. Its String and boolean signature
     * keeps it apart from the int overload used by the add flow.
     */
    private void showAddFriendResultDialog(String name, boolean isAgree) {

        if (customDialog != null) {
            customDialog.doDismiss();
        }
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config,
                (dialog, v) -> {
                    TextView tv_ok = v.findViewById(R.id.tv_ok);
                    TextView dialogTitle = v.findViewById(R.id.dialog_title);
                    TextView dialogPrompt = v.findViewById(R.id.dialog_prompt);
                    dialogTitle.setText("消息通知");
                    String str = isAgree ? "同意" : "拒绝";
                    dialogPrompt.setText(name + str + "您的好友添加申请");
                    // An acceptance posts FriendUpdataEvent while the dialog is being built, so
                    // listeners refresh even if the user never taps OK.
                    if (isAgree) {
                        EventBus.getDefault().post(new FriendUpdataEvent());
                    }
                    v.findViewById(R.id.iv_close).setOnClickListener(v1 -> customDialog.doDismiss());
                    tv_ok.setOnClickListener(v1 -> {
                        customDialog.doDismiss();

                    });
                });

    }

    /**
     * This takes the check code from checkSendFriendLiveData, or 2 after a successful add. Code 1
     * leaves at once for the friend's path screen. Code 2 shows the request-sent text, and 0 or
     * any other value shows the not-registered text.
     */
    private void showAddFriendResultDialog(int isFriend) {
        if (isFriend == 1) {
            JumpUtils.goFriendPath(addFriendName);
            return;
        }

        if (customDialog != null) {
            customDialog.doDismiss();
        }
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config,
                (dialog, v) -> {
                    TextView tv_ok = v.findViewById(R.id.tv_ok);
                    TextView dialogTitle = v.findViewById(R.id.dialog_title);
                    TextView dialogPrompt = v.findViewById(R.id.dialog_prompt);
                    dialogTitle.setText("添加提示");
                    String str = "";
                    switch (isFriend) {
                        case 1:
                            str = "对方已经是您的好友";
                            break;
                        case 2:
                            str = "您的好友请求已经发送成功";
                            break;
                        case 0:
                        default:
                            str = "对方还未注册本软件";
                            break;
                    }
                    dialogPrompt.setText(str);
                    v.findViewById(R.id.iv_close).setOnClickListener(v1 -> customDialog.doDismiss());
                    tv_ok.setOnClickListener(v1 -> {
                        customDialog.doDismiss();
                    });
                });

    }

    /**
     * This runs once at startup. When the current network name matches one of the listed names, or
     * contains the listed substring, is_city_free is set to true. It never sets false, so an
     * earlier true stays until the cityFreeLiveData observer rewrites it.
     */
    private void wifiCheck() {
        String netName = NetworkUtil.getNetName(this).replaceAll("\"","");
        if ("Huawei-Internet".equals(netName) || "Huawei-Internet-CCS".equals(netName)) {
            SPUtils.setParam("is_city_free", true);
        }
        if ("vivo-QC".equals(netName) || "vivo-free".equals(netName)) {
            SPUtils.setParam("is_city_free", true);
        }
        if ("OPPO".equals(netName)||"OPPO-TEST".equals(netName)) {
            SPUtils.setParam("is_city_free", true);
        }
        if (netName!=null&&netName.contains("2I05")){
            SPUtils.setParam("is_city_free", true);
        }
    }
    /**
     * 定位接口sdk
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes marked as server errors are ignored completely.
            if (null != location && location.getLocType()
                    != BDLocation.TypeServerError) {
                // A coordinate equal to Double.MIN_VALUE counts as no usable fix. Nothing is
                // stored and the service keeps running. On the first fix, when the channel
                // metadata contains the listed substring, the city is also marked free.
                if ((location.getLatitude() == Double.MIN_VALUE)
                        || (location.getLongitude() == Double.MIN_VALUE)) {
                    if (isFristLocation && AppInfoUtils.metadata("UMENG_CHANNEL")
                            .contains("huawei")) {
                        SPUtils.setParam("is_city_free", true);
                    }
                    return;
                }
                // Coordinates, address and city are stored before any use below, because
                // uploadLocagion reads latitude, longitude and address from these fields.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                address = location.getAddrStr();
                city = location.getCity();
                // This builds one string from city, district, town, street and street number with
                // no separators, and stores it on the App for other screens.
                App.getIntance().momentAddress = location.getCity()
                        + location.getDistrict() + location.getTown()
                        + location.getStreet() + location.getStreetNumber();
                // The user's card shows the fix time formatted as yyyy-MM-dd HH:mm:ss together
                // with that composed address.
                if (homeFriendAdapter != null) {
                    long curtime = System.currentTimeMillis();
                    SimpleDateFormat simpleDateFormat =
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(curtime);
                    homeFriendAdapter.setMyLocation(simpleDateFormat.format(date), App.getIntance().momentAddress);
                }
                // The free-city check is keyed on province plus city, joined with no separator.
                // Its answer comes back through cityFreeLiveData.
                String thisCity = location.getProvince() + location.getCity();
                viewModel.isCityFree(thisCity);
                EventBus.getDefault().post(new LocationUpdateEvent());
                // This upload is throttled by time and distance, so most fixes do not send
                // anything.
                uploadLocagion();
                // The listener is unregistered and the service stopped after the first good fix,
                // so each start gives a single fix rather than continuous tracking.
                stopService();
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlongtitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nProvince : ");// 获取省份
                sb.append(location.getProvince());
                sb.append("\nCountry : ");// 国家名称
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                sb.append("\nTown : ");// 获取镇信息
                sb.append(location.getTown());
                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\nStreetNumber : ");// 获取街道号码
                sb.append(location.getStreetNumber());
                sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());// 位置语义化信息
                sb.append("\nPoi: ");// POI信息
                if (location.getPoiList() != null &&
                        !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        sb.append("poiName:");
                        sb.append(poi.getName() + ", ");
                        sb.append("poiTag:");
                        sb.append(poi.getTags() + "\n");
                    }
                }
                if (location.getPoiRegion() != null) {
                    sb.append("PoiRegion: ");// 返回定位位置相对poi的位置关系，仅在开发者设置需要POI信息时才会返回，在网络不通或无法获取时有可能返回null
                    PoiRegion poiRegion = location.getPoiRegion();
                    sb.append("DerectionDesc:");  //获取POIREGION的位置关系，ex:"内"
                    sb.append(poiRegion.getDerectionDesc() + "; ");
                    sb.append("Name:");  //获取POIREGION的名字字符串
                    sb.append(poiRegion.getName() + "; ");
                    sb.append("Tags:");  // 获取POIREGION的类型
                    sb.append(poiRegion.getTags() + "; ");
                    sb.append("\nSDK版本: ");
                }
                sb.append(locationService.getSDKVersion());// 获取SDK版本
                // 定位类型
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度 单位：km/h
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度 单位：米
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() ==
                        BDLocation.TypeNetWorkLocation) {
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
            super.onConnectHotSpotMessage(connectWifiMac, hotSpotState);
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            StringBuffer stringBuffer = new StringBuffer(256);
            if (locType == BDLocation.TypeNetWorkLocation) {
                if (diagnosticType == 1) {
                    stringBuffer.append("网络定位成功，没有开启GPS，建议打开GPS会更好").append("\n" + diagnosticMessage);
                } else if (diagnosticType == 2) {
                    stringBuffer.append("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好").append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeOffLineLocationFail) {
                if (diagnosticType == 3) {
                    stringBuffer.append("定位失败，请您检查您的网络状态").append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeCriteriaException) {
                if (diagnosticType == 4) {
                    stringBuffer.append("定位失败，无法获取任何有效定位依据").append("\n" + diagnosticMessage);
                } else if (diagnosticType == 5) {
                    stringBuffer
                            .append(
                                    "定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位")
                            .append(diagnosticMessage);
                } else if (diagnosticType == 6) {
                    stringBuffer.append("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试").append("\n" + diagnosticMessage);
                } else if (diagnosticType == 7) {
                    stringBuffer.append("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试").append("\n" + diagnosticMessage);
                } else if (diagnosticType == 9) {
                    stringBuffer.append("定位失败，无法获取任何有效定位依据").append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeServerError) {
                if (diagnosticType == 8) {
                    stringBuffer.append("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限").append("\n" + diagnosticMessage);
                }
            }
        }
    };

    /**
     * A position is sent only when more than 10 minutes have passed since the last saved upload
     * and the fix lies more than 30 units, by LatngUtil.getDistance, from the last uploaded point.
     * Both must hold.
     */
    private void uploadLocagion() {
        // The last upload time is kept in preferences, so the 10-minute gap also applies across
        // restarts. The last uploaded coordinates, by contrast, live only in fields.
        long savetime = (long) SPUtils.getParam("savetime", 0L);
        long curTime = System.currentTimeMillis();
        double xtlocation = LatngUtil.getDistance(lastUploadLongitude,
                lastUploadLatitude, longitude, latitude);
        // 10 * 60 * 1000 = 600000 ms. Example: with the last upload 12 minutes ago, curTime minus
        // savetime is 720000, which is more than 600000, but a 25-unit move still blocks the
        // upload. A 40-unit move would let it through.
        if (curTime - savetime > 10 * 60 * 1000 && xtlocation > 30) {
            SPUtils.setParam("savetime", curTime);
            lastUploadLatitude = latitude;
            lastUploadLongitude = longitude;
            // The stored fields are updated before the call, so lastUploadLongitude already equals
            // longitude when it is passed here.
            viewModel.addLocation(String.valueOf(latitude),
                    String.valueOf(lastUploadLongitude),
                    address);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each time the activity becomes visible with permission granted, a new single fix is
     * requested. The permission dialog's grant path also calls this method directly.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }
    }

    /**
     * A service is created only if the App-wide one is missing. The default options are applied
     * again and the listener registered again before start on every call.
     */
    public void startLocation() {
        if (locationService == null) {
            locationService = new LocationService(this);
        }
        locationService.setLocationOption(
                locationService.getDefaultLocationClientOption());
        locationService.registerListener(mListener);
        locationService.start();
    }

    /**
     * Location stops whenever the activity leaves the foreground, in addition to the stop after
     * each good fix.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopService();
    }

    /**
     * The listener is unregistered and the service stopped only when it reports that it is
     * running, so calling this twice is harmless.
     */
    private void stopService() {
        if (locationService != null && locationService.isStart()) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Back moves the whole task to the background instead of finishing this activity, so its state
     * and dialogs survive.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

    }
    /**
     * The pattern accepts exactly 11 digits whose first two are 13 to 19. A 10-digit string fails,
     * and so does one starting with 12.
     */
    private final Pattern phone_pattern =
            Pattern.compile("^(13|14|15|16|17|18|19)\\d{9}$");

    /**
     * matches() tests the whole string, so surrounding spaces or extra characters fail. A null
     * argument would throw instead of returning false.
     */
    public boolean isPhone(String phone) {
        return phone_pattern.matcher(phone).matches();
    }

    /**
     * This toggles the soft input instead of hiding it by window token, and it acts only when the
     * input method manager reports an active input connection.
     */
    public void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
