package com.jalneria.secol.util;

import java.io.IOException;

/**
 * Thrown by the interceptors when there is no network; an IOException, so its message reaches the
 * caller's error path.
 */
public class NoNetworkException extends IOException {
    public NoNetworkException(String message) {
        super(message);
    }
}
