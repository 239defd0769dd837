/*
 * Base fragment with a fixed setup order: onCreate registers with the default EventBus and calls
 * getArgumentsInfo; onCreateView inflates getLayoutId, takes getPresenter, then runs initView and
 * initListener; onViewCreated runs initData. A back-press callback, enabled from
 * getNeedInterceptBack and attached in onResume, forwards to onBackPressed. Navigation helpers go
 * through IotBaseActivity when the host is one, else through the host's fragment manager.
 * onDestroy detaches the presenter, stops the loading dialog and unregisters from EventBus.
 */
package com.landalia.lib_base_architecture.trash.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_base_architecture.trash.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.Map;

import ui.loading.LoadingDialog;

public abstract class IotBaseFragment<T extends BasePresenter> extends BaseFragment {

    /**
     * Set in onAttach by casting the host, so a host that is not a BaseActivity throws
     * ClassCastException; cleared in onDetach, hence the null checks in pop and
     * startFragmentAndAddStack.
     */
    protected BaseActivity _mActivity;
    /**
     * Built while fields initialize, so getNeedInterceptBack runs inside this class's constructor
     * before any subclass field is set; an override must not read subclass state.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(getNeedInterceptBack()) {
        @Override
        public void handleOnBackPressed() {
            onBackPressed();
        }
    };
    protected T presenter;
    protected LoadingDialog loadingDialog;
    private View view;

    /**
     * 以key-value形式传递数据
     *
     * @param clazz 跳转页面
     * @param map   key-value集合
     */
    public void startActivity(Class<?> clazz, Map<String, Object> map) {
        // A null value, or one of none of the types putIntent checks, is skipped without error; a
        // null map throws on keySet.
        Intent intent = new Intent(getActivity(), clazz);
        for (String key : map.keySet()) {
            // 判断传递参数的类型
            putIntent(intent, key, map.get(key));
        }
        startActivity(intent);
    }

    /**
     * The typed checks come before Serializable because Boolean, Integer, Float, Double and String
     * are all Serializable; a Long, for example, matches none of them and is stored through the
     * Serializable branch.
     */
    private void putIntent(Intent intent, String key, Object obj) {
        // 判断传递参数的类型
        if (obj instanceof Boolean) intent.putExtra(key, (boolean) obj);
        else if (obj instanceof Integer) intent.putExtra(key, (int) obj);
        else if (obj instanceof Float) intent.putExtra(key, (float) obj);
        else if (obj instanceof Double) intent.putExtra(key, (double) obj);
        else if (obj instanceof String) intent.putExtra(key, (String) obj);
        else if (obj instanceof Serializable) intent.putExtra(key, (Serializable) obj);
        else if (obj instanceof Parcelable) intent.putExtra(key, (Parcelable) obj);
    }

    /**
     * 在指定 view 中按资源 id 查找子 view，view 为空或 id 为 0 时抛出异常
     *
     * @param resId 资源id
     * @return 找到的view
     */
    public <S extends View> S $(View view, int resId) {
        if (null == view) {
            throw new NullPointerException("View is not inflater");
        }
        if (resId == 0) {
            throw new IllegalArgumentException("resId is 0,please check");
        }
        return view.findViewById(resId);
    }

    public void dismissFragmentLoadingDialog() {
        // The reference is cleared only after dismissing a showing dialog, so the next show builds
        // a new one; a hidden dialog is kept.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void enableBackCallback(boolean enable) {
        backPressedCallback.setEnabled(enable);
    }

    /**
     * 获得接受页面传递参数
     */
    public void getArgumentsInfo() {
    }

    /**
     * Each argument getter throws NullPointerException when there is no arguments Bundle; a
     * missing key yields the Bundle default: false, 0, 0L or null.
     */
    public boolean getBoolean(String key) {
        if (getArguments() == null) {
            throw new NullPointerException("Bundle is null,please check");
        }
        return getArguments().getBoolean(key);
    }

    public int getInt(String key) {
        if (getArguments() == null) {
            throw new NullPointerException("Bundle is null,please check");
        }
        return getArguments().getInt(key,0);
    }

    public long getLong(String key) {
        if (getArguments() == null) {
            throw new NullPointerException("Bundle is null,please check");
        }
        return getArguments().getLong(key);
    }

    /**
     * Read once when the callback is built; false leaves it disabled until
     * enableBackCallback(true).
     */
    public boolean getNeedInterceptBack() {
        return false;
    }

    public Serializable getSerializable(String key) {
        if (getArguments() == null) {
            throw new NullPointerException("Bundle is null,please check");
        }
        return getArguments().getSerializable(key);
    }

    public String getString(String key) {
        if (getArguments() == null) {
            throw new NullPointerException("Bundle is null,please check");
        }
        return getArguments().getString(key);
    }

    public abstract int getLayoutId();

    public abstract T getPresenter();

    /**
     * 初始化监听事件
     */
    public void initListener() {
    }

    public abstract void initData();

    public abstract void initView(View view);


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _mActivity = null;
    }

    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a class without any @Subscribe method, which onMessageEvent supplies;
        // the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Runs before onCreateView, so subclasses can read arguments ahead of initView.
        getArgumentsInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int id = getLayoutId();
        if (id == 0) {
            throw new NullPointerException("resId is Null,please check");
        }
        view = inflater.inflate(id, container, false);
        // Taken before initView so view setup can already use the presenter.
        presenter = getPresenter();
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // Cancelled while the reference still exists, because dismissFragmentLoadingDialog may set
        // loadingDialog to null.
        if (loadingDialog != null) {
            loadingDialog.cancelTimeout();
        }
        dismissFragmentLoadingDialog();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(String event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // With this fragment as lifecycle owner, the callback only acts while the fragment is at
        // least started and is dropped when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 拦截点击穿透
        view.setOnTouchListener((view1, motionEvent) -> true);
        initData();
    }

    public void pop() {
        if (_mActivity == null || _mActivity.isFinishing()) {
            return;
        }
        if (_mActivity instanceof IotBaseActivity) {
            ((IotBaseActivity) _mActivity).popFragment();
        } else {
            _mActivity.getSupportFragmentManager().popBackStack();
        }
    }

    public void showFragmentLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(_mActivity);
            loadingDialog.setMessageVisible(true);
        }
        // A repeated call while the dialog shows does not restart the 10000 ms timeout; the
        // callback given for it dismisses through dismissFragmentLoadingDialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.showWithTimeout(10000L, () -> dismissFragmentLoadingDialog());
        }
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    public void startFragmentAndAddStack(Fragment fragment, int containerId) {
        if (_mActivity == null) {
            return;
        }
        if (_mActivity instanceof IotBaseActivity) {
            ((IotBaseActivity) _mActivity).startFragmentAndAddStack(fragment, containerId);
        } else {
            // commitAllowingStateLoss runs the transaction even after the host saved its state,
            // but the change is not kept if that state is restored.
            _mActivity.getSupportFragmentManager().beginTransaction()
                    .add(containerId, fragment)
                    .addToBackStack(null)
                    .show(fragment)
                    .commitAllowingStateLoss();
        }
    }

    public void startActivity(Class<?> clazz, String key, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        // The whole Bundle is one extra under key, so the receiver reads it with
        // getBundleExtra(key).
        intent.putExtra(key, bundle);
        startActivity(intent);
    }


}
