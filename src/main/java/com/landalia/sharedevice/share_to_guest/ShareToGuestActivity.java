/*
 * Hosts the guest-sharing screen for one device and shows either the share-by-account fragment or
 * the share-by-QR-code fragment. A caller starts it through startShareToGuestActivity, and
 * parseIntent reads back and checks those extras. Only when the extras pass does onCreate set the
 * layout and run initView and then initData, which fills the area label, wires the back button and
 * puts the chosen fragment into the container. The district that was found is kept in a field that
 * getDistrictCode hands out, and each fragment is created once and cached for reuse.
 */
package com.landalia.sharedevice.share_to_guest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.componentlocator.ServiceLocator;

import com.landalia.account.datasync.AccountDataSyncManager;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_district_code.DistrictCodeList;
import com.landalia.lib_district_code.DistrictCodeManager;
import com.landalia.lib_district_code.DistrictCodeUtils;
import com.landalia.sharedevice.share_to_guest.account.ShareByAccountFragment;
import com.landalia.sharedevice.share_to_guest.qrcode.ShareByQrcodeFragment;
import com.prinodex.impl_main.R;

import logging.Logger2;

public class ShareToGuestActivity extends BaseActivity {
    private static final String TAG = "ShareToGuestActivity";

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvArea;

    private String mDeviceId;
    private Contact mDevInfo;
    private String mShareType;
    private int mFromPage;
    private DistrictCodeList.DistrictCodeBean mDistrictCode;
    private boolean mIsParamsInvalid = false;
    private long mPermission;

    // Fragments.
    private ShareByQrcodeFragment qrShareFrag;
    private ShareByAccountFragment accountShareFrag;

    @Override
    public int getActivityCode() {
        return 153;
    }

