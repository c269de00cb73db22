/*
 * Checks GematriaCalc's values for a word with vowel points and punctuation, and its chain of
 * digit sums.
 */
package com.fendelin.hebrewcalendar2.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

/** The gematria calculator behind the gematria screen. */
public class GematriaCalcTest {

    @Test
    public void wordValuesCountFinalFormsAndSkipOtherCharacters() {
        // The vowel points and the exclamation mark are skipped. The expected values fit 380 = 376
        // + 4 letters, and 376 reduces as 3+7+6 = 16, then 1+6 = 7.
        GematriaCalc.Result r = GematriaCalc.calculate("שָׁלוֹם!");
        assertEquals(376, r.absolute);
        assertEquals(4, r.letterCount);
        assertEquals(380, r.withKollel);
        assertEquals(7, r.reduced);
        assertEquals(Arrays.asList(376, 16, 7), GematriaCalc.reductionChain(376));
        assertEquals(0, GematriaCalc.calculate("abc").withKollel);
    }
}
