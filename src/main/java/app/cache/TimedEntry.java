/*
 * Bundles one timed record: start and end times, an active flag, an owning ResultListener and an
 * RxJava emitter of string keys.
 */
package app.cache;

import io.reactivex.ObservableEmitter;

public class TimedEntry<T> {
    public final ObservableEmitter<String> keys;
    public Long startTime, endTime;
    public ResultListener<T> owner;
    public boolean active;

    public TimedEntry(long startTime, long endTime, boolean active, ObservableEmitter<String> keys, ResultListener<T> owner) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.owner = owner;
        this.active = active;
        this.keys = keys;
    }
}
