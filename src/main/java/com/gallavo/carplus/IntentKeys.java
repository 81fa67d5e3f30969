/*
 * String key constants. Code that stores a value and code that reads it must use the same
 * constant, so editing a constant's text changes which stored entries match.
 */
package com.gallavo.carplus;

public class IntentKeys {
    public static final String NAME = "name";
    public static final String DISPLAY = "display";
    /**
     * 文章id
     */
    public static final String ARTICLE_ID = "articleId";

    public static final String ACCESS_TOKEN = "access_token";

    public static final String HIDE_WELCOME = "hide_welcome";

    /**
     * 车型id
     */
    public static final String MODEL_ID = "modelId";
}
