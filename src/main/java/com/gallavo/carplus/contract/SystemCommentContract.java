/*
 * Pages system comments: the presenter loads by page index and load type, and the view receives a
 * whole SystemCommentListTO with a load type.
 */
package com.gallavo.carplus.contract;

import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.SystemCommentListTO;

public class SystemCommentContract {
    public interface View extends PresenterAware<Presenter> {
        void showSystemComments(SystemCommentListTO systemCommentListTO, int loadType);
    }

    public interface Presenter extends com.gallavo.common.base.Presenter {
        void loadSystemComments(int pageIndex, int loadType);
    }
}
