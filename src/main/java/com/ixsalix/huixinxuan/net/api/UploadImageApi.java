/*
 * Image upload request whose only field is the file set through the chainable setImage; if that
 * call is skipped, the file stays null.
 */
package com.ixsalix.huixinxuan.net.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * 上传图片
 */
public class UploadImageApi implements IRequestApi {



    private File file;


    public UploadImageApi setImage(final File file){
        this.file = file;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/oss/upload/img";
    }
}
