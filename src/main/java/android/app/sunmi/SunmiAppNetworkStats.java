/*
 * Holds a package name with six byte counters, named for received and sent traffic over mobile,
 * Wi-Fi and in total, and flattens them to a Parcel. The counters are public fields and are also
 * exposed through getters and setters, so both paths change the same state. Instances come from
 * CREATOR when unmarshalling, or from the protected constructors, one of which copies another
 * instance field by field.
 */
package android.app.sunmi;

import android.os.Parcel;
import android.os.Parcelable;

public class SunmiAppNetworkStats implements Parcelable {
    public long mobileRxBytes;
    public long mobileTxBytes;
    public long totalRxBytes;
    public long totalTxBytes;
    public long wifiRxBytes;
    public long wifiTxBytes;
    public String packageName;

    public long getMobileRxBytes() {
        return mobileRxBytes;
    }

    public void setMobileRxBytes(long mobileRxBytes) {
        this.mobileRxBytes = mobileRxBytes;
    }

    public long getMobileTxBytes() {
        return mobileTxBytes;
    }

    public void setMobileTxBytes(long mobileTxBytes) {
        this.mobileTxBytes = mobileTxBytes;
    }

    public long getTotalRxBytes() {
        return totalRxBytes;
    }

    public void setTotalRxBytes(long totalRxBytes) {
        this.totalRxBytes = totalRxBytes;
    }

    public long getTotalTxBytes() {
        return totalTxBytes;
    }

    public void setTotalTxBytes(long totalTxBytes) {
        this.totalTxBytes = totalTxBytes;
    }

    public long getWifiRxBytes() {
        return wifiRxBytes;
    }

    public void setWifiRxBytes(long wifiRxBytes) {
        this.wifiRxBytes = wifiRxBytes;
    }

    public long getWifiTxBytes() {
        return wifiTxBytes;
    }

    public void setWifiTxBytes(long wifiTxBytes) {
        this.wifiTxBytes = wifiTxBytes;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Outside this package only subclasses can call this; CREATOR uses it to start with zero
     * counters and a null name before reading.
     */
    protected SunmiAppNetworkStats() {

    }

    /**
     * Copies every field; packageName ends up referring to the same String object. A null argument
     * throws NullPointerException on the first field access.
     */
    protected SunmiAppNetworkStats(SunmiAppNetworkStats stats) {
        this.mobileRxBytes = stats.mobileRxBytes;
        this.mobileTxBytes = stats.mobileTxBytes;
        this.totalRxBytes = stats.totalRxBytes;
        this.totalTxBytes = stats.totalTxBytes;
        this.wifiRxBytes = stats.wifiRxBytes;
        this.wifiTxBytes = stats.wifiTxBytes;
        this.packageName = stats.packageName;
    }

    public static final Creator<SunmiAppNetworkStats> CREATOR = new Creator<SunmiAppNetworkStats>() {
        @Override
        public SunmiAppNetworkStats createFromParcel(Parcel in) {
            SunmiAppNetworkStats stats = new SunmiAppNetworkStats();

            // Reads the six longs and then the string, matching writeToParcel. The longs fill the
            // first 48 bytes (6 × 8), so reordering either side misaligns every following field.
            stats.mobileRxBytes = in.readLong();
            stats.mobileTxBytes = in.readLong();
            stats.totalRxBytes = in.readLong();
            stats.totalTxBytes = in.readLong();
            stats.wifiRxBytes = in.readLong();
            stats.wifiTxBytes = in.readLong();
            stats.packageName = in.readString();
            return stats;
        }

        @Override
        public SunmiAppNetworkStats[] newArray(int size) {
            return new SunmiAppNetworkStats[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mobileRxBytes);
        dest.writeLong(mobileTxBytes);
        dest.writeLong(totalRxBytes);
        dest.writeLong(totalTxBytes);
        dest.writeLong(wifiRxBytes);
        dest.writeLong(wifiTxBytes);
        // The name is written after the fixed-size counters; a null packageName is carried as
        // null.
        dest.writeString(packageName);

    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are embedded in the flattened form.
        return 0;
    }
}
