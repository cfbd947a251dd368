package com.evbetro.emp.core.exception;

/**
 * 应用异常（非受检）
 */
public class ApplicationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param errorCode 错误码，本层调用时为null
	 * @param message 错误信息
	 * @param params 消息参数，本层调用时为null
	 * @param cause 原因
	 */
	public ApplicationException(String errorCode, String message, Object[] params, Throwable cause) {
		super(message, cause);
	}
}
