/*
 * Receives ret and msg from DataLoader's envelope check; received stays false until setResult
 * runs.
 */
package com.selneria.yuikemall.engine;

public class LoadResult {
	public boolean received = false;
	public Object data;
	public Integer code = null;
	public String message = null;
	
    public void setResult(int code, String msg){
		received = true;
		this.code = code;
		message = msg;
	}

	@Override
	public String toString() {
		return "<"+code+"><"+message+">";
	}
	
	public boolean isSuccess(){
		// Checking received first keeps code from being unboxed while null.
		return received && code == ResultCode.kCode_Success.code;
	}
}
