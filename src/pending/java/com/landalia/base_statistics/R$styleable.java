/*
 * Holds public static int arrays of fixed hexadecimal values, one field per name, with no methods
 * and no code that reads them. The fields are not final, so any code can reassign a field or write
 * into an entry, and every later reader sees that change. Several arrays repeat another's values
 * exactly. Each initializer still builds its own array object, so changing one leaves its twins as
 * they were.
 */
package com.landalia.base_statistics;

public final class R$styleable {
  /**
   * 29 entries; the run 0x7f040170 to 0x7f040175 also appears in Toolbar, and 0x7f04046d also
   * appears in Spinner and Toolbar.
   */
  public static int[] ActionBar = new int[] {
    0x7f040064, 0x7f040072, 0x7f040073, 0x7f040170,
    0x7f040171, 0x7f040172, 0x7f040173, 0x7f040174,
    0x7f040175, 0x7f0401a1, 0x7f0401cc, 0x7f0401cd,
    0x7f0401f3, 0x7f04028c, 0x7f040293, 0x7f0402ba,
    0x7f0402bb, 0x7f0402bf, 0x7f0402d7, 0x7f040303,
    0x7f040392, 0x7f040429, 0x7f04046d, 0x7f04047b,
    0x7f04047c, 0x7f040557, 0x7f04055b, 0x7f0405f0,
    0x7f0405fd
  };

  /**
   * Its only value, 0x010100b3, is also the first entry of LinearLayoutCompat_Layout.
   */
  public static int[] ActionBarLayout = new int[] {
    0x010100b3
  };

  public static int[] ActionMenuItemView = new int[] {
    0x0101013f
  };

  /**
   * Length 0, so reading any index throws ArrayIndexOutOfBoundsException; AppCompatEmojiHelper
   * below is empty as well.
   */
  public static int[] ActionMenuView = new int[] {
  };

  /**
   * Six entries; all except 0x7f040117 also appear in ActionBar.
   */
  public static int[] ActionMode = new int[] {
    0x7f040064, 0x7f040072, 0x7f040117, 0x7f04028c,
    0x7f04055b, 0x7f0405fd
  };

  public static int[] ActivityChooserView = new int[] {
    0x7f040210, 0x7f0402e2
  };

  /**
   * Eight entries; its first value, 0x010100f2, is also the middle entry of ViewStubCompat.
   */
  public static int[] AlertDialog = new int[] {
    0x010100f2, 0x7f0400b7, 0x7f0400b8, 0x7f040385,
    0x7f040386, 0x7f040423, 0x7f040517, 0x7f040519
  };

  /**
   * Holds the same six values, in the same order, as StateListDrawable further down.
   */
  public static int[] AnimatedStateListDrawableCompat = new int[] {
    0x0101011c, 0x01010194, 0x01010195, 0x01010196,
    0x0101030c, 0x0101030d
  };

  /**
   * 0x01010199 here is also the only entry of StateListDrawableItem and the first entry of
   * AnimatedStateListDrawableTransition.
   */
  public static int[] AnimatedStateListDrawableItem = new int[] {
    0x010100d0, 0x01010199
  };

  public static int[] AnimatedStateListDrawableTransition = new int[] {
    0x01010199, 0x01010449, 0x0101044a, 0x0101044b
  };

  public static int[] AppCompatEmojiHelper = new int[] {
  };

  public static int[] AppCompatImageView = new int[] {
    0x01010119, 0x7f040539, 0x7f0405ed, 0x7f0405ee
  };

  /**
   * Starts with 0x01010142, the value that SwitchCompat lists third.
   */
  public static int[] AppCompatSeekBar = new int[] {
    0x01010142, 0x7f0405e8, 0x7f0405e9, 0x7f0405ea
  };

  /**
   * Seven entries, starting with 0x01010034 as AppCompatTextView does.
   */
  public static int[] AppCompatTextHelper = new int[] {
    0x01010034, 0x0101016d, 0x0101016e, 0x0101016f,
    0x01010170, 0x01010392, 0x01010393
  };

  /**
   * 22 entries, including all four 0x7f-prefixed values that end TextAppearance.
   */
  public static int[] AppCompatTextView = new int[] {
    0x01010034, 0x7f04005c, 0x7f04005d, 0x7f04005e,
    0x7f04005f, 0x7f040060, 0x7f0401df, 0x7f0401e0,
    0x7f0401e1, 0x7f0401e2, 0x7f0401e4, 0x7f0401e5,
    0x7f0401e6, 0x7f0401e7, 0x7f0401fa, 0x7f040231,
    0x7f040258, 0x7f040263, 0x7f040327, 0x7f04037e,
    0x7f040586, 0x7f0405bd
  };

