/*
 * Single-method callback that receives a pair of boolean flags.
 */
package listeners;

public interface RefreshFlags {

    void onFlagsChanged(boolean firstFlag, boolean secondFlag);
}
