/*
 * Holds one cart line as a ViewModel, with goods details, a checked flag, quantity and amounts.
 */
package com.pelvavel.lqshop.model;

import com.pelvavel.lqshop.view.ViewModel;

public class ShoppingCarModel extends ViewModel {
    public String name;
    public String goodsImage;
    public int progress;
    public String endTime;
    public boolean checkbox;
    public int price;
    public int actually;
    public int count;
    public int gid;
    public int flag;
    public int expected;
    public String createTime;
    public int gsid;
    public int period;
    /**
     * is_end starts at -1 and initialize at true until set.
     */
    public int is_end = -1;
    public int leftAmount;
    public boolean initialize = true;

    private int goodsmoney;

    /**
     * Recomputes count * price on each call and stores it in goodsmoney; count 3 and price 10 give
     * 30, and a product past Integer.MAX_VALUE wraps negative.
     */
    public int getGoodsmoney(){
        goodsmoney =  count * price;
        return goodsmoney;
    }
}
