// Stand-in for Firebase Performance's OkHttp wrapper, which no registry here serves: it only
// enqueues the call, with no tracing.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {
    /**
     * Firebase enqueues a wrapping callback; this stub passes the given one.
     */
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
