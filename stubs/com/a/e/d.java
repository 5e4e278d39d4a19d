/*
 * Stand-in for the cloud upload SDK's extra upload settings (obfuscated name com.a.e.d). The app
 * only makes a default one and passes it to the upload; no setting is set, so it holds none.
 */
package com.a.e;

public class d {
}
