/*
 * Wraps a single server string so it can cross a Parcel. It is filled by the one-argument
 * constructor, or by the no-argument constructor plus setter, and CREATOR rebuilds it through
 * initFromParcel.
 */
package android.app.sunmi;

import android.os.Parcel;
import android.os.Parcelable;

public class NTPServerParam implements Parcelable {

    private String ntpServer;

    public String getNtpServer() {
        return ntpServer;
    }

    public void setNtpServer(String ntpServer) {
        this.ntpServer = ntpServer;
    }

    public NTPServerParam() {

    }

    public NTPServerParam(String ntpServer) {
        this.ntpServer = ntpServer;
    }

    public static final Parcelable.Creator<NTPServerParam> CREATOR = new Parcelable.Creator<NTPServerParam>() {
        @Override
        public NTPServerParam createFromParcel(Parcel in) {
            NTPServerParam ntpServerParam = new NTPServerParam();
            // Reading into a fresh instance keeps the read logic private; writeString and
            // readString also carry null, so an unset server comes back as null.
            ntpServerParam.initFromParcel(in);

            return ntpServerParam;
        }

        @Override
        public NTPServerParam[] newArray(int size) {
            return new NTPServerParam[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ntpServer);
    }

    private void initFromParcel(Parcel in) {
        ntpServer = in.readString();
    }
}
