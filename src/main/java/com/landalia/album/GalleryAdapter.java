/*
 * Shows local records in a RecyclerView with one header row of filter controls, followed by one
 * row per recording day; each day row holds a grid driven by its own ImageBrowserAdapter. The
 * constructor copies records into the master list localRecAllList. Each rebuild then filters that
 * list into the shared working list reclist through checkFilterMode, collects its distinct dates
 * newest first, and groups records by exact date into galleryItems. It also creates one browser
 * adapter per group in browserAdapterList, so the two lists share indices and adapter position p
 * maps to index p-1. Deletion, filter changes and most select-mode actions change these lists and
 * repeat the rebuild before notifying the RecyclerView, while AlbumView receives UI callbacks such
 * as showing the empty page or hiding selection buttons.
 */
package com.landalia.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landalia.album.entity.filter_option.FilterOption;
import com.landalia.album.view.GalleryCircleView;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.common.CommonDialog;
import com.landalia.contact.Contact;
import com.landalia.image.scale_img.entity.LocalRec;
import com.prinodex.impl_main.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import logging.Logger2;

import app.playback.ScreenShotImage;
import app.playback.AlbumView;
import app.playback.ImageBrowserAdapter;

import app.componentlocator.ServiceLocator;
import app.toast.Toaster;

/**
 * Uses the raw adapter type, so view holders are created and bound as RecyclerView.ViewHolder and
 * told apart by instanceof checks.
 */
public class GalleryAdapter extends RecyclerView.Adapter {

    private static final String TAG = "LocalRecUtils";

    /**
     * View type codes returned by getItemViewType: only position 0 gets TypeHeader, and every
     * other position gets TypeItem.
     */
    private int TypeHeader = 0;
    private int TypeItem = 1;

    private LayoutInflater mInflater;
    /**
     * One entry per distinct date of reclist, in the same order as browserAdapterList; each
     * rebuild clears it and fills it again.
     */
    private List<DateGroup> galleryItems = new ArrayList<>();

    /**
     * Grid adapters parallel to galleryItems. initAdapterList fills this list only while it is
     * empty, so callers that need fresh adapters clear it first; otherwise the old adapters keep
     * their old record groups.
     */
    private List<ImageBrowserAdapter> browserAdapterList = new ArrayList<>();

    /**
     * Working list: the master list after the current filter. The filter helpers clear, refill and
     * prune this same object in place and return it, so every holder of the reference sees the
     * latest filtering.
     */
    private List<LocalRec> reclist = new ArrayList<>();
    /**
     * Master list of all records, copied from the constructor argument. Deletions remove from it;
     * filtering never changes it.
     */
    private List<LocalRec> localRecAllList = new ArrayList<>();
    /**
     * Stays true until the header is first bound, so the default filter label and
     * initDefaultSelectDevice run only once.
     */
    boolean isFirst = true;

    AlbumView onViewChangedListener;
    /**
     * imageBrowserAdapter and itemEntity are scratch variables for the current loop iteration
     * during rebuilds and binding; they carry no meaning between calls.
     */
    private ImageBrowserAdapter imageBrowserAdapter;
    private DateGroup itemEntity;
    private Context mContext;
    /**
     * Current filter; null means nothing is filtered out. Its device id and time strings are read
     * again on every rebuild.
     */
    private FilterOption filterContact;

    /**
     * Sorted distinct dates from the last rebuild, which set the order of galleryItems.
     */
    private List<String> dataList;

    /**
     * Copies the records instead of keeping the caller's list, then builds groups and adapters
     * once. selectMode is false and filterContact is null at this point, so every record is shown.
     */
    public GalleryAdapter(Context context,AlbumView onViewChangedListener, List<LocalRec> reclistCur) {
        this.onViewChangedListener = onViewChangedListener;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.localRecAllList.addAll(reclistCur);
        Logger2.debug(TAG,"localRecAllList："+localRecAllList.size());
        initAdapterList();
    }

