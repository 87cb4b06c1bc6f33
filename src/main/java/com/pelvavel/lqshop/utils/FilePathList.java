/*
 * ArrayList carrying public name and path strings.
 */
package com.pelvavel.lqshop.utils;

import java.util.ArrayList;

public class FilePathList<E> extends ArrayList<E> {
    public String name;
    public String path;

    public String getFileName(){
        // With no slash, index is -1 and the whole path is returned.
        int index = this.path.lastIndexOf("/");
        String fileName = this.path.substring(index + 1);
        return fileName;
    }
}
