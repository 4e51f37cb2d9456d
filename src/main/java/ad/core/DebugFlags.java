/*
 * Holds a single global boolean switch, which starts off.
 */
package ad.core;

public class DebugFlags {
    public static boolean enabled = false;
}
