package com.belnonia.orpheus;

import androidx.databinding.BindingBuildInfo;

/**
 * Annotated with @BindingBuildInfo so that the data binding annotation
 * processor runs for this module.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
