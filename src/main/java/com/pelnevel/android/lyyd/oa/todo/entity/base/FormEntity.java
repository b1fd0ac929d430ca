/*
 * Describes one form field as public data: its number, sort key, name, type, screen label, values,
 * detail data, text colour, rule and read-only or nullable flags. Every field is a string except
 * the int fieldNumber, and the class is Serializable so it can travel in an Intent or Bundle.
 */
package com.pelnevel.android.lyyd.oa.todo.entity.base;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.io.Serializable;

public class FormEntity implements IEntity, Serializable {
  public int fieldNumber;
  public String sortKey;
  public String fieldName;
  public String fieldReadOnly;
  public String fieldNullable;
  public String fieldType;
  public String fieldScreenName;
  public String fieldValue;
  public String fieldAnotherValue;
  public String fieldDataDetail;
  public String fieldTextColor;
  public String fieldRule;
}
