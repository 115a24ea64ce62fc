/*
 * Holds a set of named text format strings in a dictionary inherited from ConversionOptions, with
 * one key for each setter/getter pair, so callers can fill it fluently and native code can read it
 * through the handle. Each setter passes its value to putString under a fixed key and returns
 * this, so calls can be chained. Each getter looks up the same key with dict.findObj and converts
 * it with getAsPDFText. A key that was never set, or that holds a null object, reads back as an
 * empty string, so a getter cannot tell "unset" apart from an empty value. The key spelling is the
 * only link between a setter and its getter.
 */
package com.soldebex.pdf;

import com.soldebex.sdf.Obj;

public class OfficeLocaleOverrides extends ConversionOptions {
    /**
     * Leaves the dictionary as the ConversionOptions no-arg constructor builds it; this
     * constructor sets no keys itself.
     */
    public OfficeLocaleOverrides() {
        super();
    }

    /**
     * Hands the JSON text to the ConversionOptions constructor; any keys that end up in dict from
     * it are readable through the getters below under the same names.
     */
    public OfficeLocaleOverrides(String jsonStr) {
        super(jsonStr);
    }

    /**
     * Returns the native handle of the backing dictionary, not of this wrapper, so native code
     * sees exactly the keys the setters wrote; final so a subclass cannot point it at anything
     * else.
     */
    @Override
    public final long getHandle() {
        return dict.__GetHandle();
    }

    
    /**
     * Stores value as text under AccountingFormat1 and returns this for chaining; nothing here
     * checks value, and null is passed on to putString unchanged.
     */
    public OfficeLocaleOverrides setAccountingFormat1(String value) {
        putString("AccountingFormat1", value);
        return this;
    }

    
    /**
     * Same pattern as AccountingFormat1; the eight accounting setters differ only in the trailing
     * digit of the key.
     */
    public OfficeLocaleOverrides setAccountingFormat2(String value) {
        putString("AccountingFormat2", value);
        return this;
    }

    
    public OfficeLocaleOverrides setAccountingFormat3(String value) {
        putString("AccountingFormat3", value);
        return this;
    }

    
    public OfficeLocaleOverrides setAccountingFormat4(String value) {
        putString("AccountingFormat4", value);
        return this;
    }

    
    public OfficeLocaleOverrides setAccountingFormat5(String value) {
        putString("AccountingFormat5", value);
        return this;
    }

    
    public OfficeLocaleOverrides setAccountingFormat6(String value) {
        putString("AccountingFormat6", value);
        return this;
    }

    
    public OfficeLocaleOverrides setAccountingFormat7(String value) {
        putString("AccountingFormat7", value);
        return this;
    }

    
    public OfficeLocaleOverrides setAccountingFormat8(String value) {
        putString("AccountingFormat8", value);
        return this;
    }

    
    /**
     * Starts the four CurrencyFormat keys, numbered 1 to 4; the number in the method name must
     * match the number in the key string.
     */
    public OfficeLocaleOverrides setCurrencyFormat1(String value) {
        putString("CurrencyFormat1", value);
        return this;
    }

    
    public OfficeLocaleOverrides setCurrencyFormat2(String value) {
        putString("CurrencyFormat2", value);
        return this;
    }

    
    public OfficeLocaleOverrides setCurrencyFormat3(String value) {
        putString("CurrencyFormat3", value);
        return this;
    }

    
    public OfficeLocaleOverrides setCurrencyFormat4(String value) {
        putString("CurrencyFormat4", value);
        return this;
    }

    
    /**
     * DateFormat1 to DateFormat4 follow; each is independent, so setting one leaves the others
     * reading "" until they are set too.
     */
    public OfficeLocaleOverrides setDateFormat1(String value) {
        putString("DateFormat1", value);
        return this;
    }

    
    public OfficeLocaleOverrides setDateFormat2(String value) {
        putString("DateFormat2", value);
        return this;
    }

    
    public OfficeLocaleOverrides setDateFormat3(String value) {
        putString("DateFormat3", value);
        return this;
    }

    
    public OfficeLocaleOverrides setDateFormat4(String value) {
        putString("DateFormat4", value);
        return this;
    }

    
    /**
     * Writes the key spelled DatetTimeFormat, which getDatetTimeFormat reads back; renaming only
     * one of the two would make the getter return "".
     */
    public OfficeLocaleOverrides setDatetTimeFormat(String value) {
        putString("DatetTimeFormat", value);
        return this;
    }

    
    /**
     * FixedNumberFormat1 to FixedNumberFormat4 are plain text entries like all the others here; no
     * parsing of the format happens in this class.
     */
    public OfficeLocaleOverrides setFixedNumberFormat1(String value) {
        putString("FixedNumberFormat1", value);
        return this;
    }

    
    public OfficeLocaleOverrides setFixedNumberFormat2(String value) {
        putString("FixedNumberFormat2", value);
        return this;
    }

    
    public OfficeLocaleOverrides setFixedNumberFormat3(String value) {
        putString("FixedNumberFormat3", value);
        return this;
    }

    
    public OfficeLocaleOverrides setFixedNumberFormat4(String value) {
        putString("FixedNumberFormat4", value);
        return this;
    }

    
    /**
     * Only two FractionNumberFormat keys exist, 1 and 2.
     */
    public OfficeLocaleOverrides setFractionNumberFormat1(String value) {
        putString("FractionNumberFormat1", value);
        return this;
    }

    
    public OfficeLocaleOverrides setFractionNumberFormat2(String value) {
        putString("FractionNumberFormat2", value);
        return this;
    }

    
    /**
     * PercentageFormat1 and PercentageFormat2 are the only two percentage keys.
     */
    public OfficeLocaleOverrides setPercentageFormat1(String value) {
        putString("PercentageFormat1", value);
        return this;
    }

    
    public OfficeLocaleOverrides setPercentageFormat2(String value) {
        putString("PercentageFormat2", value);
        return this;
    }

    
    /**
     * ScientificNumberFormat1 and ScientificNumberFormat2 complete the numeric groups.
     */
    public OfficeLocaleOverrides setScientificNumberFormat1(String value) {
        putString("ScientificNumberFormat1", value);
        return this;
    }

    
    public OfficeLocaleOverrides setScientificNumberFormat2(String value) {
        putString("ScientificNumberFormat2", value);
        return this;
    }

    
    /**
     * TextFormat is a single key with no numeric suffix.
     */
    public OfficeLocaleOverrides setTextFormat(String value) {
        putString("TextFormat", value);
        return this;
    }

    
    /**
     * TimeFormat1 to TimeFormat4 are separate from the TimeSpanFormat keys below; each group has
     * its own keys.
     */
    public OfficeLocaleOverrides setTimeFormat1(String value) {
        putString("TimeFormat1", value);
        return this;
    }

    
    public OfficeLocaleOverrides setTimeFormat2(String value) {
        putString("TimeFormat2", value);
        return this;
    }

    
    public OfficeLocaleOverrides setTimeFormat3(String value) {
        putString("TimeFormat3", value);
        return this;
    }

    
    public OfficeLocaleOverrides setTimeFormat4(String value) {
        putString("TimeFormat4", value);
        return this;
    }

    
    /**
     * Three TimeSpanFormat keys, numbered 1 to 3, end the setter list.
     */
    public OfficeLocaleOverrides setTimeSpanFormat1(String value) {
        putString("TimeSpanFormat1", value);
        return this;
    }

    
    public OfficeLocaleOverrides setTimeSpanFormat2(String value) {
        putString("TimeSpanFormat2", value);
        return this;
    }

    
    public OfficeLocaleOverrides setTimeSpanFormat3(String value) {
        putString("TimeSpanFormat3", value);
        return this;
    }

    
    /**
     * Looks up AccountingFormat1 and returns its text through getAsPDFText; if the dictionary has
     * no such key, findObj gives null and the result is "".
     */
    public String getAccountingFormat1() {
        final Obj obj = dict.findObj("AccountingFormat1");
        // obj != null is tested first, so isNull is never called on a missing entry; an entry that
        // is present but holds a null object also yields "".
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getAccountingFormat2() {
        final Obj obj = dict.findObj("AccountingFormat2");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getAccountingFormat3() {
        final Obj obj = dict.findObj("AccountingFormat3");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getAccountingFormat4() {
        final Obj obj = dict.findObj("AccountingFormat4");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getAccountingFormat5() {
        final Obj obj = dict.findObj("AccountingFormat5");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getAccountingFormat6() {
        final Obj obj = dict.findObj("AccountingFormat6");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getAccountingFormat7() {
        final Obj obj = dict.findObj("AccountingFormat7");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getAccountingFormat8() {
        final Obj obj = dict.findObj("AccountingFormat8");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    /**
     * Same lookup as the accounting getters; e.g. after setCurrencyFormat2 alone,
     * getCurrencyFormat1 still returns "".
     */
    public String getCurrencyFormat1() {
        final Obj obj = dict.findObj("CurrencyFormat1");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getCurrencyFormat2() {
        final Obj obj = dict.findObj("CurrencyFormat2");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getCurrencyFormat3() {
        final Obj obj = dict.findObj("CurrencyFormat3");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getCurrencyFormat4() {
        final Obj obj = dict.findObj("CurrencyFormat4");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    /**
     * Reads DateFormat1; the fallback "" is returned, not null, so callers may use the result
     * without a null check.
     */
    public String getDateFormat1() {
        final Obj obj = dict.findObj("DateFormat1");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getDateFormat2() {
        final Obj obj = dict.findObj("DateFormat2");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getDateFormat3() {
        final Obj obj = dict.findObj("DateFormat3");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getDateFormat4() {
        final Obj obj = dict.findObj("DateFormat4");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    /**
     * Reads the DatetTimeFormat key, the exact spelling that setDatetTimeFormat writes.
     */
    public String getDatetTimeFormat() {
        final Obj obj = dict.findObj("DatetTimeFormat");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    /**
     * Reads FixedNumberFormat1 through getAsPDFText, so the value comes back as the dictionary
     * stores it and is not parsed here.
     */
    public String getFixedNumberFormat1() {
        final Obj obj = dict.findObj("FixedNumberFormat1");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getFixedNumberFormat2() {
        final Obj obj = dict.findObj("FixedNumberFormat2");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getFixedNumberFormat3() {
        final Obj obj = dict.findObj("FixedNumberFormat3");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getFixedNumberFormat4() {
        final Obj obj = dict.findObj("FixedNumberFormat4");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    /**
     * The fraction getters cover keys 1 and 2 only, matching the two fraction setters.
     */
    public String getFractionNumberFormat1() {
        final Obj obj = dict.findObj("FractionNumberFormat1");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getFractionNumberFormat2() {
        final Obj obj = dict.findObj("FractionNumberFormat2");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    /**
     * Reads PercentageFormat1, with "" for an absent or null entry.
     */
    public String getPercentageFormat1() {
        final Obj obj = dict.findObj("PercentageFormat1");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getPercentageFormat2() {
        final Obj obj = dict.findObj("PercentageFormat2");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    /**
     * Reads ScientificNumberFormat1, with the same empty-string fallback.
     */
    public String getScientificNumberFormat1() {
        final Obj obj = dict.findObj("ScientificNumberFormat1");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getScientificNumberFormat2() {
        final Obj obj = dict.findObj("ScientificNumberFormat2");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    /**
     * Reads the unnumbered TextFormat key.
     */
    public String getTextFormat() {
        final Obj obj = dict.findObj("TextFormat");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    /**
     * The four TimeFormat getters match the four TimeFormat setters key for key.
     */
    public String getTimeFormat1() {
        final Obj obj = dict.findObj("TimeFormat1");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getTimeFormat2() {
        final Obj obj = dict.findObj("TimeFormat2");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getTimeFormat3() {
        final Obj obj = dict.findObj("TimeFormat3");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getTimeFormat4() {
        final Obj obj = dict.findObj("TimeFormat4");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    /**
     * The three TimeSpanFormat getters close the list, each returning "" when its key is absent or
     * null.
     */
    public String getTimeSpanFormat1() {
        final Obj obj = dict.findObj("TimeSpanFormat1");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getTimeSpanFormat2() {
        final Obj obj = dict.findObj("TimeSpanFormat2");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public String getTimeSpanFormat3() {
        final Obj obj = dict.findObj("TimeSpanFormat3");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }
}
