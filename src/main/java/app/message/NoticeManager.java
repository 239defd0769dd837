/*
 * Keeps one shared in-memory store of announcements, banners, H5 page addresses and user messages,
 * and turns them into queues of notices waiting to be shown. requestNoticeMessages fetches the
 * announcement payload, filters it by device, checks whether the home banners changed since the
 * last fetch, applies the important banner and queues system notices, then always moves on to
 * requestUserMessages. requestUserMessages pages through user messages, 200 per request, until the
 * server reports the end, then notifies the loaded listeners. Each user message is parsed by tag
 * in processUserMessageList2 and sent to a device-share, general or new-device-free handler, and
 * these skip duplicates by message id. Screens read results back through the tag getters, the
 * rotating next...Banner cursors and the getFirst...Notice methods, and clearMessages resets the
 * collected data.
 */
package app.message;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.landalia.lib_json_kit.GsonKit;
import com.landalia.t_saas.bean.http.SystemMessage;
import com.landalia.t_saas.bean.http.UserMessage;
import com.fenrano.impl_msg_center.notice_mgr.BannerTag;
import com.fenrano.impl_msg_center.notice_mgr.H5GrayscaleTag;
import com.cydara.entity.ConfirmShowFreeServiceResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.http.subscriber.HttpListener;

import app.message2.HttpApi2;

import kotlin.Unit;

import noticemodel.MainNotice;
import noticemodel.NewDevFreeReceiveInfo;

import noticelistener.NewDevFreeListener;
import notice.OnLoadedListener;

import logging.Logger2;

import kotlin.jvm.functions.Function1;

/**
 * 公告、横幅与用户消息管理
 * <p>
 * 公告请求成功后接着分页拉取用户消息，用户消息在 processUserMessageList2(..) 里面分发处理
 */
public class NoticeManager {
  private static final String TAG = "NoticeManager";

  /**
   * Static, so every instance shares it. Each retry counter is incremented before the compare, so
   * with 3 a request fails three times (the first call plus two retries) before the counter goes
   * back to 0. Counters are only reset when the limit is reached.
   */
  public static int maxRetryCount = 3;

  /**
   * 公告请求失败重试次数
   */
  public int noticeRetryCount;

  /**
   * 用户消息请求失败重试次数
   */
  public int userMsgRetryCount;

  /**
   * 用户消息请求页数记录
   */
  public int userMsgPage = 0;

  /**
   * 已经分页获取到用户消息了
   */
  public boolean isLoadEnd = false;

  /**
   * 用户消息列表数据
   */
  public List<UserMessage.ListBean> userMessages = new ArrayList<>();

  /**
   * Replaced as a whole by each successful notice response and searched by tag in the get...Url
   * methods. It is null before the first response and after clearMessages.
   */
  public List<SystemMessage.Data.H5DoMain> h5DoMains;

  /**
   * Holds the device-filtered banners from the latest notice response. Every tag getter treats
   * null and empty the same way and returns an empty list or null.
   */
  public List<SystemMessage.Data.Banner> banners;

  /**
   * Receives the important banner, but only when that banner has a non-empty title. It is called
   * from the notice response and again at once from setBannerCallback if a titled banner is
   * already stored.
   */
  public Function1<? super SystemMessage.Data.Banner, Unit> bannerCallback;
  /**
   * Holds the last BANNER_IMPORTANT banner in the latest response, with its title overwritten from
   * the matching notice. Only clearMessages sets it back to null; a response without an important
   * banner leaves the old value in place.
   */
  public SystemMessage.Data.Banner importantBanner;
  /**
   * Home banners from the previous notice response, used only to compute bannersChanged.
   * clearMessages does not reset it, so change detection carries over a clear.
   */
  public List<SystemMessage.Data.Banner> previousBanners = null;
  public List<SystemMessage.Data.Notice> notices;

  /**
   * Rotation cursor for nextMonitorEventBanner. null means the next call starts again from the
   * first monitor-event banner.
   */
  public SystemMessage.Data.Banner currentMonitorEventBanner = null;
  /**
   * These done flags are only set by their setters and only reset by clearMessages.
   */
  public boolean monitorEventDone = false;
  public SystemMessage.Data.Banner currentFloatIconBanner = null;
  public boolean floatIconDone = false;
  public boolean noticeDone = false;
  /**
   * Recomputed on every successful notice response by comparing home banners with previousBanners.
   */
  public boolean bannersChanged = false;

  /**
   * 新设备免费服务领取信息，按设备 id 存放
   */
  public final ConcurrentHashMap<String, NewDevFreeReceiveInfo> newDevFreeReceives = new ConcurrentHashMap<>();
  /**
   * 设备分享
   */
  public final List<MainNotice> deviceShareNotices = new ArrayList<>();
  /**
   * push 一般通知
   */
  public final List<MainNotice> generalNoticesOnPush = new ArrayList<>();
  /**
   * 一般通知
   */
  public final List<MainNotice> generalNotices = new ArrayList<>();
  /**
   * 系统通知
   */
  public final List<MainNotice> systemNotices = new ArrayList<>();

