/*
 * Runs reactive tasks by posting them as Messages to one Android Handler, after passing each task
 * through ReactiveHooks.onSchedule. Each task is wrapped in a ScheduledRunnable, which routes any
 * Throwable to ReactiveHooks.onError and can be cancelled by removing it from the handler queue.
 * Workers tag their messages with themselves, so one dispose call removes every message they still
 * have pending. When async is set, messages are marked asynchronous, so Android synchronization
 * barriers do not hold them back.
 */
package rx.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import hooks.ReactiveHooks;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import reactive.Scheduler;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
   public final boolean async;
   public final Handler handler;

   public HandlerScheduler(Handler handler, boolean async) {
      this.handler = handler;
      this.async = async;
   }

   @Override
   public Worker createWorker() {
      return new HandlerWorker(this.handler, this.async);
   }

   @Override
   @SuppressLint({"NewApi"})
   public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
      if (run == null) {
         throw new NullPointerException("run == null");
      } else if (unit == null) {
         throw new NullPointerException("unit == null");
      } else {
         run = ReactiveHooks.onSchedule(run);
         HandlerScheduler.ScheduledRunnable scheduled = new HandlerScheduler.ScheduledRunnable(this.handler, run);
         // Unlike worker messages, this one has no obj tag, so only the returned ScheduledRunnable
         // can cancel it.
         Message message = Message.obtain(this.handler, scheduled);
         if (this.async) {
            message.setAsynchronous(true);
         }

         // toMillis truncates, so a delay of 500 microseconds becomes 0 and the task is queued to
         // run as soon as the looper reaches it.
         this.handler.sendMessageDelayed(message, unit.toMillis(delay));
         return scheduled;
      }
   }

   public static final class HandlerWorker extends Worker {
      public final boolean async;
      /**
       * Volatile so that dispose on one thread is seen by schedule running on another.
       */
      public volatile boolean disposed;
      public final Handler handler;

      public HandlerWorker(Handler handler, boolean async) {
         this.handler = handler;
         this.async = async;
      }

      @Override
      @SuppressLint({"NewApi"})
      public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
         if (run == null) {
            throw new NullPointerException("run == null");
         } else if (unit == null) {
            throw new NullPointerException("unit == null");
         } else if (this.disposed) {
            return Disposables.a();
         } else {
            run = ReactiveHooks.onSchedule(run);
            HandlerScheduler.ScheduledRunnable scheduled = new HandlerScheduler.ScheduledRunnable(this.handler, run);
            Message message = Message.obtain(this.handler, scheduled);
            // Tagged with this worker so dispose() can drop all of its pending messages.
            message.obj = this;
            if (this.async) {
               message.setAsynchronous(true);
            }

            this.handler.sendMessageDelayed(message, unit.toMillis(delay));
            // Checked again after posting because dispose may run between the first check and
            // sendMessageDelayed. Its removeCallbacksAndMessages would then miss this message, so
            // it is removed here.
            if (this.disposed) {
               this.handler.removeCallbacks(scheduled);
               return Disposables.a();
            } else {
               return scheduled;
            }
         }
      }

      @Override
      public void dispose() {
         // The flag is set before removal, so any schedule call that starts afterwards returns
         // early instead of posting.
         this.disposed = true;
         this.handler.removeCallbacksAndMessages(this);
      }

      @Override
      public boolean isDisposed() {
         return this.disposed;
      }
   }

   public static final class ScheduledRunnable implements Runnable, Disposable {
      public final Handler handler;
      public volatile boolean iDisposed;
      public final Runnable wrapped;

      public ScheduledRunnable(Handler handler, Runnable wrapped) {
         this.handler = handler;
         this.wrapped = wrapped;
      }

      @Override
      public void dispose() {
         // Removing the callback only drops a message that has not run yet; a task already
         // executing keeps going.
         this.handler.removeCallbacks(this);
         this.iDisposed = true;
      }

      @Override
      public boolean isDisposed() {
         return this.iDisposed;
      }

      @Override
      public void run() {
         // Catching every Throwable keeps a failing task from propagating out of the Looper that
         // runs it.
         try {
            this.wrapped.run();
            return;
         } catch (Throwable error) {
            ReactiveHooks.onError(error);
            return;
         }
      }
   }
}
