/*
 * Shows one goods application, chosen by the "id" extra, with its goods list and total, and lets
 * the user approve it, reject it or open it for editing. initView reads the id, status and type
 * extras and sets the buttons from the intent status. initData then loads the detail, and setData
 * replaces status with the server value and runs setStatus again. Approve and reject post status
 * "2" or "3". On success the screen posts a slOrderList MessageEvent on EventBus and closes.
 */
package com.brirono.careworkmanager.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.ErpDetailBean;
import com.brirono.careworkmanager.bean.GoodBean;
import com.brirono.careworkmanager.bean.MessageEvent;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.ErpAuditApi;
import com.brirono.careworkmanager.http.request.ErpDetailApi;
import com.brirono.careworkmanager.ui.adapter.GoodsDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SlDetailActivity extends MyActivity {



    @BindView(R.id.rv_myapply_list)
    RecyclerView rv_myapply_list;
    @BindView(R.id.btn_pass)
    AppCompatButton btn_pass;
    @BindView(R.id.btn_no_pass)
    AppCompatButton btn_no_pass;
    @BindView(R.id.btn_modify)
    AppCompatButton btn_modify;
    @BindView(R.id.layout_button)
    View layout_button;

    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_org_name)
    TextView tv_org_name;
    @BindView(R.id.tv_goods_num)
    TextView tv_goods_num;
    @BindView(R.id.et_content)
    TextView et_content;

    GoodsDetailAdapter goodsAdapter;
    List<GoodBean> list = new ArrayList<>();
    /**
     * Null until the detail loads; it is passed to SlUpdateActivity under "detail".
     */
    ErpDetailBean detailBean;
    /**
     * Record id from the intent, defaulting to -1 when missing; both the detail request and the
     * audit request use it.
     */
    int id;
    /**
     * Starts as the intent value and is overwritten with the server status once the detail
     * arrives.
     */
    int status;
    /**
     * Intent "type" extra; "2" selects the edit-only mode in setStatus.
     */
    String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sl_order_detail;
    }

    /**
     * With type "2", the audit row is hidden and the modify button shows only for status 3. With
     * any other type, modify is hidden and the audit row shows only for status 1. For example,
     * type "1" with status 1 shows the approve and reject buttons.
     */
    private void setStatus() {
        //判断是否能修改、同意或拒绝
        if (TextUtils.equals(type, "2")) {
            if (status == 3) {
                btn_modify.setVisibility(View.VISIBLE);
            } else {
                btn_modify.setVisibility(View.GONE);
            }
            layout_button.setVisibility(View.GONE);
        } else {
            btn_modify.setVisibility(View.GONE);

            if (1 == status) {
                layout_button.setVisibility(View.VISIBLE);
            } else {
                layout_button.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView() {
        id = getIntent().getIntExtra("id", -1);
        status = getIntent().getIntExtra("status", -1);
        type = getIntent().getStringExtra("type");
        setOnClickListener(R.id.btn_no_pass, R.id.btn_pass, R.id.btn_modify);
        // Runs before the detail loads, so the buttons first follow the intent status.
        setStatus();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify:
                Intent intent = new Intent(this, SlUpdateActivity.class);
                intent.putExtra("detail", detailBean);
                startActivity(intent);
                break;
            case R.id.btn_no_pass:
                // Rejecting sends "3", the same status for which type "2" shows the modify button.
                audit("3");
                break;

            case R.id.btn_pass:
                audit("2");
                break;
        }
    }

    /**
     * Posts the decision for this record; the server message is shown in every outcome, and the
     * screen closes only when the request succeeds and the returned flag is true.
     */
    private void audit(String auditStatus) {
        ErpAuditApi erpAuditApi = new ErpAuditApi();
        erpAuditApi.status = auditStatus;
        erpAuditApi.id = id;

        showDialog();
        EasyHttp.post(this)
                .api(erpAuditApi)
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        hideDialog();
                        if (data.isSuccess()) {
                            if (data.getData()) {
                                ToastUtils.show(data.getMsg());
                                // Tells EventBus subscribers of slOrderList that a record was
                                // decided, before this screen closes.
                                MessageEvent messageEvent = new MessageEvent(MessageEvent.slOrderList);
                                EventBus.getDefault().post(messageEvent);

                                finish();
                            } else {
                                ToastUtils.show(data.getMsg());
                            }

                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                        // Shows the exception text after the base callback has handled the error
                        // and the progress dialog is closed.
                        ToastUtils.show(e.getMessage());
                    }
                });


    }

    @Override
    protected void initData() {
        getErpApplyDetail();
    }

    /**
     * Loads the record and hands it to setData; an unsuccessful response only shows its message.
     */
    private void getErpApplyDetail() {
        ErpDetailApi erpDetailApi = new ErpDetailApi();
        erpDetailApi.id = id;

        showDialog();
        EasyHttp.get(this)
                .api(erpDetailApi)
                .request(new HttpCallback<HttpData<ErpDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ErpDetailBean> data) {
                        hideDialog();
                        if (data.isSuccess()) {
                            setData(data.getData());
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private void setData(ErpDetailBean bean) {
        // A record without its detail has nothing to show.
        if (bean == null || bean.getDetail() == null) return;

        // Only type "0" is shown as inbound; any other value is shown as outbound.
        if (TextUtils.equals("0", bean.getDetail().getType())) {
            tv_order_type.setText("申请类型:入库申请");
        } else {
            tv_order_type.setText("申请类型:出库申请");

        }
        tv_org_name.setText("申领机构:" + bean.getDetail().getOrgName());
        detailBean = bean;
        // The status arrives as a string and is parsed here, so the buttons follow the server
        // value rather than the intent.
        status = Integer.valueOf(detailBean.getDetail().getStatus());
        //判断是否能修改、同意或拒绝
        setStatus();


        // Adds up num over all detail lines as a double; for example, lines of 1 and 2 give
        // "共3.0件".
        double goodsNum = 0;
        if (bean.getDetail() != null) {
            tv_order_no.setText("订单编号：" + bean.getDetail().getSerialNo());
            tv_order_time.setText("创建时间：" + bean.getDetail().getCreateTime());
            if (bean.getDetailList() != null) {
                for (GoodBean goodBean : bean.getDetailList()
                ) {
                    goodsNum += goodBean.getNum();
                }
            }

            tv_goods_num.setText("物品：共" + goodsNum + "件");
            et_content.setText(bean.getDetail().getRemark());
        }
        if (bean.getDetailList() != null) {
            // Lines are appended to the field list, which then backs the adapter.
            list.addAll(bean.getDetailList());
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_myapply_list.setLayoutManager(linearLayoutManager);
        // A new GoodsDetailAdapter is built on each load and given the accumulated list.
        goodsAdapter = new GoodsDetailAdapter(this);
        rv_myapply_list.setAdapter(goodsAdapter);
        goodsAdapter.setNewInstance(list);
        goodsAdapter.notifyDataSetChanged();


    }


}
