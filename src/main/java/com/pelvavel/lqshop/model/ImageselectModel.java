/*
 * Names a file by name, size and path, all kept as strings.
 */
package com.pelvavel.lqshop.model;

public class ImageselectModel {
    public String filename;
    public String filesize;
    public String filepath;

}
