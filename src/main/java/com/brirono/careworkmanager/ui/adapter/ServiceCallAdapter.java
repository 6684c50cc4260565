/*
 * Renders service call records: each row shows when the call was made, the bed, how long the call
 * waited for service to start, the status text and the times that match that status. A row whose
 * status is "服务中" offers a complete button that posts status 3 to the server and, on success,
 * refreshes the list and posts a homeService event on EventBus. A reassign button, shown only to
 * users who are in charge and not of type "1", opens CallServiceDetailActivity for the call. The
 * owner must set activity to a MyActivity before any button is tapped, because both actions use
 * it.
 */
package com.brirono.careworkmanager.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.MessageEvent;
import com.brirono.careworkmanager.bean.ServiceCallBean;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.UpdateCallServieStatusApi;
import com.brirono.careworkmanager.http.response.LoginBean;
import com.brirono.careworkmanager.other.SpUtil;
import com.brirono.careworkmanager.ui.activity.CallServiceDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ServiceCallAdapter extends BaseQuickAdapter<ServiceCallBean, BaseViewHolder> {


    /**
     * Used to start the detail screen and cast to MyActivity for the loading dialog and the HTTP
     * request; it stays null unless the owner assigns it.
     */
    public FragmentActivity activity;

    public ServiceCallAdapter(Context context) {
        super(R.layout.item_call_list);
    }

    /**
     * Kept on the adapter across rows and rewritten only when stored user info exists, so with no
     * userInfo the last value read stays in force.
     */
    boolean isCharge = false;

    @Override
    protected void convert(BaseViewHolder helper, final ServiceCallBean item) {
        String time = "";
        try {
            // Wait time is service start minus call creation; any exception from timeDiff leaves
            // time empty, which hides the wait line below.
            time = timeDiff(item.getServiceStartTime(), item.getCreateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_call_time, item.getCreateTime())
                .setText(R.id.tv_bed_info, "床号：" + item.getBedNo());
        TextView tv_wait_info = helper.getView(R.id.tv_wait_info);
        if (TextUtils.isEmpty(time)) {
            tv_wait_info.setVisibility(View.GONE);
        } else {
            tv_wait_info.setText("等待服务人员：" + time);
            tv_wait_info.setVisibility(View.VISIBLE);
        }
        StringBuffer sb = new StringBuffer();

        TextView tv_time_info = helper.getView(R.id.tv_time_info);

        sb.append("呼叫时间：");
        sb.append(item.getCreateTime());
        sb.append("\n");
        sb.append("\n");
        // The status text decides which times follow the call time: completed calls get start and
        // end, cancelled calls get the cancel time, and in-progress calls get the start only;
        // completed calls also hide the wait line even when it was computed.
        if (TextUtils.equals("服务完成", item.getStatusDesc())) {
            sb.append("服务开始时间：");
            sb.append(item.getServiceStartTime());
            sb.append("\n");
            sb.append("\n");
            sb.append("服务结束时间：");
            sb.append(item.getServiceEndTime());
            sb.append("\n");
            tv_wait_info.setVisibility(View.GONE);
        } else if (TextUtils.equals("服务已经取消", item.getStatusDesc())) {
            sb.append("服务取消时间：");
            sb.append(item.getServiceCancleTime());
            sb.append("\n");
        } else if (TextUtils.equals("服务中", item.getStatusDesc())) {
            sb.append("服务开始时间：");
            sb.append(item.getServiceStartTime());
            sb.append("\n");
        }

        tv_time_info.setText(sb.toString());

        SuperTextView tv_status_complate = helper.getView(R.id.tv_status_complate);
        // Only in-progress calls get the complete button, and its listener is set on each bind so
        // it posts for the item the row now shows.
        if (TextUtils.equals("服务中", item.getStatusDesc())) {

            tv_status_complate.setVisibility(View.VISIBLE);
            tv_status_complate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateCallServiceStatus(item);
                }
            });

        } else {
            tv_status_complate.setVisibility(View.GONE);
        }
        Gson gson = new Gson();
        // User info is read through SpUtil and parsed with Gson on every bind.
        String userInfo = SpUtil.getString("userInfo");
        LoginBean loginBean = null;
        if (!TextUtils.isEmpty(userInfo)) {

            loginBean = gson.fromJson(userInfo, LoginBean.class);
            isCharge = loginBean.getIsCharge().equalsIgnoreCase("1");
        }
        // Type "1" users never see the reassign button; other users see it only when isCharge is
        // true and the call is still "呼叫", "待分配" or "待服务".
        if (loginBean != null && loginBean.getType().equalsIgnoreCase("1")) {
            //类型为1的用户不能分配
            SuperTextView tv_status_fenpei = helper.getView(R.id.tv_status_fenpei);
            tv_status_fenpei.setVisibility(View.GONE);
        } else {
            if (isCharge) {
                if (TextUtils.equals("呼叫", item.getStatusDesc()) || TextUtils.equals("待分配", item.getStatusDesc()) || TextUtils.equals("待服务", item.getStatusDesc())) {
                    // In this holder, setGone with false shows the view and with true hides it.
                    helper.setGone(R.id.tv_status_fenpei, false);
                } else {
                    helper.setGone(R.id.tv_status_fenpei, true);
                }
                SuperTextView tv_status_fenpei = helper.getView(R.id.tv_status_fenpei);
                tv_status_fenpei.setText("分配/变更人员");
                tv_status_fenpei.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both the whole item and its id are passed on; activity must be non-null
                        // here.
                        Intent intent = new Intent(activity, CallServiceDetailActivity.class);
                        intent.putExtra("item", item);
                        intent.putExtra("id", item.getId());
                        activity.startActivity(intent);
                    }
                });
            } else {
                helper.setGone(R.id.tv_status_fenpei, true);
            }
        }

        TextView tv_status_num = helper.getView(R.id.tv_status_num);
        tv_status_num.setText("状态:" + item.getStatusDesc());
    }

    private String timeDiff(String nowStr, String startStr) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = null;
        Date date = null;
        try {
            now = df.parse(nowStr);
            date = df.parse(startStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // For a call created at 10:00:00 and started at 11:02:05, l is 3,725,000 ms, which gives
        // day 0, hour 1, min 2 and s 5; each unit subtracts the larger units already counted.
        long l = now.getTime() - date.getTime();
        long day = l / (24 * 60 * 60 * 1000);
        long hour = (l / (60 * 60 * 1000) - day * 24);
        long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        // Days appear only when above zero, and hours only when days or hours are, so the example
        // gives "1小时2分5秒" and a 30-second wait gives "0分30秒".
        return (day > 0 ? day + "天" : "") + (day > 0 || hour > 0 ? hour + "小时" : "") + min + "分" + s + "秒";
    }

    //更新呼叫服务状态
    private void updateCallServiceStatus(ServiceCallBean item) {
        UpdateCallServieStatusApi updateStatusApi = new UpdateCallServieStatusApi();
        updateStatusApi.setId(item.getId());
        // The button always sends status 3, and on success the same code is mirrored into the
        // local item's responseState.
        updateStatusApi.status = 3;

        ((MyActivity) activity).showDialog();

        // The dialog shown just before this is hidden in both callbacks, and the callback is tied
        // to the activity.
        EasyHttp.post((MyActivity) activity)
                .api(updateStatusApi)
                .request(new HttpCallback<HttpData<Boolean>>((MyActivity) activity) {


                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        ((MyActivity) activity).hideDialog();
                        // Both the server's success flag and the returned Boolean must be true;
                        // otherwise the server message is toasted and nothing local changes.
                        if (result.isSuccess() && result.getData()) {
                            item.setResponseState("3");
                            notifyDataSetChanged();
                            // Posted so that EventBus subscribers for homeService learn of the
                            // status change.
                            MessageEvent event = new MessageEvent(MessageEvent.homeService);
                            EventBus.getDefault().post(event);
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ((MyActivity) activity).hideDialog();
                        // After the dialog is hidden, the error is passed on to the base
                        // callback's own failure handling.
                        super.onFail(e);
                    }
                });

    }
}
