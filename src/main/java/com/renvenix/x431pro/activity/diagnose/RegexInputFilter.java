/*
 * Input filter that accepts an edit only if the field's whole text after the edit would match the
 * pattern field.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.text.InputFilter;
import android.text.Spanned;

final class RegexInputFilter implements InputFilter {
  final DiagnoseDialogHelper helper;
  
  public String pattern = "";
  
  RegexInputFilter(DiagnoseDialogHelper helper) {
    this.helper = helper;
  }
  
  @Override
  public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
    // Reject the edit when the resulting text no longer matches the pattern
    StringBuilder stringBuilder = new StringBuilder(dest);
    stringBuilder.replace(destStart, destEnd, source.subSequence(start, end).toString());
    // Returning "" drops the new characters, and returning source keeps them. For example, with
    // pattern "\\d{0,3}" and "12" already typed, "3" is accepted and "a" is rejected.
    return !stringBuilder.toString().matches(this.pattern) ? "" : source;
  }
}
