/*
 * Shows one order's details and offers actions that depend on its status and on whether the
 * signed-in user is marked as in charge. initView fills the labels from the OrderBean in the
 * intent and decides which action buttons to show. onClick either loads contract pictures through
 * a GET request or opens the visit, cancel or modify-person screen, passing the same order and id
 * extras onward. The activity is registered with the default EventBus for its lifetime, though its
 * handler does nothing.
 */
package com.brirono.careworkmanager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.MessageEvent;
import com.brirono.careworkmanager.bean.OrderBean;
import com.brirono.careworkmanager.bean.OrderContractBean;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.GetOrderHetongApi;
import com.brirono.careworkmanager.http.response.LoginBean;
import com.brirono.careworkmanager.other.SpUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApplyDetailActivity extends MyActivity {

    int id;
    OrderBean item;
    @BindView(R.id.tv_apply_type)
    TextView tv_apply_type;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_fengpei_renyuan)
    TextView tv_fengpei_renyuan;
    @BindView(R.id.tv_order_contract_name)
    TextView tv_order_contract_name;
    @BindView(R.id.tv_order_contract_phone)
    TextView tv_order_contract_phone;
    @BindView(R.id.tv_order_org)
    TextView tv_order_org;
    @BindView(R.id.tv_order_group)
    TextView tv_order_group;
    @BindView(R.id.tv_order_bed)
    TextView tv_order_bed;
    @BindView(R.id.tv_order_customer_need)
    TextView tv_order_customer_need;
    @BindView(R.id.tv_order_remark)
    TextView tv_order_remark;
    @BindView(R.id.layout_btn)
    View layout_btn;
    @BindView(R.id.btn_look_hetong)
    AppCompatButton btn_look_hetong;
    @BindView(R.id.btn_apply_ff)
    AppCompatButton btn_apply_ff;
    @BindView(R.id.btn_apply_cancle)
    AppCompatButton btn_apply_cancle;
    @BindView(R.id.btn_modify_person)
    AppCompatButton btn_modify_person;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_apply_detail;
    }

    /**
     * Reads the cached login JSON saved under "userInfo" and parses it with Gson. It returns true
     * only when the isCharge field equals "1", ignoring case; with no cached JSON the user is
     * treated as not in charge.
     */
    private boolean ischarge() {
        Gson gson = new Gson();

        LoginBean loginBean;
        String json = SpUtil.getString("userInfo");
        if (!TextUtils.isEmpty(json)) {
            loginBean = gson.fromJson(json, LoginBean.class);
            return loginBean.getIsCharge().equalsIgnoreCase("1");
        }
        return false;
    }

    @Override
    protected void initView() {
        // The order must be present in the intent; id falls back to -1 when absent.
        item = getIntent().getParcelableExtra("item");
        id = getIntent().getIntExtra("id", -1);
        tv_order_no.setText("订单编号:" + item.getOrderNo());
        tv_fengpei_renyuan.setText("分配人员:" + item.getDistributionName());
        tv_apply_type.setText("申请类型:" + item.getEmployeeTypeDesc());
        tv_order_contract_name.setText("联系人:" + item.getPatientName());
        tv_order_contract_phone.setText("联系电话:" + item.getPatientPhone());
        tv_order_org.setText("机构:" + item.getOrgFullname());
        tv_order_group.setText("科室:" + item.getGroupFullname());
        tv_order_bed.setText("病床号:" + item.getBedNo());
        // A note that is empty or is the literal text "null" (in any case) is shown as the "none"
        // placeholder instead.
        if (!TextUtils.isEmpty(item.getNote()) && !"null".equalsIgnoreCase(item.getNote())) {
            tv_order_customer_need.setText("客户需求:" + item.getNote());
        } else {
            tv_order_customer_need.setText("客户需求:无");
        }

        tv_order_remark.setText("其他:" + item.getSignMemo());
        // All four buttons get the click listener, so visibility alone decides which of them can
        // be pressed.
        setOnClickListener(R.id.btn_look_hetong, R.id.btn_apply_ff, R.id.btn_apply_cancle, R.id.btn_modify_person);
        // For in-charge users, status 0 shows modify-person, 1 shows visit plus modify-person, and
        // 2 shows visit; other users see only visit, at status 1 or 2. Both kinds of user see the
        // contract button for 4, 8, 10, 11, 12, 13 and 17, and nothing extra for 5 and 16.
        // Statuses not listed leave each button as the layout declares it.
        if (ischarge()) {
            if (item.getOrderStatus() == 0) {
                btn_modify_person.setVisibility(View.VISIBLE);
            } else if (item.getOrderStatus() == 1) {
                btn_apply_ff.setVisibility(View.VISIBLE);
                btn_modify_person.setVisibility(View.VISIBLE);
            } else if (item.getOrderStatus() == 2) {
                btn_apply_ff.setVisibility(View.VISIBLE);
            } else if (item.getOrderStatus() == 16 || item.getOrderStatus() == 5) {
                // no buttons for these statuses
            } else if (item.getOrderStatus() == 4 || item.getOrderStatus() == 10 || item.getOrderStatus() == 11 || item.getOrderStatus() == 12 || item.getOrderStatus() == 13 || item.getOrderStatus() == 17 || item.getOrderStatus() == 8) {
                btn_look_hetong.setVisibility(View.VISIBLE);
            }
        } else {
            // For example, status 0 with a user who is not in charge matches no branch, so no
            // button is made visible here.
            if (item.getOrderStatus() == 1) {
                btn_apply_ff.setVisibility(View.VISIBLE);
            } else if (item.getOrderStatus() == 2) {
                btn_apply_ff.setVisibility(View.VISIBLE);
            } else if (item.getOrderStatus() == 16 || item.getOrderStatus() == 5) {
                // no buttons for these statuses
            } else if (item.getOrderStatus() == 4 || item.getOrderStatus() == 10 || item.getOrderStatus() == 11 || item.getOrderStatus() == 12 || item.getOrderStatus() == 13 || item.getOrderStatus() == 17 || item.getOrderStatus() == 8) {
                btn_look_hetong.setVisibility(View.VISIBLE);
            }
        }
        // Unlike the others, the cancel button is set both ways, so its state follows
        // showCancleBtn() alone.
        if (item.showCancleBtn()) {
            btn_apply_cancle.setVisibility(View.VISIBLE);
        } else {
            btn_apply_cancle.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {

    }

    /**
     * Fetches contract info for the given order id. For an existing contract with at least one
     * picture, it opens ImageNewActivity with the picture list.
     */
    public void getOrderContractInfo(int id) {
        GetOrderHetongApi getOrderHetongApi = new GetOrderHetongApi();
        getOrderHetongApi.id = id;
        showDialog();
        EasyHttp.get(this)
                .api(getOrderHetongApi)
                .request(new HttpCallback<HttpData<OrderContractBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<OrderContractBean> result) {
                        hideDialog();
                        if (result.isSuccess()) {
                            OrderContractBean resultData = result.getData();
                            // exist false means no template was uploaded. exist true with a null
                            // or empty list gives the no-photos toast; a list of two entries opens
                            // ImageNewActivity with both.
                            if (resultData.exist) {
                                ArrayList<String> listPic = resultData.resultList;
                                if (listPic == null || listPic.size() == 0) {
                                    ToastUtils.show("无合同照片可以查看");
                                } else {
                                    ImageNewActivity.start(MyApplyDetailActivity.this, listPic);
                                }
                            } else {
                                ToastUtils.show("该订单未上传合同模板");
                            }
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Shows the exception message, hides the loading dialog, then lets the
                        // base callback handle the error.
                        ToastUtils.show(e.getMessage());
                        hideDialog();
                        super.onFail(e);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_look_hetong:
                getOrderContractInfo(id);
                break;
            case R.id.btn_apply_ff:
                // Each destination receives the order and id under the keys "item" and "id", the
                // same keys this screen reads in initView.
                Intent intent = new Intent(this, VisitFirstActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.btn_apply_cancle:
                Intent cancelIntent = new Intent(this, MyApplyCancleActivity.class);
                cancelIntent.putExtra("item", item);
                cancelIntent.putExtra("id", id);
                startActivity(cancelIntent);
                break;
            case R.id.btn_modify_person:
                Intent modifyPersonIntent = new Intent(this, MyApplyModifyPersonActivity.class);
                modifyPersonIntent.putExtra("item", item);
                modifyPersonIntent.putExtra("id", id);
                startActivity(modifyPersonIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the bus would keep a reference to
        // this finished activity.
        EventBus.getDefault().register(this);//订阅消息
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); //注销消息
    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }
}
