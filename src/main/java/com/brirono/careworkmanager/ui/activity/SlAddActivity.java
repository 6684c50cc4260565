/*
 * Builds a goods requisition in one screen: the user picks a requisition type and an organization,
 * adds goods from SlAddGoodActivity, enters a purpose and submits everything with AddErpApi.
 * Clicks route through onClick: the organization row fetches OrgListApi and then opens a
 * single-choice SelectDialog, and the type row opens a dialog over two fixed labels. Picked goods
 * return through onActivityResult and are merged by id into list, the list shown by goodsAdapter.
 * calGoodInfo refreshes the total count after each merge and whenever the adapter reports a
 * change. appType must be set before goods can be added, and submit checks every field before
 * posting.
 */
package com.brirono.careworkmanager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.GoodBean;
import com.brirono.careworkmanager.bean.OrgBean;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.AddErpApi;
import com.brirono.careworkmanager.http.request.OrgListApi;
import com.brirono.careworkmanager.http.response.LoginBean;
import com.brirono.careworkmanager.other.SpUtil;
import com.brirono.careworkmanager.ui.adapter.GoodsAdapter;
import com.brirono.careworkmanager.ui.dialog.SelectDialog;
import com.brirono.widget.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SlAddActivity extends MyActivity {

    @BindView(R.id.tv_erp_apply_type)
    TextView tv_erp_apply_type;
    @BindView(R.id.tv_erp_apply_org)
    TextView tv_erp_apply_org;
    @BindView(R.id.layout_apply_type)
    View layout_apply_type;
    @BindView(R.id.layout_apply_org)
    View layout_apply_org;
    @BindView(R.id.et_content)
    ClearEditText et_content;
    @BindView(R.id.tv_goods_num)
    TextView tv_goods_num;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.rv_myapply_list)
    RecyclerView rv_myapply_list;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    GoodsAdapter goodsAdapter;
    /**
     * Holds the requisition lines. initData hands this same instance to goodsAdapter, and
     * onActivityResult merges into it in place.
     */
    List<GoodBean> list = new ArrayList<>();
    /**
     * Stays empty until a type is picked, then holds "0" or "1". tv_add and submit both refuse to
     * go on while it is empty.
     */
    String appType = "";
    /**
     * Null until the user picks from the organization dialog. getOrgList uses it to preselect that
     * row when the dialog opens again.
     */
    private OrgBean orgSelected;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sl_order_add;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.layout_apply_type, R.id.layout_apply_org,
                R.id.tv_add, R.id.tv_submit);
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_myapply_list.setLayoutManager(linearLayoutManager);
        goodsAdapter = new GoodsAdapter(this);
        rv_myapply_list.setAdapter(goodsAdapter);
        goodsAdapter.setNewInstance(list);
        // Lets the adapter trigger a recount of the total whenever it changes quantities, so
        // tv_goods_num does not wait for the next merge in onActivityResult.
        goodsAdapter.setCalGoodNum(new GoodsAdapter.reCalGoodNum() {
            @Override
            public void cal() {
                calGoodInfo();
            }
        });
        Gson gson = new Gson();
        String userInfo = SpUtil.getString("userInfo");
        if (!TextUtils.isEmpty(userInfo)) {
            LoginBean userInfoBean = gson.fromJson(userInfo, LoginBean.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_apply_org:
                getOrgList();
                break;
            case R.id.layout_apply_type:
                // The label order matters: showType maps these exact texts to appType "0" and "1"
                // by comparing strings.
                List<String> list = new ArrayList<>();
                list.add("入库申请");
                list.add("出库申请");
                showType("选择申领类型", list, 1);
                break;
            case R.id.tv_add:
                // The type is sent to SlAddGoodActivity and copied into the adapter, so goods
                // cannot be added until it is chosen.
                if (TextUtils.isEmpty(appType)) {
                    ToastUtils.show("请选择申领类型");
                    return;
                }
                Intent intent = new Intent(SlAddActivity.this, SlAddGoodActivity.class);
                intent.putExtra("appType", appType);
                // Request code 110 is the one onActivityResult checks before reading the returned
                // good.
                startActivityForResult(intent, 110);
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * The organizations from the last fetch, in the same order as the dialog rows. showOrgSelect
     * maps the chosen row index back into this list.
     */
    private List<OrgBean> orgList = new ArrayList<>();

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
                        // An empty or null payload leaves an empty list, which the check below
                        // turns into a toast and no dialog.
                        if (result.getData() == null || result.getData().size() == 0) {
                            orgList.clear();
                        } else {
                            orgList = result.getData();
                        }


                        if (orgList == null || orgList.size() == 0) {
                            ToastUtils.show("无可选机构");
                        } else {
                            List<String> selectList = new ArrayList<>();
                            // The preselected row defaults to 0. It moves to the row whose id
                            // matches the current orgSelected, so reopening the dialog shows the
                            // earlier choice.
                            int select = 0;
                            for (int i = 0; i < orgList.size(); i++) {
                                OrgBean orgInfo = orgList.get(i);
                                selectList.add(orgInfo.fullName);
                                if (orgSelected != null) {
                                    if (orgSelected.getId() == orgInfo.getId()) {
                                        select = i;
                                    }
                                }
                            }
                            showOrgSelect(0, "请选择机构", selectList, select);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * 选择机构
     */
    private void showOrgSelect(int type, String title, List<String> selectList, int select) {

        if (selectList != null && selectList.size() != 0) {
            new SelectDialog.Builder(this)
                    .setTitle(title)
                    .setList(selectList)
                    .setMaxSelect(1)
                    .setSelect(select)
                    .setListener(new SelectDialog.OnListener<String>() {
                        @Override
                        public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                            // Only type 0, the organization picker, is handled. Any other type
                            // closes the dialog with no effect.
                            if (type == 0) {
                                // The first key of data is the chosen row index. It lines up with
                                // orgList because getOrgList built the labels in the same loop
                                // order.
                                orgSelected = orgList.get(data.keySet().iterator().next());
                                tv_erp_apply_org.setText("" + orgSelected.fullName);
                            }


                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .show();
        } else {
            ToastUtils.show("无可选数据");
        }
    }

    private void showType(String title, List<String> selectList, int select) {

        if (selectList != null && selectList.size() != 0) {
            new SelectDialog.Builder(this)
                    .setTitle(title)
                    .setList(selectList)
                    .setMaxSelect(1)
                    .setSelect(select)
                    .setListener(new SelectDialog.OnListener<String>() {
                        @Override
                        public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                            String tips = data.get(data.keySet().iterator().next());
                            tv_erp_apply_type.setText(tips);

                            // If the chosen text matched neither label, appType would keep its
                            // previous value, so these strings must match those added in onClick.
                            if (tips.equalsIgnoreCase("入库申请")) {
                                appType = "0";
                            }
                            if (tips.equalsIgnoreCase("出库申请")) {
                                appType = "1";
                            }
                            // Keeps the adapter's copy of the type in step with the activity's
                            // copy.
                            goodsAdapter.appType = appType;


                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .show();
        } else {
            ToastUtils.show("无可选数据");
        }
    }

    private void submit() {
        // The checks run in this order and stop at the first failure: type, at least one good,
        // purpose text, organization.
        if (TextUtils.isEmpty(appType)) {
            ToastUtils.show("请选择申领类型");
            return;
        }
        if (goodsAdapter.getData() == null || goodsAdapter.getData().size() == 0) {
            ToastUtils.show("请选择要申领的物品");
            return;
        }
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            ToastUtils.show("请输入申领用途");
            return;
        }
        if (orgSelected == null) {
            ToastUtils.show("请选择申领机构");
            return;
        }

        // Each line is filled in place before sending. orgId and the applicant fields come from
        // the stored user values in SpUtil, while the request's own orgId below is the picked
        // organization.
        for (GoodBean goodBean : goodsAdapter.getData()) {
            goodBean.setStatus("1");
            goodBean.setOrgId(SpUtil.getInt("orgId"));
            goodBean.setApplyUserId(SpUtil.getInt("userId"));
            goodBean.setApplyUserName(SpUtil.getString("userName"));

            // categoryId takes the good's own id, and num takes the selected quantity cast to
            // float. For example, a selectNum of 3 becomes 3.0.
            goodBean.setCategoryId(goodBean.getId());
            goodBean.setNum((float) goodBean.getSelectNum());
            goodBean.setRemark(et_content.getText().toString());

        }

        AddErpApi erpAddApi = new AddErpApi();
        erpAddApi.comment = et_content.getText().toString();
        erpAddApi.list = goodsAdapter.getData();
        erpAddApi.orgId = orgSelected.getId();
        erpAddApi.appType = appType;

        showDialog();
        EasyHttp.post(this)
                .api(erpAddApi)
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        hideDialog();
                        // The screen closes only when the envelope reports success and the payload
                        // is true. Otherwise the server message is shown and the form stays as it
                        // is for another try.
                        if (data.isSuccess() && data.getData()) {
                            ToastUtils.show(data.getMsg());
                            finish();
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the add-good screen started with request code 110, and only when that
        // screen finished with RESULT_OK, are merged.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                if (data.getParcelableExtra("result") != null) {
                    GoodBean goodBean = data.getParcelableExtra("result");

                    // Merging by id keeps one line per good. For example, id 5 already held with 2
                    // and returned with 3 becomes a single line with 5, and a new id is appended.
                    boolean exits = false;
                    for (GoodBean item : list) {
                        if (item.getId().intValue() == goodBean.getId().intValue()) {
                            exits = true;
                            item.setSelectNum(item.getSelectNum() + goodBean.getSelectNum());
                        }
                    }
                    if (!exits) {
                        list.add(goodBean);
                    }
                    // The total is recounted before the list is redrawn, so the count text and the
                    // rows update together.
                    calGoodInfo();

                    goodsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Sums selectNum over every line in list into an int. For example, quantities 2 and 3 give 5.
     * An empty list shows 0.
     */
    private void calGoodInfo() {
        int num = 0;

        for (GoodBean item : list) {
            num += item.getSelectNum();
        }
        tv_goods_num.setText("物品：共" + num + "件");
    }
}
