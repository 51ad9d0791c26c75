package com.cn.lanronix.jia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.lanronix.AppDriver;
import com.cn.lanronix.R;
import com.cn.lanronix.jia.act.AddInfoActivity;
import com.cn.lanronix.jia.act.ContactActivity;
import com.cn.lanronix.jia.act.DeleteNotifyActivity;
import com.cn.lanronix.jia.act.DetailsActivity;
import com.cn.lanronix.jia.act.RecommandActivity;
import com.cn.lanronix.jia.fragment.FatherFragment;
import com.cn.lanronix.jia.fragment.JiaPuLuFragment;
import com.cn.lanronix.jia.jiapickview.view.WheelView;
import com.cn.lanronix.jia.util.RelationRuleUtils;
import com.cn.lanronix.myhome.activities.FamilyMergeSuccessActivity;
import com.cn.lanronix.myhome.activities.RelationNetActivity;
import com.cn.lanronix.ui.activity.MainActivity;
import com.yokeyword.indexablelistview.IndexableStickyListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adding relatives: from a card, from the phone's contacts, a number from the contacts, claiming kinship. */
@RunWith(RobolectricTestRunner.class)
public class AddRelativesTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        FakeContacts.install("王爸爸", "138 0013 8001", "李雷", "13800138002");
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The family's members as the server keeps them, for the signed-in user. */
    private String family() throws Exception {
        return driver.post("act", "22").toString();
    }

    @Test
    public void fatherAddedFromHisCardShowsOnTheCardAndInTheList() throws Exception {
        driver.signUp("13800138000", "张三");
        driver.click(R.id.tab_jia);
        driver.fragment(FatherFragment.class).getView().findViewById(R.id.ll_parent).performClick();
        driver.settle();
        assertEquals(AddInfoActivity.class, driver.current.getClass());
        driver.click(R.id.btn_save);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        driver.type(R.id.et_r_name, "张父");
        driver.type(R.id.et_p_name, "李母");
        assertEquals(MainActivity.class, driver.click(R.id.btn_save).getClass());
        assertTrue(family().contains("\"relationId\":\"3\"") && family().contains("李母"));
        View father = driver.fragment(FatherFragment.class).getView();
        assertEquals("张父", text(father, R.id.tv_name_father));
        assertEquals("李母", text(father, R.id.tv_name_mother));
    }

    @Test
    public void womansCousinUncleAddedFromHisCardOpensInTheCardsGrid() throws Exception {
        driver.signUp("13800138000", "张女", R.id.rb_female);
        driver.click(R.id.tab_jia);
        driver.fragment(FatherFragment.class).getView().findViewById(R.id.ll_tangshu).performClick();
        driver.settle();
        assertEquals(AddInfoActivity.class, driver.current.getClass());
        driver.type(R.id.et_r_name, "张堂叔");
        assertEquals(MainActivity.class, driver.click(R.id.btn_save).getClass());
        View father = driver.fragment(FatherFragment.class).getView();
        father.findViewById(R.id.ll_tangshu).performClick();
        driver.settle();
        assertEquals(MainActivity.class, driver.current.getClass());
        ViewGroup grid = (ViewGroup) father.findViewById(R.id.grid);
        assertEquals("张堂叔", text(grid.getChildAt(0), R.id.tv_name_grandfather));
    }

    @Test
    public void numberPickedFromTheContactsFillsTheForm() throws Exception {
        driver.signUp("13800138000", "张三");
        driver.click(R.id.tab_jia);
        driver.fragment(FatherFragment.class).getView().findViewById(R.id.ll_parent).performClick();
        driver.settle();
        assertEquals(ContactActivity.class, driver.click(R.id.btn_r_contact).getClass());
        ListView contacts = ((IndexableStickyListView) driver.current.findViewById(R.id.indexListView)).getListView();
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
            View row = contacts.getAdapter().getView(i, null, contacts);
            if (findText(row, "王爸爸")) {
                contacts.performItemClick(row, i, i);
                break;
            }
        }
        driver.settle();
        ListView numbers = findList((ViewGroup) driver.current.findViewById(android.R.id.content));
        numbers.performItemClick(numbers.getAdapter().getView(0, null, numbers), 0, 0);
        driver.settle();
        assertEquals(AddInfoActivity.class, driver.current.getClass());
        assertEquals("13800138001", text(driver.current.getWindow().getDecorView(), R.id.et_r_phone));
        assertEquals("王爸爸", text(driver.current.getWindow().getDecorView(), R.id.et_r_name));
    }

    @Test
    public void relativeRecommendedFromTheContactsIsAddedWithAChosenTitle() throws Exception {
        driver.signUp("13800138000", "张三");
        driver.click(R.id.tab_jia);
        driver.click(R.id.tv_jia_lu);
        driver.fragment(JiaPuLuFragment.class).getView().findViewById(R.id.ll_new_member).performClick();
        driver.settle();
        assertEquals(RecommandActivity.class, driver.current.getClass());
        ListView list = ((IndexableStickyListView) driver.current.findViewById(R.id.indexListView)).getListView();
        clickText((ViewGroup) list.getAdapter().getView(0, null, list), "王爸爸", R.id.tv_add);
        driver.settle();
        assertEquals(DetailsActivity.class, driver.current.getClass());
        driver.click(R.id.ll_rs_details);
        ViewGroup content = (ViewGroup) driver.current.findViewById(android.R.id.content);
        WheelView titles = (WheelView) content.findViewById(R.id.options2);
        titles.setCurrentItem(RelationRuleUtils.getMotherList().indexOf("舅父"));
        content.findViewById(R.id.btnSubmit).performClick();
        driver.settle();
        assertEquals(RecommandActivity.class, driver.click(R.id.btn_add_details).getClass());
        assertTrue(family().contains("\"relationId\":\"3234\"") && family().contains("王爸爸"));
        // the page of the family's pairs shows the user's own card
        assertEquals(1, ((ViewGroup) driver.click(R.id.tv_llll).findViewById(R.id.jiajia_layout)).getChildCount());
    }

    @Test
    public void newUserClaimsTheKinOfTheFamilyThatAddedHimAndIsToldWhenRemoved() throws Exception {
        driver.signUp("13800138000", "张父");
        driver.post("act", "21", "r_relationId", "4", "r_name", "张小", "r_gender", "1", "r_mobile", "13900139000");
        driver.click(R.id.tab_me);
        driver.click(R.id.tv_me_setting);
        driver.click(R.id.bt_exit);
        driver.launch();
        driver.click(R.id.bt_welcome_register);
        driver.type(R.id.et_phone, "13900139000");
        driver.click(R.id.bt_send);
        driver.type(R.id.et_vercode, driver.server.smsCode("86", "13900139000"));
        assertEquals(RelationNetActivity.class, driver.click(R.id.buttonLogin).getClass());
        android.widget.GridView grid = (android.widget.GridView) driver.current.findViewById(R.id.gv_relation_people);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(FamilyMergeSuccessActivity.class, driver.click(R.id.confirm).getClass());
        assertEquals(MainActivity.class, driver.click(R.id.confirm).getClass());
        assertTrue(family().contains("\"relationId\":\"3\"") && family().contains("张父"));
        // the father removes him from his family; he learns it when his own family loads again
        String son = driver.postAs("13800138000", "act", "22").getJSONArray("data").getJSONObject(0).getString("id");
        driver.postAs("13800138000", "act", "36", "relationId", son);
        driver.current.sendBroadcast(new android.content.Intent("cn.com.lanronix.jia.delete"));
        assertEquals(DeleteNotifyActivity.class, driver.settle().getClass());
        assertTrue(text(driver.current.getWindow().getDecorView(), R.id.tv_desc).startsWith("你已被张父从他的家族中请出"));
    }

    private static boolean findText(View v, String text) {
        if (v instanceof TextView) {
            return text.equals(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (findText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ListView findList(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup && findList((ViewGroup) child) != null) {
                return findList((ViewGroup) child);
            }
        }
        return null;
    }

    private static void clickText(ViewGroup root, String text, int buttonId) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (findText(child, text) && child.findViewById(buttonId) != null) {
                child.findViewById(buttonId).performClick();
                return;
            }
            if (child instanceof ViewGroup) {
                clickText((ViewGroup) child, text, buttonId);
            }
        }
    }
}
