/*
 * Presents cloud playback for one device. For the day the view asks for, it loads the cloud events
 * first and then the playback segments. It also requests a download URL and the list of dates that
 * have playback. The view supplies the contact id and request time each time a request starts, and
 * results go back to it. A day's load starts in getCloudBackByTime, which pages through events 200
 * at a time and then fetches segments for the same request time once paging ends or fails. Each
 * onError and onNext callback checks the view reference first, and onDestroy sets it to null, so
 * responses arriving after teardown are dropped.
 */
package com.landalia.fragment.playback.cloud;

import android.content.Intent;

import com.landalia.data.PlaybackDownload;
import com.landalia.global.MyApp;
import com.landalia.global.NpcCommon;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.cydara.entity.CloudEventListResult;
import com.cydara.entity.VasBaseResult;
import com.cydara.entity.VasPlayBackListResult;
import com.cydara.entity.VasPlaybackableResult;
import com.cydara.subscribers.SubscriberListener;

import g.n.b.a;

import java.util.ArrayList;
import java.util.List;

public class CloudBackPresenterImpl implements CloudPlayBackContact.ICloudBackPresenter {

    /**
     * Set to null in onDestroy, which is why callbacks test it before touching the screen.
     */
    public CloudPlayBackContact.ICloudBackView cloudBackView;
    public CloudPlayBackContact.ICloudBackModel cloudBackModule;
    /**
     * Events collected across the pages of one day's query. getCloudBackByTime clears it before
     * the first page so a new day never starts with the previous day's events.
     */
    public List<CloudEventListResult.ListBean> cloudLists = new ArrayList<>();
    /**
     * Holds the events gathered up to the latest full page of 200. It is saved as the day's events
     * if the next page comes back empty, and stays null when even the first page is empty.
     */
    public CloudEventListResult previousResult = null;

    public CloudBackPresenterImpl(CloudPlayBackContact.ICloudBackView view) {
        cloudBackView = view;
        // The model is built here rather than passed in, so each presenter owns its own model
        // instance.
        cloudBackModule = new CloudBackModelImpl();
    }

    /**
     * 根据日期选择去获取数据
     */
    private void getClouBackListByTime() {
        //先调用历史记录查询
        a.c("获取回放了" + cloudBackView.getRequestTime());
        // Fetches playback segments for the view's current request time. It is reached from every
        // branch where event paging stops, whether paging succeeded or failed, so segments load
        // even when events could not be read.
        cloudBackModule.getCloudBackByTime(cloudBackView.getContactId(), cloudBackView.getRequestTime(), new
                SubscriberListener<VasBaseResult<List<VasPlayBackListResult>>>() {
                    @Override
                    public void onError(String error, Throwable ex) {
                        if (null == cloudBackView) return;
                        a.c(error + "--" + ex);
                        if (cloudBackView.getFrgContext() != null) {
                            // The message and the loading state are only touched while the view
                            // still has a context, because the fragment may already be detached.
                            cloudBackView.showMsg(cloudBackView.getStringByResId(2131756490));
                            cloudBackView.hideLoadding();
                        }
                    }

                    @Override
                    public void onStart() {
                        if (null == cloudBackView) return;
                    }

                    @Override
                    public void onNext(VasBaseResult<List<VasPlayBackListResult>> result) {
                        if (null == cloudBackView) return;
                        a.c("成功拿到结果了" + result);
                        if (cloudBackView.getFrgContext() != null) {
                            cloudBackView.hideLoadding();
                            // Toast-command results are handled before the error code is looked
                            // at: saved data is cleared and the text built from the result is
                            // shown instead.
                            if (Utils.isTostCmd(result))
                            {
                                cloudBackView.getDataFailureClearData();
                                cloudBackView.showMsg(Utils.GetToastCMDString(result));
                                return;
                            }
                            switch (result.getError_code()) {
                                case "0":
                                    // The result is stored under the request time even when the
                                    // list is empty. Only a non-empty list updates the date picker
                                    // text and the ruler.
                                    cloudBackView.savePlayBackReslt(cloudBackView.getRequestTime(), result.getData());
                                    // 此处相应的显示回放数据
                                    if (result.getData().size() > 0) {
                                        cloudBackView.updateDatePickerText(cloudBackView.getRequestTime());
                                        // The ruler receives the last segment of the list as its
                                        // first argument, together with the whole list.
                                        cloudBackView.showTimeRuler(
                                                result.getData().get(result.getData().size() - 1), result.getData());
                                    } else {
                                        cloudBackView.showMsg(cloudBackView.getFrgContext().getString(2131756317));
                                    }
                                    break;
                                case "10903007":
                                    // Session失效，重新登录
                                    Intent intent = new Intent();
                                    intent.setAction("com.prinodex.SESSION_ID_ERROR");
                                    MyApp.app.sendBroadcast(intent);
                                    break;
                                case "10903001":
                                    // 没有开通云存储
                                    cloudBackView.showNotCloudStoragePage(0);
                                    break;
                                // Both codes clear saved data and show the same message as a
                                // successful but empty result.
                                case "10908103":
                                case "10908102":
                                    cloudBackView.getDataFailureClearData();
                                    cloudBackView.showMsg(cloudBackView.getStringByResId(2131756317));
                                    break;
                                default:
                                    cloudBackView.getDataFailureClearData();
                                    cloudBackView.showMsg(cloudBackView.getStringByResId(2131756490));
                                    break;
                            }
                            cloudBackView.hideLoadding();
                        }
                    }
                });
    }

