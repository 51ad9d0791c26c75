/*
 * Builds fixed lookup tables for Chinese kinship terms, keyed by relation IDs in which each digit
 * is one step away from the speaker: 1 husband, 2 wife, 3 father, 4 son, 5 daughter. So "32" is
 * the father's wife (母亲) and "3235" is the mother's sister (姨母). getRelationIdMap and
 * getRelationIdGenderMap turn an ID into a term and a gender. The male and female Rs maps go the
 * other way, from term to ID, and are separate because one term can need a different path
 * depending on the speaker's sex (儿子 is 4 for a man and 14 for a woman). The eight list methods
 * group terms by family side, and getDetailsList marks parent and grandparent IDs. Each method
 * builds a new collection per call, stores it in its static field and returns it, so no call order
 * is required.
 */
package com.cn.lanronix.jia.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All members are static and there is no instance state to set up.
 */
public class RelationRuleUtils {

	/**
	 * Each static field only holds the collection its getter built most recently; no getter reads
	 * its field before overwriting it, so edits a caller makes to a returned collection never
	 * reach the next call's result.
	 */
	private static HashMap<String, String> relationIdMap;
	private static HashMap<String, String> relationIdGenderMap;
	/**
	 * Filled by getDetailsList.
	 */
	private static HashMap<String, String >detailsMap;

	/**
	 * Written by getMaleRsToRelationIDMap; the next field is the female-speaker counterpart.
	 */
	private static HashMap<String, String> RsToRelationIDMap;
	private static HashMap<String, String> FemaleRsToRelationIDMap;
	/**
	 * Father's-side term lists, one built from male-speaker terms and one from female-speaker
	 * terms.
	 */
	private static ArrayList<String> maleFatherList;
	private static ArrayList<String> FemaleFatherList;

	/**
	 * GongGongList and PopoList hold terms seen through a husband (夫… entries); YuefuList and
	 * YuemuList hold terms seen through a wife (妻… and 岳… entries).
	 */
	private static ArrayList<String> GongGongList;
	private static ArrayList<String> PopoList;
	private static ArrayList<String> YuefuList;
	private static ArrayList<String> YuemuList;

	/**
	 * MotherList is built from male-speaker terms (it contains 妻子) and femaleMotherList from
	 * female-speaker terms (丈夫).
	 */
	private static ArrayList<String> MotherList;
	private static ArrayList<String> femaleMotherList;

