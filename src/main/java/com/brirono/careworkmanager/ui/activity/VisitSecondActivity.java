/*
 * Runs the second step of the visit form, where the order's task template is kept or replaced. The
 * template's detail items are listed and joined into one text block. Choosing a template from the
 * server list stores its id and name, then loads its details, which replace the list and the text.
 * The next button requires a template id and at least one listed detail. It then copies every
 * extra from the first step and adds the template id, name, joined text and detail list for
 * VisitThirdActivity. Like the first step, it finishes when an order-submit event arrives on the
 * default EventBus.
 */
package com.brirono.careworkmanager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.MessageEvent;
import com.brirono.careworkmanager.bean.OrderBean;
import com.brirono.careworkmanager.bean.TaskDetailBean;
import com.brirono.careworkmanager.bean.TaskModelBean;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.TaskModelDetailApi;
import com.brirono.careworkmanager.http.request.TaskModelListApi;
import com.brirono.careworkmanager.ui.adapter.TaskDetailAdapter;
import com.brirono.careworkmanager.ui.dialog.MenuDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitSecondActivity extends MyActivity {
    @BindView(R.id.btn_visti_next)
    AppCompatButton btn_visti_next;
    @BindView(R.id.rv_template_content)
    RecyclerView rv_template_content;
    @BindView(R.id.tv_task_content)
    TextView tv_task_content;
    @BindView(R.id.tv_order_customer_need)
    TextView tv_order_customer_need;
    /**
     * id and item come unchanged from the first step and are only passed on.
     */
    TaskDetailAdapter adapter;
    int id;
    OrderBean item;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_second;
    }

    /**
     * taskId is kept as text. A null template id turns into "null", which the next button treats
     * as no template chosen.
     */
    String taskId;
    String taskName;

    @Override
    protected void initView() {
        item = getIntent().getParcelableExtra("item");
        id = getIntent().getIntExtra("id", -1);
        setOnClickListener(R.id.tv_order_customer_need, R.id.btn_visti_next);
        adapter = new TaskDetailAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_template_content.setLayoutManager(linearLayoutManager);
        rv_template_content.setAdapter(adapter);

        // Starts from the order's existing template details and their text, so keeping the
        // template forwards them unchanged.
        listTaskDetail = item.getListTaskDetail();
        adapter.setNewInstance(listTaskDetail);
        adapter.notifyDataSetChanged();
        // The text view is filled only when the order has a detail list; otherwise it keeps its
        // layout text.
        if (listTaskDetail != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (TaskDetailBean taskDetailBean : listTaskDetail) {
                // Example: details with contents A and B give "A\nB\n". Every item, the last one
                // included, ends with a newline.
                stringBuffer.append(taskDetailBean.getContent());
                stringBuffer.append("\n");
            }
            tv_task_content.setText(stringBuffer.toString());
        }

        taskId = item.getMissionTemplateId() + "";
        // A missing name stays null, so nothing is shown and no name is forwarded.
        taskName = item.getTaskName();
        if (!TextUtils.isEmpty(taskName)) {
            tv_order_customer_need.setText(item.getTaskName());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_visti_next:
                // Example: an order without a template id gives taskId "null", so this check stops
                // the step and asks for a template.
                if (TextUtils.isEmpty(taskId) || "null".equalsIgnoreCase(taskId)) {
                    ToastUtils.show("请选择任务模板");
                    return;
                }
                // getData is the list last set by initView, getTaskModelDetail or its failure
                // branch.
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    ToastUtils.show("请选择任务模板");
                    return;
                }
                Intent intent = new Intent(VisitSecondActivity.this, VisitThirdActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("id", id);
                // First-step extras are copied under the same keys. Missing ints default to -1.
                intent.putExtra("qyjg", getIntent().getStringExtra("qyjg"));
                intent.putExtra("qyjgId", getIntent().getIntExtra("qyjgId", -1));
                intent.putExtra("lxr", getIntent().getStringExtra("lxr"));
                intent.putExtra("lxdh", getIntent().getStringExtra("lxdh"));
                intent.putExtra("lx", getIntent().getStringExtra("lx"));
                intent.putExtra("startTime", getIntent().getStringExtra("startTime"));
                intent.putExtra("endTime", getIntent().getStringExtra("endTime"));
                intent.putExtra("ks", getIntent().getStringExtra("ks"));
                intent.putExtra("ksId", getIntent().getIntExtra("ksId", -1));
                intent.putExtra("bedNo", getIntent().getStringExtra("bedNo"));
                intent.putExtra("bedId", getIntent().getIntExtra("bedId", -1));
                intent.putExtra("other", getIntent().getStringExtra("other"));
                intent.putExtra("taskId", taskId);
                intent.putExtra("taskName", taskName);
                // This is the text built from the order's details or in getTaskModelDetail.
                intent.putExtra("taskContent", tv_task_content.getText().toString());
                intent.putExtra("listTaskDetail", listTaskDetail);
                startActivity(intent);
                break;
            case R.id.tv_order_customer_need:
                getTaskModelList();
                break;
            default:
                break;
        }
    }

    /**
     * 获取模板详情
     */
    private void getTaskModelDetail(int id) {
        // Loads one template's detail items behind a progress dialog.
        TaskModelDetailApi taskModelDetailApi = new TaskModelDetailApi();
        taskModelDetailApi.id = id;
        showDialog();
        EasyHttp.get(this)
                .api(taskModelDetailApi)
                .request(new OnHttpListener<HttpData<ArrayList<TaskDetailBean>>>() {

                    @Override
                    public void onSucceed(HttpData<ArrayList<TaskDetailBean>> result) {
                        hideDialog();
                        if (result.isSuccess()) {
                            listTaskDetail = result.getData();
                            adapter.setNewInstance(listTaskDetail);
                            adapter.notifyDataSetChanged();

                            StringBuffer stringBuffer = new StringBuffer();
                            for (TaskDetailBean taskDetailBean : result.getData()) {
                                stringBuffer.append(taskDetailBean.getContent());
                                stringBuffer.append("\n");
                            }
                            tv_task_content.setText(stringBuffer.toString());
                        } else {
                            // On an unsuccessful result only the message is shown; the list and
                            // text stay as they were.
                            ToastUtils.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        // taskId already names the new template: its old details are dropped, so
                        // next asks for a template again.
                        listTaskDetail = null;
                        adapter.setNewInstance(null);
                        tv_task_content.setText("");
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * 获取模板列表
     */
    private void getTaskModelList() {
        // Fetches the template list and shows it in a menu. A failed request only hides the
        // progress dialog.
        TaskModelListApi taskModelListApi = new TaskModelListApi();
        showDialog();
        EasyHttp.get(this)
                .api(taskModelListApi)
                .request(new OnHttpListener<HttpData<List<TaskModelBean>>>() {

                    @Override
                    public void onSucceed(HttpData<List<TaskModelBean>> result) {
                        hideDialog();
                        if (result.isSuccess()) {
                            showTaskDialog(result.getData());
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                    }
                });
    }

    /**
     * Detail items of the current template. They are shared with the adapter and sent as the
     * "listTaskDetail" extra, and become null after a failed detail load.
     */
    ArrayList<TaskDetailBean> listTaskDetail;

    /**
     * 选择任务模板
     */
    private void showTaskDialog(List<TaskModelBean> list) {
        // The position indexes the same list given to the dialog. Id and name are stored and shown
        // before the details are fetched, so the label changes before the list does.
        new MenuDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setList(list)
                .setListener(new MenuDialog.OnListener<TaskModelBean>() {

                    @Override
                    public void onSelected(BaseDialog dialog, int position, TaskModelBean taskModel) {
                        TaskModelBean taskModelBean = list.get(position);
                        int id = taskModelBean.getId();
                        taskId = id + "";
                        taskName = taskModelBean.getName();
                        tv_order_customer_need.setText(taskName);
                        getTaskModelDetail(id);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }
                })
                .show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses the same event as the first step, so both steps close together while both are open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.what == MessageEvent.orderSubmit) {
            finish();
        }
    }
}
