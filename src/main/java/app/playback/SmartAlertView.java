/*
 * Presenter-style contract: format times, bind a device, signal the start and end of loading, and
 * build list items from playback parts and type codes.
 */
package app.playback;

import java.util.List;

import app.mvp.BasePresenter;
import timeline.PlaybackPart;
import eventlist.EventListItem;

public interface  SmartAlertView extends BasePresenter {

    String formatTime(long time);

    void bindDevice(String contactId,String contactName);

    void onLoadStart();

    List<EventListItem> buildItems(List<PlaybackPart> timeStampList, List<Integer> typeList);

    void onLoadEnd();


}
