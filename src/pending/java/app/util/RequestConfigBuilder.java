package app.util;

import dramerex.MessageBuilder;

/**
 * Message builder seeded with the default RequestConfig instance.
 */
public final class RequestConfigBuilder extends MessageBuilder {
  public RequestConfigBuilder() {
    super(dramerex.RequestConfig.defaultInstance());
  }

}
