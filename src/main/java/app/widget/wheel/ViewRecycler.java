package app.widget.wheel;

import android.view.View;
import android.widget.LinearLayout;

import com.landalia.widget_wheel.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Recycle stores wheel items to reuse.
 */
public class ViewRecycler {
    // References to items
    public List<View> cachedItems;
    /**
     * invalidItems holds views whose index lay outside the adapter range on a non-cyclic wheel.
     * cachedItems holds all other recycled views.
     */
    public List<View> invalidItems;
    public WheelView wheelView;

    public ViewRecycler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    /**
     * Recycles items from specified layout.
     * There are saved only items not included to specified range.
     * All the cached items are removed from original layout.
     * @param layout the layout containing items to be cached
     * @param firstItem the number of first item in layout
     * @param filter the filter of recyclable items
     * @return the number of first item
     */
    public int recycleItems(LinearLayout layout, int firstItem, WheelItemFilter filter) {
        // index is the adapter position of child i. i only advances when a child is kept, because
        // removeViewAt shifts later children down.
        int index = firstItem;
        for (int i = 0; i < layout.getChildCount(); ) {
            if (!filter.accept(index)) {
                View view = layout.getChildAt(i);
                recycleView(view, index);
                layout.removeViewAt(i);
                // Only removals at the front move the first position. For example, with firstItem
                // 5, children 5..7, and 5 rejected, the method returns 6. A child rejected after a
                // kept one leaves firstItem unchanged.
                if (i == 0) { // first item
                    firstItem++;
                }
            } else {
                i++; // go to next item
            }
            index++;
        }
        return firstItem;
    }

    /**
     * Clears all views.
     */
    public void clear() {
        // The lists are emptied but kept, so later recycling reuses them.
        if(cachedItems != null){
            cachedItems.clear();
        }
        if(invalidItems != null){
            invalidItems.clear();
        }
    }

    /**
     * Gets the invalid item view from cached items.
     * Cached view will be removed from cache.
     * @return the first view from cached views
     */
    public View getInvalidItem() {
        return popFromList(invalidItems);
    }

    /**
     * Gets the cached view item view from cached items.
     * Cached view will be removed from cache.
     * @return the cached view
     */
    public View getCachedItem() {
        return popFromList(cachedItems);
    }

    /**
     * Pop from list the first invalid item.
     * Removes the first item from this list.
     * @param list the list to pop the first invalid item
     * @return the first item view if list is available, <code>null</code> otherwise.
     */
    public final View popFromList(List<View> list){
        // An empty or never-created list returns null, and the caller must then create a fresh
        // view.
        if (list == null || list.size() <= 0) {
            return null;
        }
        View view = list.get(0);
        list.remove(0);
        return view;
    }

    /**
     * Recycles view by storing it in cache.
     * @param view the item view to be cached
     * @param index the index of view
     */
    public final void recycleView(View view, int index) {
        int count = wheelView.getViewAdapter().getItemsCount();
        // An out-of-range index goes to the invalid list only when the wheel is not cyclic. On a
        // cyclic wheel, every index is cached.
        if (!((index < 0 || index >= count) && !wheelView.isCyclic())) {
            // cache the view
            while (index < 0) {
                index = count + index;
            }
            index %= count;
            cachedItems = addToList(view, cachedItems);
        } else {
            // add the view to invalid view list
            invalidItems = addToList(view, invalidItems);
        }
    }

    /**
     * Add View to list.
     * @param view the view to add
     * @param list the list to add view
     * @return the added list
     */
    public final List<View> addToList(View view, List<View> list){
        // The list is created on first use, so callers must store the returned list.
        if(list == null){
            list = new LinkedList<>();
        }
        list.add(view);
        return list;
    }
    
}
