/*
 * Holds view resource ids as public static int fields, some named after views and the rest by
 * hex-like labels. The fields are not final, so each keeps its value only until some code assigns
 * it.
 */
package com.landalia.compo_impl_push;

public final class R$id {
    public static int id_7f09008f = 2131296399;
    public static int id_7f0906fb = 2131298043;
    public static int id_7f0906fc = 2131298044;
    public static int id_7f0906fd = 2131298045;
    /**
     * The view-named ids carry an Id suffix, unlike the R.id names such as ivAnswerCall that the
     * binding classes read.
     */
    public static int ivAnswerCallId = 2131298051;
    public static int id_7f09070a = 2131298058;
    public static int ivHeaderId = 2131298212;
    public static int id_7f0908d2 = 2131298514;
    public static int llAnswerAudioCallId = 2131298679;
    public static int llAnswerVideoCallId = 2131298680;
    public static int llRefuseCallId = 2131298862;
    public static int id_7f090dd8 = 2131299800;
    public static int id_7f091168 = 2131300712;
    public static int tvAnswerCallId = 2131300715;
    public static int tvAnswerVideoCallId = 2131300716;
    public static int tvDeviceNameId = 2131300830;
    public static int id_7f0911e1 = 2131300833;
    public static int id_7f09129d = 2131301021;
    public static int tvRefuseCallId = 2131301132;
    public static int id_7f0913f7 = 2131301367;
    public static int id_7f0913f8 = 2131301368;
    public static int id_7f09141c = 2131301404;
    public static int id_7f09144b = 2131301451;
    public static int id_7f091572 = 2131301746;
}
