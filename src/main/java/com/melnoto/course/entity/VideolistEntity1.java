/*
 * Same fields as VideolistEntity under a distinct type, so each reaches its own handler.
 */
package com.melnoto.course.entity;

public class VideolistEntity1 extends BaseVideolistEntity {
}
