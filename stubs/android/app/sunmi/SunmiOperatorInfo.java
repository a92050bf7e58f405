// Stand-in for a Sunmi framework type (not served by any registry): a cell operator of a network scan.
package android.app.sunmi;

public class SunmiOperatorInfo {
}