	// 关系编号到称谓的映射
	public static HashMap<String, String> getRelationIdMap() {

		// IDs grow one digit per step, each read from the relative before it, e.g. 3 父亲 → 33 祖父 →
		// 334 叔／伯父 → 3342 婶婶／伯母, the uncle's wife; lookups are by exact string.
		relationIdMap = new HashMap<>();
		relationIdMap.put("3", "父亲");

		relationIdMap.put("32", "母亲");

		relationIdMap.put("13", "公公");

		relationIdMap.put("132", "婆婆");

		relationIdMap.put("23", "岳父");

		relationIdMap.put("232", "岳母");

		// The speaker's own children use the one-step IDs 4 and 5; the entries keyed 14 and 15
		// further down carry the same labels via the husband, so two IDs can share a label and
		// this map cannot be inverted by value.
		relationIdMap.put("4", "儿子");

		relationIdMap.put("42", "儿媳");

		relationIdMap.put("5", "女儿");

		relationIdMap.put("51", "女婿");

		// Siblings are reached through the father, 34 being the father's son and 35 his daughter;
		// there is no separate sibling digit.
		relationIdMap.put("34", "兄弟");

		relationIdMap.put("342", "嫂／弟妹");

		relationIdMap.put("35", "姐妹");

		relationIdMap.put("351", "姐妹夫");

		// A leading 1 routes the path through the husband and a leading 2 through the wife, giving
		// in-law forms of the same pattern: 134 is the husband's brother and 234 the wife's
		// brother.
		relationIdMap.put("134", "大小叔子");

		relationIdMap.put("1342", "妯娌");

		relationIdMap.put("135", "大小姑子");

		relationIdMap.put("1351", "夫姐妹夫");

		relationIdMap.put("234", "大小舅子");

		relationIdMap.put("2342", "大小妗子");

		relationIdMap.put("235", "大小姨子");

		relationIdMap.put("2351","襟兄/襟弟");
		
		// These husband-based child IDs are what the female term map returns for 儿子 and 女儿, so a
		// woman's descendants all begin with 1 (144 孙子, 1514 外孙).
		relationIdMap.put("14", "儿子");
		
		relationIdMap.put("15", "女儿");
		relationIdMap.put("144", "孙子");

		relationIdMap.put("145", "孙女");

		relationIdMap.put("1514", "外孙");

		relationIdMap.put("1515", "外孙女");

		relationIdMap.put("142", "儿媳");

		relationIdMap.put("151", "女婿");

		relationIdMap.put("1442", "孙媳");

		relationIdMap.put("1451", "孙女婿");

		relationIdMap.put("15142", "外孙媳");

		relationIdMap.put("15151", "外孙女婿");

		// Grandparents: 33 is the father's father and 323 the mother's father (father, his wife,
		// her father); a trailing 2 gives the grandmother, and a 1 or 2 prefix gives the spouse's
		// grandparents.
		relationIdMap.put("33", "祖父");

		relationIdMap.put("332", "祖母");

		relationIdMap.put("133", "夫祖父");

		relationIdMap.put("1332", "夫祖母");

		relationIdMap.put("233", "岳祖父");

		relationIdMap.put("2332", "岳祖母");

		relationIdMap.put("323", "外祖父");

		relationIdMap.put("3232", "外祖母");

		relationIdMap.put("1323", "夫外祖父");

		relationIdMap.put("13232", "夫外祖母");

		relationIdMap.put("2323", "岳外祖父");

		relationIdMap.put("23232", "岳外祖母");

		// Parents' siblings: 334 is the grandfather's son and 335 his daughter; appending 2 adds a
		// wife and appending 1 a husband, giving 3342 and 3351.
		relationIdMap.put("334", "叔／伯父");

		relationIdMap.put("3342", "婶婶／伯母");

		relationIdMap.put("335", "姑母");

		relationIdMap.put("3351", "姑父");

		relationIdMap.put("1334", "夫叔／伯父");

		relationIdMap.put("13342", "夫婶婶／伯母");

		relationIdMap.put("1335", "夫姑母");

		relationIdMap.put("13351", "夫姑父");

		relationIdMap.put("2334", "岳叔伯父");

		relationIdMap.put("23342", "岳婶婶/岳伯母");

		relationIdMap.put("2335", "妻姑母");

		relationIdMap.put("23351", "妻姑父");

		// A daughter's children are reached through her husband: 514 reads daughter, her husband,
		// his son, which is why 外孙 is not keyed 54.
		relationIdMap.put("44", "孙子");

		relationIdMap.put("442", "孙媳");

		relationIdMap.put("45", "孙女");

		relationIdMap.put("451", "孙女婿");

		relationIdMap.put("514", "外孙");

		relationIdMap.put("5142", "外孙媳");

		relationIdMap.put("515", "外孙女");

		relationIdMap.put("5151", "外孙女婿");

		// Brother's children are 344 and 345 (father, son, then son or daughter).
		relationIdMap.put("344", "侄儿");

		relationIdMap.put("3442", "侄儿媳");

		relationIdMap.put("345", "侄女");

		relationIdMap.put("3451", "侄女婿");

		relationIdMap.put("1344", "夫侄儿");

		relationIdMap.put("13442", "夫侄儿媳");

		relationIdMap.put("1345", "夫侄女");

		relationIdMap.put("13451", "夫侄女婿");

		relationIdMap.put("2344", "妻侄儿");

		relationIdMap.put("23442", "妻侄儿媳");

		relationIdMap.put("2345", "妻侄女");

		relationIdMap.put("23451", "妻侄女婿");

		// Father's-side cousins build on the uncle: 334 plus 4 gives 3344 堂兄弟.
		relationIdMap.put("3344", "堂兄弟");

		relationIdMap.put("33442", "堂嫂／弟妹");

		relationIdMap.put("3345", "堂姐妹");

		relationIdMap.put("33451", "堂姐夫／妹夫");

		relationIdMap.put("13344", "夫堂兄弟");

		relationIdMap.put("133442", "夫堂嫂／弟妹");

		relationIdMap.put("13345", "夫堂姐妹");

		relationIdMap.put("133451", "夫堂姐夫／妹夫");

		relationIdMap.put("23344", "妻堂兄弟");

		relationIdMap.put("233442", "妻堂嫂／弟妹");

		relationIdMap.put("23345", "妻堂姐妹");

		relationIdMap.put("233451", "妻堂姐夫／妹夫");

		// Mother's siblings: 3234 is the maternal grandfather's son (舅父) and 3235 his daughter
		// (姨母).
		relationIdMap.put("3234", "舅父");

		relationIdMap.put("32342", "舅母");

		relationIdMap.put("3235", "姨母");

		relationIdMap.put("32351", "姨父");

		relationIdMap.put("13234", "夫舅父");

		relationIdMap.put("132342", "夫舅母");

		relationIdMap.put("13235", "夫姨母");

		relationIdMap.put("132351", "夫姨父");

		relationIdMap.put("23234", "妻舅父");

		relationIdMap.put("232342", "妻舅母");

		relationIdMap.put("23235", "妻姨母");

		relationIdMap.put("232351", "妻姨父");

		// A sister's children add her husband before the child: 35 sister, 351 her husband, 3514
		// his son.
		relationIdMap.put("3514", "外甥");

		relationIdMap.put("35142", "甥媳");

		relationIdMap.put("3515", "外甥女");

		relationIdMap.put("35151", "甥女婿");

		relationIdMap.put("13514", "夫外甥");

		relationIdMap.put("135142", "夫甥媳");

		relationIdMap.put("13515", "夫外甥女");

		relationIdMap.put("135151", "夫甥女婿");

		relationIdMap.put("23514", "妻外甥");

		relationIdMap.put("235142", "妻甥媳");

		relationIdMap.put("23515", "妻外甥女");

		relationIdMap.put("235151", "妻外甥女婿");

		// Aunt-based cousins follow the same husband step: 335 aunt, then 1 and 4, gives 33514
		// 姑表兄弟; 323514 is the 姨表 form built on 3235.
		relationIdMap.put("33514", "姑表兄弟");

		relationIdMap.put("335142", "姑表嫂／弟妹");

		relationIdMap.put("33515", "姑表姐妹");

		relationIdMap.put("335151", "姑表姐夫／妹夫");

		relationIdMap.put("32344", "舅表兄弟");

		relationIdMap.put("323442", "舅表嫂／弟妹");

		relationIdMap.put("32345", "舅表姐妹");

		relationIdMap.put("323451", "舅表姐夫／妹夫");

		relationIdMap.put("323514", "姨表兄弟");

		relationIdMap.put("3235142", "姨表嫂／弟妹");

		relationIdMap.put("323515", "姨表姐妹");

		relationIdMap.put("3235151", "姨表姐夫／妹夫");

		relationIdMap.put("133514", "夫姑表兄弟");

		relationIdMap.put("1335142", "夫姑表嫂／弟妹");

		relationIdMap.put("133515", "夫姑表姐妹");

		relationIdMap.put("1335151", "夫姑表姐夫／妹夫");

		// Prefixing 1 or 2 to any cousin ID moves the whole path through the husband or wife, e.g.
		// 1 + 32344 = 132344 夫舅表兄弟.
		relationIdMap.put("132344", "夫舅表兄弟");

		relationIdMap.put("1323442", "夫舅表嫂／弟妹");

		relationIdMap.put("132345", "夫舅表姐妹");

		relationIdMap.put("1323451", "夫舅表姐夫／妹夫");

		relationIdMap.put("1323514", "夫姨表兄弟");

		relationIdMap.put("13235142", "夫姨表嫂／弟妹");

		relationIdMap.put("1323515", "夫姨表姐妹");

		relationIdMap.put("13235151", "夫姨表姐夫／妹夫");

		relationIdMap.put("233514", "妻姑表兄弟");

		relationIdMap.put("2335142", "妻姑表嫂／弟妹");

		relationIdMap.put("233515", "妻姑表姐妹");

		relationIdMap.put("2335151", "妻姑表姐夫／妹夫");

		relationIdMap.put("232344", "妻舅表兄弟");

		relationIdMap.put("2323442", "妻舅表嫂／弟妹");

		relationIdMap.put("232345", "妻舅表姐妹");

		relationIdMap.put("2323451", "妻舅表姐夫／妹夫");

		relationIdMap.put("2323514", "妻姨表兄弟");

		relationIdMap.put("23235142", "妻姨表嫂／弟妹");

		relationIdMap.put("2323515", "妻姨表姐妹");

		relationIdMap.put("23235151", "妻姨表姐夫／妹夫");
		
		// The caller receives the same object the field now holds; the next call replaces the
		// field with a fresh map.
		return relationIdMap;

	}

