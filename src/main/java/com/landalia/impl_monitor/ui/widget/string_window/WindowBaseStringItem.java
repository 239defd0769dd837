/*
 * Base row for the string popup: display text, a select flag and a showLine flag that starts true.
 */
package com.landalia.impl_monitor.ui.widget.string_window;

import com.landalia.lib_json_kit.IJsonEntity;

public class WindowBaseStringItem implements IJsonEntity {
    public boolean showLine = true;
    public boolean select;
    public String text;
}
