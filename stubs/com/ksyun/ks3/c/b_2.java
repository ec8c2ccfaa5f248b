// Stand-in for the KS3 SDK's auth listener (com.ksyun.ks3.c.b, renamed b_2 in the code; not served).
package com.ksyun.ks3.c;

public interface b_2 {
    /** Signs a request: returns the authorization token for these string-to-sign parts. */
    String a(String httpMethod, String contentType, String date, String contentMd5, String resource, String headers);
}
