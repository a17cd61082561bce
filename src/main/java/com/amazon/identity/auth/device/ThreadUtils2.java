/*
 * Thread helpers: a shared named pool for background work, a main-looper check, posting to the
 * main thread, and one lazily started background Looper thread whose Handler is created once and
 * reused. getBackgroundHandler and that thread coordinate through the static lock with wait and
 * notifyAll.
 */
package com.amazon.identity.auth.device;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ThreadUtils2
{
  public static final Executor commonExecutor;
  private static Handler backgroundHandler;
  private static final Object[] lock;

  static
  {
    commonExecutor = new NamedThreadPoolExecutor("MAPCommonThreadPool");
    lock = new Object[0];
  }

  /**
   * Looper.myLooper() is null on threads without a looper, so those threads are never reported as
   * main.
   */
  public static boolean isMainThread()
  {
    return Looper.getMainLooper() != null && Looper.getMainLooper() == Looper.myLooper();
  }

  public static void executeOnPool(final Runnable command)
  {
    NamedThreadPoolExecutor namedThreadPoolExecutor = (NamedThreadPoolExecutor) commonExecutor;
    namedThreadPoolExecutor.execute(command);
  }

  /**
   * Off the main thread the task runs inline and synchronously; on the main thread it is queued to
   * the pool and runs asynchronously.
   */
  public static void runOffMainThread(final Runnable task)
  {
    if (!isMainThread())
    {
      task.run();
    }
    else
    {
      executeOnPool(task);
    }
  }

  public static void postToMainThread(final Runnable r)
  {
    new Handler(Looper.getMainLooper()).post(r);
  }

  public static Handler getBackgroundHandler()
  {
    synchronized (lock)
    {
      if (backgroundHandler != null)
      {
        return backgroundHandler;
      }

      // The Handler must be created on the new thread after Looper.prepare so it binds to that
      // thread's looper, and it is published under the lock.
      final Thread t = new Thread()
      {
        @Override
        public void run()
        {
          Looper.prepare();
          synchronized (lock)
          {
            backgroundHandler = new Handler();
            lock.notifyAll();
          }
          Looper.loop();
        }
      };
      t.start();
      boolean interrupted = false;
      // The loop guards against spurious wakeups, and wait releases the lock so the new thread can
      // publish the handler. An interrupt is recorded and restored afterwards instead of ending
      // the wait, since returning early would hand back null.
      while (backgroundHandler == null)
      {
        try
        {
          lock.wait();
        }
        catch (InterruptedException e)
        {
          interrupted = true;
        }
      }
      if (interrupted)
      {
        Thread.currentThread().interrupt();
      }
      return backgroundHandler;
    }
  }

  public static NamedThread createNamedThread(final String name)
  {
    return new NamedThread(name);
  }
}
