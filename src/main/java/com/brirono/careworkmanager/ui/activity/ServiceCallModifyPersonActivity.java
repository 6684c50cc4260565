/*
 * Lets the user pick one employee from a list fetched from the server and reassign a call-service
 * record to that person. initView wires up the title bar and the list. initData then fetches
 * employees into the shared list that the adapter displays. Taps on rows keep at most one entry
 * checked, and the title bar's right button sends the update. Both requests show a progress dialog
 * and hide it in their success and failure callbacks. A successful update posts a MessageEvent on
 * the default EventBus and closes the screen.
 */
package com.brirono.careworkmanager.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.EmployeeBean;
import com.brirono.careworkmanager.bean.MessageEvent;
import com.brirono.careworkmanager.bean.OrderBean;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.EmployeeSearchListApi;
import com.brirono.careworkmanager.http.request.UpdateCallServiceApi;
import com.brirono.careworkmanager.ui.adapter.EmployeeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ServiceCallModifyPersonActivity extends MyActivity {


    @BindView(R.id.tv_title)
    TitleBar tv_title;
    @BindView(R.id.rv_select_person)
    RecyclerView rv_select_person;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_apply_modify_person;
    }

    @Override
    protected void initView() {
        item = getIntent().getParcelableExtra("item");
        // The record id arrives as a long extra, and -1 is used when the caller passes none.
        id = getIntent().getLongExtra("id",-1);
        tv_title.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                modifyPerson();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_select_person.setLayoutManager(linearLayoutManager);
        adapter = new EmployeeAdapter(this);
        rv_select_person.setAdapter(adapter);
        // The adapter is bound to the same list object that getEmployeeList later fills, so the
        // fetched rows reach it through that shared reference.
        adapter.setNewInstance(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // single selection: toggle the tapped item, clear all others
                for (int i = 0; i < list.size(); i++) {
                    // Example: with row 0 checked, tapping row 2 checks row 2 and clears row 0,
                    // and tapping row 2 again unchecks it, leaving no selection.
                    if(i==position){
                        list.get(position).isChecked = !list.get(position).isChecked;
                    }else {
                        list.get(i).isChecked = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    OrderBean item;
    EmployeeAdapter adapter;
    long id;
    /**
     * Finds the checked employee and posts the reassignment; the selection rules keep at most one
     * row checked, so the last checked row found is the choice.
     */
    private void modifyPerson() {
        selected = null;
        for (EmployeeBean item :
                list) {
            if(item.isChecked){
                selected=item;
            }
        }
        // Without a checked row no request is sent, and the toast asks the user to choose a
        // person.
        if(selected==null){
            ToastUtils.show("请选择要分配的人员");
            return;
        }
        UpdateCallServiceApi updateCallServiceApi = new UpdateCallServiceApi();
        // The same extra id fills both the id and serviceId fields of the request.
        updateCallServiceApi.id=id;
        updateCallServiceApi.serviceId=id;
        updateCallServiceApi.employeeId=selected.getId();
        showDialog();
        EasyHttp.post(this).api(updateCallServiceApi).request(new HttpCallback<HttpData<Boolean>>(this) {
            @Override
            public void onSucceed(HttpData<Boolean> result) {
                hideDialog();
                // Only a successful response whose data is true counts as done; otherwise the
                // server message is shown and the screen stays open for another try.
                if(result.isSuccess()&& result.getData()){
                    ToastUtils.show(result.getMsg());
                    MessageEvent event = new MessageEvent(MessageEvent.modifyCallSerevicePerson);
                    // The event is posted before finish, so subscribers learn of the new assignee
                    // while this screen closes.
                    EventBus.getDefault().post(event);
                    finish();
                }else {
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void onFail(Exception e) {
                // The dialog is hidden before the base callback handles the error.
                hideDialog();
                super.onFail(e);
            }
        });
    }

    List<EmployeeBean> list = new ArrayList<>();
    EmployeeBean selected;
    @Override
    protected void initData() {
        getEmployeeList();
    }

    private void getEmployeeList() {
        EmployeeSearchListApi employeeSearchListApi = new EmployeeSearchListApi();
        showDialog();
        EasyHttp.post(this).api(employeeSearchListApi).request(new HttpCallback<HttpData<List<EmployeeBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<EmployeeBean>> result) {
                hideDialog();
                if(result.isSuccess()&&result.getData()!=null){
                    // addAll appends to whatever the list already holds; the list is filled once,
                    // from initData.
                    list.addAll(result.getData());
                    for (EmployeeBean item :
                            list) {
                        // Every fetched employee starts unchecked, so modifyPerson finds no
                        // selection until the user taps a row.
                        item.isChecked = false;
                    }
                    adapter.setNewInstance(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(Exception e) {
                hideDialog();
                super.onFail(e);
            }
        });
    }
}