  /**
   * 127 entries, the longest array here. An insertion shifts the position of every entry after it,
   * so positions do not stay the same across edits.
   */
  public static int[] AppCompatTheme = new int[] {
    0x01010057, 0x010100ae, 0x7f040005, 0x7f040006,
    0x7f040007, 0x7f040008, 0x7f040009, 0x7f04000a,
    0x7f04000b, 0x7f04000c, 0x7f04000d, 0x7f04000e,
    0x7f04000f, 0x7f040010, 0x7f040011, 0x7f040013,
    0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017,
    0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001b,
    0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f04001f,
    0x7f040020, 0x7f040021, 0x7f040022, 0x7f040023,
    0x7f040024, 0x7f040025, 0x7f04002a, 0x7f04002c,
    0x7f04002d, 0x7f04002e, 0x7f04002f, 0x7f040058,
    0x7f04009b, 0x7f0400b0, 0x7f0400b1, 0x7f0400b2,
    0x7f0400b3, 0x7f0400b4, 0x7f0400ba, 0x7f0400bb,
    0x7f0400e1, 0x7f0400ea, 0x7f040124, 0x7f040125,
    0x7f040126, 0x7f040128, 0x7f040129, 0x7f04012a,
    0x7f04012b, 0x7f04013c, 0x7f04013e, 0x7f040149,
    0x7f04017f, 0x7f0401c5, 0x7f0401c6, 0x7f0401c7,
    0x7f0401cf, 0x7f0401d4, 0x7f0401eb, 0x7f0401ec,
    0x7f0401ef, 0x7f0401f0, 0x7f0401f1, 0x7f0402ba,
    0x7f0402cc, 0x7f040381, 0x7f040382, 0x7f040383,
    0x7f040384, 0x7f040387, 0x7f040388, 0x7f040389,
    0x7f04038a, 0x7f04038b, 0x7f04038c, 0x7f04038d,
    0x7f04038e, 0x7f04038f, 0x7f040448, 0x7f040449,
    0x7f04044a, 0x7f04046c, 0x7f04046e, 0x7f0404b7,
    0x7f0404ba, 0x7f0404bb, 0x7f0404bc, 0x7f0404f5,
    0x7f0404f8, 0x7f0404fa, 0x7f0404fb, 0x7f040525,
    0x7f040526, 0x7f040562, 0x7f04059d, 0x7f04059f,
    0x7f0405a0, 0x7f0405a1, 0x7f0405a3, 0x7f0405a4,
    0x7f0405a5, 0x7f0405a6, 0x7f0405b1, 0x7f0405b2,
    0x7f040605, 0x7f040606, 0x7f040609, 0x7f04060a,
    0x7f04063d, 0x7f040663, 0x7f040664, 0x7f040665,
    0x7f040666, 0x7f040667, 0x7f040668, 0x7f040669,
    0x7f04066a, 0x7f04066b, 0x7f04066c
  };

  public static int[] ButtonBarLayout = new int[] {
    0x7f040030
  };

  public static int[] Capability = new int[] {
    0x7f0404b5, 0x7f04050d
  };

  public static int[] CheckedTextView = new int[] {
    0x01010108, 0x7f0400de, 0x7f0400df, 0x7f0400e0
  };

  /**
   * This array and FontFamily, FontFamilyFont, Fragment, FragmentContainerView, GradientColor and
   * GradientColorItem match their namesakes in com.landalia.base_lifecycle.R$styleable value for
   * value, as separate arrays.
   */
  public static int[] ColorStateListItem = new int[] {
    0x010101a5, 0x0101031f, 0x01010647, 0x7f040031,
    0x7f040319
  };

  public static int[] CompoundButton = new int[] {
    0x01010107, 0x7f0400b5, 0x7f0400bc, 0x7f0400bd
  };

