/*
 * Shows a full-width drop-down list of contacts in which one entry can be selected. The inner
 * adapter reads the popup's items list on every bind. Clicking a row clears every selection flag,
 * marks that row, redraws the list and then reports the choice through SelectionListener. Call
 * setItems to supply or replace the list, and setListener to receive picks.
 */
package contactselect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.app.AppBuildInfo;
import app.utils.DensityUtils;

import com.landalia.impl_monitor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人下拉框弹框
 */
public class ContactPopup extends PopupWindow {
    public Context context;

    public RecyclerView recyclerView;

    public ContactAdapter adapter;

    public SelectionListener listener;

    public List<ContactSelection> items = new ArrayList<>();

    public ContactPopup(@NonNull Context context, int visibleCount) {
        this.context = context;
        initView(visibleCount);
    }

    /**
     * Height is 50dp per visible row, capped at seven rows: visibleCount 3 gives 150dp and
     * visibleCount 10 gives 350dp, converted to pixels for the screen density.
     */
    public final void initView(int visibleCount) {
        setWidth(DensityUtils.getScreenWidth(AppBuildInfo.application));
        int height = visibleCount >= 7 ? 7 : visibleCount;
        height = DensityUtils.dp2px(AppBuildInfo.application, 50 * height);
        setHeight(height);

        // The inflated layout becomes the content view and holds the RecyclerView looked up next.
        View view = LayoutInflater.from(context).inflate(R.layout.layout7f0c0450, (ViewGroup) getContentView());
        setContentView(view);

        recyclerView = view.findViewById(R.id.c4);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ContactAdapter();
        recyclerView.setAdapter(adapter);

        setAnimationStyle(R.style.a);
    }


    /**
     * Replaces the list reference that the adapter reads through the items field, so a full notify
     * is enough to show the new entries.
     */
    public void setItems(List<ContactSelection> items) {
        this.items = items;
        adapter.notifyDataSetChanged();
    }


    // 选中联系人回调
    public interface SelectionListener {
        void onItemSelected(ContactSelection selection);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * 联系人适配器
     */
    public class ContactAdapter extends RecyclerView.Adapter<ContactViewHolder> {

        @NonNull
        @Override
        public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout7f0c02f9, parent, false);
            return new ContactViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
            // A null entry is still counted by getItemCount but is left unbound here.
            final ContactSelection selection = items.get(position);
            if (selection == null) {
                return;
            }

            holder.nameView.setText(selection.getContact().getContactName());

            // A selected row shows a drawable at the right end of its name.
            if (selection.isSelected()) {
                Drawable drawable = ContextCompat.getDrawable(context, com.landalia.res_shared.R.drawable.g1);
                if (drawable != null) {
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.nameView.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                // Rows are recycled, so an unselected row must clear any drawable left over from
                // an earlier binding.
                holder.nameView.setCompoundDrawables(null, null, null, null);
            }

            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // 选中当前之后，其他全部置为未选中状态
                    for (ContactSelection temp : items) {
                        temp.setSelected(false);
                    }
                    // 再将当前的置为选中状态
                    selection.setSelected(true);
                    // The whole list is refreshed because the previously selected row, wherever it
                    // is, must lose its drawable.
                    adapter.notifyDataSetChanged();

                    // The listener is called after the flags are updated, so inside the callback
                    // this entry is selected and the others are cleared.
                    if (listener != null) {
                        listener.onItemSelected(selection);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Holds the row's name TextView, which carries both the text and the selection drawable and
     * receives the clicks.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.a5);
        }
    }
}
