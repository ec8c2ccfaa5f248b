// Stand-in for the KS3 SDK's client (com.ksyun.ks3.c.d, obfuscated; not served): stores uploads in a local directory.
package com.ksyun.ks3.c;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Puts objects into a local store instead of KS3: each request is signed through the app's auth
 * listener (as KS3 needs), then the file's bytes are kept under storedObject(bucket, key), whose
 * file: URL is reported in the Location header. It answers at once.
 */
public class d {
    private static final File STORE = new File(System.getProperty("java.io.tmpdir"), "ks3");

    private final b_2 auth;
    /**
     * endpoint and config are kept but never read, so the host and https change nothing, unlike
     * the SDK client, which sends requests there.
     */
    private String endpoint;
    private e config = e.b();

    public d(b_2 auth, Context context) {
        this.auth = auth;
    }

    /** Where an uploaded object is kept. */
    public static File storedObject(String bucket, String key) {
        return new File(new File(STORE, bucket), key);
    }

    /** The endpoint host. */
    public void a(String endpoint) {
        this.endpoint = endpoint;
    }

    public void a(e config) {
        this.config = config;
    }

    /** Puts the object; with async the handler is called on another thread. */
    public void a(final com.ksyun.ks3.c.b.c request, final com.ksyun.ks3.c.a.b handler, boolean async) {
        Runnable put = new Runnable() {
            @Override
            public void run() {
                put(request, handler);
            }
        };
        if (async) {
            new Thread(put).start();
        } else {
            put.run();
        }
    }

    private void put(com.ksyun.ks3.c.b.c request, com.ksyun.ks3.c.a.b handler) {
        handler.a();
        try {
            byte[] data = read(request.file);
            String contentType = URLConnection.guessContentTypeFromName(request.file.getName());
            if (contentType == null) {
                contentType = "application/octet-stream";
            }
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = format.format(new Date());
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            String md5 = Base64.encodeToString(digest, Base64.NO_WRAP);
            String headers = request.acl == null ? "" : "x-kss-acl:" + request.acl.header;
            String resource = "/" + request.bucket + "/" + request.key;

            String token = auth == null ? null : auth.a("PUT", contentType, date, md5, resource, headers);
            // Only an empty token is refused: no signature is checked, as KS3's server would.
            if (TextUtils.isEmpty(token)) {
                handler.a(403, new com.ksyun.ks3.exception.a("AccessDenied", "request not signed"), new Header[0], "", null);
                return;
            }

            File target = storedObject(request.bucket, request.key);
            target.getParentFile().mkdirs();
            OutputStream os = new FileOutputStream(target);
            try {
                os.write(data);
            } finally {
                os.close();
            }
            // Progress is reported once, at 100, after the write, never in steps, and the cancel
            // callback c is never called.
            handler.a(100.0);
            handler.a(200, new Header[] {
                    new BasicHeader("ETag", "\"" + hex(digest) + "\""),
                    new BasicHeader("Location", target.toURI().toString()) });
        } catch (Exception ex) {
            handler.a(0, new com.ksyun.ks3.exception.a("ClientError", String.valueOf(ex)), new Header[0], "", ex);
        } finally {
            handler.b();
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] read(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = is.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        } finally {
            is.close();
        }
    }
}
