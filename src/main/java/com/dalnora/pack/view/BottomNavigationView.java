/*
 * Builds a row of equally wide bottom tabs and tracks which one is highlighted. The constructor
 * reads the two colour resources and fills tabs from the TabIndexManager settings, or from a fixed
 * set when AppConfig.appMode is 1 or the settings list is empty. It then inflates one view per
 * tab. In mode 1 a click on tab 1 leads to login or the personal settings screen; any other click
 * highlights the tab and reports its position to the listener. selectTab and indexOfKey pair child
 * positions with entries in tabs, which buildTabs keeps equal in length.
 */
package com.dalnora.pack.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbox.baseutils.LogUtil;
import com.dalnora.pack.R;
import com.dalnora.pack.config.AppConfig;
import com.dalnora.pack.dialog.AppDialogs;
import com.dalnora.pack.fragment.withdraw.setting.PersonalSettingsActivity;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.tabindex.TabIndexManager;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationView extends LinearLayout {

    private final Context context;

    /**
     * inactive Color
     */
    protected int inactiveColor;

    /**
     * active 颜色
     */
    protected int activeColor;

    /**
     * Filled by initData before buildTabs; entry i belongs to child view i.
     */
    protected List<TabItem> tabs = new ArrayList<>();

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activeColor =getContext().getResources().getColor(R.color.appbox_main_color);
        inactiveColor = getContext().getResources().getColor(R.color.grey_primary);
        initData();
        buildTabs();
    }

    /**
     * 处理底部tab的点击
     */
    private void onTabClicked(TabItem tabItem,View tabView) {
        // In mode 1, index 1 is the person tab from addTabs; clicking it never changes the
        // highlight or calls the listener, and without login it only shows the login dialog.
        if (AppConfig.appMode == 1 && tabItem.index == 1 ) {

            if (!LoginManager.getInstance().isLogin()) {
                AppDialogs.showWxLoginDialog(context, true, true);
                return;
            } else {
                PersonalSettingsActivity.Companion.startActivity(context);
            }

        } else {
            selectTab(tabItem.index);
            if (itemClickListener != null) {
                itemClickListener.onClick(tabItem.index);
            }
        }
    }


    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void addTabFromConfig(TabIndexManager.TabIndexItem indexItem) {
        TabItem tabItem;
        // Only three navigation keys give a tab; any other key adds nothing. The copied index is
        // later overwritten by buildTabs.
        switch (indexItem.navigationKey) {
            case "key_answer_page":
                tabItem = new TabItem(getContext().getString(R.string.bottom_tab0));
                break;
            case "key_my_page":
                tabItem = new TabItem(getContext().getString(R.string.bottom_tab2));
                break;
            case "key_task_page":
                tabItem = new TabItem(getContext().getString(R.string.bottom_tab1));
                break;
            default:
                return;
        }
        tabItem.index = indexItem.index;
        tabItem.pageKey = indexItem.navigationKey;
        tabs.add(tabItem);
    }

    /**
     * Mode 1 gets two tabs (answer and person), other modes three (answer, task, my), indexed from
     * 0.
     */
    private void addTabs() {
        TabItem tabItem0 = new TabItem(getContext().getString(R.string.bottom_tab0));
        tabItem0.index = 0;
        tabItem0.pageKey = "key_answer_page";
        tabs.add(tabItem0);
        if (AppConfig.appMode == 1) {
            TabItem tabItem2 = new TabItem(getContext().getString(R.string.bottom_tab3));
            tabItem2.index = 1;
            tabItem2.pageKey = "key_person_page";
            tabs.add(tabItem2);
        } else {
            TabItem tabItem1 = new TabItem(getContext().getString(R.string.bottom_tab1));
            tabItem1.index = 1;
            tabItem1.pageKey = "key_task_page";
            tabs.add(tabItem1);

            TabItem tabItem2 = new TabItem(getContext().getString(R.string.bottom_tab2));
            tabItem2.index = 2;
            tabItem2.pageKey = "key_my_page";
            tabs.add(tabItem2);
        }
    }

    public class TabItem {
        public TabItem(String title) {
            this.title = title;
        }

        public String title;
        public int index;
        public String pageKey;


        public TextView textView;
        public View tabView;

    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    protected void buildTabs() {
        removeAllViews();
        int i = 0;
        for (TabItem tab : tabs) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_navaiigation_layout, null);
            tab.tabView = itemView;
            tab.textView = itemView.findViewById(R.id.tab_text_view);
            tab.textView.setText(tab.title);
            // Index becomes the position in the row, so click callbacks and selectTab work with
            // positions, not the configured index.
            tab.index = i;
            itemView.setOnClickListener(view -> {
                onTabClicked(tab,view);
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Weight 1 on every tab splits the row width equally.
            params.weight = 1;
            this.addView(itemView, params);
            i++;
        }
        // -1 is treated as 0, so the first tab starts highlighted.
        selectTab(-1);
    }

    /**
     * Returns the position of the first tab with this key, or 0 when none matches or no tabs are
     * built yet, so an unknown key falls back to the first tab.
     */
    public int indexOfKey(String pageKey) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (tabs.get(i).pageKey.equals(pageKey)) {
                return i;
            }
        }
        return 0;
    }

    //根据配置初始化
    public void initData() {
        // Mode 1 ignores the config list. Otherwise configured tabs are added, and the fixed set
        // is used only when the list is empty; a non-empty list whose keys are all unrecognised
        // leaves no tabs.
        if (AppConfig.appMode == 1) {
            addTabs();
            return;
        }
        LogUtil.debug("debugtag","initData=" + TabIndexManager.indexSettingsList.size());
        for (TabIndexManager.TabIndexItem indexItem : TabIndexManager.indexSettingsList){
            addTabFromConfig(indexItem);
        }
        if (TabIndexManager.indexSettingsList != null && TabIndexManager.indexSettingsList.size() > 0){
            return;
        }
        addTabs();
    }

    /**
     * 选中下标的 Tab
     * @param position
     */
    public void selectTab(int position) {
        int count = getChildCount();
        if (position == -1) {
            position = 0;
        }

        // The selected position gets white text and every other tab the fixed inactive colour; a
        // position outside the row leaves all tabs inactive.
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                TextView textView = tabs.get(i).textView;
                if(i == position){
                    textView.setTextColor(Color.WHITE);
                } else {
                    textView.setTextColor(Color.parseColor("#ABABAB"));
                }
            }
        }
    }
}
