package com.fenrano.gw_dialog_business;

public final class R$id {
  public static int id2131296994 = 2131296994;

  public static int id2131298858 = 2131298858;

  public static int id2131300924 = 2131300924;

  public static int id2131301790 = 2131301790;

  public static int id2131297013 = 2131297013;

  public static int id2131298921 = 2131298921;

  public static int id2131300925 = 2131300925;

  public static int id2131301797 = 2131301797;

  public static int id2131297121 = 2131297121;

  public static int id2131298985 = 2131298985;

  public static int id2131300930 = 2131300930;

  public static int id2131301802 = 2131301802;

  public static int id2131297122 = 2131297122;

  public static int id2131298995 = 2131298995;

  public static int id2131300932 = 2131300932;

  public static int id2131301803 = 2131301803;

  public static int id2131297171 = 2131297171;

  public static int id2131299007 = 2131299007;

  public static int id2131300935 = 2131300935;

  public static int id2131297173 = 2131297173;

  public static int id2131299009 = 2131299009;

  public static int id2131300958 = 2131300958;

  public static int id2131297176 = 2131297176;

  public static int id2131299303 = 2131299303;

  public static int id2131300979 = 2131300979;

  public static int id2131297180 = 2131297180;

  public static int id2131299355 = 2131299355;

  public static int id2131300986 = 2131300986;

  public static int id2131297182 = 2131297182;

  public static int id2131299368 = 2131299368;

  public static int id2131301004 = 2131301004;

  public static int id2131297359 = 2131297359;

  public static int id2131299369 = 2131299369;

  public static int id2131301012 = 2131301012;

  public static int id2131297366 = 2131297366;

  public static int id2131299380 = 2131299380;

  public static int id2131301030 = 2131301030;

  public static int id2131297514 = 2131297514;

  public static int id2131299404 = 2131299404;

  public static int id2131301036 = 2131301036;

  public static int id2131297525 = 2131297525;

  public static int id2131299459 = 2131299459;

  public static int id2131301043 = 2131301043;

  public static int id2131297528 = 2131297528;

  public static int id2131299460 = 2131299460;

  public static int id2131301051 = 2131301051;

  public static int id2131297573 = 2131297573;

  public static int id2131299583 = 2131299583;

  public static int id2131301056 = 2131301056;

  public static int id2131297693 = 2131297693;

  public static int id2131299729 = 2131299729;

  public static int id2131301064 = 2131301064;

  public static int id2131297695 = 2131297695;

  public static int id2131299730 = 2131299730;

  public static int id2131301072 = 2131301072;

  public static int id2131297812 = 2131297812;

  public static int id2131299782 = 2131299782;

  public static int id2131301073 = 2131301073;

  public static int id2131297871 = 2131297871;

  public static int id2131299808 = 2131299808;

  public static int id2131301131 = 2131301131;

  public static int id2131298046 = 2131298046;

  public static int id2131299827 = 2131299827;

  public static int id2131301151 = 2131301151;

  public static int id2131298056 = 2131298056;

  public static int id2131299860 = 2131299860;

  public static int id2131301191 = 2131301191;

  public static int id2131298058 = 2131298058;

  public static int id2131299872 = 2131299872;

  public static int id2131301209 = 2131301209;

  public static int id2131298072 = 2131298072;

  public static int id2131299952 = 2131299952;

  public static int id2131301237 = 2131301237;

  public static int id2131298087 = 2131298087;

  public static int id2131299953 = 2131299953;

  public static int id2131301263 = 2131301263;

  public static int id2131298091 = 2131298091;

  public static int id2131299977 = 2131299977;

  public static int id2131301270 = 2131301270;

  public static int id2131298098 = 2131298098;

  public static int id2131299981 = 2131299981;

  public static int id2131301273 = 2131301273;

  public static int id2131296378 = 2131296378;

  public static int id2131298100 = 2131298100;

  public static int id2131299986 = 2131299986;

  public static int id2131301324 = 2131301324;

  public static int id2131296567 = 2131296567;

  public static int id2131298109 = 2131298109;

  public static int id2131299996 = 2131299996;

  public static int id2131301326 = 2131301326;

  public static int id2131296605 = 2131296605;

  public static int id2131298124 = 2131298124;