  /**
   * Copy-on-write lists let the response callbacks iterate listeners while other code adds or
   * removes them, without a ConcurrentModificationException.
   */
  public final List<OnLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();
  public final List<NewDevFreeListener> newDevFreeListeners = new CopyOnWriteArrayList<>();

  public NoticeManager() {
  }

  /**
   * Returns the single eagerly created instance held by SingletonHolder.
   */
  public static NoticeManager getInstance() {
    return SingletonHolder.getInstance();
  }

  /**
   * Duplicates are detected with equals and ignored, but the add attempt is logged either way,
   * together with whether user-message loading has already finished.
   */
  public void addLoadedListener(@NonNull OnLoadedListener listener) {
    if (!loadedListeners.contains(listener)) {
      loadedListeners.add(listener);
    }
    Logger2.info(TAG, "addOnLoadedNoticeInfoListener: "
        + listener.getClass().getName()
        + ", listenerSize=" + loadedListeners.size()
        + ", isHaveLoadEnd=" + isLoadEnd);
  }

  public void addNewDevFreeListener(@NonNull NewDevFreeListener listener) {
    if (!newDevFreeListeners.contains(listener)) {
      newDevFreeListeners.add(listener);
    }
  }

  /**
   * Clears fetched data, pending notice queues, rotation cursors and done flags. userMsgPage,
   * isLoadEnd, previousBanners, bannersChanged, the retry counters, the callback and the listeners
   * stay as they are, and the new-device-free listeners are not notified.
   */
  public void clearMessages() {
    Logger2.info(TAG, "clearMessage(), hasBannerData=" + (banners != null && !banners.isEmpty()));

    notices = null;
    banners = null;
    h5DoMains = null;
    userMessages.clear();

    importantBanner = null;

    deviceShareNotices.clear();
    newDevFreeReceives.clear();
    generalNoticesOnPush.clear();
    generalNotices.clear();
    systemNotices.clear();

    currentMonitorEventBanner = null;
    monitorEventDone = false;
    currentFloatIconBanner = null;
    floatIconDone = false;

    noticeDone = false;
  }

  public void setNoticeDone() {
    noticeDone = true;
  }

  public void setMonitorEventDone() {
    monitorEventDone = true;
  }

  public void setFloatIconDone() {
    floatIconDone = true;
  }

  /**
   * Searches the queues in the same priority order as getFirstPendingNotice and removes only the
   * first match. The first three lists match on msgId using ==, the system list matches on tag.
   * Returns false if nothing matches.
   */
  public boolean removeMainNotice(MainNotice notice) {
    Logger2.info(TAG, "deleteMainNotice(..), mainNotice = " + notice);

    for (MainNotice mainNotice : deviceShareNotices) {
      if (mainNotice.msgId == notice.msgId) {
        // Returning right after the remove ends the for-each, so the iterator is never advanced
        // over the changed list.
        return deviceShareNotices.remove(mainNotice);
      }
    }

    for (MainNotice mainNotice : generalNoticesOnPush) {
      if (mainNotice.msgId == notice.msgId) {
        return generalNoticesOnPush.remove(mainNotice);
      }
    }

    for (MainNotice mainNotice : generalNotices) {
      if (mainNotice.msgId == notice.msgId) {
        return generalNotices.remove(mainNotice);
      }
    }

    for (MainNotice mainNotice : systemNotices) {
      if (TextUtils.equals(mainNotice.tag, notice.tag)) {
        return systemNotices.remove(mainNotice);
      }
    }

    return false;
  }

  /**
   * The finally block notifies every listener whether or not an entry existed. ConcurrentHashMap
   * rejects a null key with a NullPointerException, and in that case the listeners still run
   * before the exception propagates.
   */
  public NewDevFreeReceiveInfo removeNewDevFreeReceive(String deviceId) {
    Logger2.info(TAG, "deleteNewDevFreeReceiveInfo(deviceId = " + deviceId + ")");

    try {
      return newDevFreeReceives.remove(deviceId);
    } finally {
      for (NewDevFreeListener listener : newDevFreeListeners) {
        listener.onChanged();
      }
    }
  }

  /**
   * Builds a bracketed list of tags for logging with a trailing comma: tags A and B give "[A,B,]",
   * a null entry prints "null", and a null list gives "null" without brackets.
   */
  public final String bannerTagsToString(List<SystemMessage.Data.Banner> banners) {
    if (banners == null) {
      return "null";
    }
    StringBuilder builder = new StringBuilder("[");
    for (SystemMessage.Data.Banner banner : banners) {
      builder
          .append(banner != null ? banner.getTag() : "null")
          .append(",");
    }
    return builder.append("]").toString();
  }

