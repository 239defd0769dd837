/*
 * Declares per-device update-dialog operations, each keyed by contactId: a membership check,
 * showing and dismissing a dialog, and progress refresh.
 */
package com.landalia.compo_api_push.api;

import app.componentlocator.LifecycleMountable;

public interface UpdateMgrApi extends LifecycleMountable {
    /**
     * 可升级设备数据是否含有该设备ID
     */
    boolean isUpdateDevice(String contactId);

    /**
     * 显示警告弹框
     */
    void updateDevice(String contactId);

    /**
     * 关闭弹框方法
     */
    void dismissDialog(String contactId);

    /**
     * 更新进度
     */
    void refreshProgress(String contactId, int progress);

    void onUpdateConst(String contactId);
}
