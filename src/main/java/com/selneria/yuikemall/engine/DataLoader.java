/*
 * Fetches a JSON response by GET or POST, checks its ret/msg envelope and builds a BaseEntity or a
 * list from its data member. Each public method is a thin wrapper that fixes a set of arguments
 * for the private request method: POST or not, entity class or none, object or array, envelope
 * check or not, the accepted ret codes and an optional LoadResult. Requests that share the
 * caller's ReentrantLock run one at a time. Several wrappers set allowEmpty on the caller's
 * LoadRequest, and it stays set. Results can be kept for ten minutes in a static memory cache
 * keyed by the request's file name.
 */
package com.selneria.yuikemall.engine;

import android.text.TextUtils;

import com.selneria.AppCore;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.AppParameter;
import com.selneria.yuikemall.BaseApplication;
import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.StatsKey;
import com.selneria.yuikemall.StatsReporter;
import com.selneria.yuikemall.model.BaseEntity;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataLoader {
	/**
	 * 加载一个序列化对象，加载后保证功能完整可用
	 */
	public static <T extends BaseEntity> T load(String undoneUrl, ReentrantLock apiLock, final LoadRequest loadRequest, final Class<T> entityClazz) throws SelneriaException{
		// Plain loaders accept only ret 0 (kCode_Success); any other ret throws with the server's
		// code and msg.
		return (T)request(undoneUrl, false, null, apiLock, loadRequest, entityClazz, false, null, true, ResultCode.kCode_Success);
	}
	
	/**
	 * 加载一个序列化对象，加载后保证必要的数据完整，可能存在数据不完整的可能，请注意LoadRequest中设置isLenient()属性
	 */
	public static <T extends BaseEntity> T loadRequired(String undoneUrl, ReentrantLock apiLock, final LoadRequest loadRequest, final Class<T> entityClazz) throws SelneriaException{
		// Sets allowEmpty on the caller's LoadRequest for good; request reads the flag only when
		// no entity class is given.
		loadRequest.allowEmpty = true;
		return (T)request(undoneUrl, false, null, apiLock, loadRequest, entityClazz, false, null, true, ResultCode.kCode_Success);
	}
	
	/**
	 * 加载一个序列化对象，加载后保证功能完整可用，允许出现okCodes中定义的情形不终止，但需要callback中获取到。
	 * @param callback 通过callback获取非正常状态下的message
	 * @param okCodes 允许callback返回的状态列表，只有出现了这些状态，entity才返回。
	 */
	public static <T extends BaseEntity> T loadWithCallback(String undoneUrl, ReentrantLock apiLock, final LoadRequest loadRequest, final Class<T> entityClazz, final LoadResult callback, ResultCode ... okCodes) throws SelneriaException{
		loadRequest.allowEmpty = true;
		// callback gets ret/msg before the okCodes check, so it holds the code even when request
		// throws; an empty okCodes throws for every ret.
		return (T)request(undoneUrl, false, null, apiLock, loadRequest, entityClazz, false, callback, true, okCodes);
	}
	
	/**
	 * 加载一个序列化对象，不检查ret/msg，整个返回内容作为实体解析
	 */
	public static <T extends BaseEntity> T loadWithoutMonitor(String undoneUrl, ReentrantLock apiLock, final LoadRequest loadRequest, final Class<T> entityClazz) throws SelneriaException{
		return (T)request(undoneUrl, false, null, apiLock, loadRequest, entityClazz, false, null, false, ResultCode.kCode_Success);
	}
	
	/**
	 * 加载一个序列化List，加载后保证功能完整可用
	 */
	public static <T extends BaseEntity> ArrayList<T> loadList(String undoneUrl, ReentrantLock apiLock, final LoadRequest loadRequest, final Class<T> entityClazz) throws SelneriaException{
		// serialArray makes request read data as a JSONArray and parse it with
		// BaseEntity.parseList.
		return (ArrayList<T>)request(undoneUrl, false, null, apiLock, loadRequest, entityClazz, true, null, true, ResultCode.kCode_Success);
	}
	
	/**
	 * 加载一个序列化List，加载后保证必要的数据完整，可能存在数据不完整的可能，请注意LoadRequest中设置isLenient()属性
	 */
	public static <T extends BaseEntity> ArrayList<T> loadListRequired(String undoneUrl, ReentrantLock apiLock, final LoadRequest loadRequest, final Class<T> entityClazz) throws SelneriaException{
		loadRequest.allowEmpty = true;
		return (ArrayList<T>)request(undoneUrl, false, null, apiLock, loadRequest, entityClazz, true, null, true, ResultCode.kCode_Success);
	}
	
	/**
	 * 加载一个序列化对象，允许出现okCodes中定义的情形不终止<br>
	 * 此方式允许透明透传callback，用来接受到原始的ResultCode
	 * @param callback 可以拿到原始的ResultCode
	 */
	public static <T extends BaseEntity> T loadRequiredWithCallback(String undoneUrl, ReentrantLock apiLock, final LoadRequest loadRequest, final Class<T> entityClazz, final LoadResult callback, ResultCode ... okCodes) throws SelneriaException{
		// Leaves allowEmpty as the caller set it; when an entity class is given, the flag has no
		// effect in request.
		return (T)request(undoneUrl, false, null, apiLock, loadRequest, entityClazz, false, callback, true, okCodes);
	}
	
	/**
	 * 加载网络数据，只把ret/msg取到LoadResult中
	 */
	public static LoadResult loadResult(String undoneUrl, ReentrantLock apiLock, final LoadRequest loadRequest) throws SelneriaException{
		// With no entity class and allowEmpty false, request returns right after filling the
		// callback, so a non-success ret is reported rather than thrown; network and non-JSON
		// failures still throw.
		LoadResult callback = new LoadResult();
		loadInto(undoneUrl, apiLock, loadRequest, callback);
		return callback;
	}
	
	/**
	 * With allowEmpty set, request goes on to the okCodes check, so a ret other than 0 throws
	 * after the callback has received it.
	 */
	public static LoadResult loadResultRequired(String undoneUrl, ReentrantLock apiLock, final LoadRequest loadRequest) throws SelneriaException{
		loadRequest.allowEmpty = true;
		LoadResult callback = new LoadResult();
		loadInto(undoneUrl, apiLock, loadRequest, callback);
		return callback;
	}
	
	/**
	 * 只把原始的ResultCode写入callback，不解析实体
	 * @param callback 可以拿到原始的ResultCode
	 */
	public static <T extends BaseEntity> T loadInto(String undoneUrl, ReentrantLock apiLock, final LoadRequest loadRequest, final LoadResult callback) throws SelneriaException{
		// No entity class is passed, so this returns null or throws; the outcome is in callback.
		return (T) request(undoneUrl, false, null, apiLock, loadRequest, null, false, callback, true, ResultCode.kCode_Success);
	}
	
	/**
	 * 加载网络数据，只把ret/msg取到LoadResult中<br>
	 * 提交一个post参数
	 */
	public static LoadResult loadResultWithParam(String undoneUrl, String postStr, ReentrantLock apiLock, final LoadRequest loadRequest) throws SelneriaException{
		LoadResult callback = new LoadResult();
		postInto(undoneUrl, postStr, apiLock, loadRequest, callback);
		return callback;
	}
	
	public static LoadResult loadResultWithParamRequired(String undoneUrl, String postStr, ReentrantLock apiLock, final LoadRequest loadRequest) throws SelneriaException{
		loadRequest.allowEmpty = true;
		LoadResult callback = new LoadResult();
		postInto(undoneUrl, postStr, apiLock, loadRequest, callback);
		return callback;
	}
	
	public static <T extends BaseEntity> T post(String undoneUrl, String postStr, ReentrantLock apiLock, final LoadRequest loadRequest, final Class<T> entityClazz) throws SelneriaException{
		// request calls getBytes on the body, so null becomes an empty body.
		if(postStr == null)postStr = "";
		return (T)request(undoneUrl, true, postStr, apiLock, loadRequest, entityClazz, false, null, true, ResultCode.kCode_Success);
	}
	
	/**
	 * 提交post参数并加载一个序列化对象，允许返回结果中无data内容
	 */
	public static <T extends BaseEntity> T postRequired(String undoneUrl, String postStr, ReentrantLock apiLock, final LoadRequest loadRequest, final Class<T> entityClazz) throws SelneriaException{
		loadRequest.allowEmpty = true;
		if(postStr == null)postStr = "";
		return (T)request(undoneUrl, true, postStr, apiLock, loadRequest, entityClazz, false, null, true, ResultCode.kCode_Success);
	}
	
	public static <T extends BaseEntity> T postWithCallback(String undoneUrl, String postStr, ReentrantLock apiLock, final LoadRequest loadRequest, final Class<T> entityClazz, final LoadResult callback, ResultCode ... okCodes) throws SelneriaException{
		if(postStr == null)postStr = "";
		return (T)request(undoneUrl, true, postStr, apiLock, loadRequest, entityClazz, false, callback, true, okCodes);
	}
	
	public static <T extends BaseEntity> T postInto(String undoneUrl, String postStr, ReentrantLock apiLock, final LoadRequest loadRequest, final LoadResult callback) throws SelneriaException{
		if(postStr == null)postStr = "";
		return (T) request(undoneUrl, true, postStr, apiLock, loadRequest, null, false, callback, true, ResultCode.kCode_Success);
	}
	
	
	/**
	 * Worker behind every public method; returns the parsed entity or list, a cached object, or
	 * null when no entity class is given.
	 */
	private static <T extends BaseEntity> Object request(String undoneUrl, boolean post, String postStr, ReentrantLock apiLock, final LoadRequest loadRequest, final Class<T> entityClazz, final boolean serialArray, final LoadResult callback, final boolean needMonitor, ResultCode ... okCodes) throws SelneriaException{
		final long _StartPrepareSerializeTime ;
		long _EndSerializeTime = -1;
		final long _StartRequest;
		final long _EndRequest;
		final long _StartParseTime ;
		final long _EndParseTime ;
		BaseApplication context = AppCore.app;
		boolean netMiss = false; //是否从网络获取了数据

		// Only Switchback requests read the cache; a hit returns the stored object itself and
		// skips the lock, network, envelope check and statistics. Example: an entry stored at t is
		// served until t+600000 ms.
		if(loadRequest.loadType == LoadType.Switchback){
			String fileName = loadRequest.getFileName();
			if(cacheTime.containsKey(fileName) && cacheTime.get(fileName) >= System.currentTimeMillis()-600000L){ //缓存10分钟内有效
				if(dataCache.containsKey(fileName) &&  dataCache.get(fileName)!=null){
					return dataCache.get(fileName);
				}
			}
		}

		String wraperresult = null;//服务端返回的内容
		if(TextUtils.isEmpty(wraperresult)){
			/** 开始获取数据。。。。 */
			_StartPrepareSerializeTime = System.currentTimeMillis();
			// The finally block below releases the lock on every exit; the minimum-duration sleep
			// runs while the lock is held, so callers sharing it wait too.
			apiLock.lock();
			try{
				long waitapitime = System.currentTimeMillis();
				_EndSerializeTime = System.currentTimeMillis();
				boolean use_okhttp = true;
				{
					// Values other than okhttp or default keep the true default; the debug flag
					// below overrides both.
					String value = AppParameter.general_http_xtypev2.getValueOr("null");
					if(value.equals("okhttp"))use_okhttp = true;
					else if(value.equals("default"))use_okhttp = false;
				}
				if(DebugFlags.isNotOkhttp())use_okhttp = false;
				_StartRequest = System.currentTimeMillis();
				// This sentinel URL throws CanceByKey, which SelneriaException.showToast ignores,
				// so no toast appears.
				if(undoneUrl != null && undoneUrl.equals("beautymall://cursor-endx")){
					throw new SelneriaException(SelneriaException.CanceByKey, undoneUrl, "－1");
				}
				if(post){
					if(!use_okhttp)wraperresult = OkHttpLoader.postBytes(context, undoneUrl, "UTF-8", postStr.getBytes("UTF-8"), null, AppCore.connectTimeout, AppCore.readTimeout, false, needMonitor);
					else wraperresult = PlainHttpLoader.postString(undoneUrl, postStr.getBytes("UTF-8"), needMonitor);
				}else{
					// HTTPS GETs use OkHttpLoader.getBytes whatever use_okhttp and needMonitor
					// say; a null or empty body becomes an empty string, which is rejected below
					// as IO_NOTJSON.
					if(undoneUrl != null && undoneUrl.toLowerCase().startsWith("https://")){ //https单独加载
						byte[] bs = OkHttpLoader.getBytes(context, undoneUrl, false);
						if(bs != null && bs.length != 0)wraperresult = new String(bs, "UTF-8");
						else wraperresult = "";
						
					}else{
						if(!use_okhttp)wraperresult = OkHttpLoader.getString(context, undoneUrl, null, "UTF-8", needMonitor);
						else wraperresult = PlainHttpLoader.getString(undoneUrl, needMonitor);
					}
				}
				_EndRequest = System.currentTimeMillis();

				StatsReporter.reportApiTime(_StartRequest, _EndRequest, undoneUrl, use_okhttp);
				
				// Example: with setMinDuration's 500 ms, a 120 ms request sleeps another 380 ms;
				// an interrupted sleep is ignored.
				long offset = _EndRequest - _StartRequest;
				long minduration = loadRequest.getMinDuration();
				if(offset < minduration){
					try{
						Thread.sleep(minduration - offset);
					}catch(InterruptedException e){}
				}
				
				if(needMonitor && DebugFlags.isDevelopKey() && !DebugFlags.isUseInnerDatasite() && _EndRequest-_StartRequest >= 1000){
					TaskRunner.post(new Runnable(){
						public void run(){
						}
					});
				}
				netMiss = true;
			}catch(UnknownHostException e2){
				// Caught before IOException, of which it is a subclass, so DNS failures keep their
				// own code and toast text.
				throw new SelneriaException(SelneriaException.DNS, e2, undoneUrl);
			}catch (IOException e) {
				throw new SelneriaException(SelneriaException.IO, e, undoneUrl);
			}finally{
				apiLock.unlock();
			}
		}
		/** 成功获取数据。。。。 */
		
		_StartParseTime = System.currentTimeMillis();
		/**解析数据。。。 */
		try {
			//去掉json前后多余的字符
			if(!TextUtils.isEmpty(wraperresult)){
				// Strips leading characters until the text starts with '{', for at most the
				// original length; 'abc{...}' loses a, b and c, and text with no '{' becomes
				// empty.
				int i,len;
				for(i=0,len=wraperresult.length();i<len;i++){
					if(wraperresult.charAt(0) == '{')break;
					wraperresult = wraperresult.substring(1);
				}
			}
			if(!TextUtils.isEmpty(wraperresult)){
				int i,len;
				// Strips trailing characters until the last one is '}'; for '{...}' followed by a
				// newline, only the newline goes.
				for(i=0,len=wraperresult.length();i<len;i++){
					if(wraperresult.charAt(len-1-i) == '}')break;
					wraperresult = wraperresult.substring(0, len-1-i);
				}
			}

			// Text that had no '{' or no '}' is empty by now and fails here.
			if(TextUtils.isEmpty(wraperresult) || !wraperresult.startsWith("{") || !wraperresult.endsWith("}")){
				throw new SelneriaException(SelneriaException.IO_NOTJSON, new IOException("the page data not json"), undoneUrl);
			}


            JSONObject xObjectWrap = null;
            JSONArray xJsonArray = null;
            JSONObject jsonObject = null;
            try{
                xObjectWrap = new JSONObject(wraperresult);
            }catch(JSONException e){
                throw new SelneriaException(SelneriaException.IO_NOTJSON, e, undoneUrl);
            }
			
			_EndParseTime = System.currentTimeMillis();
			if((wraperresult != null && wraperresult.length() > 100) || wraperresult == null){
				}
			if(needMonitor){
	            //开始获取data数据包...
				try{
					int ret = xObjectWrap.getInt("ret");
					String msg = xObjectWrap.getString("msg");
					if(callback != null)callback.setResult(ret, msg);
					if(entityClazz == null && !loadRequest.allowEmpty)return null;
					boolean flag = false;
					// Example: okCodes {kCode_Success, kError_SearchResultEmpty} accepts ret 0 and
					// 1000; ret 25 takes the failure branch.
					for(ResultCode rc : okCodes){
						if(rc.code == ret){
							flag = true;
							break;
						}
					}
					if(!flag){
						// The stat event carries the URL without its query, then ' / ret / msg';
						// the exception uses the server's ret as its code.
						String thisUrl = (undoneUrl.indexOf("?")==-1 ? undoneUrl : undoneUrl.substring(0, undoneUrl.indexOf("?")))+" / "+ret+" / "+msg;
						StatsReporter.onStatEvent(AppCore.app, StatsKey.PushReceive_apimonitor, new String[]{"urlmsg", thisUrl});
						throw new SelneriaException(ret, msg, undoneUrl);
					}
					if(entityClazz == null)return null;
					if(serialArray){
						xJsonArray = xObjectWrap.getJSONArray("data");
					}else{
						jsonObject = xObjectWrap.getJSONObject("data");
					}
				}catch(JSONException e){
					// A JSONException with data present, such as data of the other kind, is
					// swallowed and leaves both holders null for the check below.
					if(!xObjectWrap.has("data"))throw new SelneriaException(SelneriaException.IO_NOTJSON, "parse data content error!!!", undoneUrl);
				}
			}else{
				// Without the envelope check, ret, msg and okCodes are ignored and callback is
				// never filled.
				jsonObject = xObjectWrap;
			}
			
			//没有data内容的处理
			if((xJsonArray == null) && (jsonObject == null)){
				if(entityClazz != null)throw new SelneriaException(SelneriaException.IO_NOTJSON, "data content null!!!", undoneUrl);
				else return null;
			}
			final Object rtn = serialArray ?
					BaseEntity.parseList(xJsonArray, entityClazz, true, loadRequest.isLenient())
								 : BaseEntity.parseObject(jsonObject, entityClazz, true, loadRequest.isLenient());
			final long _EndPostParseTime = System.currentTimeMillis();
	
			// Cache hits and calls that threw or returned early are not counted. Wait spans lock
			// acquisition to parse start, including network and padding sleep; request spans
			// trimming and JSONObject building; parse spans the envelope check and entity
			// building.
			requestCount.addAndGet(1L);
			totalWaitTime.addAndGet(_StartParseTime-_EndSerializeTime);
			totalRequestTime.addAndGet(_EndParseTime-_StartParseTime);
			totalParseTime.addAndGet(_EndPostParseTime-_EndParseTime);

			maxWaitTime = Math.max(maxWaitTime, _StartParseTime-_EndSerializeTime);
			maxRequestTime = Math.max(maxRequestTime, _EndParseTime-_StartParseTime);
			maxParseTime = Math.max(maxParseTime, _EndPostParseTime-_EndParseTime);

			// Only GETs fetched with the envelope check and SaveIfNetwork are stored, stamped now
			// to start their ten-minute life.
			if(!post && needMonitor && netMiss && loadRequest.saveType == SaveType.SaveIfNetwork){

				String fileName = loadRequest.getFileName();
				cacheTime.put(fileName, System.currentTimeMillis());
				dataCache.put(fileName, rtn);
			}
			// The trimmed raw JSON is kept on the entity's message field.
			if(rtn instanceof BaseEntity){
				((BaseEntity)rtn).message = wraperresult;
			}
			return rtn;
		}catch (JSONException e) {
			throw new SelneriaException(SelneriaException.IO_NOTJSON, "data content error!!!", undoneUrl);
		}
	}

	private static AtomicLong requestCount = new AtomicLong(0), //完成的请求数
			totalWaitTime = new AtomicLong(0), //加锁后到开始解析的时间
			totalRequestTime = new AtomicLong(0),  //生成JSONObject的时间
			totalParseTime = new AtomicLong(0); //解析成实体的时间
	//都为毫秒
	private static long maxWaitTime = 0,
			maxRequestTime = 0,
			maxParseTime = 0;


	/**
	 * Entries are overwritten on a new fetch and never removed in this class; every cache hit
	 * shares the same object.
	 */
	private final static ConcurrentHashMap<String, Object> dataCache = new ConcurrentHashMap<String, Object>(); //数据缓存
	/**
	 * Store time in ms per key, compared with now minus 600000 ms.
	 */
	private final static ConcurrentHashMap<String, Long> cacheTime = new ConcurrentHashMap<String, Long>();  //保存缓存数据的时间



}
