package app.mvp;

/**
 * A presenter of the MVP screens (BaseMvpActivity, BaseMvpFragment): the screen calls onDestroy
 * when it is destroyed.
 */
public interface BasePresenter {
    void onDestroy();
}
