/*
 * Exposes one HandlerScheduler bound to the main Looper, letting MainThreadHooks intercept both
 * its creation and each lookup.
 */
package rx.android;

import android.os.Handler;
import android.os.Looper;

import androidhooks.MainThreadHooks;
import reactive.Scheduler;

import java.util.concurrent.Callable;

public final class MainThreadSchedulers {
   public static final Scheduler mainScheduler = MainThreadHooks.initMainThreadScheduler(new Callable<Scheduler>() {
      @Override
      public Scheduler call() throws Exception {
         return MainThreadSchedulers.MainHolder.instance;
      }
   });

   public static Scheduler getMainScheduler() {
      return MainThreadHooks.onMainThreadScheduler(mainScheduler);
   }

   public static final class MainHolder {
      /**
       * Created when MainHolder is first loaded; false means its messages are posted as ordinary,
       * non-asynchronous ones.
       */
      public static final Scheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
   }
}
