// Stand-in for the KS3 SDK's canned access control list (com.ksyun.ks3.b.a.c, obfuscated; not served).
package com.ksyun.ks3.b.a;

public enum c {
    PublicRead("public-read");

    public final String header;

    c(String header) {
        this.header = header;
    }
}
