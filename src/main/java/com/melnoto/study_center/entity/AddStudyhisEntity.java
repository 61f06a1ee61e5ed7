/*
 * Empty entity class that declares no fields or methods and holds no data.
 */
package com.melnoto.study_center.entity;

public class AddStudyhisEntity {
}
