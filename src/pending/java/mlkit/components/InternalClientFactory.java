/*
 * Builds an InternalClient from the i component, which is fetched from the container at creation
 * time.
 */
package mlkit.components;

import client.InternalClient;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.i;

public final class InternalClientFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer componentContainer) {
    return new InternalClient(componentContainer.get(i.class));
  }
}
