package devlistener;

/**
 * Told when a device's AI model download status changes (IoTVideoMgr, path ProReadonly.aiModeDownL).
 */
public interface AiBoxDownloadListener {
    void onDownloadStatus(String devId, int status);
}
