/*
 * Holds settings for advanced imaging conversion in the options dictionary inherited from
 * OptionsBase. The dictionary can start empty or from a JSON string, and each getter falls back to
 * a default value.
 */
package com.soldebex.pdf;

import com.soldebex.sdf.Obj;

public class AdvancedImagingConvertOptions extends OptionsBase {

    public AdvancedImagingConvertOptions(String json) {
            super(json);
        }

    public AdvancedImagingConvertOptions() {
            super();
        }

    @Override
    public final long getHandle() {
            return dict.__GetHandle();
        }

    /**
     * Returns the stored Default-dpi number, or 72 when the key is missing or holds a null object.
     */
    public double getDefaultDPI() {
            Obj o = dict.findObj("Default-dpi");
            if (o != null && !o.isNull())
                return o.getNumber();
            return 72.0;
        }

    public AdvancedImagingConvertOptions setDefaultDPI(double defaultDPI) {
            putNumber("Default-dpi", defaultDPI);
            return this;
        }

}
