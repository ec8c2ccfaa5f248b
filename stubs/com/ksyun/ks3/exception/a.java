// Stand-in for the KS3 SDK's error type (com.ksyun.ks3.exception.a, obfuscated; not served).
package com.ksyun.ks3.exception;

public class a {
    public final String code;
    public final String message;

    public a(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
