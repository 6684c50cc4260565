/*
 * Edits the user's name. The field starts with the name from the cached "userInfo" JSON, and the
 * title bar's right button posts it as a name-only update. On success the cache is rewritten with
 * the new name before the screen closes, and the profile screen's onRestart reads it from there.
 * On a refusal or failure the screen stays open with a toast.
 */
package com.brirono.careworkmanager.ui.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.aop.SingleClick;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.UpdateUserApi;
import com.brirono.careworkmanager.http.response.LoginBean;
import com.brirono.careworkmanager.other.SpUtil;
import com.brirono.widget.view.ClearEditText;

public final class PersonalModifyNameActivity extends MyActivity {

    @BindView(R.id.tv_title)
    TitleBar tv_title;
    @BindView(R.id.et_user_name)
    ClearEditText et_user_name;
    /**
     * Parsed cache; null when nothing is cached, in which case neither title bar button is wired.
     */
    LoginBean loginBean;
    private boolean change = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data_modify_name;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Gson gson = new Gson();
        String user = SpUtil.getString("userInfo");
        if (!TextUtils.isEmpty(user)) {
            loginBean = gson.fromJson(user, LoginBean.class);
            et_user_name.setText(loginBean.getName());
            // Puts the cursor after the loaded name so typing appends to it.
            et_user_name.setSelection(et_user_name.getText().toString().length());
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
                    // The right button is the save action.
                    updateUserInfo();
                }
            });
        }
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }


    @Override
    public void onBackPressed() {
        // A pending change is saved instead of closing; otherwise back just finishes without
        // sending anything.
        if (change) {
            updateUserInfo();
        } else {
            finish();
        }

    }

    private void updateUserInfo() {
        // A blank name is rejected before any request and the screen stays open.
        if (TextUtils.isEmpty(et_user_name.getText().toString())) {
            ToastUtils.show("姓名不能为空");
            return;
        }
        UpdateUserApi updateUserApi = new UpdateUserApi();
        // Only name is set on the request, so the other profile fields are not sent from this
        // screen.
        updateUserApi.name = et_user_name.getText().toString();
        EasyHttp.post(this)
                .api(updateUserApi)
                .request(new OnHttpListener<HttpData<Boolean>>() {

                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        if (result.getData()) {
                            // The cached profile takes the new name, as the profile screen reads it.
                            loginBean.setName(updateUserApi.name);
                            SpUtil.setString("userInfo", new Gson().toJson(loginBean));
                            ToastUtils.show("修改成功");
                            finish();
                        } else {
                            // False data means the server refused; the cache keeps the old name
                            // and the screen stays open.
                            ToastUtils.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Network or parsing failures show the exception message and leave the
                        // cache unchanged.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
