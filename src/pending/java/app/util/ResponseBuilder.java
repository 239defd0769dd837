package app.util;

import dramerex.MessageBuilder;
import dramerex.ResponseMessage;

/**
 * Message builder seeded with the default ResponseMessage instance.
 */
public final class ResponseBuilder extends MessageBuilder {
  public ResponseBuilder() {
    super(ResponseMessage.defaultInstance());
  }
}
