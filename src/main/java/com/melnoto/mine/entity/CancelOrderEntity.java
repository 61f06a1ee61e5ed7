/*
 * A code-and-message reply that adds nothing to LogoutEntity.
 */
package com.melnoto.mine.entity;

public class CancelOrderEntity extends LogoutEntity {
}
