// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served here: a small pull-to-refresh layout.
package com.scwang.smartrefresh.layout.api;

/**
 *    desc   : 刷新布局，传给刷新和加载监听
 */
public interface RefreshLayout {

    /** 结束刷新（没在刷新时也可以调用） */
    void finishRefresh();

    /** 结束加载（没在加载时也可以调用） */
    void finishLoadMore();
}
