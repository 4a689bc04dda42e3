/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.zendanix.fingame_android.activity.quiz;

class EmptyHolder {
}
