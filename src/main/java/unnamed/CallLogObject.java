/*
 * Holds one call-log entry (number, duration, type, date) together with per-period call counts and
 * durations, and reports whichever period is selected. Callers fill the daily, weekly and monthly
 * values through the setters, pick a period with setTimeSpanIndicator, then read the
 * ...ForTimeSpan getters, which all switch on that one indicator. The name and label getters fetch
 * their text from AutoStartMessages, so they need a Context.
 */
package unnamed;

import android.content.Context;

public class CallLogObject {
    private String number;
    private int duration;
    private int type;
    private long date;

    private int dailyCounter = 0;
    private int weeklyCounter = 0;
    private int monthlyCounter = 0;
    private int restCounter = 0;

    private int dailyDuration = 0;
    private int weeklyDuration = 0;
    private int monthlyDuration = 0;

    // 0 = monthly, 1 = weekly, 2 = daily
    private int timeSpanIndicator = -1;


    public long getDate() {
        return date;
    }

    /**
     * Maps the indicator to a name: 0 monthly, 1 weekly, 2 daily. The initial -1, or any other
     * value, returns null, so callers must handle null until setTimeSpanIndicator has been called.
     */
    public String getNameForTimeSpan(Context context) {
        switch (timeSpanIndicator) {
            case 0:
                return AutoStartMessages.getInstance(context).monthlyName;
            case 1:
                return AutoStartMessages.getInstance(context).weeklyName;
            case 2:
                return AutoStartMessages.getInstance(context).dailyName;
        }
        return null;
    }

    public void setDailyCounter(int dailyCounter) {
        this.dailyCounter = dailyCounter;
    }

    public int getMonthlyDuration() {
        return monthlyDuration;
    }

    /**
     * Uses the same switch as the name getter; for example, after setTimeSpanIndicator(1) this
     * returns weeklyCounter. An unset or unknown indicator yields 0 rather than null.
     */
    public int getCounterForTimeSpan() {
        switch (timeSpanIndicator) {
            case 0:
                return monthlyCounter;
            case 1:
                return weeklyCounter;
            case 2:
                return dailyCounter;
        }
        return 0;
    }


    /**
     * Label counterpart of getNameForTimeSpan, with the same indicator mapping and the same null
     * result for an unknown indicator.
     */
    public String getLabelForTimeSpan(Context context) {
        switch (timeSpanIndicator) {
            case 0:
                return AutoStartMessages.getInstance(context).monthlyLabel;
            case 1:
                return AutoStartMessages.getInstance(context).weeklyLabel;
            case 2:
                return AutoStartMessages.getInstance(context).dailyLabel;
        }
        return null;
    }

    public void setWeeklyCounter(int weeklyCounter) {
        this.weeklyCounter = weeklyCounter;
    }

    public int getType() {
        return type;
    }

    public void setWeeklyDuration(int weeklyDuration) {
        this.weeklyDuration = weeklyDuration;
    }

    public void setMonthlyDuration(int monthlyDuration) {
        this.monthlyDuration = monthlyDuration;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Falls back to 0 like the counter getter, so a 0 here can mean either no calls or no period
     * chosen.
     */
    public int getDurationForTimeSpan() {
        switch (timeSpanIndicator) {
            case 0:
                return monthlyDuration;
            case 1:
                return weeklyDuration;
            case 2:
                return dailyDuration;
        }
        return 0;
    }

    public void setDailyDuration(int dailyDuration) {
        this.dailyDuration = dailyDuration;
    }

    public String getNumber() {
        return number;
    }

    public void setMonthlyCounter(int monthlyCounter) {
        this.monthlyCounter = monthlyCounter;
    }

    /**
     * Marks duration, type and date as -1 and leaves number null, so -1 shows the entry was not
     * built from call data.
     */
    public CallLogObject() {
        this.duration = -1;
        this.type = -1;
        this.date = -1;
    }


    /**
     * Drives every ...ForTimeSpan getter and the name and label getters; only 0, 1 and 2 select a
     * period.
     */
    public void setTimeSpanIndicator(int timeSpanIndicator) {
        this.timeSpanIndicator = timeSpanIndicator;
    }

    public CallLogObject(String number, int duration, int type, long date) {
        this.number = number;
        this.duration = duration;
        this.type = type;
        this.date = date;
    }

    @Override
    public String toString() {
        return "CallLogObject" + "{" +
                "dailyCounter=" + dailyCounter +
                ", weeklyCounter=" + weeklyCounter +
                ", monthlyCounter=" + monthlyCounter +
                ", restCounter=" + restCounter +
                ", dailyDuration=" + dailyDuration +
                ", weeklyDuration=" + weeklyDuration +
                ", monthlyDuration=" + monthlyDuration +
                ", timeSpanIndicator=" + timeSpanIndicator +
                ", number='" + number + '\'' +
                ", duration=" + duration +
                ", type=" + type +
                ", date=" + date +
                '}';
    }
}
