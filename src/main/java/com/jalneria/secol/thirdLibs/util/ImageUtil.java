package com.jalneria.secol.thirdLibs.util;

/**
 * Image helpers and the image data of the indoor map.
 */
public class ImageUtil {
}
