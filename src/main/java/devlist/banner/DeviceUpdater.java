/*
 * Keeps the locally stored device list in step with the server's. startSync reads local devices
 * through LocalDeviceManager, whose callback clears netDevices and starts readNetDevices; that
 * method pages through DevicesQueryMgr.readDeviceV2 and appends each page. After the last page,
 * checkSync derives the server-only, local-only and changed lists from the two shared lists.
 * syncDevicesAsync then runs applyDiffAndNotify on a worker thread, which writes the changes
 * locally, refreshes contacts and reports netDevices to the DeviceSyncView on the main thread.
 * retryCount and the two lists carry state across these asynchronous steps.
 */
package devlist.banner;

import android.content.Intent;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.api_monitor.api.IAIDefinitionApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.contact.Contact;
import com.landalia.lib_saas.utils.IoTDeviceUtils;
import com.cydara.entity.DeviceSync;
import com.cydara.entity.LoadDeviceResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import app.http.subscriber.HttpListener;

import app.devicesync.DeviceSyncListener;
import app.devicesync.DeviceSyncView;

import app.device5.DeviceSyncUtils;
import app.device5.DevicesQueryMgr;

import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;
import app.contact.db.ContactDao;
import logging.Logger2;
import app.numparse.NumberParser;

public class DeviceUpdater {
    /**
     * Recreated whenever it is null or shut down. Because syncDevicesAsync shuts it down right
     * after submitting, each sync gets a new pool of five threads.
     */
    public ExecutorService executor;
    /**
     * Counts retries for one whole sync across all pages; startSync resets it, and onError allows
     * at most three.
     */
    public int retryCount = 0;
    /**
     * Copy-on-write lists, because a worker thread iterates them in applyDiffAndNotify while the
     * load callbacks may clear and refill them. An iterator sees the snapshot taken when it was
     * created.
     */
    public final List<DeviceSync> localDevices = new CopyOnWriteArrayList<>();
    public final List<DeviceSync> netDevices = new CopyOnWriteArrayList<>();
    /**
     * Only Messages sent to this handler trigger the refresh broadcast. Runnables given to post or
     * postDelayed, as used in this class, run on the main thread without reaching handleMessage.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Intent it = new Intent();
            it.setAction("com.prinodex.refresh.contants");
            AppBuildInfo.application.sendBroadcast(it);
        }
    };

    /**
     * The localDevices and netDevices parameters shadow the fields. logDeviceIds reads the fields,
     * while applyDiffAndNotify receives the netDevices argument.
     */
    public void syncDevicesAsync(List<DeviceSync> localDevices, List<DeviceSync> netDevices,
                                 List<DeviceSync> netNewDevices, List<DeviceSync> unchangedDevices,
                                 List<DeviceSync> localDiffDevices, DeviceSyncView deviceSyncView) {
        // 打印指定列表
        logDeviceIds(netNewDevices, unchangedDevices, localDiffDevices);
        // 创建固定大小的线程池
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(5);
        }
        // 提交任务到线程池
        executor.execute(() -> applyDiffAndNotify(netNewDevices, unchangedDevices, localDiffDevices, netDevices, deviceSyncView));
        // shutdown lets the task just submitted finish but rejects new ones, which is why the
        // check above builds a new pool on the next call.
        executor.shutdown();
    }

    public final void logDeviceIds(List<DeviceSync> netNewDevices, List<DeviceSync> unchangedDevices, List<DeviceSync> localDiffDevices) {
        // Labels pair with lists by index, so both lists must keep the same order; a null list
        // logs as [].
        List<String> labels = Arrays.asList("localDBDevList", "netDevice", "netDeviceNotExistLocal", "localDeviceNotExistServer", "localDiffDevice");
        List<List<DeviceSync>> lists = Arrays.asList(localDevices, netDevices, netNewDevices, unchangedDevices, localDiffDevices);
        for (int i = 0; i < labels.size(); i++) {
            String idString = Optional.ofNullable(lists.get(i))
                    .orElseGet(Collections::emptyList)
                    .stream()
                    .map(device -> String.valueOf(device.getDeviceID()))
                    .collect(Collectors.joining(", "));
            Logger2.info("DeviceUpdater", labels.get(i) + " IDs: [ " + idString + " ]");
        }
    }

    public final void applyDiffAndNotify(List<DeviceSync> netNewDevices,
                                    List<DeviceSync> unchangedDevices,
                                    List<DeviceSync> localDiffDevices,
                                    List<DeviceSync> netDevices,
                                    DeviceSyncView deviceSyncView) {
        // The list passed as netNewDevices is added and the one passed as unchangedDevices is
        // deleted. Null or empty lists are skipped, but localDiffDevices must be non-null because
        // it is used unchecked below.
        if (netNewDevices != null && netNewDevices.size() > 0) {
            Logger2.info("DeviceUpdater", "syncDevList add netDeviceNotExistLocal size:" + netNewDevices.size());
            LocalDeviceManager.INSTANCE.addLocalDevices(netNewDevices);
        }
        if (unchangedDevices != null && unchangedDevices.size() > 0) {
            Logger2.info("DeviceUpdater", "syncDevList del localDeviceNotExistServer size:" + unchangedDevices.size());
            LocalDeviceManager.INSTANCE.deleteLocalDevices(unchangedDevices);
        }
        Logger2.debug("DeviceUpdater", "localDiffDevice size:" + localDiffDevices.size());
        for (DeviceSync deviceSync : localDiffDevices) {
            DeviceSync deviceSync2 = null;
            // Searches netDevices in order for the first entry with the same ID; that server
            // record, not the local one, is written locally. A changed device with no server match
            // is left alone. IoT devices added in checkSync always find themselves here, so they
            // are rewritten on every sync.
            Iterator<DeviceSync> it = netDevices.iterator();
            while (true) {
                if (it.hasNext()) {
                    DeviceSync temp = it.next();
                    if (deviceSync.getDeviceID().equals(temp.getDeviceID())) {
                        deviceSync2 = temp;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (deviceSync2 != null) {
                Logger2.info("DeviceUpdater", "syncDevList modifyDevice");
                LocalDeviceManager.INSTANCE.updateLocalDevice(deviceSync2);
            }
        }

        AccountSPApi api = ServiceLocator.getInstance().getService(AccountSPApi.class);
        String userId = "";
        if (api != null) {
            userId = api.getUserId();
        }
        // With no signed-in user the method returns after the local writes, so the view gets
        // neither the list nor onCompleted.
        if (TextUtils.isEmpty(userId)) {
            Logger2.error("DeviceUpdater", "user Id is empty");
            return;
        }
        // The IFListApi instance receives contacts read after the device writes above.
        List<Contact> contacts = ContactDao.loadContacts(AppBuildInfo.application, userId);
        ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().updateContacts(contacts);
        // This method runs on the executor thread, so view updates are posted to the main looper.
        // The per-device AI cache sync runs only when a view was given.
        mainHandler.post(() -> {
            if (deviceSyncView != null) {
                deviceSyncView.showDeviceList(netDevices);
                deviceSyncView.onCompleted();
                IAIDefinitionApi aiApi = ServiceLocator.getInstance().getService(IAIDefinitionApi.class);
                if (aiApi != null) {
                    for (DeviceSync device : netDevices) {
                        aiApi.displayableSyncCache(device.getDeviceID());
                    }
                }
            }
        });
    }

    public final void checkSync(DeviceSyncView deviceSyncView) {
        Logger2.info("DeviceUpdater", "checkSync");
        AccountSPApi api = ServiceLocator.getInstance().getService(AccountSPApi.class);
        String userId = "";
        if (api != null) {
            userId = api.getUserId();
        }
        // Without a user the sync ends here with error code "500"; a null view only gets the log
        // entry.
        if (TextUtils.isEmpty(userId)) {
            if (deviceSyncView != null) {
                deviceSyncView.onError(String.valueOf(500), new Throwable("account not login"));
            }
            Logger2.error("DeviceUpdater", "checkSync failure:account not login");
            return;
        }
        // These diffs need localDevices and netDevices fully loaded, which is why readNetDevices
        // calls checkSync only after its last page.
        List<DeviceSync> netNewDevices = getNetNewDevices();           // 服务器端新增设备
        List<DeviceSync> unchangedDevices = getUnchangedDevices();     // 本地存在但服务端不存在的设备
        List<DeviceSync> diffDevices = getLocalDiffDevices();          // 本地与服务端对比有变化的设备

        // IoT devices from the server are always put in the changed list, so applyDiffAndNotify
        // writes them locally even when nothing differs.
        for (DeviceSync device : netDevices) {
            if (IoTDeviceUtils.isIoTDevice(device.getDeviceID())) {
                diffDevices.add(device);
            }
        }
        syncDevicesAsync(localDevices, netDevices, netNewDevices, unchangedDevices, diffDevices, deviceSyncView);
    }

    public final List<DeviceSync> getLocalDiffDevices() {
        return DeviceSyncUtils.findChangedDevices(localDevices, netDevices);
    }

    public final List<DeviceSync> getUnchangedDevices() {
        return DeviceSyncUtils.removeDevicesById(localDevices, netDevices);
    }

    public final List<DeviceSync> getNetNewDevices() {
        return DeviceSyncUtils.excludeDevicesById(netDevices, localDevices);
    }

    public final void readLocalDevices(DeviceSyncView deviceSyncView) {
        Logger2.info("DeviceUpdater", "readLocalDevise");
        LocalDeviceManager.INSTANCE.queryLocalDevices(new DeviceSyncListener() {
            @Override
            public void onDevicesSynced(@NonNull List<? extends DeviceSync> list) {
                Logger2.info("DeviceUpdater", "readLocalDevise onSuccess" + list);
                // localDevices is replaced by the query result and netDevices is emptied, so
                // paging starts from "0" with nothing left over from an earlier sync.
                localDevices.clear();
                if (list != null && list.size() > 0) {
                    localDevices.addAll(list);
                }
                if (netDevices != null) {
                    netDevices.clear();
                }
                readNetDevices("0", deviceSyncView);
            }
        });
    }

    public final void readNetDevices(String pageId, DeviceSyncView deviceSyncView) {
        Logger2.info("DeviceUpdater", "readNetDevise");
        // Once netDevices holds devices, the last accumulated ID becomes the cursor and overrides
        // the argument, on a retry as well. After a page ending in "1050", the next request uses
        // 1050 whatever was passed.
        if (netDevices.size() > 0) {
            pageId = netDevices.get(netDevices.size() - 1).getDeviceID();
        }

        // A non-numeric cursor such as "abc" falls back to "0", the cursor readLocalDevices starts
        // with.
        if (!TextUtils.isDigitsOnly(pageId)) {
            pageId = "0";
        }
        Locale locale;
        // The country comes from the first default locale, or from Locale.getDefault() when the
        // list is empty, and is "US" when that locale has no country.
        LocaleList localeList = LocaleList.getDefault();
        if (!localeList.isEmpty()) {
            locale = localeList.get(0);
        } else {
            locale = Locale.getDefault();
        }

        String country = "US";
        if (locale != null && !locale.getCountry().isEmpty()) {
            country = locale.getCountry();
        }
        Logger2.info("DeviceUpdater", "locale:" + locale + ",country:" + country);

        String finalPageId = pageId;
        DevicesQueryMgr.INSTANCE.readDeviceV2(country, NumberParser.INSTANCE.parseLongSafe(finalPageId), new HttpListener<LoadDeviceResult>() {
            @Override
            public void onNext(LoadDeviceResult loadDeviceResult) {
                AccountSPApi api = ServiceLocator.getInstance().getService(AccountSPApi.class);
                String userId = "";
                if (api != null) {
                    userId = api.getUserId();
                }
                // Without a user the page is dropped and checkSync never runs, so the sync stops
                // here.
                if (TextUtils.isEmpty(userId)) {
                    Logger2.error("DeviceUpdater", "user Id is empty");
                    return;
                }
                Logger2.verbose("DeviceUpdater", "loadDeviceResult：" + loadDeviceResult + "," + userId);
                // A null result also stops the sync here, with no view callback.
                if (TextUtils.isEmpty(userId) || loadDeviceResult == null) {
                    return;
                }
                // deviceSyncView is used without a check from here on, so readNetDevices needs a
                // non-null view, unlike checkSync.
                if (loadDeviceResult.getData() != null) {
                    if (loadDeviceResult.getData().confirmAreaV1) {
                        Logger2.info("DeviceUpdater", "confirmArea");
                        deviceSyncView.dismissLoading();
                    }
                    // A count of 0 is shown as well; only negative counts are skipped.
                    if (loadDeviceResult.getData().getGoflyUnreadCount() >= 0) {
                        Logger2.info("DeviceUpdater", "goflyUnreadCount");
                        deviceSyncView.showErrorCode(loadDeviceResult.getData().getGoflyUnreadCount());
                    }
                    if (loadDeviceResult.getData().aiJumpUrl != null) {
                        deviceSyncView.showMessage(loadDeviceResult.getData().aiJumpUrl);
                    }
                    deviceSyncView.showResult(loadDeviceResult.getData().calriNixEnabled, loadDeviceResult.getData().calriNixIconUrl);
                }
                //以上为处理一些特殊情况的代码

                // getDevices reads through data, so a reply without a data block counts as no
                // devices.
                List<DeviceSync> responseList = loadDeviceResult.getData() != null ? loadDeviceResult.getDevices() : null;
                Logger2.debug("DeviceUpdater", "is netDevices null:" + (responseList == null));
                if (responseList != null && !responseList.isEmpty()) {
                    // Pages are appended, so netDevices builds up the whole server list across
                    // pages.
                    netDevices.addAll(responseList);
                }


                // Defaults to 200 unless the server sends a positive size; a full page (200 of
                // 200) whose last device ID is numeric requests the next page, otherwise paging
                // ends and the diff starts.
                int pageSize = 200;
                if (loadDeviceResult.getData() != null && loadDeviceResult.getData().size > 0) {
                    pageSize = loadDeviceResult.getData().size;
                }
                // For example, with size 50, a reply of 50 devices ending in "1234" loads the page
                // after 1234. A reply of 49 devices, or a last ID such as "ab12", runs checkSync
                // instead.
                if (responseList != null && responseList.size() >= pageSize
                        && TextUtils.isDigitsOnly(responseList.get(responseList.size() - 1).getDeviceID())) {
                    Logger2.debug("DeviceUpdater", "load next page, pageSize:" + pageSize);
                    readNetDevices(responseList.get(responseList.size() - 1).getDeviceID(), deviceSyncView);
                    return;
                }
                Logger2.debug("DeviceUpdater", "get devices end");
                checkSync(deviceSyncView);

            }

            @Override
            public void onError(String error_code, Throwable e) {
                Logger2.error("DeviceUpdater", "readNetDevise onError error_code:" + error_code);
                // Only these two codes are retried, after 500 ms on the main thread and at most
                // three times per sync; a fourth such failure only reaches the view.
                if ("10901004".equals(error_code) || "10007".equals(error_code)) {
                    if (retryCount < 3) {
                        retryCount++;
                        mainHandler.postDelayed(() -> retryReadNetDevices(finalPageId, deviceSyncView), 500);
                    }
                }
                // The view gets onError for every failure, including one about to be retried, so a
                // later successful retry follows an error report.
                deviceSyncView.onError(error_code, e);
            }

            @Override
            public void onStart() {
            }

            // Calls readNetDevices again with the page ID captured for this request; the cursor
            // logic replaces it with the last loaded ID when netDevices is not empty.
            public final void retryReadNetDevices(String finalPageId, DeviceSyncView deviceSyncView) {
                readNetDevices(finalPageId, deviceSyncView);
            }


        });
    }

    public void startSync(DeviceSyncView deviceSyncView) {
        // retryCount is reset before the chain starts, so each sync gets three retries. The order
        // is onStart, local read, net paging, diff, then showDeviceList and onCompleted.
        retryCount = 0;
        deviceSyncView.onStart();
        readLocalDevices(deviceSyncView);
    }

}
