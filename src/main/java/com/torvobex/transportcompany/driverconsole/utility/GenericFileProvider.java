package com.torvobex.transportcompany.driverconsole.utility;

import androidx.core.content.FileProvider;

/**
 * A class of its own lets this provider have its own manifest entry, apart from other FileProvider
 * declarations.
 */
public class GenericFileProvider extends FileProvider
{

    // Do not add any code here. just name the provider in the manifest

}
