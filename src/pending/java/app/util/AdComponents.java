/*
 * Accessors for an ad's display info, controller response and request info.
 */
package app.util;

import dramerex.DisplayInfo;

public interface AdComponents {
  DisplayInfo getDisplayInfo();

  AdResponse getAdController();

  AdRequestInfo getAdRequest();
}
