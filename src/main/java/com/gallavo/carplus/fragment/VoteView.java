/*
 * Shows the poll attached to one post, either as choices with check boxes or as result bars once
 * the user has voted. setPostId asks a VoteContract presenter for the poll, picking the call by
 * login state. showVoteState stores the poll and requests its vote rows. showVoteRelations turns
 * those rows, or the poll's own choices, into adapter data. The stored voteState drives row
 * binding, submitting and the status texts, and postId lets showVoteResult reload after a vote.
 */
package com.gallavo.carplus.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallavo.carplus.R;
import com.gallavo.carplus.activity.LoginActivity;
import com.gallavo.carplus.contract.VoteContract;
import com.gallavo.carplus.presenter.VotePresenterImpl;
import com.gallavo.carplus.useraction.LoggedInAction;
import com.gallavo.carplus.useraction.LoggedOutAction;
import com.gallavo.carplus.useraction.UserActionRouter;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.VoteRel;
import com.gallavo.common.bean.VoteStateItem;
import com.gallavo.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class VoteView extends LinearLayout implements VoteContract.View {

    private View headerView;
    private View footerView;
    private RecyclerView recyclerView;
    private Button confirmButton;
    private TextView titleText;
    private TextView statusText;

    /**
     * Kept from setPostId so showVoteResult can reload the same poll.
     */
    private int postId;

    /**
     * Set by showVoteState when a poll loaded; read when rows bind, when the button submits and
     * when the status texts are chosen.
     */
    private VoteStateItem voteState;

    private VoteContract.Presenter presenter;

    /**
     * Filled by initColors; rows pick an entry by adapter position modulo the list size.
     */
    private List<Integer> optionColors = new ArrayList<Integer>();

    private VoteStartAdapter adapter;


    public VoteView(Context context) {
        this(context, null);
    }

    public VoteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All child lookups run here, so every constructor ends with a ready view.
        initViews();
    }

    private void initViews() {
        // Inflates into this layout itself; the findViewById calls below depend on it having run.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_vote_view, this);
        headerView = findViewById(R.id.llayout_header);
        recyclerView = (RecyclerView) findViewById(R.id.rv_horizontal);
        footerView = findViewById(R.id.llayout_footer);
        initVoteButton();
        initTextViews();
        recyclerView.setHasFixedSize(true);
        // With no item animator, rows rebind after a selection without change animations.
        recyclerView.setItemAnimator(null);

        // Created here; setPresenter can replace it later.
        presenter = new VotePresenterImpl(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is always reported as possible.
                return true;
            }
        });
        initAdapter();

        // There are ten colors, looked up by adapter position; a row at position 10 or later
        // starts them over.
        initColors();
    }

    private void initColors() {
        optionColors.add(getContext().getResources().getColor(R.color.vote_1));
        optionColors.add(getContext().getResources().getColor(R.color.vote_2));
        optionColors.add(getContext().getResources().getColor(R.color.vote_3));
        optionColors.add(getContext().getResources().getColor(R.color.vote_4));
        optionColors.add(getContext().getResources().getColor(R.color.vote_5));
        optionColors.add(getContext().getResources().getColor(R.color.vote_6));
        optionColors.add(getContext().getResources().getColor(R.color.vote_7));
        optionColors.add(getContext().getResources().getColor(R.color.vote_8));
        optionColors.add(getContext().getResources().getColor(R.color.vote_9));
        optionColors.add(getContext().getResources().getColor(R.color.vote_10));
    }

    private void initAdapter() {
        adapter = new VoteStartAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A row tap only matters for a logged-out user, who is sent to the login screen;
                // choices are made through the check boxes.
                if( UserActionRouter.getInstance().getCurrent() instanceof LoggedOutAction) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initTextViews() {
        titleText = (TextView) findViewById(R.id.tv_vote_title);
        statusText = (TextView) findViewById(R.id.tv_vote_state);
    }

    private void initVoteButton() {
        confirmButton = (Button) findViewById(R.id.btn_vote_confirm);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login and nothing is submitted.
                if( UserActionRouter.getInstance().getCurrent() instanceof LoggedOutAction) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                    return;
                }
                // Only the first checked choice is submitted, and nothing is sent when no box is
                // checked. The poll id comes from the voteState stored in showVoteState().
                List<VoteRel> voteRels = adapter.getData();
                for(VoteRel voteRel : voteRels) {
                    if(voteRel.isCheck()) {
                        // voteState must already be set by showVoteState, because it supplies the
                        // poll id.
                        presenter.submitVoteItem(voteState.getPollId(),voteRel.getChoiceId());
                        break;
                    }
                }
            }
        });
    }

    public void setPostId(int postId) {
        this.postId = postId;
        // Login state decides between loadUserPoll and loadPoll. showVoteResult repeats the same
        // branch with the stored postId.
        if( UserActionRouter.getInstance().getCurrent() instanceof LoggedInAction) {
            //登录过
            presenter.loadUserPoll(postId);
        } else {
            presenter.loadPoll(postId);
        }
    }

    @Override
    public void setPresenter(@NonNull com.gallavo.common.base.Presenter presenter) {
        // Replaces the presenter made in initViews.
        this.presenter = (VoteContract.Presenter) presenter;
    }

    @Override
    public void showVoteState(VoteStateItem voteState,boolean loaded) {
        // When loaded is false there is no poll to show, so the header and footer are hidden and
        // voteState keeps its earlier value.
        if(loaded) {
            this.voteState = voteState;
            // The vote rows come back through showVoteRelations.
            presenter.loadPollVotes(voteState.getPollId());
        } else {
            setHeaderAndFooterVisible(false);
        }
    }

    private List<VoteRel> markFinished(List<VoteRel> result, boolean isFinish) {
        // Null or empty input gives null. Otherwise the list is copied but the VoteRel objects are
        // shared, so setFinish also changes the caller's items.
        if(CollectionUtils.isAnyEmpty(result)) {
            return null;
        } else {
            List<VoteRel> finalResult = new ArrayList<VoteRel>();
            finalResult.addAll(result);
            for(VoteRel voteRel : finalResult) {
                voteRel.setFinish(isFinish);
            }
            return finalResult;
        }
    }

    @Override
    public void showVoteResult(boolean voteResult) {
        // voteResult is not read; any answer reloads the poll with the stored postId so the rows
        // show the new state.
        if( UserActionRouter.getInstance().getCurrent() instanceof LoggedInAction) {
            //登录过
            presenter.loadUserPoll(postId);
        } else {
            presenter.loadPoll(postId);
        }
    }



    @Override
    public void showVoteRelations(List<VoteRel> result) {
        // Server rows are used only when they exist and the user has voted, and they count as
        // finished only when the status is 已过期. Otherwise the poll's own choices are used,
        // finished unless the status is 未过期. So a status matching neither string leaves server
        // rows open but marks the poll's choices finished.
        if(result != null && !CollectionUtils.isAnyEmpty(result) && voteState.isVoted()) {
            adapter.setNewData(markFinished(result,"已过期".equals(voteState.getStatus())));
            // Passing true disables the button even while the poll is open.
            updateStatus(voteState,true);
            setHeaderAndFooterVisible(true);
        } else if(voteState != null && !CollectionUtils.isAnyEmpty(voteState.getChoiceArr())) {
            if("未过期".equals(voteState.getStatus())) {
                adapter.setNewData(markFinished(voteState.getChoiceArr(),false));
            } else {
                adapter.setNewData(markFinished(voteState.getChoiceArr(),true));
            }
            updateStatus(voteState,false);
            setHeaderAndFooterVisible(true);
        } else {
            // Neither source has rows, so the whole poll area collapses.
            setHeaderAndFooterVisible(false);
        }
    }


    /**
     * 设置HeaderView和FooterView的可视化
     */
    private void setHeaderAndFooterVisible(boolean visible) {
        if(visible) {
            // The background is only set when showing; hiding leaves the last background in place.
            setBackground(getResources().getDrawable(R.drawable.vote_bg));
        }
        setHeaderViewVisible(visible);
        setFooterViewVisible(visible);
    }

    private void updateStatus(VoteStateItem voteState,boolean voted) {
        // Three outcomes: for 已过期 the button is off with the ended title; for an open poll the
        // user voted in, the button is off with the already-voted title; for an open poll the user
        // has not voted in, the button is on.
        if("已过期".equals(voteState.getStatus())) {
            confirmButton.setEnabled(false);
            titleText.setText("投票已结束");
        } else {
            confirmButton.setEnabled(true);
            if(voted) {
                titleText.setText("投票进行中(您已投过票)");
                confirmButton.setEnabled(false);
            } else {
                titleText.setText("投票进行中");
            }
        }
        // The tv_vote_state view gets the poll's title on every branch.
        statusText.setText(voteState.getTitle());
    }


    /**
     * 设置底部控件的可视化
     */
    private void setFooterViewVisible(boolean visible) {
        if (visible) {
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
        }
    }

    /**
     * 设置顶部控件的可视化
     */
    private void setHeaderViewVisible(boolean visible) {
        if (visible) {
            headerView.setVisibility(VISIBLE);
        } else {
            headerView.setVisibility(GONE);
        }
    }


    private void setTextColor(BaseViewHolder viewHolder) {
        TextView tipView = (TextView) viewHolder.getView(R.id.tv_tip);
        if (tipView != null) {
            // Uses the same color rule as the progress bar, so a row's tip and bar match: position
            // 12 takes entry 12 % 10 = 2.
            tipView.setBackgroundColor(optionColors.get(viewHolder.getAdapterPosition() % optionColors.size()));
        }
    }

    private void setProgress(BaseViewHolder viewHolder, Float percent) {
        try {
            Button buttonView = (Button) viewHolder.getView(R.id.pb_progress);
            if (buttonView != null) {
                // Example: percent 25 on a screen 1080 px wide gives a bar (1080 - 50) * 0.25 =
                // 257 px wide; a null percent still colors the bar but keeps its width.
                buttonView.setBackgroundColor(optionColors.get(viewHolder.getAdapterPosition() % optionColors.size()));
                if (percent != null) {
                    // The cast needs the bar's parent to be a LinearLayout; any exception in this
                    // method is printed and the row keeps its previous look.
                    LinearLayout.LayoutParams layoutParams = (LayoutParams) buttonView.getLayoutParams();
                    layoutParams.width = (int)(getWidthPixels() * (percent/100f));
                    buttonView.setLayoutParams(layoutParams);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getWidthPixels() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels minus a fixed 50 px, not the width of this view.
        return dm.widthPixels - 50;
    }

    private void setCheckBox(BaseViewHolder viewHolder, VoteRel item) {
        // A finished row hides its box so the choice can no longer change.
        boolean isFinished = item.isFinish();
        final CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cb_select);
        if(checkBox != null) {
            if(isFinished) {
                checkBox.setVisibility(View.GONE);
            } else {
                // The position is captured at bind time. Checking a box selects its choice alone,
                // and unchecking it clears the choice. The listener of the row's earlier item is
                // dropped before the box takes this item's state.
                final int position = viewHolder.getAdapterPosition();
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isCheck());
                checkBox.setEnabled(true);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectOption(position);
                        } else {
                            // Unchecking only clears this item's flag; other rows are left as they
                            // are.
                            item.setCheck(false);
                        }
                    }
                });
            }
        }
    }

    private void selectOption(int selectedPosition) {
        // Leaves only the item at selectedPosition checked: with four rows and position 2, rows 0,
        // 1 and 3 are cleared and row 2 is set, and a position outside the list clears every row.
        // The same list is then passed to replaceData.
        List<VoteRel> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (i == selectedPosition) {
                data.get(i).setCheck(true);
            } else {
                data.get(i).setCheck(false);
            }
        }
        adapter.replaceData(data);
    }

    class VoteStartAdapter extends BaseQuickAdapter<VoteRel, BaseViewHolder> {

        private VoteStartAdapter(List<VoteRel> data) {
            // Every row uses the vote_start_item layout, which holds both the choice part and the
            // result part.
            super(R.layout.vote_start_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VoteRel item) {
            bindItem(helper,item);
        }

        protected void bindItem(BaseViewHolder holder, VoteRel item) {
            // voteState.isVoted() picks the part for every row: the result part with a sized bar,
            // or the choice part with a colored tip and a check box. voteState must be set before
            // any row binds.
            if(voteState.isVoted()) {
                holder.setVisible(R.id.llyout_finish,true);
                holder.setGone(R.id.llyout_start,false);
                holder.setText(R.id.tv_content_finish,item.getTitle());
                setProgress(holder,item.getPercentage());
            } else {
                holder.setVisible(R.id.llyout_start,true);
                holder.setGone(R.id.llyout_finish,false);
                holder.setText(R.id.tv_content_start,item.getTitle());
                setTextColor(holder);
                setCheckBox(holder,item);
            }
            // An image is loaded only when its address is non-empty; Glide gets the application
            // instance, not this view's context.
            if (!TextUtils.isEmpty(item.getImg())) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_display);
                Glide.with(BaseApplication.getInstance()).load(item.getImg()).into(imageView);
            }
        }

    }

}
