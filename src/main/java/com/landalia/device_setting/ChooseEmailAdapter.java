/*
 * Feeds a vertical list of mail providers. Each row shows a provider icon, and when manual entry
 * is enabled one extra last row shows a text option instead. The three parallel arrays emails,
 * smtp and drawbleId are indexed by the same adapter position, so the row at position p uses
 * emails[p], smtp[p] and drawbleId[p]. Taps go to the EmailItemListener registered through
 * setonItemClickListener, which is expected to be set before the first tap.
 */
package com.landalia.device_setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;

public class ChooseEmailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public EmailItemListener listener;
    /**
     * Domain suffixes handed to the listener; this array's length sets the provider row count and
     * the position of the manual row.
     */
    String[] emails = {"@qq.com", "@yahoo.com", "@gmail.com",
            "@hotmail.com", "@163.com","@sina.com"};

    /**
     * SMTP entries at the same positions as emails; one entry may hold several comma-separated
     * hosts, and it is passed on as a single string.
     */
    String[] smtp = {"smtp.qq.com", "smtp.mail.yahoo.com", "173.194.193.108,173.194.67.108,smtp.gmail.com",
            "smtp.live.com", "smtp.163.com","smtp.sina.com.cn"};
    /**
     * Icons in the same order as emails; the three arrays must keep equal length, or binding and
     * clicks index past the end.
     */
    int[] drawbleId = {com.landalia.res_shared.R.drawable.ic_email_qq, com.landalia.res_shared.R.drawable.ic_email_yahoo,
            com.landalia.res_shared.R.drawable.ic_email_gmail, com.landalia.res_shared.R.drawable.ic_email_hotmail,
            com.landalia.res_shared.R.drawable.ic_email_163, com.landalia.res_shared.R.drawable.ic_email_sina};

    private Context context;
    boolean isSupportManual;

    public ChooseEmailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // With manual entry on, one row is added after the providers, so six providers give a
        // count of 7.
        if(isSupportManual){
            return emails.length+1;
        }
        return emails.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        ChooseEmailAdapter.ViewHolder holder = (ViewHolder) viewHolder;
        // A position equal to emails.length (6) is the added manual row, which exists only when
        // isSupportManual is true; it hides the icon and shows the text.
        if(position==emails.length){
            ViewHolder.getEmailIcon(holder).setVisibility(View.GONE);
            ViewHolder.getOtherEmailText(holder).setVisibility(View.VISIBLE);
        }else{
            // Rows are recycled, so every bind resets the visibility of both views instead of
            // relying on the inflated defaults.
            ViewHolder.getOtherEmailText(holder).setVisibility(View.GONE);
            ViewHolder.getEmailIcon(holder).setImageResource(drawbleId[position]);
            ViewHolder.getEmailIcon(holder).setVisibility(View.VISIBLE);
        }

        ViewHolder.getItemView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Uses the position captured at bind time; for example, tapping position 2 passes
                // the third domain and the third smtp entry.
                if(position==emails.length){
                    listener.onManualSelected();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                listener.onEmailSelected(emails[position],smtp[position]);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_choose_email, null);
        return new ChooseEmailAdapter.ViewHolder(itemView);
    }

    /**
     * getItemCount reads this flag, so changing it after the adapter is attached needs a data
     * refresh before the list shows the change.
     */
    public void setisSupportManual(boolean isSupportManual) {
        this.isSupportManual = isSupportManual;
    }

    /**
     * Looks up the icon and text views once per inflated row; the static getters let the adapter
     * reach them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private ImageView iv_email;
        private TextView tx_other_email;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_email = itemView.findViewById(R.id.iv_email);
            tx_other_email = itemView.findViewById(R.id.tx_other_email);
        }

        public static View getItemView(ViewHolder holder) {
            return holder.itemView;
        }

        public static ImageView getEmailIcon(ViewHolder holder) {
            return holder.iv_email;
        }

        public static TextView getOtherEmailText(ViewHolder holder) {
            return holder.tx_other_email;
        }
    }

    /**
     * item点击事件
     */
    public interface EmailItemListener {
        /**
         * Receives the domain suffix and the SMTP entry of the tapped provider row.
         */
        void onEmailSelected(String emails, String smtp);

        /**
         * Called for the added manual row, which carries no domain.
         */
        void onManualSelected();

    }


    public void setonItemClickListener(EmailItemListener listener) {
        this.listener = listener;
    }
}