  /**
   * Returns a new list on each call, keeping the order of banners, and an empty list rather than
   * null when nothing matches. The other list-returning tag getters follow the same pattern.
   */
  public List<SystemMessage.Data.Banner> getDevListTopBanners() {
    List<SystemMessage.Data.Banner> devListTopBanners = new LinkedList<>();
    if (banners != null && !banners.isEmpty()) {
      for (SystemMessage.Data.Banner banner : banners) {
        if (banner != null && BannerTag.BANNER_DEV_LIST_TOP.getTag().equals(banner.getTag())) {
          devListTopBanners.add(banner);
        }
      }
    }
    return devListTopBanners;
  }

  public List<SystemMessage.Data.Banner> getEventPageBanners() {
    List<SystemMessage.Data.Banner> eventPageBanners = new LinkedList<>();

    if (banners != null && !banners.isEmpty()) {
      for (SystemMessage.Data.Banner banner : banners) {
        if (banner != null && BannerTag.BANNER_EVENT_PAGE.getTag().equals(banner.getTag())) {
          eventPageBanners.add(banner);
        }
      }
    }

    return eventPageBanners;
  }

  /**
   * Returns only the first banner with the float-icon tag, or null; it does not use the
   * currentFloatIconBanner cursor.
   */
  public SystemMessage.Data.Banner getFloatIconBanner() {
    if (banners != null && !banners.isEmpty()) {
      for (SystemMessage.Data.Banner banner : banners) {
        if (banner != null && BannerTag.BANNER_FLOAT_ICON.getTag().equals(banner.getTag())) {
          return banner;
        }
      }
    }
    return null;
  }

  /**
   * Returns the URL of the first H5 entry with this tag, or null if there is none. The other
   * get...Url methods work the same way with their own tag.
   */
  public String getFourCardHomeUrl() {
    if (h5DoMains != null && !h5DoMains.isEmpty()) {
      for (SystemMessage.Data.H5DoMain h5DoMain : h5DoMains) {
        if (h5DoMain != null && H5GrayscaleTag.FOUR_CARD_HOME.getTag().equals(h5DoMain.getTag())) {
          return h5DoMain.getUrl();
        }
      }
    }
    return null;
  }

  public String getH5HelpHomeUrl() {
    if (h5DoMains != null && !h5DoMains.isEmpty()) {
      for (SystemMessage.Data.H5DoMain h5DoMain : h5DoMains) {
        if (h5DoMain != null && H5GrayscaleTag.H5_HELP_HOME.getTag().equals(h5DoMain.getTag())) {
          return h5DoMain.getUrl();
        }
      }
    }
    return null;
  }

  public List<SystemMessage.Data.Banner> getHomeBanners() {
    List<SystemMessage.Data.Banner> homeBanners = new LinkedList<>();
    if (banners != null && !banners.isEmpty()) {
      for (SystemMessage.Data.Banner banner : banners) {
        if (banner != null && BannerTag.BANNER_HOME.getTag().equals(banner.getTag())) {
          homeBanners.add(banner);
        }
      }
    }

    return homeBanners;
  }

  public String getIntegralHomeUrl() {
    if (h5DoMains != null && !h5DoMains.isEmpty()) {
      for (SystemMessage.Data.H5DoMain h5DoMain : h5DoMains) {
        if (h5DoMain != null && H5GrayscaleTag.H5_INTEGRAL_HOME.getTag().equals(h5DoMain.getTag())) {
          return h5DoMain.getUrl();
        }
      }
    }
    return null;
  }

  public SystemMessage.Data.Banner getHomeTopBanner() {
    if (banners != null && !banners.isEmpty()) {
      for (SystemMessage.Data.Banner banner : banners) {
        if (banner != null && BannerTag.BANNER_HOME_TOP.getTag().equals(banner.getTag())) {
          return banner;
        }
      }
    }
    return null;
  }

  /**
   * Priority order is device share, then push general, then general, then system notices. The head
   * is returned without being removed, so the caller must call removeMainNotice to move on to the
   * next one.
   */
  public MainNotice getFirstPendingNotice() {
    if (!deviceShareNotices.isEmpty()) {
      return deviceShareNotices.get(0);
    }

    if (!generalNoticesOnPush.isEmpty()) {
      return generalNoticesOnPush.get(0);
    }

    if (!generalNotices.isEmpty()) {
      return generalNotices.get(0);
    }

    if (!systemNotices.isEmpty()) {
      return systemNotices.get(0);
    }

    return null;
  }

