/*
 * Stands in for the payment SDK's missing account-reply schema Paytype_Schema
 * (com.fentenix.interfaces.network.protocol.schemas); nothing reads its members, so it has none.
 */
package com.fentenix.interfaces.network.protocol.schemas;

public class Paytype_Schema {
}
