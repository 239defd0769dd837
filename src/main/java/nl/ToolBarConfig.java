/*
 * Keeps one load strategy, DEFAULT until setLoadStrategy replaces it; the getter returns whatever
 * was last set, null included.
 */
package nl;

import com.landalia.lib_base_architecture.ToolBarLoadStrategy;

/** How an activity loads its tool bar (ABaseActivity.mToolBarConfig). */
public class ToolBarConfig {
    private ToolBarLoadStrategy loadStrategy = ToolBarLoadStrategy.DEFAULT;

    public ToolBarLoadStrategy getLoadStrategy() {
        return loadStrategy;
    }

    public void setLoadStrategy(ToolBarLoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
    }
}
