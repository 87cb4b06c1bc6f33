/*
 * Stand-in for the upload client's MessageTruncator (missing from the bundled upload SDK): cuts an error
 * message to at most max characters.
 */
package com.upload.client.core.message;

public class MessageTruncator {
    public static String truncate(int max, String message) {
        return message == null || message.length() <= max ? message : message.substring(0, max);
    }
}
