/*
 * Callback contract the album grid adapter uses to update its host screen: the empty-picture
 * state, the selection button, the long-press selection title and the bottom delete bar.
 */
package app.playback;

import android.view.View;

public interface AlbumView {

    void hideCancelBtn();


    void onLeftClick(View view);


    /**
     右键点击
     */
    void onRightClick(View view);

    /**
     * 隐藏底部删除布局
     */
    void hideDelRel();

    /**
     * 显示长按 标题监听
     */
    void showSelModeView(ScreenShotImage item);
    /**
     * 隐藏长按 标题监听
     */
    void hideSelModeView();

    /**
     * 初始化默认设备
     */
    void initDefaultSelectDevice();

    void showNoPicture();

    void hideNoPicture();

    void showSelBtn();

    void hideSelBtn();
}
