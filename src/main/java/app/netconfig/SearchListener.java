package app.netconfig;

import device.localnet2.LocalNetDevInfo;

import java.util.List;

/**
 * 总共有4个回调方法：
 * SearchListener#onDeviceFound : 找到一台新设备。
 * SearchListener#onDeviceList ： 搜索完毕返回设备列表。
 * SearchListener#onSearchFinish ： 搜索完毕，无论有没有搜到设备都会走这个回调。
 * SearchListener#onError ： 搜索异常。
 *
 */
public interface SearchListener {
    void onDeviceFound(LocalNetDevInfo devInfo);

    /**
     * Sent once per finish, just before onSearchFinish, with every device found. The list may be
     * empty.
     */
    void onDeviceList(List<LocalNetDevInfo> list);

    void onSearchFinish();

    /**
     * @param errorCode 1 search task error 3 other search is running
     */
    void onError(int errorCode, String errorMez);
}
