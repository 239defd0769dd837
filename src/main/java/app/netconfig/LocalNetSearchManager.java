/*
 * Keeps one device search on the local network at a time for the whole app. It refuses to start
 * while its current processor reports a search running or while UdpApManager has a task running,
 * and otherwise builds a fresh LocalNetSearchProcessor for each call. Callers register
 * SearchListener objects in a shared list. The processor reports back through one inner listener
 * that passes each event on to that list. Finish and device-list events from any processor other
 * than the current one are dropped. stop ends the processor and forgets both the processor and the
 * listeners.
 */
package app.netconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import device.localnet2.LocalNetDevInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.Logger2;

public final class LocalNetSearchManager {
    /**
     * Current processor: replaced on every accepted startSearch and set to null by stop. The inner
     * callbacks compare their own processor against this field.
     */
    @Nullable
    private LocalNetSearchProcessor searchProcessor = null;

    private LocalNetSearchManager() {
    }

    public static LocalNetSearchManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * CopyOnWriteArrayList lets the fan-out loops iterate while a listener is added or the finish
     * handler clears the list, without a ConcurrentModificationException.
     */
    private List<SearchListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(@NonNull SearchListener listener) {
        // contains uses equals, so a listener registered twice is still called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    // 是否已经在搜作设备
    public boolean isSearching() {
        // True only while the current processor runs, because isSearchFinished returns the negated
        // searchFinished flag. After stop it is false, because the reference is then null.
        return (searchProcessor != null && searchProcessor.isSearchFinished());
    }

    public void stop() {
        if (searchProcessor != null) {
            searchProcessor.stopSearch();
        }

        // After this a caller must register again, through addListener or startSearch, to hear
        // about a later search.
        listeners.clear();
        searchProcessor = null;
    }

    // 开始搜作设备，在UDP任务进行时此任务无效，其他相关设计参考UdpApManager#start的注解信息
    public void startSearch(int searchMode, int searchTime, @NonNull SearchListener listener) {
        // region 无效情况的判断
        if (isSearching()) {
            // Rejections only log. The passed listener is neither added nor told, so the caller
            // gets no callback at all.
            Logger2.info("LocalNetSearchManager", "start failure:other ap task is running");
            return;
        }
        // Device search and UDP tasks exclude each other; UdpApManager.start makes the mirror
        // check against isSearching.
        if (UdpApManager.getInstance().isRunning()) {
            Logger2.info("LocalNetSearchManager", "start failure:udp task is running, stop it before search dev");
            return;
        }
        // end region

        Logger2.info("LocalNetSearchManager", "start searchMode:" + searchMode);
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

        // Each search gets a new processor, which replaces the previous reference. The list and
        // finish of a processor stopped or replaced since reach no later caller.
        final LocalNetSearchProcessor processor = new LocalNetSearchProcessor();
        searchProcessor = processor;
        searchProcessor.setListener(new SearchListener() {
            @Override
            public void onSearchFinish() {
                Logger2.info("LocalNetSearchManager", "onSearchFinish");
                if (processor != searchProcessor) {
                    return;
                }
                // Listeners are cleared on the first finish, before they are called, so a repeated
                // finish from the processor reaches no earlier caller.
                final List<SearchListener> finished = new ArrayList<>(listeners);
                listeners.clear();
                for (final SearchListener listener : finished) {
                    if (listener != null) {
                        listener.onSearchFinish();
                    }
                }
            }

            @Override
            public void onDeviceFound(LocalNetDevInfo devInfo) {
                // There is no processor check here, so found and error events from whichever
                // processor reports them go to the current listeners.
                for (final SearchListener listener : listeners) {
                    if (listener != null) {
                        listener.onDeviceFound(devInfo);
                    }
                }
            }

            @Override
            public void onDeviceList(List<LocalNetDevInfo> list) {
                if (processor != searchProcessor) {
                    return;
                }
                for (final SearchListener listener : listeners) {
                    if (listener != null) {
                        listener.onDeviceList(list);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMez) {
                for (final SearchListener listener : listeners) {
                    if (listener != null) {
                        listener.onError(errorCode, errorMez);
                    }
                }
            }
        });

        // The processor is fresh, so its own ERROR_IS_SEARCHING rejection cannot fire here; any
        // timeout is counted from this call.
        searchProcessor.startSearch(searchMode, searchTime);
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation happen once, even across threads.
     */
    private static class InstanceHolder {
        private static final LocalNetSearchManager instance = new LocalNetSearchManager();

        public static LocalNetSearchManager getInstance() {
            return instance;
        }
    }
}
