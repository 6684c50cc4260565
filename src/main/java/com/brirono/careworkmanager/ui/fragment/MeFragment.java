/*
 * Shows the signed-in user's profile card, a role-dependent set of menu rows and unread-count
 * badges, and acts on taps in that menu. initView wires the clicks and pull-to-refresh, then
 * initUserData draws everything from the "userInfo" JSON kept through SpUtil. getPersonData
 * fetches the profile for the stored userId, writes its fields and the whole bean back under those
 * SpUtil keys, sets the userId request header, and then calls initUserData again, so rendering
 * always reads from storage rather than from the response. The profile is re-fetched on resume, on
 * becoming visible, on pull-to-refresh and on a login event; badge counts come from getMsgCount on
 * resume and refresh. Row taps open list screens with a "type" extra, switch to the OA platform,
 * or clear storage and go to login.
 */
package com.brirono.careworkmanager.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brirono.base.BaseDialog;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.MeMsgCountBean;
import com.brirono.careworkmanager.bean.MessageEvent;
import com.brirono.careworkmanager.bean.ServiceCountBean;
import com.brirono.careworkmanager.common.MyFragment;
import com.brirono.careworkmanager.http.glide.GlideApp;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.GetPersondataApi;
import com.brirono.careworkmanager.http.request.MeMsgCountApi;
import com.brirono.careworkmanager.http.request.OrderCountApi;
import com.brirono.careworkmanager.http.request.OrderCountManagerApi;
import com.brirono.careworkmanager.http.response.LoginBean;
import com.brirono.careworkmanager.other.SpUtil;
import com.brirono.careworkmanager.ui.activity.BedListActivity;
import com.brirono.careworkmanager.ui.activity.HomeActivity;
import com.brirono.careworkmanager.ui.activity.LoginWithPhoneActivity;
import com.brirono.careworkmanager.ui.activity.MyApplyListActivity;
import com.brirono.careworkmanager.ui.activity.OaBrowserActivity;
import com.brirono.careworkmanager.ui.activity.PersonalDataActivity;
import com.brirono.careworkmanager.ui.activity.SettingActivity;
import com.brirono.careworkmanager.ui.activity.SlOrderListActivity;
import com.brirono.careworkmanager.ui.dialog.MessageDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosted by HomeActivity; it implements the refresh-and-load-more listener, but initView turns
 * load-more off, so only the refresh callback does work.
 */
public final class MeFragment extends MyFragment<HomeActivity> implements OnRefreshLoadMoreListener {

