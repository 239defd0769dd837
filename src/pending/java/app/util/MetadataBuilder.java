package app.util;

import dramerex.MessageBuilder;
import dramerex.MetadataMessage;

import java.util.Collections;
import java.util.Map;

/**
 * Builder that edits a MetadataMessage in place. Each setter calls ensureMutable first, then sets
 * a presence bit and the field. The bits are 1 for name, 2 for priority, 4 for enabled, 8 for
 * details and 0x10 for label. The map and count getters only read the current instance.
 */
public final class MetadataBuilder extends MessageBuilder {

  public MetadataBuilder() {
    super(MetadataMessage.defaultInstance());
  }

  public void setName(String value) {
    // Every setter in this builder runs this before any write to the instance.
    ensureMutable();
    MetadataMessage message = (MetadataMessage) this.instance;
    message.getClass();
    // A null message or value throws NullPointerException here, before the presence bit is set.
    value.getClass();
    MetadataMessage.setBitField(message, MetadataMessage.bitField(message) | 1);
    MetadataMessage.setName(message, value);
  }

  public Map getValuesMap() {
    // Callers get a read-only view of the message's values map.
    return Collections.unmodifiableMap(
        Collections.unmodifiableMap(MetadataMessage.valuesMap((MetadataMessage) instance)));
  }

  /**
   * Always stores true, and setting it twice leaves the same bits and value.
   */
  public void setEnabled() {
    ensureMutable();
    MetadataMessage message = (MetadataMessage) this.instance;
    MetadataMessage.setBitField(message, MetadataMessage.bitField(message) | 4);
    MetadataMessage.setEnabled(message, true);
  }

  public void setLabel(String value) {
    ensureMutable();
    MetadataMessage message = (MetadataMessage) this.instance;
    message.getClass();
    value.getClass();
    MetadataMessage.setBitField(message, MetadataMessage.bitField(message) | 0x10);
    MetadataMessage.setLabel(message, value);
  }

  /**
   * Priority accepts any int, with no range check in this method.
   */
  public void setPriority(int value) {
    ensureMutable();
    MetadataMessage message = (MetadataMessage) this.instance;
    MetadataMessage.setBitField(message, MetadataMessage.bitField(message) | 2);
    MetadataMessage.setPriority(message, value);
  }

  public int getCount() {
    return MetadataMessage.count((MetadataMessage) instance);
  }

  public void setDetails(dramerex.Details value) {
    ensureMutable();
    MetadataMessage message = (MetadataMessage) this.instance;
    // A null details value throws NullPointerException here, so neither the field nor its bit
    // changes.
    message.getClass();
    value.getClass();
    // Unlike the other setters, this one writes the field before its presence bit, though both
    // happen after the null checks.
    MetadataMessage.setDetails(message, value);
    MetadataMessage.setBitField(message, MetadataMessage.bitField(message) | 8);
  }
}
