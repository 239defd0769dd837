/*
 * Seeds pp0 from bd.O(); getValues returns a read-only view of the map that bd.o reads from the
 * held bd message.
 */
package app.util;

import dramerex.bd;
import dramerex.pp0;

import java.util.Collections;
import java.util.Map;

public final class MapBuilder extends pp0 {


public MapBuilder() {
super(bd.O());
}

public final Map getValues() {
return Collections.unmodifiableMap(Collections.unmodifiableMap(bd.o((bd) b_4)));
}
}
