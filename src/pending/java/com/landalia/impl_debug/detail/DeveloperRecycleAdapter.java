/*
 * Binds a list of DeveloperBean rows to a RecyclerView, and each bean's type code picks one of
 * three holder kinds: file rows for log and crash lists, switch rows for environment settings, and
 * seek-bar rows for log settings. Taps and long presses on file rows and environment rows go to an
 * optional OnFileProcessListener that the host sets. Switch and seek-bar changes are written
 * straight into AppSettings, using the bean's name as the key. The adapter keeps the list
 * reference it was given, so item count and binding always read that same list.
 */
package com.landalia.impl_debug.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.impl_debug.R;
import com.landalia.switch_view.SwitchView;
import com.landalia.widget_arrow_text_view.ArrowTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

import app.datetime2.DateUtils;
import app.prefs.AppSettings;
import logging.Logger2;

public class DeveloperRecycleAdapter extends RecyclerView.Adapter<DeveloperRecycleAdapter.BaseViewHolder> {

    private final static String TAG = "DeveloperRecycleAdapter";
    private Context mContext;
    private List<DeveloperBean> lists;
    /**
     * These view-type codes are matched against DeveloperBean.type. LOG_LIST and CRASH_LIST share
     * one layout and one holder class.
     */
    public static final int LOG_LIST = 0;
    public static final int CRASH_LIST = 1;
    public static final int ENVIRONMENT_SET = 2;
    public static final int LOG_SET = 3;

    public DeveloperRecycleAdapter(Context context, List<DeveloperBean> lists) {
        this.mContext = context;
        this.lists = lists;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type is returned unchanged as the view type, so a bean built with type 2
        // reaches onCreateViewHolder as ENVIRONMENT_SET and gets an EnvironmentSetViewHolder.
        final DeveloperBean developData = lists.get(position);
        return developData.getType();
    }

    /**
     * The listener is optional. Every call site checks it for null, so rows still work without one
     * and just skip the callback.
     */
    public OnFileProcessListener mListener;

    public void setOnFileProcessListener(OnFileProcessListener listener){
        this.mListener = listener;
    }

    /**
     * onFileClick and onFileLongClick come from file rows and carry the bean's path.
     * onItemLongClick comes from environment rows and carries the position captured at bind time.
     */
    public interface OnFileProcessListener{
        void onFileClick(String filePath);
        void onFileLongClick(int position ,String filePath);
        void onItemLongClick(int position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = null;
        // Log and crash types fall through to the same item_list layout. inflate gets the parent
        // for layout params but false for attaching, because RecyclerView attaches the view
        // itself.
        switch (viewType) {
            case LOG_LIST:
            case CRASH_LIST:
                itemview = LayoutInflater.from(mContext).inflate(R.layout.item_list, parent, false);
                return new ListViewHolder(itemview);
            case ENVIRONMENT_SET:
                itemview = LayoutInflater.from(mContext).inflate(R.layout.item_environment_set, parent, false);
                return new EnvironmentSetViewHolder(itemview);
            case LOG_SET:
                itemview = LayoutInflater.from(mContext).inflate(R.layout.item_log_set, parent, false);
                return new LogSetViewHolder(itemview);
            default:
                break;
        }
        return null;
    }


    /**
     * A shared base lets the adapter return different holder subclasses. onBindViewHolder tells
     * them apart with instanceof checks.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder{

       public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    // for log list and crash list
    public class ListViewHolder extends BaseViewHolder{
        private View footerView;
        private ArrowTextView arrowTextView;
        private TextView tvFileTime;

        /**
         * Each holder looks up its child views once, so binding only sets text and listeners.
         */
        public ListViewHolder(View footerView) {
            super(footerView);
            this.footerView = footerView;
            arrowTextView = (ArrowTextView) footerView.findViewById(R.id.arrow_text_view);
            tvFileTime = (TextView) footerView.findViewById(R.id.tv_file_time);
        }
    }

    // for environment set
    public class EnvironmentSetViewHolder extends BaseViewHolder{
        private View footerView;
        private TextView set_tv;
        private SwitchView sw;

