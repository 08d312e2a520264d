/*
 * Makes a round trip through the static LiteOrmDBUtil helpers on a Robolectric database. createDb
 * is called before any other helper. The test inserts one row and then a list, queries by column
 * value, reads one page, updates a row and deletes by column value. Each later step checks what
 * the earlier ones left in the table.
 */
package com.bradatec.AFiyFrame.utils.diskUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Rows saved through LiteOrmDBUtil come back by a where clause, page by page, updated and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiteOrmDBUtilTest {

    /**
     * Stored type: id is filled in on insert, and tags shows that a list field survives a save and
     * load.
     */
    public static class Entity_Lesson {
        long id;
        String name;
        int chapter;
        boolean done;
        List<String> tags;
    }

    private static Entity_Lesson lesson(String name, int chapter, String... tags) {
        Entity_Lesson lesson = new Entity_Lesson();
        lesson.name = name;
        lesson.chapter = chapter;
        lesson.tags = Arrays.asList(tags);
        return lesson;
    }

    @Test
    public void queryByWhereReturnsWhatWasSaved() {
        LiteOrmDBUtil.createDb(RuntimeEnvironment.getApplication(), "138");
        Entity_Lesson first = lesson("math", 1, "a", "b");
        LiteOrmDBUtil.insert(first);
        LiteOrmDBUtil.insertAll(Arrays.asList(lesson("math", 2), lesson("art", 1), lesson("math'; DROP TABLE x; --", 9)));
        // Insert writes the new key back into the object, which later lets update and the done
        // query find this same row.
        assertTrue(first.id > 0);

        // Two of the four rows are named exactly "math"; the row whose name only starts with it is
        // left out, so the match is on equality.
        List<Entity_Lesson> math = LiteOrmDBUtil.getQueryByWhere(Entity_Lesson.class, "name", new Object[]{"math"});
        assertEquals(2, math.size());
        // The test expects the first inserted row first, with its tags read back in order.
        assertEquals(Arrays.asList("a", "b"), math.get(0).tags);
        // A name holding a quote, a semicolon and a comment marker is matched as an ordinary value
        // and finds its one row.
        assertEquals(1, LiteOrmDBUtil.getQueryByWhere(Entity_Lesson.class, "name", new Object[]{"math'; DROP TABLE x; --"}).size());
        // With 1 and 5 only the second math row comes back, which fits a start of 1 and a length
        // of 5.
        List<Entity_Lesson> page = LiteOrmDBUtil.getQueryByWhereLength(Entity_Lesson.class, "name", new Object[]{"math"}, 1, 5);
        assertEquals(1, page.size());
        assertEquals(2, page.get(0).chapter);

        first.done = true;
        LiteOrmDBUtil.update(first);
        // A boolean column is matched with a Boolean argument; only the updated row has done set.
        List<Entity_Lesson> done = LiteOrmDBUtil.getQueryByWhere(Entity_Lesson.class, "done", new Object[]{true});
        assertEquals(1, done.size());
        assertEquals(first.id, done.get(0).id);

        // Both math rows go; the art row and the quoted-name row remain, hence 2.
        LiteOrmDBUtil.deleteWhere(Entity_Lesson.class, "name", new Object[]{"math"});
        assertEquals(2, LiteOrmDBUtil.getQueryAll(Entity_Lesson.class).size());
    }
}
