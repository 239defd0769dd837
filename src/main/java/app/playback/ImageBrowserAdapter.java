/*
 * Shows LocalRec files as a three-column grid of ScreenShotImage cells, keeping items and recs
 * aligned by index. items is built from recs after recs is sorted, and getView and the click
 * handler read both lists at the same position. Outside edit mode a tap opens the record viewer;
 * in edit mode a tap toggles the item's place in selectedItems. deleteSelected removes from both
 * lists and deletes the files on disk. The AlbumView listener is told at construction whether the
 * grid is empty and is told about long presses.
 */
package app.playback;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landalia.album.entity.filter_option.FilterOption;
import com.landalia.album.image_see.ImageSeeActivity;
import com.landalia.image.scale_img.entity.LocalRec;
import com.landalia.image.scale_img.LocalRecUtils;
import com.landalia.lib_utils.image.ImageLoaderUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;

import app.device.NetUtils2;
import app.utils.DensityUtils;
import logging.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地截图和录像的网格适配器，支持长按进入多选编辑模式
 */
public class ImageBrowserAdapter extends BaseAdapter {

    public static class ViewHolder {
        public ImageView thumbnail;
        public ImageView checkIcon;
        public ImageView typeIcon;
        public View maskView;
        public ViewGroup.LayoutParams thumbnailParams;
    }

    /**
     * Kept parallel to items, so any removal must happen at the same index in both lists.
     */
    public List<LocalRec> recs;

    public Context context;
    public List<ScreenShotImage> items = new ArrayList<>();
    public AlbumView listener;
    /**
     * Items currently checked; isSelectionEmpty and deleteSelected read it.
     */
    public List<ScreenShotImage> selectedItems = new ArrayList<>();
    /**
     * Cell size in pixels, set by computeItemSize and cast to int when cells are laid out.
     */
    public float itemWidth, itemHeight;
    public boolean editMode = false;

    /**
     * Scratch reference used by buildItems; afterwards it holds the last item built.
     */
    public ScreenShotImage currentItem;
    public FilterOption filterOption;

    /**
     * recs is sorted before items are built from it, so both lists share one order. The empty or
     * non-empty state is reported once here.
     */
    public ImageBrowserAdapter(Context context, AlbumView listener, List<LocalRec> recs, FilterOption filterOption) {
        this.context = context;
        this.listener = listener;
        this.recs = recs;
        this.filterOption = filterOption;
        LocalRecUtils.sortRecListByModified(recs);
        buildItems(recs);
        if (items.size() > 0) {
            if (listener != null) {
                listener.hideNoPicture();
            }
        }else if(items.size() == 0){
            if (listener != null) {
                listener.hideSelBtn();
                listener.showNoPicture();
            }
        }
        computeItemSize();
    }

    /**
     * Takes 66dp off the screen width and splits the rest into three columns, with 16:9 cells. For
     * example, a 1080 px screen at density 3 gives (1080 - 198) / 3 = 294 px wide and 294 * 9 / 16
     * = 165.375, shown as 165 px high.
     */
    public final void computeItemSize() {
        float horizontalMargin = DensityUtils.dp2px(context, 66.0F);
        float columnSpan = (DensityUtils.getScreenWidth(context) - horizontalMargin) / 3;
        itemWidth = columnSpan;
        itemHeight = columnSpan * 9 / 16;
    }

    public void removeRecord(LocalRec localRec) {
        // Walks backward so removals do not shift indexes still to be checked, dropping every item
        // whose path matches; a null record skips the loop.
        for (int i = items.size() - 1; i >= 0 && localRec != null; i--) {
            if (items.get(i).getFile().getPath().equals(localRec.file.getPath())) {
                items.remove(i);
            }
        }
        recs.remove(localRec);
        notifyDataSetChanged();
    }

    /**
     * Makes one unselected item per record; only video records get an explicit type, and the rest
     * keep the default from ScreenShotImage.
     */
    public final void buildItems(List<LocalRec> recs) {
        items.clear();
        for (int i = 0; i < recs.size(); i++) {
            LocalRec rec = recs.get(i);
            currentItem = new ScreenShotImage();
            currentItem.setFile(rec.file);
            currentItem.setSelected(false);

            if (rec.type == LocalRec.RecordType.TYPE_VIDEO) {
                currentItem.setRecType(LocalRec.RecordType.TYPE_VIDEO);
            }
            items.add(currentItem);
        }
    }