        public EnvironmentSetViewHolder(View footerView) {
            super(footerView);
            this.footerView = footerView;
            set_tv = (TextView) footerView.findViewById(R.id.set_tv);
            sw = (SwitchView) footerView.findViewById(R.id.sw);
        }
    }

    // for log set
    public class LogSetViewHolder extends BaseViewHolder{
        private View footerView;
        private TextView title_tv;
        private TextView status_tv;
        private SeekBar seekBar;
        private TextView start_tv;
        private TextView end_tv;

        public LogSetViewHolder(View footerView) {
            super(footerView);
            this.footerView = footerView;
            title_tv = footerView.findViewById(R.id.title_tv);
            status_tv = footerView.findViewById(R.id.status_tv);
            seekBar = footerView.findViewById(R.id.seek_bar);
            start_tv = footerView.findViewById(R.id.start_tv);
            end_tv = footerView.findViewById(R.id.end_tv);
        }
    }

    /**
     * Returns the stored string as it is. Its result is what status_tv shows for a log setting
     * before the bar is moved.
     */
    private String processLevel(String index){
        return index;
}

    /**
     * Parses the saved text and moves the bar to it. Text that isn't a whole number, such as "abc"
     * or null, throws NumberFormatException, which is logged, and the bar keeps its current
     * progress.
     */
    private void setSavedProgress(SeekBar seekBar, String value){
        try {
            seekBar.setProgress(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            Logger2.debug(TAG, "saved progress not a number:" + value);
        }
    }

    /**
     * Turns an environment row into a centred add entry: it hides the switch, sets a fixed label
     * with its size and colour, and puts the add icon before the text.
     */
    private void configAdd(TextView textView, SwitchView view){
        Drawable right = mContext.getResources().getDrawable(com.landalia.res_shared.R.drawable.ic_add, null);
        // setCompoundDrawables draws with the bounds the drawable already has. The bounds are set
        // to its minimum size here; a drawable's default bounds are zero, so without this the icon
        // would draw nothing.
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        view.setVisibility(View.GONE);
        textView.setText("新建配置");
        textView.setTextSize(20);
        textView.setTextColor(mContext.getResources().getColor(com.landalia.res_shared.R.color.new_config_text));
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawables(right, null, null, null);
        textView.setOnClickListener(v -> {
            // Finds the nav controller from the clicked view and navigates to the web config
            // screen, passing the current label text as the title.
            NavController controller = Navigation.findNavController(v);
            controller.navigate(DeveloperDetailFragmentDirections.toDeveloperWebConfigFragment().setTitle(textView.getText().toString()));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final DeveloperBean data = lists.get(position);
        if (holder instanceof ListViewHolder){
            Logger2.info(TAG, "logListViewHolder");
            ((ListViewHolder)holder).arrowTextView.setText(data.getName());
            ((ListViewHolder)holder).arrowTextView.setTipText(data.getSize());

            // The time shown comes from the file on disk, not from the bean, so it is the file's
            // last modification time as of when the row is bound.
            File file = new File(data.getPath());
            // When the file does not exist, tvFileTime is cleared, so a recycled holder
            // does not keep its earlier text.
            if (file.exists()){
                String formattedTime = DateUtils.formatLocalized(
                        file.lastModified(),
                        "yyyy-MM-dd HH:mm:ss"
                );
                ((ListViewHolder)holder).tvFileTime.setText(formattedTime);
            } else {
                ((ListViewHolder)holder).tvFileTime.setText("");
            }

            ((ListViewHolder)holder).arrowTextView.setOnClickListener(view -> {
                if (null != mListener){
                    mListener.onFileClick(data.getPath());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            ((ListViewHolder)holder).arrowTextView.setOnLongClickListener(view -> {
                if (null != mListener){
                    // Passes the position captured when this row was bound, together with the
                    // bean's path.
                    mListener.onFileLongClick(position, data.getPath());
                }

                // Returning true consumes the long press, so the click listener does not
                // run when the finger lifts.
                return true;
            });
        }

        else if (holder instanceof LogSetViewHolder){
            Logger2.info(TAG, "logSetHolder");
            // The bean's name serves as the AppSettings key and also picks the case below. The
            // same key is used when the bar's value is saved.
            String str = AppSettings.getInstance().getString(data.getName());
            String status = processLevel(str);
            switch (data.getName()) {
                case "LOG_SIZE":
                    ((LogSetViewHolder)holder).title_tv.setText(mContext.getResources().getString(com.landalia.res_shared.R.string.log_size_title));
                    ((LogSetViewHolder)holder).status_tv.setText(status);
                    // The bar starts at the saved value. The end labels set below are only text
                    // and do not change the bar's range.
                    setSavedProgress(((LogSetViewHolder)holder).seekBar, str);
                    ((LogSetViewHolder)holder).start_tv.setText("0");
                    ((LogSetViewHolder)holder).end_tv.setText("100");
                    ((LogSetViewHolder)holder).seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            Logger2.debug(TAG, "onProgressChanged:" + progress);
                            ((LogSetViewHolder)holder).status_tv.setText(String.valueOf(progress));
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        @SensorsDataInstrumented
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            Logger2.debug(TAG, "onStopTrackingTouch:" + seekBar.getProgress());
                            // Saves the progress as a decimal string, the same form
                            // setSavedProgress parses back on the next bind.
                            AppSettings.getInstance().saveProgress(data.getName(), String.valueOf(seekBar.getProgress()));
                            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                        }
                    });
                    break;
                // LOG_LEVEL uses the same bar, label updates and save step as LOG_SIZE, with only
                // the end labels changed to OFF and ERROR. status_tv still shows the raw number
                // while dragging.
                case "LOG_LEVEL":
                    ((LogSetViewHolder)holder).title_tv.setText(mContext.getResources().getString(com.landalia.res_shared.R.string.log_level_title));
                    ((LogSetViewHolder)holder).status_tv.setText(status);
                    setSavedProgress(((LogSetViewHolder)holder).seekBar, str);
                    ((LogSetViewHolder)holder).start_tv.setText("OFF");
                    ((LogSetViewHolder)holder).end_tv.setText("ERROR");
                    ((LogSetViewHolder)holder).seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            Logger2.debug(TAG, "onProgressChanged:" + progress);
                            ((LogSetViewHolder)holder).status_tv.setText(String.valueOf(progress));
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        @SensorsDataInstrumented
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            Logger2.debug(TAG, "onStopTrackingTouch:" + seekBar.getProgress());
                            AppSettings.getInstance().saveProgress(data.getName(), String.valueOf(seekBar.getProgress()));
                            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                        }
                    });
                    break;
                // Any other name sets no title, status, labels or listener, so the holder keeps
                // whatever an earlier bind left there.
                default:
                    break;
            }
        }

        else if (holder instanceof EnvironmentSetViewHolder){
            Logger2.info(TAG, "environmentHolder");
            ((EnvironmentSetViewHolder)holder).set_tv.setText(data.getName());
            // Kept in a local so the click lambda below reads and flips the same switch it was
            // bound with.
            SwitchView view2 = ((EnvironmentSetViewHolder)holder).sw;
            // For IOT_WEB_CONFIG the label is turned into the add entry. The switch state below is
            // still set even though configAdd has hidden the switch.
            if ("IOT_WEB_CONFIG".equals(data.getName())){
                configAdd(((EnvironmentSetViewHolder)holder).set_tv, ((EnvironmentSetViewHolder)holder).sw);
            }
           ((EnvironmentSetViewHolder)holder).sw.setModeStatde(data.getStatus() ? 1 : 2);
            ((EnvironmentSetViewHolder)holder).sw.setOnClickListener(v -> {
                // Toggles between states 1 and 2, where state 1 matches status true at bind, and
                // stores the matching boolean under the bean's name. A state other than 1 or 2 is
                // left unchanged and nothing is saved.
                if (view2.getModeStatde() == 1){
                    view2.setModeStatde(2);
                    AppSettings.getInstance().setBoolean(data.getName(), false);
                } else if (view2.getModeStatde() == 2){
                    view2.setModeStatde(1);
                    AppSettings.getInstance().setBoolean(data.getName(), true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            ((EnvironmentSetViewHolder)holder).footerView.setOnLongClickListener(v -> {
                if (null != mListener){
                    mListener.onItemLongClick(position);
                }

                // Returning false leaves the long press unconsumed, unlike the file row, which
                // returns true.
                return false;
            });
        }
    }

}
