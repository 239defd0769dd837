/*
 * Firebase component factory that builds a new j each time it is invoked, using nothing from the
 * container.
 */
package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.j;

public final class DefaultInstanceFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer componentContainer) {
    return new j();
  }
}
