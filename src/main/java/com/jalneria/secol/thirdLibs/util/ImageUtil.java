package com.jalneria.secol.thirdLibs.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * Image helpers and the image data of the indoor map.
 */
public class ImageUtil {
    /**
     * 把图片保存到系统相册。
     */
    public static void saveImage(Activity activity, Bitmap bitmap, String name) throws IOException {
        if (MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, name, null) == null)
            throw new IOException("保存图片失败: " + name);
    }
}
