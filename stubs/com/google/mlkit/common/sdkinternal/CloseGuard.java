// Stand-in for ML Kit's close guard: remembers that its owner was closed; see README "Stand-ins".
package com.google.mlkit.common.sdkinternal;

public class CloseGuard {

    private volatile boolean closed;

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public static class Factory {
        public CloseGuard create() {
            return new CloseGuard();
        }
    }
}
