/*
 * Contract for list entries that give a display name through getName.
 */
package app.playback;

public interface NamedItem {
    // 返回每个item的名称
    String getName();

}
