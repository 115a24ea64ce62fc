/*
 * Stores barcode search settings as numbers and text in the inherited options dictionary. Enums
 * are saved by their int value and turned back into constants through a lookup map. Each getter
 * returns a default when its key is absent or null.
 */
package com.soldebex.pdf;

import com.soldebex.sdf.Obj;

import java.util.HashMap;

public class BarcodeOptions extends OptionsBase {

    public BarcodeOptions(String json) {
        super(json);
    }

    public BarcodeOptions() {
        super();
    }

    @Override
    public final long getHandle() {
        return dict.__GetHandle();
    }

    /**
     * Each orientation is a distinct single bit, so horizontal (1) and vertical (2) combine to 3
     * in the int given to setBarcodeOrientations.
     */
    public static final class BarcodeOrientation {

        public static final int e_diagonal = 4;
        public static final int e_horizontal = 1;
        public static final int e_vertical = 2;
    }

    /**
     * Apart from e_none (0), each group is a distinct bit from 1 up to 4096, so groups can be
     * combined into one int for setBarcodeSearchTypes.
     */
    public static final class BarcodeTypeGroup {

        public static final int e_aztec = 64;
        public static final int e_data_matrix = 32;
        public static final int e_four_state = 4;
        public static final int e_gs1_databar_stacked = 8;
        public static final int e_linear = 1;
        public static final int e_maxi = 128;
        public static final int e_micro_pdf417 = 1024;
        public static final int e_micro_qr = 256;
        public static final int e_none = 0;
        public static final int e_patch_code = 2048;
        public static final int e_pdf417 = 512;
        public static final int e_pharma_code = 4096;
        public static final int e_post_net_planet = 2;
        public static final int e_qr = 16;
    }

    /**
     * The stored number is truncated to int. Integer.MAX_VALUE is the unset default: it has bits 0
     * through 30 set, which covers every orientation flag defined above.
     */
    public int getBarcodeOrientations() {
        Obj o = dict.findObj("BarcodeOrientations");
        if (o != null && !o.isNull())
            return (int)o.getNumber();
        return Integer.MAX_VALUE;
    }

    /**
     * Falls back to value 1, e_high_quality_source_profile. A stored number that matches no
     * constant makes fromValue return null.
     */
    public BarcodeProfile getBarcodeProfile() {
        Obj o = dict.findObj("BarcodeProfile");
        if (o != null && !o.isNull())
            return BarcodeProfile.fromValue((int)o.getNumber());
        return BarcodeProfile.fromValue(1);
    }

    /**
     * Uses the same Integer.MAX_VALUE default as orientations, which sets every BarcodeTypeGroup
     * bit up to e_pharma_code (4096).
     */
    public int getBarcodeSearchTypes() {
        Obj o = dict.findObj("BarcodeSearchTypes");
        if (o != null && !o.isNull())
            return (int)o.getNumber();
        return Integer.MAX_VALUE;
    }

    /**
     * The unset default 0 maps to e_auto. Unknown stored numbers yield null.
     */
    public OutputFormat getDataOutputFormat() {
        Obj o = dict.findObj("DataOutputFormat");
        if (o != null && !o.isNull())
            return OutputFormat.fromValue((int)o.getNumber());
        return OutputFormat.fromValue(0);
    }

    /**
     * Returns the page selection as text, or an empty string when none was set.
     */
    public String getPages() {
        Obj o = dict.findObj("Pages");
        if (o != null && !o.isNull())
            return o.getAsPDFText();
        return "";
    }

    public enum BarcodeProfile {
        e_high_quality_source_profile(1),
        e_low_quality_source_profile(2),
        e_small_barcodes_profile(3),
        e_natural_picture_profile(4);

        /**
         * Maps each numeric value to its constant. The static block below fills it once, when the
         * enum is first initialized.
         */
        public static HashMap<Integer, BarcodeProfile> byValue = new HashMap<Integer, BarcodeProfile>();

        static
        {
            for (BarcodeProfile type : BarcodeProfile.values())
            {
                byValue.put(type.value, type);
            }
        }

        public final int value;
        BarcodeProfile(int value) {
            this.value = value;
        }

        /**
         * Returns null for any value with no matching constant, for example 5.
         */
        public static BarcodeProfile fromValue (int value) { return byValue.get(value); }
    }

    public enum OutputFormat {
        e_auto(0),
        e_binary(1);

        public static HashMap<Integer, OutputFormat> byValue = new HashMap<Integer, OutputFormat>();
        static
        {
            for (OutputFormat type : OutputFormat.values())
            {
                byValue.put(type.value, type);
            }
        }

        public final int value;
        OutputFormat(int value) {
            this.value = value;
        }

        public static OutputFormat fromValue (int value) { return byValue.get(value); }
    }

    public BarcodeOptions setBarcodeOrientations(int barcodeOrientations) {
        putNumber("BarcodeOrientations", barcodeOrientations);
        return this;
    }

    public BarcodeOptions setBarcodeProfile(BarcodeProfile barcodeProfile) {
        // Stores only the enum's int value. A null profile throws NullPointerException when its
        // value field is read.
        putNumber("BarcodeProfile", barcodeProfile.value);
        return this;
    }

    public BarcodeOptions setBarcodeSearchTypes(int barcodeSearchTypes) {
        putNumber("BarcodeSearchTypes", barcodeSearchTypes);
        return this;
    }

    /**
     * As with the profile setter, only the int value is stored, and null throws
     * NullPointerException.
     */
    public BarcodeOptions setDataOutputFormat(OutputFormat dataOutputFormat) {
        putNumber("DataOutputFormat", dataOutputFormat.value);
        return this;
    }

    public BarcodeOptions setPages(String pages) {
        putString("Pages", pages);
        return this;
    }
}
