/*
 * Extends AdComponents with getters for a dd0 config and a ComponentHandler.
 */
package app.util;

import dramerex.dd0;

public interface ServiceHandle extends AdComponents {
public dd0 getConfig();
public ComponentHandler getHandler();
}
