/*
 * Interface with no members; it asks nothing of its implementers.
 */
package com.drameto.mobile.views;

interface PagerMarker {
}
