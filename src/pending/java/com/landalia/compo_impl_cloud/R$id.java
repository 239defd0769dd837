/*
 * Declares integer id fields. Each is public static and not final, so callers read it from the
 * field at run time rather than having it inlined as a compile-time constant, and it cannot serve
 * as a case label in a switch. Every name is "id" followed by its own value in hexadecimal. The
 * fields are not declared in numeric order, so look values up by name and never rely on their
 * position.
 */
package com.landalia.compo_impl_cloud;

public final class R$id {
  /**
   * Worked check of the naming rule: 0x7f000000 (2130706432) plus 0x090648 (591432) gives
   * 2131297864.
   */
  public static int id7f090648 = 2131297864;

  /**
   * Neighbouring declarations are not neighbouring values: this field jumps from 0x7f090648 to
   * 0x7f090e83, and the next one jumps to 0x7f0914af, so a search that assumes sorted order would
   * miss entries.
   */
  public static int id7f090e83 = 2131299971;

  public static int id7f0914af = 2131301551;

  public static int id7f09070a = 2131298058;

  public static int id7f090e98 = 2131299992;

  public static int id7f0914c7 = 2131301575;

  public static int id7f090712 = 2131298066;

  public static int id7f090e9b = 2131299995;

  public static int id7f0914ca = 2131301578;

  public static int id7f09071d = 2131298077;

  public static int id7f090ea4 = 2131300004;

  public static int id7f0914da = 2131301594;

  public static int id7f090728 = 2131298088;

  public static int id7f090ea9 = 2131300009;

  public static int id7f091504 = 2131301636;

  public static int id7f09072d = 2131298093;

  public static int id7f090eb0 = 2131300016;

  public static int id7f091512 = 2131301650;

  public static int id7f09072e = 2131298094;

  public static int id7f090ede = 2131300062;

  public static int id7f091538 = 2131301688;

  public static int id7f090732 = 2131298098;

  public static int id7f090ee2 = 2131300066;

  public static int id7f091541 = 2131301697;

  public static int id7f09074c = 2131298124;

  public static int id7f090eef = 2131300079;

  public static int id7f091542 = 2131301698;

  public static int id7f090760 = 2131298144;

  public static int id7f091096 = 2131300502;

  public static int id7f091557 = 2131301719;

  public static int id7f090762 = 2131298146;

  public static int id7f09113d = 2131300669;

  /**
   * id7f09157f holds 2131301759, the largest value in this class.
   */
  public static int id7f09157f = 2131301759;

  public static int id7f09076a = 2131298154;

  public static int id7f091159 = 2131300697;

  public static int id7f090772 = 2131298162;

  public static int id7f091160 = 2131300704;

  public static int id7f090774 = 2131298164;

  /**
   * id7f09117c through id7f09117f hold four consecutive values, 2131300732 to 2131300735, matching
   * their consecutive hexadecimal suffixes.
   */
  public static int id7f09117c = 2131300732;

  public static int id7f090777 = 2131298167;

  public static int id7f09117d = 2131300733;

  public static int id7f0907a7 = 2131298215;

  public static int id7f09117e = 2131300734;

  public static int id7f0907bc = 2131298236;

  public static int id7f09117f = 2131300735;

  public static int id7f0907c4 = 2131298244;

  public static int id7f091181 = 2131300737;

  public static int id7f0907cb = 2131298251;

  public static int id7f09118d = 2131300749;

  public static int id7f0907d8 = 2131298264;

  public static int id7f091197 = 2131300759;

  public static int id7f0907e2 = 2131298274;

  public static int id7f0911b6 = 2131300790;

  public static int id7f090809 = 2131298313;

  public static int id7f0911c9 = 2131300809;

  public static int id7f09085b = 2131298395;

  public static int id7f0911ce = 2131300814;

  /**
   * id7f09087d, id7f09087e and id7f09087f likewise hold 2131298429, 2131298430 and 2131298431.
   */
  public static int id7f09087d = 2131298429;

  public static int id7f0911d5 = 2131300821;

  public static int id7f09087e = 2131298430;

  public static int id7f0911d7 = 2131300823;

  public static int id7f09087f = 2131298431;

