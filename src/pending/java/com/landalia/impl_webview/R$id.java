/*
 * Holds view id values in public static int fields that are not final. Each is therefore read at
 * run time, can be reassigned by any code, and cannot be used as a switch case label.
 */
package com.landalia.impl_webview;

public final class R$id {

    /**
     * These first three values are the largest; the remaining fields rise in declaration order
     * from backBtnId to viewMorePointId.
     */
    public static int viewSplitId = 2131301718;
    public static int idAfterViewSplit = 2131301763;
    public static int lastId = 2131301764;
    public static int backBtnId = 2131296488;
    public static int idAfterBackBtn = 2131296502;
    public static int idBeforeClRightMenu = 2131296749;
    public static int clRightMenuId = 2131296983;
    public static int idAfterClRightMenu = 2131297253;
    public static int flAdId = 2131297597;
    public static int flFragmentId = 2131297608;
    public static int idAfterFlFragment = 2131297627;
    public static int guideLayoutId = 2131297723;
    public static int idAfterGuideLayout = 2131298058;
    public static int ivCloseId = 2131298098;
    public static int idAfterIvClose = 2131298235;
    public static int ivMoreId = 2131298264;
    public static int idAfterIvMore = 2131298372;
    public static int layoutTitleId = 2131298612;
    public static int llWebId = 2131298944;
    public static int idAfterLlWeb = 2131299010;
    public static int pbLoadProgressId = 2131299438;
    public static int idAfterPbLoadProgress = 2131299851;
    public static int idBetweenPbLoadProgressAndTvCanclelive = 2131299926;
    public static int idBeforeTvCanclelive = 2131300024;
    public static int tvCancleliveId = 2131300750;
    public static int idAfterTvCanclelive = 2131300936;
    public static int tvWebTitleId = 2131301323;
    public static int vNavigatorId = 2131301569;
    public static int viewMorePointId = 2131301686;
}
