/*
 * Shows the signed-in user's profile from the JSON cached under "userInfo" and lets the user
 * change the avatar and sex here. Name and phone edits open their own screens. An avatar upload or
 * a sex pick marks the screen as changed. Back, from the hardware key or the title bar, then posts
 * the avatar tag, photo id, shown name and sex in one update and closes only if the server accepts
 * it. Without changes, back closes at once. The avatar's current URL travels in the image view's
 * tag, and the parsed loginBean is kept so uploads and the name screen's result can be written
 * back to the cache.
 */
package com.brirono.careworkmanager.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;
import com.hjq.toast.ToastUtils;
import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.aop.SingleClick;
import com.brirono.careworkmanager.bean.UploadResultBean;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.http.glide.GlideApp;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.UpdateImageApi;
import com.brirono.careworkmanager.http.request.UpdateUserApi;
import com.brirono.careworkmanager.http.response.LoginBean;
import com.brirono.careworkmanager.http.server.ReleaseServer;
import com.brirono.careworkmanager.other.SpUtil;
import com.brirono.careworkmanager.ui.dialog.SelectDialog;
import com.brirono.widget.layout.SettingBar;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public final class PersonalDataActivity extends MyActivity {

    @BindView(R.id.fl_person_data_head)
    SettingBar userHead;
    @BindView(R.id.sb_person_user_name)
    SettingBar userName;
    @BindView(R.id.sb_person_user_sex)
    SettingBar userSex;
    @BindView(R.id.sb_person_user_phone)
    SettingBar userPhone;
    @BindView(R.id.img_ueser_icon)
    ImageView img_ueser_icon;
    @BindView(R.id.tv_title)
    TitleBar tv_title;
    @BindView(R.id.sb_person_yy)
    SettingBar sb_person_yy;
    @BindView(R.id.sb_person_ks)
    SettingBar sb_person_ks;
    @BindView(R.id.sb_person_zw)
    SettingBar sb_person_zw;
    /**
     * Profile parsed from the cache; stays null when nothing is cached.
     */
    LoginBean loginBean;
    /**
     * Set by a successful avatar upload or a sex pick; makes back save the profile instead of just
     * closing.
     */
    boolean change = false;
    Gson gson = new Gson();
    /**
     * Result of this visit's upload; photoId stays -1 until one succeeds and is then sent as an
     * empty string.
     */
    String mAvatarUrl;
    int photoId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.fl_person_data_head, R.id.sb_person_user_name, R.id.sb_person_user_sex, R.id.sb_person_user_phone);
    }

    @Override
    protected void initData() {
        String user = SpUtil.getString("userInfo");
        // With an empty cache the rows keep their layout defaults and the title bar's back
        // listener is never attached.
        if (!TextUtils.isEmpty(user)) {
            loginBean = gson.fromJson(user, LoginBean.class);
            userPhone.setRightText(loginBean.getPhone());
            userName.setRightText(loginBean.getName());
            // Only "1" shows 男; any other value, such as "0", shows 女.
            userSex.setRightText(TextUtils.equals("1", loginBean.getGender()) ? "男" : "女");
            GlideApp.with(getActivity())
                    .load(loginBean.getWorkPic())
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .circleCrop()
                    .into(img_ueser_icon);
            // updateUserInfo sends the tag, not the loaded image, as headIcon, so the tag must
            // always hold the current URL.
            img_ueser_icon.setTag(loginBean.getWorkPic());
            sb_person_yy.setRightText(loginBean.getOrgName());
            sb_person_ks.setRightText(loginBean.getGroupName());
            // An isCharge of "1", in any case, shows 组长; anything else shows 无.
            if (loginBean.getIsCharge().equalsIgnoreCase("1")) {
                sb_person_zw.setRightText("组长");
            } else {
                sb_person_zw.setRightText("无");
            }
            tv_title.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {
                    // Routes the title bar's back through onBackPressed so pending changes are
                    // saved the same way as with the hardware key.
                    onBackPressed();
                }

                @Override
                public void onTitleClick(View v) {

                }

                @Override
                public void onRightClick(View v) {

                }
            });
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_person_data_head:
                // The avatar is uploaded as a form to the release server root
                IRequestServer requestServer = new IRequestServer() {
                    @Override
                    public String getHost() {
                        return ReleaseServer.host;
                    }

                    @Override
                    public String getPath() {
                        return "/";
                    }

                    @Override
                    public BodyType getType() {
                        return BodyType.FORM;
                    }
                };
                PhotoActivity.start(getActivity(), new PhotoActivity.OnPhotoSelectListener() {
                    @Override
                    public void onSelected(List<String> data) {
                        // Only the first picked path is uploaded; a null or empty list sends
                        // nothing.
                        if (data != null && data.size() >= 1) {
                            EasyHttp.post(getActivity())
                                    .server(requestServer)
                                    .api(new UpdateImageApi()
                                            .setImage(new File(data.get(0))))
                                    .request(new HttpCallback<HttpData<UploadResultBean>>(PersonalDataActivity.this) {
                                        @Override
                                        public void onSucceed(HttpData<UploadResultBean> data) {
                                            // A reply that is not a success, or that has no data,
                                            // leaves the old avatar, cache, tag and flag
                                            // untouched.
                                            if (data.isSuccess()) {
                                                if (data.getData() != null) {
                                                    mAvatarUrl = data.getData().path;
                                                    photoId = data.getData().id;
                                                    GlideApp.with(getActivity())
                                                            .load(mAvatarUrl)
                                                            .into(img_ueser_icon);
                                                    // The cache takes the new picture at once, before
                                                    // the profile save on back, so later reads of
                                                    // "userInfo" such as onRestart keep it even if that
                                                    // save fails.
                                                    loginBean.setWorkPic(mAvatarUrl);
                                                    SpUtil.setString("userInfo", gson.toJson(loginBean));
                                                    change = true;
                                                    img_ueser_icon.setTag(mAvatarUrl);
                                                }
                                            }
                                        }
                                    });
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
            case R.id.sb_person_user_name:
                // The name screen saves the name itself and onRestart picks up the result, so
                // change is not set here.
                startActivity(PersonalModifyNameActivity.class);
                break;
            case R.id.sb_person_user_sex:
                // Preselects the current value: index 0 is 男 and 1 is 女, matching the order given
                // to setList, so a row reading 女 gives 1.
                int sexIndex = 0;
                if (userSex.getRightText().toString().contains("女")) {
                    sexIndex = 1;
                }
                new SelectDialog.Builder(this)
                        .setTitle("请选择你的性别")
                        .setList("男", "女")
                        // 设置单选模式
                        .setSingleSelect()
                        // 设置默认选中
                        .setSelect(sexIndex)
                        .setListener(new SelectDialog.OnListener<String>() {

                            @Override
                            public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                                // In single-select mode the map holds one entry, so its first
                                // value is the chosen label, which updateUserInfo later maps to a
                                // code.
                                userSex.setRightText(data.values().iterator().next());
                                change = true;
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();


                break;
            case R.id.sb_person_user_phone:
                startActivity(PersonalModifyPhoneActivity.class);
                break;
        }
    }


    /**
     * Back from the name screen: the row and loginBean take the name it saved in the cache, so a
     * later save sends that name.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (loginBean != null) {
            loginBean.setName(gson.fromJson(SpUtil.getString("userInfo"), LoginBean.class).getName());
            userName.setRightText(loginBean.getName());
        }
    }

    @Override
    public void onBackPressed() {
        // With changes, finish happens only inside a successful update; a refusal or failure keeps
        // the user on this screen.
        if (change) {
            updateUserInfo();
        } else {
            finish();
        }
    }

    private void updateUserInfo() {
        UpdateUserApi updateUserApi = new UpdateUserApi();
        // With no tag set, headIcon is left unassigned on the request.
        if (img_ueser_icon!=null){
            if (img_ueser_icon.getTag()!=null){
                updateUserApi.headIcon = img_ueser_icon.getTag().toString();
            }
        }
        // For example, an upload returning id 42 sends "42"; with no upload on this visit an empty
        // string is sent.
        if (photoId != -1) {
            updateUserApi.photoId = photoId + "";
        } else {
            updateUserApi.photoId = "";
        }
        // The name comes from the row, which onRestart keeps in step with the name screen's save.
        updateUserApi.name = userName.getRightText().toString();
        // "1" is 男, as the Me tab reads it.
        updateUserApi.gender = TextUtils.equals("男", userSex.getRightText()) ? "1" : "0";
        EasyHttp.post(this)
                .api(updateUserApi)
                .request(new OnHttpListener<HttpData<Boolean>>() {

                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        // False data means the server refused; its message is shown and the screen
                        // stays open so the user can retry.
                        if (result.getData()) {
                            ToastUtils.show("修改成功");
                            finish();
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Network or parsing failures show the exception message and also leave
                        // the screen open.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

}
