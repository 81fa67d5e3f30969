package com.gallavo.common.dao;

import com.gallavo.common.bean.SearchVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchVOHelperTest {

    private static void save(String word) {
        SearchVO vo = new SearchVO();
        vo.setTitle(word);
        SearchVOHelper.insertSearchVO(vo);
    }

    @Test
    public void wordIsKeptOnceAndAtMostNineAreShown() {
        for (int i = 0; i < 12; i++) {
            save("word" + i);
        }
        save("word3");

        List<SearchVO> all = SearchVOHelper.queryAllSearchVO();
        Set<String> titles = new HashSet<>();
        for (SearchVO vo : all) {
            titles.add(vo.getTitle());
        }
        assertEquals(12, all.size());
        assertEquals(12, titles.size());
        assertEquals(9, SearchVOHelper.queryHistorySearchVO().size());

        SearchVOHelper.deleteAllSearchVO();
        assertTrue(SearchVOHelper.queryHistorySearchVO().isEmpty());
    }

    @Test
    public void fewWordsAreAllShown() {
        save("SUV");
        save("sedan");

        List<SearchVO> shown = SearchVOHelper.queryHistorySearchVO();
        assertEquals(2, shown.size());
        assertEquals("SUV", shown.get(0).getTitle());
    }
}
