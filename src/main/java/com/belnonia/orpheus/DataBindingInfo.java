/*
 * Empty class that only carries the data binding build-info annotation.
 */
package com.belnonia.orpheus;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo
{
}
