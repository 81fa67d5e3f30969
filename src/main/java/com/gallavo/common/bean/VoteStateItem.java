/*
 * Holds one poll as a list entry: its id, title, status, two VoteRel lists and a voted flag,
 * exposed through plain getters and setters. The voted flag alone decides which row type the
 * adapter library sees, and Lombok generates equals, hashCode and toString from all six fields, so
 * two items are equal only when every field matches.
 */
package com.gallavo.common.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gallavo.common.NoProGuard;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@NoProGuard
@SuppressWarnings("unused")
@EqualsAndHashCode
@ToString
public class VoteStateItem implements MultiItemEntity {
    private int pollId;
    private String title;
    private String status;
    private List<VoteRel> voteRel;
    private List<VoteRel> choiceArr;
    private boolean voted;

    public int getPollId() {
        return pollId;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public List<VoteRel> getVoteRel() {
        return voteRel;
    }

    public List<VoteRel> getChoiceArr() {
        return choiceArr;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setChoiceArr(List<VoteRel> choiceArr) {
        this.choiceArr = choiceArr;
    }

    public void setPollId(int pollId) {
        this.pollId = pollId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoteRel(List<VoteRel> voteRel) {
        this.voteRel = voteRel;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    @Override
    public int getItemType() {
        // A voted poll reports type 2 and any other poll type 1, so calling setVoted changes the
        // type this item reports from then on.
        return voted ? 2 : 1;
    }
}
