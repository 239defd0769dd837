/*
 * Callback that receives a view and its new x and y position.
 */
package app.playback;

import android.view.View;

public interface ViewPositionListener {
    void onPositionChanged(View view, int x, int y);
}
