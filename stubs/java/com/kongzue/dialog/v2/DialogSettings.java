// Stand-in for the Kongzue dialog v2 library (not served on Maven Central): global dialog style.
package com.kongzue.dialog.v2;

public class DialogSettings {
    /** 0 default, 1 iOS-like, 2 Material; the stand-in draws every style as a platform dialog. */
    public static int style;
}
