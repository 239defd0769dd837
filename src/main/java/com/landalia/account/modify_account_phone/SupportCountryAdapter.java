/*
 * A RecyclerView adapter that shows each supported district as a row with its code and name. The
 * constructor takes the list from DistrictCodeManager once, and getItemCount and onBindViewHolder
 * both read that stored list. onCreateViewHolder inflates a row, and the nested CountryViewHolder
 * finds its two text views once, so binding only sets text.
 */
package com.landalia.account.modify_account_phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landalia.compo_impl_account.R;
import com.landalia.lib_district_code.DistrictCodeList;
import com.landalia.lib_district_code.DistrictCodeManager;

import java.util.List;

/**
 * 支持的国家列表
 */
public class SupportCountryAdapter extends RecyclerView.Adapter<SupportCountryAdapter.CountryViewHolder> {
    private Context context;
    private List<DistrictCodeList.DistrictCodeBean> list;

    public SupportCountryAdapter(Context context) {
        this.context = context;
        // The adapter fetches the list only here and never asks the manager again.
        list = DistrictCodeManager.getInstance().getSupportedDistricts();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        // Position indexes the stored list directly, so position 0 shows the first district's code
        // and name.
        DistrictCodeList.DistrictCodeBean districtCodeBean = list.get(position);
        CountryViewHolder.getCodeView(holder).setText(districtCodeBean.getDistrictCode());
        CountryViewHolder.getNameView(holder).setText(districtCodeBean.getDistrictName());
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row gets layout params from parent and RecyclerView
        // attaches it itself.
        View countryView = LayoutInflater.from(context).inflate(R.layout.P, parent, false);
        CountryViewHolder countryViewHolder = new CountryViewHolder(countryView);
        return countryViewHolder;
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        public TextView codeView;
        public TextView nameView;

        public static TextView getNameView(CountryViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getCodeView(CountryViewHolder holder) {
            return holder.codeView;
        }

        public CountryViewHolder(View itemView) {
            super(itemView);
            // These lookups run once per holder, and each later bind reuses the same references.
            codeView = itemView.findViewById(R.id.r2);
            nameView = itemView.findViewById(R.id.t2);
        }
    }
}
