/*
 * Runs the home screen: a notice headline, a horizontal row of status counters, and a vertical
 * list of service calls that is paged and filtered by status and bed number. The fields status,
 * bedNo and pageNum hold the current query and every list request is built from them; the query
 * button, the status menu, pull to refresh, load more and EventBus events change them and then
 * call getEmployeeTaskList. A successful list reply either replaces listServiceCall on page 1 or
 * appends to it on later pages, then rebinds the adapter and closes the refresh layout's spinners.
 * Pull to refresh also reloads the notice and the status counts.
 */
package com.brirono.careworkmanager.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.ArticleResultBean;
import com.brirono.careworkmanager.bean.MessageEvent;
import com.brirono.careworkmanager.bean.SereviceCallResultBean;
import com.brirono.careworkmanager.bean.ServiceCallBean;
import com.brirono.careworkmanager.bean.ServiceCountBean;
import com.brirono.careworkmanager.bean.StatusBean;
import com.brirono.careworkmanager.common.MyFragment;
import com.brirono.careworkmanager.config.Contast;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.EmployeeListApi;
import com.brirono.careworkmanager.http.request.HomeArticleListApi;
import com.brirono.careworkmanager.http.request.OrderCountApi;
import com.brirono.careworkmanager.other.SpUtil;
import com.brirono.careworkmanager.ui.activity.ArticleDetailActivity;
import com.brirono.careworkmanager.ui.activity.ArticleListActivity;
import com.brirono.careworkmanager.ui.activity.CallServiceDetailActivity;
import com.brirono.careworkmanager.ui.activity.HomeActivity;
import com.brirono.careworkmanager.ui.adapter.ServiceCallAdapter;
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
 * desc   : 首页
 */
public class HomeFragment extends MyFragment<HomeActivity> implements OnRefreshLoadMoreListener {


    @BindView(R.id.rv_status)
    RecyclerView rv_status;

    @BindView(R.id.rv_call_list)
    RecyclerView rv_call_list;

    @BindView(R.id.rl_home_refresh)
    SmartRefreshLayout rl_home_refresh;

    @BindView(R.id.tv_home_message)
    TextView tv_home_message;

    /**
     * Holds the first record of the last notice reply. It stays null until a reply with records
     * arrives, and while it is null a tap on the headline does nothing.
     */
    ArticleResultBean.NoticeBean noticeBean;

    @BindView(R.id.tv_status_type)
    TextView tv_status_type;

    /**
     * Status entries used by the counter row and offered by the status menu. initStatus builds
     * them once, and statusBeanAll is in this list only while the menu is open.
     */
    private List<StatusBean> listStatus = new ArrayList<>();
    /**
     * Call records from all loaded pages. Item clicks index it by adapter position, so it must
     * match what the adapter shows.
     */
    private List<ServiceCallBean> listServiceCall = new ArrayList<>();
    private StatusNumberAdapter statusAdapter;
    private ServiceCallAdapter serviceCallAdapter;
    /**
     * The "全部" entry, shown only in the menu and carrying an empty status. The same object is
     * reused so that contains and remove find it.
     */
    private StatusBean statusBeanAll = new StatusBean();
    /**
     * Status filter sent with every list request. It is empty at start and again after "全部" is
     * chosen.
     */
    String status = "";
    /**
     * Bed number filter sent with every list request. It stays empty until a query is made.
     */
    String bedNo = "";
    private int pageNum = 1;//加载页数
    @BindView(R.id.tv_query)
    TextView tv_query;

