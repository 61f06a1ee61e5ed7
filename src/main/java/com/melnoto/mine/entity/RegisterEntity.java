package com.melnoto.mine.entity;

/**
 * Saved under the same preference key as LoginEntity and read back as one, so it has its shape.
 */
public class RegisterEntity extends LoginEntity {
}
