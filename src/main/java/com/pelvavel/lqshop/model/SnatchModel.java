/*
 * Holds a list of share entries, each with poster fields (face, sname), goodCount and isGood ints,
 * a description and a nested imageList of URLs.
 */
package com.pelvavel.lqshop.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with its share entries and their images.
 */
public class SnatchModel implements Serializable {

    public List<ShareListEntity> shareList;

    /**
     * Each nested class must stay Serializable too, or serializing a SnatchModel with non-null
     * entries fails with NotSerializableException.
     */
    public static class ShareListEntity implements Serializable {
        public String face;
        public int goodCount;
        public int gid;
        public int status;
        public int isGood;
        public String sname;
        public String name;
        public String createTime;
        public String pictures;
        public String period;
        public String descrip;
        public int sid;

        public List<ImageListEntity> imageList;

        public static class ImageListEntity implements Serializable {
            public String imageUrl;
        }
    }
}
