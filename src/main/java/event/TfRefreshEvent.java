package event;

/**
 * EventBus event: a device pushed new TF card info, which is now in its cached read-only model.
 */
public class TfRefreshEvent {
    public final boolean isSuccess;

    public TfRefreshEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
