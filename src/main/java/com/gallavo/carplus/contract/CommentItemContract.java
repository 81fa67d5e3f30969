package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.CommentItemTO;

import java.util.List;

public class CommentItemContract {
    public interface View extends PresenterAware<Presenter> {
        void showCommentItems(List<CommentItemTO> commentItems, int loadType);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        /**
         * Scoped to one post, then paged by index, with a load type.
         */
        void loadCommentItems(int postId, int pageIndex, int loadType);
    }
}
