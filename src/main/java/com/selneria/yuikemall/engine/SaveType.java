package com.selneria.yuikemall.engine;

//网络数据缓存
//定义要不要缓存数据
public enum SaveType{
	/**如果从网络加载了数据，就存到缓存里去*/SaveIfNetwork     
	,/**不缓存*/NoSave
	
}
