/*
 * A clarity choice for the string popup that adds a numeric tag, a video definition and an enable
 * flag (on by default) to the base text row; toString prints tag, definition, text and select but
 * leaves out enable and showLine.
 */
package com.landalia.impl_monitor.ui.widget.string_window;

import com.landalia.iotvideo.player.constant.VideoDefinition;
import com.landalia.lib_json_kit.IJsonEntity;

public class ClarityItem extends WindowBaseStringItem implements IJsonEntity {
    public int tag;
    public VideoDefinition definition;
    public boolean enable=true;

    @Override
    public String toString() {
        return "ClarityItem{" +
                "tag=" + tag +
                ", definition=" + definition +
                ", text='" + text + '\'' +
                ", select=" + select +
                '}';
    }
}
