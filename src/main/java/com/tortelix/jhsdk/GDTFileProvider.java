/*
 * Empty subclass of the support library FileProvider that adds no behavior.
 */
package com.tortelix.jhsdk;

import android.support.v4.content.FileProvider;

public class GDTFileProvider extends FileProvider {
}
