package timeline;

import com.vallavel.ruler.bean.VideoType;

/**
 * One part of a day's cloud recording (times in epoch milliseconds), with the alarm it was cut
 * around: its kind, picture and alarm time. Parts sort by start time.
 */
public class PlaybackPart implements Comparable<PlaybackPart> {
    private VideoType videoType;
    private final long dayStart;
    private long startTime;
    private long endTime;
    private String imgUrl;
    private boolean video;
    private String alarmTime;

    public PlaybackPart(VideoType videoType, long dayStart, long startTime, long endTime) {
        this.videoType = videoType;
        this.dayStart = dayStart;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getStartTime() {
        return String.valueOf(startTime);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /** Whether the alarm has its clip (an alarm record's isLoad). */
    public boolean getVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    @Override
    public int compareTo(PlaybackPart other) {
        return Long.compare(startTime, other.startTime);
    }
}
