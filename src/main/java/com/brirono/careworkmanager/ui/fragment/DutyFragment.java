/*
 * Shows and toggles the user's on-duty state and refreshes the stored user profile. The state
 * shown at start is read from the "duty_status" preference. Tapping the status button sends a
 * WorkDutyApi request, and only when the server answers with success does it redraw the view and
 * store the new status. Pull-to-refresh fetches the profile for the stored userId, rewrites the
 * cached login preferences and the global userId header, then redraws from the stored duty status.
 * Load more is switched off, so its listener is never triggered.
 */
package com.brirono.careworkmanager.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.common.MyFragment;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.GetPersondataApi;
import com.brirono.careworkmanager.http.request.WorkDutyApi;
import com.brirono.careworkmanager.http.response.LoginBean;
import com.brirono.careworkmanager.other.SpUtil;
import com.brirono.careworkmanager.ui.activity.HomeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 *    desc   : 值班状态页
 */
public final class DutyFragment extends MyFragment<HomeActivity> implements OnRefreshLoadMoreListener {

    @BindView(R.id.img_on_duty)
    ImageView img_on_duty;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout rl_status_refresh;
    @BindView(R.id.tv_duty_status)
    SuperTextView tv_duty_status;
    @BindView(R.id.tv_duty_ing)
    TextView tv_duty_ing;
    /**
     * Read from preferences once, when the fragment is constructed; updateOnduty is always called
     * with this value.
     */
    int userId = SpUtil.getInt("userId");

    public static DutyFragment newInstance() {
        return new DutyFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_on_duty_reset;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.tv_duty_status);
        // A stored status of 1 means on duty; any other value, including a missing one, shows the
        // resting state.
        isOnduty(1 == SpUtil.getInt("duty_status"));
        rl_status_refresh.setOnRefreshListener(this);
        rl_status_refresh.setOnLoadMoreListener(this);
        rl_status_refresh.setEnableLoadMore(false);
    }

    /**
     * Sets the label, the button text and the image together; the button text set here is what
     * onClick later reads to choose the next request.
     */
    public void isOnduty(boolean isOnduty){
        if (isOnduty){
            tv_duty_ing.setText("值班中");
            tv_duty_status.setText("结束值班");
            img_on_duty.setImageResource(R.drawable.on_duty);
        }else{
            tv_duty_ing.setText("休息中");
            tv_duty_status.setText("开始值班");
            img_on_duty.setImageResource(R.drawable.on_reset);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_duty_status:
                // The next status comes from the button text: the resting text sends 1 to start
                // duty, and any other text sends 2 to end it.
                if (tv_duty_status.getText().toString().equals("开始值班"))
                    updateOnduty(userId,1);
                else
                    updateOnduty(userId,2);
                break;
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts whatever the parent class decides about the status bar for this page.
        return !super.isStatusBarEnabled();
    }

    /**
     * The view and the stored status change only in onSucceed, so a failed request leaves the
     * button as it was, and a second tap sends the same status again.
     */
    private void updateOnduty(int id,int status) {
        WorkDutyApi workDutyApi = new WorkDutyApi();
        workDutyApi.setEmployeeId(id);
        workDutyApi.setStatus(status);
        showDialog();
        EasyHttp.post(this)
                .api(workDutyApi)
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        hideDialog();
                        // Status 1 redraws as on duty and 2 as resting, and the same value is then
                        // persisted for the next start.
                        isOnduty(1 == status);
                        SpUtil.setInt("duty_status",status);
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        // The dialog is hidden before the parent callback handles the failure.
                        super.onFail(e);
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getPersonData();
    }

    private void getPersonData() {
        GetPersondataApi personDataApi = new GetPersondataApi();
        // Reads userId from preferences at call time rather than using the field.
        personDataApi.id = SpUtil.getInt("userId");
        EasyHttp.get(this).api(personDataApi).request(new HttpCallback<HttpData<LoginBean>>(this) {
            @Override
            public void onSucceed(HttpData<LoginBean> data) {
                // Overwrites the cached login data with the server copy and also stores the whole
                // bean as JSON under userInfo.
                SpUtil.setBoolean("isLogin",true);
                SpUtil.setInt("userId",data.getData().getId());
                SpUtil.setString("userName",data.getData().getName());
                SpUtil.setInt("orgId",data.getData().getOrgId());
                SpUtil.setString("is_charge",data.getData().getIsCharge());
                Gson gson=new Gson();
                SpUtil.setString("userInfo",gson.toJson(data.getData()));
                // Adds the userId header to the global EasyHttp config so that later requests
                // carry it.
                EasyConfig.getInstance().addHeader("userId",""+data.getData().getId());
                // The redraw uses the locally stored duty status, not any value from this
                // response.
                isOnduty(1 == SpUtil.getInt("duty_status"));
                rl_status_refresh.finishLoadMore();
                rl_status_refresh.finishRefresh();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Both finish calls also run on failure, so the refresh header is released.
                rl_status_refresh.finishLoadMore();
                rl_status_refresh.finishRefresh();
            }
        });
    }

}
