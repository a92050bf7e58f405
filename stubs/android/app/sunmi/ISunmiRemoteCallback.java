// Stand-in for a Sunmi framework callback type (not served by any registry); nothing calls it.
package android.app.sunmi;

public interface ISunmiRemoteCallback {
}
