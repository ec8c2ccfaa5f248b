/*
 * Performs HTTP GET and POST requests over HttpURLConnection and returns the body as text or
 * bytes. Every request goes through openConnection, which sets up TLS for https and applies the
 * standard headers and AppCore timeouts. For GET requests, buildQuery first encodes the parameters
 * and buildUrl attaches them. readResponseString and readResponseBytes unpack gzip bodies and turn
 * error responses into IOExceptions. Each public method disconnects its connection in a finally
 * block.
 */
package com.selneria.yuikemall.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.selneria.AppCore;
import com.selneria.yuikemall.AppParameter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;

import org.apache.http.util.ByteArrayBuffer;

public abstract class OkHttpLoader {
	
	/**
	 * The map goes into the query string of a GET, not a body, and entries with empty names or
	 * values are dropped.
	 */
	public static String getString(Context context, String url, Map<String, String> params,
			String charset, boolean pushInfoIfExists) throws IOException {
		HttpURLConnection connection = null;
		try {
			String reqContentType = "application/x-www-form-urlencoded;charset=" + charset;
			String postParams = buildQuery(params, charset);
			URL urlOfRequest = buildUrl(url, postParams);
			try {
				connection = openConnection(context, urlOfRequest, "GET", reqContentType, false, pushInfoIfExists);
			} catch (IOException e) {
				throw e;
			}
			try {
				return readResponseString(connection, false);
			} catch (IOException e) {
				throw e;
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

    public static byte[] getBytes(Context context, String url, boolean pushInfoIfExists) throws IOException {
        return getBytesWithCharset(context, url, "UTF-8", pushInfoIfExists);
    }

	/**
	 * With no parameters, buildQuery returns null and the URL is used unchanged. keepAlive is true
	 * here, so the device information header is not attached even when pushInfoIfExists is set.
	 */
	public static byte[] getBytesWithCharset(Context context, String url, String charset, boolean pushInfoIfExists) throws IOException {
		HttpURLConnection connection = null;
		try {
			String reqContentType = "application/x-www-form-urlencoded;charset=" + charset;
			String postParams = buildQuery(null, charset);
			URL urlOfRequest = buildUrl(url, postParams);
			try {
				connection = openConnection(context, urlOfRequest, "GET", reqContentType, true, pushInfoIfExists);
			} catch (IOException e) {
				throw e;
			}
			try {
                connection.connect();
				return readResponseBytes(connection, false);
			} catch (IOException e) {
				throw e;
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * The URL is used as given and the body is written raw. Extra headers use addRequestProperty,
	 * so they add values beside the defaults rather than replacing them. With allowResponseError
	 * set, an error status with a non-empty body is returned instead of thrown.
	 */
	public static String postBytes(Context context, String url, String charset, byte[] postBody,
			Map<String, String> extraHeaders, int connectionTimeout, int readTimeout, boolean allowResponseError, boolean pushInfoIfExists)
			throws IOException {
		HttpURLConnection connection = null;
		OutputStream os = null;
		try {
			URL urlOfRequest = new URL(url);
			connection = openConnection(context, urlOfRequest, "POST", charset, false, pushInfoIfExists);

			if (extraHeaders != null) {
				for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
					connection.addRequestProperty(entry.getKey(), entry.getValue());
				}
			}

			// These timeouts override the AppCore defaults that openConnection just set.
			connection.setConnectTimeout(connectionTimeout);
			connection.setReadTimeout(readTimeout);

			try {
				os = connection.getOutputStream();
				os.write(postBody);

				return readResponseString(connection, allowResponseError);
			} catch (IOException e) {
				throw e;
			}

		} finally {
			// The output stream is closed before the connection is disconnected.
			if (os != null) {
				os.close();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
	
	@SuppressLint("TrulyRandom")
	private static HttpURLConnection openConnection(Context context, URL url, String method, String contentType, boolean keepAlive, boolean pushInfoIfExists)
			throws IOException {
		HttpURLConnection connection = null;

		// The SSLContext gets empty key managers and null trust managers: no client certificate
		// and the platform's default trust store. Any setup failure becomes an IOException that
		// carries only the message.
		if ("https".equals(url.getProtocol())) {
			SSLContext ctx = null;
			try {
				ctx = SSLContext.getInstance("TLS");
				ctx.init(new KeyManager[0], null, new SecureRandom());
			} catch (Exception e) {
				throw new IOException(e.getMessage());
			}

			HttpsURLConnection connectionHttps = null;
			if (0 == 0)
				connectionHttps = (HttpsURLConnection) url.openConnection();
			else
				connectionHttps = (HttpsURLConnection) url.openConnection(null);
			connectionHttps.setSSLSocketFactory(ctx.getSocketFactory());
			connectionHttps.setHostnameVerifier(new SystemHostnameVerifier());
			connection = connectionHttps;
		} else {
			if (0 == 0)
				connection = (HttpURLConnection) url.openConnection();
			else
				connection = (HttpURLConnection) url.openConnection(null);
		}

		connection.setRequestMethod(method);
		connection.setDoInput(true);
		// Output is enabled only for POST, the one method here that writes a body.
		connection.setDoOutput(method.equals("POST"));

		// Both branches set the same headers and timeouts; the device header is added only when
		// keepAlive is false and pushInfoIfExists is true. Because gzip is requested explicitly,
		// the connection does not decompress the body itself, so the readers check
		// Content-Encoding.
		if(keepAlive){
			connection.setRequestProperty("Accept", "*/*");
			connection.setRequestProperty("User-Agent", AppParameter.general_http_user_agent.getValue());
			connection.setRequestProperty("Accept-Encoding", "gzip");
			
			connection.setConnectTimeout(AppCore.connectTimeout);
			connection.setReadTimeout(AppCore.readTimeout);
		}else{
			connection.setRequestProperty("Accept", "*/*");
			connection.setRequestProperty("User-Agent", AppParameter.general_http_user_agent.getValue());
			connection.setRequestProperty("Accept-Encoding", "gzip");
			if(pushInfoIfExists){
				connection.setRequestProperty("Selneria-Info", DeviceInfo.getDeviceInfo(context));
			}
			connection.setConnectTimeout(AppCore.connectTimeout);
			connection.setReadTimeout(AppCore.readTimeout);
		}
		return connection;
	}
	
	private static URL buildUrl(String url, String postParams) throws IOException {
		URL urlOfRequest = new URL(url);
		if (!TextUtils.isEmpty(postParams)) {
			if (TextUtils.isEmpty(urlOfRequest.getQuery())) {
				if (url.endsWith("?")) {
					url = url + postParams;
				} else {
					url = url + "?" + postParams;
				}
			} else {
				if (url.endsWith("&")) {
					url = url + postParams;
				} else {
					url = url + "&" + postParams;
				}
			}
			urlOfRequest = new URL(url);
		}
		return urlOfRequest;
	}
	
	/**
	 * Returns null, not "", for a null or empty map. Entries with an empty key or value are
	 * skipped. Only values are URL-encoded, in the given charset or UTF-8 when it is blank, and
	 * order follows the map's iteration. Example: {q: "a b"} gives "q=a+b".
	 */
	public static String buildQuery(Map<String, String> map, String charset)
			throws UnsupportedEncodingException {
		String query = null;
		if (map != null && !map.isEmpty()) {
			if (TextUtils.isEmpty(charset)) {
				charset = "UTF-8";
			}

			StringBuilder builder = new StringBuilder();
			boolean flag = false;
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
					if (flag) {
						builder.append("&");
					} else {
						flag = true;
					}
					builder.append(key).append("=").append(URLEncoder.encode(value, charset));
				}
			}
			query = builder.toString();
		}
		return query;
	}
	
	protected static String readResponseString(HttpURLConnection connection,
			boolean allowResponseError) throws IOException {
		// The charset comes from the Content-Type header, or UTF-8 when the header gives none.
		String charset = parseCharset(connection.getContentType());
		boolean gzip = false;
		String contentEncoding = connection.getHeaderField("Content-Encoding");
		if(contentEncoding != null && contentEncoding.toLowerCase().contains("gzip"))
			gzip = true;
		// A non-null error stream marks an error response, whose body is unpacked the same way as
		// a normal one.
		InputStream inError = connection.getErrorStream();
		if (inError == null) {
			InputStream in = connection.getInputStream();
            if(gzip){
                return readString(new GZIPInputStream(in), charset);
            }else{
                return readString(in, charset);
            }
		} else {
            String s = null;
            if(gzip){
                s = readString(new GZIPInputStream(inError), charset);
            }else{
                s = readString(inError, charset);
            }
			// An empty error body becomes "code:message", such as "500:Internal Server Error". A
			// non-empty one is returned when allowed and otherwise becomes the exception message.
			if (TextUtils.isEmpty(s)) {
				throw new IOException(connection.getResponseCode() + ":"
						+ connection.getResponseMessage());
			}
			if (allowResponseError) {
				return s;
			}
			throw new IOException(s);
		}
	}
	
	protected static byte[] readResponseBytes(HttpURLConnection connection,
                                              boolean allowResponseError) throws IOException {
        boolean gzip = false;
        String contentEncoding = connection.getHeaderField("Content-Encoding");
        if(contentEncoding != null && contentEncoding.toLowerCase().contains("gzip"))
            gzip = true;
		InputStream inError = connection.getErrorStream();
		if (inError == null) {
			InputStream in = connection.getInputStream();
            if(gzip){
                return readBytes(new GZIPInputStream(in));
            }else{
                return readBytes(in);
            }
		} else {
            byte[] bs = null;
            if(gzip){
                bs = readBytes(new GZIPInputStream(inError));
            }else{
                bs = readBytes(inError);
            }
			// Handled as in readResponseString, except that a disallowed error body is not put
			// into the exception.
			if (bs == null || bs.length <= 0) {
				throw new IOException(connection.getResponseCode() + ":"
						+ connection.getResponseMessage());
			}
			if (allowResponseError) {
				return bs;
			}
			throw new IOException("msg");
		}
	}
	
	private static String readString(InputStream in, String charset) throws IOException {
		BufferedReader reader = null;
		try {
			// An unknown charset name from the header makes InputStreamReader throw
			// UnsupportedEncodingException, which is an IOException.
			reader = new BufferedReader(new InputStreamReader(in, charset));
			StringWriter writer = new StringWriter();

			char[] buffer = new char[256];
			int n = 0;
			while ((n = reader.read(buffer)) > 0) {
				writer.write(buffer, 0, n);
			}
			return writer.toString();
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	private static byte[] readBytes(InputStream in) throws IOException {
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(in);
			ByteArrayBuffer baf = new ByteArrayBuffer(100 * 1024);
			byte[] buffer = new byte[10 * 1024]; //10K
			int length = 0;
			int acc = 0;
			// The limit is checked after each append, so up to one 10K chunk past
			// AppCore.maxDownloadBytes is buffered before the throw. The stream is still closed in
			// finally.
			while ((length = bis.read(buffer)) > 0) {
				baf.append(buffer, 0, length);
				
				acc = acc + length;
				if(acc > AppCore.maxDownloadBytes)
					throw new IOException("download image is too large(>2M), discard!!!");
			}
			return baf.toByteArray();
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}
	
	/**
	 * Only the first parameter starting with "charset" counts, and an empty value keeps UTF-8.
	 * Example: "text/html; charset=ISO-8859-1" gives "ISO-8859-1".
	 */
	private static String parseCharset(String contentType) {
		String charset = "UTF-8";
		if (!TextUtils.isEmpty(contentType)) {
			String[] params = contentType.split(";");
			for (String param : params) {
				param = param.trim();
				if (param.startsWith("charset")) {
					String[] pair = param.split("=", 2);
					if ((pair.length == 2) && !TextUtils.isEmpty(pair[1])) {
						charset = pair[1].trim();
					}
					break;
				}
			}
		}
		return charset;
	}

}
