/*
 * Pages a comment list: the presenter loads by page index and load type, and the view receives
 * CommentVO items with a load type.
 */
package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.CommentVO;

import java.util.List;

public class CommentContract {
    public interface View extends PresenterAware<Presenter> {
        void showComments(List<CommentVO> comments, int loadType);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        void loadComments(int pageIndex, int loadType);
    }
}
