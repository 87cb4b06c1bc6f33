/*
 * Carries a gsid, a count and an is_end flag as plain ints.
 */
package com.pelvavel.lqshop.model;

public class PaymentModel {
    public int gsid;
    public int count;
    public int is_end;
}
