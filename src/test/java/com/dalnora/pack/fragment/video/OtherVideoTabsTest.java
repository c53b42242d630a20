/*
 * Tests the video tab's alternatives to the default feed, chosen by the static AppConfig.appType
 * and AppConfig.videoSdkType set inside openHome's setup. appType 1 gives CustomerVideoFragment,
 * whose RecyclerView holds the server's videos and plays them through Jzvd; videoSdkType "s1"
 * gives KsVideoFragment. The config is put back after each test, and the page helper reaches the
 * VideoPlayer of a bound row.
 */
package com.dalnora.pack.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.config.AppConfig;
import com.dalnora.pack.fragment.video.adapter.ReVideoAdapter;
import com.dalnora.pack.fragment.withdraw.WithDrawFragment;
import com.dalnora.pack.view.VideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import cn.jzvd.Jzvd;

@RunWith(RobolectricTestRunner.class)
public class OtherVideoTabsTest extends VideoTabSupport {

    /**
     * Both fields are static and are changed in the tests' setup lambdas, so they are restored to
     * 0 and empty after every test in this class.
     */
    @After
    public void restoreVideoTabConfig() {
        AppConfig.appType = 0;
        AppConfig.videoSdkType = "";
    }

    @Test
    public void appType1OpensTheCustomerFeedWithTheServersVideosAndPlaysTheSelectedPage() {
        HomeActivity home = openHome(false, () -> AppConfig.appType = 1);
        assertEquals(CustomerVideoFragment.class, videoTab(home).getClass());
        // With appType 1 the withdraw fragment is also among the activity's fragments.
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WithDrawFragment));
        RecyclerView videos = videoTab(home).getView().findViewById(R.id.video_recyclerview);
        // The adapter fills asynchronously, so the test waits until it holds the three items the
        // server returns.
        waitUntil(() -> videos.getAdapter().getItemCount() == 3);
        play(100);
        VideoPlayer first = page(videos, 0);
        assertEquals("1.2w", ((TextView) videos.getChildAt(0).findViewById(R.id.video_heart_tv)).getText().toString());
        // The first page is Jzvd's current player and has left STATE_NORMAL, meaning playback was
        // started on it.
        assertSame(first, Jzvd.CURRENT_JZVD);
        assertNotEquals(Jzvd.STATE_NORMAL, first.state);

        // The extra second of play lets the smooth scroll settle before the second row is read.
        videos.smoothScrollToPosition(1); // the user swipes to the next clip
        play(1000);
        VideoPlayer second = page(videos, 1);
        assertSame(second, Jzvd.CURRENT_JZVD);
        assertNotEquals(Jzvd.STATE_NORMAL, second.state);
        assertEquals(Jzvd.STATE_NORMAL, first.state); // released as it left
    }

    @Test
    public void offlineCustomerFeedShowsTheRetryPageWhoseRetryLoadsTheVideos() {
        // The online NetworkInfo is kept before it is cleared, so that it can be restored later
        // for the retry.
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        HomeActivity home = openHome(false, () -> {
            AppConfig.appType = 1;
            // The network is cleared inside setup, so the tab already sees no connection when it
            // is created.
            network.setActiveNetworkInfo(null);
        });
        View tab = videoTab(home).getView();
        View retry = tab.findViewById(R.id.btn_try);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // The connection comes back before the click, so the retry's load can succeed and hide the
        // retry page.
        network.setActiveNetworkInfo(online);
        retry.performClick();
        RecyclerView videos = tab.findViewById(R.id.video_recyclerview);
        waitUntil(() -> videos.getAdapter().getItemCount() == 3);
        assertFalse(retry.isShown());
    }

    @Test
    public void s1VideoTabIsAKsVideoFragmentPlayingTheFeed() {
        HomeActivity home = openHome(false, () -> AppConfig.videoSdkType = "s1");
        assertEquals(KsVideoFragment.class, videoTab(home).getClass());
        // With the "s1" SDK, playback is reported as running right after the home screen opens.
        assertTrue(HomeActivity.isVideoPlaying);
        play(8000);
        assertFalse(HomeActivity.isAboutCircle); // its first video has played through
    }

    /**
     * The cast assumes the row at that position is bound and is a VideoItemHolder;
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, which would
     * throw here.
     */
    private static VideoPlayer page(RecyclerView videos, int position) {
        return ((ReVideoAdapter.VideoItemHolder) videos.findViewHolderForAdapterPosition(position)).binding.videoLayout;
    }
}
