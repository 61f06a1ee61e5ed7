/*
 * Contract for a selectable item that exposes an integer id and a display name.
 */
package com.melnoto.addressselector;

public interface ISelectAble {

    int getId();

    String getName();
}