  public List<SystemMessage.Data.Banner> getMonitorEventBanners() {
    List<SystemMessage.Data.Banner> monitorEventBanners = new LinkedList<>();

    if (banners != null && !banners.isEmpty()) {
      for (SystemMessage.Data.Banner banner : banners) {
        if (banner != null && BannerTag.BANNER_MONITOR_EVENT.getTag().equals(banner.getTag())) {
          monitorEventBanners.add(banner);
        }
      }
    }

    return monitorEventBanners;
  }

  public List<SystemMessage.Data.Banner> getMonitorFloatBanners() {
    List<SystemMessage.Data.Banner> monitorFloatBanners = new LinkedList<>();

    if (banners != null && !banners.isEmpty()) {
      for (SystemMessage.Data.Banner banner : banners) {
        if (banner != null && BannerTag.BANNER_MONITOR_FLOAT.getTag().equals(banner.getTag())) {
          monitorFloatBanners.add(banner);
        }
      }
    }

    return monitorFloatBanners;
  }

  public List<SystemMessage.Data.Banner> getMyBanners() {
    List<SystemMessage.Data.Banner> myBanners = new LinkedList<>();

    if (banners != null && !banners.isEmpty()) {
      for (SystemMessage.Data.Banner banner : banners) {
        if (banner != null && BannerTag.BANNER_MY.getTag().equals(banner.getTag())) {
          myBanners.add(banner);
        }
      }
    }

    return myBanners;
  }

  /**
   * expireTime is in seconds and is compared with the current time in seconds; an entry must be
   * strictly in the future to count. Expired entries are removed here lazily, and the listeners
   * are not notified.
   */
  public NewDevFreeReceiveInfo getValidNewDevFreeReceive(String deviceId) {
    NewDevFreeReceiveInfo info = this.newDevFreeReceives.get(deviceId);
    if (info == null) {
      return null;
    }

    // Example: with expireTime 1000 and a current time of 1000 seconds, 1000 > 1000 is false, so
    // the entry is dropped and null is returned.
    if (info.messageData.expireTime > System.currentTimeMillis() / 1000) {
      return info;
    } else {
      this.newDevFreeReceives.remove(deviceId);
      return null;
    }
  }

  /**
   * Same priority rule as getFirstPendingNotice, limited to device-share and push-general notices;
   * general and system notices are never returned here.
   */
  public MainNotice getFirstPrimaryNotice() {
    if (!deviceShareNotices.isEmpty()) {
      return deviceShareNotices.get(0);
    }

    if (!generalNoticesOnPush.isEmpty()) {
      return generalNoticesOnPush.get(0);
    }

    return null;
  }

  public String getVasHomeUrl() {
    if (h5DoMains != null && !h5DoMains.isEmpty()) {
      for (SystemMessage.Data.H5DoMain h5DoMain : h5DoMains) {
        if (h5DoMain != null && H5GrayscaleTag.H5_VAS_HOME.getTag().equals(h5DoMain.getTag())) {
          return h5DoMain.getUrl();
        }
      }
    }
    return null;
  }

  /**
   * Drops invites with an empty url or with a showWay other than 1 or 2. fromPush is only recorded
   * on the new notice and does not decide which list it goes into.
   */
  public final void handleDeviceShareInvite(
      @NonNull UserMessage.ListBean listBean,
      @NonNull UserMessage.ListBean.DeviceShareInviteData deviceShareInviteData, boolean fromPush) {
    Logger2.info(TAG, "handleDeviceShareInviteUserMsg(..), fromPush = " + fromPush
        + ", listBean = " + listBean + ", deviceShareInviteData = " + deviceShareInviteData);

    if (TextUtils.isEmpty(deviceShareInviteData.url)) {
      return;
    }

    if (deviceShareInviteData.showWay != 1 && deviceShareInviteData.showWay != 2) {
      return;
    }

    boolean found = false;
    for (MainNotice deviceShareNotice : deviceShareNotices) {
      if (deviceShareNotice.msgId == listBean.msgId) {
        found = true;
        break;
      }
    }

    if (!found) {
      MainNotice deviceShareNotice = new MainNotice(deviceShareInviteData.deviceId, deviceShareInviteData.url);
      deviceShareNotice.type = 0;
      deviceShareNotice.msgId = listBean.msgId;
      deviceShareNotice.fromPush = fromPush;
      // showWay 2 marks the notice as skip; showWay 1 leaves skip false.
      deviceShareNotice.skip = 2 == deviceShareInviteData.showWay;
      deviceShareNotices.add(deviceShareNotice);
    }
  }

