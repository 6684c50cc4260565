/*
 * Hosts three fixed tabs in a ViewPager. The home, duty and me fragments are created through
 * FragmentPagerAdapter, and three TextViews act as the tab bar. Every route to a tab passes
 * through switchTab or a pager swipe, and both end in updateTabs. updateTabs colors only the label
 * of the current page as selected. The tab index comes from the launching intent and from any
 * later intent delivered through onNewIntent.
 */
package com.brirono.careworkmanager.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.ui.fragment.DutyFragment;
import com.brirono.careworkmanager.ui.fragment.HomeFragment;
import com.brirono.careworkmanager.ui.fragment.MeFragment;

/**
 *    desc   : 主页界面：首页、值班、我的三个标签
 *
 * The int extra "index" picks the tab (0 首页, 1 值班, 2 我的). The manifest makes this screen
 * singleTask, so the lists that return here bring the existing one back through onNewIntent.
 */
public final class HomeActivity extends MyActivity {

    /**
     * Text colors for the selected and the unselected tab label.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#1E90FF");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    @BindView(R.id.vp_home_pager)
    ViewPager vp_home_pager;
    @BindView(R.id.tv_home_tab_home)
    TextView tv_home_tab_home;
    @BindView(R.id.tv_home_tab_duty)
    TextView tv_home_tab_duty;
    @BindView(R.id.tv_home_tab_me)
    TextView tv_home_tab_me;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        // BEHAVIOR_SET_USER_VISIBLE_HINT: the tabs reload through setUserVisibleHint.
        vp_home_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 1 or 2 falls back to the home fragment; getItem is asked
                // only for a fragment the manager does not already hold.
                switch (position) {
                    case 1:
                        return DutyFragment.newInstance();
                    case 2:
                        return MeFragment.newInstance();
                    default:
                        return HomeFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        // All three tabs stay created, so switching never rebuilds a tab's views.
        vp_home_pager.setOffscreenPageLimit(2);
        vp_home_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Also reached by swiping the pager.
                updateTabs(position);
            }
        });
        setOnClickListener(R.id.tv_home_tab_home, R.id.tv_home_tab_duty, R.id.tv_home_tab_me);
    }

    @Override
    protected void initData() {
        // A first launch without the extra opens tab 0.
        switchTab(getIntent().getIntExtra("index", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent, so later getIntent() calls see its extras and not those of the
        // first launch.
        setIntent(intent);
        // No extra (e.g. a new login) lands on the first tab.
        switchTab(intent.getIntExtra("index", 0));
    }

    private void switchTab(int index) {
        // ViewPager clamps an out-of-range index, e.g. 5 becomes page 2, and passing false
        // switches the page without animation.
        vp_home_pager.setCurrentItem(index, false);
        // setCurrentItem does not call onPageSelected when the page is already current.
        updateTabs(vp_home_pager.getCurrentItem());
    }

    private void updateTabs(int index) {
        tv_home_tab_home.setTextColor(index == 0 ? COLOR_SELECTED : COLOR_NORMAL);
        tv_home_tab_duty.setTextColor(index == 1 ? COLOR_SELECTED : COLOR_NORMAL);
        tv_home_tab_me.setTextColor(index == 2 ? COLOR_SELECTED : COLOR_NORMAL);
    }

    @Override
    public void onClick(View v) {
        // Each label click goes through switchTab, so the label colors are refreshed even when the
        // clicked tab is already shown.
        switch (v.getId()) {
            case R.id.tv_home_tab_home:
                switchTab(0);
                break;
            case R.id.tv_home_tab_duty:
                switchTab(1);
                break;
            case R.id.tv_home_tab_me:
                switchTab(2);
                break;
        }
    }
}
