/*
 * Runs sign-in by phone number and SMS code. It asks GetCodeApi to send a code, then posts
 * LoginApi with a platform number taken from the picker label. On a successful reply it stores the
 * user fields through SpUtil, adds a global userId request header, posts a login MessageEvent, and
 * opens OaBrowserActivity or HomeActivity depending on getIsOaRole. A delayed layout check may
 * attach keyboard callbacks that slide the form up and shrink the logo so the inputs stay visible.
 * Requests tied to this activity are cancelled on destroy.
 */
package com.brirono.careworkmanager.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.aop.DebugLog;
import com.brirono.careworkmanager.aop.SingleClick;
import com.brirono.careworkmanager.bean.MessageEvent;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.helper.InputTextHelper;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.GetCodeApi;
import com.brirono.careworkmanager.http.request.LoginApi;
import com.brirono.careworkmanager.http.response.LoginBean;
import com.brirono.careworkmanager.http.response.SysUserQueryVo;
import com.brirono.careworkmanager.other.KeyboardWatcher;
import com.brirono.careworkmanager.other.SpUtil;
import com.brirono.careworkmanager.ui.dialog.SelectDialog;
import com.brirono.careworkmanager.wxapi.WXEntryActivity;
import com.brirono.umeng.Platform;
import com.brirono.umeng.UmengClient;
import com.brirono.umeng.UmengLogin;
import com.brirono.widget.view.CountdownView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 *    desc   : 验证码登录界面
 */
