/*
 * Forwards two TupleElement values and the yl1 options unchanged to the ul1 constructor.
 */
package app.util;

import dramerex.ul1;
import dramerex.yl1;

public final class SizedTupleCodec extends ul1 {
public SizedTupleCodec(TupleElement first, TupleElement second, yl1 options) {
super(first, second, options);
}
}