    /**
     * Regroups the working list by date: for each date from getLocalRecDateList it scans all of
     * reclist for exact recDate matches. With three records over two days, galleryItems gets two
     * groups, newest first, and, if browserAdapterList was empty, two new adapters.
     */
    private void initAdapterList() {
        Logger2.info(TAG,"initAdapterList");
        galleryItems.clear();
        reclist = checkFilterMode();
        dataList = getLocalRecDateList();
        List<LocalRec> listGroup = null;
        for (int i = 0; i < dataList.size(); i++) {
            String date = dataList.get(i);
            listGroup = new ArrayList<>();
            for (int j = 0; j < reclist.size(); j++) {
                LocalRec localRec = reclist.get(j);
                if (localRec.recDate.equals(date)) {
                    listGroup.add(reclist.get(j));
                }
            }

            DateGroup dateGroup = new DateGroup(date, listGroup);
            galleryItems.add(dateGroup);
        }

        if (browserAdapterList.isEmpty()) {
            for (int i = 0; i < galleryItems.size(); i++) {
                itemEntity = galleryItems.get(i);
                // Each adapter gets the filter with its results set to the whole working list, not
                // only to its own group.
                if (filterContact != null)
                    filterContact.setFilterResults(reclist);
                imageBrowserAdapter = new ImageBrowserAdapter(mContext,onViewChangedListener, itemEntity.recList, filterContact);
                // In select mode, newly created adapters start with nothing selected.
                if(selectMode){
                    imageBrowserAdapter.deselectAll();
                }
                browserAdapterList.add(imageBrowserAdapter);

            }
        }
    }

    /**
     * Returns the live master list, not a copy, so changes made by the caller affect later
     * rebuilds.
     */
    public List<LocalRec> getReclistAll(){
        Logger2.debug(TAG,"getReclistAll："+localRecAllList.size());
        return localRecAllList;
    }

    /**
     * Gives the records for the current device filter, ignoring any time filter, sorted by
     * LocalRec's natural ordering. With a device id it refills the shared reclist, keeps records
     * whose local name contains the id, and returns that object. Without an id it sorts the master
     * list itself and returns it.
     */
    public List<LocalRec> getReclistCur() {
        //需要依据设备过滤
        if (filterContact != null && !TextUtils.isEmpty(filterContact.getFilterDeviceId())) {
            Logger2.info(TAG,"按设备查找（需要返回指定id的所有影像）");
            List<LocalRec> listLocalRecById = getAllLocalRecByContactId(filterContact.getFilterDeviceId());
            Collections.sort(listLocalRecById);
            Logger2.debug(TAG,"getReclistCur："+listLocalRecById.size()+","+filterContact.getFilterDeviceId());
            return listLocalRecById;
        }
        // Sorting in place changes the master order, and with it the record order inside groups
        // after the next rebuild.
        Collections.sort(localRecAllList);
        Logger2.debug(TAG,"getReclistCur："+localRecAllList.size());
        return localRecAllList;
    }

    /**
     * hasShot ends true when the master list still has records after a delete; hasShotChoose
     * records whether any grid had a selection.
     */
    private boolean hasShot = false;
    private boolean hasShotChoose = false;
    /**
     * Asks for confirmation, then deletes the selection across all grids. The confirm handler runs
     * in order: check that a selection exists, delete in each grid, prune the master list by file
     * name, update the surrounding views, then rebuild.
     */
    public void showDelDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
        CommonDialog dialog = builder
                .setCompactTitle(true)
                .setMessage(mContext.getString(com.landalia.res_shared.R.string.gallery_delete_message))
                .setLeftButtonText(mContext.getString(com.landalia.res_shared.R.string.gallery_delete_cancel))
                .setRightButtonText(mContext.getString(com.landalia.res_shared.R.string.gallery_delete_confirm))
                .create();
        dialog.setRightButtonTextColor(mContext.getColor(com.landalia.res_shared.R.color.gallery_delete_text_color));
        dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                //全部删除 遍历delete
                //将删除的文件从本地记录文件当中删除
                //如果删除后本地记录文件当中为0，则显示无截图页面和隐藏上方删除删除栏目
                hasShotChoose = false;
                // Reset on every confirm; set as soon as one grid reports a non-empty selection.
                for (int i = 0; i < browserAdapterList.size(); i++) {
                    if (!browserAdapterList.get(i).isSelectionEmpty()) {
                        hasShotChoose = true;
                        break;
                    }
                }
                // With nothing selected the dialog stays open and only a toast appears.
                if (!hasShotChoose) {
                    Toaster.showShortResAlt(com.landalia.res_shared.R.string.gallery_select_none);
                    return;
                }
                dialog.dismiss();

