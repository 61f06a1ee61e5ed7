/*
 * Reuses LogoutEntity's reply shape as is, adding no fields or methods.
 */
package com.melnoto.mine.entity;

public class UpdateUserEntity extends LogoutEntity {
}
