/*
 * Reads the device list from the service locator to build an id string, decides whether a device
 * uses centralized cloud playback, and propagates a changed firmware version. A new version goes
 * to the contact, the device list and the server copy.
 */
package app.vas;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.api_dev_list.api.ISyncServerDevApi;
import com.landalia.contact.Contact;

import java.util.List;

import app.componentlocator.ServiceLocator;
import logging.Logger2;

public class VasGetInfoUtils {

    private static final String TAG = "VasGetInfoUtils";


    /**
     * Each id is followed by a comma, the last one included: ids a and b give "a,b,", and no
     * contacts give "". IFListApi must be registered.
     */
    public static String getContactIdsString() {
        List<Contact> contactIds = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().getContacts();
        StringBuilder stringBuilder = new StringBuilder();
        for (Contact contact: contactIds) {
            stringBuilder.append(contact.contactId + ",");
        }
        return stringBuilder.toString();
    }

    /**
     * 使用集中存储回放
     * @return true使用集中存储回放 false不使用集中存储回放
     */
    public static boolean isUseCloudPlayback(@NonNull Contact contact) {
        Logger2.info(TAG, "isGUseCloudPlayback " + contact);

        // Every condition must hold: contactType other than 2, no 4G support, the isSupportVas
        // flag set, and getSupportVas() equal to 2.
        return contact.contactType != 2
                && !contact.isSupport4G()
                && contact.isSupportVas
                && 2 == contact.getSupportVas()
                && isCloudPlaybackSupported();
    }

    /**
     * 是否支持云存储回放
     */
    public static boolean isCloudPlaybackSupported() {
        // Always true, so isUseCloudPlayback depends on the contact fields alone.
        return true;
    }





    public static void updateDeviceVersion(Contact contact, String cur_version) {
        if (contact == null || TextUtils.isEmpty(cur_version)) {
            return;
        }

        Logger2.debug(TAG,"updateDeviceVersion cur_version:"+ cur_version+",contactId:"+contact.contactId);

        // An unchanged version returns early, so the modify time and the sync calls are not
        // repeated.
        if (!TextUtils.isEmpty(contact.cur_version) && contact.cur_version.equals(cur_version)){
            return;
        }
        // The contact is changed in memory first and stamped with epoch seconds as a string. The
        // property refresh, local list update and server sync then run in that order. The
        // device-list and sync services are optional, but IFListApi is used without a null check.
        contact.cur_version = cur_version;
        contact.setModifyTime(String.valueOf(System.currentTimeMillis()/1000));
        IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
        if (devListApi != null){
            devListApi.refreshContactProperty(contact.contactId, "cur_version", cur_version, null);
        }
        ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().updateContact(contact);

        ISyncServerDevApi syncServerDevApi = ServiceLocator.getInstance().getService(ISyncServerDevApi.class);
        if (syncServerDevApi != null){
            syncServerDevApi.updateServerDevice(contact);
        }

    }

}