public final class LoginWithPhoneActivity extends MyActivity
        implements UmengLogin.OnLoginListener, KeyboardWatcher.SoftKeyboardStateListener {

    @DebugLog
    public static void start(Context context) {
        // A plain explicit intent with no extras; the screen reads nothing from its launching
        // intent.
        Intent intent = new Intent(context, LoginWithPhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * Its height is compared with the body's height in initData to decide whether the keyboard
     * animations are enabled at all.
     */
    @BindView(R.id.v_login_blank)
    View mBlankView;
    @BindView(R.id.iv_login_logo)
    ImageView mLogoView;
    @BindView(R.id.ll_login_body)
    LinearLayout mBodyLayout;

    @BindView(R.id.et_login_phone)
    EditText mPhoneView;

    @BindView(R.id.btn_login_commit)
    Button mCommitView;

    @BindView(R.id.tv_selectPlat)
    TextView tv_selectPlat;

    @BindView(R.id.ll_login_other)
    View mOtherView;
    @BindView(R.id.iv_login_qq)
    View mQQView;
    @BindView(R.id.iv_login_wx)
    View mWeChatView;

    /**
     * Serves both as the send-code click target and as the visible countdown, which starts only
     * after the server accepts a code request.
     */
    @BindView(R.id.cv_register_countdown)
    CountdownView mCountdownView;
    @BindView(R.id.et_valide_code)
    EditText et_valide_code;

    /**
     * The logo shrinks to this factor while the keyboard is open, and the close animation scales
     * back from the same value, so both directions stay in step.
     */
    private final float mLogoScale = 0.8f;
    /**
     * Duration in milliseconds, shared by every body and logo animation.
     */
    private final int mAnimTime = 300;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initView() {
        // The commit button is enabled only when the phone is exactly 11 characters and the code
        // exactly 4. Only length is checked: a 10-character number such as 1380013800 keeps the
        // button disabled, while any 11 characters enable it. onClick repeats the same checks.
        InputTextHelper.with(this)
                .addView(mPhoneView)
                .addView(et_valide_code)
                .setMain(mCommitView)
                .setListener(helper -> (mPhoneView.getText().toString().length() == 11 && et_valide_code.getText().toString().length() == 4))
                .build();
        // Every click on these ids goes to onClick, which switches on the view id.
        setOnClickListener(R.id.layout_slect_platform,  R.id.cv_register_countdown, R.id.btn_login_commit, R.id.tv_login_register,
                R.id.iv_login_qq, R.id.iv_login_wx);
    }

    @Override
    protected void initData() {
        // The 500 ms delay gives the layout time to be measured. Heights read before layout would
        // both be 0, the comparison would be false, and the keyboard watcher would never be
        // attached.
        postDelayed(() -> {
            if (mBlankView.getHeight() > mBodyLayout.getHeight()) {
                // 只有空白区域高度大于主体区域高度才能使用沉浸式动画
                KeyboardWatcher.with(LoginWithPhoneActivity.this)
                        .setListener(LoginWithPhoneActivity.this);
            }
        }, 500);

        if (!UmengClient.isAppInstalled(this, Platform.QQ)) {
            // 如果 QQ 没有安装就隐藏 QQ 登录
            mQQView.setVisibility(View.GONE);
        }

        if (!UmengClient.isAppInstalled(this, Platform.WECHAT)) {
            // 如果微信没有安装就隐藏微信登录
            mWeChatView.setVisibility(View.GONE);
        }

        // Runs after both hide steps above, because it reads the visibility those steps may have
        // set.
        if (mQQView.getVisibility() == View.GONE && mWeChatView.getVisibility() == View.GONE) {
            // 如果两个都没有安装就隐藏第三方登录平台布局
            mOtherView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRightClick(View view) {
        // When the register screen returns RESULT_OK with data, its phone and code extras are
        // copied into the inputs and the commit click is replayed. Missing extras come back as
        // null, which TextView shows as empty text, so the validation in onClick then shows a
        // toast instead of sending a request.
        startActivityForResult(RegisterActivity.class, (resultCode, data) -> {
            if (resultCode == RESULT_OK && data != null) {
                // The code the register screen used signs the new account in.
                mPhoneView.setText(data.getStringExtra("phone"));
                et_valide_code.setText(data.getStringExtra("code"));
                onClick(mCommitView);
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_register_countdown: {
                // The code request needs a full 11-character number; a shorter or longer one only
                // shows a toast and nothing is sent.
                if (mPhoneView.getText().toString().length() != 11) {
                    toast(R.string.common_phone_input_error);
                    return;
                }
                // The request is bound to this activity, so EasyHttp.cancel(this) in onDestroy
                // drops it if the screen closes first.
                EasyHttp.post(this)
                        .api(new GetCodeApi().setPhone(mPhoneView.getText().toString()))
                        .request(new HttpCallback<HttpData<String>>(this) {

                            @Override
                            public void onSucceed(HttpData<String> result) {
                                toast(R.string.common_code_send_hint);
                                mCountdownView.start();
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                // Base handling runs first, then the exception message is shown as
                                // well.
                                toast(e.getMessage());
                            }
                        });

            }
            break;
            case R.id.tv_login_register: {
                startActivity(RegisterActivity.class);
                break;
            }
            case R.id.layout_slect_platform: {
                // Single-select dialog with the first entry preselected. onCancel leaves the
                // current label unchanged.
                new SelectDialog.Builder(this)
                        .setTitle("请选择登录平台")
                        .setList("护工平台", "OA平台")
                        .setSingleSelect()
                        .setSelect(0)
                        .setListener(new SelectDialog.OnListener<String>() {
                            @Override
                            public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                                // With single select the map holds one index-to-label entry, so
                                // its first entry is the chosen label.
                                tv_selectPlat.setText(data.entrySet().iterator().next().getValue());
                            }
                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        }).show();
            }
            break;
            case R.id.btn_login_commit: {
                if (mPhoneView.getText().toString().length() != 11) {
                    toast(R.string.common_phone_input_error);
                    return;
                }
                if (et_valide_code.getText().toString().length() != 4) {
                    toast(R.string.common_code_input_error);
                    return;
                }
                LoginApi loginApi = new LoginApi();
                loginApi.setPhone(mPhoneView.getText().toString());
                loginApi.setCode(et_valide_code.getText().toString());
                // The platform comes from the label text. A label containing "护工" gives 1, and
                // anything else, for example "OA平台", gives 2.
                if(tv_selectPlat.getText().toString().contains("护工")){
                    loginApi.setPlatForm(1);
                }else {
                    loginApi.setPlatForm(2);
                }
                // Like the code request, it is bound to this activity and cancelled on destroy.
                EasyHttp.post(this).api(loginApi).request(new HttpCallback<HttpData<LoginBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginBean> data) {
                        // An unsuccessful reply only shows the server message; nothing is stored
                        // and the screen stays open.
                        if (data.isSuccess()) {
                            // Most user fields are written before the header is added and the
                            // login event is posted, so code reacting to the event can already
                            // read them.
                            SpUtil.setBoolean("isLogin", true);
                            SpUtil.setInt("userId", data.getData().getId());
                            SpUtil.setString("role", data.getData().getIsOaRole());
                            SpUtil.setString("userName", data.getData().getName());
                            SpUtil.setInt("orgId", data.getData().getOrgId());
                            SpUtil.setInt("groupId", data.getData().getGroupId());
                            SpUtil.setString("is_charge", data.getData().getIsCharge());
                            Gson gson = new Gson();
                            SpUtil.setString("userInfo", gson.toJson(data.getData()));
                            // Added to the global EasyHttp config, so every later request carries
                            // the user id as a decimal string.
                            EasyConfig.getInstance().addHeader("userId", data.getData().getId() + "");
                            MessageEvent messageEvent = new MessageEvent(MessageEvent.login);
                            EventBus.getDefault().post(messageEvent);
                            SpUtil.setInt("platform",loginApi.platform);
                            // True only when the role is exactly "1". A null role matches neither
                            // "1" nor "0" and falls through to the last branch.
                            boolean isOa = TextUtils.equals(data.getData().getIsOaRole(),"1");
                            SysUserQueryVo sysUserQueryVo =  data.getData().sysUserQueryVo;
                            // These two keys are written whenever the reply carries
                            // sysUserQueryVo, whatever the role.
                            if(sysUserQueryVo!=null){
                                String loginName = sysUserQueryVo.getLoginName();
                                String pwd = sysUserQueryVo.getPassword();
                                SpUtil.setString("oa_userName",loginName);
                                SpUtil.setString("oa_pwd",pwd);
                            }
                            // OA users go to OaBrowserActivity. Without sysUserQueryVo it is
                            // started with empty credentials and a userId of -1.
                            if(isOa){
                                SpUtil.setString("role", "1");
                                if(sysUserQueryVo!=null){
                                    String loginName = sysUserQueryVo.getLoginName();
                                    String pwd = sysUserQueryVo.getPassword();
                                    int userId = data.getData().getId();
                                    SpUtil.setString("oa_loginName",loginName);
                                    SpUtil.setString("oa_pwd",pwd);
                                    OaBrowserActivity.start(LoginWithPhoneActivity.this, loginName, pwd, userId);

                                }else {
                                    OaBrowserActivity.start(LoginWithPhoneActivity.this, "", "", -1);
                                }
                                // Finishing here means Back does not return to the login screen
                                // after the browser opens.
                                finish();
                            }else if (TextUtils.equals(data.getData().getIsOaRole(),"0")){
                                SpUtil.setString("role", "0");
                                startActivity(HomeActivity.class);
                                finish();
                            } else {
                                startActivity(HomeActivity.class);
                                finish();
                            }
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Only the base handling runs here; unlike the code request, no extra
                        // message is shown.
                        super.onFail(e);
                    }
                });
            }
            break;
            case R.id.iv_login_wx:
            // Both ids share this block, and the inner switch picks the platform. Its default
            // branch cannot be reached because only these two ids lead here.
            case R.id.iv_login_qq: {
                toast("记得改好第三方 AppID 和 AppKey，否则会调不起来哦");
                Platform platform;
                switch (v.getId()) {
                    case R.id.iv_login_qq:
                        platform = Platform.QQ;
                        break;
                    case R.id.iv_login_wx:
                        platform = Platform.WECHAT;
                        toast("也别忘了改微信 " + WXEntryActivity.class.getSimpleName() + " 类所在的包名哦");
                        break;
                    default:
                        throw new IllegalStateException("are you ok?");
                }
                // The result returns through this activity's onSucceed, onError and onCancel
                // listener methods.
                UmengClient.login(LoginWithPhoneActivity.this, platform, LoginWithPhoneActivity.this);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Super runs first to keep the base class's result handling, then the result goes to
        // UmengClient so a third-party login started here can finish.
        UmengClient.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * {@link UmengLogin.OnLoginListener}
     */

    @Override
    public void onSucceed(Platform platform, UmengLogin.LoginData data) {
        // Every platform is handled by the same branch.
        switch (platform) {
            case QQ:
            case WECHAT:
            default:
                toast("昵称：" + data.getName() + "\n" + "性别：" + data.getSex());
                toast("id：" + data.getId());
                toast("token：" + data.getToken());
                break;
        }
    }

    @Override
    public void onError(Platform platform, Throwable t) {
        toast("第三方登录出错：" + t.getMessage());
    }

    @Override
    public void onCancel(Platform platform) {
        toast("取消第三方登录");
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        // 获取当前设备的屏幕高度
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The body's bottom gap is the screen height minus the body's top plus its height. With a
        // 1920 px screen, a body top of 900 and a height of 600, the gap is 420. A 700 px keyboard
        // is larger than the gap, so the body and logo move up by 280. A keyboard of 420 px or
        // less moves nothing.
        int[] location = new int[2];
        mBodyLayout.getLocationOnScreen(location);
        // 获取 Login 布局底部到屏幕底部的距离
        int bottom = screenHeight - (location[1] + mBodyLayout.getHeight());
        // 判断键盘高度有没有超过 Login 布局底部到屏幕底部的距离
        if (keyboardHeight > bottom) {
            ObjectAnimator bodyAnimator =
                    ObjectAnimator.ofFloat(mBodyLayout, "translationY", 0f, -(keyboardHeight - bottom));
            bodyAnimator.setDuration(mAnimTime);
            bodyAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            bodyAnimator.start();

            // The pivot sits at bottom center, so the logo shrinks toward its lower edge while
            // moving up by the same amount as the body.
            mLogoView.setPivotX(mLogoView.getWidth() / 2f);
            mLogoView.setPivotY(mLogoView.getHeight());

            AnimatorSet logoAnimatorSet = new AnimatorSet();
            ObjectAnimator logoScaleXAnimator = ObjectAnimator.ofFloat(mLogoView, "scaleX", 1f, mLogoScale);
            ObjectAnimator logoScaleYAnimator = ObjectAnimator.ofFloat(mLogoView, "scaleY", 1f, mLogoScale);
            ObjectAnimator logoTranslationAnimator =
                    ObjectAnimator.ofFloat(mLogoView, "translationY", 0f, -(keyboardHeight - bottom));
            // Translation and both scales run together as one set.
            logoAnimatorSet.play(logoTranslationAnimator).with(logoScaleXAnimator).with(logoScaleYAnimator);
            logoAnimatorSet.setDuration(mAnimTime);
            logoAnimatorSet.start();
        }
    }

    /**
     * The body always animates from its current offset back to 0, which does nothing visible if it
     * never moved.
     */
    @Override
    public void onSoftKeyboardClosed() {
        // 执行位移动画
        ObjectAnimator bodyAnimator =
                ObjectAnimator.ofFloat(mBodyLayout, "translationY", mBodyLayout.getTranslationY(), 0);
        bodyAnimator.setDuration(mAnimTime);
        bodyAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        bodyAnimator.start();

        // A logo offset of 0 means the open animation did not run, because the keyboard fit.
        // Returning here avoids scaling a full-size logo from the shrunken factor.
        if (mLogoView.getTranslationY() == 0) {
            return;
        }

        mLogoView.setPivotX(mLogoView.getWidth() / 2f);
        mLogoView.setPivotY(mLogoView.getHeight());

        AnimatorSet logoAnimatorSet = new AnimatorSet();
        // Starts from mLogoScale on the assumption that the open animation reached that scale.
        ObjectAnimator logoScaleXAnimator = ObjectAnimator.ofFloat(mLogoView, "scaleX", mLogoScale, 1);
        ObjectAnimator logoScaleYAnimator = ObjectAnimator.ofFloat(mLogoView, "scaleY", mLogoScale, 1);
        ObjectAnimator logoTranslationAnimator =
                ObjectAnimator.ofFloat(mLogoView, "translationY", mLogoView.getTranslationY(), 0);
        logoAnimatorSet.play(logoTranslationAnimator).with(logoScaleXAnimator).with(logoScaleYAnimator);
        logoAnimatorSet.setDuration(mAnimTime);
        logoAnimatorSet.start();
    }

    @Override
    public boolean isSwipeEnable() {
        // Swipe is turned off for this screen.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests that were posted with this activity as their owner.
        super.onDestroy();
        // 移除这个界面的请求
        EasyHttp.cancel(this);
    }
}
