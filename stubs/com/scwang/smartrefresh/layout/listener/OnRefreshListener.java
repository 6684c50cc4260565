// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served here: a small pull-to-refresh layout.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 *    desc   : 下拉刷新监听
 */
public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
