package app.util;

import dramerex.TagKind;

/**
 * Maps 0 to TAG_UNKNOWN and every other number to UNRECOGNIZED, so forNumber never returns null.
 */
public final class EnumValueMapper implements EnumNumberMap {
  @Override
  public Object forNumber(int number) {
    TagKind result = null;
    switch (number) {
      case 0:
        result = TagKind.TAG_UNKNOWN;
        break;
      default:
        {
          result = null;
        }
    }
    return result == null ? TagKind.UNRECOGNIZED : result;
  }
}
