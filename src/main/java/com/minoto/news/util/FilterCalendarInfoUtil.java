package com.minoto.news.util;

import com.minoto.news.entity.CalendarContentEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Dedupes a freshly loaded page of calendar entries against those already loaded.
 */
public class FilterCalendarInfoUtil {

    /**
     * The entries of loaded, in order, whose id is neither in current nor earlier in loaded. An
     * empty result means the page brought nothing new.
     */
    public static List<CalendarContentEntity> getFilterList(List<CalendarContentEntity> current, List<CalendarContentEntity> loaded) {
        Set<String> ids = new HashSet<>();
        for (CalendarContentEntity entity : current) {
            ids.add(entity.getId());
        }
        List<CalendarContentEntity> result = new ArrayList<>();
        for (CalendarContentEntity entity : loaded) {
            if (ids.add(entity.getId())) {
                result.add(entity);
            }
        }
        return result;
    }
}
