// Stand-in for the maker's push SDK task (outside code not served here): a plain holder.
package sdk.core.push.task;

public class PushTask {
    private final int quietStart;
    private final int quietEnd;
    private final int showRule;
    private final int showInterval;
    private final int showLimit;
    private boolean shown;
    private boolean skipped;

    /** Quiet hours in minutes since local midnight (as TimeUtils.getTimeOfDay). */
    public PushTask(int quietStart, int quietEnd, int showRule, int showInterval, int showLimit) {
        this.quietStart = quietStart;
        this.quietEnd = quietEnd;
        this.showRule = showRule;
        this.showInterval = showInterval;
        this.showLimit = showLimit;
    }

    public int getQuietStart() {
        return quietStart;
    }

    public int getQuietEnd() {
        return quietEnd;
    }

    public int getShowRule() {
        return showRule;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public void onShown() {
        shown = true;
    }

    public void onSkipped() {
        skipped = true;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isSkipped() {
        return skipped;
    }
}
