/*
 * Declares an empty final class with no fields or methods at all.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget.ruleview;

public final class RuleViewDefaults {
}
