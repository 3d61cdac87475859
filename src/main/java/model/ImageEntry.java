/*
 * Holds the file path of one picked image.
 */
package model;

public class ImageEntry {
    public final String path;

    public ImageEntry(String path) {
        this.path = path;
    }
}
