package event;

/**
 * EventBus event: the result of a TF card format, 0 success, -1 failure, other values in progress.
 */
public class TfFormatEvent {
    public final int status;

    public TfFormatEvent(int status) {
        this.status = status;
    }
}
