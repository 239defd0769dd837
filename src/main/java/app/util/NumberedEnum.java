package app.util;

/**
 * Lets an enum-like type report its integer number.
 */
public interface NumberedEnum {
  public int getNumber();
}
