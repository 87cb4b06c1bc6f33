/*
 * Holds only a user id, uid.
 */
package com.pelvavel.lqshop.model;

public class User {

    public   int uid;

}
