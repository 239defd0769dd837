package app.util;

import com.google.android.gms.tasks.Task;

/**
 * Contract for producing a failed Play services Task from a code, a long value and a nested
 * exception.
 */
public abstract class TaskFactory {
  public abstract Task createFailedTask(int code, long backend, Exception nested);
}
