/*
 * Checks the bundled texts through DatabaseAccess, and the day names through DayNames. One date's
 * texts come back in stored order, an unknown key yields an empty list, and every date of a leap
 * year has a non-empty name and at least one text. DatabaseAccess is a singleton, so both tests
 * share one instance, which each test opens before querying and closes at its end.
 */
package com.elsara.folkcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FolkDataTest {
    DatabaseAccess data = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void getQuotesReturnsTheDatesTextsInStoredOrder() {
        data.open();
        assertEquals(Arrays.asList("На Поликарпа сугробы оседают; ясное небо — к ранней весне.",
                "На Поликарпа пекли постные лепёшки и ждали весенних оттепелей."), data.getQuotes("march_8"));
        // A key that matches no row yields an empty list rather than null.
        assertEquals(Collections.emptyList(), data.getQuotes("march_32"));
        data.close();
    }

    @Test
    public void everyDateOfTheYearHasANameAndAText() {
        // February counts 29 days so that the leap day is covered, and each month's name list must
        // hold exactly that many entries.
        int[] days = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        data.open();
        for (int month = 0; month < 12; month++) {
            ArrayList<String> names = new DayNames().getDaysNames(month);
            assertEquals(MyReceiver.MONTHSENG[month], days[month], names.size());
            for (int day = 1; day <= days[month]; day++) {
                // The key joins the month's MONTHSENG entry and the unpadded day with an
                // underscore, the same form as "march_8".
                String date = MyReceiver.MONTHSENG[month] + "_" + day;
                assertFalse(date, names.get(day - 1).isEmpty());
                assertFalse(date, data.getQuotes(date).isEmpty());
            }
        }
        data.close();
    }
}
