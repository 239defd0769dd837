/*
 * Fills an af1 message seeded from af1.O(). Each setter writes one field and ORs its own bit into
 * the af1.o value: start time 1, end time 2, payload 4, title 8, URL 16, timestamp 32, description
 * 64. The bits don't overlap, so setters combine in any order, and repeating a call sets the same
 * bit again. The time and title setters return this for chaining; payload, description and URL
 * return nothing.
 */
package app.util;

import dramerex.af1;
import dramerex.dz2;
import dramerex.pp0;

public final class SignalBuilder extends pp0 {

public SignalBuilder() {
super(af1.O());
}

public final SignalBuilder setTimestamp(long j) {
b();
af1 message = (af1)b_4;
af1.p(message, 0x0000000000000020 | af1.o(message));
af1.r(message,j);
return this;
}
public final void setPayload(dz2 dz2) {
b();
af1 message = (af1)b_4;
message.getClass();
af1.w(message,dz2.a);
af1.p(message, 0x0000000000000004 | af1.o(message));
}

public final void setDescription(String str) {
b();
af1 message = (af1)b_4;
message.getClass();
str.getClass();
af1.p(message, 0x0000000000000040 | af1.o(message));
af1.q(message,str);
}
public final SignalBuilder setStartTime(long j) {
b();
af1 message = (af1)b_4;
af1.p(message, 0x0000000000000001 | af1.o(message));
af1.s(message,j);
return this;
}
public final SignalBuilder setTitle(String str) {
b();
af1 message = (af1)b_4;
message.getClass();
af1.p(message, 0x0000000000000008 | af1.o(message));
af1.t(message,str);
return this;
}

public final SignalBuilder setEndTime(long j) {
b();
af1 message = (af1)b_4;
af1.p(message,0x0000000000000002 | af1.o(message));
af1.u(message,j);
return this;
}
public final void setUrl(String str) {
b();
af1 message = (af1)b_4;
message.getClass();
str.getClass();
af1.p(message, 0x0000000000000010 | af1.o(message));
af1.v(message,str);
}

}
