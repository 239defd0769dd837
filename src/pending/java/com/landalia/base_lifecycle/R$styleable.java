/*
 * Holds seven public static int arrays of fixed hexadecimal values. The fields are not final, so
 * any code can reassign them or overwrite entries. Each array matches its namesake in
 * com.landalia.base_statistics.R$styleable value for value, but as a separate array object.
 */
package com.landalia.base_lifecycle;

public final class R$styleable {
  public static int[] ColorStateListItem = new int[] {
    0x010101a5, 0x0101031f, 0x01010647, 0x7f040031,
    0x7f040319
  };

  public static int[] FontFamily = new int[] {
    0x7f04025a, 0x7f04025b, 0x7f04025c, 0x7f04025d,
    0x7f04025e, 0x7f04025f, 0x7f040260, 0x7f040261
  };

  public static int[] FontFamilyFont = new int[] {
    0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
    0x01010570, 0x7f040257, 0x7f040262, 0x7f040263,
    0x7f040264, 0x7f040628
  };

  public static int[] Fragment = new int[] {
    0x01010003, 0x010100d0, 0x010100d1
  };

  public static int[] FragmentContainerView = new int[] {
    0x01010003, 0x010100d1
  };

  public static int[] GradientColor = new int[] {
    0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
    0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
    0x01010510, 0x01010511, 0x01010512, 0x01010513
  };

  public static int[] GradientColorItem = new int[] {
    0x010101a5, 0x01010514
  };
}
