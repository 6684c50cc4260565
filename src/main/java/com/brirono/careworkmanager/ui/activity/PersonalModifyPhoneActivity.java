/*
 * Lets the user change the account phone number: it loads the saved user JSON, fills the phone
 * field, asks the server to text a code, then submits the phone and code to update the user. The
 * change flag is set once a code is requested, and from then on back submits the form instead of
 * closing. The title bar's right button also submits. A successful update closes the screen;
 * failures show the server message or the exception text.
 */
package com.brirono.careworkmanager.ui.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.aop.SingleClick;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.GetCodeUserModifyApi;
import com.brirono.careworkmanager.http.request.UpdateUserApi;
import com.brirono.careworkmanager.http.response.LoginBean;
import com.brirono.careworkmanager.other.SpUtil;
import com.brirono.widget.view.ClearEditText;
import com.brirono.widget.view.CountdownView;

public final class PersonalModifyPhoneActivity extends MyActivity{

    @BindView(R.id.tv_title)
    TitleBar tv_title;
    @BindView(R.id.cv_register_countdown)
    CountdownView cv_register_countdown;
    @BindView(R.id.et_user_phone)
    ClearEditText et_user_phone;
    @BindView(R.id.et_user_code)
    ClearEditText et_user_code;

    /**
     * Parsed from the "userInfo" preference in initData; it stays null when that stored string is
     * empty.
     */
    LoginBean loginBean;

    /**
     * Set to true as soon as a code request is sent, before its result is known, so even a failed
     * send makes back try to submit.
     */
    private boolean change = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data_modify_phone;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.cv_register_countdown);
    }

    @Override
    protected void initData() {
        Gson gson = new Gson();
        String userStr = SpUtil.getString("userInfo");
        // Title bar handlers are installed only when stored user info exists; without it, the
        // title buttons get no listener from this screen.
        if (!TextUtils.isEmpty(userStr)) {
            loginBean = gson.fromJson(userStr, LoginBean.class);
            et_user_phone.setText(loginBean.getPhone());

            tv_title.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View titleView) {
                    onBackPressed();
                }

                @Override
                public void onTitleClick(View titleView) {

                }

                @Override
                public void onRightClick(View titleView) {
                    updateUserInfo();
                }
            });
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cv_register_countdown) {
            //获取验证码
            if (et_user_phone.getText().toString().length() != 11) {
                toast(R.string.common_phone_input_error);
                return;
            }
            change = true;
            EasyHttp.post(this)
                    .api(new GetCodeUserModifyApi()
                            .setPhone(et_user_phone.getText().toString()))
                    .request(new HttpCallback<HttpData<String>>(this) {
                        @Override
                        public void onSucceed(HttpData<String> data) {
                            // The countdown starts only after the server accepts the send, so a
                            // failed request leaves the button usable at once.
                            toast(R.string.common_code_send_hint);
                            //开始倒计时
                            cv_register_countdown.start();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            toast(e.getMessage());
                        }
                    });
        }
    }


    @Override
    public void onBackPressed() {
        // With change set but a field empty, updateUserInfo shows a toast and returns, so the
        // screen stays open.
        if (change) {
            //已请求过验证码，提交手机号修改
            updateUserInfo();
        } else {
            //没修改，则直接finished
            finish();
        }
    }


    private void updateUserInfo() {
        // Both fields only need to be non-empty here; the 11-digit length rule is checked only
        // when requesting a code.
        if (TextUtils.isEmpty(et_user_phone.getText().toString())) {
            ToastUtils.show("手机号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(et_user_code.getText().toString())) {
            ToastUtils.show("手机验证码不能为空");
            return;
        }

        UpdateUserApi updateUserApi = new UpdateUserApi();
        updateUserApi.phone = et_user_phone.getText().toString();
        updateUserApi.code = et_user_code.getText().toString();
        //调接口，更新用户信息
        showDialog();
        // The dialog shown just above is hidden in both callbacks so it never stays on screen.
        EasyHttp.post(this)
                .api(updateUserApi)
                .request(new OnHttpListener<HttpData<Boolean>>() {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        hideDialog();
                        Boolean result = data.getData();

                        // The update closes the screen only when the returned flag is true; a
                        // false result shows the server's message and keeps the form for another
                        // try.
                        if (result) {
                            ToastUtils.show("修改成功");
                            finish();
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
