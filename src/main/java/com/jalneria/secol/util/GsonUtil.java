/*
 * Turns any object into JSON with a new Gson each call; a null object gives the string "null".
 */
package com.jalneria.secol.util;

import com.google.gson.Gson;

/**
 * JSON conversion with Gson.
 */
public class GsonUtil {
    public static String GsonString(Object object) {
        return new Gson().toJson(object);
    }
}
