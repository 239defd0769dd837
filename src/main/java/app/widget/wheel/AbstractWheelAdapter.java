/*
 * Base adapter for wheel views that keeps a lazily created list of DataSetObserver objects and
 * returns null as the empty-item view. Subclasses supply the item count and the item views.
 */
package app.widget.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Abstract wheel adapter provides common functionality for adapters.
 */
public abstract class AbstractWheelAdapter implements ViewAdapter {

    // Observers
    public List<DataSetObserver> datasetObservers;
    
    @Override
    public View getEmptyItemView(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer){
        // The list is created on the first registration. Unregistering before that does nothing,
        // and registering the same observer twice keeps two entries.
        if(datasetObservers == null){
            datasetObservers = new LinkedList<>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if(datasetObservers != null){
            datasetObservers.remove(observer);
        }
    }
}
