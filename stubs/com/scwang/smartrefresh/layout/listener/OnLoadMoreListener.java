// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served here: a small pull-to-refresh layout.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 *    desc   : 上拉加载监听
 */
public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
