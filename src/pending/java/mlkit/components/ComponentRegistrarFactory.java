/*
 * Firebase component factory that wraps a provider of Detector in a ComponentSet.Registration
 * keyed by RegisteredComponent, so no Detector is built here.
 */
package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import detector.Detector;
import registry.ComponentSet;
import registry.RegisteredComponent;

public final class ComponentRegistrarFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer componentContainer) {
    return new ComponentSet.Registration(RegisteredComponent.class, componentContainer.getProvider(Detector.class));
  }
}
