/*
 * Carries one article id from the sender to the screen that opens it; the id cannot change after
 * construction.
 */
package com.gallavo.carplus.event;

/**
 * Asks the main screen to open the article with this id.
 */
public class ArticleEvent {

    private final String articleId;

    public ArticleEvent(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleId() {
        return articleId;
    }
}
