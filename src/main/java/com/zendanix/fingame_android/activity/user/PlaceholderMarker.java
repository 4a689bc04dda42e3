/*
 * Declares an empty package-private class with no members.
 */
package com.zendanix.fingame_android.activity.user;

class PlaceholderMarker {}
