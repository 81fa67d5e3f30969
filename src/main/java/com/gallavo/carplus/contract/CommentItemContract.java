package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.CommentItemTO;

import java.util.List;

public class CommentItemContract {
    public interface View extends PresenterAware<Presenter> {
        void showCommentItems(List<CommentItemTO> commentItems, int page);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        /**
         * Scoped to one comment, then paged by index and count.
         */
        void loadCommentItems(int commentId, int pageIndex, int pageCount);
    }
}
