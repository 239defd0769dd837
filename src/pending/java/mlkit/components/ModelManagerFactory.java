/*
 * Builds a b_2 from the a_2 component, which is fetched from the container at creation time.
 */
package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.a_2;
import com.google.mlkit.common.sdkinternal.b_2;

public final class ModelManagerFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer componentContainer) {
    return new b_2(componentContainer.get(a_2.class));
  }
}
