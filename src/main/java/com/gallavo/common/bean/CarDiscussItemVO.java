package com.gallavo.common.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lombok.Data;

@Data
public class CarDiscussItemVO {

    /** Publishing state of a discussion article: one of PUBLISHED, PUBLISHING or VERIFY. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PublishStatus{}

    /**
     * The annotation has SOURCE retention, so nothing checks these values at run time; status can
     * hold any int, not just 0 to 2.
     */
    public static final int PUBLISHED=0;
    public static final int PUBLISHING=1;
    public static final int VERIFY=2;

    private @PublishStatus int status;
    private int commentNum;
    private int articleId;
    private String articleTitle;
    private String createTime;
    private String img;


}