	// 关系编号对应的性别：1 男，2 女
	public static HashMap<String, String> getRelationIdGenderMap() {
		// Its keys are the IDs of getRelationIdMap plus the bare spouses 1 and 2, which
		// getRelationIdMap has no term for.
		relationIdGenderMap = new HashMap<>();

		// In every entry the value follows the key's last digit: a final 1, 3 or 4 (husband,
		// father, son) gives "1", and a final 2 or 5 (wife, daughter) gives "2". For example,
		// 3235151 ends in 1, so it is "1"; an added ID keeps agreeing with its path under the same
		// rule.
		relationIdGenderMap.put("1", "1");
		relationIdGenderMap.put("2", "2");
		relationIdGenderMap.put("3", "1");
		relationIdGenderMap.put("32", "2");
		relationIdGenderMap.put("13", "1");
		relationIdGenderMap.put("132", "2");
		relationIdGenderMap.put("23", "1");
		relationIdGenderMap.put("232", "2");
		relationIdGenderMap.put("4", "1");
		relationIdGenderMap.put("42", "2");
		relationIdGenderMap.put("5", "2");
		relationIdGenderMap.put("51", "1");
		relationIdGenderMap.put("34", "1");
		relationIdGenderMap.put("342", "2");
		relationIdGenderMap.put("35", "2");
		relationIdGenderMap.put("351", "1");
		relationIdGenderMap.put("134", "1");
		relationIdGenderMap.put("1342", "2");
		relationIdGenderMap.put("135", "2");
		relationIdGenderMap.put("1351", "1");
		relationIdGenderMap.put("234", "1");
		relationIdGenderMap.put("2342", "2");
		relationIdGenderMap.put("235", "2");
		relationIdGenderMap.put("2351", "1");
		
		// Husband-based descendants for a female speaker: 1514 ends in 4 and is "1", and 1515 ends
		// in 5 and is "2".
		relationIdGenderMap.put("14", "1");
		relationIdGenderMap.put("15", "2");
		relationIdGenderMap.put("144", "1");
		relationIdGenderMap.put("145", "2");
		relationIdGenderMap.put("1514", "1");
		relationIdGenderMap.put("1515", "2");
		relationIdGenderMap.put("142", "2");
		relationIdGenderMap.put("151", "1");
		relationIdGenderMap.put("1442", "2");
		relationIdGenderMap.put("1451", "1");
		relationIdGenderMap.put("15142", "2");
		relationIdGenderMap.put("15151", "1");
		
		relationIdGenderMap.put("33", "1");
		relationIdGenderMap.put("332", "2");
		relationIdGenderMap.put("133", "1");
		relationIdGenderMap.put("1332", "2");
		relationIdGenderMap.put("233", "1");
		relationIdGenderMap.put("2332", "2");
		relationIdGenderMap.put("323", "1");
		relationIdGenderMap.put("3232", "2");
		relationIdGenderMap.put("1323", "1");
		relationIdGenderMap.put("13232", "2");
		relationIdGenderMap.put("2323", "1");
		relationIdGenderMap.put("23232", "2");
		relationIdGenderMap.put("334", "1");
		relationIdGenderMap.put("3342", "2");
		relationIdGenderMap.put("335", "2");
		relationIdGenderMap.put("3351", "1");
		relationIdGenderMap.put("1334", "1");
		relationIdGenderMap.put("13342", "2");
		relationIdGenderMap.put("1335", "2");
		relationIdGenderMap.put("13351", "1");
		relationIdGenderMap.put("2334", "1");
		relationIdGenderMap.put("23342", "2");
		relationIdGenderMap.put("2335", "2");
		relationIdGenderMap.put("23351", "1");
		
		relationIdGenderMap.put("44", "1");
		relationIdGenderMap.put("442", "2");
		relationIdGenderMap.put("45", "2");
		relationIdGenderMap.put("451", "1");
		relationIdGenderMap.put("514", "1");
		relationIdGenderMap.put("5142", "2");
		relationIdGenderMap.put("515", "2");
		relationIdGenderMap.put("5151", "1");
		relationIdGenderMap.put("344", "1");
		relationIdGenderMap.put("3442", "2");
		relationIdGenderMap.put("345", "2");
		relationIdGenderMap.put("3451", "1");
		relationIdGenderMap.put("1344", "1");
		relationIdGenderMap.put("13442", "2");
		relationIdGenderMap.put("1345", "2");
		relationIdGenderMap.put("13451", "1");
		relationIdGenderMap.put("2344", "1");
		relationIdGenderMap.put("23442", "2");
		relationIdGenderMap.put("2345", "2");
		relationIdGenderMap.put("23451", "1");
		relationIdGenderMap.put("3344", "1");
		relationIdGenderMap.put("33442", "2");
		relationIdGenderMap.put("3345", "2");
		relationIdGenderMap.put("33451", "1");
		relationIdGenderMap.put("13344", "1");
		relationIdGenderMap.put("133442", "2");
		relationIdGenderMap.put("13345", "2");
		relationIdGenderMap.put("133451", "1");
		relationIdGenderMap.put("23344", "1");
		relationIdGenderMap.put("233442", "2");
		relationIdGenderMap.put("23345", "2");
		relationIdGenderMap.put("233451", "1");
		
		// An ID present in getRelationIdMap but missing here would make a gender lookup return
		// null, so the two tables need to gain IDs together.
		relationIdGenderMap.put("3234", "1");
		relationIdGenderMap.put("32342", "2");
		relationIdGenderMap.put("3235", "2");
		relationIdGenderMap.put("32351", "1");
		relationIdGenderMap.put("13234", "1");
		relationIdGenderMap.put("132342", "2");
		relationIdGenderMap.put("13235", "2");
		relationIdGenderMap.put("132351", "1");
		relationIdGenderMap.put("23234", "1");
		relationIdGenderMap.put("232342", "2");
		relationIdGenderMap.put("23235", "2");
		relationIdGenderMap.put("232351", "1");
		relationIdGenderMap.put("3514", "1");
		relationIdGenderMap.put("35142", "2");
		relationIdGenderMap.put("3515", "2");
		relationIdGenderMap.put("35151", "1");
		relationIdGenderMap.put("13514", "1");
		relationIdGenderMap.put("135142", "2");
		relationIdGenderMap.put("13515", "2");
		relationIdGenderMap.put("135151", "1");
		relationIdGenderMap.put("23514", "1");
		relationIdGenderMap.put("235142", "2");
		relationIdGenderMap.put("23515", "2");
		relationIdGenderMap.put("235151", "1");
		relationIdGenderMap.put("33514", "1");
		relationIdGenderMap.put("335142", "2");
		relationIdGenderMap.put("33515", "2");
		relationIdGenderMap.put("335151", "1");
		relationIdGenderMap.put("32344", "1");
		relationIdGenderMap.put("323442", "2");
		relationIdGenderMap.put("32345", "2");
		relationIdGenderMap.put("323451", "1");
		relationIdGenderMap.put("323514", "1");
		relationIdGenderMap.put("3235142", "2");
		relationIdGenderMap.put("323515", "2");
		relationIdGenderMap.put("3235151", "1");
		relationIdGenderMap.put("133514", "1");
		relationIdGenderMap.put("1335142", "2");
		relationIdGenderMap.put("133515", "2");
		relationIdGenderMap.put("1335151", "1");
		relationIdGenderMap.put("132344", "1");
		relationIdGenderMap.put("1323442", "2");
		relationIdGenderMap.put("132345", "2");
		relationIdGenderMap.put("1323451", "1");
		relationIdGenderMap.put("1323514", "1");
		relationIdGenderMap.put("13235142", "2");
		relationIdGenderMap.put("1323515", "2");
		relationIdGenderMap.put("13235151", "1");
		relationIdGenderMap.put("233514", "1");
		relationIdGenderMap.put("2335142", "2");
		relationIdGenderMap.put("233515", "2");
		relationIdGenderMap.put("2335151", "1");
		relationIdGenderMap.put("232344", "1");
		relationIdGenderMap.put("2323442", "2");
		relationIdGenderMap.put("232345", "2");
		relationIdGenderMap.put("2323451", "1");
		relationIdGenderMap.put("2323514", "1");
		relationIdGenderMap.put("23235142", "2");
		relationIdGenderMap.put("2323515", "2");
		relationIdGenderMap.put("23235151", "1");

		return relationIdGenderMap;

	}