    /**
     * Turns on edit mode with only the item whose path matches checked, adding it to selectedItems
     * without clearing earlier entries.
     */
    public void selectItem(ScreenShotImage item) {
        editMode = true;
        for (ScreenShotImage image : items) {
            if (image.getFile().getPath().equals(item.getFile().getPath())) {
                image.setSelected(true);
                selectedItems.add(image);
            } else {
                image.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public void enterEditMode() {
        editMode = true;
        selectedItems.clear();
        for (ScreenShotImage item : items) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a copy of the selection taken before removal. The backward loop removes the same
     * index from items and recs, which relies on the two lists staying aligned. Files are deleted
     * only for photo or video types, and the delete result is not checked. Edit mode ends once the
     * grid is empty.
     */
    public List<ScreenShotImage> deleteSelected() {
        List<ScreenShotImage> deletedItems = new ArrayList<>();
        deletedItems.addAll(selectedItems);
        for (int i = items.size() - 1; i >= 0; i--) {
            if (selectedItems.contains(items.get(i))) {
                items.remove(i);
                recs.remove(i);
            }
        }
        for (ScreenShotImage img : selectedItems) {
            if (img.getRecType() == LocalRec.RecordType.TYPE_PHOTO) {
                File file = img.getFile();
                file.delete();
            } else if (img.getRecType() == LocalRec.RecordType.TYPE_VIDEO) {
                File file = img.getFile();
                file.delete();
            }
        }

        selectedItems.clear();
        notifyDataSetChanged();

        if (items.size() == 0) {
            exitEditMode();
        }
        return deletedItems;
    }

    public void exitEditMode() {
        selectedItems.clear();
        editMode = false;
        for (ScreenShotImage item : items) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_browser, null);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // A new cell gets the fixed grid size; the holder caches its views and the thumbnail's
            // original layout params.
            convertView.setLayoutParams(new RelativeLayout.LayoutParams((int) itemWidth, (int) itemHeight));

            holder = new ViewHolder();
            holder.thumbnail = convertView.findViewById(R.id.iv_thumbnail);
            holder.thumbnailParams = holder.thumbnail.getLayoutParams();
            holder.checkIcon = convertView.findViewById(R.id.iv_select_check);
            holder.typeIcon = convertView.findViewById(R.id.iv_rec_type);
            holder.maskView = convertView.findViewById(R.id.view_mask);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ScreenShotImage item = items.get(position);

        if (item.getRecType() == LocalRec.RecordType.TYPE_VIDEO) {
            holder.maskView.setVisibility(View.VISIBLE);
            holder.typeIcon.setVisibility(View.VISIBLE);
            ImageLoaderUtils.getInstance().loadRotated(context, item.getFile().getPath(), holder.thumbnail);
        } else {
            holder.maskView.setVisibility(View.GONE);
            holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoaderUtils.getInstance().loadWithDefault(item.getFile().getPath(), holder.thumbnail);
        }

        if (NetUtils2.isAnyCodeGroup(recs.get(position).getSubtype())) {
            Log.d("ImageBrowserAdapter","isPano");
            holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
            // 全景图按正方形居中显示
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) itemHeight, (int) itemHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.thumbnail.setLayoutParams(params);
        } else {
            // A recycled view may come from a panorama cell whose thumbnail params were replaced,
            // so the saved originals are put back.
            holder.thumbnail.setLayoutParams(holder.thumbnailParams);
        }


        if (editMode) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        // A selected item always shows its check icon, even outside edit mode.
        if (item.isSelected()) {
            holder.checkIcon.setImageResource(com.landalia.res_shared.R.drawable.O);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setImageResource(com.landalia.res_shared.R.drawable.P);
        }

        // Listeners are set again on every bind so they use this position and item, not those of a
        // reused view.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Logger2.info("ImageBrowserAdapter","countview onclick" + editMode);
                if (!editMode) {
                    // 跳转自定义查看页
                    ImageSeeActivity.startActivity(context, recs.get(position), filterOption);
                } else {
                    item.setSelected(!item.isSelected());
                    if (item.isSelected()) {
                        selectedItems.add(item);
                    } else {
                        selectedItems.remove(item);
                    }
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        // 长按监听
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press asks the host to start selection only outside edit mode; returning
                // true consumes the event, so no click follows.
                if (!editMode && listener != null) {
                    listener.showSelModeView(item);
                }
                return true;
            }
        });
        return convertView;
    }

    public boolean isSelectionEmpty() {
        Log.e("xyztest", "size" + selectedItems.size());
        return selectedItems.size() == 0;
    }

    /**
     * Replaces the selection with every item and stays in edit mode.
     */
    public void selectAll() {
        editMode = true;
        selectedItems.clear();
        selectedItems.addAll(items);
        for (ScreenShotImage item : items) {
            item.setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike exitEditMode, this clears the selection but leaves edit mode on.
     */
    public void deselectAll() {
        editMode = true;
        selectedItems.clear();
        for (ScreenShotImage item : items) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }
}
