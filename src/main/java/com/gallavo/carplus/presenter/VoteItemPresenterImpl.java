/*
 * Holds the view for a vote item list and can build VoteItemVO rows whose text fields carry the
 * page number and row index. start and loadVoteItems both route through requestPage, passing a
 * loading flag, a page and a count. The view is stored for the presenter's lifetime, and stop does
 * nothing.
 */
package com.gallavo.carplus.presenter;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.contract.VoteItemContract;
import com.gallavo.common.bean.VoteItemVO;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VoteItemPresenterImpl implements VoteItemContract.Presenter {

    private VoteItemContract.View view;

    @Inject
    CarForumApi apiService;

    /**
     * 注解了 @Inject 的构造方法，会被自动执行，不需要手动去创建实例；
     */
    @Inject
    public VoteItemPresenterImpl(VoteItemContract.View view) {
        this.view = view;
        // The app component is asked to inject this presenter once the view is stored.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void start() {
        // start asks for page 1, one item, with loading on. loadVoteItems always passes loading
        // off.
        requestPage(true, 1, 1);
    }

    @Override
    public void stop() {

    }

    /**
     * Builds count items whose text comes from the page and the index. For page 2 and index 0 the
     * title is "title : [2]-0" and the author is "author : [2]-0". voteInfo reuses the title text
     * and voteTime reuses the time text. Every item gets the same image URL. A count of 0 gives an
     * empty list, and a negative count throws IllegalArgumentException from the ArrayList
     * capacity.
     */
    private List<VoteItemVO> createItems(int count, int page) {
        List<VoteItemVO> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            VoteItemVO vo = new VoteItemVO();
            vo.setTitle("title : [" + page + "]-" + i);
            vo.setTime("time : [" + page + "]-" + i);
            vo.setAuthor("author : [" + page + "]-" + i);
            vo.setVoteInfo("title : [" + page + "]-" + i);
            vo.setVoteTime("time : [" + page + "]-" + i);
            vo.setImgUrl("https://images.example/avatar.png");
            list.add(vo);
        }

        return list;
    }

    /**
     * Fills each item field for field in the same way as createItems, so the two return equal
     * content for the same arguments.
     */
    private List<VoteItemVO> createDemoItems(int count, int page) {
        List<VoteItemVO> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            VoteItemVO vo = new VoteItemVO();
            vo.setTitle("title : [" + page + "]-" + i);
            vo.setTime("time : [" + page + "]-" + i);
            vo.setAuthor("author : [" + page + "]-" + i);
            vo.setVoteInfo("title : [" + page + "]-" + i);
            vo.setVoteTime("time : [" + page + "]-" + i);
            vo.setImgUrl("https://images.example/avatar.png");

            list.add(vo);
        }

        return list;
    }

    @Override
    public void loadVoteItems(int page, int count) {
        requestPage(false, page, count);
    }

    private void requestPage(boolean loading, int page, int count) {
    }
}
