/*
 * Holds a record of six int fields and six long fields, named for a uid, tag, state, network
 * flags, a begin/end time window, and received and sent byte and packet counts, so it can pass
 * through an Android Parcel. writeToParcel flattens the twelve fields in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Instances built with
 * the no-argument constructor are filled through the setters, and toString prints every field.
 */
package android.app.sunmi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a primitive, so a new instance starts with all ids, flags, timestamps and
 * counters at zero until setters or the Parcel constructor fill them.
 */
public class MyBucket implements Parcelable {
    /**
     * The six int fields come first in the parcel layout, each taking 4 bytes.
     */
    private int mUid;
    private int mTag;
    private int mState;
    private int mDefaultNetworkStatus;
    private int mMetered;
    private int mRoaming;
    /**
     * The six long fields follow the ints at 8 bytes each, so one record's payload is 6 × 4 + 6 ×
     * 8 = 72 bytes.
     */
    private long mBeginTimeStamp;
    private long mEndTimeStamp;
    private long mRxBytes;
    private long mRxPackets;
    private long mTxBytes;
    private long mTxPackets;

    /**
     * Leaves every field at zero; callers populate it through the setters before writing it out.
     */
    public MyBucket(){

    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads, or adding a field on
     * only one side, shifts every later value and can split a long across two ints.
     */
    protected MyBucket(Parcel in) {
        mUid = in.readInt();
        mTag = in.readInt();
        mState = in.readInt();
        mDefaultNetworkStatus = in.readInt();
        mMetered = in.readInt();
        mRoaming = in.readInt();
        mBeginTimeStamp = in.readLong();
        mEndTimeStamp = in.readLong();
        mRxBytes = in.readLong();
        mRxPackets = in.readLong();
        mTxBytes = in.readLong();
        mTxPackets = in.readLong();
    }

    /**
     * The Parcelable contract requires this static field; unmarshalling code uses it to rebuild
     * single instances and arrays.
     */
    public static final Creator<MyBucket> CREATOR = new Creator<MyBucket>() {
        @Override
        public MyBucket createFromParcel(Parcel in) {
            return new MyBucket(in);
        }

        @Override
        public MyBucket[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null; the caller fills
            // them.
            return new MyBucket[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mUid);
        dest.writeInt(mTag);
        dest.writeInt(mState);
        dest.writeInt(mDefaultNetworkStatus);
        dest.writeInt(mMetered);
        dest.writeInt(mRoaming);
        dest.writeLong(mBeginTimeStamp);
        dest.writeLong(mEndTimeStamp);
        dest.writeLong(mRxBytes);
        dest.writeLong(mRxPackets);
        dest.writeLong(mTxBytes);
        dest.writeLong(mTxPackets);
    }
    
    public int getUid() {
        return mUid;
    }

    public void setUid(int uid) {
        mUid = uid;
    }

    public int getTag() {
        return mTag;
    }

    public void setTag(int tag) {
        mTag = tag;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public int getDefaultNetworkStatus() {
        return mDefaultNetworkStatus;
    }

    public void setDefaultNetworkStatus(int defaultNetworkStatus) {
        mDefaultNetworkStatus = defaultNetworkStatus;
    }

    public int getMetered() {
        return mMetered;
    }

    public void setMetered(int metered) {
        mMetered = metered;
    }

    public int getRoaming() {
        return mRoaming;
    }

    public void setRoaming(int roaming) {
        mRoaming = roaming;
    }

    public long getBeginTimeStamp() {
        return mBeginTimeStamp;
    }

    public void setBeginTimeStamp(long beginTimeStamp) {
        mBeginTimeStamp = beginTimeStamp;
    }

    public long getEndTimeStamp() {
        return mEndTimeStamp;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        mEndTimeStamp = endTimeStamp;
    }

    public long getRxBytes() {
        return mRxBytes;
    }

    public void setRxBytes(long rxBytes) {
        mRxBytes = rxBytes;
    }

    public long getRxPackets() {
        return mRxPackets;
    }

    public void setRxPackets(long rxPackets) {
        mRxPackets = rxPackets;
    }

    public long getTxBytes() {
        return mTxBytes;
    }

    public void setTxBytes(long txBytes) {
        mTxBytes = txBytes;
    }

    public long getTxPackets() {
        return mTxPackets;
    }

    public void setTxPackets(long txPackets) {
        mTxPackets = txPackets;
    }

    @Override
    public String toString() {
        // Field names are printed as declared, in declaration order, for logging.
        return "MyBucket{" +
                "mUid=" + mUid +
                ", mTag=" + mTag +
                ", mState=" + mState +
                ", mDefaultNetworkStatus=" + mDefaultNetworkStatus +
                ", mMetered=" + mMetered +
                ", mRoaming=" + mRoaming +
                ", mBeginTimeStamp=" + mBeginTimeStamp +
                ", mEndTimeStamp=" + mEndTimeStamp +
                ", mRxBytes=" + mRxBytes +
                ", mRxPackets=" + mRxPackets +
                ", mTxBytes=" + mTxBytes +
                ", mTxPackets=" + mTxPackets +
                '}';
    }
}