    @BindView(R.id.layout_switch)
    RelativeLayout layout_switch;
    @BindView(R.id.layout_bed_status)
    View layout_bed_status;
    @BindView(R.id.me_status_refresh)
    SmartRefreshLayout me_status_refresh;
    @BindView(R.id.tv_exit)
    TextView tv_exit;
    @BindView(R.id.img_user_logo)
    ImageView img_user_logo;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_sex_phone)
    TextView tv_user_sex_phone;
    @BindView(R.id.user_layout)
    View user_layout;
    /**
     * The four badge TextViews below are filled by the count requests and set to GONE whenever
     * their count is zero or missing.
     */
    @BindView(R.id.tv_my_sl_num)
    TextView tv_my_sl_num;
    @BindView(R.id.tv_my_sl_manager_num)
    TextView tv_my_sl_manager_num;
    @BindView(R.id.tv_my_apply_num)
    TextView tv_my_apply_num;
    @BindView(R.id.tv_my_apply_manager_num)
    TextView tv_my_apply_manager_num;
    @BindView(R.id.tv_my_apply)
    TextView tv_my_apply;
    @BindView(R.id.tv_my_apply_manager)
    TextView tv_my_apply_manager;
    /**
     * Menu rows whose visibility initUserData sets: layout_1 and layout_2 show for any user type
     * other than "1", while layout_3 and layout_4 also need isCharge "1".
     */
    @BindView(R.id.layout_1)
    View layout_1;
    @BindView(R.id.layout_2)
    View layout_2;
    @BindView(R.id.layout_3)
    View layout_3;
    @BindView(R.id.layout_4)
    View layout_4;

    /**
     * Separators that are shown or hidden together with their rows; layout_5_line pairs with
     * layout_bed_status.
     */
    @BindView(R.id.layout_1_line)
    View layout_1_line;
    @BindView(R.id.layout_2_line)
    View layout_2_line;
    @BindView(R.id.layout_3_line)
    View layout_3_line;
    @BindView(R.id.layout_4_line)
    View layout_4_line;
    @BindView(R.id.layout_5_line)
    View layout_5_line;


    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        // layout_set has no bound field and is handled only by id in onClick.
        setOnClickListener(R.id.layout_switch, R.id.layout_bed_status, R.id.layout_set,R.id.user_layout,R.id.tv_exit, R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4);
        me_status_refresh.setOnRefreshListener(this);
        me_status_refresh.setOnLoadMoreListener(this);
        // Load-more stays off, so onLoadMore is never needed and finishLoadMore calls in
        // getPersonData have no visible effect.
        me_status_refresh.setEnableLoadMore(false);
        // Draws from the stored profile at once, before any network reply, so the card is filled
        // even offline.
        initUserData();
    }

    @Override
    protected void initData() {
    }


    /**
     * In a pager this fires when the page is switched to; it only re-fetches the profile, not the
     * badge counts.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getPersonData();
        }
    }

    /**
     * If nothing is stored under "userInfo" the method returns without touching any view, leaving
     * the layout's defaults. Visibility cases: type "1" hides all four rows, their separators and
     * the bed-status row; any other type shows bed status plus layout_1 and layout_2, and with
     * isCharge "1" also layout_3 and layout_4.
     */
    private void initUserData() {
        String userInfo = SpUtil.getString("userInfo");
        if (!TextUtils.isEmpty(userInfo)) {
            Gson gson = new Gson();
            LoginBean loginBean = gson.fromJson(userInfo, LoginBean.class);
            if(loginBean.getType().equalsIgnoreCase("1")) {
                layout_1.setVisibility(View.GONE);
                layout_2.setVisibility(View.GONE);
                layout_1_line.setVisibility(View.GONE);
                layout_2_line.setVisibility(View.GONE);
                layout_3.setVisibility(View.GONE);
                layout_4.setVisibility(View.GONE);
                layout_3_line.setVisibility(View.GONE);
                layout_4_line.setVisibility(View.GONE);
                layout_bed_status.setVisibility(View.GONE);
                layout_5_line.setVisibility(View.GONE);
            } else {
                layout_bed_status.setVisibility(View.VISIBLE);
                layout_5_line.setVisibility(View.VISIBLE);
                if(loginBean.getIsCharge().equals("1")) {
                    layout_3.setVisibility(View.VISIBLE);
                    layout_4.setVisibility(View.VISIBLE);
                    layout_3_line.setVisibility(View.VISIBLE);
                    layout_4_line.setVisibility(View.VISIBLE);
                    layout_1.setVisibility(View.VISIBLE);
                    layout_2.setVisibility(View.VISIBLE);
                    layout_1_line.setVisibility(View.VISIBLE);
                    layout_2_line.setVisibility(View.VISIBLE);
                } else {
                    layout_3.setVisibility(View.GONE);
                    layout_4.setVisibility(View.GONE);
                    layout_3_line.setVisibility(View.GONE);
                    layout_4_line.setVisibility(View.GONE);
                    layout_1.setVisibility(View.VISIBLE);
                    layout_2.setVisibility(View.VISIBLE);
                    layout_1_line.setVisibility(View.VISIBLE);
                    layout_2_line.setVisibility(View.VISIBLE);
                }
            }
            // One logo drawable covers all three cases: while loading, when the picture URL is
            // null (fallback), and when the load fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_logo)
                    .fallback(R.drawable.ic_logo)
                    .error(R.drawable.ic_logo);
            // The request is made with the application context, so Glide ties it to the
            // application's lifetime rather than to this fragment's.
            GlideApp.with(getContext().getApplicationContext())
                    .load(loginBean.getWorkPic())
                    .circleCrop()
                    .apply(options)
                    .into(img_user_logo);
            tv_user_name.setText(loginBean.getName());
            // Gender "1" gives "男"; any other value, including null, gives "女". Five spaces then
            // separate it from the phone, e.g. "男     " followed by the number.
            StringBuffer sb = new StringBuffer();
            if(TextUtils.equals("1",loginBean.getGender())) {
                sb.append("男");
                sb.append("     ");
            } else {
                sb.append("女");
                sb.append("     ");
            }
            sb.append(loginBean.getPhone());
            tv_user_sex_phone.setText(sb.toString());
        }
    }


    /**
     * Returns the negation of MyFragment's setting, so this fragment always takes the opposite
     * status-bar choice from its parent's default.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }


    /**
     * Shows a blocking dialog that both callbacks hide. Each of the four counts is shown only when
     * above zero: slNum 3 shows "3" on tv_my_sl_num, and slNum 0 hides it. If the reply is
     * unsuccessful or carries no data, all four badges are hidden.
     */
    public void getMsgCount() {
        MeMsgCountApi meMsgCountApi = new MeMsgCountApi();
        showDialog();
        EasyHttp.get(this)
                .api(meMsgCountApi)
                .request(new HttpCallback<HttpData<MeMsgCountBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MeMsgCountBean> result) {
                        hideDialog();
                        if (result.isSuccess()&&result.getData()!=null) {
                            MeMsgCountBean meMsgCountBean = result.getData();
                            if (meMsgCountBean!=null&&meMsgCountBean.slNum>0) {
                                tv_my_sl_num.setVisibility(View.VISIBLE);
                                // Concatenating with "" turns the int into text; passing a bare
                                // int to setText would be read as a string resource id.
                                tv_my_sl_num.setText(""+meMsgCountBean.slNum);
                            } else {
                                tv_my_sl_num.setVisibility(View.GONE);
                            }
                            if (meMsgCountBean!=null&&meMsgCountBean.slManagerNum>0) {
                                tv_my_sl_manager_num.setVisibility(View.VISIBLE);
                                tv_my_sl_manager_num.setText(""+meMsgCountBean.slManagerNum);
                            } else {
                                tv_my_sl_manager_num.setVisibility(View.GONE);
                            }
                            if (meMsgCountBean!=null&&meMsgCountBean.orderNum>0) {
                                tv_my_apply_num.setVisibility(View.VISIBLE);
                                tv_my_apply_num.setText(""+meMsgCountBean.orderNum);
                            } else {
                                tv_my_apply_num.setVisibility(View.GONE);
                            }
                            if (meMsgCountBean!=null&&meMsgCountBean.orderManagerNum>0) {
                                tv_my_apply_manager_num.setVisibility(View.VISIBLE);
                                tv_my_apply_manager_num.setText(""+meMsgCountBean.orderManagerNum);
                            } else {
                                tv_my_apply_manager_num.setVisibility(View.GONE);
                            }
                        } else {
                            tv_my_sl_num.setVisibility(View.GONE);
                            tv_my_sl_manager_num.setVisibility(View.GONE);
                            tv_my_apply_num.setVisibility(View.GONE);
                            tv_my_apply_manager_num.setVisibility(View.GONE);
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
     * Updates only the manager-apply badge, from contactNum. Unlike getMsgCount, an unsuccessful
     * reply leaves the badge as it was.
     */
    private void getServiceCountManager() {
        OrderCountManagerApi orderCountManagerApi = new OrderCountManagerApi();
        showDialog();
        EasyHttp.get(this)
                .api(orderCountManagerApi)
                .request(new HttpCallback<HttpData<ServiceCountBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ServiceCountBean> result) {
                        hideDialog();
                        if (result.isSuccess()&&result.getData()!=null) {
                            ServiceCountBean serviceCountBean = result.getData();
                            if (serviceCountBean!=null&&serviceCountBean.contactNum>0) {
                                tv_my_apply_manager_num.setVisibility(View.VISIBLE);
                                tv_my_apply_manager_num.setText(""+serviceCountBean.contactNum);
                            } else {
                                tv_my_apply_manager_num.setVisibility(View.GONE);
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
     * Same flow as getServiceCountManager, but writes contactNum to the user's own apply badge,
     * tv_my_apply_num.
     */
    private void getContacetCount() {
        OrderCountApi orderCountApi = new OrderCountApi();
        showDialog();
        EasyHttp.get(this)
                .api(orderCountApi)
                .request(new HttpCallback<HttpData<ServiceCountBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ServiceCountBean> result) {
                        hideDialog();
                        if (result.isSuccess()&&result.getData()!=null) {
                            ServiceCountBean serviceCountBean = result.getData();
                            if (serviceCountBean!=null&&serviceCountBean.contactNum>0) {
                                tv_my_apply_num.setVisibility(View.VISIBLE);
                                tv_my_apply_num.setText(""+serviceCountBean.contactNum);
                            } else {
                                tv_my_apply_num.setVisibility(View.GONE);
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
     * The list screens share one "type" extra: rows every non-type-"1" user sees (layout_1,
     * layout_2) pass "2", and the rows that need isCharge "1" (layout_3, layout_4) pass "1".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_1: {
                Intent intent = new Intent(getContext(), SlOrderListActivity.class);
                intent.putExtra("type","2");
                startActivity(intent);
                break;
            }
            case R.id.layout_2: {
                Intent intent = new Intent(getContext(), MyApplyListActivity.class);
                intent.putExtra("type","2");
                startActivity(intent);
                break;
            }
            case R.id.layout_3: {
                Intent intent = new Intent(getContext(), MyApplyListActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            }
            case R.id.layout_4: {
                Intent intent = new Intent(getContext(), SlOrderListActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            }
            case R.id.layout_bed_status: {
                startActivity(BedListActivity.class);
                break;
            }
            case R.id.layout_set:
                startActivity(SettingActivity.class);
                break;
            // On confirm, platform 2 and role "1" are stored, and the stored OA login name,
            // password and userId are passed to OaBrowserActivity. The host activity is then
            // finished so Back does not return here. Cancel only closes the dialog.
            case R.id.layout_switch:
                //切换oa平台
                new MessageDialog.Builder(getAttachActivity())
                        .setTitle("切换平台")
                        .setMessage("请确认是否切换到OA平台")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                SpUtil.setInt("platform", 2);
                                SpUtil.setString("role", "1");
                                int userId = SpUtil.getInt("userId");
                                String loginName = SpUtil.getString("oa_userName");
                                String pwd = SpUtil.getString("oa_pwd");
                                OaBrowserActivity.start(getAttachActivity(), loginName, pwd, userId);
                                getAttachActivity().finish();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();

                break;
            // Clears every SpUtil value, including userInfo and userId, before opening the login
            // screen; the host activity is left running.
            case R.id.tv_exit:
                SpUtil.removeAll();
                startActivity(LoginWithPhoneActivity.class);
                break;
            case R.id.user_layout:
                startActivity(PersonalDataActivity.class);
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Only getPersonData's callbacks end the refresh animation; getMsgCount does not touch the
     * refresh layout.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getPersonData();
        getMsgCount();
    }

    @Override
    public void onStart() {
        super.onStart();
    }




    /**
     * Registering here and unregistering in onDestroyView ties event delivery to the view's
     * lifetime, because the handler's chain ends in view updates.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode keeps the chain started here on the UI thread, since it finishes in
     * initUserData's view changes. Events other than login are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if(event.what == MessageEvent.login) {
            //登录成功之后拉取数据
            getPersonData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Fetches both profile and counts on every resume, so a page switch that also fires
     * setUserVisibleHint may request the profile twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        getPersonData();
        getMsgCount();
    }

    /**
     * Sends the stored userId with no loading dialog. A successful reply overwrites role, login
     * flag, userId, name, orgId and charge flag, and stores the whole bean as JSON under
     * "userInfo".
     */
    private void getPersonData() {
        GetPersondataApi personDataApi = new GetPersondataApi();
        personDataApi.id = SpUtil.getInt("userId");
        EasyHttp.get(this)
                .api(personDataApi)
                .request(new HttpCallback<HttpData<LoginBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginBean> data) {
                        if (data.isSuccess()) {
                            SpUtil.setString("role",data.getData().getIsOaRole());
                            SpUtil.setBoolean("isLogin", true);
                            SpUtil.setInt("userId", data.getData().getId());
                            SpUtil.setString("userName", data.getData().getName());
                            SpUtil.setInt("orgId", data.getData().getOrgId());
                            SpUtil.setString("is_charge",data.getData().getIsCharge());

                            Gson gson = new Gson();
                            SpUtil.setString("userInfo", gson.toJson(data.getData()));

                            // Added to EasyHttp's global config, so later requests from anywhere
                            // carry the fetched userId as a header.
                            EasyConfig.getInstance().addHeader("userId", data.getData().getId() + "");
                            me_status_refresh.finishLoadMore();
                            me_status_refresh.finishRefresh();

                            // Must come after "userInfo" is written, since initUserData reads the
                            // profile from storage rather than from this reply.
                            initUserData();
                        }
                    }

                    // Ends the refresh animation so a failed pull does not leave the spinner
                    // running.
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        me_status_refresh.finishLoadMore();
                        me_status_refresh.finishRefresh();
                    }
                });
    }

}
