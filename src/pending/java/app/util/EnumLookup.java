package app.util;

/**
 * Looks up a CodedEnum by number through its value map. When no entry matches, it throws a checked
 * Exception naming this class and the number.
 */
public final class EnumLookup {
  public static dramerex.CodedEnum enumForNumber(int value) throws Exception {
    dramerex.CodedEnum result = (dramerex.CodedEnum) dramerex.CodedEnum.valueMap().get(value);
    if (result == null) {
      throw new Exception(
          "Invalid value for enum " + EnumLookup.class.getName() + ": " + value);
    }
    return result;
  }
}
