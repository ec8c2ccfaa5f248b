// Stand-in for the KS3 SDK's put-object request (com.ksyun.ks3.c.b.c, obfuscated; not served).
package com.ksyun.ks3.c.b;

import java.io.File;

public class c {
    public final String bucket;
    public final String key;
    public final File file;
    public com.ksyun.ks3.b.a.c acl;

    public c(String bucket, String key, File file) {
        this.bucket = bucket;
        this.key = key;
        this.file = file;
    }

    /** The canned access control list. */
    public void a(com.ksyun.ks3.b.a.c acl) {
        this.acl = acl;
    }
}
