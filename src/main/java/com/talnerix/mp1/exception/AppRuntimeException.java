/*
 * An unchecked exception that takes an optional message and cause; unlike AppException, it needs
 * no throws clause.
 */
package com.talnerix.mp1.exception;

/**
 * 自定义运行时异常
 *
 */
public final class AppRuntimeException extends RuntimeException {

    public AppRuntimeException() {
        super();
    }

    public AppRuntimeException(String msg) {
        super(msg);
    }

    public AppRuntimeException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

}
