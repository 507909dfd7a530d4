/*
 * Shows the current user's own movement track as a paged list, naming the user with
 * APPConfig.getUserName() rather than an intent extra, and lets a tapped row be opened in an
 * external map app. initView sets up the adapter and its listeners, then builds and sends a page-1
 * request. The allPath observer appends each page and advances page while the server reports more;
 * when the first page has no list, it shows the empty state and a dialog. latitude and longitude
 * carry a tapped row's position into showMapList, which checks the chosen app's package before
 * handing off to OpenOtherMapHelp.
 */
package com.dravozo.dwzrrj.ui.activity.location;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.v2.CustomDialog;
import com.dravozo.dwzrrj.APPConfig;
import com.dravozo.dwzrrj.R;
import com.dravozo.dwzrrj.base.BaseActivity;
import com.dravozo.dwzrrj.net.req.FriendPathReq;
import com.dravozo.dwzrrj.net.res.AllLocationRecordRes;
import com.dravozo.dwzrrj.ui.adapter.PathAdapter;
import com.dravozo.dwzrrj.ui.viewmodel.MovingPathViewModel;
import com.dravozo.dwzrrj.utils.OpenOtherMapHelp;

import java.util.ArrayList;
import java.util.List;

public class MyPathActivity extends BaseActivity<MovingPathViewModel> {
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.rv_path)
    RecyclerView mPathRecycle;
    /**
     * Bound from ll_location, so activity_view_path must hold that id as well as the ids
     * FriendPathActivity binds.
     */
    @BindView(R.id.ll_location)
    LinearLayout mLocationLayout;
    @BindView(R.id.tv_empty_path)
    TextView tvEmptyPath;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;

    private PathAdapter pathAdapter;
    /**
     * Page to send next. It starts at 1 and goes up only when a reply says another page follows.
     */
    private int page = 1;
    private int pageSize = 5;
    /**
     * Starts false, so load-more does nothing until a reply reports a next page.
     */
    private boolean hasData = false;
    /**
     * Shared by the first load and every load-more; after creation only setPageNum changes it.
     */
    private FriendPathReq friendPathReq;
    /**
     * Held so the dialog's close and OK buttons can dismiss it.
     */
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        // Every posted value is treated as the reply to the request for the current page number.
        viewModel.allPath.observe(this, new Observer<AllLocationRecordRes.PageInfoDTO>() {
            @Override
            public void onChanged(AllLocationRecordRes.PageInfoDTO pageInfo) {
                // A null page or a null list on the first page hides the list and shows the
                // empty state and the dialog; on a later page the rows shown stay.
                if (pageInfo == null || pageInfo.getList() == null) {
                    if (page > 1) {
                        pathAdapter.loadMoreComplete();
                        return;
                    }
                    mPathRecycle.setVisibility(View.GONE);
                    llEmptyData.setVisibility(View.VISIBLE);
                    tvEmptyPath.setText("未找到行动轨迹");
                    showNoLocationDailog();
                } else {
                    llEmptyData.setVisibility(View.GONE);
                    mPathRecycle.setVisibility(View.VISIBLE);
                    // A non-null but empty list also lands here, so the empty state stays hidden
                    // and no rows are added.
                    pathAdapter.addData(pageInfo.getList());
                    hasData = pageInfo.getHasNextPage();
                    // Trace with pageSize 5: a reply to page 1 with hasNextPage true sets page to
                    // 2 and calls loadMoreComplete. A reply to page 2 with hasNextPage false calls
                    // loadMoreEnd, page stays 2, and no further request is sent.
                    if (hasData) {
                        page++;
                        pathAdapter.loadMoreComplete();
                    } else {
                        pathAdapter.loadMoreEnd();
                    }
                }

            }
        });
    }

    private void showNoLocationDailog() {
        // The returned dialog is stored before any click can happen, so the handlers below can
        // dismiss it through the field.
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tv_ok = v.findViewById(R.id.tv_ok);
                TextView dialogPrompt = v.findViewById(R.id.dialog_prompt);
                dialogPrompt.setText("TA近期没有轨迹信息");

                v.findViewById(R.id.iv_close).setOnClickListener((view) -> {
                    customDialog.doDismiss();
                });

                tv_ok.setOnClickListener((view) -> {
                    customDialog.doDismiss();
                });
            }
        });

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_view_path;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        updataToolbarBac();
        pathAdapter = new PathAdapter(new ArrayList<>(), this);
        pathAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both strings must be accepted by Double.parseDouble, or the click throws.
                // position indexes the adapter's current data.
                latitude = Double.parseDouble(pathAdapter.getData().get(position).getLat());
                longitude = Double.parseDouble(pathAdapter.getData().get(position).getLon());
                showMapList();
            }
        });
        pathAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasData) {
                    // friendPathReq is assigned in initView before any reply can set hasData, so
                    // this normally only updates the page number.
                    if (friendPathReq == null) {
                        friendPathReq = new FriendPathReq(page, pageSize, APPConfig.getUserName());
                    } else {
                        friendPathReq.setPageNum(page);
                    }
                    viewModel.getAllPath(friendPathReq);
                }
            }
        });
        mPathRecycle.setLayoutManager(new LinearLayoutManager(this));
        mPathRecycle.setAdapter(pathAdapter);
        // page is 1 here, and this object is reused for every later page through setPageNum.
        friendPathReq = new FriendPathReq(page, pageSize, APPConfig.getUserName());
        loadPath();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends friendPathReq as it stands; initView calls this once, with page 1.
     */
    public void loadPath() {
        viewModel.getAllPath(friendPathReq);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Coordinates of the last tapped row, written by the item-child click handler just before
     * showMapList reads them.
     */
    private double latitude;
    private double longitude;

    private void showMapList() {
        final LatLng latLng = new LatLng(latitude, longitude);
        // items and packageName are parallel arrays. The tapped index i picks both the label and
        // the package checked by isInstalled; for example, i = 2 tests the third package and then
        // runs case 2.
        final String[] items = {"百度地图", "高德地图", "腾讯地图"};
        final String packageName[] = {"com.baidu.BaiduMap", "com.autonavi.minimap", "com.tencent.map"};
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("请选择地图")//标题
                .setItems(items, (dialogInterface, i) -> {
                    // A missing package stops here with a toast, before any OpenOtherMapHelp call.
                    if (!isInstalled(packageName[i])) {
                        Toast.makeText(this, "未安装地图", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    switch (i) {
                        case 0:
                            if (OpenOtherMapHelp.isBaiduAvilible(this)) {
                                if (latLng != null) {
                                    OpenOtherMapHelp.openBaiduMap(this, latLng);
                                } else {
                                    OpenOtherMapHelp.openBaiduMapNotDestination(this);
                                }
                            }
                            break;
                        case 1:
                            if (OpenOtherMapHelp.isAmapAvilible(this)) {
                                if (latLng != null) {
                                    OpenOtherMapHelp.openAmapMap(this, latLng);
                                } else {
                                    OpenOtherMapHelp.openAmapMapNotDestination(this);
                                }
                            } else {
                                Toast.makeText(this, "未安装地图", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2:
                            if (latLng != null) {
                                OpenOtherMapHelp.openTencentMap(this, latLng, "");
                            } else {
                                OpenOtherMapHelp.openTencentMapNotDestination(this);
                            }
                            break;
                        default:
                            break;
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Scans every installed package for an exact name match. A null list or no match returns
     * false.
     */
    private boolean isInstalled(String pkgName) {
        List<PackageInfo> pinfo = getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals(pkgName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