	// 男性的关系网
	public static HashMap<String, String> getMaleRsToRelationIDMap() {

		// Term to ID for a male speaker, with 妻子 but no husband entry and none of the 夫… terms.
		// Only terms spelled exactly as here resolve; any other term gives null from get.
		RsToRelationIDMap = new HashMap<>();

		// 2 has no term in getRelationIdMap, but the gender map marks it "2".
		RsToRelationIDMap.put("妻子", "2");

		RsToRelationIDMap.put("父亲", "3");

		RsToRelationIDMap.put("母亲", "32");

		RsToRelationIDMap.put("岳父", "23");

		RsToRelationIDMap.put("岳母", "232");

		// A man's own children are 4 and 5, where the female map uses 14 and 15.
		RsToRelationIDMap.put("儿子", "4");

		RsToRelationIDMap.put("儿媳", "42");

		RsToRelationIDMap.put("女儿", "5");

		RsToRelationIDMap.put("女婿", "51");

		RsToRelationIDMap.put("兄弟", "34");

		// Some keys are spelled differently from the label getRelationIdMap gives for the same ID,
		// e.g. 嫂子／弟妹 here against 嫂／弟妹 for 342, and 叔伯父 against 叔／伯父 for 334. A label taken from
		// one map is therefore not always a key of the other.
		RsToRelationIDMap.put("嫂子／弟妹", "342");

		RsToRelationIDMap.put("姐妹", "35");

		RsToRelationIDMap.put("姐妹夫", "351");

		RsToRelationIDMap.put("大小舅子", "234");

		RsToRelationIDMap.put("大小妗子", "2342");

		RsToRelationIDMap.put("大小姨子", "235");

		RsToRelationIDMap.put("襟兄/襟弟", "2351");

		RsToRelationIDMap.put("祖父", "33");

		RsToRelationIDMap.put("祖母", "332");

		RsToRelationIDMap.put("岳祖父", "233");

		RsToRelationIDMap.put("岳祖母", "2332");

		RsToRelationIDMap.put("外祖父", "323");

		RsToRelationIDMap.put("外祖母", "3232");

		RsToRelationIDMap.put("岳外祖父", "2323");

		RsToRelationIDMap.put("岳外祖母", "23232");

		RsToRelationIDMap.put("叔伯父", "334");

		RsToRelationIDMap.put("婶婶／伯母", "3342");

		RsToRelationIDMap.put("姑母", "335");

		RsToRelationIDMap.put("姑父", "3351");

		RsToRelationIDMap.put("岳叔伯父", "2334");

		RsToRelationIDMap.put("岳婶婶/岳伯母", "23342");

		RsToRelationIDMap.put("妻姑母", "2335");

		RsToRelationIDMap.put("妻姑父", "23351");

		RsToRelationIDMap.put("孙子", "44");

		RsToRelationIDMap.put("孙媳", "442");

		RsToRelationIDMap.put("孙女", "45");

		RsToRelationIDMap.put("孙女婿", "451");

		RsToRelationIDMap.put("外孙", "514");

		RsToRelationIDMap.put("外孙媳", "5142");

		RsToRelationIDMap.put("外孙女", "515");

		RsToRelationIDMap.put("外孙女婿", "5151");

		RsToRelationIDMap.put("侄儿", "344");

		RsToRelationIDMap.put("侄儿媳", "3442");

		RsToRelationIDMap.put("侄女", "345");

		RsToRelationIDMap.put("侄女婿", "3451");

		RsToRelationIDMap.put("妻侄儿", "2344");

		RsToRelationIDMap.put("妻侄儿媳", "23442");

		RsToRelationIDMap.put("妻侄女", "2345");

		RsToRelationIDMap.put("妻侄女婿", "23451");

		RsToRelationIDMap.put("堂兄弟", "3344");

		// Compound terms joined by the full-width slash ／ are single keys, and the slash must
		// match exactly, since 岳婶婶/岳伯母 and 襟兄/襟弟 use an ASCII slash instead.
		RsToRelationIDMap.put("堂嫂／堂弟妹", "33442");

		RsToRelationIDMap.put("堂姐妹", "3345");

		RsToRelationIDMap.put("堂姐夫／堂妹夫", "33451");

		RsToRelationIDMap.put("妻堂兄弟", "23344");

		RsToRelationIDMap.put("妻堂嫂／妻堂弟妹", "233442");

		RsToRelationIDMap.put("妻堂姐妹", "23345");

		RsToRelationIDMap.put("妻堂姐夫／妻堂妹夫", "233451");

		RsToRelationIDMap.put("舅父", "3234");

		RsToRelationIDMap.put("舅母", "32342");

		RsToRelationIDMap.put("姨母", "3235");

		RsToRelationIDMap.put("姨父", "32351");

		RsToRelationIDMap.put("妻舅父", "23234");

		RsToRelationIDMap.put("妻舅母", "232342");

		RsToRelationIDMap.put("妻姨母", "23235");

		RsToRelationIDMap.put("妻姨父", "232351");

		RsToRelationIDMap.put("外甥", "3514");

		// 外甥媳妇 is this map's spelling for 35142, which getRelationIdMap labels 甥媳.
		RsToRelationIDMap.put("外甥媳妇", "35142");

		RsToRelationIDMap.put("外甥女", "3515");

		RsToRelationIDMap.put("外甥女婿", "35151");

		RsToRelationIDMap.put("妻外甥", "23514");

		RsToRelationIDMap.put("妻外甥媳妇", "235142");

		RsToRelationIDMap.put("妻外甥女", "23515");

		RsToRelationIDMap.put("妻外甥女婿", "235151");

		RsToRelationIDMap.put("姑表兄弟", "33514");

		RsToRelationIDMap.put("姑表嫂／姑表弟妹", "335142");

		RsToRelationIDMap.put("姑表姐妹", "33515");

		RsToRelationIDMap.put("姑表姐夫／姑表妹夫", "335151");

		RsToRelationIDMap.put("舅表兄弟", "32344");

		RsToRelationIDMap.put("舅表嫂／舅表弟妹", "323442");

		RsToRelationIDMap.put("舅表姐妹", "32345");

		RsToRelationIDMap.put("舅表姐夫／舅表妹夫", "323451");

		RsToRelationIDMap.put("姨表兄弟", "323514");

		RsToRelationIDMap.put("姨表嫂／姨表弟妹", "3235142");

		RsToRelationIDMap.put("姨表姐妹", "323515");

		RsToRelationIDMap.put("姨表姐夫／姨表妹夫", "3235151");

		RsToRelationIDMap.put("妻姑表兄弟", "233514");

		RsToRelationIDMap.put("妻姑表嫂／妻姑表弟妹", "2335142");

		RsToRelationIDMap.put("妻姑表姐妹", "233515");

		RsToRelationIDMap.put("妻姑表姐夫／妻姑表妹夫", "2335151");

		RsToRelationIDMap.put("妻舅表兄弟", "232344");

		RsToRelationIDMap.put("妻舅表嫂／妻舅表弟妹", "2323442");

		RsToRelationIDMap.put("妻舅表姐妹", "232345");

		RsToRelationIDMap.put("妻舅表姐夫／妻舅表妹夫", "2323451");

		RsToRelationIDMap.put("妻姨表兄弟", "2323514");

		RsToRelationIDMap.put("妻姨表嫂／妻姨表弟妹", "23235142");

		RsToRelationIDMap.put("妻姨表姐妹", "2323515");

		RsToRelationIDMap.put("妻姨表姐夫／妻姨表妹夫", "23235151");

		return RsToRelationIDMap;
	}

