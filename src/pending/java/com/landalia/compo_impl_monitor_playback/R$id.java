/*
 * Holds view id numbers as public static int fields; most are named after their own value, and a
 * few carry view names also used by the playback bindings. The fields are not final, so they are
 * not constant expressions. Java reads them at run time instead of inlining them, they cannot be
 * switch case labels or annotation values, and any code can reassign them.
 */
package com.landalia.compo_impl_monitor_playback;

public final class R$id {
    /**
     * Each id_ field holds the number its name ends with, so the name only restates the value;
     * declaration order is not numeric order and has no effect on any value.
     */
    public static int id_2131298193 = 2131298193;
    public static int id_2131300841 = 2131300841;
    public static int id_2131298209 = 2131298209;
    public static int id_2131300846 = 2131300846;
    public static int id_2131298234 = 2131298234;
    public static int id_2131300856 = 2131300856;
    public static int id_2131298235 = 2131298235;
    public static int id_2131300865 = 2131300865;
    public static int id_2131298297 = 2131298297;
    public static int id_2131300885 = 2131300885;
    public static int id_2131298307 = 2131298307;
    public static int id_2131300896 = 2131300896;
    public static int id_2131298312 = 2131298312;
    public static int id_2131300917 = 2131300917;
    public static int id_2131298316 = 2131298316;
    public static int id_2131300941 = 2131300941;
    public static int id_2131298318 = 2131298318;
    public static int id_2131300942 = 2131300942;
    public static int id_2131298324 = 2131298324;
    public static int id_2131300957 = 2131300957;
    public static int id_2131298325 = 2131298325;
    public static int id_2131301037 = 2131301037;
    public static int id_2131298326 = 2131298326;
    public static int id_2131301053 = 2131301053;
    public static int id_2131298328 = 2131298328;
    public static int id_2131301060 = 2131301060;
    public static int id_2131298334 = 2131298334;
    public static int id_2131301081 = 2131301081;
    public static int id_2131298335 = 2131298335;
    public static int id_2131301084 = 2131301084;
    public static int id_2131298367 = 2131298367;
    public static int id_2131301085 = 2131301085;
    public static int id_2131298372 = 2131298372;
    public static int id_2131301086 = 2131301086;
    public static int id_2131298394 = 2131298394;
    public static int id_2131301130 = 2131301130;
    public static int id_2131298416 = 2131298416;
    public static int id_2131301176 = 2131301176;
    public static int id_2131298420 = 2131298420;
    public static int id_2131301177 = 2131301177;
    public static int id_2131298445 = 2131298445;
    public static int id_2131301270 = 2131301270;
    public static int id_2131298467 = 2131298467;
    public static int id_2131301295 = 2131301295;
    public static int id_2131298547 = 2131298547;
    public static int id_2131301313 = 2131301313;
    public static int id_2131298552 = 2131298552;
    public static int id_2131301314 = 2131301314;
    public static int id_2131298566 = 2131298566;
    public static int id_2131301540 = 2131301540;
    public static int id_2131298591 = 2131298591;
    public static int id_2131301542 = 2131301542;
    public static int id_2131296422 = 2131296422;
    public static int id_2131298595 = 2131298595;
    public static int id_2131301543 = 2131301543;
    public static int id_2131296658 = 2131296658;
    public static int id_2131298596 = 2131298596;
    /**
     * vNavigator shares its name with R.id.vNavigator in ActivityVPlaybackBindingImpl. That code
     * reads the nested class R.id, a different class from this top-level R$id, so changing this
     * value does not change that binding's id table.
     */
    public static int vNavigator = 2131301569;
    public static int id_2131296863 = 2131296863;
    public static int id_2131298687 = 2131298687;
    /**
     * Likewise distinct from R.id.vStatus, which the binding maps to slot 1 and then passes as the
     * second PrinodexImmersiveView.
     */
    public static int vStatus = 2131301582;
    public static int id_2131297012 = 2131297012;
    public static int id_2131298698 = 2131298698;
    public static int id_2131301618 = 2131301618;
    public static int id_2131297259 = 2131297259;
    public static int id_2131298721 = 2131298721;
    public static int id_2131301640 = 2131301640;
    public static int id_2131297533 = 2131297533;
    public static int id_2131298739 = 2131298739;
    public static int id_2131301642 = 2131301642;
    public static int id_2131297537 = 2131297537;
    public static int id_2131298848 = 2131298848;
    public static int id_2131301651 = 2131301651;
    public static int id_2131297547 = 2131297547;
    public static int id_2131298849 = 2131298849;
    public static int id_2131301652 = 2131301652;
    public static int id_2131297615 = 2131297615;
    public static int id_2131298878 = 2131298878;
    public static int id_2131301665 = 2131301665;
    public static int id_2131297616 = 2131297616;
    public static int id_2131298924 = 2131298924;
    public static int id_2131301667 = 2131301667;
    public static int id_2131297617 = 2131297617;
    public static int id_2131298940 = 2131298940;
    public static int id_2131301676 = 2131301676;
    public static int id_2131297620 = 2131297620;
    public static int id_2131299478 = 2131299478;
    public static int id_2131301678 = 2131301678;
    public static int id_2131297621 = 2131297621;
    public static int id_2131299484 = 2131299484;
    public static int id_2131301701 = 2131301701;
    /**
     * The binding's table uses R.id.fragmentContainer, mapped to slot 3 and cast to FrameLayout,
     * and not this field.
     */
    public static int fragmentContainer = 2131297662;
    /**
     * The binding's table uses R.id.playbackTitle, mapped to slot 2 and cast to PlaybackTitle, and
     * not this field.
     */
    public static int playbackTitle = 2131299490;
    public static int id_2131301708 = 2131301708;
    public static int id_2131297692 = 2131297692;
    public static int id_2131299807 = 2131299807;
    public static int id_2131301709 = 2131301709;
    public static int id_2131298058 = 2131298058;
    public static int id_2131299828 = 2131299828;
    public static int id_2131301719 = 2131301719;
    public static int id_2131298073 = 2131298073;
    public static int id_2131299889 = 2131299889;
    public static int id_2131301741 = 2131301741;
    public static int id_2131298111 = 2131298111;
    public static int id_2131299891 = 2131299891;
    public static int id_2131301760 = 2131301760;
    public static int id_2131298141 = 2131298141;
    public static int id_2131299909 = 2131299909;
    public static int id_2131298146 = 2131298146;
    public static int id_2131299992 = 2131299992;
    /**
     * The binding's table uses R.id.ivDownloadPointBottom, mapped to slot 4 and cast to
     * AppCompatImageView, and not this field.
     */
    public static int ivDownloadPointBottom = 2131298148;
    public static int id_2131300190 = 2131300190;
    public static int id_2131298151 = 2131298151;
    public static int id_2131300693 = 2131300693;
    public static int id_2131298161 = 2131298161;
    public static int id_2131300741 = 2131300741;
    public static int id_2131298170 = 2131298170;
    public static int id_2131300766 = 2131300766;
    public static int id_2131298171 = 2131298171;
    public static int id_2131300804 = 2131300804;
    public static int id_2131298192 = 2131298192;
    /**
     * Because each field is mutable, a value read from this class is whatever was last assigned,
     * starting from the initialiser shown.
     */
    public static int id_2131300815 = 2131300815;
}
