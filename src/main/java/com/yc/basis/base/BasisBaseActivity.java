/*
 * Base screen: onCreate sets a transparent status bar that content draws under, then calls
 * initView, which must set the content view. It then looks up the optional title bar and calls
 * initData. Clicks passed to this listener go to baseClick. A loading overlay is laid over the
 * content view through show, which BaseFragment shares.
 */
package com.yc.basis.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.yc.basis.R;
import com.yc.basis.widget.TitleLayout;

/**
 * Screens build their views in initView, then fill them in initData; every click they pass this
 * listener reaches baseClick.
 */
public abstract class BasisBaseActivity extends FragmentActivity implements View.OnClickListener {

    protected TitleLayout titleLayout;
    private View loadLayout;

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTextBlack(true);
        initView();
        // Looked up after initView because the content view does not exist before it; stays null
        // when the layout has no title_layout.
        titleLayout = findViewById(R.id.title_layout);
        initData();
    }

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    /**
     * Draws under a transparent status bar, with dark (true) or light status-bar text.
     */
    public void setTextBlack(boolean black) {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | (black ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
    }

    public void showLoadLayout() {
        loadLayout = show(findViewById(android.R.id.content), loadLayout, R.layout.basis_load);
    }

    public void removeLoadLayout() {
        ((ViewGroup) findViewById(android.R.id.content)).removeView(loadLayout);
    }

    /**
     * Puts view (inflated from layout the first time) on top of root, once.
     */
    static View show(ViewGroup root, View view, int layout) {
        // Inflated with root only for its layout params (attach false), so the view is created on
        // the first call and reused after that.
        if (view == null) view = LayoutInflater.from(root.getContext()).inflate(layout, root, false);
        // A view already in root is not added again, so repeated shows keep one overlay; the
        // caller must store the returned view for the next call.
        if (view.getParent() == null) root.addView(view);
        return view;
    }
}