	// 女性的关系网
	public static HashMap<String, String> getFemaleRsToRelationIDMap() {

		// Term to ID for a female speaker: 丈夫 → 1 takes the place of 妻子, in-law terms go through
		// the husband (prefix 1), and there are no 妻… or 岳… terms.
		FemaleRsToRelationIDMap = new HashMap<>();

		FemaleRsToRelationIDMap.put("丈夫", "1");

		FemaleRsToRelationIDMap.put("父亲", "3");

		FemaleRsToRelationIDMap.put("母亲", "32");

		FemaleRsToRelationIDMap.put("公公", "13");

		FemaleRsToRelationIDMap.put("婆婆", "132");
		
		// A woman's children resolve to the husband's son and daughter, so 儿子 yields 14 here but 4
		// in the male map, and grandchildren follow from that (孙子 144, 外孙 1514).
		FemaleRsToRelationIDMap.put("儿子", "14");

		FemaleRsToRelationIDMap.put("儿媳", "142");

		FemaleRsToRelationIDMap.put("女儿", "15");
		FemaleRsToRelationIDMap.put("女婿", "151");

		FemaleRsToRelationIDMap.put("兄弟", "34");

		FemaleRsToRelationIDMap.put("嫂子／弟妹", "342");

		FemaleRsToRelationIDMap.put("姐妹", "35");

		FemaleRsToRelationIDMap.put("姐妹夫", "351");

		FemaleRsToRelationIDMap.put("大小叔子", "134");

		FemaleRsToRelationIDMap.put("妯娌", "1342");

		FemaleRsToRelationIDMap.put("大小姑子", "135");

		FemaleRsToRelationIDMap.put("夫姐妹夫", "1351");

		FemaleRsToRelationIDMap.put("孙子", "144");

		FemaleRsToRelationIDMap.put("孙媳", "1442");

		FemaleRsToRelationIDMap.put("孙女", "145");
		FemaleRsToRelationIDMap.put("孙女婿", "1451");

		FemaleRsToRelationIDMap.put("外孙", "1514");

		FemaleRsToRelationIDMap.put("外孙媳", "15142");

		FemaleRsToRelationIDMap.put("外孙女", "1515");
		FemaleRsToRelationIDMap.put("外孙女婿", "15151");

		// Relatives on her own side keep the same IDs as in the male map, e.g. 祖父 33 and 舅父 3234.
		FemaleRsToRelationIDMap.put("祖父", "33");

		FemaleRsToRelationIDMap.put("祖母", "332");

		FemaleRsToRelationIDMap.put("夫祖父", "133");

		FemaleRsToRelationIDMap.put("夫祖母", "1332");

		FemaleRsToRelationIDMap.put("外祖父", "323");

		FemaleRsToRelationIDMap.put("外祖母", "3232");

		FemaleRsToRelationIDMap.put("夫外祖父", "1323");

		FemaleRsToRelationIDMap.put("夫外祖母", "13232");

		FemaleRsToRelationIDMap.put("叔伯父", "334");

		FemaleRsToRelationIDMap.put("婶婶／伯母", "3342");

		FemaleRsToRelationIDMap.put("姑母", "335");

		FemaleRsToRelationIDMap.put("姑父", "3351");

		FemaleRsToRelationIDMap.put("夫叔伯父", "1334");

		FemaleRsToRelationIDMap.put("夫婶婶／夫伯母", "13342");

		FemaleRsToRelationIDMap.put("夫姑母", "1335");

		FemaleRsToRelationIDMap.put("夫姑父", "13351");

		FemaleRsToRelationIDMap.put("侄儿", "344");

		FemaleRsToRelationIDMap.put("侄儿媳", "3442");

		FemaleRsToRelationIDMap.put("侄女", "345");

		FemaleRsToRelationIDMap.put("侄女婿", "3451");

		FemaleRsToRelationIDMap.put("夫侄儿", "1344");

		FemaleRsToRelationIDMap.put("夫侄儿媳", "13442");

		FemaleRsToRelationIDMap.put("夫侄女", "1345");

		FemaleRsToRelationIDMap.put("夫侄女婿", "13451");

		FemaleRsToRelationIDMap.put("堂兄弟", "3344");

		FemaleRsToRelationIDMap.put("堂嫂／堂弟妹", "33442");

		FemaleRsToRelationIDMap.put("堂姐妹", "3345");

		FemaleRsToRelationIDMap.put("堂姐夫／堂妹夫", "33451");

		FemaleRsToRelationIDMap.put("夫堂兄弟", "13344");

		FemaleRsToRelationIDMap.put("夫堂嫂／夫堂弟妹", "133442");

		FemaleRsToRelationIDMap.put("夫堂姐妹", "13345");

		FemaleRsToRelationIDMap.put("夫堂姐夫／夫堂妹夫", "133451");

		FemaleRsToRelationIDMap.put("舅父", "3234");

		FemaleRsToRelationIDMap.put("舅母", "32342");

		FemaleRsToRelationIDMap.put("姨母", "3235");

		FemaleRsToRelationIDMap.put("姨父", "32351");

		FemaleRsToRelationIDMap.put("夫舅父", "13234");

		FemaleRsToRelationIDMap.put("夫舅母", "132342");

		FemaleRsToRelationIDMap.put("夫姨母", "13235");

		FemaleRsToRelationIDMap.put("夫姨父", "132351");

		// As for a man, a sister's children are 3514 and its relatives; with the 1 prefix they
		// become the husband's sister's children (13514).
		FemaleRsToRelationIDMap.put("外甥", "3514");

		FemaleRsToRelationIDMap.put("外甥媳妇", "35142");

		FemaleRsToRelationIDMap.put("外甥女", "3515");

		FemaleRsToRelationIDMap.put("外甥女婿", "35151");

		FemaleRsToRelationIDMap.put("夫外甥", "13514");

		FemaleRsToRelationIDMap.put("夫外甥媳妇", "135142");

		FemaleRsToRelationIDMap.put("夫外甥女", "13515");

		FemaleRsToRelationIDMap.put("夫外甥女婿", "135151");

		FemaleRsToRelationIDMap.put("姑表兄弟", "33514");

		FemaleRsToRelationIDMap.put("姑表嫂／姑表弟妹", "335142");

		FemaleRsToRelationIDMap.put("姑表姐妹", "33515");

		FemaleRsToRelationIDMap.put("姑表姐夫／姑表妹夫", "335151");

		FemaleRsToRelationIDMap.put("舅表兄弟", "32344");

		FemaleRsToRelationIDMap.put("舅表嫂／舅表弟妹", "323442");

		FemaleRsToRelationIDMap.put("舅表姐妹", "32345");

		FemaleRsToRelationIDMap.put("舅表姐夫／舅表妹夫", "323451");

		FemaleRsToRelationIDMap.put("姨表兄弟", "323514");

		FemaleRsToRelationIDMap.put("姨表嫂／姨表弟妹", "3235142");

		FemaleRsToRelationIDMap.put("姨表姐妹", "323515");

		FemaleRsToRelationIDMap.put("姨表姐夫／姨表妹夫", "3235151");

		FemaleRsToRelationIDMap.put("夫姑表兄弟", "133514");

		FemaleRsToRelationIDMap.put("夫姑表嫂／夫姑表弟妹", "1335142");

		FemaleRsToRelationIDMap.put("夫姑表姐妹", "133515");

		FemaleRsToRelationIDMap.put("夫姑表姐夫／夫姑表妹夫", "1335151");

		FemaleRsToRelationIDMap.put("夫舅表兄弟", "132344");

		FemaleRsToRelationIDMap.put("夫舅表嫂／夫舅表弟妹", "1323442");

		FemaleRsToRelationIDMap.put("夫舅表姐妹", "132345");

		FemaleRsToRelationIDMap.put("夫舅表姐夫／夫舅表妹夫", "1323451");

		FemaleRsToRelationIDMap.put("夫姨表兄弟", "1323514");

		FemaleRsToRelationIDMap.put("夫姨表嫂／夫姨表弟妹", "13235142");

		FemaleRsToRelationIDMap.put("夫姨表姐妹", "1323515");

		FemaleRsToRelationIDMap.put("夫姨表姐夫／夫姨表妹夫", "13235151");

		return FemaleRsToRelationIDMap;
	}

