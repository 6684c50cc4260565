/*
 * Runs the first step of a visit form for an existing order. It fills the fields from the order
 * passed in the intent, then reloads that order from the server by its id and fills them again.
 * The organisation, department and bed are picked from server-loaded lists shown in one shared
 * single-choice dialog, and the start and end dates are picked in a date dialog. The three
 * selections are chained: a department list needs the selected organisation's id, a bed list needs
 * the selected department's id, and picking a new organisation clears the other two. The next
 * button checks the dates and selections and sends every field as an intent extra to
 * VisitSecondActivity, and an order-submit event on the default EventBus closes the screen.
 */
package com.brirono.careworkmanager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.BedBean;
import com.brirono.careworkmanager.bean.GroupBean;
import com.brirono.careworkmanager.bean.GroupListApi;
import com.brirono.careworkmanager.bean.MessageEvent;
import com.brirono.careworkmanager.bean.OrderBean;
import com.brirono.careworkmanager.bean.OrgBean;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.BedListApi;
import com.brirono.careworkmanager.http.request.MakeOrdetDetailApi;
import com.brirono.careworkmanager.http.request.OrgListApi;
import com.brirono.careworkmanager.other.DateUtils;
import com.brirono.careworkmanager.ui.dialog.DateDialog;
import com.brirono.careworkmanager.ui.dialog.SelectDialog;
import com.brirono.widget.view.ClearEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitFirstActivity extends MyActivity {
    @BindView(R.id.btn_visti_next)
    AppCompatButton btn_visti_next;

    @BindView(R.id.tv_order_qyjg)
    TextView tv_order_qyjg;
    @BindView(R.id.tv_ks)
    TextView tv_ks;
    @BindView(R.id.et_bch)
    ClearEditText et_bch;
    @BindView(R.id.et_other)
    ClearEditText et_other;

    @BindView(R.id.tv_service_start_time)
    TextView tv_service_start_time;

    @BindView(R.id.tv_service_end_time)
    TextView tv_service_end_time;
    @BindView(R.id.tv_service_type)
    TextView tv_service_type;
    @BindView(R.id.et_lxr)
    ClearEditText et_lxr;
    @BindView(R.id.et_lxdh)
    ClearEditText et_lxdh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_first;
    }

    /**
     * id is the order id from the intent, -1 when absent; it is sent to the detail request and
     * forwarded to the next step. item starts as the intent's order and is replaced by the server
     * copy once getDetail succeeds.
     */
    int id;
    OrderBean item;

    @Override
    protected void initView() {
        // setDataInfo reads item straight away, so the intent has to carry the order under "item".
        item = getIntent().getParcelableExtra("item");
        id = getIntent().getIntExtra("id", -1);
        setOnClickListener(R.id.layout_qyjg,
                R.id.layout_ks, R.id.layout_bed_info, R.id.btn_visti_next,
                R.id.tv_service_start_time, R.id.tv_service_end_time);
        setDataInfo();
    }

    @Override
    protected void initData() {
        // The reply calls setDataInfo again, so a choice made before it arrives is replaced by the
        // server's order values.
        getDetail();
    }

    /**
     * Parses a "yyyy-MM-dd" string in the default time zone. A null or unparsable string is caught
     * and falls back to the current time, so an order without a service date shows today.
     */
    public Date strtinToDate(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = sdf.parse(str);
        } catch (Exception e) {
            date = new Date();
        }
        return date;
    }

    /**
     * Copies the order into the form and rebuilds the three selections from the order's ids, so
     * the chained pickers and goToNext work without the user reopening any picker. The bed number
     * goes both into the editable field and into bedSelected; goToNext sends the field's text as
     * the number and bedSelected's id as the bed id.
     */
    private void setDataInfo() {
        et_lxr.setText(item.getPatientName());
        et_lxdh.setText(item.getPatientPhone());
        tv_ks.setText(item.getGroupFullname());
        tv_order_qyjg.setText(item.getOrgFullname());
        et_bch.setText(item.getBedNo());
        et_other.setText(item.getSignMemo());
        orgSelected = new OrgBean();
        orgSelected.setId(item.getOrgId());
        orgSelected.setFullName(item.getOrgFullname());

        groupSelected = new GroupBean();
        groupSelected.id = item.getGroupId();
        groupSelected.fullName = item.getGroupFullname();

        bedSelected = new BedBean();
        bedSelected.bedNo = item.getBedNo();
        bedSelected.id = item.getBedId();
        // Both dates go through parse and format, so the two views hold the same pattern and
        // goToNext can compare them as text.
        tv_service_start_time.setText(DateUtils.dateFormat(strtinToDate(item.getServiceStartDate()), "yyyy-MM-dd"));
        tv_service_end_time.setText(DateUtils.dateFormat(strtinToDate(item.getServiceEndDate()), "yyyy-MM-dd"));

        // The type is compared as text, so a null type becomes "null" and falls to the last
        // branch. Only "1" gets tag "1"; every other value gets tag "2". The tag, not the shown
        // text, is sent on as "lx".
        if (TextUtils.equals(item.getOrderType() + "", "1")) {
            tv_service_type.setText("家庭服务");
            tv_service_type.setTag("1");
        } else if (TextUtils.equals(item.getOrderType() + "", "2")) {
            tv_service_type.setText("医护服务");
            tv_service_type.setTag("2");
        } else {
            tv_service_type.setText("医护服务");
            tv_service_type.setTag("2");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_visti_next:
                goToNext();
                break;
            case R.id.tv_service_start_time:
                showTime(tv_service_start_time);
                break;
            case R.id.tv_service_end_time:
                showTime(tv_service_end_time);
                break;
            case R.id.layout_qyjg:
                getOrgList();
                break;
            case R.id.layout_ks:
                // Departments are fetched per organisation and beds per department, so each picker
                // needs the level above it chosen first.
                if (orgSelected == null) {
                    ToastUtils.show("请先选择机构");
                    return;
                }
                getGroupList(orgSelected.getId());
                break;
            case R.id.layout_bed_info:
                // After an organisation change groupSelected is null, so this branch blocks the
                // bed list until a department is picked again.
                if (groupSelected == null) {
                    ToastUtils.show("请先选择科室");
                    return;
                }
                getBedList(groupSelected.id);
                break;
            default:
                break;
        }
    }
    /**
     * Reloads the order by id behind a progress dialog. On success the server copy replaces item
     * and refills the form. On a failed result only its message is shown, and the intent's copy
     * stays.
     */
    private void getDetail() {
        MakeOrdetDetailApi detailApi = new MakeOrdetDetailApi();
        detailApi.id = id;
        showDialog();
        EasyHttp.post(this)
                .api(detailApi)
                .request(new HttpCallback<HttpData<OrderBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<OrderBean> result) {
                        hideDialog();
                        if (result.isSuccess()) {
                            item = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        hideDialog();
                        super.onFail(e);
                    }

                });
    }

    /**
     * Values are read from the views, not from item, so contact, bed number and memo text typed by
     * the user is what gets sent.
     */
    private void goToNext() {
        // This compares the displayed text. The picker and setDataInfo both write "yyyy-MM-dd", so
        // equal days match.
        if (TextUtils.equals(tv_service_start_time.getText().toString(),
                tv_service_end_time.getText().toString())) {
            ToastUtils.show("开始时间和结束时间不能在同一天");
            return;
        }
        // choosing another organisation clears the department and the bed
        if (groupSelected == null) {
            ToastUtils.show("请先选择科室");
            return;
        }
        if (bedSelected == null) {
            ToastUtils.show("请先选择床号");
            return;
        }
        // Each extra key here is read by VisitSecondActivity under the same name, so renaming one
        // means changing both screens.
        Intent intent = new Intent(VisitFirstActivity.this, VisitSecondActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("id", id);
        intent.putExtra("qyjg", tv_order_qyjg.getText().toString());
        intent.putExtra("qyjgId", orgSelected.getId());
        intent.putExtra("lxr", et_lxr.getText().toString());
        intent.putExtra("lxdh", et_lxdh.getText().toString());
        intent.putExtra("lx", (String) tv_service_type.getTag());
        intent.putExtra("startTime", tv_service_start_time.getText().toString());
        intent.putExtra("endTime", tv_service_end_time.getText().toString());
        intent.putExtra("ks", tv_ks.getText().toString());
        intent.putExtra("ksId", groupSelected.id);
        intent.putExtra("bedNo", et_bch.getText().toString());
        intent.putExtra("bedId", bedSelected.id);
        intent.putExtra("other", et_other.getText().toString());
        startActivity(intent);
    }

    /**
     * Loads the beds of one department and opens the picker on the current bed. No progress dialog
     * is shown, and a failed request leaves the screen unchanged.
     */
    private void getBedList(int groupId) {
        BedListApi bedListApi = new BedListApi();
        bedListApi.groupId = groupId + "";
        EasyHttp.get(this)
                .api(bedListApi)
                .request(new OnHttpListener<HttpData<List<BedBean>>>() {

                    @Override
                    public void onSucceed(HttpData<List<BedBean>> result) {
                        // The list is cleared before filling, so beds from an earlier department
                        // never stay in it.
                        bedList.clear();
                        if (result.getData() != null) {
                            // Only beds with a number are listed, so a dialog position is also
                            // the bed's index here.
                            for (BedBean bed : result.getData()) {
                                if (!TextUtils.isEmpty(bed.bedNo)) {
                                    bedList.add(bed);
                                }
                            }
                        }
                        if (bedList == null || bedList.size() == 0) {
                            ToastUtils.show("无可选床号");
                            return;
                        }
                        List<String> data = new ArrayList<>();
                        int defaultSelect = 0;
                        for (int i = 0; i < bedList.size(); i++) {
                            BedBean item = bedList.get(i);
                            data.add(item.bedNo);
                            // Example: for beds with ids 5 and 7 and a selected id of 7,
                            // defaultSelect becomes 1. With no match the dialog opens on the first
                            // bed. If several ids match, the last one wins.
                            if (bedSelected != null && bedSelected.id.intValue() == item.id.intValue()) {
                                defaultSelect = i;
                            }
                        }
                        showOrgSelect(2, "请选择床号", data, defaultSelect);
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Opens a date picker that writes the chosen day into the given view. The start and end views
     * share it. Cancelling leaves the text as it was.
     */
    private void showTime(TextView textView) {
        new DateDialog.Builder(this)
                .setTitle(getString(R.string.date_title))
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DateDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        // The text is "yyyy-MM-dd", as setDataInfo writes it.
                        textView.setText(DateUtils.dateFormat(strtinToDate(year + "-" + month + "-" + day), "yyyy-MM-dd"));
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Replaced by the server's list on each load. showOrgSelect indexes it with the dialog
     * position, so it must keep the order in which the names were listed.
     */
    private List<OrgBean> orgList = new ArrayList<>();

    /**
     * Loads every organisation behind a progress dialog and opens the picker on the current one,
     * or on the first when none matches.
     */
    private void getOrgList() {
        OrgListApi orgListApi = new OrgListApi();
        showDialog();
        EasyHttp.get(this)
                .api(orgListApi)
                .request(new OnHttpListener<HttpData<List<OrgBean>>>() {

                    @Override
                    public void onSucceed(HttpData<List<OrgBean>> result) {
                        hideDialog();
                        orgList.clear();
                        if (result.getData() == null || result.getData().size() == 0) {
                            orgList.clear();
                        } else {
                            // The server's list object itself becomes orgList, so a later clear at
                            // the start of the next load empties that object.
                            orgList = result.getData();
                        }
                        if (orgList == null || orgList.size() == 0) {
                            ToastUtils.show("无可选机构");
                            return;
                        }
                        List<String> data = new ArrayList<>();
                        int defaultSelect = 0;
                        for (int i = 0; i < orgList.size(); i++) {
                            OrgBean item = orgList.get(i);
                            data.add(item.fullName);
                            if (orgSelected != null && orgSelected.getId() == item.getId()) {
                                defaultSelect = i;
                            }
                        }
                        showOrgSelect(0, "请选择机构", data, defaultSelect);
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                    }
                });
    }

    /**
     * Shows one list of names in a single-choice dialog. type says which list a position refers
     * to: 0 for organisations, 1 for departments, 2 for beds. Each caller builds data by walking
     * that list in order, so a position is also an index into it.
     */
    private void showOrgSelect(int type, String title, List<String> data, int defaultSelect) {
        if (data == null || data.size() == 0) {
            ToastUtils.show("无可选数据");
            return;
        }
        new SelectDialog.Builder(this)
                .setTitle(title)
                .setList(data)
                .setMaxSelect(1)
                .setSelect(defaultSelect)
                .setListener(new SelectDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                        if (type == 0) {
                            // With at most one selection allowed, the map's first key is the
                            // chosen position.
                            orgSelected = orgList.get(data.keySet().iterator().next());
                            tv_order_qyjg.setText("" + orgSelected.fullName);
                            // goToNext rejects a null department or bed, so the user has to pick
                            // both again for the new organisation.
                            groupSelected = null;
                            tv_ks.setText("");
                            bedSelected = null;
                            et_bch.setText("");
                        } else if (1 == type) {
                            // Choosing a department leaves bedSelected as it was.
                            groupSelected = groupList.get(data.keySet().iterator().next());
                            tv_ks.setText("" + groupSelected.fullName);
                        } else if (2 == type) {
                            bedSelected = bedList.get(data.keySet().iterator().next());
                            et_bch.setText("" + bedSelected.bedNo);
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Lists and selections for the three chained levels. setDataInfo seeds the selections from the
     * order, the dialog replaces them, and an organisation change sets the lower two to null.
     */
    private List<GroupBean> groupList = new ArrayList<>();
    private List<BedBean> bedList = new ArrayList<>();

    private GroupBean groupSelected;
    private BedBean bedSelected;
    private OrgBean orgSelected;

    /**
     * Loads the departments of one organisation. The old list is cleared before the request, so
     * after a failure it stays empty. On success the server list replaces it.
     */
    private void getGroupList(int orgId) {
        groupList.clear();
        GroupListApi groupListApi = new GroupListApi();
        groupListApi.orgId = orgId;
        showDialog();
        EasyHttp.get(this)
                .api(groupListApi)
                .request(new OnHttpListener<HttpData<List<GroupBean>>>() {

                    @Override
                    public void onSucceed(HttpData<List<GroupBean>> result) {
                        hideDialog();
                        if (result.getData() == null || result.getData().size() == 0) {
                            groupList.clear();
                        } else {
                            groupList = result.getData();
                        }
                        if (groupList == null || groupList.size() == 0) {
                            ToastUtils.show("无可选科室");
                            return;
                        }

                        List<String> data = new ArrayList<>();
                        int defaultSelect = 0;
                        for (int i = 0; i < groupList.size(); i++) {
                            GroupBean item = groupList.get(i);
                            data.add(item.fullName);
                            // Same rule as for beds: the last department whose id equals the
                            // selected one becomes the default, otherwise the first.
                            if (groupSelected != null && groupSelected.id.intValue() == item.id.intValue()) {
                                defaultSelect = i;
                            }
                        }
                        showOrgSelect(1, "请选择科室", data, defaultSelect);
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. An event whose what equals orderSubmit finishes this step. Other
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.what == MessageEvent.orderSubmit) {
            finish();
        }
    }
}