  public static int[] DrawerArrowToggle = new int[] {
    0x7f040053, 0x7f040054, 0x7f040080, 0x7f040123,
    0x7f0401e3, 0x7f040277, 0x7f040524, 0x7f0405cc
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

  /**
   * Fragment's three values without its middle one, 0x010100d0.
   */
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

  /**
   * Nine entries, starting with 0x010100af as Toolbar does.
   */
  public static int[] LinearLayoutCompat = new int[] {
    0x010100af, 0x010100c4, 0x01010126, 0x01010127,
    0x01010128, 0x7f0401cd, 0x7f0401d2, 0x7f0403f1,
    0x7f040512
  };

  public static int[] LinearLayoutCompat_Layout = new int[] {
    0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
  };

  public static int[] ListPopupWindow = new int[] {
    0x010102ac, 0x010102ad
  };

  public static int[] LoadingImageView = new int[] {
    0x7f040100, 0x7f0402ca, 0x7f0402cb
  };

  /**
   * Five of these six values also appear in MenuItem; 0x010101e0 does not.
   */
  public static int[] MenuGroup = new int[] {
    0x0101000e, 0x010100d0, 0x01010194, 0x010101de,
    0x010101df, 0x010101e0
  };

  /**
   * 23 entries; 0x010100d0 here also appears in Fragment, MenuGroup, ViewStubCompat and
   * AnimatedStateListDrawableItem.
   */
  public static int[] MenuItem = new int[] {
    0x01010002, 0x0101000e, 0x010100d0, 0x01010106,
    0x01010194, 0x010101de, 0x010101df, 0x010101e1,
    0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5,
    0x0101026f, 0x7f040012, 0x7f040026, 0x7f040028,
    0x7f040032, 0x7f04016f, 0x7f0402c5, 0x7f0402c6,
    0x7f040431, 0x7f04050f, 0x7f04060c
  };

  public static int[] MenuView = new int[] {
    0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e,
    0x0101012f, 0x01010130, 0x01010131, 0x7f040473,
    0x7f040551
  };

  /**
   * Shares 0x01010176 with Spinner, where it is the second entry.
   */
  public static int[] PopupWindow = new int[] {
    0x01010176, 0x010102c9, 0x7f04043c
  };

  public static int[] PopupWindowBackgroundState = new int[] {
    0x7f040543
  };

  public static int[] RecycleListView = new int[] {
    0x7f04043e, 0x7f040444
  };

  /**
   * 17 entries; its first value, 0x010100da, is also the second entry of View.
   */
  public static int[] SearchView = new int[] {
    0x010100da, 0x0101011f, 0x01010220, 0x01010264,
    0x7f040110, 0x7f04015b, 0x7f0401af, 0x7f04027a,
    0x7f0402c7, 0x7f04032d, 0x7f0404b3, 0x7f0404b4,
    0x7f0404f3, 0x7f0404f4, 0x7f040556, 0x7f04055f,
    0x7f040647
  };

  public static int[] SignInButton = new int[] {
    0x7f0400b9, 0x7f040142, 0x7f0404e7
  };

  /**
   * Five entries; 0x7f04046d also appears in ActionBar and Toolbar.
   */
  public static int[] Spinner = new int[] {
    0x010100b2, 0x01010176, 0x0101017b, 0x01010262,
    0x7f04046d
  };

  public static int[] StateListDrawable = new int[] {
    0x0101011c, 0x01010194, 0x01010195, 0x01010196,
    0x0101030c, 0x0101030d
  };

  /**
   * Holds one value, so only index 0 is valid.
   */
  public static int[] StateListDrawableItem = new int[] {
    0x01010199
  };

  public static int[] SwitchCompat = new int[] {
    0x01010124, 0x01010125, 0x01010142, 0x7f040516,
    0x7f040532, 0x7f040560, 0x7f040561, 0x7f040563,
    0x7f0405df, 0x7f0405e1, 0x7f0405e2, 0x7f040615,
    0x7f04061c, 0x7f04061d
  };

  /**
   * 16 entries; the four after 0x01010585 also appear in AppCompatTextView.
   */
  public static int[] TextAppearance = new int[] {
    0x01010095, 0x01010096, 0x01010097, 0x01010098,
    0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
    0x01010163, 0x01010164, 0x010103ac, 0x01010585,
    0x7f040258, 0x7f040263, 0x7f040586, 0x7f0405bd
  };

  /**
   * 30 entries, the second longest array after AppCompatTheme.
   */
  public static int[] Toolbar = new int[] {
    0x010100af, 0x01010140, 0x7f0400b6, 0x7f040118,
    0x7f040119, 0x7f040170, 0x7f040171, 0x7f040172,
    0x7f040173, 0x7f040174, 0x7f040175, 0x7f040392,
    0x7f040393, 0x7f0403df, 0x7f0403f2, 0x7f040426,
    0x7f040427, 0x7f04046d, 0x7f040557, 0x7f040559,
    0x7f04055a, 0x7f0405f0, 0x7f0405f4, 0x7f0405f5,
    0x7f0405f6, 0x7f0405f7, 0x7f0405f8, 0x7f0405f9,
    0x7f0405fb, 0x7f0405fc
  };

  public static int[] View = new int[] {
    0x01010000, 0x010100da, 0x7f040440, 0x7f040443,
    0x7f0405c9
  };

  public static int[] ViewBackgroundHelper = new int[] {
    0x010100d4, 0x7f040074, 0x7f040075
  };

  public static int[] ViewStubCompat = new int[] {
    0x010100d0, 0x010100f2, 0x010100f3
  };
}
