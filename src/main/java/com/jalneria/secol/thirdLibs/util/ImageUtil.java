/*
 * Saves bitmaps to the system gallery and defines the parcelable data of an indoor map. A
 * DrawBitmapData is one image, given by a URL or a local path, and it holds a list of BitmapData
 * points. Each point is placed by fractions of the image size. Both classes write and read their
 * fields in a fixed order, so they can travel in Intents and Bundles.
 */
package com.jalneria.secol.thirdLibs.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Image helpers and the image data of the indoor map.
 */
public class ImageUtil {
    /**
     * 把图片保存到系统相册。
     */
    public static void saveImage(Activity activity, Bitmap bitmap, String name) throws IOException {
        // insertImage returns null when the gallery refuses the image, and that result is turned
        // into an IOException that names the image.
        if (MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, name, null) == null)
            throw new IOException("保存图片失败: " + name);
    }

    /**
     * 一张室内图（楼层图或剖面图）及其上的打卡点
     */
    public static class DrawBitmapData implements Parcelable {
        /**
         * 楼层名称
         */
        public String name;
        /**
         * FLOOR 或 PROFILE
         */
        public String type;
        /**
         * 图片地址：http 地址或本地文件路径
         */
        public String url;
        /**
         * Starts as an empty list, so a map built with the default constructor can take points at
         * once.
         */
        public ArrayList<BitmapData> points = new ArrayList<>();

        public DrawBitmapData() {
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them: name, type, url, points.
         * Changing one order without the other would shift every later field.
         */
        protected DrawBitmapData(Parcel in) {
            name = in.readString();
            type = in.readString();
            url = in.readString();
            // Points are rebuilt with BitmapData.CREATOR. A list written as null reads back as
            // null, not empty.
            points = in.createTypedArrayList(BitmapData.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(type);
            dest.writeString(url);
            dest.writeTypedList(points);
        }

        @Override
        public int describeContents() {
            // Zero declares that the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android finds this factory by the public static field name CREATOR when it unparcels the
         * class.
         */
        public static final Creator<DrawBitmapData> CREATOR = new Creator<DrawBitmapData>() {
            @Override
            public DrawBitmapData createFromParcel(Parcel in) {
                return new DrawBitmapData(in);
            }

            @Override
            public DrawBitmapData[] newArray(int size) {
                return new DrawBitmapData[size];
            }
        };
    }

    /**
     * 图上的一个打卡点
     */
    public static class BitmapData implements Parcelable {
        /**
         * 点在图上的位置，占图宽、图高的比例（0~1）
         */
        public float x;
        /**
         * Vertical position as a fraction of the image height. For example, x 0.5 and y 0.25 on an
         * 800 by 600 image fall at pixel 400, 150.
         */
        public float y;
        /**
         * "true" 为实际签到，其他为计划签到
         */
        public String isSign;
        /**
         * The remaining fields are kept as the strings they arrive as, and are only carried
         * through the parcel here.
         */
        public String isAbnoraml;
        public String sentryName;
        public String sentryType;
        public String sentryTime;
        public String signTime;
        public String userName;
        public String userRole;
        public String wifiName;
        public String altitude;
        public String signTitle;
        public String signNum;

        public BitmapData() {
        }

        /**
         * Two floats, then twelve strings, in the same order as writeToParcel. Adding a field
         * means adding it at the same place in both methods.
         */
        protected BitmapData(Parcel in) {
            x = in.readFloat();
            y = in.readFloat();
            isSign = in.readString();
            isAbnoraml = in.readString();
            sentryName = in.readString();
            sentryType = in.readString();
            sentryTime = in.readString();
            signTime = in.readString();
            userName = in.readString();
            userRole = in.readString();
            wifiName = in.readString();
            altitude = in.readString();
            signTitle = in.readString();
            signNum = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(x);
            dest.writeFloat(y);
            dest.writeString(isSign);
            dest.writeString(isAbnoraml);
            dest.writeString(sentryName);
            dest.writeString(sentryType);
            dest.writeString(sentryTime);
            dest.writeString(signTime);
            dest.writeString(userName);
            dest.writeString(userRole);
            dest.writeString(wifiName);
            dest.writeString(altitude);
            dest.writeString(signTitle);
            dest.writeString(signNum);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BitmapData> CREATOR = new Creator<BitmapData>() {
            @Override
            public BitmapData createFromParcel(Parcel in) {
                return new BitmapData(in);
            }

            @Override
            public BitmapData[] newArray(int size) {
                return new BitmapData[size];
            }
        };
    }
}
