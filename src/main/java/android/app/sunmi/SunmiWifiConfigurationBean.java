/*
 * Carries a Wi-Fi network configuration as flat public fields so it can cross a Parcel. The fields
 * cover SSID and security, EAP credentials and certificate options, hidden, GBK and metered flags,
 * proxy settings, and static IPv4 settings. Callers build an instance with the no-argument
 * constructor and assign fields directly. writeToParcel flattens all thirty-one fields in
 * declaration order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * order. toString prints every field except pwd and ca_cert_upload_password.
 */
package android.app.sunmi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SunmiWifiConfigurationBean implements Parcelable {
    public String ssid;
    public int security_type;
    public int method;
    public int sim;
    //EAP
    public int phase2;
    public int ca_cert;
    public String ca_cert_upload_path;
    public String ca_cert_upload_name;
    public String ca_cert_upload_password;
    public String ca_cert_name;
    public int ocsp;
    public String domain;
    public String user_cert;
    public String identity;
    public String anonymous;
    public String pwd;
    public int hidden_settings;
    public int hidden_gbk_settings;
    public int metered_settings;
    //Proxy
    public int proxy_settings;
    public String proxy_pac;
    public String proxy_hostname;
    public int proxy_port;
    public List<String> proxy_exclusionlist;
    //IPV4
    public int ip_settings;
    public String ipaddress;
    public String gateway;
    public int network_prefix_length;
    public String dns1;
    public String dns2;
    public int privacy_settings;

    /**
     * Strings and the list start as null and ints as zero; a caller sets only the groups it needs,
     * and unset strings travel through the Parcel as null.
     */
    public SunmiWifiConfigurationBean() {

    }

    /**
     * Must mirror writeToParcel field for field. Because ints, strings and the list are
     * interleaved, one mismatch desynchronizes every later read, for example by reading the
     * ca_cert int as the start of a string.
     */
    protected SunmiWifiConfigurationBean(Parcel in) {
        ssid = in.readString();
        security_type = in.readInt();
        method = in.readInt();
        sim = in.readInt();
        phase2 = in.readInt();
        ca_cert = in.readInt();
        ca_cert_upload_path = in.readString();
        ca_cert_upload_name = in.readString();
        ca_cert_upload_password = in.readString();
        ca_cert_name = in.readString();
        ocsp = in.readInt();
        domain = in.readString();
        user_cert = in.readString();
        identity = in.readString();
        anonymous = in.readString();
        pwd = in.readString();
        hidden_settings = in.readInt();
        hidden_gbk_settings = in.readInt();
        metered_settings = in.readInt();
        proxy_settings = in.readInt();
        proxy_pac = in.readString();
        proxy_hostname = in.readString();
        proxy_port = in.readInt();
        // Pairs with writeStringList: a null list written there comes back as null here, and any
        // other list comes back as a new ArrayList holding the same strings.
        proxy_exclusionlist = in.createStringArrayList();
        ip_settings = in.readInt();
        ipaddress = in.readString();
        gateway = in.readString();
        network_prefix_length = in.readInt();
        dns1 = in.readString();
        dns2 = in.readString();
        privacy_settings = in.readInt();
    }

    public static final Creator<SunmiWifiConfigurationBean> CREATOR = new Creator<SunmiWifiConfigurationBean>() {
        @Override
        public SunmiWifiConfigurationBean createFromParcel(Parcel in) {
            return new SunmiWifiConfigurationBean(in);
        }

        @Override
        public SunmiWifiConfigurationBean[] newArray(int size) {
            return new SunmiWifiConfigurationBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are embedded in the flattened form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeInt(security_type);
        dest.writeInt(method);
        dest.writeInt(sim);
        dest.writeInt(phase2);
        dest.writeInt(ca_cert);
        dest.writeString(ca_cert_upload_path);
        dest.writeString(ca_cert_upload_name);
        dest.writeString(ca_cert_upload_password);
        dest.writeString(ca_cert_name);
        dest.writeInt(ocsp);
        dest.writeString(domain);
        dest.writeString(user_cert);
        dest.writeString(identity);
        dest.writeString(anonymous);
        dest.writeString(pwd);
        dest.writeInt(hidden_settings);
        dest.writeInt(hidden_gbk_settings);
        dest.writeInt(metered_settings);
        dest.writeInt(proxy_settings);
        dest.writeString(proxy_pac);
        dest.writeString(proxy_hostname);
        dest.writeInt(proxy_port);
        dest.writeStringList(proxy_exclusionlist);
        dest.writeInt(ip_settings);
        dest.writeString(ipaddress);
        dest.writeString(gateway);
        dest.writeInt(network_prefix_length);
        dest.writeString(dns1);
        dest.writeString(dns2);
        dest.writeInt(privacy_settings);
    }

    @Override
    public String toString() {
        // This output omits pwd and ca_cert_upload_password, and ca_cert appears after the two
        // upload fields rather than in declaration order.
        return "SunmiWifiConfigurationBean{" +
                "ssid='" + ssid + '\'' +
                ", security_type=" + security_type +
                ", method=" + method +
                ", sim=" + sim +
                ", phase2=" + phase2 +
                ", ca_cert_upload_path='" + ca_cert_upload_path + '\'' +
                ", ca_cert_upload_name='" + ca_cert_upload_name + '\'' +
                ", ca_cert=" + ca_cert +
                ", ca_cert_name='" + ca_cert_name + '\'' +
                ", ocsp=" + ocsp +
                ", domain='" + domain + '\'' +
                ", user_cert='" + user_cert + '\'' +
                ", identity='" + identity + '\'' +
                ", anonymous='" + anonymous + '\'' +
                ", hidden_settings=" + hidden_settings +
                ", hidden_gbk_settings=" + hidden_gbk_settings +
                ", metered_settings=" + metered_settings +
                ", proxy_settings=" + proxy_settings +
                ", proxy_pac='" + proxy_pac + '\'' +
                ", proxy_hostname='" + proxy_hostname + '\'' +
                ", proxy_port=" + proxy_port +
                ", proxy_exclusionlist=" + proxy_exclusionlist +
                ", ip_settings=" + ip_settings +
                ", ipaddress='" + ipaddress + '\'' +
                ", gateway='" + gateway + '\'' +
                ", network_prefix_length=" + network_prefix_length +
                ", dns1='" + dns1 + '\'' +
                ", dns2='" + dns2 + '\'' +
                ", privacy_settings=" + privacy_settings +
                '}';
    }
}