  /**
   * Filters like handleDeviceShareInvite, then routes by fromPush. A push message moves an
   * existing non-push notice with the same msgId into the push list, while a non-push message is
   * dropped if either list already holds that msgId.
   */
  public final void handleGeneralUserMsg2( @NonNull UserMessage.ListBean listBean, @NonNull UserMessage.ListBean.MessageData messageData, boolean fromPush) {
    Logger2.info(TAG, "handleGeneralUserMsg(..), fromPush = " + fromPush
        + ", listBean = " + listBean + ", messageData = " + messageData);

    if (TextUtils.isEmpty(messageData.url)) {
      return;
    }

    if (1 != messageData.showWay && 2 != messageData.showWay) {
      return;
    }

    if (fromPush) {
      boolean found = false;
      for (MainNotice generalNoticeOnPush : generalNoticesOnPush) {
        if (generalNoticeOnPush.msgId == listBean.msgId) {
          found = true;
          break;
        }
      }

      if (!found) {
        for (MainNotice generalNotice : generalNotices) {
          if (generalNotice.msgId == listBean.msgId) {
            // The notice is removed during the for-each and then the loop breaks at once, so the
            // iterator is not used again after the change. The same object is reused with fromPush
            // switched to true.
            generalNotices.remove(generalNotice);
            generalNotice.fromPush = true;
            generalNoticesOnPush.add(generalNotice);
            found = true;
            break;
          }
        }
      }

      if (!found) {
        MainNotice mainNotice = new MainNotice(messageData.deviceId, messageData.url);
        mainNotice.type = 0;
        mainNotice.msgId = listBean.msgId;
        mainNotice.fromPush = true;
        // skip is true only for showWay 1 with messageData.skip set: showWay 2 with skip true
        // still gives false.
        mainNotice.skip = 1 == messageData.showWay && messageData.skip;
        generalNoticesOnPush.add(mainNotice);
      }
    } else {
      boolean found = false;
      for (MainNotice generalNoticeOnPush : generalNoticesOnPush) {
        if (generalNoticeOnPush.msgId == listBean.msgId) {
          found = true;
          break;
        }
      }

      if (!found) {
        for (MainNotice generalNotice : generalNotices) {
          if (generalNotice.msgId == listBean.msgId) {
            found = true;
            break;
          }
        }
      }

      if (!found) {
        MainNotice mainNotice = new MainNotice(messageData.deviceId, messageData.url);
        mainNotice.type = 0;
        mainNotice.msgId = listBean.msgId;
        mainNotice.fromPush = false;
        mainNotice.skip = 1 == messageData.showWay && messageData.skip;
        generalNotices.add(mainNotice);
      }
    }
  }

  /**
   * Keeps at most one entry per deviceId. A new, not-yet-expired message is stored only when the
   * device has no entry yet, so a newer message for the same device does not replace a live entry.
   * An expired message removes the entry and notifies listeners even when no entry existed.
   */
  public final void handleNewDevFreeReceiveUserMsg2(
      @NonNull UserMessage.ListBean listBean, @NonNull UserMessage.ListBean.MessageData messageData) {
    Logger2.info(TAG, "handleNewDevFreeReceiveUserMsg(..), listBean = " + listBean + ", messageData = " + messageData);

    NewDevFreeReceiveInfo info = this.newDevFreeReceives.get(messageData.deviceId);
    // 新设备免费领取消息记录
    if (info == null && messageData.expireTime > System.currentTimeMillis() / 1000) {
      info = new NewDevFreeReceiveInfo();
      info.msgId = listBean.msgId;
      info.messageData = messageData;
      this.newDevFreeReceives.put(messageData.deviceId, info);

      for (NewDevFreeListener listener : this.newDevFreeListeners) {
        listener.onChanged();
      }
    } else if (messageData.expireTime < System.currentTimeMillis() / 1000) {
      this.newDevFreeReceives.remove(messageData.deviceId);

      for (NewDevFreeListener listener : this.newDevFreeListeners) {
        listener.onChanged();
      }
    }
  }

  public boolean isNoticeDone() {
    return noticeDone;
  }

  public boolean isBannersChanged() {
    return bannersChanged;
  }

  public boolean isMonitorEventDone() {
    return monitorEventDone;
  }

  public boolean isFloatIconDone() {
    return floatIconDone;
  }

  /**
   * Moves the cursor one step through the current monitor-event banners and wraps at the end.
   * Example with A, B, C: cursor B returns C; cursor C gives (2 + 1) % 3 = 0 and returns A. If the
   * cursor is not found by compareTo, it restarts at the first banner.
   */
  public SystemMessage.Data.Banner nextMonitorEventBanner() {
    List<SystemMessage.Data.Banner> monitorEventBanners = getMonitorEventBanners();
    if (monitorEventBanners.isEmpty()) {
      return null;
    }

    if (currentMonitorEventBanner == null) {
      return (currentMonitorEventBanner = monitorEventBanners.get(0));
    } else {
      for (int i = 0; i < monitorEventBanners.size(); i++) {
        SystemMessage.Data.Banner next = monitorEventBanners.get(i);
        if (next.compareTo(currentMonitorEventBanner) == 0) {
          return (currentMonitorEventBanner = monitorEventBanners.get((i + 1) % monitorEventBanners.size()));
        }
      }
      return (currentMonitorEventBanner = monitorEventBanners.get(0));
    }
  }

