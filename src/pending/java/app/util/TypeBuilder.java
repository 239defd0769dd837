/*
 * Seeds pp0 from vr_2.O(); setType stores the type's getNumber() value through vr_2.o and returns
 * this for chaining.
 */
package app.util;

import dramerex.pp0;

public final class TypeBuilder extends pp0 {

public TypeBuilder() {


super(dramerex.vr_2.O());

}

public final TypeBuilder setType(dramerex.tr_2 type) {
b();
dramerex.vr_2 message = (dramerex.vr_2)b_4;
message.getClass();
dramerex.vr_2.o(message,type.getNumber());
return this;
}
}
