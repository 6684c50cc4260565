/*
 * Lets the user pick one good from a two-level catalog, with a quantity, and hands it back to the
 * calling screen as the "result" extra. Tapping the category field loads the top-level list over
 * HTTP, and tapping the sub-category field loads the children of the chosen category; both lists
 * open in the same MenuDialog. Picking a sub-category item fetches its stock figure into
 * tv_staock_num. Saving reads cataLogId, subCataLogBeanSelected, erpNumBean and the stock text
 * together, so the category must be chosen first and the stock lookup must have finished. When
 * appType is "1", saving also checks the quantity against that stock.
 */
package com.brirono.careworkmanager.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.octopus.amountview.AmountView;
import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.CatalogBean;
import com.brirono.careworkmanager.bean.ErpNumBean;
import com.brirono.careworkmanager.bean.GoodBean;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.ErpCatalogListApi;
import com.brirono.careworkmanager.http.request.ErpCatalogSubListApi;
import com.brirono.careworkmanager.http.request.ErpStockNumApi;
import com.brirono.careworkmanager.ui.adapter.GoodsAdapter;
import com.brirono.careworkmanager.ui.dialog.MenuDialog;

import java.util.ArrayList;
import java.util.List;

public class SlAddGoodActivity extends MyActivity {

    @BindView(R.id.btn_cancle)
    AppCompatButton btn_cancle;
    @BindView(R.id.tv_catalog)
    TextView tv_catalog;
    @BindView(R.id.tv_sub_catalog)
    TextView tv_sub_catalog;
    @BindView(R.id.good_num)
    AmountView good_num;
    @BindView(R.id.tv_staock_num)
    TextView tv_staock_num;
    @BindView(R.id.btn_save)
    AppCompatButton btn_save;

