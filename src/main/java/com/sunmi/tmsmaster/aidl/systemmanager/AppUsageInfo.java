/*
 * Holds one app's usage figures (background, foreground and total time in milliseconds, its share
 * of total usage, and its package name) and carries them between processes through an Android
 * Parcel. writeToParcel writes the five fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The no-argument constructor leaves
 * every field at its default for callers to assign directly.
 */
package com.sunmi.tmsmaster.aidl.systemmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class AppUsageInfo implements Parcelable {
    private static final String TAG = "AppUsageInfo";
    
    /**
     * 应用后台时间，单位：毫秒（ms）
     */
    public long backgroundTimeMillis;

    /**
     * 应用前台时间，单位：毫秒（ms）
     */
    public long foregroundTimeMillis;

    /**
     * 应用包名
     */
    public String packageName;

    /**
     * 应用占总时间的百分比
     */
    public float percentageOfTotalUsage;

    /**
     * 应用总使用时间，单位：毫秒（ms）
     */
    public long totalTimeMillis;

    // Parcelable实现部分
    public static final Creator<AppUsageInfo> CREATOR = new Creator<AppUsageInfo>() {
        @Override
        public AppUsageInfo createFromParcel(Parcel in) {
            return new AppUsageInfo(in);
        }

        @Override
        public AppUsageInfo[] newArray(int size) {
            return new AppUsageInfo[size];
        }
    };

    public AppUsageInfo() {}

    /**
     * Reads must follow writeToParcel's exact sequence; adding or reordering a field on only one
     * side shifts every later read onto the wrong value.
     */
    protected AppUsageInfo(Parcel in) {
        backgroundTimeMillis = in.readLong();
        foregroundTimeMillis = in.readLong();
        packageName = in.readString();
        percentageOfTotalUsage = in.readFloat();
        totalTimeMillis = in.readLong();
    }

    @Override
    public int describeContents() {
        // Zero says the parceled contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(backgroundTimeMillis);
        dest.writeLong(foregroundTimeMillis);
        dest.writeString(packageName);
        dest.writeFloat(percentageOfTotalUsage);
        dest.writeLong(totalTimeMillis);
    }

    @Override
    public String toString() {
        return "AppUsageInfo{" +
                "backgroundTimeMillis=" + backgroundTimeMillis +
                ", foregroundTimeMillis=" + foregroundTimeMillis +
                ", packageName='" + packageName + '\'' +
                ", percentageOfTotalUsage=" + percentageOfTotalUsage +
                ", totalTimeMillis=" + totalTimeMillis +
                '}';
    }
}
