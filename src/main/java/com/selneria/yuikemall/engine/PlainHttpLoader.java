/*
 * Sends GET and JSON POST requests with a fresh OkHttp client per call, using the AppCore
 * timeouts; the read timeout also serves for writes. If the client cannot be built, or the call
 * throws anything, the same request is repeated through the matching OkHttpLoader method. That
 * method's IOException then reaches the caller. Both paths can attach the cached device
 * information header.
 */
package com.selneria.yuikemall.engine;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import com.selneria.AppCore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class PlainHttpLoader {
	
	/**
	 * Reads to the end of the stream into memory without closing it, so the caller still owns the
	 * stream.
	 */
	public static byte[] readStream(InputStream stream) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        byte[] buf = new byte[1024];
        while ((ch = stream.read(buf)) != -1) {
            bytestream.write(buf, 0, ch);
        }
        return bytestream.toByteArray();
	}
	
	public static String getString(String url, boolean pushInfoIfExists) throws IOException{
		// A null URL returns null instead of throwing.
		if(url == null)
			return null;
		
		// Falls back to HttpURLConnection when OkHttp is unavailable or the call fails
		OkHttpClient cobj;
		try{
			cobj = new OkHttpClient();
			cobj.setConnectTimeout(AppCore.connectTimeout, TimeUnit.MILLISECONDS);
			cobj.setReadTimeout(AppCore.readTimeout, TimeUnit.MILLISECONDS);
			cobj.setWriteTimeout(AppCore.readTimeout, TimeUnit.MILLISECONDS);
		}catch(NoClassDefFoundError e){
			return OkHttpLoader.getString(AppCore.appContext, url, null, "UTF-8", pushInfoIfExists);
		}catch(Throwable t){
			return OkHttpLoader.getString(AppCore.appContext, url, null, "UTF-8", pushInfoIfExists);
		}
		
		Request.Builder reqobj = new Request.Builder();
		if(pushInfoIfExists){
			reqobj.addHeader("Selneria-Info", DeviceInfo.getDeviceInfo(AppCore.appContext));
		}
		
		try{
			Request req = reqobj.url(url).build();
			Response res = cobj.newCall(req).execute();
			// The HTTP status is not checked, so an error page body is returned as the result.
			// Only an exception leads to the fallback, which repeats a request the server may
			// already have received.
			return res.body().string();
		}catch(Throwable t){
			return OkHttpLoader.getString(AppCore.appContext, url, null, "UTF-8", pushInfoIfExists);
		}
	}

    public static byte[] getBytes(String url, boolean pushInfoIfExists) throws IOException{
        if(url == null)
            return null;

        OkHttpClient cobj;
        try{
            cobj = new OkHttpClient();
            cobj.setConnectTimeout(AppCore.connectTimeout, TimeUnit.MILLISECONDS);
            cobj.setReadTimeout(AppCore.readTimeout, TimeUnit.MILLISECONDS);
            cobj.setWriteTimeout(AppCore.readTimeout, TimeUnit.MILLISECONDS);
        }catch(NoClassDefFoundError e){
            return OkHttpLoader.getBytes(AppCore.appContext, url, pushInfoIfExists);
        }catch(Throwable t){
            return OkHttpLoader.getBytes(AppCore.appContext, url, pushInfoIfExists);
        }

        Request.Builder reqobj = new Request.Builder();
        if(pushInfoIfExists){
            reqobj.addHeader("Selneria-Info", DeviceInfo.getDeviceInfo(AppCore.appContext));
        }

        try{
            Request req = reqobj.url(url).build();
            Response res = cobj.newCall(req).execute();
            return res.body().bytes();
        }catch(Throwable t){
            return OkHttpLoader.getBytes(AppCore.appContext, url, pushInfoIfExists);
        }
    }

	public static String postString(String url, byte[] postBody, boolean pushInfoIfExists) throws IOException{
		if(url == null)
			return null;
		
		// The body is always sent as UTF-8 JSON, whatever postBody holds.
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		
		OkHttpClient cobj;
		try{
			cobj = new OkHttpClient();
			cobj.setConnectTimeout(AppCore.connectTimeout, TimeUnit.MILLISECONDS);
			cobj.setReadTimeout(AppCore.readTimeout, TimeUnit.MILLISECONDS);
			cobj.setWriteTimeout(AppCore.readTimeout, TimeUnit.MILLISECONDS);
		}catch(NoClassDefFoundError e){
			return OkHttpLoader.postBytes(AppCore.appContext, url, "UTF-8", postBody, null, AppCore.connectTimeout, AppCore.readTimeout, false, pushInfoIfExists);
		}catch(Throwable t){
			return OkHttpLoader.postBytes(AppCore.appContext, url, "UTF-8", postBody, null, AppCore.connectTimeout, AppCore.readTimeout, false, pushInfoIfExists);
		}
		
		RequestBody pobj = RequestBody.create(JSON, postBody);
		Request.Builder reqobj = new Request.Builder();
		if(pushInfoIfExists){
			reqobj.addHeader("Selneria-Info", DeviceInfo.getDeviceInfo(AppCore.appContext));
		}
		
		try{
			Request req = reqobj.url(url).post(pobj).build();
			Response res = cobj.newCall(req).execute();
			// The fallback postBytes runs with allowResponseError false, so an error status there
			// throws, whereas this path returns the body.
			return res.body().string();
		}catch(Throwable t){
			return OkHttpLoader.postBytes(AppCore.appContext, url, "UTF-8", postBody, null, AppCore.connectTimeout, AppCore.readTimeout, false, pushInfoIfExists);
		}
	}
}
