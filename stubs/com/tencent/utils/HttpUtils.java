// Stand-in for the QQ Connect SDK's HttpUtils exceptions (com.tencent.utils, not served).
package com.tencent.utils;

public final class HttpUtils {
    private HttpUtils() {
    }

    public static class HttpStatusException extends Exception {
        private static final long serialVersionUID = 1L;
    }

    public static class NetworkUnavailableException extends Exception {
        private static final long serialVersionUID = 1L;
    }
}
