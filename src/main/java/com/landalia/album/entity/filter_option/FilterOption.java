/*
 * Carries the filter state passed to the image viewer: the device whose records are shown, an
 * optional time filter, and the list of LocalRec items the viewer can page through. It is
 * Serializable so it can travel as one value; the list is stored as given, without a copy.
 */
package com.landalia.album.entity.filter_option;

import com.landalia.image.scale_img.entity.LocalRec;

import java.io.Serializable;
import java.util.List;

public class FilterOption implements Serializable {
    /**
     * Device whose records filterResults was built from.
     */
    private String filterDeviceId;
    /**
     * Time filter text; ImageSeeApiImpl never sets it, so there it stays null.
     */
    private String filterTime;
    /**
     * Records the viewer can browse, in the order the lookup returned them.
     */
    private List<LocalRec> filterResults;

    public String getFilterDeviceId() {
        return filterDeviceId;
    }

    public List<LocalRec> getFilterResults() {
        return filterResults;
    }

    public String getFilterTime() {
        return filterTime;
    }

    public void setFilterDeviceId(String filterDeviceId) {
        this.filterDeviceId = filterDeviceId;
    }

    public void setFilterResults(List<LocalRec> filterResults) {
        this.filterResults = filterResults;
    }

    public void setFilterTime(String filterTime) {
        this.filterTime = filterTime;
    }

    /**
     * Prints all three fields; filterResults uses the list's own toString, so a long list makes a
     * long log line.
     */
    @Override
    public String toString() {
        return "FilterOption{" +
                "filterDeviceId='" + filterDeviceId + '\'' +
                ", filterTime='" + filterTime + '\'' +
                ", filterResults=" + filterResults +
                '}';
    }
}
