/*
 * Shows a paged list of ERP apply orders: either orders awaiting the user's review or the user's
 * own applications, depending on the "type" extra. initView wires a horizontal status row and a
 * vertical order list that render the activity's own lists, and initData loads page 1. Every later
 * load goes through getOrderList with the shared pageNum, status and orderNo fields. Pull to
 * refresh, the query button, a choice in the status dialog and a slOrderList MessageEvent all
 * reset pageNum to 1, while load more advances it. Each successful response replaces or extends
 * list, and the status counts are then recounted from the loaded records.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.ErpApplyBean;
import com.brirono.careworkmanager.bean.ErpResultBean;
import com.brirono.careworkmanager.bean.MessageEvent;
import com.brirono.careworkmanager.bean.StatusBean;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.config.Contast;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.ErpListApi;
import com.brirono.careworkmanager.http.request.MyErpListApi;
import com.brirono.careworkmanager.http.response.LoginBean;
import com.brirono.careworkmanager.other.SpUtil;
import com.brirono.careworkmanager.ui.adapter.ErpOrderAdapter;
import com.brirono.careworkmanager.ui.adapter.StatusNumberAdapter;
import com.brirono.careworkmanager.ui.dialog.MenuDialog;
import com.brirono.widget.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the SmartRefreshLayout listener for both pull to refresh and load more, through
 * onRefresh and onLoadMore.
 */
