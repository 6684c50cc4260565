/*
 * Renders care-order rows with labelled order details and a set of action buttons chosen from the
 * order status and the user's role, and wires those buttons to screens or HTTP calls. The user's
 * role comes from the login JSON stored under "userInfo". The family-worker flag is read once when
 * the adapter is built, while the charge flag is read again on every bind. Every click handler
 * depends on the public activity field, which the owner must assign before the rows are clicked.
 * Cash payment runs as a chain: getOrderInfo fetches the amount, showConfirm asks the user, and
 * sumitXianJinPay posts the payment and rebinds the row as status 10.
 */
package com.brirono.careworkmanager.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.toast.ToastUtils;
import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.OrderBean;
import com.brirono.careworkmanager.bean.OrderContractBean;
import com.brirono.careworkmanager.bean.OrderDetailBean;
import com.brirono.careworkmanager.common.MyApplication;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.CashPayOrderStatusApi;
import com.brirono.careworkmanager.http.request.GetOrderHetongApi;
import com.brirono.careworkmanager.http.request.OrderDetailApiNew;
import com.brirono.careworkmanager.http.request.OrderDetailTasConfirmAllApi;
import com.brirono.careworkmanager.http.response.LoginBean;
import com.brirono.careworkmanager.other.SpUtil;
import com.brirono.careworkmanager.ui.activity.ImageNewActivity;
import com.brirono.careworkmanager.ui.activity.MyApplyDetailActivity;
import com.brirono.careworkmanager.ui.activity.MyApplyListActivity;
import com.brirono.careworkmanager.ui.activity.MyApplyModifyPersonActivity;
import com.brirono.careworkmanager.ui.activity.VisitFirstActivity;
import com.brirono.careworkmanager.ui.dialog.MessageDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ApplyOrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    /**
     * Host screen, used for the loading dialog, as the EasyHttp lifecycle owner and to start other
     * activities; nothing in this class assigns it.
     */
    public MyApplyListActivity activity;
    /**
     * Forwarded unchanged as the "type" extra when the detail screen is opened.
     */
    public String type;
    /**
     * Read from SpUtil when the instance is created, so later changes to the stored login do not
     * reach this field.
     */
    String userInfo= SpUtil.getString("userInfo");
    /**
     * True when the stored login type equals "1", ignoring case; it is fixed for the adapter's
     * lifetime and controls the task-confirm button.
     */
    boolean isFamiltWorker=false;
    /**
     * Assumes a login record has already been saved, because the parsed bean's type is
     * dereferenced straight away; the context argument is not kept.
     */
    public ApplyOrderAdapter(Context context) {
        super(R.layout.item_my_apply);
        Gson gson=new Gson();
        LoginBean loginBean = gson.fromJson(userInfo, LoginBean.class);
        this.isFamiltWorker=(loginBean.getType().equalsIgnoreCase("1"));
    }

    /**
     * Formats with a new SimpleDateFormat on each call and zero-pads month and day; a null date
     * gives null rather than throwing.
     */
    public static String getYYYYMMDD(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sf.format(date);
        return time;
    }
    /**
     * Runs on every bind and on every recycle, so it must set each button's visibility and
     * listener for the row's current item.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        // The address joins organisation, group and bed number with no separator between them.
        helper.setText(R.id.tv_order_no, "订单编号：" +item.getOrderNo())
                .setText(R.id.tv_order_address,"地址："+item.getOrgFullname()+item.getGroupFullname()+item.getBedNo())
                .setText(R.id.tv_order_contract_name,"联系人："+item.getPatientName())
                .setText(R.id.tv_order_contract_phone,"联系电话："+item.getPatientPhone())
                .setText(R.id.tv_order_satus,"订单状态："+item.getOrderStatusDesc());
        // The task-confirm button appears only for orders of type 1 viewed by a family worker; in
        // every other case setVisible(false) hides it but keeps its space in the layout.
        if (item.getOrderType()==1) {
            if (isFamiltWorker){
                helper.setVisible(R.id.tv_task_confirm, true);
                helper.getView(R.id.tv_task_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirms every task of this order for a single day in one POST.
                        OrderDetailTasConfirmAllApi taskConfirmAllApi = new OrderDetailTasConfirmAllApi();
                        taskConfirmAllApi.orderId=item.getId();
                        // The day sent is today on the device clock, formatted as yyyy-MM-dd.
                        taskConfirmAllApi.orderDate=getYYYYMMDD(new Date());
                        activity.showDialog();
                        EasyHttp.post(activity).api(taskConfirmAllApi).request(new OnHttpListener<HttpData<Boolean>>() {
                            @Override
                            public void onSucceed(HttpData<Boolean> result) {
                                activity.hideDialog();
                                // The server message is shown whether the call succeeded or not;
                                // the row itself is not changed.
                                if (result.isSuccess()) {
                                    ToastUtils.show(result.getMsg());
                                } else {
                                    ToastUtils.show(result.getMsg());
                                }

                            }

                            @Override
                            public void onFail(Exception e) {
                                activity.hideDialog();
                                ToastUtils.show(e.getMessage());
                            }
                        });
                    }
                });
            }else {
                helper.setVisible(R.id.tv_task_confirm, false);
            }
        }else {
            helper.setVisible(R.id.tv_task_confirm, false);
        }
        // A recycled holder would keep the buttons of an earlier row's status, so each bind starts
        // with them gone.
        helper.setGone(R.id.tv_fengpei_renyuan, true)
                .setGone(R.id.tv_make_order, true)
                .setGone(R.id.tv_order_detail, true)
                .setGone(R.id.tv_order_lookhetong, true);
        // Charge users also get the assign-person button. Status mapping for them: 0 → assign; 1 →
        // assign plus make-order; 2 → make-order; 4, 5 or 16 → detail; 8, 10-13 or 17 → detail
        // plus contract; anything else → detail.
        if (ischarge()){
            if (item.getOrderStatus() == 0) {
                helper.setVisible(R.id.tv_fengpei_renyuan, true);
            }else if (item.getOrderStatus() == 1){
                helper.setGone(R.id.tv_biangeng_renyuan,true);
                helper.setVisible(R.id.tv_fengpei_renyuan, true);
                helper.setVisible(R.id.tv_make_order, true);
            }else if (item.getOrderStatus() == 2){
                helper.setVisible(R.id.tv_make_order, true);
            }else if (item.getOrderStatus() == 4||item.getOrderStatus() == 16||item.getOrderStatus() ==5){
                helper.setVisible(R.id.tv_order_detail,true);
            }else if (item.getOrderStatus() == 10 || item.getOrderStatus() == 11 || item.getOrderStatus() == 12 ||item.getOrderStatus() == 13 ||item.getOrderStatus() == 17 ||item.getOrderStatus() == 8){
                helper.setVisible(R.id.tv_order_detail,true);
                helper.setVisible(R.id.tv_order_lookhetong,true);
                helper.setGone(R.id.tv_biangeng_renyuan,true);
                helper.setGone(R.id.tv_fengpei_renyuan,true);
            }else {
                helper.setVisible(R.id.tv_order_detail,true);
            }
            // Status 16 is the only case that shows the cash-payment button.
            if (item.getOrderStatus()==16){
                helper.setVisible(R.id.tv_xianjin_pay,true);
            }else {
                helper.setGone(R.id.tv_xianjin_pay,true);
            }
        }else {
            // Non-charge users get the same mapping without the assign-person button, so status 0
            // reaches the final else and shows the detail button.
            if (item.getOrderStatus() == 1){
                helper.setVisible(R.id.tv_make_order, true);
            }else if (item.getOrderStatus() == 2){
                helper.setVisible(R.id.tv_make_order, true);
            }else if (item.getOrderStatus() == 4||item.getOrderStatus() == 16 ||item.getOrderStatus() == 5){
                helper.setVisible(R.id.tv_order_detail,true);
            }else if (item.getOrderStatus() == 10 || item.getOrderStatus() == 11 || item.getOrderStatus() == 12 ||item.getOrderStatus() == 13 ||item.getOrderStatus() == 17 ||item.getOrderStatus() == 8){
                helper.setVisible(R.id.tv_order_detail,true);
                helper.setVisible(R.id.tv_order_lookhetong,true);
                helper.setGone(R.id.tv_biangeng_renyuan,true);
                helper.setGone(R.id.tv_fengpei_renyuan,true);
            }else {
                helper.setVisible(R.id.tv_order_detail,true);
            }
        }
        // Listeners are attached again on every bind, even for hidden buttons, so each one
        // captures the item currently bound to this holder.
        helper.getView(R.id.tv_xianjin_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount is fetched fresh from the server and is not taken from the list item.
                getOrderInfo(item,item.getId());
            }
        });
        helper.getView(R.id.tv_order_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, MyApplyDetailActivity.class);
                // Passing the whole bean as an extra requires OrderBean to be Serializable or
                // Parcelable.
                intent.putExtra("item",item);
                intent.putExtra("id",item.getId());
                intent.putExtra("type",type);
                activity.startActivity(intent);
            }
        });
        helper.getView(R.id.tv_order_lookhetong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrderContractInfo(item.getId());
            }
        });
        helper.getView(R.id.tv_make_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, VisitFirstActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("id", item.getId());
                activity.startActivity(intent);
            }
        });


        helper.getView(R.id.tv_fengpei_renyuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, MyApplyModifyPersonActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("id", item.getId());
                activity.startActivity(intent);
            }
        });
        helper.getView(R.id.tv_biangeng_renyuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, MyApplyModifyPersonActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("id", item.getId());
                activity.startActivity(intent);
            }
        });
    }
    /**
     * Parses the stored login on each call. A null or empty string gives false, and an isCharge of
     * "1" in any case gives true.
     */
    private boolean ischarge() {
        Gson gson = new Gson();
        String userInfo = SpUtil.getString("userInfo");
        if (!TextUtils.isEmpty(userInfo)) {
            LoginBean loginBean = gson.fromJson(userInfo, LoginBean.class);
            String isCharge = loginBean.getIsCharge();
            return isCharge.equalsIgnoreCase("1");
        } else {
            return false;
        }
    }
    private String timeDiff(String nowStr,String startStr) throws ParseException {
        Date now = null;
        Date date = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            now = df.parse(nowStr);
            date = df.parse(startStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long l=now.getTime() - date.getTime();
        long day=l/(24*60*60*1000);
        long hour=(l/(60*60*1000)-day*24);
        long min=((l/(60*1000))-day*24*60-hour*60);
        long s=(l/1000-day*24*60*60-hour*60*60-min*60);
        return min+"分"+s+"秒";
    }
    /**
     * The amt field is sent as given; showConfirm always passes "", so the server receives only
     * the order id.
     */
    private void sumitXianJinPay(OrderBean item,int orderId,String amt) {
        CashPayOrderStatusApi cashPayOrderStatusApi = new CashPayOrderStatusApi();
        cashPayOrderStatusApi.id = orderId;
        cashPayOrderStatusApi.amt = amt;
        activity.showDialog();

        EasyHttp.post(activity).api(cashPayOrderStatusApi).request(new HttpCallback<HttpData<Boolean>>(activity) {
            @Override
            public void onSucceed(HttpData<Boolean> result) {
                activity.hideDialog();
                // Payment counts as done only when the server reports success and its Boolean data
                // is true; the data is unboxed here.
                if (result.isSuccess() && result.getData()) {
                    // Setting status 10 locally and rebinding the row at the item's list index
                    // moves it into the detail-plus-contract branch without reloading the list.
                    item.setOrderStatus(10);
                    notifyItemChanged(getData().indexOf(item));
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show(e.getMessage());
                activity.hideDialog();
                super.onFail(e);
            }
        });
    }
    /**
     * Picks the amount label from payStatus: "0" shows the advance price, "1" the remaining price,
     * and any other value the signed price; for example, payStatus "1" with restPrice 200 yields
     * "尾款：￥200".
     */
    private void getOrderInfo(OrderBean item,int orderId){
        OrderDetailApiNew orderDetailApi = new OrderDetailApiNew();
        orderDetailApi.orderId = orderId;
        final GetRequest request = EasyHttp.get(activity);
        request.api(orderDetailApi);
        activity.showDialog();
        request.request(new OnHttpListener<HttpData<OrderDetailBean>>() {
            @Override
            public void onSucceed(HttpData<OrderDetailBean> result) {
                activity.hideDialog();
                OrderDetailBean data = result.getData();
                // Both the response data and its orderDetail are dereferenced without a check.
                OrderBean orderBean = data.orderDetail;
                String payStatus = orderBean.getPayStatus();
                if (TextUtils.equals("0", payStatus)) {
                    showConfirm(item,orderId,"预付款：￥" + orderBean.getAdvancePrice());
                } else if (TextUtils.equals("1", payStatus)) {
                    showConfirm(item,orderId,"尾款：￥" + orderBean.getRestPrice());
                } else {
                    showConfirm(item,orderId,"金额：￥" + orderBean.getSignPrice());
                }
            }

            @Override
            public void onFail(Exception e) {
                activity.hideDialog();
                ToastUtils.show(e.getMessage());
            }
        });

    }
    /**
     * The money text is shown only in the dialog; confirming starts the payment POST, and
     * cancelling does nothing.
     */
    private void showConfirm(OrderBean item,int orderId,String money){

        new MessageDialog.Builder(activity)
                .setTitle("确认该订单现金支付")
                .setMessage(money)
                .setConfirm(MyApplication.getInstance().getResources().getString(R.string.common_confirm))
                .setCancel(MyApplication.getInstance().getResources().getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        sumitXianJinPay(item,orderId,"");
                    }
                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Has three outcomes: a toast when no contract template exists, a toast when the image list is
     * null or empty, and otherwise the image viewer opened with the list of contract images.
     */
    public void getOrderContractInfo(int orderId)
    {
        GetOrderHetongApi orderContractApi=new GetOrderHetongApi();
        orderContractApi.id=orderId;
        activity.showDialog();
        EasyHttp.get(activity).api(orderContractApi).request(new HttpCallback<HttpData<OrderContractBean>>(activity) {
            @Override
            public void onSucceed(HttpData<OrderContractBean> result) {
                activity.hideDialog();
                if (result.isSuccess()) {
                    OrderContractBean resultData = result.getData();
                    if (resultData.exist){
                        ArrayList<String> listPIc = resultData.resultList;
                        if (listPIc == null||listPIc.size() == 0) {
                            ToastUtils.show("无合同照片可以查看");
                            return;
                        }
                        ImageNewActivity.start(activity,listPIc);
                    }else {
                        ToastUtils.show("该订单未上传合同模板");
                    }
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show(e.getMessage());
                activity.hideDialog();
                super.onFail(e);
            }
        });
    }

}
