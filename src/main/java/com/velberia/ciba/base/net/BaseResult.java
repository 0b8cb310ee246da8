package com.velberia.ciba.base.net;

/**
 * Result of a request handed to a callback: the parsed data, or the error with its server code.
 */
public abstract class BaseResult<T> {

    /**
     * Private, so only the two nested classes can extend it: a result is always Success or Error.
     */
    private BaseResult() {
    }

    public static final class Success<T> extends BaseResult<T> {
        private final T data;

        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    public static final class Error<T> extends BaseResult<T> {
        private final ThrowableHaveCode exception;

        public Error(ThrowableHaveCode exception) {
            this.exception = exception;
        }

        public ThrowableHaveCode getException() {
            return exception;
        }
    }
}
