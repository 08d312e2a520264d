package com.evlevex.client.model.teacher.notecomment;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class Entity_NoteCommentTest {

    @Test
    public void repliesThatCameWithTheCommentArePageOne() {
        // The comment brings the first page of its replies, so "more" must ask for page 2 next.
        Entity_NoteComment comment = new Gson().fromJson("{\"id\":\"7\",\"child\":{\"nums\":8,\"list\":"
                + "[{\"id\":\"1\",\"aim_type\":6},{\"id\":\"2\",\"aim_type\":7,\"be_name\":\"a\"}]}}", Entity_NoteComment.class);
        // The JSON names no page, yet nowPage is 1: the replies that came with the comment count
        // as page one.
        assertEquals(1, comment.getChild().getNowPage());
        // nums keeps the backend's 8 while only two replies came in list.
        assertEquals(8, comment.getChild().getNums());
        assertEquals(2, comment.getChild().getList().size());
    }
}