    @BindView(R.id.et_search_bed)
    ClearEditText et_search_bed;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    //文章列表 （首页消息，一条数据）
    private void getHomeArgicle() {
        HomeArticleListApi api = new HomeArticleListApi();
        showDialog();
        EasyHttp.post(this)
                .api(api)
                .request(new OnHttpListener<HttpData<ArticleResultBean>>() {
                    @Override
                    public void onSucceed(HttpData<ArticleResultBean> result) {
                        hideDialog();
                        // Only the first record is kept. An empty or failed reply leaves the
                        // previous headline and noticeBean in place.
                        if (result.getData() != null && result.getData().records != null && result.getData().records.size() > 0) {
                            noticeBean = result.getData().records.get(0);
                            // The title goes through Html.fromHtml, so any markup in it is shown
                            // formatted rather than as tags.
                            tv_home_message.setText(Html.fromHtml(noticeBean.getNoticeTitle()));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                    }
                });
    }

    @Override
    protected void initView() {

        //状态
        initStatus();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getAttachActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_status.setLayoutManager(layoutManager);
        statusAdapter = new StatusNumberAdapter(getContext());
        rv_status.setAdapter(statusAdapter);
        // The counts stay at zero until getContacetCount succeeds, and in this class that happens
        // only on pull to refresh.
        statusAdapter.setNewInstance(listStatus);

        //服务列表
        LinearLayoutManager layoutManager_call = new LinearLayoutManager(getAttachActivity());
        layoutManager_call.setOrientation(LinearLayoutManager.VERTICAL);
        rv_call_list.setLayoutManager(layoutManager_call);
        serviceCallAdapter = new ServiceCallAdapter(getContext());
        rv_call_list.setAdapter(serviceCallAdapter);
        serviceCallAdapter.activity = getActivity();

        //设置点击事件
        setOnClickListener(R.id.tv_home_message, R.id.tv_more, R.id.tv_status_type, R.id.tv_query);
        /**
         * 设置点击事件
         */
        serviceCallAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getActivity(), CallServiceDetailActivity.class);
                // position indexes listServiceCall, the list last passed to the adapter, so the
                // extras describe the row that was tapped.
                intent.putExtra("item", listServiceCall.get(position));
                intent.putExtra("id", listServiceCall.get(position).getId());
                startActivity(intent);
            }
        });
        // 设置智能刷新监听器
        rl_home_refresh.setOnRefreshListener(this);
        rl_home_refresh.setOnLoadMoreListener(this);

        //获取消息列表
        getHomeArgicle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_message:
                if (noticeBean != null) {
                    ArticleDetailActivity.startAtivty(noticeBean.getNoticeId() + "", noticeBean.getNoticeTitle(), getContext());
                }
                break;
            case R.id.tv_more:
                startActivity(ArticleListActivity.class);
                break;
            case R.id.tv_query:
                // bedNo is kept after a query and reused by refresh, load-more, status changes and
                // events. An empty field is refused here and kept out of bedNo, so this button
                // cannot clear the bed filter.
                if (TextUtils.isEmpty(et_search_bed.getText().toString())) {
                    ToastUtils.show("请输入要查找的床号");
                } else {
                    //开始去查询
                    bedNo = et_search_bed.getText().toString();
                    pageNum = 1;
                    getEmployeeTaskList(pageNum, status, bedNo);
                }
                break;
            case R.id.tv_status_type:
                //弹窗选择状态
                showTypeDialog();
                break;
        }
    }

    private void showTypeDialog() {
        // statusBeanAll is appended only if it is absent, so reopening the menu cannot add it
        // twice. While the menu is open it sits last in the list.
        if (!listStatus.contains(statusBeanAll)) {
            statusBeanAll.statusName = "全部";
            statusBeanAll.status = "";
            listStatus.add(statusBeanAll);
        }
        MenuDialog.Builder builder = new MenuDialog.Builder(getContext());
        builder.setGravity(Gravity.CENTER)
                .setList(listStatus)
                .setListener(new MenuDialog.OnListener<StatusBean>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, StatusBean item) {
                        // The status is read by position before statusBeanAll is removed, so
                        // picking "全部", the last entry, still resolves to its empty status. The
                        // list then restarts at page 1 and keeps the bed filter.
                        status = listStatus.get(position).status;
                        Log.d("xxxx", status);
                        pageNum = 1;
                        getEmployeeTaskList(pageNum, status, bedNo);
                        // Taking it out again keeps "全部" out of listStatus once the menu closes,
                        // so the counter row and the count matching never see it.
                        listStatus.remove(statusBeanAll);
                        tv_status_type.setText(item.statusName);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                        listStatus.remove(statusBeanAll);
                    }
                })
                .show();
    }

    /**
     * 初始化 订单状态列表
     */
    private void initStatus() {
        // A stored is_charge of "1" adds a fourth status, "待分配" with tag "0". Any other value
        // gives only the three shared statuses.
        if (TextUtils.equals(SpUtil.getString("is_charge"), "1")) {
            createStatus("待服务", 0, R.color.status_color_green, "1");
            createStatus("服务中", 0, R.color.status_color_yellow, "2");
            createStatus("服务结束", 0, R.color.status_color_gray, "3");
            createStatus("待分配", 0, R.color.status_color_red, "0");
        } else {
            createStatus("待服务", 0, R.color.status_color_green, "1");
            createStatus("服务中", 0, R.color.status_color_yellow, "2");
            createStatus("服务结束", 0, R.color.status_color_gray, "3");
        }
    }

    /**
     * statusTag becomes the status sent with list requests when this entry is picked in the menu.
     * color is a color resource id used for the counter.
     */
    private void createStatus(String name, int num, int color, String statusTag) {
        StatusBean statusBean = new StatusBean();
        statusBean.statusName = name;
        statusBean.status = statusTag;
        statusBean.num = num;
        statusBean.numColor = color;
        listStatus.add(statusBean);
    }

    @Override
    protected void initData() {
        // Loads page 1 with whatever status and bedNo currently hold. The counts are not requested
        // here.
        pageNum = 1;
        //服务列表
        getEmployeeTaskList(pageNum, status, bedNo);
    }

    private void getContacetCount() {
        OrderCountApi api = new OrderCountApi();
        showDialog();
        EasyHttp.get(this)
                .api(api)
                .request(new HttpCallback<HttpData<ServiceCountBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<ServiceCountBean> result) {
                        hideDialog();
                        // Counts are matched to entries by display name, ignoring case, against
                        // five names. An entry whose name matches none of them keeps its number,
                        // and an unsuccessful or empty reply changes no count.
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                for (StatusBean item : listStatus) {
                                    if (item.statusName.equalsIgnoreCase("待联系")) {
                                        item.num = result.getData().contactNum;
                                    }
                                    if (item.statusName.equalsIgnoreCase("服务中")) {
                                        item.num = result.getData().serviceIng;
                                    }
                                    if (item.statusName.equalsIgnoreCase("待服务")) {
                                        item.num = result.getData().waitService;
                                    }
                                    if (item.statusName.equalsIgnoreCase("服务结束")) {
                                        item.num = result.getData().serviceFinish;
                                    }
                                    if (item.statusName.equalsIgnoreCase("待分配")) {
                                        item.num = result.getData().serviceWaitFengPei;
                                    }
                                }
                                statusAdapter.setNewInstance(listStatus);
                                statusAdapter.notifyDataSetChanged();
                            }
                        }
                        // The spinners are finished on success and failure alike, because during a
                        // refresh this request runs next to the list request and either one may
                        // return first.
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
     * The parameters shadow the fields with the same names. The callbacks read the parameter
     * pageNum, which is the page this request asked for, not the field's later value.
     */
    private void getEmployeeTaskList(int pageNum, String status, String bedNo) {

        EmployeeListApi api = new EmployeeListApi();
        api.setSize(Contast.pageSize);
        api.setCurrent(pageNum);
        api.setStatus(status);
        api.setBedNo(bedNo);
        Log.d("xxxxx", api.toString());
        showDialog();
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<SereviceCallResultBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SereviceCallResultBean> result) {
                        hideDialog();
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                //如果第一页的话，就清除
                                if (pageNum == 1) {
                                    listServiceCall.clear();
                                }
                                //追加数据
                                if (result.getData().records != null && result.getData().records.size() > 0) {
                                    listServiceCall.addAll(result.getData().records);
                                    //结束逻辑
                                    if (result.getData().records.size() < Contast.pageSize) {
                                        //最后一页的时候
                                        //设置刷新控件
                                        rl_home_refresh.setEnableLoadMore(false);
                                    } else {
                                        //设置刷新控件
                                        rl_home_refresh.setEnableLoadMore(true);
                                    }
                                } else {
                                    rl_home_refresh.setEnableLoadMore(false);
                                }
                            }
                        }
                        // The adapter is rebound and the spinners are closed even when the reply
                        // was unsuccessful, so the list keeps showing listServiceCall as it was.
                        serviceCallAdapter.setNewInstance(listServiceCall);
                        serviceCallAdapter.notifyDataSetChanged();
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
                            // For example, load more raised the field to 3 and page 3 failed. The
                            // field drops back to 2, so the next load more asks for 3 again.
                            HomeFragment.this.pageNum = pageNum - 1;
                        }
                        rl_home_refresh.finishLoadMore();
                        rl_home_refresh.finishRefresh();
                    }

                });

    }


    private void resetStatusNum() {
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's setting.
        return !super.isStatusBarEnabled();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request is sent, and the request is built from the
        // advanced page. A failed request moves it back.
        pageNum++;
        getEmployeeTaskList(pageNum, status, bedNo);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Fires three separate requests, and each one shows and hides the loading dialog. The
        // count and list requests both finish the spinners; the notice request does not.
        pageNum = 1;
        getHomeArgicle();
        getContacetCount();
        getEmployeeTaskList(pageNum, status, bedNo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the subscription lasts from this fragment's
        // creation until its destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because the reload it starts updates views. All three handled event
     * kinds reload page 1 with the current status and bed filters, and any other kind is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.what == MessageEvent.homeService) {
            pageNum = 1;
            getEmployeeTaskList(pageNum, status, bedNo);
        } else if (event.what == MessageEvent.modifyCallSerevicePerson) {
            pageNum = 1;
            getEmployeeTaskList(pageNum, status, bedNo);

        } else if (event.what == MessageEvent.callModifyPerson) {
            pageNum = 1;
            getEmployeeTaskList(pageNum, status, bedNo);
        }
    }
}
