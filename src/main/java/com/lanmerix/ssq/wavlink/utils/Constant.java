/*
 * Holds the URL scheme that LoadDevice puts before each probed address.
 */
package com.lanmerix.ssq.wavlink.utils;

public class Constant {
    public static final String HTTP_METHOD = "http";

}
