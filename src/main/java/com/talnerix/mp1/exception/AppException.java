/*
 * A checked exception, because it extends Throwable directly rather than RuntimeException, so
 * callers must catch or declare it; it takes an optional message and cause.
 */
package com.talnerix.mp1.exception;

/**
 * 自定义编译异常
 * 
 */
public final class AppException extends Throwable {

    public AppException() {
        super();
    }

    public AppException(String msg) {
        super(msg);
    }

    public AppException(Throwable throwable) {
        super(throwable);
    }
    
    public AppException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

}
