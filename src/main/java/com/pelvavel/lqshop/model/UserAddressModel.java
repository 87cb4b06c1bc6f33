/*
 * Holds one address as a ViewModel; each text field starts with a preset sample value, and
 * isDefault is a String, not a boolean.
 */
package com.pelvavel.lqshop.model;

import com.pelvavel.lqshop.view.ViewModel;

public class UserAddressModel extends ViewModel{

    /**
     * uaid starts at 0 until set.
     */
    public int uaid;
    public String isDefault;
    public String user_name = "示例用户";
    public String user_mobile = "1380**000";
    public String user_area = "广州天河区";
    public String user_address = "示例路1号101室";
    public String postalcode="00000";
}
