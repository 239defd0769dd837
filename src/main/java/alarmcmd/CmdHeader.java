package alarmcmd;

/**
 * First byte of the G camera's guard-setting frames (DeviceCommander setGuardSetting/setGuardPlan/
 * sendGuardPlanSetting). The tree holds no value for it: chosen (README).
 */
public final class CmdHeader {
    public static final int SERVER_SETTING_REQ = 0x8a;

    private CmdHeader() {
    }
}
