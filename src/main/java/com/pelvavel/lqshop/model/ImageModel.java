/*
 * Describes an image by path, name and size string, with a select flag.
 */
package com.pelvavel.lqshop.model;

public class ImageModel {
    public String imagePath;
    public boolean select;
    public String imageName;
    public String imagesize;
}
