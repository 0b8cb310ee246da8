/*
 * Wraps one server reply as an int state code, a message and an untyped result, and turns the code
 * into display text. The constructor parses the state text, and getErrStr chooses a string from
 * the state first and the message second.
 */
package com.eltanix.common;

/*
 * Response: HTTP Response after requesting.
 */
public class Response {
	/*
	 * State codes are defined in SharedConstants;
	 * 10000 when the state cannot be parsed.
	 */
	private int state;
	private String message;
	private Object result;
		
	public Response(String state, String message, Object result){
		// The preset 10000, equal to SharedConstants.CALL_RET_VALUE_EXCEPTION_INT, survives when
		// parseInt throws, so a null or "abc" state becomes 10000.
		this.state = 10000;
		try {
			this.state= Integer.parseInt(state);
		}catch (Exception e) {
			e.printStackTrace();
		}	
		this.message = message;
		this.result = result;
	}
	/********************************************* 
	* Error string for the state
	**********************************************/		 
	public String getErrStr() {
		String retStr = "";
		if (state == SharedConstants.CALL_RET_VALUE_SUCCESS_INT) {
			retStr = "no error";
		}
		else if (state == SharedConstants.CALL_RET_VALUE_NOT_RECOGNIZED_INT 
		|| state == SharedConstants.CALL_RET_VALUE_NO_RESULT_INT
		|| state == SharedConstants.CALL_RET_VALUE_FILE_CORRUPTION_INT) {
			retStr = Common.srErrStr;
		}
		else if (message.toLowerCase().indexOf("failed") != -1) {
			retStr = Common.srErrStr;
		}
		else {
			retStr = message; 
		}
		return retStr;
	}	
	public Object getResult() {
		return result;
	}
	public int getState(){
		return state;
	}
}
