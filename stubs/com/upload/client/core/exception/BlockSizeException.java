/*
 * Stand-in for the upload client's BlockSizeException (missing from the bundled upload SDK): a block size the
 * storage server does not accept.
 */
package com.upload.client.core.exception;

public class BlockSizeException extends Exception {
    public BlockSizeException(String message) {
        super(message);
    }
}
