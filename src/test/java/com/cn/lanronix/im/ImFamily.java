package com.cn.lanronix.im;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.cn.lanronix.AppDriver;
import com.cn.lanronix.R;
import com.cn.lanronix.myhome.activities.RelationNetActivity;

/** The family the IM tests share: father A's home with his son B in it. */
class ImFamily {
    static final String A = "13800138000", B = "13900139000";

    /** A signs up, adds B as his son and makes his home; B signs up, claims the kin and joins the home. */
    static long homeWithSon(AppDriver driver) throws Exception {
        long gid = homeAndSon(driver);
        driver.postAs(A, "act", "17", "partyId", String.valueOf(gid), "member", String.valueOf(driver.uid(B)));
        return gid;
    }

    /** A signs up, adds B as his son and makes his home; B signs up and claims the kin, not yet in the home. */
    static long homeAndSon(AppDriver driver) throws Exception {
        driver.signUp(A, "张父");
        driver.post("act", "21", "r_relationId", "4", "r_name", "张小", "r_gender", "1", "r_mobile", B);
        createHome(driver);
        long gid = driver.post("act", "im/sync").getJSONObject("data").getJSONArray("groups").getJSONObject(0).getLong("group_id");
        driver.signOut();
        claim(driver, B);
        return gid;
    }

    static void createHome(AppDriver driver) throws Exception {
        driver.click(R.id.tab_me);
        driver.click(R.id.tv_me_home);
        driver.click(R.id.my_home);
    }

    /** A number added by a relative signs up: RelationNetActivity, the kin claimed, MainActivity. */
    static void claim(AppDriver driver, String phone) throws Exception {
        assertEquals(RelationNetActivity.class, driver.signIn(phone).getClass());
        GridView grid = (GridView) driver.current.findViewById(R.id.gv_relation_people);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        driver.click(R.id.confirm);
        driver.click(R.id.confirm);
    }
}