    @Override
    public void getCloudEventList() {
        a.c("获取回放事件");

    }

    /**
     * Loads one page of events starting after the given event id (0 for the first page). A full
     * page triggers a recursive call for the next page, and a short, empty or missing page ends
     * paging. Every ending saves the accumulated events and then calls getClouBackListByTime, so
     * segments are requested only after paging is done.
     */
    private void getCloudEvent(long id) {
        try {
            // The request time is read as milliseconds and turned into seconds. For example,
            // "1700000000000" gives startTime 1700000000, and the query window runs to 1700086399,
            // exactly 86400 seconds. A non-numeric request time throws here, and the catch below
            // handles it.
            long startTime = Long.parseLong(cloudBackView.getRequestTime()) / 1000;
            // The page size of 200 must match the size check in onNext, which decides whether
            // another page is fetched.
            cloudBackModule.getCloudEventList(cloudBackView.getContactId(), startTime, startTime + 24 * 60 * 60 - 1,
                    id, 200, new SubscriberListener<VasBaseResult<CloudEventListResult>>() {
                        @Override
                        public void onError(String errorMessage, Throwable e) {
                            if (null == cloudBackView) return;
                            cloudBackView.getCloudEventDataFailure();
                            // A failed event query still moves on to the playback segments.
                            getClouBackListByTime();
                            if (cloudBackView.getFrgContext() != null) {
                                cloudBackView.hideLoadding();
                            }
                        }

                        @Override
                        public void onStart() {
                            if (null == cloudBackView) return;
                            cloudBackView.showLoadding();
                        }

                        @Override
                        public void onNext(VasBaseResult<CloudEventListResult> result) {
                            if (null == cloudBackView) return;
                            if (cloudBackView.getFrgContext() != null) {
                                cloudBackView.hideLoadding();
                            }
                            a.c("成功拿到云事件结果了" + result);
                            switch (result.getError_code()) {
                                case "0":
                                    CloudEventListResult data = result.getData();
                                    if (data != null) {
                                        List<CloudEventListResult.ListBean> list = data.getList();

                                        // An empty page ends paging too; previousResult holds the
                                        // events gathered up to the last full page, or null when the
                                        // first page is already empty.
                                        if (list == null || list.size() <= 0) {
                                            getClouBackListByTime();
                                            cloudBackView.saveCloudEventListResult(cloudBackView.getRequestTime(),
                                                    previousResult);
                                        } else {
                                            cloudLists.addAll(list);
                                            // A fresh result is built for each page. It carries
                                            // this page's image URL prefix, when there is one, and
                                            // the whole accumulated list.
                                            CloudEventListResult result1 = new CloudEventListResult();
                                            if (data.getImgurlPrefix() != null) {
                                                result1.setImgurlPrefix(data.getImgurlPrefix());
                                            }
                                            result1.setList(cloudLists);
                                            // A page shorter than 200 is the last one. Example:
                                            // pages of 200 and then 57 leave 257 events in
                                            // cloudLists, saved with the second page's prefix.
                                            if (list.size() < 200) {

                                                getClouBackListByTime();
                                                cloudBackView
                                                        .saveCloudEventListResult(cloudBackView.getRequestTime(),
                                                                result1);
                                            } else {
                                                // 一页已满，从最后一条事件继续请求下一页
                                                previousResult = result1;
                                                // The next page continues from the last event's id,
                                                // so event ids must parse as a long.
                                                String id = list.get(list.size() - 1).getId();
                                                getCloudEvent(Long.parseLong(id));
                                            }
                                        }

                                    } else {
                                        // Data that is missing entirely is saved as-is under the
                                        // request time, and segments are still fetched.
                                        getClouBackListByTime();
                                        cloudBackView.saveCloudEventListResult(cloudBackView.getRequestTime(),
                                                result.getData());
                                    }
                                    break;
                                default:
                                    if (null == cloudBackView) return;
                                    cloudBackView.getCloudEventDataFailure();
                                    getClouBackListByTime();
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (null == cloudBackView) return;
            cloudBackView.getCloudEventDataFailure();
            getClouBackListByTime();
        }
    }

    @Override
    public void getCloudBackByTime() {
        // Resetting both accumulators before the first page keeps the results of an earlier day
        // out of this query.
        cloudLists.clear();
        previousResult = null;
        getCloudEvent(0);
    }

    @Override
    public void getDownloadUrl(final String starttime, final String endtime) {
        // The download service is started before the URL is requested, so it is started whether or
        // not the request succeeds.
        cloudBackModule.startDownloadService(cloudBackView.getFrgContext());

        cloudBackModule.getPlaybackDownloadUrl(cloudBackView.getContactId(), starttime, endtime, new
                SubscriberListener<VasBaseResult<String>>() {
                    @Override
                    public void onError(String error, Throwable ex) {
                        if (null == cloudBackView) return;
                        a.c(error + "--" + ex);
                        if (cloudBackView.getFrgContext() != null) {
                            cloudBackView.showMsg(cloudBackView.getStringByResId(2131756475));
                            cloudBackView.hideLoadding();
                        }
                    }

                    @Override
                    public void onStart() {
                        cloudBackView.showLoadding();
                    }

                    @Override
                    public void onNext(final VasBaseResult<String> result) {
                        if (null == cloudBackView) return;
                        a.c("" + result);
                        if (cloudBackView.getFrgContext() != null) {
                            cloudBackView.hideLoadding();
                            // A toast-command result returns early. Loading was already hidden on
                            // the line above, so nothing else needs undoing.
                            if (Utils.isTostCmd(result)) {
                                cloudBackView.showMsg(Utils.GetToastCMDString(result));
                                return;
                            }
                            switch (result.getError_code()) {
                                case "0":
                                    //此时下载任务已经开启，那就应该把那个红色小点显示出来
                                    cloudBackView.startRedPoint();
                                    // The record starts in state 0. Its download time joins the
                                    // two bounds with a dash, so starttime "100" and endtime "200"
                                    // give "100-200". It is tagged with the current contact id and
                                    // the active user number.
                                    PlaybackDownload download = new PlaybackDownload();
                                    download.setUrl(result.getData());
                                    download.setState(0);
                                    download.setDownloadTime(starttime + "-" + endtime);
                                    download.setDeviceId(cloudBackView.getContactId());
                                    download.setActiveUser(NpcCommon.mThreeNum);
                                    a.c("下载对象" + download);
                                    // The record is handed off through the model's broadcast, and
                                    // the presenter keeps no reference to it.
                                    cloudBackModule.sendDownloadBroadcast(cloudBackView.getFrgContext(), download);
                                    break;
                                // Code "-1" has its own message, separate from the generic
                                // download failure text used by onError and the default branch.
                                case "-1":
                                    cloudBackView.showMsg(cloudBackView.getStringByResId(2131756472));
                                    break;
                                case "10903007":
                                    // Session失效
                                    Intent intent = new Intent();
                                    intent.setAction("com.prinodex.SESSION_ID_ERROR");
                                    MyApp.app.sendBroadcast(intent);
                                    break;
                                case "10908103":
                                    //该时间段无存储记录
                                    cloudBackView.showMsg(cloudBackView.getStringByResId(2131756317));
                                    break;
                                default:
                                    cloudBackView.showMsg(cloudBackView.getStringByResId(2131756475));
                                    break;
                            }
                        }
                    }
                });

    }

    @Override
    public void getPlaybackableList() {
        //获取可回放日期列表
        a.c("请求可回放日期列表了");
        // Asks for the dates that have playback for the current contact. On success, the data goes
        // to the view's date picker.
        cloudBackModule.getPlaybackableList(cloudBackView.getContactId(), new SubscriberListener<VasBaseResult<List<VasPlaybackableResult>>>() {
            @Override
            public void onError(String error, Throwable e) {
                if (null == cloudBackView) return;
                if (cloudBackView.getFrgContext() != null) {
                    cloudBackView.showMsg(cloudBackView.getStringByResId(2131756490));
                    cloudBackView.hideLoadding();
                }
            }

            @Override
            public void onStart() {
                a.c("开始获取了");
                if (null == cloudBackView) return;
                cloudBackView.showLoadding();
            }

            @Override
            public void onNext(VasBaseResult<List<VasPlaybackableResult>> listVasBaseResult) {
                // This early return also skips hideLoadding, so loading stays shown when the
                // result is null while the view is still alive.
                if (null == cloudBackView || listVasBaseResult == null || cloudBackView.getFrgContext() == null) {
                    a.c("某个为空了");
                    return;
                }
                cloudBackView.hideLoadding();
                a.c("listVasBaseResult = " + listVasBaseResult);
                switch (listVasBaseResult.getError_code()) {
                    case "0":

                        // The date picker is initialised straight from the returned list.
                        cloudBackView.initDatePickerData(listVasBaseResult.getData());
                        break;
                    case "10903001":
                        // 没有开通云存储
                        cloudBackView.showNotCloudStoragePage(0);
                        break;
                    case "10903007":
                        // Session失效
                        Intent intent = new Intent();
                        intent.setAction("com.prinodex.SESSION_ID_ERROR");
                        MyApp.app.sendBroadcast(intent);
                        break;

                    default:
                        // Unrecognised codes surface the raw error code in a long message rather
                        // than a localized string.
                        T.showLong(MyApp.app, " error " + listVasBaseResult.getError_code());
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // After this, pending callbacks see a null view and return without doing anything.
        cloudBackView = null;
        System.gc();
    }

}
