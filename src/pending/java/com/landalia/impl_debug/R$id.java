/*
 * Holds integer ids for views and navigation actions as public static int fields. The fields are
 * not final, so they are not compile-time constants: they cannot be switch case labels, and every
 * read sees the value current at that moment.
 */
package com.landalia.impl_debug;

public final class R$id {
    /**
     * These two names are the action ids that getActionId returns in DeveloperFragmentDirections,
     * one for each action.
     */
    public static int action_auto_update = 2131296337;
    public static int action_developer_detail = 2131296338;
    /**
     * Like every field here, each of these is public and non-final, so any code in the program can
     * overwrite it.
     */
    public static int id_7f090165 = 2131296613;
    public static int id_7f090fb1 = 2131300273;
    public static int id_7f09016c = 2131296620;
    public static int id_7f090fb2 = 2131300274;
    public static int id_7f09016f = 2131296623;
    public static int id_7f090fb7 = 2131300279;
    public static int id_7f090170 = 2131296624;
    public static int id_7f090fba = 2131300282;
    public static int id_7f0901cf = 2131296719;
    public static int id_7f090fbc = 2131300284;
    public static int id_7f0901d0 = 2131296720;
    public static int id_7f090fbd = 2131300285;
    public static int id_7f0901d1 = 2131296721;
    public static int id_7f090fbe = 2131300286;
    public static int id_7f09028e = 2131296910;
    public static int id_7f090fc3 = 2131300291;
    public static int id_7f0902a7 = 2131296935;
    public static int id_7f090fc4 = 2131300292;
    public static int id_7f0902a8 = 2131296936;
    public static int id_7f090fc7 = 2131300295;
    public static int id_7f0902b6 = 2131296950;
    public static int id_7f090fca = 2131300298;
    public static int id_7f0902ca = 2131296970;
    public static int id_7f090fcd = 2131300301;
    public static int id_7f090346 = 2131297094;
    public static int id_7f090fd1 = 2131300305;
    public static int id_7f090fd4 = 2131300308;
    public static int id_7f09044f = 2131297359;
    public static int id_7f0910a3 = 2131300515;
    public static int id_7f090450 = 2131297360;
    public static int id_7f0910a7 = 2131300519;
    public static int id_7f090451 = 2131297361;
    public static int id_7f0910a9 = 2131300521;
    public static int id_7f0904c2 = 2131297474;
    public static int id_7f0910aa = 2131300522;
    public static int id_7f09118c = 2131300748;
    public static int id_7f0904da = 2131297498;
    public static int id_7f09119b = 2131300763;
    public static int id_7f0904de = 2131297502;
    public static int id_7f0911aa = 2131300778;
    public static int id_7f0904e0 = 2131297504;
    public static int id_7f0911b3 = 2131300787;
    public static int id_7f0904e3 = 2131297507;
    public static int id_7f0911ba = 2131300794;
    public static int id_7f0904e5 = 2131297509;
    public static int id_7f09120c = 2131300876;
    public static int id_7f0904e9 = 2131297513;
    public static int id_7f091259 = 2131300953;
    public static int id_7f0904f7 = 2131297527;
    public static int id_7f091284 = 2131300996;
    public static int id_7f090050 = 2131296336;
    public static int id_7f0904fa = 2131297530;
    public static int id_7f0912b0 = 2131301040;
    public static int id_7f090510 = 2131297552;
    public static int id_7f09131b = 2131301147;
    public static int id_7f090511 = 2131297553;
    public static int id_7f091377 = 2131301239;
    public static int id_7f0900cd = 2131296461;
    public static int id_7f090513 = 2131297555;
    public static int id_7f09138c = 2131301260;
    public static int id_7f0900ce = 2131296462;
    public static int id_7f091396 = 2131301270;
    public static int id_7f0900cf = 2131296463;
    public static int id_7f0905b4 = 2131297716;
    public static int id_7f0914d7 = 2131301591;
    public static int id_7f0900d0 = 2131296464;
    public static int id_7f0907a7 = 2131298215;
    public static int id_7f091582 = 2131301762;
    public static int id_7f0900d1 = 2131296465;
    public static int id_7f0908d0 = 2131298512;
    public static int id_7f0900d2 = 2131296466;
    public static int id_7f0909c7 = 2131298759;
    public static int id_7f0900d3 = 2131296467;
    public static int id_7f0900d4 = 2131296468;
    public static int id_7f0900d5 = 2131296469;
    public static int id_7f090d9e = 2131299742;
    public static int id_7f0900d6 = 2131296470;
    public static int id_7f090de7 = 2131299815;
    public static int id_7f0900d7 = 2131296471;
    public static int id_7f090dea = 2131299818;
    public static int id_7f0900d8 = 2131296472;
    public static int id_7f090df8 = 2131299832;
    public static int id_7f0900d9 = 2131296473;
    public static int id_7f090e05 = 2131299845;
    public static int id_7f0900da = 2131296474;
    public static int id_7f090e06 = 2131299846;
    public static int id_7f090e07 = 2131299847;
    public static int id_7f0900e8 = 2131296488;
    public static int id_7f090e17 = 2131299863;
    public static int id_7f090e56 = 2131299926;
    public static int id_7f090152 = 2131296594;
    public static int id_7f090e85 = 2131299973;
    public static int id_7f09015a = 2131296602;
    public static int id_7f090ebd = 2131300029;
    public static int id_7f09015e = 2131296606;
    public static int id_7f090eec = 2131300076;
    public static int id_7f09015f = 2131296607;
    public static int id_7f090f29 = 2131300137;
    public static int id_7f090161 = 2131296609;
    public static int id_7f090f98 = 2131300248;
    public static int id_7f090163 = 2131296611;
    public static int id_7f090f9f = 2131300255;
    /**
     * The six view ids that DeveloperFragment looks up and compares in onClick. Its if/else chain
     * needs them distinct, and they are. log_list_tv and log_set_tv differ by one.
     */
    public static int auto_update_tv = 2131296484;
    public static int back_tv = 2131296492;
    public static int crash_list_tv = 2131297236;
    public static int environment_set_tv = 2131297477;
    public static int log_list_tv = 2131298971;
    public static int log_set_tv = 2131298972;
    /**
     * The container that DeveloperActivity.onNavigateUp searches for its NavController.
     */
    public static int nav_host = 2131297657;
}
