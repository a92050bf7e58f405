/*
 * Builds a text list of settings menu items to show or hide and passes it through a Parcel as a
 * single string. initSettingMenu must run before setSettingMenu or getSettingMenu on a new
 * instance, because the builder starts out null. Each setSettingMenu call appends one entry, and
 * the CREATOR path rebuilds the builder from the received string.
 */
package sunmi.paylib;

import android.os.Parcel;
import android.os.Parcelable;

public class PosMenu implements Parcelable {

    private StringBuilder mStringBuilder;

    public void initSettingMenu() {
        mStringBuilder = new StringBuilder();
    }

    public void setSettingMenu(SETTING_MENU item, boolean showOrHide) {

        // Entries store the enum ordinal, not its name, so a hidden DISPLAY appends "5:false;".
        // Reordering or inserting SETTING_MENU constants changes what each number means, and
        // setting the same item twice appends two entries.
        mStringBuilder.append(item.ordinal());
        mStringBuilder.append(":");
        mStringBuilder.append(showOrHide);
        mStringBuilder.append(";");
    }

    public String getSettingMenu() {
        return mStringBuilder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getSettingMenu());
    }

    private void initFromParcel(Parcel parcel) {
        // The received text becomes the builder's starting content, so later setSettingMenu calls
        // append after the entries that arrived.
        mStringBuilder = new StringBuilder(parcel.readString());
    }

    public static final Parcelable.Creator<PosMenu> CREATOR =
            new Parcelable.Creator<PosMenu>() {
                @Override
                public PosMenu createFromParcel(Parcel parcel) {
                    PosMenu info = new PosMenu();
                    info.initFromParcel(parcel);
                    return info;
                }

                @Override
                public PosMenu[] newArray(int i) {
                    return new PosMenu[i];
                }
            };

    public enum SETTING_MENU {
        WIFI,
        BT,
        ETHERNET,
        SIM,
        DATA_USAGE,
        DISPLAY,
        NOTIFICATIONS,
        SOUND,
        APPS,
        STORAGE,
        BATTERY,
        MEMORY,
        CUSTOM_KEY,
        INNER_PRINTER,
        LOCATION,
        SECURITY,
        LANGUAGE,
        BACKUP_RESET,
        DATE,
        ACCESSIBILITY,

        PRINTING,
        LAB,
        ABOUT,

        NETWORK_INTERNET,
        CONNECTED_DEVICES,
        APPS_NOTIFICATION,
        PRIVACY,
        SYSTEM,
        SECURITY_CENTER
    }
}
