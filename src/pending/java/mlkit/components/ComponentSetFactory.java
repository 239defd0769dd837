/*
 * Gathers every ComponentSet.Registration contributed to the Firebase container through setOf and
 * wraps them all in one ComponentSet.
 */
package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

import registry.ComponentSet;

public final class ComponentSetFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer componentContainer) {
    Set<ComponentSet.Registration> componentSet = componentContainer.setOf(ComponentSet.Registration.class);
    return new ComponentSet(componentSet);
  }
}
