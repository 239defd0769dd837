/*
 * Builds a Detector from the i component, which container.get resolves immediately rather than
 * through a provider.
 */
package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.i;

import detector.Detector;

public final class DetectorFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer componentContainer) {
    return new Detector(componentContainer.get(i.class));
  }
}
