/*
 * Looks up a household label for a relation code, using one table when the sex code is "1" and
 * another when it is "2", and returns an empty string when nothing matches.
 */
package com.cn.lanronix.utils.overlayutil;

import java.util.HashMap;
import java.util.Map;

public class RelationUtils {
	public static Map<String, String> manMap = new HashMap<String, String>();
	public static Map<String, String> girlMap = new HashMap<String, String>();

	/**
	 * 得到用户与当前的关系
	 */
	public static String getRelation(String sex, String codingRelation) {
		String nikename = null;
		// 男生的标签数据
		manMap.put("1", "我家");
		// Every call re-puts all entries into these shared public maps, so any outside change
		// under these keys is overwritten before the lookup.
		manMap.put("2", "我家");
		manMap.put("3", "爸妈家");
		manMap.put("32", "爸妈家");
		manMap.put("23", "岳父母家");
		manMap.put("232", "岳父母家");
		manMap.put("33", "祖父母家");
		manMap.put("332", "祖父母家");
		manMap.put("323", "外祖父母家");
		manMap.put("3232", "外祖父母家");
		manMap.put("233", "岳祖父母家");
		manMap.put("2332", "岳祖父母家");
		manMap.put("2323", "岳外祖父母家");
		manMap.put("23232", "岳外祖父母家");
		// 女生的标签数据
		girlMap.put("2", "我家");
		girlMap.put("1", "我家");
		girlMap.put("3", "爸妈家");
		girlMap.put("32", "爸妈家");
		girlMap.put("13", "公公婆婆家");
		girlMap.put("132", "公公婆婆家");
		girlMap.put("33", "祖父母家");
		girlMap.put("332", "祖父母家");
		girlMap.put("323", "外祖父母家");
		girlMap.put("3232", "外祖父母家");
		girlMap.put("133", "夫祖父母家");
		girlMap.put("1332", "夫祖父母家");
		girlMap.put("1323", "夫外祖父母家");
		girlMap.put("13232", "夫外祖父母家");
		// A null sex throws here, and any sex other than "1" or "2" skips both maps.
		if (sex.equals("2")) {
			nikename = girlMap.get(codingRelation);
		} else if (sex.equals("1")) {
			nikename = manMap.get(codingRelation);
		}
		// Unknown codes end here too: for example, sex "1" with code "13" finds no man-table entry
		// and returns "".
		if (nikename == null) {
			nikename = "";
		}
		return nikename;
	}
}