	// 父亲家的族人（男性视角）
	public static ArrayList<String> getMaleFatherList() {
		// Each entry is a key of getMaleRsToRelationIDMap. The list runs by generation from
		// grandparents down to grandchildren, and each blood relative is directly followed by
		// their spouse (父亲 then 母亲, 姑母 then 姑父).
		maleFatherList = new ArrayList<>();

		maleFatherList.add("祖父");

		maleFatherList.add("祖母");

		maleFatherList.add("叔伯父");

		maleFatherList.add("婶婶／伯母");

		maleFatherList.add("父亲");

		maleFatherList.add("母亲");

		maleFatherList.add("姑母");

		maleFatherList.add("姑父");

		maleFatherList.add("堂姐妹");

		maleFatherList.add("堂姐夫／堂妹夫");

		maleFatherList.add("堂兄弟");

		maleFatherList.add("堂嫂／堂弟妹");

		maleFatherList.add("兄弟");

		maleFatherList.add("嫂子／弟妹");

		// 妻子 sits between the brothers' pair and the sisters' pair. The twelve terms from 儿子
		// through 外孙女婿, minus the 外甥 group, appear in all eight lists.
		maleFatherList.add("妻子");

		maleFatherList.add("姐妹");

		maleFatherList.add("姐妹夫");

		maleFatherList.add("姑表兄弟");

		maleFatherList.add("姑表嫂／姑表弟妹");

		maleFatherList.add("姑表姐妹");

		maleFatherList.add("姑表姐夫／姑表妹夫");

		maleFatherList.add("侄女");

		maleFatherList.add("侄女婿");

		maleFatherList.add("侄儿");

		maleFatherList.add("侄儿媳");

		maleFatherList.add("儿子");

		maleFatherList.add("儿媳");

		maleFatherList.add("女儿");

		maleFatherList.add("女婿");

		maleFatherList.add("外甥");

		maleFatherList.add("外甥媳妇");

		maleFatherList.add("外甥女");

		maleFatherList.add("外甥女婿");

		maleFatherList.add("孙女");

		maleFatherList.add("孙女婿");

		maleFatherList.add("孙子");

		maleFatherList.add("孙媳");

		maleFatherList.add("外孙");

		maleFatherList.add("外孙媳");

		maleFatherList.add("外孙女");

		maleFatherList.add("外孙女婿");

		return maleFatherList;

	}

	// 父亲家的族人（女性视角）
	public static ArrayList<String> getFemaleFatherList() {
		// Same order as getMaleFatherList with 丈夫 in place of 妻子; the terms resolve in
		// getFemaleRsToRelationIDMap, where 儿子 gives 14 rather than 4.
		FemaleFatherList = new ArrayList<>();

		FemaleFatherList.add("祖父");

		FemaleFatherList.add("祖母");

		FemaleFatherList.add("叔伯父");

		FemaleFatherList.add("婶婶／伯母");

		FemaleFatherList.add("父亲");

		FemaleFatherList.add("母亲");

		FemaleFatherList.add("姑母");

		FemaleFatherList.add("姑父");

		FemaleFatherList.add("堂姐妹");

		FemaleFatherList.add("堂姐夫／堂妹夫");

		FemaleFatherList.add("堂兄弟");

		FemaleFatherList.add("堂嫂／堂弟妹");

		FemaleFatherList.add("兄弟");
		FemaleFatherList.add("嫂子／弟妹");

		// Takes the slot that 妻子 holds in the male list.
		FemaleFatherList.add("丈夫");

		FemaleFatherList.add("姐妹");
		FemaleFatherList.add("姐妹夫");

		FemaleFatherList.add("姑表兄弟");
		FemaleFatherList.add("姑表嫂／姑表弟妹");
		FemaleFatherList.add("姑表姐妹");
		FemaleFatherList.add("姑表姐夫／姑表妹夫");

		FemaleFatherList.add("侄女");
		FemaleFatherList.add("侄女婿");
		FemaleFatherList.add("侄儿");
		FemaleFatherList.add("侄儿媳");

		FemaleFatherList.add("儿子");

		FemaleFatherList.add("儿媳");

		FemaleFatherList.add("女儿");

		FemaleFatherList.add("女婿");

		FemaleFatherList.add("外甥");
		FemaleFatherList.add("外甥媳妇");
		FemaleFatherList.add("外甥女");
		FemaleFatherList.add("外甥女婿");

		FemaleFatherList.add("孙女");
		FemaleFatherList.add("孙女婿");
		FemaleFatherList.add("孙子");
		FemaleFatherList.add("孙媳");

		FemaleFatherList.add("外孙");

		FemaleFatherList.add("外孙媳");

		FemaleFatherList.add("外孙女");

		FemaleFatherList.add("外孙女婿");

		return FemaleFatherList;

	}