    /**
     * Writes the extras under the same keys that parseIntent reads, so renaming a key here needs
     * the same change there.
     */
    public static void startShareToGuestActivity(@NonNull Context context, @NonNull String deviceId, @NonNull String shareType, long permission, int fromPage) {
        Intent intent = new Intent(context, ShareToGuestActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("share_type", shareType);
        intent.putExtra("permission", permission);
        intent.putExtra("fromPage", fromPage);
        // Necessary for starting Activity in Context that is not Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Invalid extras skip the layout and all view setup. initView needs the layout, and
        // initData needs the fields that initView sets, which is why they run in this order.
        if (parseIntent()) {
            setContentView(R.layout.activity_share_guest);
            initView();
            initData();
        } else {
            mIsParamsInvalid = true;
        }
    }

    private void initData() {
        setLocation();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "mIvBack clicked");
                finish();
            }
        });

        // parseIntent has already limited mShareType to "account" or "qrcode", so the string
        // switch in newFragInstance never sees null.
        replaceFragment(mShareType);
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        // Any type other than "account" gets the QR title, and parseIntent lets only "qrcode"
        // through as that other type.
        mTvTitle.setText("account".equals(mShareType) ? com.landalia.res_shared.R.string.share_by_account : com.landalia.res_shared.R.string.share_by_qr);
        mTvArea = findViewById(R.id.tv_area);
    }

    private Fragment newFragInstance(String shareType) {
        Fragment frag = null;

        // "account" and any unknown type share one branch, so the account fragment is the
        // fallback. Each fragment is built once from the parsed device id, source page and
        // permission, and later calls reuse it.
        switch (shareType) {
            case "account":
            default:
                setAreaVisibility(true);
                if (accountShareFrag == null) {
                    accountShareFrag = ShareByAccountFragment.newInstance(mDeviceId, mFromPage, mPermission);
                }
                frag = accountShareFrag;
                break;
            case "qrcode":
                setAreaVisibility(false);
                if (qrShareFrag == null) {
                    qrShareFrag = ShareByQrcodeFragment.newInstance(mDeviceId, mFromPage, mPermission);
                }
                frag = qrShareFrag;
                break;
        }

        return frag;
    }

    public void setAreaVisibility(boolean isVisibility) {
        if (isVisibility) {
            mTvArea.setVisibility(View.GONE);
        } else {
            mTvArea.setVisibility(View.GONE);
        }
    }

    private void replaceFragment(String shareType) {
        Fragment newFrag = newFragInstance(shareType);
        FragmentManager fragManager = getSupportFragmentManager();
        FragmentTransaction trans = fragManager.beginTransaction();
        // replace removes whatever fragment is in the container before adding the new one, and
        // commit queues the transaction instead of running it at once.
        trans.replace(R.id.share_guest_frag_container, newFrag);
        trans.commit();
    }

    /**
     * Returns false at the first failed check, in this order: an empty device id, a device id the
     * device list service does not know, or a share type other than "account" or "qrcode".
     * Permission defaults to -1 and fromPage to 0 when absent, and neither is checked.
     */
    private boolean parseIntent() {
        Intent intent = getIntent();

        mDeviceId = intent.getStringExtra("deviceId");
        if (TextUtils.isEmpty(mDeviceId)) {
            Logger2.error(TAG, "parseIntent(), can not parse: ArgumentKey.DEVICE_ID");
            return false;
        }

        mDevInfo = ServiceLocator.getInstance().getService(IDevListApi.class).obtainDevInfoWithDevId(mDeviceId);
        if (mDevInfo == null) {
            Logger2.error(TAG, "parseIntent(), illegal: mDeviceId = " + mDeviceId);
            return false;
        }

        mShareType = intent.getStringExtra("share_type");
        if (!TextUtils.equals(mShareType, "account")
                && !TextUtils.equals(mShareType, "qrcode")) {
            Logger2.error(TAG, "parseIntent(), illegal: mShareType = " + mShareType);
            return false;
        }

        mPermission = intent.getLongExtra("permission", -1);
        mFromPage = intent.getIntExtra("fromPage", 0);
        Logger2.info(TAG, "parseIntent(), mDeviceId = " + mDeviceId
                + ", mShareType = " + mShareType + ", mPermission = " + mPermission + ",mFromPage = " + mFromPage);

        return true;
    }

    /**
     * Null until setLocation runs from initData, and it stays null when the intent was rejected.
     */
    public DistrictCodeList.DistrictCodeBean getDistrictCode() {
        return mDistrictCode;
    }

    /**
     * With a stored district code, the code looks the district up by its name when one is present
     * and by the code otherwise. If that lookup finds nothing it falls back to the fixed "AD"
     * entry. Without a code it uses DistrictCodeUtils.getCurrentDistrict(). For example, a code
     * with an empty name goes to findByDistrictCode(code).
     */
    private void setLocation() {
        DistrictCodeList.DistrictCodeBean districtCodeBean = AccountDataSyncManager.getDistrictCodeBean();
        // A missing bean makes both strings empty, which leads to the last branch.
        String district = (districtCodeBean == null) ? "" : districtCodeBean.getDistrictCode();
        String districtName = (districtCodeBean == null) ? "" : districtCodeBean.getDistrict();

        if (!TextUtils.isEmpty(district)) {
            if (TextUtils.isEmpty(districtName)) {
                mDistrictCode = DistrictCodeManager.getInstance().findByDistrictCode(district);
            } else {
                mDistrictCode = DistrictCodeManager.getInstance().findByDistrict(districtName);
            }
            if (mDistrictCode == null) {
                mDistrictCode = DistrictCodeManager.getInstance().findByDistrict("AD");
            }
        } else {
            mDistrictCode = DistrictCodeUtils.getCurrentDistrict();
        }

        String locationStr = mDistrictCode.getDistrictName();
        Logger2.info(TAG, "setLocation(), districtName = " + locationStr);
        mTvArea.setText(locationStr);
    }

}   // end class ShareToGuestActivity
