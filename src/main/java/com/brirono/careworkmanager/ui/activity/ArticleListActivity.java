/*
 * Screen that hosts ArticleListFragment in a container and does no other work of its own.
 */
package com.brirono.careworkmanager.ui.activity;

import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.common.MyActivity;
import com.brirono.careworkmanager.ui.fragment.ArticleListFragment;

/**
 *    desc   : 通知公告列表（首页“更多”）
 */
public final class ArticleListActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_list;
    }

    @Override
    protected void initView() {
        // On a re-creation the fragment manager restores the fragment itself.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_article_container) == null) {
            // replace rather than add, so the container holds exactly this one fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_article_container, ArticleListFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void initData() {
    }
}
