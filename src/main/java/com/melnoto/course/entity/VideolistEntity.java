/*
 * A separate event type over the shared video fields; it adds nothing.
 */
package com.melnoto.course.entity;

public class VideolistEntity extends BaseVideolistEntity {
}
