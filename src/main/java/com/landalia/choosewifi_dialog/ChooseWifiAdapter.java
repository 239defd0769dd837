/*
 * Shows Wi-Fi scan results as RecyclerView rows, each with the SSID, a three-step signal icon, an
 * optional lock icon and a check mark on the row whose SSID matches the current one. The owning
 * dialog hands in the list and the current SSID, can replace either later through setNowWifis and
 * setNowWifi, and receives taps through OnWifiSelectListener. Each tap reports the SSID, the
 * resolved encryption type, whether the frequency is 5 GHz, and false for the hidden flag.
 */
package com.landalia.choosewifi_dialog;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landalia.lib_utils.wifi.WiFiEncryptType;
import com.fenrano.gw_dialog_business.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import logging.Logger2;
import network.NetworkUtils;
import app.utils.DensityUtils;
import app.wifi.WiFiSecurityResolver;

import java.util.List;

/**
 * 切换无线 适配器
 */
public class ChooseWifiAdapter extends RecyclerView.Adapter<ChooseWifiAdapter.WifiHolder> {

    private static final String TAG = "ChooseWifiAdapter";
    private OnWifiSelectListener listener;
    private Context context;
    private WifiManager wifiManager;
    /**
     * Held by reference and read on every count and bind, so it must not be null; setNowWifis
     * replaces it.
     */
    private List<WifiResult> scanResults;
    /**
     * Index of the first row whose SSID matched the last non-empty value given to setNowWifi; it
     * keeps its old value, 0 at first, when nothing matches.
     */
    private int currentPosition;
    private String nowWifi;
    private boolean isShowEncryption;

    public ChooseWifiAdapter(Context context, List<WifiResult> scanResults, String noWifi, boolean isShowEncryption) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.scanResults = scanResults;
        this.nowWifi = noWifi;
        this.isShowEncryption = isShowEncryption;
    }

    /**
     * Maps a scan capabilities string to the integer type of the encryption enum, which
     * onBindViewHolder compares with the NONE type and passes on to the listener.
     */
    private int getEncryption(String capabilities) {
        return WiFiSecurityResolver.INSTANCE.resolveEncryptType(capabilities).getType();
    }

    @Override
    public int getItemCount() {
        return scanResults.size();
    }

    public void setChooseWifiAdapterListener(OnWifiSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the SSID, records the first matching row in currentPosition and redraws; with an
     * empty list it returns before redrawing, though the SSID is still stored.
     */
    public void setNowWifi(String nowWifi) {
        this.nowWifi = nowWifi;
        if (scanResults.size() == 0) {
            return;
        }
        for (int i = 0; i < scanResults.size(); i++) {
            if (nowWifi != null && !nowWifi.equals("") && scanResults.get(i).ssid.equals(nowWifi)) {
                currentPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setNowWifis(List<WifiResult> scanResults) {
        this.scanResults = scanResults;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final WifiHolder holder, int i) {
        if (holder != null) {
            final WifiResult result = scanResults.get(i);
            int encryptType = getEncryption(result.capabilities);
            // With icons shown, an open network gets INVISIBLE so its name stays aligned with
            // locked rows; with icons hidden the icon is GONE and the name gets a 17 dp left
            // margin instead.
            if (isShowEncryption) {
                if (encryptType > WiFiEncryptType.NONE.getType()) {
                    holder.wifiType.setVisibility(View.VISIBLE);
                } else {
                    holder.wifiType.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.wifiType.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
                layoutParams.setMargins(DensityUtils.dp2px(context, 17), 0, 0, 0);//4个参数按顺序分别是左上右下
                holder.name.setLayoutParams(layoutParams);
            }
            holder.name.setText(result.ssid);
            Logger2.info(TAG, "noWifi：" + nowWifi + "," + result.ssid);
            if (currentPosition == i) {
                holder.chooseImg.setVisibility(View.VISIBLE);
            } else {
                holder.chooseImg.setVisibility(View.GONE);
            }
            // This check settles the check mark: visible only when nowWifi is non-empty and equals
            // this row's SSID, otherwise INVISIBLE, so its space is kept.
            if (nowWifi != null && !nowWifi.equals("")) {
                if (result.ssid.equals(nowWifi)) {
                    holder.chooseImg.setVisibility(View.VISIBLE);
                } else {
                    holder.chooseImg.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.chooseImg.setVisibility(View.INVISIBLE);
            }
            // calculateSignalLevel with 3 levels returns 0, 1 or 2, one per drawable; the weakest
            // signals fall in bucket 0 and get the first icon.
            switch (WifiManager.calculateSignalLevel(result.level, 3)) {
                case 0:
                    holder.wifiStrength.setImageResource(com.landalia.res_shared.R.drawable.w1);
                    break;
                case 1:
                    holder.wifiStrength.setImageResource(com.landalia.res_shared.R.drawable.x1);
                    break;
                case 2:
                    holder.wifiStrength.setImageResource(com.landalia.res_shared.R.drawable.y1);
                    break;
            }
            // The listener is read at click time, so one set after binding still receives taps;
            // the encryption type and 5 GHz flag come from the result bound to this row.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWifiSelected(result.ssid, encryptType, NetworkUtils.is5GFrequency(result.frequency), false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public WifiHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_choose_wifi, viewGroup, false);
        return new WifiHolder(v);
    }

    /**
     * Receives a chosen network: its SSID, the encryption type from the security resolver, whether
     * it is 5 GHz, and whether it is a hidden network.
     */
    public interface OnWifiSelectListener {
        void onWifiSelected(String wifiName, int type, boolean is5G, boolean isHidden);
    }

    public class WifiHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView wifiStrength;
        public ImageView wifiType;
        public View view;
        public ImageView chooseImg;

        public WifiHolder(View v) {
            super(v);
            view = v;
            wifiType = (ImageView) v.findViewById(R.id.D2);
            name = (TextView) v.findViewById(R.id.G0);
            chooseImg = (ImageView) v.findViewById(R.id.l);
            wifiStrength = (ImageView) v.findViewById(R.id.B2);
        }
    }

}
