package app.util;

import dramerex.MessageBuilder;

/**
 * Message builder seeded with the default ConfigMessage instance.
 */
public final class ConfigBuilder3 extends MessageBuilder {
  public ConfigBuilder3() {
    super(dramerex.ConfigMessage.defaultInstance());
  }
}
