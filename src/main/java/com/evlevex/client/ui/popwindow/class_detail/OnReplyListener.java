/*
 * Callbacks for opening a reply to a comment and for submitting reply text, each with a film flag.
 */
package com.evlevex.client.ui.popwindow.class_detail;

import com.evlevex.client.model.comment.Entity_Comment;

public interface OnReplyListener
{
    void onClickReply(Entity_Comment item, boolean isFilm);

    void toReplyContent(String content, Entity_Comment item, boolean isFilm);
}
