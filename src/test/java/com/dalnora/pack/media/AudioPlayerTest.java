/*
 * Checks how AudioPlayer uses its two MediaPlayers, through Robolectric's ShadowMediaPlayer. The
 * URL stream and one-shot raw sounds play on playerA, looping raw tracks play on playerB, and each
 * player loops only its own track. Every test starts with no shared instance and with fixed media
 * lengths. Time is moved forward on the main looper so that tracks end or start over.
 */
package com.dalnora.pack.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalnora.pack.AppTestSupport;
import com.dalnora.pack.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest extends AppTestSupport {

    /**
     * The media info provider below gives this URL's data source 5000 ms and every other source
     * 1000 ms.
     */
    private static final String URL = "https://cdn.example/music.mp3";

    @Before
    public void mediaOfKnownLength() throws Exception {
        // Clearing sInstance makes getInstance build a new shared player in each test, so no state
        // carries over from an earlier test.
        setStatic(AudioPlayer.class, "sInstance", null);
        // The stream lasts 5 s and each raw sound 1 s; every one is ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                source.equals(DataSource.toDataSource(URL)) ? 5000 : 1000, 0));
    }

    @Test
    public void sharedPlayerPlaysTheUrlOnAAndEachPlayerLoopsOnlyItsOwnTrack() {
        Context context = RuntimeEnvironment.getApplication();
        AudioPlayer player = AudioPlayer.getInstance();
        // The loop starts before the URL, so the asserts show the URL still lands on playerA while
        // playerB keeps the raw track.
        player.playRawLooping(context, R.raw.come_in_task);
        player.playUrl(URL);
        idle(500);
        assertEquals(State.STARTED, shadowOf(player.playerA).getState());
        assertEquals(DataSource.toDataSource(URL), shadowOf(player.playerA).getDataSource());
        assertNotEquals(DataSource.toDataSource(URL), shadowOf(player.playerB).getDataSource());

        idle(1000); // B's track has ended and started over, while the stream on A played on
        assertEquals(State.STARTED, shadowOf(player.playerB).getState());
        // At 1500 ms, a position of at least 1000 on A shows the stream kept going while B started
        // over.
        assertTrue(player.playerA.getCurrentPosition() >= 1000);

        // The one-shot sound takes A's place. At 1000 ms long, it completes within the 1200 ms
        // that follow and does not loop.
        player.playRawOnce(context, R.raw.ad_before);
        idle(1200); // the sound on A has played once, and B's loop goes on
        assertEquals(State.PLAYBACK_COMPLETED, shadowOf(player.playerA).getState());
        assertEquals(State.STARTED, shadowOf(player.playerB).getState());
    }

    @Test
    public void handlerPlayerLoopsARawTrackBeforeAnyUrl() {
        // A player built with false, apart from the shared one, still loops a raw track on playerB
        // without any URL played first. It is released at the end because no reset clears it.
        AudioPlayer player = new AudioPlayer(false);
        player.playRawLooping(RuntimeEnvironment.getApplication(), R.raw.come_in_task);
        idle(100);
        assertEquals(State.STARTED, shadowOf(player.playerB).getState());
        player.release();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