    GoodsAdapter goodsAdapter;
    List<GoodBean> list = new ArrayList<>();
    /**
     * A single GoodBean instance that save fills from the current selection and stock record
     * before returning it.
     */
    GoodBean select = new GoodBean();
    /**
     * Id of the chosen top-level category, set in showCataLogDialog; 0 means none is chosen yet,
     * which save rejects.
     */
    int cataLogId;
    /**
     * The chosen sub-category item; set back to null whenever a new top-level category is picked.
     */
    CatalogBean subCataLogBeanSelected;
    /**
     * Stock record for the current sub-category item; it stays null while loading and after a
     * failed or empty response, and supplies erpId on save.
     */
    ErpNumBean erpNumBean;
    /**
     * Read from the "appType" intent extra; the value "1" turns on both stock checks in save.
     */
    String appType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sl_order_add_good;
    }

    @Override
    protected void initView() {
        appType = getIntent().getStringExtra("appType");

        setOnClickListener(R.id.btn_cancle, R.id.btn_save, R.id.tv_sub_catalog, R.id.tv_catalog);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                finish();
                break;
            case R.id.btn_save:
                // With appType "1", an empty stock text or the literal text "null" blocks saving.
                if (TextUtils.equals(appType, "1")) {
                    if (TextUtils.isEmpty(tv_staock_num.getText().toString()) || "null".equalsIgnoreCase(tv_staock_num.getText().toString())) {
                        ToastUtils.show("库存为0不能增加");
                        return;
                    }
                }

                // Checks run in the order the user fills the form: category, then sub-category,
                // then a positive quantity.
                if (cataLogId == 0) {
                    ToastUtils.show("请选择物品大类");
                    return;
                }

                if (subCataLogBeanSelected == null) {
                    ToastUtils.show("请选择物品小类");
                    return;
                }
                if (good_num.getCurrentValue() <= 0) {
                    ToastUtils.show("请输入申领的物品数量");
                    return;
                }

                if (TextUtils.equals(appType, "1")) {
                    // Parses the text written by getStockNum; for example, stock "5" with quantity
                    // 6 is rejected, while 5 passes, and stock "0" rejects any positive quantity.
                    if (good_num.getCurrentValue() > Double.valueOf(tv_staock_num.getText().toString())) {
                        ToastUtils.show("数量不能超过库存");
                        return;
                    }
                }

                // The id, name, unit and serial number come from the sub-category item, while
                // erpId comes from the separate stock record.
                select.setSelectNum(good_num.getCurrentValue());
                select.setId(subCataLogBeanSelected.getId());
                select.setName(subCataLogBeanSelected.getName());
                if (erpNumBean != null) {
                    select.setErpId(erpNumBean.getId());
                }
                select.setUnit(subCataLogBeanSelected.getUnit());
                select.setSerialNo(subCataLogBeanSelected.getSerialNo());
                // For other app types the stock text can still be empty, and num is then left
                // unset.
                if (!TextUtils.isEmpty(tv_staock_num.getText().toString())) {
                    select.setNum(Float.valueOf(tv_staock_num.getText().toString()));
                }

                Intent intent = new Intent();
                // Passing a GoodBean as an extra requires it to be Serializable or Parcelable; the
                // caller reads it with RESULT_OK.
                intent.putExtra("result", select);
                setResult(RESULT_OK, intent);
                finish();


                break;
            case R.id.tv_catalog:
                getCatalog();
                break;
            case R.id.tv_sub_catalog:

                // Before a category is picked, this sends parentId 0.
                getSubCatalog(cataLogId);
                break;
        }
    }

    /**
     * Requests the sub-categories under parentId and opens the picker bound to tv_sub_catalog; a
     * response that is not successful or has no data shows nothing.
     */
    private void getSubCatalog(int parentId) {
        ErpCatalogSubListApi erpCatalogSubListApi = new ErpCatalogSubListApi();
        erpCatalogSubListApi.parentId = parentId;

        showDialog();
        EasyHttp.get(this).api(erpCatalogSubListApi).request(new HttpCallback<HttpData<List<CatalogBean>>>(this) {

            @Override
            public void onSucceed(HttpData<List<CatalogBean>> result) {
                hideDialog();
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        showCataLogDialog(result.getData(), tv_sub_catalog);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                hideDialog();

                // The progress dialog is closed first, then the base callback handles the error.
                super.onFail(e);
            }
        });


    }

    /**
     * Requests the top-level categories and opens the picker bound to tv_catalog, with the same
     * success and null checks as getSubCatalog.
     */
    private void getCatalog() {
        ErpCatalogListApi erpCatalogListApi = new ErpCatalogListApi();
        showDialog();
        EasyHttp.get(this).api(erpCatalogListApi).request(new HttpCallback<HttpData<List<CatalogBean>>>(this) {

            @Override
            public void onSucceed(HttpData<List<CatalogBean>> result) {
                hideDialog();
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        showCataLogDialog(result.getData(), tv_catalog);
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

    /**
     * Loads the stock of the item with this id into tv_staock_num; every failure path, and a null
     * count, shows "0".
     */
    private void getStockNum(int id) {
        ErpStockNumApi erpStockNumApi = new ErpStockNumApi();
        erpStockNumApi.id = id;
        // The earlier good's stock record is dropped, so it can't be saved with this good.
        erpNumBean = null;

        showDialog();
        EasyHttp.get(this).api(erpStockNumApi).request(new HttpCallback<HttpData<ErpNumBean>>(this) {

            @Override
            public void onSucceed(HttpData<ErpNumBean> result) {
                hideDialog();
                if (result.isSuccess() && result.getData() != null) {
                    erpNumBean = result.getData();
                    if (result.getData().getNum() == null) {
                        tv_staock_num.setText("0");
                    } else {
                        // Converts the count to text; for example, a count of 12 shows "12".
                        tv_staock_num.setText("" + result.getData().getNum());

                    }

                } else {
                    // Here erpNumBean stays null, so the saved good gets no erpId from this
                    // lookup.
                    tv_staock_num.setText("0");
                }
            }

            @Override
            public void onFail(Exception e) {
                hideDialog();
                tv_staock_num.setText("0");

                super.onFail(e);
            }
        });


    }


    /**
     * Serves both catalog levels; the tv_catalog parameter shadows the field, and its view id
     * decides which level was picked.
     */
    private void showCataLogDialog(List<CatalogBean> list, TextView tv_catalog) {
        new MenuDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                // 设置数据
                .setList(list)
                // 设置监听
                .setListener(new MenuDialog.OnListener<CatalogBean>() {

                    @Override
                    public void onSelected(BaseDialog dialog, int position, CatalogBean item) {
                        tv_catalog.setText(item.getName());
                        if (tv_catalog.getId() == R.id.tv_catalog) {

                            // Choosing a new top-level category clears the sub-category item and
                            // its text, so a child of the old category cannot be saved under the
                            // new one.
                            cataLogId = list.get(position).getId();
                            subCataLogBeanSelected=null;
                            tv_sub_catalog.setText("");
                        } else {
                            subCataLogBeanSelected = list.get(position);
                            // Each sub-category pick starts a fresh stock lookup for that item.
                            getStockNum(subCataLogBeanSelected.getId());

                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Cancelling only shows a toast and leaves the earlier selection in place.
                        toast("取消了");
                    }
                })
                .show();
    }
}
