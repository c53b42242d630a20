/*
 * Checks that TabIndexManager fetches the tab settings from the server and keeps the navigation
 * keys in the server's order. It also checks that the settings are saved to TabIndexConfig.txt in
 * the app's files and that loadLocalSettings reads all three back.
 */
package com.dalnora.pack.tabindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appbox.baseutils.ContextHolder;
import com.dalnora.pack.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabIndexManagerTest extends AppTestSupport {

    @Test
    public void requestIndexSettingsHoldsTheServersTabConfig() {
        TabIndexManager.requestIndexSettings();

        // The request answers asynchronously, so the list is empty until the reply is parsed.
        waitUntil(() -> !TabIndexManager.getIndexSettingsList().isEmpty());
        List<String> keys = new ArrayList<>();
        for (TabIndexManager.TabIndexItem item : TabIndexManager.getIndexSettingsList()) {
            keys.add(item.navigationKey);
        }
        assertEquals(List.of("key_answer_page", "key_task_page", "key_my_page"), keys);
        assertTrue(ContextHolder.getContext().getFileStreamPath("TabIndexConfig.txt").exists());
        // The next start reads the saved copy before asking the server again.
        TabIndexManager.indexSettingsList.clear();
        // Clearing the list first proves the count of 3 comes from the file and not from memory.
        assertEquals(3, TabIndexManager.loadLocalSettings().size());
    }
}
