// Stand-in for a Sunmi framework type (not served by any registry): an app's usage statistics.
package android.app.sunmi;

public class MyUsageStats {
}
