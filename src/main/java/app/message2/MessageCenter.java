/*
 * Keeps one sorted in-memory list of a user's messages of three kinds, type 1 system, 2 share and
 * 3 feedback, loaded from their DAOs, and mirrors adds, removals and updates into the matching
 * DAO. The lists are static, so building another instance reloads and replaces what every caller
 * sees. getInstance creates the instance lazily; construction loads all three sources, purges
 * entries 30 or more days old, then sorts. addMessage also decides how to announce a new message:
 * a system notification while the app is in the background, an in-app broadcast otherwise, and a
 * broadcast for every share message.
 */
package app.message2;

import android.content.Intent;
import android.text.TextUtils;

import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_api_push.api.INotificationManagerApi;
import com.landalia.database_shared.olddb.feedback_message.FeedBackMessage;
import com.landalia.database_shared.olddb.share_message.ShareMessage;
import com.landalia.lib_saas.entity.BaseMessage;
import com.landalia.lib_saas.entity.SystemMessageCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;
import database.FeedBackMessageDao;
import process.ProcessUtils;
import database.share.ShareMessageDao;
import db.message.SystemMessageDao;

public class MessageCenter {

    /**
     * Shared by all instances and kept in BaseMessage's natural order after each load or add.
     */
    public static List<BaseMessage> messages = new ArrayList<>();

    /**
     * Replaced by the DAO result on each load rather than refilled in place.
     */
    public static List<SystemMessageCenter> systemMessages = new ArrayList<>();

    public static MessageCenter instance;

    /**
     * Only recomputed by updateAllRead, so read it through isAllRead.
     */
    public boolean allRead = true;

    /**
     * With no account service or an empty user id, nothing is cleared or loaded and any previously
     * loaded messages stay.
     */
    public MessageCenter() {
        String userId = "";
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        if (accountSPApi != null) {
            userId = accountSPApi.getUserId();
        }
        if (!TextUtils.isEmpty(userId)) {
            if (systemMessages != null) {
                systemMessages.clear();
            }
            if (messages != null) {
                messages.clear();
            }
            // The cleared list is dropped and replaced by the DAO's list; only messages is
            // refilled in place.
            systemMessages = SystemMessageDao.loadMessages(AppBuildInfo.application, userId);
            messages.addAll(systemMessages);
            List<ShareMessage> shareMessages = ShareMessageDao.loadMessages(AppBuildInfo.application, userId);
            messages.addAll(shareMessages);
            List<FeedBackMessage> feedBackMessages = FeedBackMessageDao.queryMessages(AppBuildInfo.application, userId);
            messages.addAll(feedBackMessages);
            // Expired entries are deleted from storage as well as memory before the first sort.
            removeExpired();
            Collections.sort(messages);
        }
    }

    public static MessageCenter getInstance() {
        if (instance == null) {
            instance = new MessageCenter();
        }

        return instance;
    }

    /**
     * Only types 1 to 3 are handled; a message of any other type stays in the list. Storage is
     * deleted before the in-memory entry.
     */
    public void removeMessage(BaseMessage message) {
        if (messages.contains(message)) {
            if (message.getMsgType() == 1) {
                SystemMessageDao.deleteMessages(AppBuildInfo.application, message.getMesgId());
                messages.remove(message);
            } else if (message.getMsgType() == 2) {
                ShareMessageDao.removeMessage(AppBuildInfo.application, message.getMesgId());
                messages.remove(message);
            } else if (message.getMsgType() == 3) {
                FeedBackMessageDao.deleteMessage(AppBuildInfo.application, message.getMesgId());
                messages.remove(message);
            }
        }
    }