public class SlOrderListActivity extends MyActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.tv_title_info)
    TitleBar tv_title_info;
    @BindView(R.id.rv_status)
    RecyclerView rv_status;
    @BindView(R.id.rv_myapply_list)
    RecyclerView rv_myapply_list;
    @BindView(R.id.rl_home_refresh)
    SmartRefreshLayout rl_home_refresh;
    @BindView(R.id.et_search_bed)
    ClearEditText et_search_bed;
    @BindView(R.id.tv_status_type)
    TextView tv_status_type;
    @BindView(R.id.layout_bootom)
    View layout_bootom;
    @BindView(R.id.tv_query)
    TextView tv_query;

    //RV ADAPTER
    private StatusNumberAdapter statusAdapter;
    //STATUS DATA
    List<StatusBean> listStatus = new ArrayList<>();
    /**
     * Extra "全部" entry with an empty status, reused across dialog openings; it sits in listStatus
     * only while the status dialog is open.
     */
    private StatusBean statusBeanAll = new StatusBean();
    /**
     * Any value other than "1", including null when the extra is absent, takes the application
     * path: MyErpListApi, the 我的申领 title and a visible bottom layout.
     */
    String type;//1 代办 2申领单
    ErpOrderAdapter erpOrderAdapter;


    /**
     * Status filter sent with every request; it changes only when an entry is picked in the status
     * dialog, and "全部" sets it back to this empty value.
     */
    String status = "";
    /**
     * Takes the search box text only when tv_query is clicked, so typing alone filters nothing and
     * later refreshes keep the last queried text.
     */
    String orderNo = "";
    /**
     * Data behind erpOrderAdapter and the source of the status counts; it grows by one page per
     * load more and is emptied only when a page 1 request succeeds.
     */
    List<ErpApplyBean> list = new ArrayList<>();
    /**
     * Page last requested, starting at 1; onLoadMore raises it before asking, and a failed later
     * page lowers it again.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sl_order_list;
    }


    @Override
    protected void initView() {
        setOnClickListener(R.id.img_select_date, R.id.tv_status_type, R.id.layout_bootom, R.id.tv_query);

        // Read before initStatus and before any request, since both the title and the choice of
        // endpoint depend on it.
        type = getIntent().getStringExtra("type");

        // Fills listStatus before the chip adapter receives it, so the row starts with three
        // statuses, each at a count of 0.
        initStatus();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_status.setLayoutManager(linearLayoutManager);
        statusAdapter = new StatusNumberAdapter(this);
        rv_status.setAdapter(statusAdapter);
        // resetStatusNum later changes these same StatusBean objects and hands listStatus over
        // again to redraw them.
        statusAdapter.setNewInstance(listStatus);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_myapply_list.setLayoutManager(linearLayoutManager);
        erpOrderAdapter = new ErpOrderAdapter(this);
        rv_myapply_list.setAdapter(erpOrderAdapter);
        // The same list field is handed to the adapter again after every response in getOrderList.
        erpOrderAdapter.setNewInstance(list);
        erpOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Opens the detail screen with the tapped order, its id and the type this screen
                // was opened with.
                Intent intent = new Intent(getActivity(), SlDetailActivity.class);
                intent.putExtra("item", list.get(position));
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });

        rl_home_refresh.setOnRefreshListener(this);
        rl_home_refresh.setOnLoadMoreListener(this);

        // In review mode the bottom layout, whose click opens SlAddActivity, is hidden.
        if (TextUtils.equals("1", type)) {
            layout_bootom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // First load: page 1 with empty status and orderNo filters.
        getOrderList(pageNum, status, orderNo);
    }


    @Override
    public void onBackPressed() {
        // Back always opens HomeActivity with index 2 and closes this screen instead of just
        // popping the back stack; the title bar's left button goes through here too.
        Intent in = new Intent(this, HomeActivity.class);
        in.putExtra("index", 2);
        startActivity(in);
        finish();
    }

    /**
     * 初始化申请状态
     */
    private void initStatus() {
        // Same "1" test as getOrderList, choosing between the review and application titles.
        if ("1".equals(type)) {
            tv_title_info.setTitle("我的审核");
        } else {
            tv_title_info.setTitle("我的申领");
        }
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
        String userInfo = SpUtil.getString("userInfo");
        LoginBean bean = null;
        if (!TextUtils.isEmpty(userInfo)) {
            Gson gson = new Gson();
            bean = gson.fromJson(userInfo, LoginBean.class);
        }

        // Counts start at 0 and are filled in by resetStatusNum; the last argument is the code it
        // matches against each order's getStatus().
        createStatus("待审核", 0, R.color.status_color_blue, "1");
        createStatus("审核通过", 0, R.color.status_color_green, "2");
        createStatus(" 审核不通过", 0, R.color.status_color_yellow, "3");
    }

    /**
     * 实例化按钮
     *
     * @param statusName 状态名
     * @param num        条数
     * @param colorId    颜色
     */
    private void createStatus(String statusName, int num, int colorId, String status) {
        // Each call appends one chip, so the chips appear in call order: codes 1, 2, 3.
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
            case R.id.tv_status_type:
                showTypeDialog();
                break;
            case R.id.tv_query:
                // A search restarts from page 1 so a successful answer replaces the rows; the
                // current status filter is kept.
                pageNum = 1;
                orderNo = et_search_bed.getText().toString();
                getOrderList(pageNum, status, orderNo);

                break;
        }

    }


    /**
     * The parameters shadow the fields of the same names, so each callback sees the page it asked
     * for even if the field moves on before the answer arrives. The two branches differ in the
     * request class used.
     */
    private void getOrderList(int pageNum, String status, String orderNo) {
        if ("1".equals(type)) {
            // Review mode: page size, page, status and order number go into ErpListApi.
            ErpListApi erpListApi = new ErpListApi();
            erpListApi.setSize(Contast.pageSize);
            erpListApi.setCurrent(pageNum);
            erpListApi.setStatus(status);
            erpListApi.setOrderNo(orderNo);
            showDialog();
            EasyHttp.post(this)
                    .api(erpListApi)
                    .request(new HttpCallback<HttpData<ErpResultBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<ErpResultBean> result) {
                            hideDialog();
                            if (result.isSuccess() && result.getData() != null) {
                                // A successful page 1 replaces the rows, leaving the list empty if
                                // no records come back; later pages append.
                                if (pageNum == 1) {
                                    list.clear();
                                }
                                if (result.getData().records != null && result.getData().records.size() > 0) {
                                    list.addAll(result.getData().records);
                                    // A page shorter than Contast.pageSize is taken as the last
                                    // one and load more is turned off. A full page keeps it on, so
                                    // when the total is an exact multiple of the page size, one
                                    // more empty request is needed before it stops.
                                    if (result.getData().records.size() < Contast.pageSize) {
                                        rl_home_refresh.setEnableLoadMore(false);
                                    } else {
                                        rl_home_refresh.setEnableLoadMore(true);
                                    }
                                } else {
                                    rl_home_refresh.setEnableLoadMore(false);
                                }

                            }
                            // Runs even when the response was not a success, so the rows and
                            // counts redraw from whatever list holds and both refresh indicators
                            // stop in every case.
                            erpOrderAdapter.setNewInstance(list);
                            erpOrderAdapter.notifyDataSetChanged();
                            resetStatusNum();
                            rl_home_refresh.finishLoadMore();
                            rl_home_refresh.finishRefresh();
                        }

                        @Override
                        public void onFail(Exception e) {
                            hideDialog();
                            super.onFail(e);
                            // A failed later page is asked for again by the next load more.
                            if (pageNum > 1) {
                                SlOrderListActivity.this.pageNum = pageNum - 1;
                            }
                            rl_home_refresh.finishLoadMore();
                            rl_home_refresh.finishRefresh();
                        }
                    });
        } else {
            // Application mode sends the same fields through MyErpListApi; its success and failure
            // handling matches the review branch.
            MyErpListApi myErpListApi=new MyErpListApi();
            myErpListApi.setSize(Contast.pageSize);
            myErpListApi.setCurrent(pageNum);
            myErpListApi.setStatus(status);
            myErpListApi.setOrderNo(orderNo);
            EasyHttp.post(this)
                    .api(myErpListApi)
                    .request(new HttpCallback<HttpData<ErpResultBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<ErpResultBean> result) {
                            hideDialog();
                            if (result.isSuccess() && result.getData() != null) {
                                if (pageNum == 1) {
                                    list.clear();
                                }
                                if (result.getData().records != null && result.getData().records.size() > 0) {
                                    list.addAll(result.getData().records);
                                    if (result.getData().records.size() < Contast.pageSize) {
                                        rl_home_refresh.setEnableLoadMore(false);
                                    } else {
                                        rl_home_refresh.setEnableLoadMore(true);
                                    }
                                } else {
                                    rl_home_refresh.setEnableLoadMore(false);
                                }

                            }
                            erpOrderAdapter.setNewInstance(list);
                            erpOrderAdapter.notifyDataSetChanged();
                            resetStatusNum();
                            rl_home_refresh.finishLoadMore();
                            rl_home_refresh.finishRefresh();
                        }

                        @Override
                        public void onFail(Exception e) {
                            hideDialog();
                            super.onFail(e);
                            // A failed later page is asked for again by the next load more.
                            if (pageNum > 1) {
                                SlOrderListActivity.this.pageNum = pageNum - 1;
                            }
                            rl_home_refresh.finishLoadMore();
                            rl_home_refresh.finishRefresh();
                        }
                    });
        }
    }

    /**
     * 设置状态数据
     */
    private void resetStatusNum() {
        int saveNum = 0, waitAuditNum = 0, auditPassNum = 0, auditRejectNum = 0;

        // Counts come only from the pages loaded so far. For example, loaded statuses 1, 1, 2 and
        // 3 give 待审核 2, 审核通过 1 and 审核不通过 1.
        for (ErpApplyBean item : list) {
            if (TextUtils.equals("0", item.getStatus())) {
                saveNum++;
            }//已保存
            if (TextUtils.equals("1", item.getStatus())) {
                waitAuditNum++;//待审核
            }
            if (TextUtils.equals("2", item.getStatus())) {
                auditPassNum++;//审核通过
            }
            if (TextUtils.equals("3", item.getStatus())) {
                auditRejectNum++;//审核不通过
            }
        }
        // Chips are matched by code, so their order in listStatus does not matter; an entry with
        // status "" is never updated.
        for (StatusBean item : listStatus) {
            if (TextUtils.equals(item.status, "1")) {
                item.num = waitAuditNum;
            }//待审核
            if (TextUtils.equals(item.status, "3")) {
                item.num = auditRejectNum;
            }//审核不通过
            if (TextUtils.equals(item.status, "2")) {
                item.num = auditPassNum;
            }//审核通过
        }
        // The adapter is handed listStatus again and told to redraw every chip with the new
        // counts.
        statusAdapter.setNewInstance(listStatus);
        statusAdapter.notifyDataSetChanged();
    }

    /**
     * 点击类别选择
     */
    private void showTypeDialog() {
        // Set up again on each opening; the contains check keeps a second copy from being added.
        statusBeanAll.statusName = "全部";
        statusBeanAll.status = "";
        statusBeanAll.isAll = true;
        if (!listStatus.contains(statusBeanAll)) {
            listStatus.add(statusBeanAll);
        }
        new MenuDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setList(listStatus)
                .setListener(new MenuDialog.OnListener<StatusBean>() {

                    @Override
                    public void onSelected(BaseDialog dialog, int position, StatusBean statusBean) {
                        // The chosen code becomes the filter for all later refreshes and load
                        // mores. The request uses the orderNo field, which is the last queried
                        // text, not what the search box holds now.
                        status = statusBean.status;
                        pageNum = 1;
                        getOrderList(pageNum, status, orderNo);
                        // Removing the extra entry keeps "全部" out of the chip row, whose adapter
                        // was given listStatus.
                        listStatus.remove(statusBeanAll);
                        tv_status_type.setText(statusBean.statusName);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                        // Cancelling leaves the filter as it was and only removes the extra entry.
                        listStatus.remove(statusBeanAll);
                    }
                })
                .show();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number moves forward before the request, so the next call asks for the
        // following page. A failed request moves it back.
        pageNum++;
        getOrderList(pageNum, status, orderNo);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh keeps the current status and orderNo filters and only restarts paging from page
        // 1.
        pageNum = 1;
        getOrderList(pageNum, status, orderNo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration follows super.onCreate and is undone in onDestroy, so this activity
        // receives MessageEvent posts only between these two calls.
        super.onCreate(savedInstanceState);
        // 注册 EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册 EventBus
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only slOrderList events matter here; they reload page 1 with the current filters, and
        // ThreadMode.MAIN delivers them on the main thread, where the views may be touched.
        if (event.what == MessageEvent.slOrderList) {
            pageNum = 1;

            getOrderList(pageNum, status, orderNo);
        }
    }
}
