/*
 * Plays audio on two MediaPlayers: A takes a network URL or a one-shot resource, and B takes a raw
 * resource that may loop. getInstance builds a shared instance whose players exist at once and
 * whose work runs on the calling thread; the other constructor form starts a HandlerThread whose
 * handler runs preparation and release for messages 101, 102, 103 and 105. Each play path with a
 * source ends in prepareAsync, and onPrepared starts the player that became ready. The int state
 * records progress (1 built, 3 playing, 0 released), and onCompletion restarts a player only if
 * its own looping flag is set.
 */
package com.dalnora.pack.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.appbox.baseutils.LogUtil;
import com.dalnora.pack.BaseApplication;
import com.liquid.adx.sdk.utils.NetworkUtils;

import java.io.IOException;

/**
 * 音频播放
 *
 */
public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

  /**
   * A zero-length array used only as the monitor for creating the shared instance.
   */
  private static final byte[] LOCK = new byte[0];
  public MediaPlayer playerA;
  public MediaPlayer playerB;
  public int state = 0;
  private Handler mainHandler, playHandler;
  private String currentUrl;
  /**
   * Whether A restarts its URL on completion; the last play call on A decides.
   */
  private boolean looping = true;
  /**
   * Whether B restarts its raw resource on completion; only playDescriptorB sets it.
   */
  private boolean loopingB;
  private HandlerThread playThread;
  private int resId;
  private Context context;
  private AssetFileDescriptor fileDescriptor;
  private static AudioPlayer sInstance, sSecondaryInstance, sReserved;

  /**
   * With true, both players are built at once and there is no thread. With false, no players exist
   * yet, because initPlayers creates them on first use, but the main handler and play thread are
   * set up.
   */
  public AudioPlayer(boolean isFirst) {
    if (isFirst) {
      try {
        playerA = new MediaPlayer();
        playerA.setAudioStreamType(AudioManager.STREAM_MUSIC);
        playerA.setOnBufferingUpdateListener(this);
        playerA.setOnPreparedListener(this);
        playerA.setOnCompletionListener(this);
        playerB = new MediaPlayer();
        playerB.setAudioStreamType(AudioManager.STREAM_MUSIC);
        playerB.setOnBufferingUpdateListener(this);
        playerB.setOnPreparedListener(this);
        playerB.setOnCompletionListener(this);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // This branch sets state to 1 even if building a player threw.
      state = 1;
    } else {
      try {
        mainHandler = new Handler(Looper.getMainLooper());
        // The thread must be started before initHandler, which needs its looper.
        startPlayThread();
        initHandler();
        state = 1;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Only A gets the URL, and starts itself in onPrepared; B keeps its raw resource. A player that
   * was never prepared cannot stop, and is reset all the same.
   */
  private void preparePlayers(String url) {
    try {
      try {
        playerA.stop();
      } catch (IllegalStateException e) {//ignore
      }
      playerA.reset();
      // setDataSource is only allowed in the idle state, which reset has just restored whatever
      // state A was in.
      playerA.setDataSource(url);
      playerA.setAudioStreamType(AudioManager.STREAM_MUSIC);
      playerA.prepareAsync();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Listeners are cleared before stopping, so a late onPrepared or onCompletion cannot restart a
   * player that is being dropped.
   */
  private void releasePlayers() {
    if (playerA != null) {
      playerA.setOnPreparedListener(null);
      playerA.setOnCompletionListener(null);
      try {
        playerA.stop();
      } catch (IllegalStateException e) {//ignore
      }
    }
    playerA = null;
    if (playerB != null) {
      playerB.setOnPreparedListener(null);
      playerB.setOnCompletionListener(null);
      try {
        playerB.stop();
      } catch (IllegalStateException e) {//ignore
      }
    }
    playerB = null;

  }

  private void startPlayThread() {
    if (playThread == null) {
      playThread = new HandlerThread("playHandlerThread");
      playThread.start();
    }
  }

  /**
   * Recreates only the players that are null, for example after release; stream type is not set
   * here, and preparePlayers sets it for A.
   */
  private void initPlayers() {
    if (playerA == null) {
      playerA = new MediaPlayer();
      playerA.setOnBufferingUpdateListener(this);
      playerA.setOnPreparedListener(this);
      playerA.setOnCompletionListener(this);
    }
    if (playerB == null) {
      playerB = new MediaPlayer();
      playerB.setOnBufferingUpdateListener(this);
      playerB.setOnPreparedListener(this);
      playerB.setOnCompletionListener(this);
    }
  }

  private void initHandler() {
    if (playHandler == null) {
      // Messages run one at a time on the play thread, so preparing and releasing queued there
      // never overlap.
      playHandler = new Handler(playThread.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
            case 101:
              prepareUrl();
              break;
            case 102:
              releasePlayers();
              break;
            case 103:
              release();
              break;
            case 105:
              handlePlayFile();
              break;
          }
        }
      };
    }
  }

  private void prepareUrl() {
    initPlayers();
    preparePlayers(currentUrl);

  }


  /**
   * The second null check inside the lock keeps two racing callers from each building an instance;
   * the result has both players and no play thread.
   */
  public static AudioPlayer getInstance() {
    if (sInstance == null) {
      synchronized (LOCK) {
        if (sInstance == null) {
          sInstance = new AudioPlayer(true);
        }
      }
    }
    return sInstance;
  }

  /**
   * The same stored descriptor goes to both A and B. Each player has its own try block, so a
   * failure on A still lets B be tried.
   */
  private void prepareFileDescriptor() {
    try {
      LogUtil.d("mediaPlayer", "playFileMusic:" + (fileDescriptor == null));
      if (fileDescriptor == null) {
        return;
      }
      playerA.stop();
      playerA.reset();
      playerA.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
          fileDescriptor.getLength());
      playerA.prepareAsync();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      LogUtil.d("mediaPlayer", "playFileMusic:" + (fileDescriptor == null));
      if (fileDescriptor == null) {
        return;
      }
      playerB.stop();
      playerB.reset();

      playerB.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
          fileDescriptor.getLength());
      playerB.prepareAsync();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void handlePlayFile() {
    initPlayers();
    prepareFileDescriptor();
  }

  @Override
  public void onBufferingUpdate(MediaPlayer mp, int percent) {
    Log.d("mediaPlayer", percent + " buffer");
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    Log.d("mediaPlayer", "onCompletion:" + state + "isLooper=" + looping);
    try {
      // State 5 or 6 stops either player from restarting.
      if (state == 5) {
        return;
      }
      if (state == 6) {
        return;
      }
      // Each player restarts only its own track.
      if (mp == playerA && looping) {
        // playUrl sets looping to true again and prepares A from currentUrl. After playRawOnce,
        // looping is false and A stays silent.
        playUrl(currentUrl);
      }
      if (mp == playerB && loopingB) {
        // Reopens the raw resource from the context and id saved by the last playRawLooping call.
        playRawLooping(context, resId);
      }
    } catch (Exception e) {

    }
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    try {
      // If the player was reset or released between prepare and this callback, start throws; the
      // error is swallowed and state keeps its old value.
      mp.start();
      state = 3;
    } catch (Exception e) {
    }
    Log.d("mediaPlayer", "onPrepared");
  }


  /**
   * Runs on the caller's thread, or on the play thread through message 103. Afterwards playHandler
   * is null, so playUrl prepares on the calling thread.
   */
  public void release() {
    if (playerA != null) {
      try {
        try {
          playerA.stop();
        } catch (IllegalStateException e) {//ignore
        }
        playerA.release();
        // State drops to 0 only when a player existed and its release returned normally.
        state = 0;
        if (fileDescriptor != null) {
          fileDescriptor.close();
          fileDescriptor = null;
        }
      } catch (Exception e) {
      }
    }
    playerA = null;
    if (playerB != null) {
      try {
        try {
          playerB.stop();
        } catch (IllegalStateException e) {//ignore
        }
        playerB.release();
        state = 0;
        if (fileDescriptor != null) {
          fileDescriptor.close();
          fileDescriptor = null;
        }
      } catch (Exception e) {
      }
    }
    playerB = null;
    // only the handler-based instance has a main handler
    if (mainHandler != null) {
      mainHandler.removeCallbacksAndMessages(null);
    }
    if (playThread != null) {
      playThread.quit();
      playThread = null;
      playHandler = null;
    }
  }

  public void playRawLooping(Context context, int resID) {
    this.context = context;
    this.resId = resID;
    try {
      AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(resID);
      try {
        playDescriptorB(assetFileDescriptor, true);
        // Closing here is allowed because setDataSource has already returned with the descriptor's
        // fd.
        assetFileDescriptor.close();
      } catch (IOException e) {
        //ignore
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void playDescriptorB(AssetFileDescriptor fileDescriptor, boolean isLooper) {
    try {
      LogUtil.d("mediaPlayer", "playUrl file isLooper " + isLooper);
      if (fileDescriptor == null) {
        return;
      }
      // Set before the player work, so the flag holds even if reset or setDataSource then throws.
      loopingB = isLooper;
      initPlayers();
      // reset without stop returns B to idle from any state, so a new source can be set.
      playerB.reset();
      playerB.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
          fileDescriptor.getLength());
      playerB.prepareAsync();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void playRawOnce(Context context, int resID) {
    try {
      AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(resID);
      try {
        // Passing false keeps A from restarting after this run; B's loop goes on.
        playDescriptorA(assetFileDescriptor, false);
        assetFileDescriptor.close();
      } catch (IOException e) {
        //ignore
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void playDescriptorA(AssetFileDescriptor fileDescriptor, boolean isLooper) {
    try {
      LogUtil.d("mediaPlayer", "playUrl file isLooper " + isLooper);
      if (fileDescriptor == null) {
        return;
      }
      looping = isLooper;
      initPlayers();
      playerA.reset();
      playerA.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
          fileDescriptor.getLength());
      playerA.prepareAsync();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void playUrl(String url) {
    try {
      LogUtil.d("mediaPlayer", "playUrl");
      // Set before the early returns, so even an empty URL or no network puts A back into looping
      // mode.
      looping = true;
      if (TextUtils.isEmpty(url)) {
        return;
      }
      if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
        return;
      }
      // The URL is stored before posting so the play thread reads it in prepareUrl; the shared
      // instance has no play thread and prepares here.
      currentUrl = url;
      if (playHandler != null) {
        // A delay of 0 only queues message 101 behind any work already pending on the play thread.
        playHandler.sendEmptyMessageDelayed(101, 0L);
      } else {
        prepareUrl();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
