/*
 * Edits an existing stock in/out claim passed in as the "detail" extra. It shows the claim's
 * goods, remark and quantity total, lets the user change the claim type and organisation, appends
 * goods returned by a picker screen, and posts the edited claim. The goods list taken from the
 * detail is shared by the adapter, the total in calGoodInfo, the picker result handler and submit,
 * so a change made by one is seen by the others. appType and orgSelected start from the detail and
 * can be overwritten by the two pick dialogs; submit reads both.
 */
package com.brirono.careworkmanager.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.ErpDetailBean;
import com.brirono.careworkmanager.bean.GoodBean;
import com.brirono.careworkmanager.bean.OrgBean;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.OrgListApi;
import com.brirono.careworkmanager.http.request.UpdateErpApi;
import com.brirono.careworkmanager.other.SpUtil;
import com.brirono.careworkmanager.ui.adapter.GoodsUpdateAdapter;
import com.brirono.careworkmanager.ui.dialog.SelectDialog;
import com.brirono.widget.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//修改出入库申领
public class SlUpdateActivity extends MyActivity {

    @BindView(R.id.layout_apply_type)
    View layout_apply_type;

    @BindView(R.id.layout_apply_org)
    View layout_apply_org;

    @BindView(R.id.tv_erp_apply_org)
    TextView tv_erp_apply_org;

    @BindView(R.id.tv_erp_apply_type)
    TextView tv_erp_apply_type;

    @BindView(R.id.tv_add)
    TextView tv_add;
    
    @BindView(R.id.et_content)
    ClearEditText et_content;

