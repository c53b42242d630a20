/*
 * Wraps its content in a FrameLayout that can lay a no-network page over it. A ViewStub added at
 * construction holds the page until set404Visiable(true) first inflates it and wires its retry
 * button to the refresh listener. Later calls only toggle visibility.
 */
package com.dalnora.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.appbox.baseutils.LogUtil;
import com.dalnora.pack.R;
import com.dalnora.pack.databinding.LayoutNoNetViewstupBinding;

/**
 * The plain twin of NoNetWitheFrameLayout: a FrameLayout holding a ViewStub of
 * layout_no_net_viewstup. The error page is inflated only the first time it is shown.
 */
public class NoNetFrameLayout extends FrameLayout {
    private RefreshClickListener refreshListener;
    private LayoutNoNetViewstupBinding errorBinding;
    private ViewStub stubView;

    public interface RefreshClickListener {
        public void onRefresh();
    }

    public NoNetFrameLayout(Context context) {
        super(context);
        initView();
    }

    public NoNetFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NoNetFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LogUtil.debug("debugtag", "NoNetFrameLayout init");
        // The stub is created in code rather than from XML, so each constructor adds it as the
        // first child.
        stubView = new ViewStub(getContext(), R.layout.layout_no_net_viewstup);
        addView(stubView);
    }

    public void set404Visiable(boolean isVisiable) {
        if (isVisiable) {
            // A ViewStub can be inflated only once, so the binding is created on the first show
            // and reused after that.
            if (null == errorBinding) {
                errorBinding = LayoutNoNetViewstupBinding.bind(stubView.inflate());
                // The listener field is read at click time, so it may be set before or after.
                errorBinding.btnTry.setOnClickListener(v -> {
                    if (null != refreshListener) {
                        refreshListener.onRefresh();
                    }
                });
            }
            errorBinding.getRoot().setVisibility(View.VISIBLE);
            // Children added after the stub would otherwise be drawn over the error page.
            bringChildToFront(errorBinding.getRoot());
        } else if (null != errorBinding) {
            // Reached only after a first show; hiding earlier does nothing and inflates nothing.
            errorBinding.getRoot().setVisibility(View.GONE);
        }
    }

    public void setRefreshListener(RefreshClickListener listener) {
        this.refreshListener = listener;
    }
}
