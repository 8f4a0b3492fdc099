/*
 * Pairs a file name with an Android Bitmap and a separate bitmap name, all set and read through
 * plain accessors.
 */
package com.cylezo.ztlt.model.entity.project.portal;

import android.graphics.Bitmap;

public class CompanyFileEntity {

    private String fileName;
    private Bitmap filePic;
    private String bitmapName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Bitmap getFilePic() {
        return filePic;
    }

    /**
     * Keeps the caller's Bitmap reference rather than a copy, so recycling that Bitmap elsewhere
     * affects this entity.
     */
    public void setFilePic(Bitmap filePic) {
        this.filePic = filePic;
    }

    public String getBitmapName() {
        return bitmapName;
    }

    public void setBitmapName(String bitmapName) {
        this.bitmapName = bitmapName;
    }
}
