/*
 * Wraps the subclass's layout in a FrameLayout built in onCreateView, then runs initView and
 * initData once the view exists. The loading and empty overlays are added to and removed from that
 * same frame through BasisBaseActivity.show. That helper inflates each overlay once and keeps it
 * in loadLayout or noMessage for reuse.
 */
package com.yc.basis.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yc.basis.R;

/**
 * The page's layout sits in a frame that also takes the loading and empty views.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in onCreateView; findViewById and the overlay methods use it, so they must not run
     * before that.
     */
    private FrameLayout root;
    private View loadLayout;
    private View noMessage;

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = new FrameLayout(inflater.getContext());
        inflater.inflate(setLayout(), root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    /**
     * Searches root, which holds both the page layout and any overlay currently shown.
     */
    public <T extends View> T findViewById(int id) {
        return root.findViewById(id);
    }

    public void showLoadLayout() {
        loadLayout = BasisBaseActivity.show(root, loadLayout, R.layout.basis_load);
    }

    public void removeLoadLayout() {
        root.removeView(loadLayout);
    }

    public void showNoMessage() {
        noMessage = BasisBaseActivity.show(root, noMessage, R.layout.basis_no_message);
    }

    public void removeNoMessage() {
        root.removeView(noMessage);
    }
}
