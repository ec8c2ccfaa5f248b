package com.selneria.yuikemall.engine;

//使用哪个数据源,定义要不要缓存数据
public enum LoadType {
	/** 强制从网络加载*/ForceNetwork,
	/** 自动管理，先取cache，失效就从网络加载*/ Switchback
	
}
