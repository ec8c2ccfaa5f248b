/*
 * Carries per-call settings to DataLoader: the cache policy pair fixed at construction, plus
 * mutable allowEmpty, lenient parsing and a minimum duration that DataLoader pads requests up to.
 */
package com.selneria.yuikemall.engine;

public class LoadRequest {
	public final LoadType loadType;//加载策略，定义对缓存的处理
	public final SaveType saveType;//保存策略，定义缓存存储与否
	/**
	 * DataLoader's *Required methods set this and never reset it.
	 */
	public boolean allowEmpty = false; //允许返回结果是空，只有success状态，无data内容
	private boolean lenient = false; //是否放宽entity完整性的要求
	private long minDuration = 10;  //一次请求加载的最小耗时(毫秒)
	private String fileName;
	private LoadRequest(final LoadType loadType, String fileName, final SaveType save){
		this.loadType = loadType;
		this.fileName = fileName;
		this.saveType = save;
	}
	
	/**
	 * 强制使用网络数据
	 */
	public final static LoadRequest forceNetwork(){
		return new LoadRequest(LoadType.ForceNetwork, null, SaveType.NoSave);
	}
	public LoadRequest setMinDuration() {
        // Fixed value rather than a parameter; DataLoader sleeps until a request has taken at
        // least this long.
        this.minDuration = 500; //500ms
		return this;
	}
	public LoadRequest setLenient(boolean lenient) {
		this.lenient = lenient;
		return this;
	}
	public boolean isLenient() {
		return lenient;
	}
	public long getMinDuration() {
		return minDuration;
	}
	public String getFileName(){
		if(loadType != LoadType.Switchback && saveType == SaveType.SaveIfNetwork);
		return fileName;
	}
	
	@Override
	public String toString(){
		return String.format("loadtype=%s  fname=%s  savetype=%s", loadType.name(), fileName, saveType.name());
	}
	
}
