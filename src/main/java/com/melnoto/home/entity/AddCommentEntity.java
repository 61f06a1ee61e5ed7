/*
 * A distinct type that takes its whole shape from its parent and adds no members.
 */
package com.melnoto.home.entity;

import com.melnoto.mine.entity.LogoutEntity;

public class AddCommentEntity extends LogoutEntity {
}