  public static int id7f0911df = 2131300831;

  /**
   * The values drop here from 0x7f0911df to 0x7f09007f (2131296383), the smallest value in this
   * class, which again shows that the declaration order is unsorted.
   */
  public static int id7f09007f = 2131296383;

  public static int id7f0908f8 = 2131298552;

  public static int id7f0911fb = 2131300859;

  public static int id7f0900a6 = 2131296422;

  public static int id7f09090c = 2131298572;

  public static int id7f091204 = 2131300868;

  public static int id7f090154 = 2131296596;

  public static int id7f09094a = 2131298634;

  public static int id7f091205 = 2131300869;

  public static int id7f09016a = 2131296618;

  public static int id7f09094c = 2131298636;

  public static int id7f091206 = 2131300870;

  public static int id7f090171 = 2131296625;

  public static int id7f090983 = 2131298691;

  public static int id7f091215 = 2131300885;

  public static int id7f090191 = 2131296657;

  public static int id7f0909a2 = 2131298722;

  public static int id7f091222 = 2131300898;

  public static int id7f0901ed = 2131296749;

  public static int id7f0909a6 = 2131298726;

  public static int id7f091226 = 2131300902;

  public static int id7f090203 = 2131296771;

  public static int id7f0909b5 = 2131298741;

  public static int id7f091243 = 2131300931;

  public static int id7f090270 = 2131296880;

  public static int id7f0909c6 = 2131298758;

  public static int id7f091270 = 2131300976;

  public static int id7f09029b = 2131296923;

  public static int id7f0909d0 = 2131298768;

  public static int id7f091281 = 2131300993;

  public static int id7f09029c = 2131296924;

  public static int id7f0909d5 = 2131298773;

  public static int id7f091292 = 2131301010;

  public static int id7f0902c2 = 2131296962;

  public static int id7f0909df = 2131298783;

  public static int id7f0912a5 = 2131301029;

  public static int id7f0902f5 = 2131297013;

  public static int id7f0909e0 = 2131298784;

  public static int id7f0912c0 = 2131301056;

  public static int id7f090393 = 2131297171;

  public static int id7f090a1b = 2131298843;

  public static int id7f0912c1 = 2131301057;

  public static int id7f0903eb = 2131297259;

  public static int id7f090a23 = 2131298851;

  public static int id7f0912d6 = 2131301078;

  public static int id7f0904dc = 2131297500;

  public static int id7f090a34 = 2131298868;

  public static int id7f09133d = 2131301181;

  public static int id7f0904e4 = 2131297508;

  public static int id7f090a3f = 2131298879;

  public static int id7f091351 = 2131301201;

  /**
   * id7f0904fd, id7f0904fe and id7f0904ff form another consecutive run, from 2131297533 to
   * 2131297535.
   */
  public static int id7f0904fd = 2131297533;

  public static int id7f090a5c = 2131298908;

  public static int id7f091361 = 2131301217;

  public static int id7f0904fe = 2131297534;

  public static int id7f090a65 = 2131298917;

  public static int id7f091371 = 2131301233;

  public static int id7f0904ff = 2131297535;

  public static int id7f090a69 = 2131298921;

  public static int id7f091373 = 2131301235;

  public static int id7f090502 = 2131297538;

  public static int id7f090a6a = 2131298922;

  public static int id7f091396 = 2131301270;

  public static int id7f090517 = 2131297559;

  public static int id7f090a71 = 2131298929;

  public static int id7f09139a = 2131301274;

  public static int id7f090540 = 2131297600;

  public static int id7f090a76 = 2131298934;

  public static int id7f09139e = 2131301278;

  public static int id7f09054a = 2131297610;

  public static int id7f090a7e = 2131298942;

  public static int id7f0913a7 = 2131301287;

  public static int id7f09055e = 2131297630;

  public static int id7f090cff = 2131299583;

  public static int id7f0914a4 = 2131301540;

  public static int id7f09059f = 2131297695;

  /**
   * The rule holds down to the end: 0x7f090e81 is 2131299969 and 0x7f0914a5 is 2131301541.
   */
  public static int id7f090e81 = 2131299969;

  public static int id7f0914a5 = 2131301541;
}