	// 母亲家的族人（男性视角）
	public static ArrayList<String> getMotherList() {
		// Same layout as getMaleFatherList, but with the 外祖父/外祖母, 舅父 and 姨母 pairs and the 舅表/姨表
		// cousins in place of the father's-side ones. Parents, siblings, nephews and descendants
		// are the shared entries.
		MotherList = new ArrayList<>();
		MotherList.add("外祖父");

		MotherList.add("外祖母");

		MotherList.add("舅父");

		MotherList.add("舅母");

		MotherList.add("父亲");

		MotherList.add("母亲");

		MotherList.add("姨母");

		MotherList.add("姨父");

		MotherList.add("舅表姐妹");

		MotherList.add("舅表姐夫／舅表妹夫");

		MotherList.add("舅表兄弟");

		MotherList.add("舅表嫂／舅表弟妹");

		MotherList.add("兄弟");

		MotherList.add("嫂子／弟妹");

		// Resolved through getMaleRsToRelationIDMap, where 妻子 is 2; the female version below
		// differs from this list only in this entry.
		MotherList.add("妻子");

		MotherList.add("姐妹");

		MotherList.add("姐妹夫");

		MotherList.add("姨表兄弟");

		MotherList.add("姨表嫂／姨表弟妹");

		MotherList.add("姨表姐妹");

		MotherList.add("姨表姐夫／姨表妹夫");

		MotherList.add("侄女");

		MotherList.add("侄女婿");

		MotherList.add("侄儿");

		MotherList.add("侄儿媳");

		MotherList.add("儿子");
		MotherList.add("儿媳");
		MotherList.add("女儿");
		MotherList.add("女婿");

		MotherList.add("外甥");

		MotherList.add("外甥媳妇");

		MotherList.add("外甥女");

		MotherList.add("外甥女婿");

		MotherList.add("孙女");

		MotherList.add("孙女婿");

		MotherList.add("孙子");

		MotherList.add("孙媳");

		MotherList.add("外孙");

		MotherList.add("外孙媳");

		MotherList.add("外孙女");

		MotherList.add("外孙女婿");
		
		return MotherList;

	}

	// 母亲家的族人（女性视角）
	public static ArrayList<String> getFemaleMotherList() {
		// Identical to getMotherList except that 丈夫 replaces 妻子.
		femaleMotherList = new ArrayList<>();
		femaleMotherList.add("外祖父");

		femaleMotherList.add("外祖母");

		femaleMotherList.add("舅父");

		femaleMotherList.add("舅母");

		femaleMotherList.add("父亲");

		femaleMotherList.add("母亲");

		femaleMotherList.add("姨母");

		femaleMotherList.add("姨父");

		femaleMotherList.add("舅表姐妹");

		femaleMotherList.add("舅表姐夫／舅表妹夫");

		femaleMotherList.add("舅表兄弟");

		femaleMotherList.add("舅表嫂／舅表弟妹");

		femaleMotherList.add("兄弟");

		femaleMotherList.add("嫂子／弟妹");

		// Resolves to 1. The other entries are the same strings as in getMotherList but map to
		// female-speaker IDs, e.g. 儿子 to 14.
		femaleMotherList.add("丈夫");

		femaleMotherList.add("姐妹");

		femaleMotherList.add("姐妹夫");

		femaleMotherList.add("姨表兄弟");

		femaleMotherList.add("姨表嫂／姨表弟妹");

		femaleMotherList.add("姨表姐妹");

		femaleMotherList.add("姨表姐夫／姨表妹夫");

		femaleMotherList.add("侄女");

		femaleMotherList.add("侄女婿");

		femaleMotherList.add("侄儿");

		femaleMotherList.add("侄儿媳");

		femaleMotherList.add("儿子");

		femaleMotherList.add("儿媳");

		femaleMotherList.add("女儿");

		femaleMotherList.add("女婿");

		femaleMotherList.add("外甥");

		femaleMotherList.add("外甥媳妇");

		femaleMotherList.add("外甥女");

		femaleMotherList.add("外甥女婿");

		femaleMotherList.add("孙女");

		femaleMotherList.add("孙女婿");

		femaleMotherList.add("孙子");

		femaleMotherList.add("孙媳");

		femaleMotherList.add("外孙");

		femaleMotherList.add("外孙媳");

		femaleMotherList.add("外孙女");

		femaleMotherList.add("外孙女婿");

		return femaleMotherList;

	}

	// 公公家的族人
	public static ArrayList<String> getGongGongList() {
		// The father's-side layout seen through the husband: most terms carry 夫 and resolve in
		// getFemaleRsToRelationIDMap to IDs beginning with 1 (夫祖父 133, 夫侄儿 1344). 丈夫 sits between
		// the husband's brothers and sisters.
		GongGongList = new ArrayList<>();

		GongGongList.add("夫祖父");

		GongGongList.add("夫祖母");

		GongGongList.add("夫叔伯父");

		GongGongList.add("夫婶婶／夫伯母");

		GongGongList.add("公公");

		GongGongList.add("婆婆");

		GongGongList.add("夫姑母");

		GongGongList.add("夫姑父");

		GongGongList.add("夫堂姐妹");

		GongGongList.add("夫堂姐夫／夫堂妹夫");

		GongGongList.add("夫堂兄弟");

		GongGongList.add("夫堂嫂／夫堂弟妹");

		// 大小叔子 and 妯娌 are the husband's brother and that brother's wife (134, 1342), filling the
		// sibling pair for the husband's side.
		GongGongList.add("大小叔子");

		GongGongList.add("妯娌");

		GongGongList.add("丈夫");

		GongGongList.add("大小姑子");

		GongGongList.add("夫姐妹夫");

		GongGongList.add("夫姑表兄弟");

		GongGongList.add("夫姑表嫂／夫姑表弟妹");

		GongGongList.add("夫姑表姐妹");

		GongGongList.add("夫姑表姐夫／夫姑表妹夫");

		GongGongList.add("夫侄女");

		GongGongList.add("夫侄女婿");

		GongGongList.add("夫侄儿");

		GongGongList.add("夫侄儿媳");

		// Children and grandchildren are the plain terms, which the female map already routes
		// through the husband (儿子 14).
		GongGongList.add("儿子");

		GongGongList.add("儿媳");

		GongGongList.add("女儿");

		GongGongList.add("女婿");

		GongGongList.add("夫外甥");

		GongGongList.add("夫外甥媳妇");

		GongGongList.add("夫外甥女");

		GongGongList.add("夫外甥女婿");

		GongGongList.add("孙女");

		GongGongList.add("孙女婿");

		GongGongList.add("孙子");

		GongGongList.add("孙媳");

		GongGongList.add("外孙");

		GongGongList.add("外孙媳");

		GongGongList.add("外孙女");

		GongGongList.add("外孙女婿");

		return GongGongList;

	}

