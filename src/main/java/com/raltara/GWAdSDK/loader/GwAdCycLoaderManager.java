/*
 * Loads an ad for one slot by trying a list of position entries in order, each through a loader
 * picked by its platform value. Each attempt is wrapped in the inner listener, which forwards
 * every callback to the caller's listener. On an error or timeout for an entry that is not the
 * last, it also advances the shared index and starts the next entry. The index, the last-entry
 * flag and the current loader are outer fields that the inner listener reads and updates. Callers
 * must call setInfoList before loadGwAD.
 */
package com.raltara.GWAdSDK.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.raltara.GWAdSDK.GwAdLoaderFactory;
import com.raltara.GWAdSDK.entity.AdSourceInfo;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.AdLoadDecorator;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.listener.GwAdSdkListener.AdLoadListener;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;
import logging.Logger2;

import java.util.List;

public class GwAdCycLoaderManager {

    private static final String TAG = "GwAdCycLoaderManager";
    /**
     * Entries in the order they are tried; null until setInfoList is called and again after
     * onDestroy.
     */
    private List<GwAdPositionInfo> infoList;
    private Activity mActivity;
    private GwAdSlot mAdSlot;
    private AdLoadListener mAdLoadListener;
    /**
     * Index of the entry being loaded; it only grows until onDestroy sets it back to 0, so a
     * second loadGwAD call resumes where the chain stopped.
     */
    private int curAdInfoIndex = 0;
    private boolean isAdLoadFinish = false; // 是否轮询加载结束（即最后一个媒体返回结果）
    /**
     * Loader for the entry now loading; replaced for each index and released on timeout or
     * onDestroy.
     */
    GwAdLoader mCurrentAdLoader;

    /**
     * AD循环加载调度器
     */
    public GwAdCycLoaderManager(Activity activity, GwAdSlot adSlot, AdLoadListener adLoadListener) {
        mActivity = activity;
        mAdSlot = adSlot;
        mAdLoadListener = adLoadListener;
    }

    /**
     * A null or empty list reports ERROR_CODE_6 with no position entry and stops; nothing is
     * reported if the listener is also null.
     */
    public void loadGwAD() {
        if (null == infoList || infoList.size() == 0) {
            if (null != mAdLoadListener) {
                GwAdErrorCode adErrorCode = GwAdErrorCode.ERROR_CODE_6;
                mAdLoadListener.onError(null, adErrorCode.errorCode, adErrorCode.errorReason);
            }
            return;
        }
        loadGwADByIndex(curAdInfoIndex);
    }

