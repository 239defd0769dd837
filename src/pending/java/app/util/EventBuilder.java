/*
 * Seeds pp0 from dr0.O(); addEvent null-checks message and event via getClass, passes the event to
 * dr0.q, then ORs 1 into the dr0.o value.
 */
package app.util;

import dramerex.dr0;
import dramerex.pp0;
import dramerex.yq0;

public final class EventBuilder extends pp0 {
public EventBuilder() {
super(dr0.O());
}
public final void addEvent(yq0 event) {

b();

dr0 message = (dr0)b_4;
message.getClass();
event.getClass();
dr0.q(message, event);
dr0.p(message, 1 | dr0.o(message));

}
}
