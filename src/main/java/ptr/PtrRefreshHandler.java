package ptr;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A pull-to-refresh handler (checkCanDoRefresh, onRefreshBegin) that also hears the header's
 * position, the UI refresh and the end of a refresh.
 */
public interface PtrRefreshHandler extends PtrHandler {
    void onPositionChange(int position);

    void onUIRefresh(PtrFrameLayout frame);

    void onRefreshComplete(PtrFrameLayout frame);
}
