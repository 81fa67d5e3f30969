/*
 * Declares the multipart image-upload endpoints; each part or list of parts is sent as a
 * multipart/form-data body and the reply is parsed into an ApiResponse.
 */
package com.gallavo.carplus.api;

import com.gallavo.common.bean.UploadResult;
import com.gallavo.common.http.ApiResponse;

import rx.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 图片上传
 */
public interface ImageUploadApi {

    @Multipart
    @POST("/api/image")
    Observable<ApiResponse<Boolean>> uploadImages(@Query("type") String type,
                                                  @Part List<MultipartBody.Part> images);

    @Multipart
    @POST("/api/image")
    Observable<ApiResponse<String>> uploadImage(@Part MultipartBody.Part image);

    /**
     * This path has no leading slash, so Retrofit appends it to the base URL's path rather than
     * the host root; UploadImageTask posts its single part here.
     */
    @Multipart
    @POST("api/common/upload")
    Observable<ApiResponse<UploadResult>> uploadCommonFile(@Part MultipartBody.Part image);


}
