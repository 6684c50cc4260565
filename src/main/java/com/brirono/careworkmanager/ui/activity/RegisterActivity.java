package com.brirono.careworkmanager.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.common.MyActivity;

/**
 *    desc   : 注册：输入手机号后交回登录界面
 *
 * There is no register request: the phone number goes back to the caller as the String extra
 * "phone" with RESULT_OK, and the login screen signs in with it.
 */
public final class RegisterActivity extends MyActivity {

    @BindView(R.id.et_register_phone)
    EditText et_register_phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.btn_register_commit);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_commit:
                String phone = et_register_phone.getText().toString();
                // 11 digits, as the login screen checks.
                if (phone.length() != 11) {
                    toast(R.string.common_phone_input_error);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