                for (int i = 0; i < browserAdapterList.size(); i++) {
                   // deleteSelected returns the removed images; each file name is then matched as
                   // a substring of local names in the master list.
                   List<ScreenShotImage> shotlist = browserAdapterList.get(i).deleteSelected();
                    Logger2.info(TAG,""+shotlist);
                    for (ScreenShotImage shotImage : shotlist) {
                        File file = shotImage.getFile();
                        String fileName = file.getName();
                        dropSurplusByFileName(fileName);
                    }
                    hasShot = false;
                }

                // Emptiness is judged on the whole master list, not the filtered one, so a filter
                // left with no matches still counts as having pictures.
                if (localRecAllList != null && localRecAllList.size() > 0) {
                    hasShot = true;
                } else {
                    hasShot = false;
                }

                // No records remain at all, so the selection controls are hidden and the empty
                // page is shown.
                if (!hasShot) {
                    if(onViewChangedListener != null){
                        onViewChangedListener.hideSelModeView();
                        onViewChangedListener.showNoPicture();
                        onViewChangedListener.hideSelBtn();

                        onViewChangedListener.hideCancelBtn();
                        onViewChangedListener.hideDelRel();
                    }

                }else {

                    // Records remain, but either no device is chosen or the chosen device lost its
                    // last record; in both cases the default device selection is redone.
                    if(isNeeRefreshSelectDeviceID()) {
                        //初始化默认选择的设备
                        if(onViewChangedListener != null){
                            onViewChangedListener.initDefaultSelectDevice();
                        }
                    }
                }

