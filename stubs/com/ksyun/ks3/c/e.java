// Stand-in for the KS3 SDK's client configuration (com.ksyun.ks3.c.e, obfuscated; not served).
package com.ksyun.ks3.c;

public class e {
    boolean https = false;

    /** The default configuration. */
    public static e b() {
        return new e();
    }

    /** Use https. */
    public void a(Boolean https) {
        this.https = https != null && https;
    }
}
