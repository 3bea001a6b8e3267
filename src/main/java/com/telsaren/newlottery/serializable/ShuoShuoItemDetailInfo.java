/*
 * Holds one forum post's detail: the head post, its comment list, view and reply counts, a
 * message, favid, hbId and withHB. parse fills the whole object in one step.
 */
package com.telsaren.newlottery.serializable;

import com.telsaren.lottery.json.BaseJsonParser;

import java.io.Serializable;
import java.util.ArrayList;

public class ShuoShuoItemDetailInfo implements Serializable
{
    /**
     * The post shown at the head, separate from the comments held in list.
     */
    private ForumPostInfo headInfo;

    private String msg;
    private String favid;
    private String hbId;
    private int views;
    private int replies;

    private String withHB;

    public String getHbId() {
        return hbId;
    }

    public void setHbId(String hbId) {
        this.hbId = hbId;
    }

    public String getWithHB() {
        return withHB;
    }

    public void setWithHB(String withHB) {
        this.withHB = withHB;
    }

    private ArrayList<CommentInfo> list;

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public String getFavid()
    {
        return favid;
    }

    public void setFavid(String favid)
    {
        this.favid = favid;
    }

    public ArrayList<CommentInfo> getList()
    {
        return list;
    }

    public void setList(ArrayList<CommentInfo> list)
    {
        this.list = list;
    }

    public int getViews()
    {
        return views;
    }

    public void setViews(int views)
    {
        this.views = views;
    }

    public int getReplies()
    {
        return replies;
    }

    public void setReplies(int replies)
    {
        this.replies = replies;
    }

    /**
     * Conversion, including what happens on bad input, is left to BaseJsonParser.parseJsonToBean
     * with this class as the target type.
     */
    public static ShuoShuoItemDetailInfo parse(String jsonResult)
    {
        return BaseJsonParser.parseJsonToBean(jsonResult, ShuoShuoItemDetailInfo.class);
    }

    public ForumPostInfo getHeadInfo()
    {
        return headInfo;
    }

    public void setHeadInfo(ForumPostInfo headInfo)
    {
        this.headInfo = headInfo;
    }
}
