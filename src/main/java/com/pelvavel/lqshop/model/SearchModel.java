/*
 * Holds hot items for search; its HotListEntity matches HomeModel.HotListEntity field for field
 * but is a separate type, so values can't be assigned directly.
 */
package com.pelvavel.lqshop.model;

import java.util.List;

public class SearchModel {

    public List<HotListEntity> hotList;

    public static class HotListEntity {
        public int actually;
        public int expected;
        public String goodsImage;
        public String name;
        public int flag;
        public int gtid;
        public String typeName;
        public String endTime;
        public String createTime;
        public int gid;
        public int gsid;
        public int progress;
    }
}
