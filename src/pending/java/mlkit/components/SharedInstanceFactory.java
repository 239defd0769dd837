/*
 * Returns whatever a_2.a() yields instead of constructing an instance, and uses nothing from the
 * container.
 */
package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.a_2;

public final class SharedInstanceFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer componentContainer) {
    return a_2.a();
  }
}
