/*
 * Stands in for the payment SDK's missing account-reply schema User_Schema
 * (com.fentenix.interfaces.network.protocol.schemas): the signed-in user, read by ABSIO.
 */
package com.fentenix.interfaces.network.protocol.schemas;

public class User_Schema {
    public String userID;
    public String loginName;
    public String token;
    public String voucher;
}
