/*
 * Lets the user choose one employee from a server-fetched list and reassign an order to that
 * person. initView reads the order id from the intent, wires the title bar and sets up
 * single-selection on the list. initData then loads employees into the shared list field, which is
 * the same instance the adapter displays. The right title button calls modifyPerson, which posts
 * the update, broadcasts an event and closes the screen on success.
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
import com.brirono.careworkmanager.http.request.UpdateOrderEmployeeApi;
import com.brirono.careworkmanager.ui.adapter.EmployeeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请修改人员
 */
public class MyApplyModifyPersonActivity extends MyActivity  {

    @BindView(R.id.tv_title)
    TitleBar tv_title;
    @BindView(R.id.rv_select_person)
    RecyclerView rv_select_person;

    EmployeeAdapter adapter;
    /**
     * The adapter is given this same instance, so changing it and then calling
     * notifyDataSetChanged refreshes the rows.
     */
    List<EmployeeBean> list=new ArrayList<>();

    EmployeeBean selected;
    /**
     * The order id is sent as orderId in the update request, and it is -1 when the intent has no
     * "id" extra.
     */
    int id;
    OrderBean item;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_apply_modify_person;
    }

    @Override
    protected void initView() {
        item = getIntent().getParcelableExtra("item");
        id=getIntent().getIntExtra("id",-1);
        tv_title.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                onBackPressed();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                // The right title button is the submit action.
                modifyPerson();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_select_person.setLayoutManager(manager);
        adapter = new EmployeeAdapter(this);
        rv_select_person.setAdapter(adapter);
        // The empty list is bound now, so the adapter already holds the instance that the load
        // callback fills later.
        adapter.setNewInstance(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // This enforces single selection. The tapped row toggles and every other row is
                // cleared. For example, with row 1 checked, tapping row 2 unchecks 1 and checks 2,
                // and tapping row 1 again leaves nothing checked.
                for (int i=0;i<list.size();i++){
                    if (i==position){
                        list.get(position).isChecked=!list.get(position).isChecked;
                    }else{
                        list.get(i).isChecked=false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void modifyPerson() {
        // Reset so a selection from an earlier tap that has since been unchecked is not reused.
        // The loop keeps the last checked row, and the click handler leaves at most one.
        selected=null;
        for (EmployeeBean bean:list){
            if (bean.isChecked){
                selected=bean;
            }
        }
        // The toast asks the user to pick a person to assign, and nothing is sent.
        if (selected==null){
            ToastUtils.show("请选择要分配的人员");
            return;
        }
        UpdateOrderEmployeeApi api = new UpdateOrderEmployeeApi();
        api.employeeId=selected.getId();
        api.orderId=id;
        showDialog();
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<Boolean>>(this) {

                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        hideDialog();
                        // Both the response envelope's success flag and a true data value are
                        // required. The modifyOrderPerson event then lets EventBus subscribers
                        // react to the reassignment before this screen closes.
                        if (result.isSuccess() && result.getData()){
                            MessageEvent event=new MessageEvent(MessageEvent.modifyOrderPerson);
                            EventBus.getDefault().post(event);
                            finish();
                        }else{
                            // Otherwise the server's message is shown and the screen stays open,
                            // so the user can retry.
                            ToastUtils.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        // The dialog is dismissed first, then the base callback's own failure
                        // handling runs.
                        super.onFail(e);
                    }
                });
    }

    @Override
    protected void initData() {
        // This relies on initView having created the adapter, which the success callback uses.
        getEmployeeList();
    }

    private void getEmployeeList() {
        EmployeeSearchListApi api = new EmployeeSearchListApi();
        showDialog();
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<List<EmployeeBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<EmployeeBean>> result) {
                        hideDialog();
                        // Results are appended to the list, not swapped in. Every check flag is
                        // cleared so no row starts selected.
                        if (result.isSuccess() && result.getData()!=null){
                            list.addAll(result.getData());
                            for (EmployeeBean bean:list){
                                bean.isChecked=false;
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