                // initAdapterList regroups galleryItems but keeps the existing adapters because
                // the list is not empty; notifyChange then clears them and rebuilds both before
                // redrawing.
                initAdapterList();
                notifyChange();
            }
        });
        dialog.show();
    }


    /**
     * Returns false only when a device id is set and some master record still has a contact id
     * exactly equal to it; every other case asks for a refresh.
     */
    private boolean isNeeRefreshSelectDeviceID(){
        if(filterContact != null) {
            //指定了选择id
            if(!TextUtils.isEmpty(filterContact.getFilterDeviceId())) {
                //需要遍历所有的localRecAllList 如果 都找不到就是删除完了
                boolean findTheAlbum = false;
                for (LocalRec localRec : localRecAllList) {
                    if (localRec.getContactId().equals(filterContact.getFilterDeviceId())) {
                        findTheAlbum = true;
                        break;
                    }
                }

                return !findTheAlbum;
            }else{
                //全选，无论如何都会刷新一下设备选择
                return true;
            }
        }
        return true;
    }

    /**
     * 选择模式下，全部取消选择
     */
    public void cancelSelectAll() {
        // Discards all grid adapters and rebuilds with new ones. Each new adapter is put into edit
        // mode through enterEditMode, then the whole list is redrawn.
        Logger2.debug(TAG,"cancelSelectAll");
        browserAdapterList.clear();
        galleryItems.clear();
        reclist = checkFilterMode();
        dataList = getLocalRecDateList();
        List<LocalRec> listGroup = null;
        for (int i = 0; i < dataList.size(); i++) {
            String date = dataList.get(i);
            listGroup = new ArrayList<>();
            for (int j = 0; j < reclist.size(); j++) {
                LocalRec localRec = reclist.get(j);
                if (localRec.recDate.equals(date)) {
                    listGroup.add(reclist.get(j));
                }
            }

            DateGroup dateGroup = new DateGroup(date, listGroup);
            galleryItems.add(dateGroup);
        }

        if (browserAdapterList.size() == 0) {
            for (int i = 0; i < galleryItems.size(); i++) {
                itemEntity = galleryItems.get(i);
                if (filterContact != null)
                    filterContact.setFilterResults(reclist);
                imageBrowserAdapter = new ImageBrowserAdapter(mContext,onViewChangedListener, itemEntity.recList, filterContact);
                imageBrowserAdapter.enterEditMode();
                browserAdapterList.add(imageBrowserAdapter);

            }
        }
        notifyDataSetChanged();
    }

    /**
     * 退出选择模式
     */
    public void existSelectMode() {
        // Same rebuild as cancelSelectAll, but it clears selectMode first and takes each new
        // adapter out of edit mode.
        Logger2.debug(TAG,"existSelectMode");
        selectMode = false;
        browserAdapterList.clear();
        galleryItems.clear();
        reclist = checkFilterMode();
        dataList = getLocalRecDateList();
        List<LocalRec> listGroup = null;
        for (int i = 0; i < dataList.size(); i++) {
            String date = dataList.get(i);
            listGroup = new ArrayList<>();
            for (int j = 0; j < reclist.size(); j++) {
                LocalRec localRec = reclist.get(j);
                if (localRec.recDate.equals(date)) {
                    listGroup.add(reclist.get(j));
                }
            }

            DateGroup dateGroup = new DateGroup(date, listGroup);
            galleryItems.add(dateGroup);
        }
        if (browserAdapterList.size() == 0) {
            for (int i = 0; i < galleryItems.size(); i++) {
                itemEntity = galleryItems.get(i);
                if (filterContact != null)
                    filterContact.setFilterResults(reclist);
                imageBrowserAdapter = new ImageBrowserAdapter(mContext,onViewChangedListener, itemEntity.recList, filterContact);
                imageBrowserAdapter.exitEditMode();
                browserAdapterList.add(imageBrowserAdapter);

            }
        }
        notifyDataSetChanged();
    }

    /**
     * 根据过滤条件 进行匹配
     */
    private List<LocalRec> checkFilterMode() {
        // Builds reclist from the master list using the device id and time. If both are set, it
        // keeps records whose recDate contains the time, then drops those whose local name lacks
        // the device id. If only one is set, only that test applies. With no filter, or both
        // empty, it copies the whole master list. The returned list is always the reclist object
        // itself.
        if (filterContact != null
                && (!TextUtils.isEmpty(filterContact.getFilterDeviceId())
                || !TextUtils.isEmpty(filterContact.getFilterTime()))) {
            if(!TextUtils.isEmpty(filterContact.getFilterDeviceId()) && !TextUtils.isEmpty(filterContact.getFilterTime())){
                // Order matters: the time step refills reclist from the master list, and the next
                // step only prunes what is already there.
                reclist = getAllLocalRecByTime(filterContact.getFilterTime());
                reclist = getAllLocalRecByContactIdAndTime(filterContact.getFilterDeviceId());
            }else if (!TextUtils.isEmpty(filterContact.getFilterDeviceId())) {
                reclist = getAllLocalRecByContactId(filterContact.getFilterDeviceId());
            } else if (!TextUtils.isEmpty(filterContact.getFilterTime())) {
                reclist = getAllLocalRecByTime(filterContact.getFilterTime());
            }
        } else {
            reclist.clear();
            reclist.addAll(localRecAllList);
        }

        Logger2.debug(TAG,"checkFilterMode："+reclist.size());
        return reclist;
    }

    /**
     * Refills reclist with the whole master list, then keeps only records whose local name
     * contains the id.
     */
    private List<LocalRec> getAllLocalRecByContactId(String contactId) {
        reclist.clear();
        for (LocalRec localRec : localRecAllList) {
            reclist.add(localRec);
        }
        Logger2.debug(TAG,"localRecAllList："+localRecAllList.size()+","+reclist.size());
        dropSurplus(contactId);
        return reclist;
    }

    /**
     * Prunes reclist as it stands, so it must follow a call that has already filled it, as
     * checkFilterMode does.
     */
    private List<LocalRec> getAllLocalRecByContactIdAndTime(String contactId) {
        dropSurplus(contactId);
        return reclist;
    }

    /**
     * Keeps records whose recDate contains the time as a substring, so a year prefix of the y-m-d
     * form read by getLocaleDate matches every record of that year.
     */
    private List<LocalRec> getAllLocalRecByTime(String time) {
        reclist.clear();
        for (LocalRec localRec : localRecAllList) {
            reclist.add(localRec);
        }
        Logger2.debug(TAG,"localRecAllList："+localRecAllList.size());
        List<LocalRec> prepareDrop = new ArrayList<LocalRec>();
        for (LocalRec localRec : reclist) {
            Logger2.debug(TAG,"localRec："+localRec.getRecDate()+", "+time);
            if (!localRec.getRecDate().contains(time)) {
                prepareDrop.add(localRec);
            }
        }
        Logger2.debug(TAG,"prepareDrop："+prepareDrop.size());
        reclist.removeAll(prepareDrop);
        return reclist;
    }

    /**
     * 筛选
     *
     * @param filter 筛选条件
     */
    public void filteNotifyChange(FilterOption filter) {
        // Stores the new filter and clears the grid adapters so that initAdapterList creates new
        // ones, then updates the surrounding views from the size of the filtered list.
        Logger2.debug(TAG,"filteNotifyChange："+filter);
        this.filterContact = filter;
        browserAdapterList.clear();
        initAdapterList();
        notifyDataSetChanged();
        // On an empty result the toast shows the name of the contact found for the device id, or
        // the raw id when the lookup finds none, followed by the no-pictures suffix.
        if (getReclistSize() == 0) {
            Contact c = ServiceLocator.getInstance().getApi(IFListApi.class).getFListInstance().findContact(filter.getFilterDeviceId());
            if (c != null) {
                Logger2.debug(TAG,"no data："+c.contactId);
                String tempStr = c.getContactName() + mContext.getString(com.landalia.res_shared.R.string.gallery_no_pictures_suffix);
                Toaster.showMessage(tempStr, 2000);
            } else {
                Logger2.debug(TAG,"no data");
                String cont = filter.getFilterDeviceId();
                String tempStr = cont + mContext.getString(com.landalia.res_shared.R.string.gallery_no_pictures_suffix);
                Toaster.showMessage(tempStr, 2000);
            }
            // The select button is hidden because there is nothing to select.
            onViewChangedListener.hideSelBtn();

        } else {
            // A non-empty result leaves the empty page and offers selection again.
            onViewChangedListener.hideNoPicture();
            onViewChangedListener.showSelBtn();
        }

    }

    /**
     * Size of the working list after the last filtering, which can be smaller than the master
     * list.
     */
    public int getReclistSize() {
        return reclist.size();
    }

    /**
     * 刷新适配器
     */
    public void notifyChange() {
        // Clearing first is what makes initAdapterList build new grid adapters; without it the old
        // adapters and their record groups would stay.
        browserAdapterList.clear();
        initAdapterList();
        notifyDataSetChanged();
    }

    /**
     * Removes from reclist every record whose local name does not contain the given text; callers
     * pass a contact id here.
     */
    private void dropSurplus(String filePath) {
        List<LocalRec> prepareDrop = new ArrayList<LocalRec>();
        for (LocalRec localRec : reclist) {
            if (!localRec.getLocalName().contains(filePath)) {
                prepareDrop.add(localRec);
            }
        }
        reclist.removeAll(prepareDrop);
    }

    /**
     * Applies the opposite test to the master list: removes every record whose local name contains
     * the file name. One name removes several records if it is a substring of each name.
     */
    private void dropSurplusByFileName(String filePath) {
        List<LocalRec> prepareDrop = new ArrayList<LocalRec>();
        for (LocalRec localRec : localRecAllList) {
            if (localRec.getLocalName().contains(filePath)) {
                prepareDrop.add(localRec);
            }
        }

        localRecAllList.removeAll(prepareDrop);
        Logger2.debug(TAG,"localRecAllList removeAll："+localRecAllList.size());
    }

    /**
     * Removes one record from the master list by equals, rebuilds, then tells each new grid
     * adapter to drop it too. With null nothing is removed, but the rebuild and the removeRecord
     * calls still happen.
     */
    public void notifyDelImgByRec(LocalRec localRec) {
        if (localRec != null) {
            localRecAllList.remove(localRec);
            Logger2.debug(TAG,"localRecAllList notifyDelImgByRec："+localRecAllList.size());
        }
        initAdapterList();

        notifyChange();

        for (int i = 0; i < browserAdapterList.size(); i++) {
            browserAdapterList.get(i).removeRecord(localRec);
        }
    }

    /**
     * Read only when initAdapterList creates adapters; turned on through setSelectMode or
     * setSelMode and off by existSelectMode.
     */
    private boolean selectMode;

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Distinct dates of the working list, first-seen duplicates skipped, sorted with reversed
     * string order. For fixed-width y-m-d strings this puts the newest day on top.
     */
    public List<String> getLocalRecDateList() {
        List<String> rescode = new ArrayList<>();
        for (int i = 0; i < reclist.size(); i++) {
            LocalRec localRec = reclist.get(i);
            String date = localRec.getRecDate();
            if (!rescode.contains(date)) {
                rescode.add(date);
            }
        }
        // Returns -1 when o1 is the greater string, so larger strings come first; equal strings
        // give 0.
        Collections.sort(rescode, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (o1.compareTo(o2) > 0) {
                    return -1;
                } else if (o1.compareTo(o2) < 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        return rescode;
    }
    //根据绑定设备获取日期列表
    public List<String> getLocalRecDateListByDeviceId(String contactId) {
        // An empty id or "-1" means all devices and defers to getALLDeviceLocalRecDateList.
        // Otherwise only master records whose contact id equals the given id add their dates.
        if(!TextUtils.isEmpty(contactId) && !"-1".equals(contactId)){
            List<String> rescode = new ArrayList<>();
            for (int i = 0; i < localRecAllList.size(); i++) {
                LocalRec localRec = localRecAllList.get(i);
                String date = localRec.getRecDate();
                if(contactId.equals(localRec.getContactId())){
                    if (!rescode.contains(date)) {
                        rescode.add(date);
                    }
                }

            }
            Collections.sort(rescode, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o1.compareTo(o2) > 0) {
                        return -1;
                    } else if (o1.compareTo(o2) < 0) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            return rescode;
        }else {
            return getALLDeviceLocalRecDateList();
        }

    }


    /**
     * Distinct dates of the whole master list, ignoring any filter, with the greatest string first
     * as in getLocalRecDateList.
     */
    public List<String> getALLDeviceLocalRecDateList() {
        List<String> rescode = new ArrayList<>();
        for (int i = 0; i < localRecAllList.size(); i++) {
            LocalRec localRec = localRecAllList.get(i);
            String date = localRec.getRecDate();
            if (!rescode.contains(date)) {
                rescode.add(date);
            }
        }
        Collections.sort(rescode, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (o1.compareTo(o2) > 0) {
                    return -1;
                } else if (o1.compareTo(o2) < 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        return rescode;
    }

    /**
     * 选择模式下，全部选择
     */
    public void selecteAll() {
        // Rebuilds with new grid adapters and marks every item in each as selected through
        // selectAll.
        Logger2.debug(TAG,"selecteAll");
        browserAdapterList.clear();
        galleryItems.clear();
        reclist = checkFilterMode();
        dataList = getLocalRecDateList();
        List<LocalRec> listGroup = null;
        for (int i = 0; i < dataList.size(); i++) {
            String date = dataList.get(i);
            listGroup = new ArrayList<>();
            for (int j = 0; j < reclist.size(); j++) {
                LocalRec localRec = reclist.get(j);
                if (localRec.recDate.equals(date)) {
                    listGroup.add(reclist.get(j));
                }
            }

            DateGroup dateGroup = new DateGroup(date, listGroup);
            galleryItems.add(dateGroup);
        }

        if (browserAdapterList.size() == 0) {
            for (int i = 0; i < galleryItems.size(); i++) {
                itemEntity = galleryItems.get(i);
                if (filterContact != null)
                    filterContact.setFilterResults(reclist);
                imageBrowserAdapter = new ImageBrowserAdapter(mContext,onViewChangedListener, itemEntity.recList, filterContact);
                imageBrowserAdapter.selectAll();
                browserAdapterList.add(imageBrowserAdapter);

            }
        }
        notifyDataSetChanged();
    }

    public void setSelMode(ScreenShotImage file) {
        // Turns on select mode and passes the same image to selectItem on every grid adapter, not
        // only the one whose group holds it.
        selectMode = true;
        for (int i = 0; i < browserAdapterList.size(); i++) {
            browserAdapterList.get(i).selectItem(file);
        }
    }

    public void setSelMode() {
        // With no grid adapters it returns before setting selectMode, so select mode stays off.
        if(browserAdapterList.isEmpty()) {
            return;
        }
        selectMode = true;
        for (int i = 0; i < browserAdapterList.size(); i++) {
            browserAdapterList.get(i).deselectAll();
        }
    }

    /**
     * Last header holder that was bound, kept so callers can reach the filter views; null until
     * the header is first bound.
     */
    private HeaderViewHolder headerViewHolder;

    public HeaderViewHolder getHeaderViewHolder() {
        return headerViewHolder;
    }


    /**
     * Views of the filter header; the third filter block and the refresh icon are always hidden.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout filter1;
        public LinearLayout filter2;

        public LinearLayout filter3;
        public LinearLayout parentView;

        public TextView tvFilter1;
        public TextView tvFilter2;

        public ImageView tv_filter1_iv;
        public ImageView tv_filter2_iv;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            filter1 = (LinearLayout) itemView.findViewById(R.id.ll_filter1);
            filter2 = (LinearLayout) itemView.findViewById(R.id.ll_filter2);
            filter3 = (LinearLayout) itemView.findViewById(R.id.ll_filter3);
            filter3.setVisibility(View.GONE);
            View ivRefresh = itemView.findViewById(R.id.iv_filter3);
            ivRefresh.setVisibility(View.GONE);
            parentView = (LinearLayout) itemView.findViewById(R.id.ll_parent_view);

            tvFilter1 = (TextView) itemView.findViewById(R.id.tv_filter1);
            tvFilter2 = (TextView) itemView.findViewById(R.id.tv_filter2);

            tv_filter1_iv = (ImageView) itemView.findViewById(R.id.tv_filter1_iv);
            tv_filter2_iv = (ImageView) itemView.findViewById(R.id.tv_filter2_iv);

        }
    }

    /**
     * One day row: the date label, the grid for that day's images, and a circle view that binding
     * always hides.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public GridView gridview;
        public TextView tv_time;
        public GalleryCircleView circleView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            gridview  =  itemView.findViewById(R.id.gridview);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            circleView = (GalleryCircleView) itemView.findViewById(R.id.civ_circle);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two codes from getItemViewType arrive here; any other value yields null.
        if (viewType == TypeItem) {
            View itemView = mInflater.inflate(R.layout.item_gallery_date_group, parent, false);
            // Item rows fill the parent's width and take the height their content needs.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(itemView);
        } else if (TypeHeader == viewType) {
            View itemView = mInflater.inflate(R.layout.layout_gallery_header, parent, false);
            return new HeaderViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ItemViewHolder) {

            // Position 0 is the header, so day rows shift down by one: with three groups,
            // positions 1 to 3 map to indices 0 to 2 of galleryItems and browserAdapterList.
            i -= 1;
            if (i < 0 || i > galleryItems.size()) {
                return;
            }

            itemEntity = galleryItems.get(i);
            String date = itemEntity.date;
            ItemViewHolder myHolder = (ItemViewHolder) holder;
            myHolder.tv_time.setText(getLocaleDate(date));
            // The grid takes the adapter at the same index as its group, which holds because every
            // rebuild creates both lists together.
            myHolder.gridview.setAdapter(browserAdapterList.get(i));
            myHolder.circleView.setVisibility(View.GONE);
        }else if(holder instanceof HeaderViewHolder){
            HeaderViewHolder myHolder = (HeaderViewHolder) holder;
            // Each filter click passes the other filter's view to the listener: filter1 sends
            // filter2, and filter2 sends filter1.
            myHolder.filter1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewChangedListener != null) {
                        onViewChangedListener.onLeftClick(myHolder.filter2);
                    }

                }
            });

            myHolder.filter2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewChangedListener != null) {
                        onViewChangedListener.onRightClick(myHolder.filter1);
                    }
                }
            });

            // Updated on every header bind, so getHeaderViewHolder returns the holder currently on
            // screen.
            headerViewHolder = myHolder;
            // Only the first header bind sets the default label and the default device; later
            // binds leave the filter text alone. Exceptions from the listener are caught and
            // printed so binding can finish.
            if(isFirst){
                isFirst = false;
                myHolder.tvFilter2.setText(mContext.getString(com.landalia.res_shared.R.string.gallery_filter2_default));
                if(onViewChangedListener != null) {
                    try {
                        //初始化默认选择的设备
                        onViewChangedListener.initDefaultSelectDevice();
                    }catch (Exception e){
                        e.printStackTrace();;
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return galleryItems.size() + 1;//头部也算一列
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TypeHeader;
        } else {
            return TypeItem;
        }
    }

    /**
     * Records of one day in working-list order. recList is a separate list per group, so later
     * refilling of reclist does not change it.
     */
    public class DateGroup {
        public DateGroup(String date, List<LocalRec> recList) {
            this.date = date;
            this.recList = recList;
        }

        public String date;
        public List<LocalRec> recList;
    }

    /**
     * Reformats a y-m-d string through Calendar and a default-locale formatter, so a single-digit
     * month or day comes out zero-padded. Non-numeric parts lead to an empty string.
     */
    public String getLocaleDate(String recDate) {
        String date = "";
        try {
            String[] split = recDate.split("-");
            //创建一个当前时间
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            // Calendar months start at 0, hence the minus one on the middle part; the time of day
            // stays as it was when the instance was created and is not printed.
            calendar.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
            //设置为本地时间格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            //获取日期字符串
            date = sdf.format(calendar.getTime());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return date;
    }
}
