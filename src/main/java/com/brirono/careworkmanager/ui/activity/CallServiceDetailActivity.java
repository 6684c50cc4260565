/*
 * Shows one call-service record and lets the user advance its status or reassign its worker.
 * initView reads the "item" parcel and "id" from the intent and sets the buttons from that parcel.
 * onResume then fetches the record by id, replaces item, reruns setButton and fills the text
 * views. A click on the status button sends status 2 or 3, depending on its label; on success a
 * homeService event is posted and the screen closes, while a modifyCallSerevicePerson event
 * received from elsewhere also closes it.
 */
package com.brirono.careworkmanager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.MessageEvent;
import com.brirono.careworkmanager.bean.ServiceCallBean;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.CallServiceDetailApi;
import com.brirono.careworkmanager.http.request.UpdateCallServieStatusApi;
import com.brirono.careworkmanager.http.response.LoginBean;
import com.brirono.careworkmanager.other.DateUtils;
import com.brirono.careworkmanager.other.SpUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallServiceDetailActivity extends MyActivity {

    /**
     * Current record; setButton dereferences it, so the intent must carry a non-null "item"
     * parcel, and each successful fetch replaces it.
     */
    ServiceCallBean item;
    /**
     * Falls back to -1 when the intent has no "id" extra, and that value is still sent to both
     * requests and to the reassign screen.
     */
    Long id;

    @BindView(R.id.tv_call_detail)
    TitleBar tv_call_detail;
    @BindView(R.id.tv_service_name)
    TextView tv_service_name;
    @BindView(R.id.tv_service_time)
    TextView tv_service_time;
    @BindView(R.id.tv_service_address)
    TextView tv_service_address;
    @BindView(R.id.tv_service_serilan)
    TextView tv_service_serilan;
    @BindView(R.id.tv_tatus)
    TextView tv_tatus;
    @BindView(R.id.tv_service_status)
    TextView tv_service_status;
    @BindView(R.id.tv_service_wait_time)
    TextView tv_service_wait_time;
    @BindView(R.id.tv_service_changePerson)
    SuperTextView tv_service_changePerson;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_service_detail;
    }


    /**
     * Both the hardware back key and the title bar's left button come here; rather than just
     * popping, it opens HomeActivity with index 0 and then finishes this screen.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("index", 0);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initView() {
        // setButton runs here on the passed parcel so the buttons match that record until the
        // detail request answers.
        item = getIntent().getParcelableExtra("item");
        id = getIntent().getLongExtra("id", -1);
        setButton();
        tv_call_detail.setOnTitleBarListener(new OnTitleBarListener() {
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

    }

    /**
     * Parses the stored "userInfo" JSON on every call; returns false when nothing is stored, and
     * true only when getIsCharge is exactly "1".
     */
    private boolean isCharge() {
        Gson gson = new Gson();
        String userInfoJson = SpUtil.getString("userInfo");
        boolean isCharge = false;
        if (!TextUtils.isEmpty(userInfoJson)) {
            LoginBean userInfo =  gson.fromJson(userInfoJson, LoginBean.class);
            isCharge = TextUtils.equals(userInfo.getIsCharge(), "1");
        }
        return isCharge;
    }

    @Override
    protected void initData() {
        // Routes clicks on these two views to onClick below.
        setOnClickListener(R.id.tv_service_status,R.id.tv_service_changePerson);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_service_changePerson:
                Intent intent = new Intent(this, ServiceCallModifyPersonActivity.class);
                intent.putExtra("id", id);
                // Request code 666 is matched in onActivityResult, which ignores the result code.
                startActivityForResult(intent, 666);
                break;

            case R.id.tv_service_status:
                // The action follows the label that setButton or the update callback set: "开始服务"
                // sends 2, "结束服务" sends 3, and any other label, such as "服务完成", does nothing.
                if (tv_service_status.getText().toString().equals("开始服务")) {
                    updateCallServiceStatus(id, 2);

                } else if (tv_service_status.getText().toString().equals("结束服务")) {
                    updateCallServiceStatus(id, 3);
                }
                break;

        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Refetches each time the screen comes to the front, showing the dialog every time, so
        // changes made on other screens appear.
        getCallServiceDetail(id);
    }

    /**
     * Rules run in order and later ones override earlier ones: the status switch, then hiding for
     * closed states, then the type "1" rule, then the unassigned-worker rule. For example, status
     * "服务完成" for a type "1" user ends with the status button hidden and the change button visible.
     */
    private void setButton() {
        // Shown again on every run, since an earlier run may have hidden it for an older status.
        tv_service_status.setVisibility(View.VISIBLE);
        if (TextUtils.equals(item.getStatusDesc(), "服务中")) {
            tv_service_status.setText("结束服务");
            tv_service_changePerson.setVisibility(View.GONE);
        } else if (TextUtils.equals(item.getStatusDesc(), "待服务")) {
            tv_service_status.setText("开始服务");
            if (isCharge()) {
                tv_service_changePerson.setVisibility(View.VISIBLE);
            } else {
                tv_service_changePerson.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(item.getStatusDesc(), "服务完成")) {
            tv_service_status.setText("服务完成");
            tv_service_changePerson.setVisibility(View.GONE);
        } else if (TextUtils.equals(item.getStatusDesc(), "待分配")) {
            if (isCharge()) {
                tv_service_changePerson.setVisibility(View.VISIBLE);
            } else {
                tv_service_changePerson.setVisibility(View.GONE);
            }
            tv_service_status.setVisibility(View.GONE);
        } else {
            tv_service_status.setVisibility(View.GONE);
            tv_service_changePerson.setVisibility(View.GONE);
        }


        // Closed states hide both buttons; for "服务完成" this also hides the status button that the
        // switch above left visible.
        if (TextUtils.equals(item.getStatusDesc(), "服务完成")
                || TextUtils.equals(item.getStatusDesc(), "服务超时")
                || TextUtils.equals(item.getStatusDesc(), "服务已经取消")) {
            tv_service_status.setVisibility(View.GONE);
            tv_service_changePerson.setVisibility(View.GONE);
        }


        // 普调管理人员显示更换按钮
        Gson gson = new Gson();
        String userInfoJson = SpUtil.getString("userInfo");
        boolean isAdmin = false;
        if (!TextUtils.isEmpty(userInfoJson)) {
            LoginBean userInfo =  gson.fromJson(userInfoJson, LoginBean.class);
            // getType is compared without a null check, ignoring case; when it matches, the change
            // button is shown whatever the status is, even for closed states.
            if (userInfo.getType().equalsIgnoreCase("1")) {
                isAdmin = true;
                tv_service_changePerson.setVisibility(View.VISIBLE);
            }
        }


        if (TextUtils.equals(item.getStatusDesc(), "待分配") && isAdmin) {
            tv_service_changePerson.setVisibility(View.VISIBLE);
        }

        // A charge user may not start a record that has no worker (employee id null or 0).
        // Example: "待服务" with id 0 gives the label "开始服务", which is then hidden while the change
        // button stays visible.
        if (isCharge() && (item.getEmployeeId() == null || item.getEmployeeId() == 0)) {
            if ("开始服务".equalsIgnoreCase(tv_service_status.getText().toString())) {
                tv_service_status.setVisibility(View.GONE);
            }
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the reassign screen, even a cancel, posts callModifyPerson and reloads
        // the record.
        if (requestCode == 666) {
            MessageEvent messageEvent = new MessageEvent(MessageEvent.callModifyPerson);
            EventBus.getDefault().post(messageEvent);
            getCallServiceDetail(id);
        }
    }

    /**
     * 更新呼叫服务的状态
     */
   private void updateCallServiceStatus( Long id ,int status) {

        UpdateCallServieStatusApi updateStatusApi = new UpdateCallServieStatusApi();
        updateStatusApi.setId(id);
        // Status is 2 or 3, as chosen in onClick from the button label.
        updateStatusApi.status = status;
        showDialog();
        EasyHttp.post(this).api(updateStatusApi).request(new HttpCallback<HttpData<Boolean>>(this) {
            @Override
            public void onSucceed(HttpData<Boolean> result) {
                hideDialog();
                // Both the success flag and a true data value are required; getData is unboxed, so
                // a null Boolean with a success flag would throw here.
                if (result.isSuccess() && result.getData()) {

                    // The new label is shown only briefly, because the screen finishes right after
                    // the event is posted.
                    if (2 == status) {
                        tv_service_status.setText("结束服务");
                    } else {
                        tv_service_status.setText("服务完成");
                    }
                    MessageEvent messageEvent = new MessageEvent(MessageEvent.homeService);
                    EventBus.getDefault().post(messageEvent);
                    finish();
                } else {
                    // Failures that the server reports show its message; transport failures go to
                    // onFail instead.
                    ToastUtils.show(result.getMsg());
                }

            }

            @Override
            public void onFail(Exception e) {
                hideDialog();
                super.onFail(e);
            }
        });
    }



    /**
     * 根据id查询详情数据
     */
    private void getCallServiceDetail(Long id) {


        CallServiceDetailApi callServiceDetailApi = new CallServiceDetailApi();
        callServiceDetailApi.setId(id);
        showDialog();
        EasyHttp.get(this).api(callServiceDetailApi).request(new HttpCallback<HttpData<ServiceCallBean>>(this) {
            @Override
            public void onSucceed(HttpData<ServiceCallBean> result) {
                hideDialog();

                // On failure or null data the screen keeps its previous contents and shows no
                // message.
                if (result.getData() != null && result.isSuccess()) {
                    item = result.getData();
                    setButton();
                    // Each line of text is a fixed Chinese label followed by the value of a field.
                    tv_service_name.setText("服务人员：" + result.getData().getEmployee_name());
                    tv_service_time.setText("服务时间：" + result.getData().create_time);
                    tv_service_address.setText("服务地点：床号" + result.getData().bed_no);
                    tv_service_serilan.setText("呼叫编号：" + result.getData().serial_number);
                    tv_tatus.setText("状态：" + result.getData().getStatusDesc());
                    try {
                        Date currentTime = new Date();
                        // Wait time is the current time, formatted by DateUtils, diffed against
                        // create_time. A parse or format exception is caught here, so the other
                        // fields still show and this label keeps its earlier text.
                        tv_service_wait_time.setText("等待时长：" + DateUtils.timeDiff(DateUtils.dateTimeToDateString(currentTime), item.create_time));
                    } catch (Exception e) {
                        e.printStackTrace();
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



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so finish is called there; event types other than
     * modifyCallSerevicePerson are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
            case MessageEvent.modifyCallSerevicePerson:
                finish();
                break;
            default:
                break;
        }
    }

}
