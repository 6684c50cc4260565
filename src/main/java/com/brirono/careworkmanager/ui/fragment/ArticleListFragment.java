/*
 * Shows a paged list of articles in a RecyclerView with pull-to-refresh and load more. initView
 * sets up the adapter and listener, then fetches page 1. onRefresh resets the page counter to 1
 * and onLoadMore advances it, and both call getHomeArgicle, which posts a HomeArticleListApi
 * request. On success the response is cleared into or appended to the shared articleList, which is
 * handed to the adapter. The length of the page then decides whether a further page may be loaded.
 */
package com.brirono.careworkmanager.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.bean.ArticleResultBean;
import com.brirono.careworkmanager.common.MyFragment;
import com.brirono.careworkmanager.config.Contast;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.request.HomeArticleListApi;
import com.brirono.careworkmanager.ui.adapter.ArticleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ArticleListFragment extends MyFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.rv_article_list)
    RecyclerView rv_article_list;
    ArticleAdapter adapter ;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout rl_status_refresh;
    private String typeId;
    /**
     * Page counter starting at 1 that holds the last page requested; it is moved back by one when
     * a later page fails.
     */
    int pageNum = 1;
    /**
     * Gathers every page loaded since the last page-1 response; the adapter is given this list
     * after each successful response.
     */
    List<ArticleResultBean.NoticeBean> articleList = new ArrayList<>();

    public static ArticleListFragment newInstance() {
        return new ArticleListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_list;
    }

    @Override
    protected void initView() {
        rv_article_list.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        adapter = new ArticleAdapter(getAttachActivity());
        rv_article_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        rl_status_refresh.setOnRefreshLoadMoreListener(this);
        // Load more stays off until a full page comes back, so at first only pull-to-refresh is
        // available.
        rl_status_refresh.setEnableLoadMore(false);
        adapter.setEmptyView(R.layout.fragment_article_empty);
        // Fetches the first page directly, because pageNum already starts at 1.
        getHomeArgicle(1);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_getmore:
            break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum ++;
        getHomeArgicle(pageNum);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getHomeArgicle(pageNum);
    }

    /**
     * The pageNum parameter shadows the field, so the callbacks below see the page asked for by
     * this call, while the field itself is changed only through ArticleListFragment.this.
     */
    private void getHomeArgicle(int pageNum) {
        HomeArticleListApi articleListApi = new HomeArticleListApi();
        articleListApi.current = pageNum;
        articleListApi.size = Contast.pageSize;
        showDialog();
        EasyHttp.post(this)
                .api(articleListApi)
                .request(new OnHttpListener<HttpData<ArticleResultBean>>() {

                    @Override
                    public void onSucceed(HttpData<ArticleResultBean> result) {
                        hideDialog();
                        // Only a page-1 response discards earlier rows, so a refresh replaces the
                        // list and later pages append to it.
                        if (1 == pageNum) articleList.clear();
                        if (null != result.getData() && null != result.getData().records &&
                                result.getData().records.size() > 0) {
                            articleList.addAll(result.getData().records);
                            // A page as long as the requested size may have a successor: with a
                            // Contast.pageSize of 10, 10 records enable load more, while 7 disable
                            // it.
                            if (result.getData().records.size() >= Contast.pageSize){
                                rl_status_refresh.setEnableLoadMore(true);
                            }else{
                                rl_status_refresh.setEnableLoadMore(false);
                            }
                        }else {
                            // A null result or an empty page means there is nothing more to load.
                            rl_status_refresh.setEnableLoadMore(false);
                        }
                        adapter.setNewInstance(articleList);
                        // Both finish calls run whichever gesture started the request, so any
                        // running refresh or load-more animation ends.
                        rl_status_refresh.finishRefresh();
                        rl_status_refresh.finishLoadMore();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        // A failed later page is asked for again by the next load more.
                        if (pageNum > 1) {
                            // Only the field is rolled back; page 1 has nothing before it, so a
                            // failed refresh leaves the counter at 1.
                            ArticleListFragment.this.pageNum = pageNum - 1;
                        }
                        rl_status_refresh.finishRefresh();
                        rl_status_refresh.finishLoadMore();
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
