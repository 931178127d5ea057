/*
 * Tests DatabaseHandler's bookmark table under Robolectric: adding, counting, fetching by id,
 * updating, deleting, and what an upgrade does. Each test's counts assume the table starts out
 * empty.
 */
package com.elsara.folkcalendar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void addsGetsCountsAndUpdates() {
        db.addLink(new FolkEvent("8 марта Поликарп", "march_8"));
        db.addLink(new FolkEvent("9 марта Обретение", "march_9"));
        assertEquals(2, db.getLinksCount());
        // The test relies on getAllLinks returning rows in insertion order, so index 1 is the
        // second row added, and its ID must lead getLink back to that same row.
        FolkEvent second = db.getAllLinks().get(1);
        assertEquals("9 марта Обретение", db.getLink(second.getID()).getTitle());

        second.setTitle("10 марта Тарасий");
        second.setLink("march_10");
        // updateLink returns the number of rows changed, which is 1 here. The last assert checks
        // that the first row kept its title.
        assertEquals(1, db.updateLink(second));
        assertEquals("march_10", db.getLink(second.getID()).getLink());
        assertEquals("8 марта Поликарп", db.getAllLinks().get(0).getTitle());
    }

    @Test
    public void deleteRemovesEveryRowWithThatTitleOrThatLink() {
        db.addLink(new FolkEvent("8 марта Поликарп", "march_8"));
        db.addLink(new FolkEvent("8 марта Поликарп", "march_8"));
        db.addLink(new FolkEvent("другой заголовок", "march_8"));
        db.addLink(new FolkEvent("8 марта Поликарп", "другая ссылка"));
        db.addLink(new FolkEvent("9 марта Обретение", "march_9"));
        // Deletion matches on title or on link. Four of the five rows share "8 марта Поликарп" or
        // "march_8", so only the march_9 row is left.
        db.deleteLink(new FolkEvent("8 марта Поликарп", "march_8"));
        assertEquals(1, db.getLinksCount());
        assertEquals("march_9", db.getAllLinks().get(0).getLink());
    }

    @Test
    public void upgradeDropsTheBookmarks() {
        db.addLink(new FolkEvent("8 марта Поликарп", "march_8"));
        // Calling onUpgrade directly from version 1 to 2 must leave no bookmarks behind.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getLinksCount());
    }
}
