/*
 * Declares the contract of a deprecated store that keeps two collections side by side, local
 * devices and contacts. It offers lookups by id or number, whole-list replacement and single-item
 * edits, per-contact flags (enabled, hidden, starred, status, last time, time range) and two older
 * bulk sync entry points. It also exposes a Handler and a ResultListener, so callers can reach
 * whatever thread and config listener an implementation supplies. Only signatures are given; every
 * behavior, including what lookups return for unknown ids, is left to implementations.
 */
package contact;

import android.os.Handler;

import app.cache.ResultListener;
import com.landalia.contact.Contact;
import com.landalia.g_saas.entity.ContactConfig;
import com.landalia.lib_saas.entity.LocalDevice;

import java.util.List;

@Deprecated
public interface ContactDeviceStore {
     LocalDevice getDevice(String deviceId);

     List<LocalDevice> getDevices();

     @Deprecated
     int size();

     void updateGApDevice(LocalDevice device);

     void updateIotApDevice(LocalDevice device);

     void setContactEnabled(String contactId, boolean isSuccess);

     void setDeviceType(String deviceId, int type);

     void setContactType(String contactId, int type);

     List<Contact> getContacts();

     Contact findContact(String contactId);

     boolean hasContact(String contactId);

     Contact findContactByNumber(String contactNumber);

     /**
      * Looks up config by contact number, not by the contact id that most other methods here take.
      */
     ContactConfig getContactConfig(String contactNumber);

     void updateContacts(List<Contact> contacts);

     void updateContact(Contact contact);

     void addContact(Contact contact);

     void removeContact(Contact contact);

     void clearContacts();

     Handler getHandler();

     ResultListener getConfigStore();

     void saveContact(Contact contact);

     void replaceContacts(List<Contact> contacts);

     void setContactStatus(String contactId, int status);

     void setContactStarred(Contact contact, boolean isStarred);

     @Deprecated
     void syncContacts(int contactCount, String[] contactIds, int[] contactTypes, int[] contactStatuses);

     /**
      * Pairs a device count with parallel per-device arrays, plus a separate defence count and
      * list; the interface itself checks none of these lengths against each other.
      */
     @Deprecated
     void syncDevices(int deviceCount, String[] deviceIds, int[] deviceTypes, int[] contactStatuses,
                      int[] pwdStatuses, int[] aliasCount, int[] aliasType, byte defenceNum, long[] defenceNumList,
                      int[][] defence, int[][] msgPushStatusArr, int[] msgPushFlagArr, short[] actionFlagArr);

     void setLastTime(String contactId, long lastTime);

     void setContactHidden(String contactId, boolean hidden);

     void onPermissionManageOpened(String userId, String contactId);

     void updateContactInfo(String contactId, int contactType, String contactPassword, String contactName);

     void updateStatus(String contactId, int status);

     void updateContactType(String contactId, int type, int subType);

      void deleteContacts(String[] ids);

      void updateTimeRange(String contactId, long startTime, long endTime);
}
