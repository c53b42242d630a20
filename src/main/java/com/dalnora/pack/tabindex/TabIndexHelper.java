/*
 * Maps a bottom tab to the fragment class name it should show. getFragmentName works from a fixed
 * position and getTabFragmentName from a configured tab item's navigation key. Both read
 * AppConfig.appType and AppConfig.videoSdkType to choose among the video fragments. Both fall back
 * to the CsjVideoFragment name when nothing matches.
 */
package com.dalnora.pack.tabindex;

import com.appbox.baseutils.LogUtil;
import com.dalnora.pack.config.AppConfig;
import com.dalnora.pack.fragment.task.TaskFragment;
import com.dalnora.pack.fragment.video.CsjVideoFragment;
import com.dalnora.pack.fragment.video.CustomerVideoFragment;
import com.dalnora.pack.fragment.video.KsVideoFragment;
import com.dalnora.pack.fragment.withdraw.WithDrawFragment;

import java.util.List;

/**
 * 根据tab的位置名称绑定fragment
 */
public class TabIndexHelper {
    public static String getFragmentName(int index) {
        String defaultName = CsjVideoFragment.class.getName();
        String tabName;
        // appType 1 uses a two-tab layout (video, withdraw), and any other appType uses three tabs
        // (video, task, withdraw), so one index can map to different fragments: index 1 gives
        // WithDrawFragment here but TaskFragment below.
        if (AppConfig.appType == 1) {
            switch (index) {
                case 0:
                    tabName = CustomerVideoFragment.class.getName();
                    break;
                case 1:
                    tabName = WithDrawFragment.class.getName();
                    break;
                default:
                    // An index past the last tab, such as 5, also lands here and yields the
                    // CsjVideoFragment name.
                    tabName = defaultName;
                    break;
            }
        } else {
            switch (index) {
                case 0:
                    // Only the exact string "s1" selects the Ks fragment; null or any other value
                    // falls to the Csj fragment.
                    if ("s1".equals(AppConfig.videoSdkType)) {
                        tabName = KsVideoFragment.class.getName();
                    } else {
                        tabName = CsjVideoFragment.class.getName();
                    }
                    break;
                case 1:
                    tabName = TaskFragment.class.getName();
                    break;
                case 2:
                    tabName = WithDrawFragment.class.getName();
                    break;
                default:
                    tabName = defaultName;
                    break;
            }
        }
        return tabName;
    }

    public static String getTabFragmentName(List<TabIndexManager.TabIndexItem> itemList, int index) {
        String tabName = CsjVideoFragment.class.getName();
        // When the list is non-empty, index must lie within it, because get(index) is called
        // without a bounds check.
        if (itemList == null || itemList.size() == 0) {
            return tabName;
        }
        LogUtil.d("TabIndexHelperTag", "position--" + index + "--" + "getTabName " + itemList.get(index).navigationName);
        // The fragment is chosen by the item's navigationKey, not its position, so a reordered
        // list still maps each key to the same fragment. A key matching no case keeps the Csj
        // default.
        switch (itemList.get(index).navigationKey) {
            case "key_task_page":
                tabName = TaskFragment.class.getName();
                break;
            case "key_answer_page":
                if (AppConfig.appType == 1) {
                    tabName = CustomerVideoFragment.class.getName();
                } else if ("s1".equals(AppConfig.videoSdkType)) {
                    tabName = KsVideoFragment.class.getName();
                } else {
                    tabName = CsjVideoFragment.class.getName();
                }
                break;
            case "key_my_page":
                tabName = WithDrawFragment.class.getName();
                break;
        }
        return tabName;
    }
}
