/*
 * Drives a SwipeRefreshLayout and a RecyclerView found in the subclass layout. A pull or
 * autoRefresh resets paging and calls getData, and scrolling down to the list's end calls getData
 * again for the next page. Subclasses pass httpListener to their request. Its success tells
 * onSuccess whether the data is a first page, then advances pageIndex. Both outcomes clear the
 * loading flag, the spinner and the load overlay.
 */
package com.yc.basis.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yc.basis.R;
import com.yc.basis.http.BaseHttpListener;

/**
 * A paged list in layout g_refreshlayout: pull or autoRefresh loads page 1, reaching the list's
 * end loads pageIndex, the page after the last one that came.
 */
public abstract class BaseRefreshFragment extends BaseFragment {

    /**
     * The page getData should ask for; 1 means a refresh. Example: after pages 1 and 2 succeed it
     * is 3.
     */
    protected int pageIndex = 1;
    /**
     * Guards load so that only one getData request runs at a time; cleared by loaded or
     * autoRefresh.
     */
    private boolean loading;
    private SwipeRefreshLayout refresh;

    protected BaseHttpListener httpListener = new BaseHttpListener() {
        @Override
        public void success(Object t) {
            loaded();
            onSuccess(pageIndex == 1, t);
            // Incremented after onSuccess, so onSuccess still sees the page just received; a
            // failure leaves it unchanged, so the next load asks for the same page again.
            pageIndex++;
        }

        @Override
        public void error(String error) {
            loaded();
            onFailure(error);
        }
    };

    protected abstract void getData();

    protected abstract void onSuccess(boolean isRefresh, Object data);

    protected abstract void onFailure(String msg);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The views are looked up before super.onViewCreated, so they exist when the subclass's
        // initView and initData run.
        refresh = findViewById(R.id.srl_refresh);
        refresh.setOnRefreshListener(this::autoRefresh);
        RecyclerView list = findViewById(R.id.rlv_refresh);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll that has reached the bottom asks for more; load drops it
                // if a request is already running.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) load();
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    private void loaded() {
        loading = false;
        refresh.setRefreshing(false);
        removeLoadLayout();
    }

    private void load() {
        if (loading) return;
        loading = true;
        getData();
    }

    public void autoRefresh() {
        refresh.setRefreshing(true);
        pageIndex = 1;
        // Clears the guard so a refresh is not blocked by a page load still in flight.
        loading = false;
        load();
    }

    public void closeRefresh(boolean enable) {
        refresh.setEnabled(enable);
    }

    public void isShowNoMessage(boolean show) {
        if (show) showNoMessage();
        else removeNoMessage();
    }
}
