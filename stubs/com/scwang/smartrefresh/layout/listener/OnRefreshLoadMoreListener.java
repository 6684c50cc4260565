// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served here: a small pull-to-refresh layout.
package com.scwang.smartrefresh.layout.listener;

/**
 *    desc   : 刷新和加载监听
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
