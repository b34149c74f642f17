/*
 * Runs each registered EventListener's onFrame on the main thread once per display frame while an
 * activity is in the foreground. addListener and removeListener edit pendingTasks, and
 * scheduleFrames starts a loop task that posts every pending task and then re-posts itself for the
 * next frame. startTracking registers activity callbacks once, so a pause clears frameScheduled
 * and a resume starts the loop again. The map, flag and callback are only changed inside tasks
 * handed to MainThreadPoster.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.HashMap;

public final class FrameTaskScheduler {
  /**
   * Created lazily by the synchronized getInstance; the private constructor leaves that as the
   * only way to get one.
   */
  private static FrameTaskScheduler instance;

  /**
   * Fixed value XORed into every character that decode produces.
   */
  private static long frameKey = -5908271740869584930L;
  
  Choreographer.FrameCallback frameCallback;
  
  /**
   * True while a frame loop is live; it keeps scheduleFrames from starting a second loop, and
   * stopFrames clears it to end the loop.
   */
  boolean frameScheduled;
  
  /**
   * Stays null until startTracking first runs; once set, later startTracking calls register
   * nothing more.
   */
  ActivityCallbacks lifecycleCallbacks;
  
  Handler mainHandler = new Handler(Looper.getMainLooper());
  
  /**
   * Keyed by listener, so adding the same listener twice replaces its wrapper instead of calling
   * it twice per frame.
   */
  HashMap<EventListener, BaseTask> pendingTasks = new HashMap<>();

  private FrameTaskScheduler() {}
  
  public final void addListener(final EventListener paramEventListener) {
    MainThreadPoster.runOrPostOnMain(new BaseTask() {
      @Override
      public final void execute() {
        pendingTasks.put(paramEventListener, new BaseTask() {
          @Override
          public final void execute() {
            paramEventListener.onFrame();
          }
        });
        // The first listener added starts the loop; if a loop is already running, this call does
        // nothing.
        scheduleFrames();
      }
    });
  }
  
  public static synchronized FrameTaskScheduler getInstance() {
    if (instance == null) {
      instance = new FrameTaskScheduler();
    }
    return instance;
  }
  
  public final void removeListener(final EventListener paramEventListener) {
    MainThreadPoster.runOrPostOnMain(new BaseTask() {
      @Override
      public final void execute() {
        // Only later snapshots are affected; a wrapper already posted for the current frame still
        // runs.
        pendingTasks.remove(paramEventListener);
      }
    });
  }
  
  public final synchronized void startTracking() {
    MainThreadPoster.runOrPostOnMain(new BaseTask() {
      @Override
      public final void execute() {
        if (lifecycleCallbacks == null) {
          lifecycleCallbacks = new ActivityCallbacks() {
            @Override
            public final void onActivityPaused(Activity paramActivity) {
              MainThreadPoster.runOrPostOnMain(new BaseTask() {
                @Override
                public final void execute() {
                  stopFrames();
                }
              });
            }

            @Override
            public final void onActivityResumed(Activity paramActivity) {
              MainThreadPoster.runOrPostOnMain(new BaseTask() {
                @Override
                public final void execute() {
                  scheduleFrames();
                }
              });
            }
          };
          // Registration with ActivityMonitor and the first scheduleFrames are deferred to a later
          // main-looper message.
          mainHandler.post(new BaseTask() {
            @Override
            public final void execute() {
              ActivityMonitor.getInstance().register(lifecycleCallbacks);
              MainThreadPoster.runOrPostOnMain(new BaseTask() {
                @Override
                public final void execute() {
                  scheduleFrames();
                }
              });
            }
          });
        }
      }
    });
  }

  /**
   * Snapshot so listeners added or removed while tasks are being posted cannot disturb the
   * iteration.
   */
  private HashMap<EventListener, BaseTask> copyPendingTasks() {
    return new HashMap<>(pendingTasks);
  }

  // Starts the per-frame loop unless it is already running or there is nothing to run.
  private void scheduleFrames() {
    if (!frameScheduled && !new HashMap<>(pendingTasks).isEmpty()) {
      // Set before the loop task is handed off, so repeated calls in the meantime cannot start a
      // second loop.
      frameScheduled = true;
      MainThreadPoster.runOrPostOnMain(new BaseTask() {
        @Override
        public final void execute() {
          // After stopFrames the flag is false, so this run re-posts nothing, drops frameCallback
          // and ends the loop; a later scheduleFrames starts a new one.
          if (frameScheduled) {
            HashMap<EventListener, BaseTask> tasks = copyPendingTasks();
            for (EventListener eventListener : tasks.keySet())
              mainHandler.post(tasks.get(eventListener)); 
            if (Build.VERSION.SDK_INT >= 16) {
              if (frameCallback == null) {
                // The callback captures this loop task, so each doFrame posts the same task again
                // and it runs once per frame.
                final BaseTask frameTask = this;
                frameCallback = new Choreographer.FrameCallback() {
                  @Override
                  public final void doFrame(long paramLong) {
                    try {
                      MainThreadPoster.postToMainThread(frameTask);
                    } catch (Error error) {
                      float minVolume = AudioTrack.getMinVolume();
                      ErrorLogger3.report(decode("",
                              48311 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(),
                              decode("",
                              Color.blue(0) + 39937).intern(), error, true);
                    }
                  }
                };
              }
              Choreographer.getInstance().postFrameCallback(frameCallback);
              return;
            } 
            // Below API 16 there are no Choreographer frame callbacks, so the loop re-runs every
            // 50 ms, about 20 times a second.
            MainThreadPoster.postDelayedOnMainThread(this, 50L);
            return;
          } 
          frameCallback = null;
        }
      });
    }
  }

  /**
   * Only clears the flag; the running loop notices on its next pass.
   */
  private void stopFrames() {
    MainThreadPoster.runOrPostOnMain(new BaseTask() {
      @Override
      public final void execute() {
        frameScheduled = false;
      }
    });
  }

  // Decodes an obfuscated string constant by XOR with a position-dependent key.
  private static String decode(String encoded, int key) {
    char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
    // The shared key and index live in XorCipherState, so calls are serialized on its lock.
    synchronized (XorCipherState.lock) {
      XorCipherState.key = key;
      char[] output = new char[input.length];
      XorCipherState.index = 0;
      while (true) {
        int index = XorCipherState.index;
        if (index >= input.length) {
          return new String(output);
        }
        // Each character becomes input[i] XOR (key * i) XOR frameKey, cut to 16 bits; at index 0
        // the key term is zero.
        output[index] = (char) (int) (input[index] ^ XorCipherState.key * index ^ frameKey);
        XorCipherState.index++;
      }
    }
  }
}
