package app.util;

import dramerex.MessageBuilder;

/**
 * Fluent builder for an EntryList message. setConfig stores a config and marks presence bit 1,
 * addEntry appends one entry, and both return this for chaining.
 */
public final class RepeatedFieldBuilder extends MessageBuilder {
  public RepeatedFieldBuilder() {
    super(dramerex.EntryList.defaultInstance());
  }

  public RepeatedFieldBuilder setConfig(dramerex.EntryConfig value) {
    ensureMutable();
    dramerex.EntryList message = (dramerex.EntryList) this.instance;
    message.getClass();
    // A null config throws NullPointerException here, before anything is written.
    value.getClass();
    dramerex.EntryList.setConfig(message, value);
    dramerex.EntryList.setBitField(message, dramerex.EntryList.bitField(message) | 1);
    return this;
  }

  public RepeatedFieldBuilder addEntry(dramerex.Entry value) {
    ensureMutable();
    dramerex.EntryList message = (dramerex.EntryList) this.instance;
    message.getClass();
    // May be a shared list that cannot be changed, which the check below handles.
    ProtoList list = dramerex.EntryList.entries(message);
    // Replace an immutable list by a mutable copy before adding.
    if (!((dramerex.BaseProtoList) list).mutable) {
      dramerex.EntryList.setEntries(message, ProtoLists.mutableCopy(list, 2));
    }
    // The list is read again because the line above may have just replaced it.
    dramerex.EntryList.entries(message).add(value);
    return this;
  }
}
