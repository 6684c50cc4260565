/*
 * Shows the beds of the user's group with a row of counters for the three bed states (empty,
 * occupied, in service), and lets staff search, filter by state and change a bed's state. Every
 * load goes through getBedList, which posts the stored group id, search key and state filter, then
 * swaps in a fresh bedList, recounts the states into listStatus and refreshes both lists. Reloads
 * come from initData, pull-to-refresh, the query button, the state menu, a successful state change
 * and slOrderList events from EventBus.
 */
package com.brirono.careworkmanager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.BedBean;
import com.brirono.careworkmanager.bean.MessageEvent;
import com.brirono.careworkmanager.bean.StatusBean;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.BedListNewApi;
import com.brirono.careworkmanager.http.request.ModifyBedStatusApi;
import com.brirono.careworkmanager.http.response.LoginBean;
import com.brirono.careworkmanager.other.SpUtil;
import com.brirono.careworkmanager.ui.adapter.BedListAdapter;
import com.brirono.careworkmanager.ui.adapter.StatusNumberAdapter;
import com.brirono.careworkmanager.ui.dialog.MenuDialog;
import com.brirono.careworkmanager.ui.dialog.SelectDialog;
import com.brirono.widget.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BedListActivity extends MyActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.tv_title_info)
    TitleBar tv_title_info;
    @BindView(R.id.rl_home_refresh)
    SmartRefreshLayout rl_home_refresh;
    @BindView(R.id.rv_myapply_list)
    RecyclerView rv_myapply_list;
    @BindView(R.id.et_search_bed)
    ClearEditText et_search_bed;
    @BindView(R.id.layout_bootom)
    View layout_bootom;
    @BindView(R.id.rv_status)
    RecyclerView rv_status;
    @BindView(R.id.tv_query)
    TextView tv_query;
    @BindView(R.id.tv_status_type)
    TextView tv_status_type;
    String type;
    /**
     * The counters shown in rv_status, one per state code "0", "1" and "2"; showTypeDialog appends
     * statusBeanAll as a fourth item only while its menu is open.
     */
    List<StatusBean> listStatus = new ArrayList<>();
    /**
     * A single reused 全部 (all) entry whose empty status clears the state filter.
     */
    private StatusBean statusBeanAll = new StatusBean();
    private StatusNumberAdapter statusAdapter;
    BedListAdapter bedListAdapter;
    /**
     * State filter sent with each load; empty until a menu choice, and set back to empty by the 全部
     * entry.
     */
    String status = "";
    /**
     * Null until the query button is pressed; it then holds the search box text.
     */
    private String searchKey;
    String orderNo = "";
    /**
     * Replaced by a new list on each successful load, not cleared in place.
     */
    List<BedBean> bedList = new ArrayList<>();
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bed_list;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.img_select_date, R.id.tv_status_type, R.id.layout_bootom, R.id.tv_query);
        type = getIntent().getStringExtra("type");

        // Fills listStatus before it is handed to the counter adapter below, so the row starts
        // with three zero counters.
        initStatus();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_status.setLayoutManager(layoutManager);
        statusAdapter = new StatusNumberAdapter(this);
        rv_status.setAdapter(statusAdapter);
        statusAdapter.setNewInstance(listStatus);

        // Load-more is off, so only the pull-down refresh listener set below is in effect.
        rl_home_refresh.setEnableLoadMore(false);

        LinearLayoutManager bedLayoutManager = new LinearLayoutManager(this);
        bedLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_myapply_list.setLayoutManager(bedLayoutManager);
        bedListAdapter = new BedListAdapter(this);
        rv_myapply_list.setAdapter(bedListAdapter);
        bedListAdapter.setNewInstance(bedList);
        bedListAdapter.activity = this;

        rl_home_refresh.setOnRefreshListener(this);
    }

    /**
     * Opens a single-choice dialog with the first option preselected and submits the chosen state
     * for the given bed. Labels map to codes: 无人 to "0", 有人 to "1", 服务中 to "2"; if no label
     * matches, "0" is kept.
     */
    public void showStatusSelectDialog(BedBean item) {
        new SelectDialog.Builder(this)
                .setTitle("请选择病床状态")
                .setList("无人", "有人", "服务中")
                // 设置单选模式
                .setSingleSelect()
                // 设置默认选中
                .setSelect(0)
                // 设置监听器
                .setListener(new SelectDialog.OnListener<String>() {

                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                        String status = "0";
                        if (data.entrySet().iterator().next().getValue().equalsIgnoreCase("无人")) {
                            status = "0";//无人
                        }
                        if (data.entrySet().iterator().next().getValue().equalsIgnoreCase("有人")) {
                            status = "1";//有人
                        }
                        if (data.entrySet().iterator().next().getValue().equalsIgnoreCase("服务中")) {
                            status = "2";//服务中
                        }
                        submitBedStatus(item.id, status);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Posts the bed id and state code. A reply that succeeds with data true reloads the whole
     * list, which also refreshes the counters; any other reply shows the server message, and a
     * failed call shows the exception message. The progress dialog is hidden in every branch.
     */
    private void submitBedStatus(int id, String status) {
        ModifyBedStatusApi modifyBedStatusApi = new ModifyBedStatusApi();
        modifyBedStatusApi.id = id;
        modifyBedStatusApi.bedStatus = status;
        showDialog();
        EasyHttp.post(this).api(modifyBedStatusApi).request(new OnHttpListener<HttpData<Boolean>>() {
            @Override
            public void onSucceed(HttpData<Boolean> result) {
                hideDialog();
                if (result.isSuccess() && result.getData()) {
                    getBedList();
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }

            @Override
            public void onFail(Exception e) {
                hideDialog();
	            ToastUtils.show(e.getMessage());
            }
        });
    }

    @Override
    protected void initData() {
        // First load, with no search key and an empty state filter.
        getBedList();
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(BedListActivity.this, HomeActivity.class);
        in.putExtra("index", 2);
        startActivity(in);
        finish();
    }

    private void initStatus() {
        tv_title_info.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        LoginBean bean = null;
        String userInfo = SpUtil.getString("userInfo");
        if (!TextUtils.isEmpty(userInfo)) {
            Gson gson = new Gson();
            bean = gson.fromJson(userInfo, LoginBean.class);
        }

        // Counters start at 0 and are set by resetStatusNum after each load; they match on the
        // code argument, not the label, so the leading space in the third label only affects
        // display.
        createStatus("无人", 0, R.color.status_color_blue, "0");
        createStatus("有人", 0, R.color.status_color_green, "1");
        createStatus(" 服务中", 0, R.color.status_color_yellow, "2");
    }

    /**
     * Items are appended in call order, which is the order shown in the counter row and in the
     * state menu.
     */
    private void createStatus(String statusName, int num, int colorId, String status) {
        StatusBean statusBean = new StatusBean();
        statusBean.statusName = statusName;
        statusBean.num = num;
        statusBean.status = status;
        statusBean.numColor = colorId;
        listStatus.add(statusBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_bootom:
                startActivity(SlAddActivity.class);
                break;
            case R.id.tv_query:
                // A query restarts from page 1 with the box text and keeps the current state
                // filter.
                pageNum = 1;
                searchKey = et_search_bed.getText().toString();
                getBedList();
                break;
            case R.id.tv_status_type:
                showTypeDialog();
                break;
        }
    }


    /**
     * 获取病床列表
     */
    public void getBedList() {
        BedListNewApi bedListNewApi = new BedListNewApi();
        // The stored group id is sent as text, for example 12 becomes "12".
        bedListNewApi.groupId = "" + SpUtil.getInt("groupId");
        bedListNewApi.searchKey = searchKey;
        bedListNewApi.status = status;
        showDialog();
        EasyHttp.post(this).api(bedListNewApi).request(new OnHttpListener<HttpData<List<BedBean>>>() {

            @Override
            public void onSucceed(HttpData<List<BedBean>> result) {
                hideDialog();
                rl_home_refresh.finishRefresh();
                rl_home_refresh.finishLoadMore();
                // A fresh list is built for each reply; a null result or null data leaves it
                // empty, so every counter drops to 0.
                bedList = new ArrayList<>();
                if (result != null && result.getData() != null) {
                    bedList.addAll(result.getData());
                }
                resetStatusNum();
                // The adapter has to be given the new list, since it still holds the previous list
                // object.
                rv_myapply_list.setAdapter(bedListAdapter);
                bedListAdapter.setNewInstance(bedList);
                bedListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Exception e) {
                hideDialog();
                rl_home_refresh.finishRefresh();
                rl_home_refresh.finishLoadMore();
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * Counts beds per state code and writes each count into the counter with the same code.
     * Example: beds with states "0", "1", "1" give empty 1, occupied 2, in service 0; other codes
     * are not counted. Integer.valueOf needs every counter status to be numeric, so the 全部 entry
     * with its empty status must not be in listStatus when this runs.
     */
    private void resetStatusNum() {
        int emptyNum = 0;//无人
        int occupiedNum = 0;//有人
        int inServiceNum = 0;//服务中

        for (BedBean item : bedList) {
            if (TextUtils.equals("0", item.bedStatus)) {
                emptyNum += 1;
            }
            if (TextUtils.equals("1", item.bedStatus)) {
                occupiedNum += 1;
            }
            if (TextUtils.equals("2", item.bedStatus)) {
                inServiceNum += 1;
            }
        }

        for (StatusBean item : listStatus) {
            if (Integer.valueOf(item.status) == 0) {
                item.num = emptyNum;
            }
            if (1 == Integer.valueOf(item.status)) {
                item.num = occupiedNum;
            }
            if (2 == Integer.valueOf(item.status)) {
                item.num = inServiceNum;
            }
        }
        statusAdapter.setNewInstance(listStatus);
        statusAdapter.notifyDataSetChanged();
    }

    private void showTypeDialog() {

        statusBeanAll.statusName = "全部";
        statusBeanAll.status = "";
        statusBeanAll.isAll = true;

        // The contains check keeps the entry from being added twice.
        if (!listStatus.contains(statusBeanAll)) {
            listStatus.add(statusBeanAll);
        }

        new MenuDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setList(listStatus)
                // 设置监听事件
                .setListener(new MenuDialog.OnListener<StatusBean>() {

                    @Override
                    public void onSelected(BaseDialog dialog, int position, StatusBean statusBean) {
                        // The chosen entry's code becomes the filter (empty for 全部) and the list
                        // reloads; the all entry is removed right after the request is sent.
                        status = statusBean.status;
                        pageNum = 1;
                        getBedList();
                        listStatus.remove(statusBeanAll);
                        tv_status_type.setText(statusBean.statusName);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Cancelling also removes the all entry, so listStatus goes back to the
                        // three counters.
                        listStatus.remove(statusBeanAll);
                    }
                })
                .show();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances the page and reloads; the layout triggers this only if load-more is enabled,
        // which initView turns off.
        pageNum++;
        getBedList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-down refresh restarts from page 1 with the current search key and filter.
        pageNum = 1;
        getBedList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Runs on the main thread, so it may reload and touch views; only slOrderList events
        // restart from page 1 and reload.
        if (event.what == MessageEvent.slOrderList) {
            pageNum = 1;
            getBedList();
        }
    }
}
