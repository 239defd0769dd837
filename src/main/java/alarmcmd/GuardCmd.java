package alarmcmd;

/**
 * Second byte of the guard-setting frames: set the detection values, or set the guard plan
 * (seven bytes a schedule from byte 7). The tree holds no value for them: chosen (README).
 */
public final class GuardCmd {
    public static final byte REQ_SET_GUARD_VALUE = 0x01;
    public static final byte REQ_SET_GUARD_PLAN = 0x02;

    private GuardCmd() {
    }
}
