/*
 * Checks that Paragraph turns each TextJustification value into an engine number and back, with a
 * Robolectric shadow replacing the static GetJustificationMode and SetJustificationMode so the
 * test can read and force the stored number.
 */
package com.soldebex.layout;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine's justification number is played by a shadow that keeps what was set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ParagraphTest.ShadowParagraph.class)
public class ParagraphTest {

    @Implements(Paragraph.class)
    public static class ShadowParagraph {
        /**
         * A single value for every handle, since both shadow methods ignore the handle argument.
         */
        static int mode;

        @Implementation
        protected static int GetJustificationMode(long handle) {
            return mode;
        }

        @Implementation
        protected static void SetJustificationMode(long handle, int value) {
            mode = value;
        }
    }

    @Test
    public void justificationMapsToTheEngineNumbersAndBack() {
        Paragraph p = new Paragraph(1);
        // Indexed by ordinal, so the nth constant must map to n; a fifth constant would make the
        // lookup throw.
        int[] expected = {0, 1, 2, 3};
        for (Paragraph.TextJustification j : Paragraph.TextJustification.values()) {
            p.setJustificationMode(j);
            assertEquals(expected[j.ordinal()], ShadowParagraph.mode);
            assertEquals(j, p.getJustificationMode());
        }
        // 7 is none of the numbers 0 to 3, so the getter must answer the invalid constant.
        ShadowParagraph.mode = 7;
        assertEquals(Paragraph.TextJustification.e_text_justification_invalid, p.getJustificationMode());
    }
}
