/*
 * Holds short-lived entries in one shared instance, in two pairs of parallel key and value lists.
 * Each addFirst or addSecond call appends a pair and schedules its removal 30 seconds later on a
 * new Timer. isKnown asks whether a value is in the second set or a key is in the first. Adds,
 * lookups and timed removals all lock the instance itself.
 */
package app.device2;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TemporaryCache {

    public List<String> firstKeys = new ArrayList<>();
    public List<String> firstValues = new ArrayList<>();
    public List<String> secondKeys = new ArrayList<>();
    public List<String> secondValues = new ArrayList<>();

    public static synchronized TemporaryCache getInstance() {
        return InstanceHolder.get();
    }

    /**
     * The instance lives in a static nested holder, so INSTANCE is created when the holder class
     * is first loaded.
     */
    public static class InstanceHolder{
        public static final TemporaryCache INSTANCE = new TemporaryCache();

        public static TemporaryCache get(){
            return INSTANCE;
        }
    }

    public synchronized void addFirst(@NonNull String key, String value){
        if(firstKeys == null){
            firstKeys = new ArrayList<>();
        }
        if(firstValues == null){
            firstValues = new ArrayList<>();
        }
        firstKeys.add(key);
        firstValues.add(value);

        // Each call starts its own Timer, and the task runs on that Timer's thread, which is why
        // run takes the lock on the instance.
        Timer timer = new Timer();
        // 30秒后移除
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (TemporaryCache.this) {
                    // remove(Object) drops the first equal entry, so a key added twice stays
                    // present until the second timer fires, 30 seconds after the later add.
                    firstKeys.remove(key);
                    firstValues.remove(value);
                }
            }
        },30 * 1000);
    }

    public synchronized void addSecond(@NonNull String key, String value){
        if(secondKeys == null){
            secondKeys = new ArrayList<>();
        }
        if(secondValues == null){
            secondValues = new ArrayList<>();
        }
        secondKeys.add(key);
        secondValues.add(value);

        Timer timer = new Timer();
        // 30秒后移除
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (TemporaryCache.this) {
                    secondKeys.remove(key);
                    secondValues.remove(value);
                }
            }
        },30 * 1000);
    }

    /**
     * 查询是否已经录入
     */
    public boolean isKnown(@NonNull String key, String value) {
        // Checks the second set by value first, then the first set by key; a match in either one
        // is enough.
        if (containsSecond(value)) {
            return true;
        }
        return containsFirst(key);
    }

    public final synchronized boolean containsSecond(String value) {
        if (secondValues != null && !secondValues.isEmpty()) {
            for (String keyTemp : secondValues) {
                if (keyTemp.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final synchronized boolean containsFirst(String key) {
        if (firstKeys != null && !firstKeys.isEmpty()) {
            for (String keyTemp : firstKeys) {
                if (keyTemp.equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }
}
