/*
 * Holds a list of goods types, each with an id, icon, name and pid.
 */
package com.pelvavel.lqshop.model;

import java.util.List;

public class GoodsTypeModel {


    public List<GoodsTypeListEntity> goodsTypeList;

    public static class GoodsTypeListEntity {

        public int gtid;
        public String typeIcon;
        public String typeName;
        public int pid;
    }
}