  /**
   * Same wrap-around rotation as nextMonitorEventBanner, over monitor-float banners, with the
   * position kept in currentFloatIconBanner.
   */
  public SystemMessage.Data.Banner nextMonitorFloatBanner() {
    List<SystemMessage.Data.Banner> monitorFloatBanners = getMonitorFloatBanners();
    if (monitorFloatBanners.isEmpty()) {
      return null;
    }

    if (currentFloatIconBanner == null) {
      return (currentFloatIconBanner = monitorFloatBanners.get(0));
    } else {
      for (int i = 0; i < monitorFloatBanners.size(); i++) {
        SystemMessage.Data.Banner next = monitorFloatBanners.get(i);
        if (next.compareTo(currentFloatIconBanner) == 0) {
          return (currentFloatIconBanner = monitorFloatBanners.get((i + 1) % monitorFloatBanners.size()));
        }
      }
      return (currentFloatIconBanner = monitorFloatBanners.get(0));
    }
  }

  /**
   * Keeps notices with isShowOpt 1 and a non-empty url, and skips duplicates by tag. fromPush is
   * only logged.
   */
  public final void processSystemNotices(List<SystemMessage.Data.Notice> notices, boolean fromPush) {
    Logger2.info(TAG, "processSystemNotice(..), fromPush = " + fromPush + ", list = " + notices);

    if (notices == null || notices.isEmpty()) {
      return;
    }

    for (SystemMessage.Data.Notice notice : notices) {
      if (notice == null || 1 != notice.isShowOpt() || TextUtils.isEmpty(notice.getUrl())) {
        continue;
      }

      boolean found = false;
      for (MainNotice systemNotice : systemNotices) {
        if (TextUtils.equals(systemNotice.tag, notice.getTag())) {
          found = true;
          break;
        }
      }

      if (!found) {
        MainNotice newMainNotice = new MainNotice(null, notice.getUrl());
        newMainNotice.type = 1;
        newMainNotice.tag = notice.getTag();
        // Tags containing "Important.Home" go to the front of the list so they are shown first
        // among system notices. If several arrive, the one processed last ends up first.
        if (notice.getTag().contains("Important.Home")) {
          systemNotices.add(0, newMainNotice);
        } else {
          systemNotices.add(newMainNotice);
        }
      }
    }
  }

  /**
   * Only messages with status 0 and an expiry still in the future (in seconds) are handled; tags
   * other than the two cases are ignored. msgData is a JSON string parsed separately for each tag,
   * and messages that fail to parse are skipped.
   */
  public final void processUserMessageList2(List<UserMessage.ListBean> list, boolean fromPush) {
    Logger2.info(TAG, "processUserMessageList(..), fromPush = " + fromPush + ", list = " + list);

    if (list == null) {
      return;
    }

    for (UserMessage.ListBean listBean : list) {
      if (listBean.status == 0 && listBean.expireTime > System.currentTimeMillis() / 1000) {
        switch (listBean.tag) {
          case "PopupH5.":
            UserMessage.ListBean.MessageData messageData
                = GsonKit.Companion.fromJson(listBean.msgData,UserMessage.ListBean.MessageData.class);

            if (messageData != null) {
              if ("NewDevFreeReceive".equals(messageData.msgType)) {
                // An expireTime of 0 means no absolute expiry was sent, so one is derived from
                // validateDays. A confirmation is sent each time a message parsed in this way is
                // processed.
                if (messageData.expireTime == 0) {
                  // The 24L keeps the product in long arithmetic so it cannot overflow an int.
                  // Example: validateDays 7 gives 7 × 86,400,000 ms = 604,800,000 ms, so the
                  // expiry becomes the current second plus 604,800.
                  messageData.expireTime = (System.currentTimeMillis() + (messageData.validateDays * 24L * 60 * 60 * 1000)) / 1000;

                  // 确认收到免费服务消息
                  confirmFreeService(String.valueOf(listBean.msgId), messageData);
                }

                handleNewDevFreeReceiveUserMsg2(listBean, messageData);
              } else {
                handleGeneralUserMsg2(listBean, messageData, fromPush);
              }
            }
            break;

          case "DeviceShareInvite":
            UserMessage.ListBean.DeviceShareInviteData listBeanDeviceShareInviteData
                = GsonKit.Companion.fromJson(listBean.msgData,UserMessage.ListBean.DeviceShareInviteData.class);

            // Invite data that does not parse is dropped, as for PopupH5. above.
            if (listBeanDeviceShareInviteData != null) {
              handleDeviceShareInvite(listBean, listBeanDeviceShareInviteData, fromPush);
            }
            break;
        }
      }
    }
  }

