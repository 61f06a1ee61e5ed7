/*
 * Coupon claim reply with the LogoutEntity shape and nothing added.
 */
package com.melnoto.course.entity;

import com.melnoto.mine.entity.LogoutEntity;

public class GetCouponEntity extends LogoutEntity {
}
