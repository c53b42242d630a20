/*
 * Holds an error page that is inflated from a ViewStub the first time set404Visiable(true) runs,
 * then shown or hidden on later calls. Until then backButton and emptyLayout are null, so
 * setbackVisiable and setMarginTopDimen do nothing when called earlier. The back and retry buttons
 * forward clicks to whichever listener is set at click time, so listeners may be set before or
 * after the page first appears.
 */
package com.dalnora.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appbox.baseutils.LogUtil;
import com.dalnora.pack.R;

public class NoNetWitheFrameLayout extends FrameLayout {
    private BackClickListener backListener;
    private RefreshClickListener refreshListener;
    private View errorView;
    private LinearLayout emptyLayout;
    private ViewStub stubView;
    private TextView tryButton;
    private TextView loadErrorText;
    private ImageView backButton;
    private Context context;

    public interface BackClickListener{
        public void onBackClick();
    }

    public interface RefreshClickListener{
        public void onRefresh();
    }

    public NoNetWitheFrameLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NoNetWitheFrameLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NoNetWitheFrameLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LogUtil.debug("debugtag","NoNetFrameLayout init");
        // The layout's root is a ViewStub. Inflating it with no parent and adding it here makes
        // this frame its parent, which stubView.inflate needs.
        stubView = (ViewStub) LayoutInflater.from(context).inflate(R.layout.layout_no_net_white, null, false);

        addView(stubView);
    }

    public void set404Visiable(boolean isVisiable){
        if (isVisiable){
            // A ViewStub can be inflated only once, so later calls reuse errorView and its
            // listeners.
            if (null == errorView){
                errorView = stubView.inflate();
                emptyLayout = errorView.findViewById(R.id.layout_net_empty);
                tryButton = errorView.findViewById(R.id.btn_try);
                loadErrorText = errorView.findViewById(R.id.tv_load_error);
                backButton = errorView.findViewById(R.id.net_error_back);
                backButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != backListener){
                            backListener.onBackClick();
                        }
                    }
                });
                tryButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != refreshListener){
                            refreshListener.onRefresh();
                        }
                    }
                });
            }
            errorView.setVisibility(View.VISIBLE);
            // Raised above children added after the stub so the error page covers them.
            bringChildToFront(errorView);
        } else {
            // Before the first inflation there is nothing to hide.
            if (null != errorView && errorView.getVisibility() != View.GONE){
                errorView.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置margiin-top值
     * @param dimens
     */
    public void setMarginTopDimen(int dimens){
        if (emptyLayout == null){
            return;
        }
        // dimens is applied as a top margin in pixels with horizontal centring, replacing the
        // params emptyLayout had.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dimens, 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        emptyLayout.setLayoutParams(params);
    }

    public void setRefreshListener(RefreshClickListener listener){
        this.refreshListener = listener;
    }

    public void setbackListener(BackClickListener listener){
        this.backListener = listener;
    }

    public void setbackVisiable(boolean isVisiable){
        if (null == backButton){
            return;
        }
        // GONE rather than INVISIBLE, so the button's space is freed as well.
        backButton.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
    }

}
