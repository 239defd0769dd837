package protocol;

/**
 * First byte of an extended command (MediaPlayer.iExtendedCmd / vRetExtenedCmd): the common
 * command carries its sub command (ExtendedSubCmd) in the second byte, as the 0xfa commands of
 * app/device4 do.
 */
public final class ExtendedCmd {
    private ExtendedCmd() {
    }

    public static final int CMD_COMMON = 0xfa;
}
