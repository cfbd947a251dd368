/*
 * 工作流引擎异常的替身（stand-in）：受检异常，插件捕获它。
 */
package com.ecc.echain.workflow.exception;

/**
 * 工作流引擎异常
 */
public class WFException extends Exception {

    private static final long serialVersionUID = 1L;

    public WFException(String message, Throwable cause) {
        super(message, cause);
    }
}
