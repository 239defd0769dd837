/*
 * Builds JPEG paths for contact images under the screenshot root and creates the parent folder
 * before returning, so callers can write the file directly. Head images go in a per-user folder
 * and are named by the contact's real ID. Snapshots are named by the contact's video info plus a
 * timestamp. A null contact gives an empty string.
 */
package filepath;

import com.landalia.compo_api_shared.screenshot.IScreenshotApi;
import com.landalia.contact.Contact;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import app.componentlocator.ServiceLocator;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Description 图片路径管理类
 */
public class ImagePaths {

    public static final String tempHeadPath = IScreenshotApi.SCREENSHOT_PATH + File.separator + "tempHead";

    public static final String systemPath = IScreenshotApi.SCREENSHOT_PATH + File.separator + "system";

    /**
     * 获取联系人在 system 目录下按用户区分的图片路径，必要时创建父目录
     */
    public static String getHeadImagePath(Contact contact, String activeUser) {
        if (contact == null) {
            return "";
        }
        // For example, user u1 and contact ID 42 give system/u1/42.jpg under the screenshot root.
        // A null activeUser becomes a folder literally named null.
        String filePath = systemPath + File.separator + activeUser + File.separator + contact.getRealContactID() + ".jpg";
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return filePath;
    }

    /**
     * type 为 1 时返回临时头像路径，否则返回带时间戳的截图路径
     */
    public static String getSnapshotPath(final Contact contact, String activeUser, int type) {
        if (contact == null) {
            return "";
        }
        // Only type 1 takes the tempHead/<activeUser>/<realContactID>.jpg path. Every other value,
        // including 0 or a negative, goes to the timestamped snapshot branch.
        if (type == 1) {
            String headPath = tempHeadPath + File.separator + activeUser + File.separator + contact.getRealContactID() + ".jpg";
            File head = new File(headPath);
            if (!head.getParentFile().exists()) {
                head.getParentFile().mkdirs();
            }
            return headPath;
        }

        String snapshotDir;
        IPluginApi pluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        // When a plugin API exists and isPrinodexApp() is false, the folder is the plugin's
        // per-contact folder. Otherwise it is the shared screenshot folder.
        if (pluginApi != null && !pluginApi.isPrinodexApp()) {
            snapshotDir = pluginApi.getSnapShotDir(contact.contactId);
        } else {
            snapshotDir = IScreenshotApi.SCREENSHOT_PATH;
        }
        // The pattern stops at seconds, so two snapshots of the same contact taken in the same
        // second get the same path.
        DateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
        String name = contact.getVideoInfo() + "_" + df.format(new Date(System.currentTimeMillis()));
        String absolutePath = snapshotDir + File.separator + name + ".jpg";
        File fi = new File(absolutePath);
        if (!fi.getParentFile().exists()) {
            fi.getParentFile().mkdirs();
        }
        return absolutePath;
    }
}
