/*
 * Builds a d around a provider of j, so j is resolved through that provider rather than fetched
 * here.
 */
package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.d;
import com.google.mlkit.common.sdkinternal.j;

public final class LazyProviderFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer componentContainer) {
    return new d(componentContainer.getProvider(j.class));
  }
}
