/*
 * Extends FileProvider unchanged, so it can be declared as its own provider class.
 */
package com.dalrerio.educationtv.app;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

}