    private void loadGwADByIndex(int adInfoIndex) {
        // Set before the bounds check: with three entries, index 2 gives true and indexes 0 and 1
        // give false; the inner listener reads it when the result arrives.
        isAdLoadFinish = adInfoIndex == infoList.size() - 1;
        // An index past the end does nothing, which ends the chain without a callback.
        if (adInfoIndex < infoList.size()) {
            GwAdPositionInfo positionInfo = infoList.get(adInfoIndex);
            Logger2.info(TAG, "loadGwADByIndex: positionInfo = " + positionInfo);
            int thirdPlatForm = positionInfo.getThirdPlatForm();
            // A platform value with no matching loader gives null, which the else branch below
            // handles.
            mCurrentAdLoader = GwAdLoaderFactory.createLoader(thirdPlatForm);
            if (null != mCurrentAdLoader) {
                try {
                    // A fresh inner listener is created for each attempt and handed to the
                    // decorator along with the slot and the entry.
                    AdLoadDecorator adLoadDecorator = new AdLoadDecorator(mAdSlot, positionInfo, new GwAdCycLoadListener(mAdLoadListener));
                    mCurrentAdLoader.loadGwAD(mActivity, positionInfo, mAdSlot, adLoadDecorator);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != mAdLoadListener) {
                        if (adInfoIndex == infoList.size() - 1) {
                            mAdLoadListener.onError(positionInfo, GwAdErrorCode.ERROR_CODE_30.errorCode, GwAdErrorCode.ERROR_CODE_21.errorReason);
                        } else {
                            mAdLoadListener.onError(positionInfo, GwAdErrorCode.ERROR_CODE_29.errorCode, GwAdErrorCode.ERROR_CODE_21.errorReason);
                        }
                    }
                }
            } else {
                // Uses the same code choice as the exception path, but with the reason of
                // ERROR_CODE_17; it moves on only when a listener is set.
                if (null != mAdLoadListener) {
                    if (adInfoIndex == infoList.size() - 1) {
                        mAdLoadListener.onError(positionInfo, GwAdErrorCode.ERROR_CODE_30.errorCode, GwAdErrorCode.ERROR_CODE_17.errorReason);
                    } else {
                        mAdLoadListener.onError(positionInfo, GwAdErrorCode.ERROR_CODE_29.errorCode, GwAdErrorCode.ERROR_CODE_17.errorReason);
                        //若没有加载结束,触发下一个媒体加载
                        ++curAdInfoIndex;
                        // The call is recursive, so unsupported entries are walked in one call
                        // stack: with three entries and none supported, it reports 29, 29, then
                        // 30.
                        loadGwADByIndex(curAdInfoIndex);
                    }
                }
            }
        }
    }

    /**
     * The listener has no setter, so this instance reports nothing further through the outer
     * field; a load already in flight still forwards through its inner listener's own reference.
     */
    public void onDestroy() {
        curAdInfoIndex = 0;
        infoList = null;
        mActivity = null;
        mAdSlot = null;
        mAdLoadListener = null;
        if (null != mCurrentAdLoader) {
            mCurrentAdLoader.onDestroyAdLoader();
            mCurrentAdLoader = null;
        }
    }

    /**
     * Stores the caller's list reference as is and leaves the index unchanged.
     */
    public void setInfoList(List<GwAdPositionInfo> infoList) {
        this.infoList = infoList;
    }

    /**
     * 每次加载AD GwAdCycLoaderManager来代理真正的 AdLoadListener
     * 方便AdCycLoadListener 进行一些操作
     */
    public final class GwAdCycLoadListener implements AdLoadListener {
        /**
         * Caller's listener, captured when the attempt starts.
         */
        private AdLoadListener mAdStatisticsListener;

        public GwAdCycLoadListener(AdLoadListener adStatisticsListener) {
            this.mAdStatisticsListener = adStatisticsListener;
        }

        /**
         * onAdLoad, onAdShow and onAdClicked only log and forward; they never advance the index.
         */
        @Override
        public void onAdLoad(GwAdLoadData loadAdResult, GwAdInfoEntity infoEntity, GwAdPositionInfo positionInfo, AdSourceInfo adSourceInfo) {
            Logger2.error(TAG, "onAdLoad  loadAdResult = " + loadAdResult + " infoEntity = " + infoEntity + " positionInfo = " + positionInfo);
            if (null != mAdStatisticsListener) {
                mAdStatisticsListener.onAdLoad(loadAdResult, infoEntity, positionInfo, adSourceInfo);
            }
        }

        @Override
        public void onAdShow(GwAdPositionInfo positionInfo, AdSourceInfo adSourceInfo) {
            Logger2.error(TAG, "onAdShow");
            if (null != mAdStatisticsListener) {
                mAdStatisticsListener.onAdShow(positionInfo, adSourceInfo);
            }
        }

        @Override
        public void onAdClicked(GwAdPositionInfo positionInfo, AdSourceInfo adSourceInfo) {
            Logger2.error(TAG, "onAdClicked");
            if (null != mAdStatisticsListener) {
                mAdStatisticsListener.onAdClicked(positionInfo, adSourceInfo);
            }
        }

        @Override
        public void onStartLoad(GwAdPositionInfo positionInfo) {
            if (null != mAdStatisticsListener) {
                mAdStatisticsListener.onStartLoad(positionInfo);
            }
        }

        @Override
        public void onError(GwAdPositionInfo positionInfo, int errorCode, String errorReason) {
            Logger2.error(TAG, "onError errorCode = " + errorCode);
            if (null != mAdStatisticsListener) {
                // Both branches forward the error, and only a non-last entry then advances: an
                // error on index 0 of three starts index 1, while one on index 2 ends the chain.
                if (isAdLoadFinish) {
                    mAdStatisticsListener.onError(positionInfo, errorCode, errorReason);
                } else {
                    mAdStatisticsListener.onError(positionInfo, errorCode, errorReason);
                    //若没有加载结束,触发下一个媒体加载
                    ++curAdInfoIndex;
                    loadGwADByIndex(curAdInfoIndex);
                }
            }
        }

        @Override
        public ViewGroup setAdContainer() {
            return mAdStatisticsListener.setAdContainer();
        }

        @Override
        public void onTimeout() {
            Logger2.error(TAG, "onTimeout");

            //超时后,释放掉该媒体资源
            if (null != mCurrentAdLoader) {
                // Released before the next entry starts; the field itself is replaced only when
                // loadGwADByIndex creates the next loader.
                mCurrentAdLoader.onDestroyAdLoader();
            }

            if (null != mAdStatisticsListener) {
                if (isAdLoadFinish) {
                    // Timeout errors carry no position entry and use the code and reason of
                    // ERROR_CODE_30 for the last entry, or ERROR_CODE_29 otherwise.
                    mAdStatisticsListener.onError(null, GwAdErrorCode.ERROR_CODE_30.errorCode, GwAdErrorCode.ERROR_CODE_30.errorReason);
                } else {
                    mAdStatisticsListener.onError(null, GwAdErrorCode.ERROR_CODE_29.errorCode, GwAdErrorCode.ERROR_CODE_29.errorReason);
                    //若没有加载结束,触发下一个媒体加载
                    ++curAdInfoIndex;
                    loadGwADByIndex(curAdInfoIndex);
                }
            }
        }
    }

}