    // Deletes messages received 30 days ago or earlier.
    public final void removeExpired() {
        long now = System.currentTimeMillis();
        // Expired messages are collected and removed after the loop, because removing inside an
        // index loop would skip the element that shifts into the freed slot.
        List<BaseMessage> recyclingMessages = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            BaseMessage message = messages.get(i);
            // The limit is 2,592,000,000 ms; a message received 31 days ago has an age of
            // 2,678,400,000 ms and is purged, while one received 29 days ago is kept.
            if (now - message.getRecieveTime() >= 1000L * 60 * 60 * 24 * 30) {
                if (message.getMsgType() == 1) {
                    SystemMessageDao.deleteMessages(AppBuildInfo.application, message.getMesgId());
                    recyclingMessages.add(message);
                } else if (message.getMsgType() == 2) {
                    ShareMessageDao.removeMessage(AppBuildInfo.application, message.getMesgId());
                    recyclingMessages.add(message);
                } else if (message.getMsgType() == 3) {
                    FeedBackMessageDao.deleteMessage(AppBuildInfo.application, message.getMesgId());
                    recyclingMessages.add(message);
                }
            }
        }
        // removeAll matches by equals, so every list entry equal to a purged message goes.
        messages.removeAll(recyclingMessages);
    }

    /**
     * Returns the first match in sorted order, or null when no unread share message still has the
     * NOT_USER result.
     */
    public ShareMessage getUnreadShareMessage() {
        for (BaseMessage message : messages) {
            if (message.getMsgType() == 2) {
                ShareMessage shareMessage = (ShareMessage) message;
                if (!shareMessage.getIsRead() && shareMessage.getShareResult().equals(ShareMessage.NOT_USER)) {
                    return shareMessage;
                }
            }
        }
        return null;
    }

    /**
     * An empty list counts as all read; otherwise the first unread message ends the scan.
     */
    public void updateAllRead() {
        allRead = true;
        if (messages.size() <= 0) {
            allRead = true;
        } else {
            for (int i = 0; i < messages.size(); i++) {
                if (!messages.get(i).getIsRead()) {
                    allRead = false;
                    break;
                }
            }
        }

    }

    /**
     * Returns the live static list itself, so callers see and affect later changes.
     */
    public List<BaseMessage> getMessages() {
        return messages;
    }

    /**
     * Synchronized on the instance; a message already present by equals is ignored entirely, with
     * no storage write or broadcast.
     */
    public synchronized void addMessage(BaseMessage message) {
        if (!messages.contains(message)) {
            if (message.getMsgType() == 1) {
                SystemMessageCenter centerMessage = (SystemMessageCenter) message;
                SystemMessageDao.saveMessage(AppBuildInfo.application, centerMessage);
                messages.add(message);
                // In the background only showOption "2" notifies; in the foreground only
                // showOption "1" broadcasts a popup.
                if (ProcessUtils.isAppInBackground(AppBuildInfo.application)) {
                    if (centerMessage.getShowOption().equals("2")) {
                        long lastLoginTime = SystemTimeStore.getInstance().getSystemCenterTime();
                        // Notifies only when the receive time differs from the stored
                        // system-center time by more than 2000 ms either way. Example: stored
                        // 10,000 and received 11,500 gives 1,500, so no notification; received
                        // 13,000 notifies and stores 13,000.
                        if (message.getRecieveTime() - lastLoginTime > 2000 || message.getRecieveTime() - lastLoginTime < -2000) {
                            ServiceLocator.getInstance().getService(INotificationManagerApi.class).showNotification(centerMessage);
                            SystemTimeStore.getInstance().setSystemCenterTime(message.getRecieveTime());
                        }
                    }
                } else {
                    if (centerMessage.getShowOption().equals("1")) {
                        Intent intent = new Intent();
                        intent.setAction("com.prinodex.SHOW_SYSTEM_MESSAGE_POPUP");
                        // setPackage limits delivery to receivers inside this app.
                        intent.setPackage(AppBuildInfo.application.getPackageName());
                        intent.putExtra("SystemMesgCenter", message);
                        AppBuildInfo.application.sendBroadcast(intent);
                    }
                }
            } else if (message.getMsgType() == 2) {
                ShareMessage shareMessage = (ShareMessage) message;
                // The insert runs asynchronously, but the message joins the in-memory list
                // immediately.
                ShareMessageDao.insertMessageAsync(AppBuildInfo.application, shareMessage);
                messages.add(message);
                Intent intent = new Intent();
                intent.setAction("SHARE_MESSAGE");
                intent.setPackage(AppBuildInfo.application.getPackageName());
                intent.putExtra("shareMsg", message);
                AppBuildInfo.application.sendBroadcast(intent);
            } else if (message.getMsgType() == 3) {
                FeedBackMessage feedBackMessage = (FeedBackMessage) message;
                FeedBackMessageDao.insertMessage(AppBuildInfo.application, feedBackMessage);
                messages.add(message);
            }
            // Re-sorts after each accepted add so the list stays ordered.
            Collections.sort(messages);
        }
    }

    /**
     * Builds an unread type 3 message with the sequence number as id, the current account user as
     * active user and now as receive time, then adds it. The refresh broadcast below is sent even
     * when addMessage ignored it as a duplicate.
     */
    public void addFeedBackMessage(long seq, String userId, String feedbackInfo, String type, String title, String content, String url, String certainCreateTime) {

        String activeUser = "";
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        if (accountSPApi != null) {
            activeUser = accountSPApi.getUserId();
        }
        FeedBackMessage feedBackMessage = new FeedBackMessage();
        feedBackMessage.setActiveUser(activeUser);
        feedBackMessage.setMesgId(String.valueOf(seq));
        feedBackMessage.setUserId(userId);
        feedBackMessage.setFeedbackInfo(feedbackInfo);
        feedBackMessage.setType(type);
        feedBackMessage.setTitle(title);
        feedBackMessage.setContent(content);
        feedBackMessage.setUrl(url);
        feedBackMessage.setCreateTime(certainCreateTime);
        feedBackMessage.setMsgType(3);
        feedBackMessage.setRecieveTime(System.currentTimeMillis());
        feedBackMessage.setIsRead(0);
        addMessage(feedBackMessage);

        Intent intent = new Intent();
        intent.setAction("com.prinodex.RET_REFRESH_SYSTEM_MESSAGE");
        intent.setPackage(AppBuildInfo.application.getPackageName());
        intent.putExtra("SystemMesgCenter", feedBackMessage);
        AppBuildInfo.application.sendBroadcast(intent);
    }

    /**
     * Same flow as addFeedBackMessage for a type 2 share message, which starts with result
     * NOT_USER and topic type "1".
     */
    public void addShareMessage(long sequence, String masterName, String msg, String inviteCode, String extension) {
        String activeUser = "";
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        if (accountSPApi != null) {
            activeUser = accountSPApi.getUserId();
        }

        ShareMessage shareMessage = new ShareMessage();
        shareMessage.setActiveUser(activeUser);
        shareMessage.setMesgId(String.valueOf(sequence));
        shareMessage.setMasterName(masterName);
        shareMessage.setMsg(msg);
        shareMessage.setInviteCode(inviteCode);
        shareMessage.setMsgType(2);
        shareMessage.setShareResult(ShareMessage.NOT_USER);
        shareMessage.setRecieveTime(System.currentTimeMillis());
        shareMessage.setIsRead(0);
        shareMessage.setTopicType("1");
        shareMessage.setExtension(extension);
        addMessage(shareMessage);

        Intent intent = new Intent();
        intent.setAction("com.prinodex.RET_REFRESH_SYSTEM_MESSAGE");
        intent.setPackage(AppBuildInfo.application.getPackageName());
        intent.putExtra("SystemMesgCenter", shareMessage);
        AppBuildInfo.application.sendBroadcast(intent);
    }

    public boolean isAllRead() {
        // Recomputes from the current list on each call.
        updateAllRead();
        return allRead;
    }

    /**
     * Writes each message's current state back through the matching DAO update method; nothing is
     * removed from the in-memory list here.
     */
    public synchronized void deleteMessage(BaseMessage message) {
        if (messages.contains(message)) {
            if (message.getMsgType() == 1) {
                SystemMessageDao.updateMessageWithContext(AppBuildInfo.application, (SystemMessageCenter) message);
            } else if (message.getMsgType() == 2) {
                ShareMessageDao.updateMessageAsync(AppBuildInfo.application, (ShareMessage) message);
            } else if (message.getMsgType() == 3) {
                FeedBackMessageDao.updateMessage(AppBuildInfo.application, (FeedBackMessage) message);
            }
        }
    }
}
