/*
 * Checks the family tree tab under Robolectric through AppDriver. setUp signs a user up, posts
 * relatives to the test server with act 21, opens the tab, sends a broadcast and settles. Only
 * after that do the tests read views. One test reads the father-side and mother-side fragments'
 * name cards. The other opens the indexed relatives list, filters it by search, deletes a relative
 * through its row button and a confirming popup, and then checks both the server's answer and the
 * views.
 */
package com.cn.lanronix.jia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.lanronix.AppDriver;
import com.cn.lanronix.R;
import com.cn.lanronix.jia.fragment.FatherFragment;
import com.cn.lanronix.jia.fragment.JiaPuLuFragment;
import com.cn.lanronix.jia.fragment.MotherFragment;
import com.cn.lanronix.yokeyword.Rows;
import com.yokeyword.indexablelistview.IndexableStickyListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The family tree tab: each side's cards, the indexed list, search and removing a relative. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTreeTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        driver.signUp("13800138000", "张三");
        // An r_ group and a p_ group each describe one relative, so this one post adds the father
        // (id 3) and the mother (id 32).
        driver.post("act", "21", "r_relationId", "3", "r_name", "张父", "r_gender", "1", "r_mobile", "13800000001",
                "p_relationId", "32", "p_name", "李母", "p_gender", "2", "p_mobile", "13800000002");
        driver.post("act", "21", "r_relationId", "34", "r_name", "张兄", "r_gender", "1", "r_mobile", "13800000003");
        // Relation id 323 is shown on the mother-side fragment, not the father's.
        driver.post("act", "21", "r_relationId", "323", "r_name", "李外公", "r_gender", "1", "r_mobile", "13800000004");
        // A post may carry only the p_ group.
        driver.post("act", "21", "p_relationId", "2", "p_name", "王妻", "p_gender", "2", "p_mobile", "13800000005");
        driver.click(R.id.tab_jia);
        // The broadcast is sent after the tab is opened, and settle lets its handling finish
        // before any view is read.
        driver.current.sendBroadcast(new android.content.Intent("cn.com.lanronix.jia.delete"));
        driver.settle();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Throws if the id is missing from the page or is not a TextView.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void eachRelativeIsOnTheCardOfTheirSide() throws Exception {
        View father = driver.fragment(FatherFragment.class).getView();
        assertEquals("张父", text(father, R.id.tv_name_father));
        assertEquals("李母", text(father, R.id.tv_name_mother));
        assertEquals("张三", text(father, R.id.tv_name_me));
        // The relative posted with relation id 2 is expected on the tv_name_husband card.
        assertEquals("王妻", text(father, R.id.tv_name_husband));
        View mother = driver.fragment(MotherFragment.class).getView();
        assertEquals("李外公", text(mother, R.id.tv_name_grandfather));
    }

    @Test
    public void theListFindsARelativeByNameAndRemovesOne() throws Exception {
        driver.click(R.id.tv_jia_lu);
        View list = driver.fragment(JiaPuLuFragment.class).getView();
        ListView listView = ((IndexableStickyListView) list.findViewById(R.id.indexListView)).getListView();
        // containsAll rather than equals, because the list may hold more rows than these three and
        // keeps its own order.
        assertTrue(Rows.names(listView).containsAll(java.util.Arrays.asList("张父", "张兄", "李外公")));
        ((EditText) list.findViewById(R.id.etSearch)).setText("张兄");
        driver.settle();
        // Searching the exact name leaves only that row.
        assertEquals(java.util.Arrays.asList("张兄"), Rows.names(listView));
        ((EditText) list.findViewById(R.id.etSearch)).setText("");
        driver.settle();
        Rows.row(listView, "张兄").findViewById(R.id.bt_delete).performClick();
        driver.settle();
        // The delete button only opens a popup window, and the removal goes ahead when its confirm
        // button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_confirm_pop).performClick();
        driver.settle();
        // The relative must be gone from the server's act 22 answer too, not only from the list
        // view.
        assertTrue(!driver.post("act", "22").toString().contains("张兄"));
        assertTrue(!Rows.names(listView).contains("张兄"));
        View father = driver.fragment(FatherFragment.class).getView();
        // Removing a sibling leaves the father's card as it was.
        assertEquals("张父", text(father, R.id.tv_name_father));
    }
}
