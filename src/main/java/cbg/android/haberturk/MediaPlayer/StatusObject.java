package cbg.android.haberturk.MediaPlayer;

/**
 * The time window, in seconds of playback, in which the video overlay with this id is shown.
 */
public class StatusObject {

    private int id;
    private double startTime;
    private double endTime;

    public StatusObject(int id, double startTime, double endTime) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public double getStartTime() {
        return startTime;
    }

    public double getEndTime() {
        return endTime;
    }
}
