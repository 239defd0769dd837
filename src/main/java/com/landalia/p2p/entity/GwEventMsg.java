/*
 * Mutable holder for one event type string, read and written through plain accessors.
 */
package com.landalia.p2p.entity;

public class GwEventMsg {

  String eventType;

  public String getEventType() {
    return eventType;
  }

  public void setEventType(String eventType) {
    this.eventType = eventType;
  }
}
