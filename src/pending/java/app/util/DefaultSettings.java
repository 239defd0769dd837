package app.util;

import dramerex.EntryMetadata;
import dramerex.FieldKind;
import dramerex.MessageFieldKind;
import dramerex.ScalarFieldKind;

/**
 * Builds one shared EntryMetadata during class initialization. It combines the default scalar
 * field kind, the message field kind and the default TagData instance.
 */
public abstract class DefaultSettings {
  public static final EntryMetadata DEFAULT_SETTINGS;

  static {
    ScalarFieldKind levelConfig =
        FieldKind.DEFAULT;
    MessageFieldKind eventStream =
        FieldKind.MESSAGE;
    dramerex.TagData tagData =
        dramerex.TagData.defaultInstance();
    DEFAULT_SETTINGS = new EntryMetadata(levelConfig, eventStream, tagData);
  }
}