    @BindView(R.id.tv_goods_num)
    TextView tv_goods_num;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.rv_myapply_list)
    RecyclerView rv_myapply_list;

    /**
     * Shows the same list reference held in list, so after list changes notifyDataSetChanged must
     * be called for the rows to refresh.
     */
    GoodsUpdateAdapter goodsAdapter;

    /**
     * Replaced in initView by the detail's goods list; the empty list here only holds until then.
     */
    List<GoodBean> list = new ArrayList<>();

    ErpDetailBean detailBean;

    /**
     * Filled from the organisation API each time the organisation row is tapped; the org dialog's
     * picked position indexes into it.
     */
    private List<OrgBean> orgList = new ArrayList<>();

    /**
     * Holds only the detail's org id until the org dialog replaces it with a full entry from
     * orgList; its id preselects the dialog row and is sent by submit.
     */
    private OrgBean orgSelected;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sl_order_update;
    }

    @Override
    protected void initView() {

        // Expects an ErpDetailBean under "detail"; its goods list, type, org id and remark seed
        // all editable state below.
        detailBean = getIntent().getParcelableExtra("detail");
        list = detailBean.getDetailList();
        // Overrides the field default of "1", because field initializers run at construction,
        // before initView.
        appType = detailBean.getDetail().getType();
        orgSelected = new OrgBean();
        orgSelected.setId(detailBean.getDetail().getOrgId());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_myapply_list.setLayoutManager(linearLayoutManager);
        goodsAdapter = new GoodsUpdateAdapter(this);
        rv_myapply_list.setAdapter(goodsAdapter);
        goodsAdapter.setNewInstance(list);
        goodsAdapter.notifyDataSetChanged();
        // The adapter calls cal() through this hook, so edits inside rows recompute the footer
        // total.
        goodsAdapter.setCalGoodNum(new GoodsUpdateAdapter.reCalGoodNum() {
            @Override
            public void cal() {
                calGoodInfo();
            }
        });

        et_content.setText(detailBean.getDetail().getRemark());

        // Fills the total once for the goods loaded from the detail.
        calGoodInfo();

        setOnClickListener(R.id.layout_apply_type, R.id.layout_apply_org, R.id.tv_add, R.id.tv_submit);
    }

    /**
     * Sums getNum over every row, so the figure is a quantity total and not a row count: rows of 2
     * and 3 give 5. The sum is a double, so it prints with a decimal part, as 5.0.
     */
    private void calGoodInfo() {
        double num = 0;


        for (GoodBean item : list) {
            num += item.getNum();
        }
        tv_goods_num.setText("物品：共" + num + "件");
    }

    @Override
    protected void initData() {

    }

    /**
     * Claim type sent as appType: "0" for 入库申请 and "1" for 出库申请, as mapped in showType.
     */
    String appType = "1";

    /**
     * Single-choice dialog over data. type decides what a pick does, and only type 0, the
     * organisation pick, is handled, so the picked position must line up with orgList.
     */
    private void showOrgSelect(int type, String title, List<String> data, final int defaultIndex) {
        if (data == null || data.size() == 0) {
            ToastUtils.show("无可选数据");
            return;
        }
        new SelectDialog.Builder(this)
                .setTitle(title)
                .setList(data)
                .setMaxSelect(1)
                .setSelect(defaultIndex)
                .setListener(new SelectDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> pos) {
                        if (type == 0) {
                            // The map key is the picked position in data, which getOrgList built
                            // in orgList order, so it indexes orgList directly.
                            orgSelected = orgList.get(pos.keySet().iterator().next());
                            tv_erp_apply_org.setText("" + orgSelected.fullName);
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Fetches the organisations on every tap of the org row, then opens the picker with the
     * current organisation preselected.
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
                        if (result.getData() != null && result.getData().size() != 0) {
                            // The response list replaces orgList outright rather than being copied
                            // into it.
                            orgList = result.getData();
                        } else {
                            orgList.clear();
                        }
                        if (orgList != null && orgList.size() != 0) {
                            List<String> data = new ArrayList<>();
                            // Stays 0 when no entry matches orgSelected's id, so the first
                            // organisation is then preselected.
                            int index = 0;
                            for (int i = 0; i < orgList.size(); i++) {
                                OrgBean item = orgList.get(i);
                                data.add(item.fullName);
                                if (orgSelected != null) {
                                    if (orgSelected.getId() == item.getId()) {
                                        index = i;
                                    }
                                }
                            }
                            showOrgSelect(0, "请选择机构", data, index);
                        } else {
                            ToastUtils.show("无可选机构");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });

    }

    private void showType(String title, List<String> data, final int defaultIndex) {
        if (data == null || data.size() == 0) {
            ToastUtils.show("无可选数据");
            return;
        }
        new SelectDialog.Builder(this)
                .setTitle(title)
                .setList(data)
                .setMaxSelect(1)
                .setSelect(defaultIndex)
                .setListener(new SelectDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> pos) {
                        // Takes the label of the single picked entry; a label other than the two
                        // known ones changes the text but leaves appType as it was.
                        String tips = pos.get(pos.keySet().iterator().next());
                        tv_erp_apply_type.setText(tips);
                        if (tips.equalsIgnoreCase("入库申请")) {
                            appType = "0";
                        }
                        if (tips.equalsIgnoreCase("出库申请")) {
                            appType = "1";
                        }

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_apply_org:
                getOrgList();
                break;
            case R.id.layout_apply_type:
                List<String> typeList = new ArrayList<>();
                typeList.add("入库申请");
                typeList.add("出库申请");
                // Index 1 always preselects 出库申请, whatever appType currently holds.
                showType("选择申领类型", typeList, 1);
                break;
            case R.id.tv_add:
                Intent intent = new Intent(SlUpdateActivity.this, SlAddGoodActivity.class);
                // Request code 110 is the one onActivityResult checks before accepting a picked
                // good.
                startActivityForResult(intent, 110);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Checks in order that goods exist, that the purpose text is not empty and that an
     * organisation is set; the first failing check shows a toast and stops.
     */
    private void submit() {
        if (list == null || list.size() == 0) {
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

        //设置订单状态
        for (GoodBean item : list) {
            // Every row gets status "1" plus the stored login org id, user id and user name. These
            // edits change the rows in list itself, so they stay even if the request fails. The
            // row org id comes from stored login data, while the request's orgId below comes from
            // orgSelected.
            item.setStatus("1");
            item.setOrgId(SpUtil.getInt("orgId"));
            item.setApplyUserId(SpUtil.getInt("userId"));
            item.setApplyUserName(SpUtil.getString("userName"));
        }

        UpdateErpApi updateErpApi = new UpdateErpApi();
        updateErpApi.comment = et_content.getText().toString();
        updateErpApi.list = list;
        // The detail's id ties this request to the claim being edited.
        updateErpApi.id = detailBean.getDetail().getId();
        updateErpApi.orgId = orgSelected.getId();
        // The detail's type unless the type dialog changed it.
        updateErpApi.appType = appType;

        showDialog();

        EasyHttp.post(this)
                .api(updateErpApi)
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        hideDialog();
                        // The screen closes only when the envelope reports success and the payload
                        // is true; otherwise the server message is shown and the user stays on the
                        // form.
                        if (data.isSuccess() && data.getData()) {
                            //提交申请成功
                            ToastUtils.show(data.getMsg());
                            finish();
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Runs HttpCallback's own failure handling before the dialog is hidden and
                        // the message shown.
                        super.onFail(e);
                        hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 matches the code used when tv_add opens SlAddGoodActivity; any result other than
        // RESULT_OK adds nothing.
        if (requestCode == 110) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The key must match the key the goods picker puts on its result.
                    if (data.getParcelableExtra("result") != null) {
                        GoodBean goodBean = data.getParcelableExtra("result");
                        // The picker returns the stock in num: keep it as the stock and send the
                        // count picked, as the add screen does.
                        if (goodBean.getNum() != null) {
                            // intValue truncates, so a stock of 12.7 is kept as 12.
                            goodBean.setStockNum(goodBean.getNum().intValue());
                        }
                        // For example, a picked good with num 40 and selectNum 3 ends with
                        // stockNum 40 and num 3.
                        goodBean.setNum((float) goodBean.getSelectNum());

                        // Appending here changes both what submit sends and what the adapter shows
                        // once it is notified below.
                        list.add(goodBean);
                        calGoodInfo();

                        goodsAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
