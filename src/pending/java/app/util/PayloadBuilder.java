/*
 * Seeds pp0 from vr0.O(); addItem passes the item to vr0.q and ORs 1 into the vr0.o value.
 */
package app.util;

import dramerex.pp0;
import dramerex.rr0;
import dramerex.vr0;

public final class PayloadBuilder extends pp0 {
public PayloadBuilder() {
super(vr0.O());
}
public final void addItem(rr0 item) {
b();
vr0 message = (vr0)b_4;
message.getClass();
vr0.q(message,item);
vr0.p(message,0x0000000000000001 | vr0.o(message));
}
}
