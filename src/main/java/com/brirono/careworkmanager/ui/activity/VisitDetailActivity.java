/*
 * Shows one order's details. The id passed as the "id" extra is sent to the order detail API, and
 * a successful response fills the labelled text views with the contract organisation, contact,
 * service type and dates, notes, task list and payment amounts. A progress dialog covers the
 * request and is hidden on both success and failure.
 */
package com.brirono.careworkmanager.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.OrderBean;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.OrderDetailApi;

import java.util.List;

public class VisitDetailActivity extends MyActivity {

    @BindView(R.id.tv_qyjg)
    TextView tv_qyjg;
    @BindView(R.id.tv_lxr)
    TextView tv_lxr;
    @BindView(R.id.tv_lxdh)
    TextView tv_lxdh;
    @BindView(R.id.tv_fwlx)
    TextView tv_fwlx;
    @BindView(R.id.tv_fwsj)
    TextView tv_fwsj;
    @BindView(R.id.tv_qt)
    TextView tv_qt;
    @BindView(R.id.tv_audit_info)
    TextView tv_audit_info;


    /**
     * 模块
     */
    @BindView(R.id.tv_service_content)
    TextView tv_service_content;

    /**
     * 预付款金额
     */
    @BindView(R.id.tv_total_yfk)
    TextView tv_total_yfk;

    /**
     * 尾款金额
     */
    @BindView(R.id.tv_total_yk)
    TextView tv_total_yk;


    /**
     * 付款金额
     */
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;

    OrderBean item;

    int id;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_detail;
    }

    @Override
    protected void initView() {

        item = getIntent().getParcelableExtra("item");
        // -1 is used when the caller passed no id, and that value is then sent to the API
        // unchanged.
        id = getIntent().getIntExtra("id", -1);

    }

    @Override
    protected void initData() {
        getOrderDetail();
    }

    /**
     * Sends the id read in initView. Each call shows the progress dialog, and both callbacks hide
     * it before doing anything else.
     */
    private void getOrderDetail() {
        OrderDetailApi orderDetailApi = new OrderDetailApi();
        orderDetailApi.id = id;
        showDialog();
        EasyHttp.get(this)
                .api(orderDetailApi)
                .request(new OnHttpListener<HttpData<OrderBean>>() {
                    @Override
                    public void onSucceed(HttpData<OrderBean> result) {
                        hideDialog();
                        // Only a successful envelope fills the screen. A network failure hides
                        // the dialog and shows its message.
                        if (result.isSuccess()) {
                            OrderBean orderBean = result.getData();
                            setData(orderBean);
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private void setData(OrderBean orderBean) {
        // The audit note and the sign memo below are set without a caption; the other fields get a
        // caption prefix.
        tv_audit_info.setText(orderBean.getNote());
        tv_qyjg.setText("签约机构：" + orderBean.getOrgFullname());
        tv_lxr.setText("联系人：" + orderBean.getPatientName());
        tv_lxdh.setText("联系电话：" + orderBean.getPatientPhone());
        tv_fwlx.setText("服务类型：" + orderBean.getEmployeeTypeDesc());
        //服务时间
        tv_fwsj.setText("服务时间：" + orderBean.getServiceStartDate() + "-" + orderBean.getServiceEndDate());
        tv_qt.setText(orderBean.getSignMemo());

        List<String> list = orderBean.getListTask();

        //赋值模块
        if (list != null && list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String item : list) {
                sb.append(item);
                sb.append("\n");
            }
            tv_service_content.setText(sb.toString());
        }

        //总预付款金额
        tv_total_yfk.setText("预付款金额（元）:" + orderBean.getAdvancePrice().toString());
        //尾款金额
        tv_total_yk.setText("尾款金额（元）:" + orderBean.getRestPrice().toString());
        //总付款金额
        tv_total_money.setText("付款金额（元）:" + orderBean.getSignPrice().toString());

    }
}
