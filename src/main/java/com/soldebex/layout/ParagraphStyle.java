/*
 * Holds a nested enum of paragraph text justification choices.
 */
package com.soldebex.layout;

public class ParagraphStyle {
    public enum TextJustification
    {
        /**
         * Ordinal zero is the invalid entry.
         */
        e_text_justification_invalid,
        e_text_justify_left,
        e_text_justify_right,
        e_text_justify_center,
    }
}
