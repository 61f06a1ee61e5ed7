/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.melnoto.presenter;

public class demo {
}
