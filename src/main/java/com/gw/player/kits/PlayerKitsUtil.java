/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.gw.player.kits;

public final class PlayerKitsUtil {

}
