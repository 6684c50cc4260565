/*
 * Lets the user cancel an order after confirming. The screen prefills an editable note from the
 * order passed in its intent. On confirmation it posts that note with the order id and a fixed
 * status code, and closes only when the server reports success.
 */
package com.brirono.careworkmanager.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.OrderBean;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.CancleOrderApi;
import com.brirono.careworkmanager.ui.dialog.MessageDialog;

public class MyApplyCancleActivity extends MyActivity {
    int id;
    OrderBean item;
    @BindView(R.id.btn_apply_save)
    AppCompatButton btn_apply_save;
    @BindView(R.id.tv_order_customer_need)
    EditText tv_order_customer_need;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_apply_cancle;
    }

    @Override
    protected void initView() {
        // Both extras are written by MyApplyDetailActivity under these same keys; a missing "id"
        // becomes -1, which is then sent as is.
        item = getIntent().getParcelableExtra("item");
        id = getIntent().getIntExtra("id", -1);
        // The field starts with the order's existing follow-up text, so the user edits it rather
        // than starting from empty.
        tv_order_customer_need.setText(item.getFollowUp());
        setOnClickListener(R.id.btn_apply_save);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_apply_save) {
            // The request is sent only from the dialog's confirm callback; choosing cancel in the
            // dialog does nothing.
            new MessageDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("返回后所有新增内容不会被保存，\n请确认")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            cancleOrder();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .show();
        }
    }

    private void cancleOrder() {
        CancleOrderApi cancleOrderApi = new CancleOrderApi();
        cancleOrderApi.id = id;
        // Status 13 is the value sent for this action; the detail screen lists 13 among the
        // statuses that show the contract button.
        cancleOrderApi.orderStatus = 13;
        cancleOrderApi.followUp = tv_order_customer_need.getText().toString();
        // The loading dialog shown here is hidden in both callbacks, so it does not stay on screen
        // after the request ends.
        showDialog();
        EasyHttp.post(this)
                .api(cancleOrderApi)
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        hideDialog();
                        // Success needs both the envelope flag and a true payload; a false payload
                        // falls through to showing the server message.
                        if (result.isSuccess() && result.getData()) {
                            ToastUtils.show("取消成功");
                            finish();
                        } else {
                            ToastUtils.show(result.getMsg());

                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        // The loading dialog is hidden first, then the base callback handles the
                        // error.
                        super.onFail(e);
                    }
                });
    }
}
