/*
 * Registers a new account with a phone number and an SMS code. Both buttons share onClick. Sending
 * a code posts GetCodeApi and starts the countdown view on success. Submitting posts RegisterApi;
 * when the server reports success, the phone number and code go back to the calling screen as the
 * result.
 */
package com.brirono.careworkmanager.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.aop.SingleClick;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.GetCodeApi;
import com.brirono.careworkmanager.http.request.RegisterApi;
import com.brirono.careworkmanager.http.response.RegisterBean;
import com.brirono.widget.view.CountdownView;

/**
 *    desc   : 注册：手机号 + 验证码，成功后把手机号交回登录界面
 */
public final class RegisterActivity extends MyActivity {

    @BindView(R.id.et_register_phone)
    EditText et_register_phone;
    @BindView(R.id.et_register_code)
    EditText et_register_code;
    @BindView(R.id.cv_register_countdown)
    CountdownView mCountdownView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.cv_register_countdown, R.id.btn_register_commit);
    }

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        String phone = et_register_phone.getText().toString();
        // Checked for both buttons: only an 11-character number reaches either request, and only
        // its length is tested.
        if (phone.length() != 11) {
            toast(R.string.common_phone_input_error);
            return;
        }
        switch (v.getId()) {
            case R.id.cv_register_countdown:
                EasyHttp.post(this)
                        .api(new GetCodeApi().setPhone(phone))
                        .request(new HttpCallback<HttpData<String>>(this) {

                            @Override
                            public void onSucceed(HttpData<String> result) {
                                toast(R.string.common_code_send_hint);
                                // The countdown starts only after the server accepted the send
                                // request, not when the button is pressed.
                                mCountdownView.start();
                            }
                        });
                break;
            case R.id.btn_register_commit:
                // The code must be exactly 4 characters; only the length is checked.
                if (et_register_code.getText().toString().length() != 4) {
                    toast(R.string.common_code_input_error);
                    return;
                }
                EasyHttp.post(this)
                        .api(new RegisterApi().setPhone(phone).setCode(et_register_code.getText().toString()))
                        .request(new HttpCallback<HttpData<RegisterBean>>(this) {

                            @Override
                            public void onSucceed(HttpData<RegisterBean> data) {
                                // The server message is shown whether or not the code is 200.
                                toast(data.getMsg());
                                if (data.isSuccess()) {
                                    Intent intent = new Intent();
                                    intent.putExtra("phone", phone);
                                    // The field is read again when the reply arrives, so the
                                    // result carries the text the field holds at that moment.
                                    intent.putExtra("code", et_register_code.getText().toString());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                        });
                break;
        }
    }
}
