/*
 * Shows each supported district as a row with its code, its name and a radio image. The row whose
 * district equals the preselected bean gets the selected drawable. Row clicks go to an optional
 * OnItemClickListener, which is read at click time, so it can be set after the rows are bound.
 */
package com.landalia.account.district_code_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landalia.compo_impl_account.R;
import com.landalia.lib_district_code.DistrictCodeList;
import com.landalia.lib_district_code.DistrictCodeManager;

import java.util.List;

public class DistrictCodeAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from DistrictCodeManager once, at construction. The item count and every row come from
     * this list.
     */
    private List<DistrictCodeList.DistrictCodeBean> list;
    private Context context;
    /**
     * This must not be null, because every bind calls getDistrict() on it. Rows are matched by
     * equals on that value, not by object identity.
     */
    private DistrictCodeList.DistrictCodeBean select;
    private OnItemClickListener listener;

    public DistrictCodeAdapter(Context context, DistrictCodeList.DistrictCodeBean select) {
        this.context = context;
        this.list = DistrictCodeManager.getInstance().getSupportedDistricts();
        this.select=select;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DistrictCodeList.DistrictCodeBean bean = list.get(position);
        viewHolder.tx_countrycode.setText(bean.getDistrictCode());
        viewHolder.tx_country.setText(bean.getDistrictName());
        // The click handler is replaced on every bind, so a recycled row always reports the bean
        // it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, bean);
                }
            }
        });
        // Both branches set an image, so a recycled holder never keeps the radio state of a
        // previous row. Any row whose district equals the selected one is marked.
        if (select.getDistrict().equals(bean.getDistrict())){
            viewHolder.iv_radio.setImageResource(com.landalia.res_shared.R.drawable.V3);
        }else {
            viewHolder.iv_radio.setImageResource(com.landalia.res_shared.R.drawable.e4);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout is inflated without a parent, so its root layout attributes are not
        // applied as RecyclerView layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_district_code, null);
        return new DistrictCodeAdapter.ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    /**
     * Caches the row's views once, so binds do not repeat the findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tx_countrycode;
        private TextView tx_country;
        private ImageView iv_radio;
        private View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_radio = (ImageView) itemView.findViewById(R.id.H0);
            tx_countrycode = (TextView) itemView.findViewById(R.id.r2);
            tx_country = (TextView) itemView.findViewById(R.id.t2);
        }
    }

    //设置接口回调
    public interface OnItemClickListener {
        /**
         * Receives the clicked row view and the bean bound to it.
         */
        void onItemClick(View view, DistrictCodeList.DistrictCodeBean bean);
    }

}
