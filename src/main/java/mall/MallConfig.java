package mall;

/**
 * The shopping mall this build belongs to. Nothing in the app sets a mall id, so it stays null and
 * the "Me" tab's mall row (SettingFrag) stays hidden; a build with a mall sets it at start.
 */
public final class MallConfig {
    public static String mallId;

    private MallConfig() {
    }
}
