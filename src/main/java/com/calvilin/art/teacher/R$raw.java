/*
 * Resource IDs for the three raw files, entries 0 to 2 under prefix 0x7f05.
 */
package com.calvilin.art.teacher;

public final class R$raw {
    public static final int adr = 0x7f050000;
    public static final int adr1 = 0x7f050001;
    public static final int beep = 0x7f050002;
}
