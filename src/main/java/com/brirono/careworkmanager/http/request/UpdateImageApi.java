/*
 * Uploads an image file, such as an avatar, to the upload path; the file is held privately and set
 * through the chained setImage.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * 上传头像
 */
public class UpdateImageApi implements IRequestApi {
    
    private File img;
    
    @Override
    public String getApi() {
        return "upload/upload";
    }
    
    public UpdateImageApi setImage(File image) {
        this.img = image;
        return this;
    }
}
