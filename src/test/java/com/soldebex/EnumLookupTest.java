/*
 * Checks the fromValue lookups of enums in the pdf and layout packages: each constant comes back
 * from its own value, and a value with no constant gives null.
 */
package com.soldebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soldebex.layout.TableCell;
import com.soldebex.pdf.BarcodeOptions;
import com.soldebex.pdf.DataExtractionModule;

import org.junit.Test;

public class EnumLookupTest {

    @Test
    public void barcodeEnumsFindTheirConstantsByValue() {
        // Value 3 finds the small-barcodes profile, while 0 finds none.
        assertEquals(BarcodeOptions.BarcodeProfile.e_small_barcodes_profile, BarcodeOptions.BarcodeProfile.fromValue(3));
        assertNull(BarcodeOptions.BarcodeProfile.fromValue(0));
        assertEquals(BarcodeOptions.OutputFormat.e_binary, BarcodeOptions.OutputFormat.fromValue(1));
    }

    @Test
    public void cellAlignmentsFindTheirConstantsByValue() {
        // Round trip over every constant: looking up a constant's value field must return that
        // same constant.
        for (TableCell.CellAlignmentHorizontalVals v : TableCell.CellAlignmentHorizontalVals.values()) {
            assertEquals(v, TableCell.CellAlignmentHorizontalVals.fromValue(v.value));
        }
        for (TableCell.CellAlignmentVerticalVals v : TableCell.CellAlignmentVerticalVals.values()) {
            assertEquals(v, TableCell.CellAlignmentVerticalVals.fromValue(v.value));
        }
        assertNull(TableCell.CellAlignmentVerticalVals.fromValue(0));
    }

    @Test
    public void dataExtractionEnginesAreIndexedByValue() {
        // The engine enum is looked up through its byValue map, keyed by each constant's value.
        for (DataExtractionModule.DataExtractionEngine e : DataExtractionModule.DataExtractionEngine.values()) {
            assertEquals(e, DataExtractionModule.DataExtractionEngine.byValue.get(e.value));
        }
    }
}
