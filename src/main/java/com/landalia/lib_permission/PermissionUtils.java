/*
 * Checks and requests Android runtime permissions through RxPermissions, and reports each request
 * to a listener as one of three outcomes: accepted, refused but still askable, or refused with no
 * rationale. Every request subscription is added to a static CompositeDisposable that lives for
 * the process and is emptied only by clearDisposables. Around this, the class maps permission
 * names to localized descriptions, shows a two-button dialog for refusals, and opens the app or
 * location settings screens. requestStorageWithRationale ties these together: it picks storage
 * permissions by API level and escalates from a toast to a settings dialog backed by
 * RefusalCallback.
 */
package com.landalia.lib_permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.landalia.common.CommonDialog;
import com.landalia.res_shared.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import com.tbruyelle.rxpermissions2.RxPermissions;
import app.toast.Toaster;

public class PermissionUtils {

    /**
     * Static, so subscriptions added here are kept across all callers until clearDisposables runs.
     */
    private static final CompositeDisposable disposableContainer = new CompositeDisposable();

    /**
     * The container is held strongly by a private field; this weak reference only exposes it.
     */
    public static final WeakReference<CompositeDisposable> disposables =
            new WeakReference<>(disposableContainer);

    /**
     * Subscriptions added by callers are disposed together with the request subscriptions when
     * clearDisposables runs.
     */
    public static void addDisposable(Disposable disposable)  {
        // The container is held strongly, so every disposable is tracked by it.
        disposableContainer.add(disposable);
    }

    public enum PermissionResultType {
        /**
         * Reported only when the combined result is granted.
         */
        ACCEPT,
        /**
         * Reported when the request was denied and shouldShowRationale is true.
         */
        REFUSE_ONCE,
        /**
         * Reported when the request was denied and shouldShowRationale is false.
         */
        REFUSE_FOREVER,
    }

