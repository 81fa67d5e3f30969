/*
 * Carries a request failure as an unchecked exception, so it can be thrown inside Rx operators and
 * arrive at onError.
 */
package com.gallavo.common.http.exception;

/**
 * A failed request: the server's error code (or a transport code below 0) and a message fit to show
 * to the user.
 */
public class ApiException extends RuntimeException {

    private final int code;
    private final String showMessage;

    public ApiException(int code, String showMessage) {
        this(code, showMessage, null);
    }

    public ApiException(int code, String showMessage, Throwable cause) {
        // The show message is also the exception message, so logs show the same text the user
        // sees.
        super(showMessage, cause);
        this.code = code;
        this.showMessage = showMessage;
    }

    public int getCode() {
        return code;
    }

    public String getShowMessage() {
        return showMessage;
    }
}
