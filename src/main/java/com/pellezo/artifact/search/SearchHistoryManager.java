/*
 * Static helpers over the greenDAO SearchBean table, reached through the application's DaoSession.
 * They load all saved searches, save one, test whether a text is already stored and delete them
 * all.
 */
package com.pellezo.artifact.search;

import com.pellezo.artifact.bean.SearchBean;
import com.pellezo.artifact.bean.SearchBeanDao;
import com.pellezo.artifact.onebaseapplication.MyApplication;

import java.util.List;

public class SearchHistoryManager {

    public static List<SearchBean> getAllSearchHistory() {
        return MyApplication.getDaoSession().getSearchBeanDao().loadAll();
    }

    public static void saveSearch(SearchBean searchBean) {
        // insertOrReplace overwrites the row with the same key instead of adding a duplicate.
        MyApplication.getDaoSession().getSearchBeanDao().insertOrReplace(searchBean);
    }

    public static boolean hasSearch(String history) {
        List<SearchBean> matches = MyApplication.getDaoSession().getSearchBeanDao().queryBuilder()
                .where(SearchBeanDao.Properties.Hesitory.eq(history)).list();
        return (matches.size() > 0);
    }

    public static void clearSearchHistory() {
        MyApplication.getDaoSession().getSearchBeanDao().deleteAll();
    }

}
