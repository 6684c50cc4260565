/*
 * Third and last step of an order-visit form. It shows an order's total, advance and remaining
 * amounts from the OrderBean passed in, and keeps the remaining amount in step as either editable
 * amount changes. On save or submit it validates the three amounts, then builds an OrderUpdateApi
 * request from those fields plus many intent extras from the earlier steps, and posts it with
 * EasyHttp. A successful reply broadcasts an order-submitted MessageEvent, opens
 * MyApplyListActivity and closes this screen. Save and submit differ only in the order status they
 * send.
 */
package com.brirono.careworkmanager.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.MessageEvent;
import com.brirono.careworkmanager.bean.OrderBean;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.OrderUpdateApi;
import com.brirono.widget.view.ClearEditText;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class VisitThirdActivity extends MyActivity {

    @BindView(R.id.btn_visti_pre)
    AppCompatButton btn_visti_pre;
    @BindView(R.id.btn_visti_save)
    AppCompatButton btn_visti_save;
    @BindView(R.id.btn_visti_submit)
    AppCompatButton btn_visti_submit;

    /**
     * The total and advance fields are editable; the remaining amount below is a plain TextView
     * that only code fills.
     */
    @BindView(R.id.tv_order_total_money)
    ClearEditText tv_order_total_money;
    @BindView(R.id.tv_order_yfk)
    ClearEditText tv_order_yfk;
    @BindView(R.id.tv_order_wk)
    TextView tv_order_wk;

    /**
     * Parcelable order read from the "item" extra; its current status is what the save button
     * sends back.
     */
    OrderBean item;
    /**
     * Order id from the "id" extra, -1 when absent, sent as the id of the order to update.
     */
    int id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_third;
    }

    @Override
    protected void initView() {
        // All three buttons are dispatched through onClick.
        setOnClickListener(R.id.btn_visti_pre, R.id.btn_visti_save, R.id.btn_visti_submit);
        item = getIntent().getParcelableExtra("item");
        id = getIntent().getIntExtra("id", -1);
        tv_order_total_money.setText(item.getSignPrice());
        tv_order_yfk.setText(item.getAdvancePrice());
        // The remaining amount starts as the stored rest price rather than a computed difference.
        tv_order_wk.setText(item.getRestPrice());
    }

    @Override
    protected void initData() {
        // Keeps the remaining amount equal to total minus advance, in decimal. For example, 100
        // and 30 show "70.0", because the double is turned into text, and 3000.1 and 1000.2 show
        // "1999.9".
        tv_order_total_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // If either amount is empty the remaining amount is cleared, so submit stops at
                // its remaining-amount check.
                if (!TextUtils.isEmpty(tv_order_total_money.getText().toString()) && !TextUtils.isEmpty(tv_order_yfk.getText().toString())) {
                    try {
                        double total = Double.valueOf(tv_order_total_money.getText().toString());
                        double yfk = Double.valueOf(tv_order_yfk.getText().toString());

                        BigDecimal totalBig = BigDecimal.valueOf(total);
                        BigDecimal yfkBig = BigDecimal.valueOf(yfk);
                        BigDecimal wkBig = totalBig.subtract(yfkBig);

                        // A negative difference, such as total 50 with advance 80 giving -30,
                        // clears the field instead of showing a negative amount.
                        if (wkBig.doubleValue()<0) {
                            tv_order_wk.setText("");
                        } else {
                            tv_order_wk.setText(wkBig.doubleValue() + "");
                        }


                    } catch (Exception e) {
                        // On text that does not parse, such as a lone ".", the remaining amount
                        // keeps whatever it showed before.
                        e.printStackTrace();
                    }
                } else {
                    tv_order_wk.setText("");
                }
            }
        });
        // Same calculation as the total watcher, so editing either amount recomputes the remaining
        // one.
        tv_order_yfk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(tv_order_total_money.getText().toString()) && !TextUtils.isEmpty(tv_order_yfk.getText().toString())) {
                    try {
                        double total = Double.valueOf(tv_order_total_money.getText().toString());
                        double yfk = Double.valueOf(tv_order_yfk.getText().toString());


                        BigDecimal totalBig = BigDecimal.valueOf(total);
                        BigDecimal yfkBig = BigDecimal.valueOf(yfk);
                        BigDecimal wkBig = totalBig.subtract(yfkBig);

                        if (wkBig.doubleValue()<0) {
                            tv_order_wk.setText("");
                        } else {
                            tv_order_wk.setText(wkBig.doubleValue() + "");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tv_order_wk.setText("");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_visti_pre:
                // Going back closes this step without sending anything.
                finish();
                break;
            case R.id.btn_visti_save://保存 状态不变
                // Save resends the order's existing status, so only the details change.
                submit(item.getOrderStatus());
                break;
            case R.id.btn_visti_submit://提交
                // Submit sends the fixed status 16 instead of the current one.
                submit(16);
                break;
        }
    }

    /**
     * Validates the amounts, then sends every collected field with the given status; each failed
     * check shows a toast and returns before any request is made.
     */
    private void submit(int orderStatus) {

        // Checks run in order: all three fields are non-empty amounts, then no amount exceeds the
        // total, then advance plus remaining equals the total.
        if (TextUtils.isEmpty(tv_order_total_money.getText().toString())) {
            ToastUtils.show("请输入总金额");
            return;
        }

        if (TextUtils.isEmpty(tv_order_yfk.getText().toString())) {
            ToastUtils.show("请输入预付款金额");
            return;
        }
        if (TextUtils.isEmpty(tv_order_wk.getText().toString())) {
            ToastUtils.show("请输入尾款金额");
            return;
        }

        double total, wk, yfk;
        try {
            total = Double.valueOf(tv_order_total_money.getText().toString());
            wk = Double.valueOf(tv_order_wk.getText().toString());
            yfk = Double.valueOf(tv_order_yfk.getText().toString());
        } catch (NumberFormatException e) {
            // Text such as a lone "." is not an amount.
            ToastUtils.show("请输入正确的金额");
            return;
        }

        // These comparisons use the raw doubles; the exact sum check follows.
        if (yfk > total) {
            ToastUtils.show("预付款金额不能大于总金额");
            return;
        }
        if (wk > total) {
            ToastUtils.show("尾款金额不能大于总金额");
            return;
        }

        BigDecimal totalBig = BigDecimal.valueOf(total);
        BigDecimal wkBig = BigDecimal.valueOf(wk);
        BigDecimal yfkBig = BigDecimal.valueOf(yfk);

        // BigDecimal.valueOf goes through Double.toString, so the sum is exact in decimal: total
        // 0.3, remaining 0.2 and advance 0.1 pass, though 0.2 + 0.1 in plain double arithmetic is
        // 0.30000000000000004.
        if (totalBig.doubleValue() != wkBig.add(yfkBig).doubleValue()) {
            ToastUtils.show("预付款和尾款总计不等于总金额,请检查");
            return;
        }


        //提交
        OrderUpdateApi orderUpdateApi = new OrderUpdateApi();
        orderUpdateApi.id = id;
        orderUpdateApi.orderStatus = orderStatus;
        // Service dates come straight from the earlier step's extras without checks here.
        orderUpdateApi.serviceEndDate = getIntent().getStringExtra("endTime");
        orderUpdateApi.serviceStartDate = getIntent().getStringExtra("startTime");

        // Amounts are sent as the displayed text, not the parsed numbers, so a computed remaining
        // amount goes out as, for example, "70.0".
        orderUpdateApi.signPrice = tv_order_total_money.getText().toString();
        orderUpdateApi.advancePrice = tv_order_yfk.getText().toString();
        orderUpdateApi.restPrice = tv_order_wk.getText().toString();


        // The "taskId" extra is a String parsed to int and used both as the template id and as the
        // mission id.
        orderUpdateApi.missionTemplateId = Integer.valueOf(getIntent().getStringExtra("taskId"));//获取任务id
        orderUpdateApi.missionTemplateContent = getIntent().getStringExtra("taskContent");//获取任务Content

        orderUpdateApi.taskName = getIntent().getStringExtra("taskName");
        orderUpdateApi.missionId = Integer.valueOf(getIntent().getStringExtra("taskId"));


        // Missing int extras become "-1", and string extras joined with "" become the text "null"
        // when absent.
        orderUpdateApi.orgId = getIntent().getIntExtra("qyjgId", -1) + "";//区域机构Id
        orderUpdateApi.orgFullname = getIntent().getStringExtra("qyjg") + "";//区域机构
        orderUpdateApi.groupId = getIntent().getIntExtra("ksId", -1) + "";//科室Id
        orderUpdateApi.groupFullname = getIntent().getStringExtra("ks") + "";//科室
        orderUpdateApi.bedId = getIntent().getIntExtra("bedId", -1) + "";//床号id
        orderUpdateApi.bedNo = getIntent().getStringExtra("bedNo") + "";//床号
        orderUpdateApi.patientName = getIntent().getStringExtra("lxr") + "";//联系人
        orderUpdateApi.patientPhone = getIntent().getStringExtra("lxdh") + "";//联系电话
        orderUpdateApi.orderType = getIntent().getStringExtra("lx") + "";//类型
        orderUpdateApi.signMemo = getIntent().getStringExtra("other") + "";//签到备注
        // Task detail list from the earlier step, passed through unchanged.
        orderUpdateApi.listTaskDetail = getIntent().getParcelableArrayListExtra("listTaskDetail");
        // The dialog stays up until one of the two callbacks hides it.
        showDialog();
        EasyHttp.post(this)
                .api(orderUpdateApi)
                .request(new OnHttpListener<HttpData<Boolean>>() {
                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        hideDialog();
                        // Both the reply's success flag and its Boolean data must be true;
                        // otherwise the server message is shown and the user stays on this screen.
                        if (result.isSuccess() && result.getData()) {
                            //显示提示
                            //发送消息
                            MessageEvent messageEvent = new MessageEvent(MessageEvent.orderSubmit);
                            // Broadcast so any subscribed screens learn an order was submitted.
                            EventBus.getDefault().post(messageEvent);
                            ToastUtils.show(result.getMsg());

                            Intent intent = new Intent(VisitThirdActivity.this, MyApplyListActivity.class);
                            // Opens the apply list with type 2, then closes this step.
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                    }


                    @Override
                    public void onFail(Exception e) {
                        // Network or parsing failures show the exception message and leave the
                        // form as it was for another try.
                        ToastUtils.show(e.getMessage());
                        hideDialog();
                    }
                });
    }
}
