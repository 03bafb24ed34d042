// Stand-in for Firebase Performance's URLConnection wrapper, which no registry here serves: it
// hands the connection back as it is, with no tracing.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    /**
     * Firebase returns a wrapper object for HTTP(S) connections; this returns the same one.
     */
    public static Object instrument(Object connection) {
        return connection;
    }
}
