/*
 * Holds the color, bool and drawable override maps keyed by resource entry name, created empty, as
 * one object saved to and read from the local resource bucket.
 */
package app.login;

import java.util.HashMap;

// Resource overrides stored in the local bucket
public class ResourceSnapshot {
    public HashMap<String, Boolean> boolSnapshot;
    public HashMap<String, String> colorSnapshot;
    public HashMap<String, String> drawableSnapshot;

    public ResourceSnapshot() {
        this.boolSnapshot = new HashMap<>();
        this.colorSnapshot = new HashMap<>();
        this.drawableSnapshot = new HashMap<>();
    }
}