  /**
   * Returns whether the listener was present, and logs the attempt even when it was not.
   */
  public boolean removeLoadedListener(@NonNull OnLoadedListener listener) {
    boolean removed = loadedListeners.remove(listener);
    Logger2.info(TAG, "removeOnLoadedNoticeInfoListener: "
        + listener.getClass().getName()
        + ", removed=" + removed
        + ", listenerSize=" + loadedListeners.size());
    return removed;
  }

  public boolean removeNewDevFreeListener(@NonNull NewDevFreeListener listener) {
    return newDevFreeListeners.remove(listener);
  }

  /**
   * Fetches one page of 200 messages starting at userMsgPage and calls itself for each further
   * page, so pages load one after another. userMsgPage is never reset here, so a later call
   * continues from the last page reached.
   */
  public final void requestUserMessages(boolean fromPush) {
    String TAG_M = "requestGetUserMsg.getUserMsg(fromPush = " + fromPush + ")";

    Logger2.info(TAG, TAG_M);
    HttpApi2.api.getUserMsg(200, userMsgPage, true, true, new HttpListener<UserMessage>() {
      @Override
      public void onStart() {

      }

      @Override
      public void onNext(UserMessage userMessage) {
        Logger2.info(TAG, TAG_M + ".onNext(..), userMessage = " + userMessage);

        // A null response or payload ends loading silently: isLoadEnd stays unchanged and no
        // loaded listener is called.
        if (userMessage == null) {
          return;
        }

        UserMessage.Data message = userMessage.message;
        if (message == null) {
          return;
        }

        // The page number is advanced before the recursive call, so the next request asks for the
        // following page. On the final page the listeners run only after its messages have been
        // processed.
        if (!message.end) {
          userMsgPage++;

          if (message.list != null && !message.list.isEmpty()) {
            // userMessages keeps every raw message across pages and calls, while
            // processUserMessageList2 builds the deduplicated notice queues from the same page.
            userMessages.addAll(message.list);
            processUserMessageList2(message.list, fromPush);
          }

          requestUserMessages(fromPush);
        } else {
          if (message.list != null && !message.list.isEmpty()) {
            userMessages.addAll(message.list);
            processUserMessageList2(message.list, fromPush);
          }

          isLoadEnd = true;
          Logger2.info(TAG, "dispatchOnLoadedNoticeInfo: fromPush=" + fromPush + ", listenerSize=" + loadedListeners.size());
          for (OnLoadedListener listener : loadedListeners) {
            listener.onLoaded(fromPush);
          }
        }
      }

      @Override
      public void onError(String error_code, Throwable throwable) {
        Logger2.error(TAG, TAG_M + ".onNext(..), error_code = " + error_code + ", throwable = " + throwable);

        // A failed page is retried with the same userMsgPage, so no page is skipped. After the
        // last retry, loading stops and the listeners are never called.
        if (++userMsgRetryCount < maxRetryCount) {
          requestUserMessages(fromPush);
        } else {
          userMsgRetryCount = 0;
        }
      }
    });
  }

