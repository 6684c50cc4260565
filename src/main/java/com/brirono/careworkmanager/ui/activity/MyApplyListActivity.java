/*
 * Shows a paged list of apply orders with a horizontal strip of per-status counts, and filters the
 * list by status and by bed number. The intent extra "type" picks the mode once in initStatus: "1"
 * uses the manager list and count requests and its title, and any other value uses the other pair.
 * The shared fields list, listStatus, pageNum, status, bedNo and type hold the screen's state.
 * Query, status choice, pull-to-refresh and the modifyOrderPerson event reload page 1 with the
 * current filters, and load more asks for the next page. Back and the title bar's left button both
 * open HomeActivity instead of just closing this screen.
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
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.ApplyOrderResultBean;
import com.brirono.careworkmanager.bean.MessageEvent;
import com.brirono.careworkmanager.bean.OrderBean;
import com.brirono.careworkmanager.bean.OrderCountBean;
import com.brirono.careworkmanager.bean.StatusBean;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.config.Contast;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.ApplyListApi;
import com.brirono.careworkmanager.http.request.ApplyManagerListApi;
import com.brirono.careworkmanager.http.request.ApplyOrderCountApi;
import com.brirono.careworkmanager.http.request.ApplyOrderManagerCountApi;
import com.brirono.careworkmanager.ui.adapter.ApplyOrderAdapter;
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

public class MyApplyListActivity extends MyActivity implements OnRefreshLoadMoreListener {
    /**
     * Views bound by id through ButterKnife. A required binding whose id is missing from the
     * layout makes binding throw.
     */
    @BindView(R.id.tv_query)
    TextView tv_query;
    @BindView(R.id.et_search_bed)
    ClearEditText et_search_bed;
    @BindView(R.id.tv_status_type)
    TextView tv_status_type;
    @BindView(R.id.rv_status)
    RecyclerView rv_status;
    @BindView(R.id.rl_home_refresh)
    SmartRefreshLayout rl_home_refresh;
    @BindView(R.id.tv_title_info)
    TitleBar tv_title_info;
    @BindView(R.id.rv_myapply_list)
    RecyclerView rv_myapply_list;
    private StatusNumberAdapter statusAdapter;
    private ApplyOrderAdapter applyOrderAdapter;
    /**
     * Holds the rows that applyOrderAdapter shows. The item click handler indexes this list by
     * adapter position, so the two must stay in step.
     */
    List<OrderBean> list = new ArrayList<>();
    /**
     * Status items for the count strip and for the status dialog. Count callbacks update each
     * item's num in place, and showTypeDialog adds the "all" entry here only while the dialog is
     * open.
     */
    List<StatusBean> listStatus = new ArrayList<>();
    /**
     * One-based page index. onLoadMore increments it before the request, and a failed later page
     * moves it back.
     */
    private int pageNum = 1;
    /**
     * One shared instance, so the entry that showTypeDialog adds is the same object it later
     * removes.
     */
    private StatusBean statusBeanAll = new StatusBean();
    /**
     * status and bedNo start null and are passed to the request setters as null until a status is
     * chosen or a query is made. type starts as "2", so getOrderList takes the non-manager branch
     * until initStatus reads the intent.
     */
    String status, bedNo,type="2";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_apply_list;
    }

    @Override
    protected void initView() {
        // Runs first: it sets type and builds listStatus before the strip adapter receives the
        // list.
        initStatus();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_status.setLayoutManager(linearLayoutManager);
        statusAdapter = new StatusNumberAdapter(this);
        rv_status.setAdapter(statusAdapter);
        statusAdapter.setNewInstance(listStatus);
        setOnClickListener(R.id.tv_query,R.id.tv_status_type);
        // A new manager is needed because a LayoutManager can be attached to only one RecyclerView
        // at a time.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_myapply_list.setLayoutManager(linearLayoutManager);
        applyOrderAdapter = new ApplyOrderAdapter(this);
        rv_myapply_list.setAdapter(applyOrderAdapter);
        applyOrderAdapter.setNewInstance(list);
        // getStringExtra returns null when the intent has no "type" extra, so the adapter can
        // receive null here.
        applyOrderAdapter.type=getIntent().getStringExtra("type");
        applyOrderAdapter.activity=this;
        applyOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent=new Intent(getActivity(),MyApplyDetailActivity.class);
                // OrderBean must be Serializable or Parcelable for this putExtra call to compile.
                // Its id and the mode are also sent as separate extras.
                intent.putExtra("item",list.get(position));
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("type",getIntent().getStringExtra("type"));
                startActivity(intent);
            }
        });
        rl_home_refresh.setOnRefreshListener(this);
        rl_home_refresh.setOnLoadMoreListener(this);
        tv_title_info.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Opens HomeActivity with index 2 and finishes this screen, the same as
                // onBackPressed.
                Intent intent=new Intent(MyApplyListActivity.this,HomeActivity.class);
                intent.putExtra("index",2);
                startActivity(intent);
                MyApplyListActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    @Override
    protected void initData() {
        // Always starts from the first page, so the success callback clears list before adding
        // rows.
        pageNum = 1;
        getOrderList(pageNum, status, bedNo);
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent(this,HomeActivity.class);
        intent.putExtra("index",2);
        startActivity(intent);
        finish();
    }

    /**
     * Used when type is not "1". It fetches the per-status counts with a GET request and copies
     * them onto the matching items in listStatus.
     */
    private void getOrderCount() {
        ApplyOrderCountApi applyOrderCountApi = new ApplyOrderCountApi();
        showDialog();

        EasyHttp.get(this)
                .api(applyOrderCountApi)
                .request(new HttpCallback<HttpData<OrderCountBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<OrderCountBean> result) {
                        hideDialog();
                        if (result.isSuccess()) {
                            // Each name check is a separate if that compares an item's statusName
                            // with a fixed name. An item whose name matches none of them, such as
                            // the "all" entry if it is present, keeps its current num.
                            if (result != null && result.getData() != null) {
                                for (StatusBean item : listStatus) {
                                    if(item.statusName.equalsIgnoreCase("待联系")){
                                        item.num=result.getData().waitLianXiNum;
                                    }
                                    if(item.statusName.equalsIgnoreCase("待分配")){
                                        item.num=result.getData().waitFengPeiNum;
                                    }
                                    if(item.statusName.equalsIgnoreCase("合同审核中")){
                                        item.num=result.getData().auditNum;
                                    }
                                    if(item.statusName.equalsIgnoreCase("合同审核不通过")){
                                        item.num=result.getData().auditNoPassNum;
                                    }

                                    if(item.statusName.equalsIgnoreCase("待签约")){
                                        item.num=result.getData().waitQianYueNum;
                                    }
                                    if(item.statusName.equalsIgnoreCase("待支付")){
                                            item.num=result.getData().dzfNum;
                                    }

                                    if(item.statusName.equalsIgnoreCase("待服务")){
                                        item.num=result.getData().dfwNum;
                                    }
                                    if(item.statusName.equalsIgnoreCase("服务中")){
                                        item.num=result.getData().fwzNum;
                                    }

                                    if(item.statusName.equalsIgnoreCase("用户取消")){
                                        item.num=result.getData().yhqxNum;
                                    }
                                    if(item.statusName.equalsIgnoreCase("订单失效")){
                                        item.num=result.getData().ddsxNum;
                                    }

                                    if(item.statusName.equalsIgnoreCase("服务结束")){
                                        item.num=result.getData().fwjsNum;
                                    }

                                }
                                // The items are changed in place, so the strip is re-set and
                                // notified to redraw the new numbers.
                                statusAdapter.setNewInstance(listStatus);
                                statusAdapter.notifyDataSetChanged();
                            }
                        }
                        // In this mode the count request also ends a running refresh or load more,
                        // along with the list request.
                        rl_home_refresh.finishLoadMore();
                        rl_home_refresh.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        super.onFail(e);
                        rl_home_refresh.finishLoadMore();
                        rl_home_refresh.finishRefresh();
                    }
                });
    }


    /**
     * The manager version of getOrderCount. It maps the counts the same way, but it leaves the
     * refresh layout alone, so in this mode only the list request ends a pull-to-refresh.
     */
    private void getOrderCountManger() {
        ApplyOrderManagerCountApi applyOrderManagerCountApi = new ApplyOrderManagerCountApi();
        showDialog();

        EasyHttp.get(this)
                .api(applyOrderManagerCountApi)
                .request(new HttpCallback<HttpData<OrderCountBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<OrderCountBean> result) {
                        hideDialog();
                        if (result.isSuccess()) {
                            if (result != null && result.getData() != null) {
                                for (StatusBean item : listStatus) {
                                    if(item.statusName.equalsIgnoreCase("待联系")){
                                        item.num=result.getData().waitLianXiNum;
                                    }
                                    if(item.statusName.equalsIgnoreCase("待分配")){
                                        item.num=result.getData().waitFengPeiNum;
                                    }
                                    if(item.statusName.equalsIgnoreCase("合同审核中")){
                                        item.num=result.getData().auditNum;
                                    }
                                    if(item.statusName.equalsIgnoreCase("合同审核不通过")){
                                        item.num=result.getData().auditNoPassNum;
                                    }

                                    if(item.statusName.equalsIgnoreCase("待签约")){
                                        item.num=result.getData().waitQianYueNum;
                                    }
                                    if(item.statusName.equalsIgnoreCase("待支付")){
                                        item.num=result.getData().dzfNum;
                                    }

                                    if(item.statusName.equalsIgnoreCase("待服务")){
                                        item.num=result.getData().dfwNum;
                                    }
                                    if(item.statusName.equalsIgnoreCase("服务中")){
                                        item.num=result.getData().fwzNum;
                                    }

                                    if(item.statusName.equalsIgnoreCase("用户取消")){
                                        item.num=result.getData().yhqxNum;
                                    }
                                    if(item.statusName.equalsIgnoreCase("订单失效")){
                                        item.num=result.getData().ddsxNum;
                                    }

                                    if(item.statusName.equalsIgnoreCase("服务结束")){
                                        item.num=result.getData().fwjsNum;
                                    }

                                }
                                statusAdapter.setNewInstance(listStatus);
                                statusAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        super.onFail(e);
                    }
                });
    }

    private void showTypeDialog() {
        // The "all" entry has an empty status, so choosing it sends "" as the filter. It is
        // appended after the eight created statuses.
        statusBeanAll.statusName="全部";
        statusBeanAll.status="";
        statusBeanAll.isAll=true;
        if (!listStatus.contains(statusBeanAll))
            listStatus.add(statusBeanAll);
        new MenuDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setList(listStatus)
                .setListener(new MenuDialog.OnListener<StatusBean>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, StatusBean statusBean) {
                        // The status is read by position before the "all" entry is removed. With
                        // eight statuses, "all" sits at position 8, and removing it first would
                        // make get(8) throw.
                        status=listStatus.get(position).status;
                        pageNum=1;
                        // The bed number from the last query is kept, so the two filters combine.
                        getOrderList(pageNum,status,bedNo);
                        listStatus.remove(statusBeanAll);
                        tv_status_type.setText(statusBean.statusName);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                        // Removing the entry on both select and cancel keeps it out of the count
                        // strip between dialogs.
                        listStatus.remove(statusBeanAll);
                    }
                })
                .show();
    }

    /**
     * The parameters shadow the fields of the same names. The callbacks read the requested page
     * through the parameter and write the field through MyApplyListActivity.this.
     */
    private void getOrderList(int pageNum, String status, String bedNo) {
        // Mode "1" posts ApplyManagerListApi. Otherwise ApplyListApi is posted with the same page
        // size, page, status and bed number.
        if(TextUtils.equals(type,"1")){
            ApplyManagerListApi applyListApi = new ApplyManagerListApi();
            applyListApi.setSize(Contast.pageSize);
            applyListApi.setCurrent(pageNum);
            applyListApi.setStatus(status);
            applyListApi.setBedNo(bedNo);
            showDialog();

            EasyHttp.post(this)
                    .api(applyListApi)
                    .request(new HttpCallback<HttpData<ApplyOrderResultBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<ApplyOrderResultBean> result) {
                            hideDialog();
                            if (result.isSuccess()) {
                                if (result != null && result.getData() != null) {
                                    // Page 1 replaces the list and later pages append to it. If
                                    // the request fails or returns no data, the old rows stay.
                                    if (pageNum == 1)
                                        list.clear();
                                    if (result.getData().records != null && result.getData().records.size() > 0) {
                                        list.addAll(result.getData().records);
                                        // The page size set above: a shorter page is the last.
                                        if (result.getData().records.size() < Contast.pageSize) {
                                            rl_home_refresh.setEnableLoadMore(false);
                                        } else {
                                            rl_home_refresh.setEnableLoadMore(true);
                                        }
                                    } else {
                                        // An empty page turns load more off. A full page of
                                        // exactly Contast.pageSize rows leaves it on, so when the
                                        // total is an exact multiple, one more request returns no
                                        // rows and lands here.
                                        rl_home_refresh.setEnableLoadMore(false);
                                    }
                                }
                            }
                            // Runs even when isSuccess is false, so the adapter is re-set and
                            // redrawn after every answer.
                            applyOrderAdapter.setNewInstance(list);
                            applyOrderAdapter.notifyDataSetChanged();
                            resetStatusNum();
                            // Both are finished because this callback serves refresh, query and
                            // load more alike.
                            rl_home_refresh.finishLoadMore();
                            rl_home_refresh.finishRefresh();
                        }

                        @Override
                        public void onFail(Exception e) {
                            hideDialog();
                            super.onFail(e);
                            // A failed later page is asked for again by the next load more.
                            if (pageNum > 1) {
                                // For example, if a request for page 3 fails, the field goes back
                                // to 2 and the next load more asks for 3 again.
                                MyApplyListActivity.this.pageNum = pageNum - 1;
                            }
                            rl_home_refresh.finishLoadMore();
                            rl_home_refresh.finishRefresh();
                        }
                    });
        }else{
            // The same paging and list handling as the manager branch, sent through ApplyListApi.
            ApplyListApi applyListApi = new ApplyListApi();
            applyListApi.setSize(Contast.pageSize);
            applyListApi.setCurrent(pageNum);
            applyListApi.setStatus(status);
            applyListApi.setBedNo(bedNo);
            showDialog();

            EasyHttp.post(this)
                    .api(applyListApi)
                    .request(new HttpCallback<HttpData<ApplyOrderResultBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<ApplyOrderResultBean> result) {
                            hideDialog();
                            if (result.isSuccess()) {
                                if (result != null && result.getData() != null) {
                                    if (pageNum == 1)
                                        list.clear();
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
                            }
                            applyOrderAdapter.setNewInstance(list);
                            applyOrderAdapter.notifyDataSetChanged();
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
                                MyApplyListActivity.this.pageNum = pageNum - 1;
                            }
                            rl_home_refresh.finishLoadMore();
                            rl_home_refresh.finishRefresh();
                        }
                    });
        }

    }

    private void resetStatusNum() {

    }

    private void initStatus() {
        // The count request is sent before the items exist. Its success callback loops over
        // listStatus, so it relies on the items created just below.
        type=getIntent().getStringExtra("type");
        if(TextUtils.equals(type,"1")){
            getOrderCountManger();
            tv_title_info.setTitle("申请订单管理");
            // The arguments are the name, a starting count of 0, the count color and the status
            // code sent as the filter. Both branches create the same eight items in the same
            // order; only the count request and the title differ.
            createStatus("待分配",0, R.color.status_color_blue,"0");
            createStatus("待联系",0,R.color.status_color_green,"1");
            createStatus("待支付",0, R.color.status_color_blue,"16");
            createStatus("待服务",0, R.color.divider,"10");
            createStatus("服务中",0, R.color.status_color_red,"11");
            createStatus("用户取消", 0,R.color.status_color_gray,"17");
            createStatus("订单失效",0, R.color.blue,"13");
            createStatus("服务结束",0, R.color.wechatGreen,"12");
        }else{
            getOrderCount();
            tv_title_info.setTitle("我的申请订单");
            createStatus("待分配", 0,R.color.status_color_blue,"0");
            createStatus("待联系", 0,R.color.status_color_green,"1");
            createStatus("待支付", 0,R.color.status_color_blue,"16");
            createStatus("待服务", 0,R.color.divider,"10");
            createStatus("服务中", 0,R.color.status_color_red,"11");
            createStatus("用户取消", 0,R.color.status_color_gray,"17");
            createStatus("订单失效",0, R.color.blue,"13");
            createStatus("服务结束",0, R.color.wechatGreen,"12");
        }

    }

    /**
     * The third parameter is the color resource for the count, stored as numColor.
     */
    private void createStatus(String statusName, int num, int colorId, String status) {
        // Appends to listStatus, so the call order in initStatus is the order shown in the strip
        // and in the dialog.
        StatusBean statusBean=new StatusBean();
        statusBean.statusName=statusName;
        statusBean.num=num;
        statusBean.status=status;
        statusBean.numColor=colorId;
        listStatus.add(statusBean);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_query:
                // An empty field gives an empty bedNo. The chosen status is kept, and the list
                // restarts at page 1.
                bedNo=et_search_bed.getText().toString();
                pageNum=1;
                getOrderList(pageNum,status,bedNo);
                break;
            case R.id.tv_status_type:
                showTypeDialog();
                break;
        }
    }

    /**
     * SmartRefreshLayout calls this only while load more is enabled, and getOrderList turns it off
     * after a short or empty page.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The field moves to the next page before the request, and the callback clears nothing
        // because the number is not 1. A failed request moves it back.
        pageNum++;
        getOrderList(pageNum,status,bedNo);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum =1;
        getOrderList(pageNum,status,bedNo);
        if(TextUtils.equals(type,"1")){
            getOrderCountManger();
        }else {
            getOrderCount();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregistering in onDestroy. EventBus requires a @Subscribe
        // method, which onMessageEvent provides.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler starts a request whose callback updates the
     * views. It reloads only the list; the status counts are not fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.what == MessageEvent.modifyOrderPerson) {
            pageNum = 1;
            getOrderList(pageNum, status, bedNo);
        }
    }
}
