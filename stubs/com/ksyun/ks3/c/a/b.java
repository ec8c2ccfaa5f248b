// Stand-in for the KS3 SDK's put-object response handler (com.ksyun.ks3.c.a.b, obfuscated; not served).
package com.ksyun.ks3.c.a;

import org.apache.http.Header;

public abstract class b {
    /** Upload started. */
    public abstract void a();

    /** Upload failed. */
    public abstract void a(int statusCode, com.ksyun.ks3.exception.a error, Header[] headers, String response, Throwable e);

    /** Upload stored. */
    public abstract void a(int statusCode, Header[] headers);

    /** Progress, 0 to 100. */
    public abstract void a(double percent);

    /** Upload over, whatever the outcome. */
    public abstract void b();

    /** Upload cancelled. */
    public abstract void c();
}