  public static int id2131300012 = 2131300012;

  public static int id2131301331 = 2131301331;

  public static int id2131296610 = 2131296610;

  public static int id2131298217 = 2131298217;

  public static int id2131300018 = 2131300018;

  public static int id2131301345 = 2131301345;

  public static int id2131296709 = 2131296709;

  public static int id2131298247 = 2131298247;

  public static int id2131300070 = 2131300070;

  public static int id2131301346 = 2131301346;

  public static int id2131296710 = 2131296710;

  public static int id2131298250 = 2131298250;

  public static int id2131300138 = 2131300138;

  public static int id2131301363 = 2131301363;

  public static int id2131296749 = 2131296749;

  public static int id2131298276 = 2131298276;

  public static int id2131300294 = 2131300294;

  public static int id2131301372 = 2131301372;

  public static int id2131296755 = 2131296755;

  public static int id2131298305 = 2131298305;

  public static int id2131300502 = 2131300502;

  public static int id2131301383 = 2131301383;

  public static int id2131296771 = 2131296771;

  public static int id2131298342 = 2131298342;

  public static int id2131300518 = 2131300518;

  public static int id2131301409 = 2131301409;

  public static int id2131296778 = 2131296778;

  public static int id2131298387 = 2131298387;

  public static int id2131300521 = 2131300521;

  public static int id2131301419 = 2131301419;

  public static int id2131296788 = 2131296788;

  public static int id2131298399 = 2131298399;

  public static int id2131300534 = 2131300534;

  public static int id2131301420 = 2131301420;

  public static int id2131296851 = 2131296851;

  public static int id2131298402 = 2131298402;

  public static int id2131300659 = 2131300659;

  public static int id2131301423 = 2131301423;

  public static int id2131296864 = 2131296864;

  public static int id2131298452 = 2131298452;

  public static int id2131300699 = 2131300699;

  public static int id2131301434 = 2131301434;

  public static int id2131296866 = 2131296866;

  public static int id2131298453 = 2131298453;

  public static int id2131300709 = 2131300709;

  public static int id2131301481 = 2131301481;

  public static int id2131296867 = 2131296867;

  public static int id2131298459 = 2131298459;

  public static int id2131300746 = 2131300746;

  public static int id2131301525 = 2131301525;

  public static int id2131296902 = 2131296902;

  public static int id2131298489 = 2131298489;

  public static int id2131300748 = 2131300748;

  public static int id2131301562 = 2131301562;

  public static int id2131296903 = 2131296903;

  public static int id2131298627 = 2131298627;

  public static int id2131300764 = 2131300764;

  public static int id2131301595 = 2131301595;

  public static int id2131296904 = 2131296904;

  public static int id2131298634 = 2131298634;

  public static int id2131300772 = 2131300772;

  public static int id2131301645 = 2131301645;

  public static int id2131296905 = 2131296905;

  public static int id2131298636 = 2131298636;

  public static int id2131300773 = 2131300773;

  public static int id2131301655 = 2131301655;

  public static int id2131296906 = 2131296906;

  public static int id2131298675 = 2131298675;

  public static int id2131300778 = 2131300778;

  public static int id2131301656 = 2131301656;

  public static int id2131296907 = 2131296907;

  public static int id2131298676 = 2131298676;

  public static int id2131300790 = 2131300790;

  public static int id2131301657 = 2131301657;

  public static int id2131296908 = 2131296908;

  public static int id2131298678 = 2131298678;

  public static int id2131300817 = 2131300817;

  public static int id2131301658 = 2131301658;

  public static int id2131296909 = 2131296909;

  public static int id2131298686 = 2131298686;

  public static int id2131300821 = 2131300821;

  public static int id2131301659 = 2131301659;

  public static int id2131296917 = 2131296917;

  public static int id2131298734 = 2131298734;

  public static int id2131300854 = 2131300854;

  public static int id2131301660 = 2131301660;

  public static int id2131296937 = 2131296937;

  public static int id2131298741 = 2131298741;

  public static int id2131300873 = 2131300873;

  public static int id2131301672 = 2131301672;

  public static int id2131296952 = 2131296952;

  public static int id2131298826 = 2131298826;

  public static int id2131300886 = 2131300886;

  public static int id2131301692 = 2131301692;
}
