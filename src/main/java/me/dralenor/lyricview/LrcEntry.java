package me.dralenor.lyricview;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * One lyric line: its start time in ms and its text. The views lay the text out for their width
 * and keep the line's scroll offset here. Lines sort by time.
 */
public class LrcEntry implements Comparable<LrcEntry>, Parcelable {
    private long time;
    private final String text;
    private long timeKey;
    private transient StaticLayout staticLayout;
    /** Scroll offset of the line; Float.MIN_VALUE until a view computes it. */
    private float offset = Float.MIN_VALUE;

    public LrcEntry(long time, String text) {
        this.time = time;
        this.text = text;
    }

    protected LrcEntry(Parcel in) {
        time = in.readLong();
        text = in.readString();
    }

    /** Lays the text out centred in width, with the given line break strategy. */
    public void init(TextPaint paint, int width, int breakStrategy) {
        staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 0))
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setBreakStrategy(breakStrategy)
                .build();
        offset = Float.MIN_VALUE;
    }

    /** Lays the text out centred in width; the divider lies between lines, outside the layout. */
    public void buildLayout(TextPaint paint, int width, int dividerHeight) {
        init(paint, width, Layout.BREAK_STRATEGY_SIMPLE);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeKey(long timeKey) {
        this.timeKey = timeKey;
    }

    public String getText() {
        return text;
    }

    public StaticLayout getStaticLayout() {
        return staticLayout;
    }

    public StaticLayout getLayout() {
        return staticLayout;
    }

    /** Height of the laid-out text, 0 before a layout is built. */
    public int getHeight() {
        return staticLayout == null ? 0 : staticLayout.getHeight();
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    @Override
    public int compareTo(LrcEntry entry) {
        return entry == null ? -1 : Long.compare(time, entry.time);
    }

    @Override
    public String toString() {
        return "LrcEntry{time=" + time + ", text='" + text + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeString(text);
    }

    public static final Creator<LrcEntry> CREATOR = new Creator<LrcEntry>() {
        @Override
        public LrcEntry createFromParcel(Parcel in) {
            return new LrcEntry(in);
        }

        @Override
        public LrcEntry[] newArray(int size) {
            return new LrcEntry[size];
        }
    };
}
