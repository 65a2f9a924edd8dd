/*
 * Subclasses the support-library FileProvider unchanged, inheriting its content-URI file sharing.
 */
package com.lorvilor.appUpdate.utils;

import android.support.v4.content.FileProvider;

public class InstallFileProvider extends FileProvider {
}