	// 婆婆家的族人
	public static ArrayList<String> getPopoList() {
		// The husband's mother's side: 夫外祖父 (1323), 夫舅父 (13234) and 夫姨母 (13235) pairs plus the
		// husband's 舅表/姨表 cousins, with the rest matching getGongGongList.
		PopoList = new ArrayList<>();

		PopoList.add("夫外祖父");

		PopoList.add("夫外祖母");

		PopoList.add("夫舅父");

		PopoList.add("夫舅母");

		PopoList.add("公公");

		PopoList.add("婆婆");

		PopoList.add("夫姨母");

		PopoList.add("夫姨父");

		PopoList.add("夫舅表姐妹");

		PopoList.add("夫舅表姐夫／夫舅表妹夫");

		PopoList.add("夫舅表兄弟");

		PopoList.add("夫舅表嫂／夫舅表弟妹");

		PopoList.add("大小叔子");

		PopoList.add("妯娌");

		PopoList.add("丈夫");

		PopoList.add("大小姑子");

		PopoList.add("夫姐妹夫");

		PopoList.add("夫姨表兄弟");

		PopoList.add("夫姨表嫂／夫姨表弟妹");

		PopoList.add("夫姨表姐妹");

		PopoList.add("夫姨表姐夫／夫姨表妹夫");

		PopoList.add("夫侄女");

		PopoList.add("夫侄女婿");

		PopoList.add("夫侄儿");

		PopoList.add("夫侄儿媳");

		PopoList.add("儿子");

		PopoList.add("儿媳");

		PopoList.add("女儿");

		PopoList.add("女婿");

		PopoList.add("夫外甥");

		PopoList.add("夫外甥媳妇");

		PopoList.add("夫外甥女");

		PopoList.add("夫外甥女婿");

		PopoList.add("孙女");

		PopoList.add("孙女婿");

		PopoList.add("孙子");

		PopoList.add("孙媳");

		PopoList.add("外孙");

		PopoList.add("外孙媳");

		PopoList.add("外孙女");

		PopoList.add("外孙女婿");

		return PopoList;

	}

	// 岳父家的族人
	public static ArrayList<String> getYuefuList() {
		// The wife's father's side, resolved in getMaleRsToRelationIDMap to IDs beginning with 2
		// (岳祖父 233, 妻侄儿 2344). 大小舅子/大小妗子 (234, 2342) and 大小姨子/襟兄/襟弟 (235, 2351) take the sibling
		// pairs around 妻子.
		YuefuList = new ArrayList<>();

		YuefuList.add("岳祖父");

		YuefuList.add("岳祖母");

		YuefuList.add("岳叔伯父");

		YuefuList.add("岳婶婶/岳伯母");

		YuefuList.add("岳父");

		YuefuList.add("岳母");

		YuefuList.add("妻姑母");

		YuefuList.add("妻姑父");

		YuefuList.add("妻堂姐妹");

		YuefuList.add("妻堂姐夫／妻堂妹夫");

		YuefuList.add("妻堂兄弟");

		YuefuList.add("妻堂嫂／妻堂弟妹");

		YuefuList.add("大小舅子");

		YuefuList.add("大小妗子");

		YuefuList.add("妻子");

		YuefuList.add("大小姨子");

		YuefuList.add("襟兄/襟弟");

		YuefuList.add("妻姑表兄弟");

		YuefuList.add("妻姑表嫂／妻姑表弟妹");

		YuefuList.add("妻姑表姐妹");

		YuefuList.add("妻姑表姐夫／妻姑表妹夫");

		YuefuList.add("妻侄女");

		YuefuList.add("妻侄女婿");

		YuefuList.add("妻侄儿");

		YuefuList.add("妻侄儿媳");

		// Descendants stay the plain male-speaker terms (儿子 4), not wife-based IDs.
		YuefuList.add("儿子");

		YuefuList.add("儿媳");

		YuefuList.add("女儿");

		YuefuList.add("女婿");

		YuefuList.add("妻外甥");

		YuefuList.add("妻外甥媳妇");

		YuefuList.add("妻外甥女");

		YuefuList.add("妻外甥女婿");

		YuefuList.add("孙女");

		YuefuList.add("孙女婿");

		YuefuList.add("孙子");

		YuefuList.add("孙媳");

		YuefuList.add("外孙");

		YuefuList.add("外孙媳");

		YuefuList.add("外孙女");

		YuefuList.add("外孙女婿");

		return YuefuList;

	}

	// 岳母家的族人
	public static ArrayList<String> getYuemuList() {
		// The wife's mother's side: 岳外祖父 (2323), 妻舅父 and 妻姨母 pairs and the wife's 舅表 cousins. From
		// 大小舅子 on it matches getYuefuList, except that 妻姨表 cousins replace the 妻姑表 ones.
		YuemuList = new ArrayList<>();

		YuemuList.add("岳外祖父");

		YuemuList.add("岳外祖母");

		YuemuList.add("妻舅父");

		YuemuList.add("妻舅母");

		YuemuList.add("岳父");

		YuemuList.add("岳母");

		YuemuList.add("妻姨母");

		YuemuList.add("妻姨父");

		YuemuList.add("妻舅表姐妹");

		YuemuList.add("妻舅表姐夫／妻舅表妹夫");

		YuemuList.add("妻舅表兄弟");

		YuemuList.add("妻舅表嫂／妻舅表弟妹");

		YuemuList.add("大小舅子");

		YuemuList.add("大小妗子");

		YuemuList.add("妻子");

		YuemuList.add("大小姨子");

		YuemuList.add("襟兄/襟弟");

		YuemuList.add("妻姨表兄弟");

		YuemuList.add("妻姨表嫂／妻姨表弟妹");

		YuemuList.add("妻姨表姐妹");

		YuemuList.add("妻姨表姐夫／妻姨表妹夫");

		YuemuList.add("妻侄女");

		YuemuList.add("妻侄女婿");

		YuemuList.add("妻侄儿");

		YuemuList.add("妻侄儿媳");

		YuemuList.add("儿子");

		YuemuList.add("儿媳");

		YuemuList.add("女儿");

		YuemuList.add("女婿");

		YuemuList.add("妻外甥");

		YuemuList.add("妻外甥媳妇");

		YuemuList.add("妻外甥女");

		YuemuList.add("妻外甥女婿");

		YuemuList.add("孙女");

		YuemuList.add("孙女婿");

		YuemuList.add("孙子");

		YuemuList.add("孙媳");

		YuemuList.add("外孙");

		YuemuList.add("外孙媳");

		YuemuList.add("外孙女");

		YuemuList.add("外孙女婿");

		return YuemuList;

	}

	// 父母辈和祖辈的关系编号
	public static HashMap<String, String> getDetailsList() {
		// Holds the six grandparent pairs (33/332, 133/1332, 233/2332, 323/3232, 1323/13232,
		// 2323/23232) and three parent pairs (3/32, 13/132, 23/232) for the speaker, husband and
		// wife sides. Every value is "1", so only a key's presence carries meaning.
		detailsMap = new HashMap<>();
		detailsMap.put("33", "1");

		detailsMap.put("332", "1");
		detailsMap.put("133", "1");

		detailsMap.put("1332", "1");

		detailsMap.put("233", "1");

		detailsMap.put("2332", "1");

		detailsMap.put("323", "1");

		detailsMap.put("3232", "1");

		detailsMap.put("1323", "1");

		detailsMap.put("13232", "1");

		detailsMap.put("2323", "1");

		detailsMap.put("23232", "1");
		
		// Each parent ID is one of 3, 13 or 23 (a father) or that ID plus 2 (his wife).
		detailsMap.put("3", "1");
		detailsMap.put("32", "1");
		detailsMap.put("13", "1");

		detailsMap.put("132", "1");
		detailsMap.put("23", "1");

		detailsMap.put("232", "1");

		// A HashMap despite the method name. Keys outside these eighteen give null, e.g.
		// get("3235") for 姨母, or any child or sibling ID.
		return detailsMap;
	}

}
