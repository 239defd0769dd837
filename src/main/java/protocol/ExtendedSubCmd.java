package protocol;

/**
 * Second byte of an ExtendedCmd.CMD_COMMON command: what the device answers.
 */
public final class ExtendedSubCmd {
    private ExtendedSubCmd() {
    }

    public static final byte GET_CONFIG = 1;
    public static final byte SET_CONFIG = 2;
    public static final byte GET_STATE = 3;
    public static final byte SET_STATE = 4;
    public static final byte GET_LIST = 5;
    public static final byte NOTIFY = 6;
    public static final byte SWITCH = 7;
}