  /**
   * Starts the whole load chain: a successful response, even with null data, leads to
   * requestUserMessages, but a notice request that runs out of retries never does.
   */
  public void requestNoticeMessages(boolean fromPush) {
    String TAG_M = "requestNoticeMsg.getNotice(fromPush = " + fromPush + ")";

    Logger2.info(TAG, TAG_M);
    HttpApi2.api.getNotice(true, new HttpListener<SystemMessage>() {
      @Override
      public void onStart() {

      }

      @Override
      public void onNext(SystemMessage systemMessage) {
        Logger2.info(TAG, TAG_M + ".onNext(..), systemMessage = " + systemMessage);

        if (systemMessage != null && systemMessage.getData() != null) {
          SystemMessage.Data data = systemMessage.getData();

          NoticeManager.this.h5DoMains = data.getH5DoMains();
          // Banners and notices are filtered by BannerNoticeFilter before being stored, so every
          // getter sees only the filtered lists.
          NoticeManager.this.banners = BannerNoticeFilter.INSTANCE.filterBannersByDevice(data.getBanners());
          NoticeManager.this.notices = BannerNoticeFilter.INSTANCE.filterNoticesByDevice(data.getNotices());

          StringBuilder builder = new StringBuilder("requestNoticeMsg filtered banners: size=");
          builder.append(NoticeManager.this.banners == null ? -1 : NoticeManager.this.banners.size());
          builder.append(", tags=").append(bannerTagsToString(NoticeManager.this.banners));
          Logger2.info(TAG, builder.toString());

          // Change detection: different sizes mean changed; otherwise sorted copies are compared,
          // so order alone is ignored. Example: previous [A, B] and now [B, A] sort to the same
          // list, so bannersChanged is false. On the first response the previous list counts as
          // empty.
          List<SystemMessage.Data.Banner> homeBanners = getHomeBanners();
          List<SystemMessage.Data.Banner> previousHomeBanners = previousBanners == null ? new LinkedList<>() : previousBanners;

          if (homeBanners.size() != previousHomeBanners.size()) {
            bannersChanged = true;
          } else {
            List<SystemMessage.Data.Banner> homeBannerList = new ArrayList<>(homeBanners);
            List<SystemMessage.Data.Banner> previousHomeBannerList = new ArrayList<>(previousHomeBanners);

            Collections.sort(homeBannerList);
            Collections.sort(previousHomeBannerList);

            bannersChanged = !homeBannerList.equals(previousHomeBannerList);
          }

          // The list stored here is a fresh one built by getHomeBanners, so later changes to
          // banners do not change it.
          previousBanners = homeBanners;

          // Each important banner is handled in turn, so importantBanner ends up as the last one
          // while the callback may fire once for each titled important banner. The title comes
          // from the first notice whose tag equals the banner's noticeTag.
          for (SystemMessage.Data.Banner banner : banners != null ? banners : Collections.<SystemMessage.Data.Banner>emptyList()) {
            if (banner != null && BannerTag.BANNER_IMPORTANT.getTag().equals(banner.getTag())) {
              importantBanner = banner;
              if (NoticeManager.this.notices != null && !NoticeManager.this.notices.isEmpty()) {
                for (SystemMessage.Data.Notice notice : NoticeManager.this.notices) {
                  if (notice.getTag().equals(banner.getNoticeTag())) {
                    importantBanner.setTitle(notice.getTitle());
                    break;
                  }
                }
              }

              if (bannerCallback != null && !TextUtils.isEmpty(importantBanner.getTitle())) {
                bannerCallback.invoke(banner);
              }
            }
          }

          // Runs after the banners are handled, so system notices are queued from the same
          // filtered notices list.
          processSystemNotices(NoticeManager.this.notices, fromPush);
        }

        // Called outside the null check, so user messages are still fetched when the response has
        // no data.
        requestUserMessages(fromPush);
      }

      @Override
      public void onError(String error_code, Throwable throwable) {
        Logger2.error(TAG, TAG_M + ".onError(..), error_code = " + error_code + ", throwable = " + throwable);

        // Retries the whole notice request with the same fromPush, following the counting rule
        // described at maxRetryCount.
        if (++noticeRetryCount < maxRetryCount) {
          requestNoticeMessages(fromPush);
        } else {
          noticeRetryCount = 0;
        }
      }
    });
  }

  /**
   * Sends a single confirmation for a free-service message. The response and any error are only
   * logged, with no retry and no change to stored state.
   */
  public final void confirmFreeService(
      @NonNull String msgId, @NonNull UserMessage.ListBean.MessageData messageData) {
    Logger2.info(TAG, "tryToConfirmFreeService(..), msgId = " + msgId + ", messageData = " + messageData);
    HttpApi2.api.confirmShowFreeService(messageData.deviceId, msgId, new HttpListener<ConfirmShowFreeServiceResponse>() {
      @Override
      public void onStart() {

      }

      @Override
      public void onNext(ConfirmShowFreeServiceResponse confirmShowFreeServiceResponse) {
        Logger2.info(TAG, "tryToConfirmFreeService(msgId = " + msgId + ", messageData).onNext(..)"
            + ", confirmShowFreeServiceResponse = " + confirmShowFreeServiceResponse);
      }

      @Override
      public void onError(String error_code, Throwable throwable) {
        Logger2.error(TAG, "tryToConfirmFreeService(msgId = " + msgId + ", messageData).onError(..)"
            + ", error_code = " + error_code + ", throwable = " + throwable);
      }
    });
  }

  /**
   * Replays a titled important banner straight away, so a callback set after the notice response
   * still receives it.
   */
  public void setBannerCallback(Function1<? super SystemMessage.Data.Banner, Unit> bannerCallback) {
    this.bannerCallback = bannerCallback;

    if (importantBanner != null && !TextUtils.isEmpty(importantBanner.getTitle())) {
      this.bannerCallback.invoke(importantBanner);
    }
  }

  /**
   * The instance is created when this holder class is first loaded, and getInstance always returns
   * that one object.
   */
  public static class SingletonHolder {
    public static NoticeManager instance = new NoticeManager();

    public static NoticeManager getInstance() {
      return instance;
    }
  }
}
