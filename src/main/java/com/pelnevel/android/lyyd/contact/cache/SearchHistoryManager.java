/*
 * Keeps a newest-first list of searched contacts as JSON through SearchCachePrefs. getHistory
 * parses and de-duplicates by name on every read, addHistory builds on that result, and
 * saveHistory overwrites the stored list wholesale.
 */
package com.pelnevel.android.lyyd.contact.cache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.contact.entity.SearchAddressBook;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryManager {

    public void addHistory(SearchAddressBook.AddressBookListBean data) {
        List<SearchAddressBook.AddressBookListBean> cache = getHistory();
        if (cache == null) {
            cache = new ArrayList<>();
            cache.add(data);
        } else {
            // At exactly 10 entries the last one is dropped before the new one goes to index 0,
            // e.g. 10 become 9 and then 10 again.
            if (cache.size() == 10) {
                cache.remove(cache.size() - 1);
            }
            // A repeated name is stored twice; de-duplication on read keeps the copy nearest the
            // front, so [B, A] plus A is saved as [A, B, A] and read back as [A, B].
            cache.add(0, data);
        }

        String json = new Gson().toJson(cache);
        SearchCachePrefs.saveCache(json);
    }

    public void saveHistory(List<SearchAddressBook.AddressBookListBean> dataList) {
        String json = new Gson().toJson(dataList);
        SearchCachePrefs.saveCache(json);
    }

    /**
     * 获取历史搜索
     *
     * @return 历史搜索数据集
     */
    public List<SearchAddressBook.AddressBookListBean> getHistory() {
        Type listType = new TypeToken<List<SearchAddressBook.AddressBookListBean>>() {
        }.getType();
        String json = SearchCachePrefs.loadCache();
        // Gson returns null for empty or null JSON, and removeDuplicates passes that null through
        // to the caller.
        List<SearchAddressBook.AddressBookListBean> history = new Gson().fromJson(json, listType);

        return removeDuplicates(history);
    }

    /**
     * 在缓存中去除重复数据
     */
    private List<SearchAddressBook.AddressBookListBean> removeDuplicates(List<SearchAddressBook.AddressBookListBean> list) {
        if (list == null) {
            return null;
        }
        // Keeps the first occurrence of each XM and removes later ones; j steps back after a
        // removal so the element shifted into slot j is still compared. Each XM used as name must
        // be non-null.
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).XM;
            for (int j = i + 1; j < list.size(); j++) {
                if (name.equals(list.get(j).XM)) {
                    list.remove(j);
                    j--;
                }
            }
        }
        return list;
    }

}
