/*
 * Message builder that starts from the default AdSizeMessage instance.
 */
package app.util;

import dramerex.AdSizeMessage;
import dramerex.MessageBuilder;

public final class AdSizeBuilder extends MessageBuilder {
  public AdSizeBuilder() {
    super(AdSizeMessage.defaultInstance());
  }
}
