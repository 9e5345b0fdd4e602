/*
 * Sets a value by key in a list of ApplyCardKYCItem entries: a matching entry is updated,
 * otherwise a new one is appended; a null list is ignored.
 */
package com.minoto.news.util;

import com.minoto.news.entity.ApplyCardKYCItem;

import java.util.List;

public class KYCUtil {
  public static void setKyaValue(String value, String key, List<ApplyCardKYCItem> list) {
    if (null != list) {
      boolean isExistence = false;
      int existenceIndext = -1;
      // The loop has no break, so when keys repeat, the last matching entry is the one updated.
      for (int i = 0; i < list.size(); i++) {
        if (list.get(i).getKey().equals(key)) {
          isExistence = true;
          existenceIndext = i;
        }
      }
      ApplyCardKYCItem applyCardKYCItem;
      if (isExistence) {
        applyCardKYCItem = list.get(existenceIndext);
        applyCardKYCItem.setItemValue(value);
      } else {
        applyCardKYCItem = new ApplyCardKYCItem(key, value);
        list.add(applyCardKYCItem);
      }
    }
  }
}