    /**
     * 判断是否具有读取存储的权限
     */
    public static boolean hasReadStoragePermission(FragmentActivity activity) {
        int currentApiVer = Build.VERSION.SDK_INT;
        // API 34 and above check only the user-selected media permission; API 33 needs both the
        // image and video permissions; older levels check READ_EXTERNAL_STORAGE.
        if (currentApiVer >= 34) {
            return PermissionUtils.hasPermissions(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        } else if (currentApiVer >= 33) {
            return PermissionUtils.hasPermissions(activity, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            return PermissionUtils.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * 判断是否具有写入存储的权限
     */
    public static boolean hasWriteStoragePermission(Fragment fragment) {
        // Both permissions must be granted; the result is false if either is missing or if the
        // check throws.
        return PermissionUtils.hasPermissions(fragment,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        );
    }

    /**
     * 判断是否具有写入存储的权限
     */
    public static boolean hasWriteStoragePermissionActivity(FragmentActivity activity) {
        return PermissionUtils.hasPermissions(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        );
    }

    /** 清除订阅容器中的订阅 */
    public static void clearDisposables() {
        // Disposes the tracked subscriptions; the container stays usable for later addDisposable
        // calls.
        disposableContainer.clear();
    }

    public static String getPermissionRationale(Context context, boolean refuseOnce, String... permissions) {
        // Only the first permission decides the text, so the array must hold at least one element;
        // a permission with no match gives an empty string.
        return getPermissionDescription(context, permissions[0]);
    }

    public static void requestPermissionsWithCode(Fragment fragment, int requestCode, PermissionResultListener listener, String... permissions) {
        requestPermissionsInternal(new RxPermissions(fragment), requestCode, listener, permissions);
    }

    public static void requestPermissions(Fragment fragment, PermissionResultListener listener, String... permissions) {
        // When the caller gives no request code, 0 is passed to the listener.
        requestPermissionsWithCode(fragment, 0, listener, permissions);
    }

    public static void requestPermissionsWithCode(FragmentActivity activity, int requestCode, PermissionResultListener listener, String... permissions) {
        requestPermissionsInternal(new RxPermissions(activity), requestCode, listener, permissions);
    }

    public static void requestPermissions(FragmentActivity activity, PermissionResultListener listener, String... permissions) {
        requestPermissionsWithCode(activity, 0, listener, permissions);
    }

    /**
     * Each public overload builds a fresh RxPermissions from its Fragment or FragmentActivity and
     * passes it here; a null listener still triggers the system prompt, and only the result is
     * dropped.
     */
    public static void requestPermissionsInternal(
            RxPermissions rxPermissions, int requestCode,
            PermissionResultListener listener, String... permissions
    ) {
        // The listener runs once with the combined result for the whole set of permissions.
        addDisposable(rxPermissions
                .requestEachCombined(permissions)
                .subscribe(perm -> {
                    // With requestEachCombined, granted is true only when all permissions were
                    // granted, and shouldShowRationale is true when any denied one may still be
                    // asked. For example, camera granted and microphone denied but still askable
                    // gives REFUSE_ONCE; if the microphone can no longer be asked, the result is
                    // REFUSE_FOREVER.
                    if (perm.granted) {
                        // Permission is granted
                        if (listener != null) {
                            listener.onResult(requestCode, PermissionResultType.ACCEPT);
                        }
                    } else if (perm.shouldShowRationale) {
                        // Denied permission without ask never again
                        if (listener != null) {
                            listener.onResult(requestCode, PermissionResultType.REFUSE_ONCE);
                        }
                    } else {
                        // Denied permission with ask never again
                        if (listener != null) {
                            listener.onResult(requestCode, PermissionResultType.REFUSE_FOREVER);
                        }
                    }
                }));
    }

    public interface PermissionResultListener {
        void onResult(int code, PermissionResultType resultType);
    }

    /**
     * Compares the permission or permission-group name with fixed sets and returns the matching
     * localized text. A null permission, or one that is not listed such as READ_CONTACTS, returns
     * the empty string set first.
     */
    public static String getPermissionDescription(Context c, String permission) {
        String entry = "";
        if (Manifest.permission.CAMERA.equals(permission) ||
                Manifest.permission_group.CAMERA.equals(permission)) {
            entry = c.getString(R.string.permission_desc_camera);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission) ||
                Manifest.permission_group.MICROPHONE.equals(permission)) {
            entry = c.getString(R.string.permission_desc_microphone);
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) ||
                Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) ||
                Manifest.permission_group.STORAGE.equals(permission)) {
            entry = c.getString(R.string.permission_desc_storage);
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) ||
                Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            // Fine and coarse location share one text, while background location and the location
            // and nearby-devices groups use the background-location text below.
            entry = c.getString(R.string.permission_desc_location);
        } else if (Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permission) ||
                Manifest.permission_group.LOCATION.equals(permission) ||
                Manifest.permission_group.NEARBY_DEVICES.equals(permission)) {
            entry = c.getString(R.string.permission_desc_background_location);
        } else if (Manifest.permission.BLUETOOTH.equals(permission) ||
                Manifest.permission.BLUETOOTH_CONNECT.equals(permission) ||
                Manifest.permission.BLUETOOTH_PRIVILEGED.equals(permission) ||
                Manifest.permission.BLUETOOTH_SCAN.equals(permission)) {
            entry = c.getString(R.string.permission_desc_bluetooth);
        } else if (Manifest.permission.READ_MEDIA_VIDEO.equals(permission) ||
                Manifest.permission.READ_MEDIA_AUDIO.equals(permission) ||
                Manifest.permission.READ_MEDIA_IMAGES.equals(permission)) {
            // The media permissions reuse the same storage text as the external-storage
            // permissions above.
            entry = c.getString(R.string.permission_desc_storage);
        } else if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            entry = c.getString(R.string.permission_desc_overlay);
        }
        return entry;
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // From an Activity, the settings screen is started for result with request code 14, so
        // that activity's onActivityResult receives the return; other contexts start it without a
        // result.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, 14);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Builds the same application-details intent as openAppSettings but does not launch it,
     * leaving the start call to the caller.
     */
    public static Intent createAppSettingsIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        return intent;
    }

    /**
     * Opens the system location-source settings screen; no result comes back.
     */
    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    public static boolean hasPermissions(final Fragment fragment, final String... permissions) {
        // Starts as false, so any exception while building RxPermissions or while checking makes
        // the answer false.
        boolean isOk = false;
        try {
            boolean hasPermissions = hasPermissionsInternal(new RxPermissions(fragment), permissions);
            isOk = hasPermissions;
        } catch (Exception ignored) {
        }
        return isOk;
    }

    public static boolean hasPermissions(final FragmentActivity activity, final String... permissions) {
        boolean isOk = false;
        try {
            boolean hasPermissions = hasPermissionsInternal(new RxPermissions(activity), permissions);
            isOk = hasPermissions;
        } catch (Exception ignored) {
        }
        return isOk;
    }

    public static boolean hasPermissionsInternal(
            RxPermissions rxPermissions, final String... permissions
    ) {
        // A null array counts as granted, and so does an empty one, because the loop never runs.
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            // Stops at the first permission that is not granted; for example, {CAMERA granted,
            // RECORD_AUDIO not} returns false after two checks.
            if (!rxPermissions.isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 请求读写存储权限, 被永久拒绝时弹出提示框
     */
    public static void requestStorageWithRationale(final FragmentActivity activity) {
        // API 33 and above request the image and video media permissions; older levels request
        // read and write external storage.
        String[] storagePermissions = Build.VERSION.SDK_INT >= 33
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtils.requestPermissions(activity, (code, resultType) -> {
            // ACCEPT has no case, so a full grant does nothing more.
            switch (resultType) {
                case REFUSE_ONCE:
                    // The text is looked up with READ_EXTERNAL_STORAGE whatever was requested, so
                    // it is always the storage description.
                    String rationale = getPermissionRationale(activity, true, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!TextUtils.isEmpty(rationale)) {
                        Toaster.showMessage(rationale, 2000);
                    }
                    break;
                case REFUSE_FOREVER:
                    rationale = getPermissionRationale(activity, false, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!TextUtils.isEmpty(rationale)) {
                        // openSettings is true on this path, so confirming opens the app settings,
                        // while cancelling lets RefusalCallback show the rationale toast.
                        showPermissionRationale(activity, rationale, new RefusalCallback(activity));
                    }
                    break;
            }
        }, storagePermissions);
    }

    /**
     * 请求读写存储权限
     */
    public static void requestReadWriteStorage(FragmentActivity activity, int code, PermissionResultListener listener) {
        // Always requests write and read external storage whatever the API level, and passes the
        // caller's code on to the listener.
        PermissionUtils.requestPermissionsWithCode(activity, code, listener, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 用户拒绝授权后提示对话框
     */
    public static void showPermissionDialog(int type, Context mContext, String message, boolean openSettings, PermissionConfirmCallback callback) {
        CommonDialog commonDialog = new CommonDialog.Builder(mContext)
                .setTitle(message)
                .setRightButtonText(mContext.getString(R.string.permission_dialog_right))
                .create();
        // Type 0 sets the left button text; any other type instead replaces the right button text
        // with the alternate string.
        if (type == 0) {
            commonDialog.setLeftButtonText(mContext.getString(R.string.permission_dialog_left));
        } else {
            commonDialog.setRightButtonText(mContext.getString(R.string.permission_dialog_right_alt));
        }
        commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
                // The dialog is dismissed before the callback runs.
                if (commonDialog != null && commonDialog.isShowing()) {
                    commonDialog.dismiss();
                }
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onRightBtnClick() {
                if (commonDialog != null && commonDialog.isShowing()) {
                    commonDialog.dismiss();
                }
                if (callback != null) {
                    callback.onConfirm();
                }
                // App settings open only after onConfirm has run.
                if (openSettings) {
                    openAppSettings(mContext);
                }
            }
        });
        commonDialog.show();
    }

    /**
     * Shows the dialog with no callback, so the buttons only dismiss it, and the right button also
     * opens the app settings.
     */
    public static void showPermissionRationale(Context context, String rationale) {
        showPermissionRationale(context, rationale, null);
    }

    /**
     * 显示 rationale
     */
    public static void showPermissionRationale(Context context, String rationale, PermissionConfirmCallback callback) {
        showPermissionRationale(context, rationale, true, callback);
    }

    /**
     * Always passes type 0, so rationale dialogs get the left button text set.
     */
    public static void showPermissionRationale(Context context, String rationale, boolean openSettings, PermissionConfirmCallback callback) {
        showPermissionDialog(0, context, rationale, openSettings, callback);
    }

    /**
     * onConfirm runs on the right button and onCancel on the left, each after the dialog has been
     * dismissed.
     */
    public interface PermissionConfirmCallback {
        void onConfirm();
        void onCancel();
    }

}
