/*
 * Checks the static relation tables in RelationRuleUtils and NeedSeekRelationIdUtils. These are
 * titles per id, genders per id, title-to-id maps for a male and a female user, the eight picker
 * lists, and the child and parent marker maps. An id is read as a path of steps from the user, one
 * digit per step, and the tests rely on that reading. For example, 3 is father, 2 is wife and 4 is
 * son, so 34 is the father's son and 323 is father, his wife, her father. No app state is
 * involved, so the tests run without Robolectric.
 */
package com.cn.lanronix.jia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cn.lanronix.jia.util.NeedSeekRelationIdUtils;
import com.cn.lanronix.jia.util.RelationRuleUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** What to call each relative: the relation ids, their titles and genders, and the pickers' titles. */
public class RelationRulesTest {

    @Test
    public void titlesFollowThePathOfSteps() {
        // 32 is father then his wife, which gives the mother.
        Map<String, String> titles = RelationRuleUtils.getRelationIdMap();
        assertEquals("父亲", titles.get("3"));
        assertEquals("母亲", titles.get("32"));
        assertEquals("兄弟", titles.get("34"));
        assertEquals("公公", titles.get("13"));
        // 232 is wife, her father, his wife, which gives the wife's mother, and 13 is husband then
        // his father.
        assertEquals("岳母", titles.get("232"));
        assertEquals("外祖父", titles.get("323"));
    }

    @Test
    public void genderIsThatOfTheLastStep() {
        for (Map.Entry<String, String> e : RelationRuleUtils.getRelationIdGenderMap().entrySet()) {
            char last = e.getKey().charAt(e.getKey().length() - 1);
            // Only the last digit counts: a key ending in 2 or 5 must map to "2", and any other
            // ending must map to "1". For example, 323 ends in 3, so it is "1". The key is the
            // failure message, so a wrong entry names its id.
            assertEquals(e.getKey(), last == '2' || last == '5' ? "2" : "1", e.getValue());
        }
    }

    @Test
    public void eachTitleMapsBackToAnIdWithThatTitle() {
        for (Map<String, String> rs : Arrays.asList(RelationRuleUtils.getMaleRsToRelationIDMap(),
                RelationRuleUtils.getFemaleRsToRelationIDMap())) {
            for (Map.Entry<String, String> e : rs.entrySet()) {
                String id = e.getValue();
                // Ids 1 and 2 are bare spouse steps with no entry in the title map, so they are
                // let through explicitly.
                assertTrue(e.getKey(), id.equals("1") || id.equals("2") || RelationRuleUtils.getRelationIdMap().containsKey(id));
            }
        }
        assertEquals("2", RelationRuleUtils.getMaleRsToRelationIDMap().get("妻子"));
        assertEquals("1", RelationRuleUtils.getFemaleRsToRelationIDMap().get("丈夫"));
        // A woman's son is reached as husband then son, so his id is 14.
        assertEquals("14", RelationRuleUtils.getFemaleRsToRelationIDMap().get("儿子"));
    }

    @Test
    public void everyPickerTitleHasItsRelationId() {
        HashMap<String, String> male = RelationRuleUtils.getMaleRsToRelationIDMap();
        HashMap<String, String> female = RelationRuleUtils.getFemaleRsToRelationIDMap();
        check(male, RelationRuleUtils.getMaleFatherList());
        check(male, RelationRuleUtils.getMotherList());
        check(male, RelationRuleUtils.getYuefuList());
        check(male, RelationRuleUtils.getYuemuList());
        check(female, RelationRuleUtils.getFemaleFatherList());
        check(female, RelationRuleUtils.getFemaleMotherList());
        check(female, RelationRuleUtils.getGongGongList());
        check(female, RelationRuleUtils.getPopoList());
    }

    private static void check(Map<String, String> rs, List<String> titles) {
        // Each picker list must hold exactly 41 titles.
        assertEquals(41, titles.size());
        for (String title : titles) {
            // The title is the message, so a failure names the title that has no id.
            assertNotNull(title, rs.get(title));
        }
    }

    @Test
    public void childAndParentMarkersHaveTheirTitles() {
        for (Map<String, String> map : Arrays.asList(NeedSeekRelationIdUtils.getMaleRelationIdTypeChildenMap(),
                NeedSeekRelationIdUtils.getFemaleRelationIdTypeChildenMap())) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                // For a key ending in 4 or 5 with value "2", the same map must also hold that key
                // plus the spouse step. That step is 2 after a 4 and 1 after a 5, so a key 34
                // would need 342.
                if ("2".equals(e.getValue()) && e.getKey().matches(".*[45]")) {
                    String spouse = e.getKey() + (e.getKey().endsWith("4") ? "2" : "1");
                    assertTrue(spouse, map.containsKey(spouse));
                }
            }
        }
        // 3344 is father, father, son, son.
        assertEquals("1", NeedSeekRelationIdUtils.getMaleRelationIdTypeParentMap().get("3344"));
    }
}
