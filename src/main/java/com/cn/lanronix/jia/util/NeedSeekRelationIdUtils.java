/*
 * Builds four lookup tables that key kinship titles by strings of digits: male and female
 * variants, each in a "child" and a "parent" form, as the getter names label them. Each table
 * holds pairs of entries. A marker key K maps to "2" in the child tables and to "1" in the parent
 * tables, and the title sits under K plus one more digit: "2" is appended when K ends in 4 and "1"
 * when K ends in 5, so "334" leads to "3342" (叔／伯母) and "335" leads to "3351" (姑父). No title key
 * equals a marker key in the same table, so the two lookups never collide. The getters share no
 * data, so they can be called in any order.
 */
package com.cn.lanronix.jia.util;

import java.util.HashMap;

/**
 * Holds only static fields and static builders, so no instance is needed to read any table.
 */
public class NeedSeekRelationIdUtils {
	/**
	 * Refers to the map built by the latest call to getMaleRelationIdTypeChildenMap. Each call
	 * replaces it, and none of the shown methods reads it back.
	 */
	private static HashMap<String,String> maleRelationIdTypeChildenMap;
	
	/**
	 * Refers to the map built by the latest call to getFemaleRelationIdTypeChildenMap. Each call
	 * replaces it.
	 */
	private static HashMap<String,String> femaleRelationIdTypeChildenMap;
	
	/**
	 * Refers to the map built by the latest call to getMaleRelationIdTypeParentMap. Each call
	 * replaces it.
	 */
	private static HashMap<String,String> maleRelationIdTypeParentMap;
	
	/**
	 * Refers to the map built by the latest call to getFemaleRelationIdTypeParentMap. Each call
	 * replaces it.
	 */
	private static HashMap<String,String> femaleRelationIdTypeParentMap;
	
	// 关系id -> 类型标记；关系id加一位后缀 -> 对应称谓
	public static HashMap<String,String> getMaleRelationIdTypeChildenMap(){
		
		// Each call allocates a new map and fills it from scratch. A caller that edits the
		// returned map therefore does not change what later calls return, and the map referenced
		// before this call is dropped from the field.
		maleRelationIdTypeChildenMap = new HashMap<String, String>();
		
		// The marker value is not the appended digit. "335" carries marker "2", but its title is
		// stored under "3351", not "3352", so the title key comes from the last digit of the id
		// and not from the marker.
		maleRelationIdTypeChildenMap.put("334", "2");
		maleRelationIdTypeChildenMap.put("3342", "叔／伯母");
		maleRelationIdTypeChildenMap.put("335", "2");
		maleRelationIdTypeChildenMap.put("3351", "姑父");
		maleRelationIdTypeChildenMap.put("1334", "2");
		maleRelationIdTypeChildenMap.put("13342", "夫叔／伯母");
		maleRelationIdTypeChildenMap.put("1335", "2");
		maleRelationIdTypeChildenMap.put("13351", "夫姑父");
		maleRelationIdTypeChildenMap.put("2334", "2");
		maleRelationIdTypeChildenMap.put("23342", "妻叔／伯母");
		maleRelationIdTypeChildenMap.put("2335", "2");
		maleRelationIdTypeChildenMap.put("23351", "妻姑父");
		maleRelationIdTypeChildenMap.put("3234", "2");
		maleRelationIdTypeChildenMap.put("32342", "舅母");
		maleRelationIdTypeChildenMap.put("3235", "2");
		maleRelationIdTypeChildenMap.put("32351", "姨父");
		maleRelationIdTypeChildenMap.put("13234", "2");
		maleRelationIdTypeChildenMap.put("132342", "夫舅母");
		maleRelationIdTypeChildenMap.put("13235", "2");
		maleRelationIdTypeChildenMap.put("132351", "夫姨父");
		maleRelationIdTypeChildenMap.put("23234", "2");
		maleRelationIdTypeChildenMap.put("232342", "妻舅母");
		maleRelationIdTypeChildenMap.put("23235", "2");
		maleRelationIdTypeChildenMap.put("232351", "妻姨父");
		// The shorter ids follow the same rule: "34" gives "342", "35" gives "351", and the
		// single-digit ids at the end give "42" and "51".
		maleRelationIdTypeChildenMap.put("34", "2");
		maleRelationIdTypeChildenMap.put("342", "嫂／弟妹");
		maleRelationIdTypeChildenMap.put("35", "2");
		maleRelationIdTypeChildenMap.put("351", "姐妹夫");
		maleRelationIdTypeChildenMap.put("134", "2");
		maleRelationIdTypeChildenMap.put("1342", "夫嫂／弟妹");
		maleRelationIdTypeChildenMap.put("135", "2");
		maleRelationIdTypeChildenMap.put("1351", "夫姐妹夫");
		maleRelationIdTypeChildenMap.put("234", "2");
		maleRelationIdTypeChildenMap.put("2342", "妻嫂／弟妹");
		maleRelationIdTypeChildenMap.put("235", "2");
		maleRelationIdTypeChildenMap.put("2351", "妻姐妹夫");
		maleRelationIdTypeChildenMap.put("4", "2");
		maleRelationIdTypeChildenMap.put("42", "儿媳");
		maleRelationIdTypeChildenMap.put("5", "2");
		maleRelationIdTypeChildenMap.put("51", "女婿");
		
		// Returns 20 marker/title pairs, 40 entries in all.
		return maleRelationIdTypeChildenMap;
	}
	
	
	public static HashMap<String,String> getFemaleRelationIdTypeChildenMap(){
		
		// Built the same way as the male child table, but it has fewer pairs.
		femaleRelationIdTypeChildenMap = new HashMap<String, String>();
		
		// Matches the male child table pair for pair, except that it has no ids beginning with
		// "2". In place of "4" and "5" it has "14" and "15".
		femaleRelationIdTypeChildenMap.put("334", "2");
		femaleRelationIdTypeChildenMap.put("3342", "叔／伯母");
		femaleRelationIdTypeChildenMap.put("335", "2");
		femaleRelationIdTypeChildenMap.put("3351", "姑父");
		femaleRelationIdTypeChildenMap.put("1334", "2");
		femaleRelationIdTypeChildenMap.put("13342", "夫叔／伯母");
		femaleRelationIdTypeChildenMap.put("1335", "2");
		femaleRelationIdTypeChildenMap.put("13351", "夫姑父");
		femaleRelationIdTypeChildenMap.put("3234", "2");
		femaleRelationIdTypeChildenMap.put("32342", "舅母");
		femaleRelationIdTypeChildenMap.put("3235", "2");
		femaleRelationIdTypeChildenMap.put("32351", "姨父");
		femaleRelationIdTypeChildenMap.put("13234", "2");
		femaleRelationIdTypeChildenMap.put("132342", "夫舅母");
		femaleRelationIdTypeChildenMap.put("13235", "2");
		femaleRelationIdTypeChildenMap.put("132351", "夫姨父");
		femaleRelationIdTypeChildenMap.put("34", "2");
		femaleRelationIdTypeChildenMap.put("342", "嫂／弟妹");
		femaleRelationIdTypeChildenMap.put("35", "2");
		femaleRelationIdTypeChildenMap.put("351", "姐妹夫");
		femaleRelationIdTypeChildenMap.put("134", "2");
		femaleRelationIdTypeChildenMap.put("1342", "夫嫂／弟妹");
		femaleRelationIdTypeChildenMap.put("135", "2");
		femaleRelationIdTypeChildenMap.put("1351", "夫姐妹夫");
		// The titles 儿媳 and 女婿 come from "14" and "15" here, not from "4" and "5" as in the male
		// table. The suffix rule still gives "142" and "151".
		femaleRelationIdTypeChildenMap.put("14", "2");
		femaleRelationIdTypeChildenMap.put("142", "儿媳");
		femaleRelationIdTypeChildenMap.put("15", "2");
		femaleRelationIdTypeChildenMap.put("151", "女婿");
		
		
		// Returns 14 marker/title pairs, 28 entries in all.
		return femaleRelationIdTypeChildenMap;
		
	}
	
	public static HashMap<String,String> getMaleRelationIdTypeParentMap(){
		
		// Parent tables use marker "1" instead of "2" but keep the same suffix rule. For example,
		// "3344" gives "33442" and "33514" gives "335142", because the digit appended depends only
		// on whether the id ends in 4 or 5.
		maleRelationIdTypeParentMap  = new HashMap<String, String>();
		
		// This first group holds the 堂 and 表 titles. Marker ids run from four to seven digits, so
		// title keys reach eight digits, as in "23235142".
		maleRelationIdTypeParentMap.put("3344", "1");
		maleRelationIdTypeParentMap.put("33442", "堂嫂／弟妹");
		maleRelationIdTypeParentMap.put("3345", "1");
		maleRelationIdTypeParentMap.put("33451", "堂姐夫／妹夫");
		maleRelationIdTypeParentMap.put("13344", "1");
		maleRelationIdTypeParentMap.put("133442", "夫堂嫂／弟妹");
		maleRelationIdTypeParentMap.put("13345", "1");
		maleRelationIdTypeParentMap.put("133451", "夫堂姐夫／妹夫");
		maleRelationIdTypeParentMap.put("23344", "1");
		maleRelationIdTypeParentMap.put("233442", "妻堂嫂／弟妹");
		maleRelationIdTypeParentMap.put("23345", "1");
		maleRelationIdTypeParentMap.put("233451", "妻堂姐夫／妹夫");
		maleRelationIdTypeParentMap.put("33514", "1");
		maleRelationIdTypeParentMap.put("335142", "姑表嫂／弟妹");
		maleRelationIdTypeParentMap.put("33515", "1");
		maleRelationIdTypeParentMap.put("335151", "姑表姐夫／妹夫");
		maleRelationIdTypeParentMap.put("32344", "1");
		maleRelationIdTypeParentMap.put("323442", "舅表嫂／弟妹");
		maleRelationIdTypeParentMap.put("32345", "1");
		maleRelationIdTypeParentMap.put("323451", "舅表姐夫／妹夫");
		maleRelationIdTypeParentMap.put("323514", "1");
		maleRelationIdTypeParentMap.put("3235142", "姨表嫂／弟妹");
		maleRelationIdTypeParentMap.put("323515", "1");
		maleRelationIdTypeParentMap.put("3235151", "姨表姐夫／妹夫");
		maleRelationIdTypeParentMap.put("133514", "1");
		maleRelationIdTypeParentMap.put("1335142", "夫姑表嫂／弟妹");
		maleRelationIdTypeParentMap.put("133515", "1");
		maleRelationIdTypeParentMap.put("1335151", "夫姑表姐夫／妹夫");
		maleRelationIdTypeParentMap.put("132344", "1");
		maleRelationIdTypeParentMap.put("1323442", "夫舅表嫂／弟妹");
		maleRelationIdTypeParentMap.put("132345", "1");
		maleRelationIdTypeParentMap.put("1323451", "夫舅表姐夫／妹夫");
		maleRelationIdTypeParentMap.put("1323514", "1");
		maleRelationIdTypeParentMap.put("13235142", "夫姨表嫂／弟妹");
		maleRelationIdTypeParentMap.put("1323515", "1");
		maleRelationIdTypeParentMap.put("13235151", "夫姨表姐夫／妹夫");
		maleRelationIdTypeParentMap.put("233514", "1");
		maleRelationIdTypeParentMap.put("2335142", "妻姑表嫂／弟妹");
		maleRelationIdTypeParentMap.put("233515", "1");
		maleRelationIdTypeParentMap.put("2335151", "妻姑表姐夫／妹夫");
		maleRelationIdTypeParentMap.put("232344", "1");
		maleRelationIdTypeParentMap.put("2323442", "妻舅表嫂／弟妹");
		maleRelationIdTypeParentMap.put("232345", "1");
		maleRelationIdTypeParentMap.put("2323451", "妻舅表姐夫／妹夫");
		maleRelationIdTypeParentMap.put("2323514", "1");
		maleRelationIdTypeParentMap.put("23235142", "妻姨表嫂／弟妹");
		maleRelationIdTypeParentMap.put("2323515", "1");
		maleRelationIdTypeParentMap.put("23235151", "妻姨表姐夫／妹夫");
		
		// This group holds the 侄 titles. The same ids appear bare and with a leading "1" or "2",
		// and each keeps its own pair.
		maleRelationIdTypeParentMap.put("344", "1");
		maleRelationIdTypeParentMap.put("3442", "侄儿媳");
		maleRelationIdTypeParentMap.put("345", "1");
		maleRelationIdTypeParentMap.put("3451", "侄女婿");
		maleRelationIdTypeParentMap.put("1344", "1");
		maleRelationIdTypeParentMap.put("13442", "夫侄儿媳");
		maleRelationIdTypeParentMap.put("1345", "1");
		maleRelationIdTypeParentMap.put("13451", "夫侄女婿");
		maleRelationIdTypeParentMap.put("2344", "1");
		maleRelationIdTypeParentMap.put("23442", "妻侄儿媳");
		maleRelationIdTypeParentMap.put("2345", "1");
		maleRelationIdTypeParentMap.put("23451", "妻侄女婿");
		
		// This group holds the 甥 titles. Its ids all contain "351" followed by 4 or 5, and each
		// still takes "2" or "1" as its appended digit.
		maleRelationIdTypeParentMap.put("3514", "1");
		maleRelationIdTypeParentMap.put("35142", "甥媳");
		maleRelationIdTypeParentMap.put("3515", "1");
		maleRelationIdTypeParentMap.put("35151", "甥女婿");
		maleRelationIdTypeParentMap.put("13514", "1");
		maleRelationIdTypeParentMap.put("135142", "夫甥媳");
		maleRelationIdTypeParentMap.put("13515", "1");
		maleRelationIdTypeParentMap.put("135151", "夫甥女婿");
		maleRelationIdTypeParentMap.put("23514", "1");
		maleRelationIdTypeParentMap.put("235142", "妻甥媳");
		maleRelationIdTypeParentMap.put("23515", "1");
		maleRelationIdTypeParentMap.put("235151", "妻外甥女婿");
		
		// The last group keys the 孙 titles from "44"/"45" and "514"/"515". The female parent table
		// keys the same titles from ids with a leading "1".
		maleRelationIdTypeParentMap.put("44", "1");
		maleRelationIdTypeParentMap.put("442", "孙媳");
		maleRelationIdTypeParentMap.put("45", "1");
		maleRelationIdTypeParentMap.put("451", "孙女婿");
		maleRelationIdTypeParentMap.put("514", "1");
		maleRelationIdTypeParentMap.put("5142", "外孙媳");
		maleRelationIdTypeParentMap.put("515", "1");
		maleRelationIdTypeParentMap.put("5151", "外孙女婿");
		
		// Returns 40 marker/title pairs, 80 entries in all.
		return maleRelationIdTypeParentMap;
	}
	
	
	public static HashMap<String,String> getFemaleRelationIdTypeParentMap(){
		
		// Matches the male parent table entry for entry up to the final group, and builds a fresh
		// map on each call in the same way.
		femaleRelationIdTypeParentMap  = new HashMap<String, String>();
		
		femaleRelationIdTypeParentMap.put("3344", "1");
		femaleRelationIdTypeParentMap.put("33442", "堂嫂／弟妹");
		femaleRelationIdTypeParentMap.put("3345", "1");
		femaleRelationIdTypeParentMap.put("33451", "堂姐夫／妹夫");   
		femaleRelationIdTypeParentMap.put("13344", "1");
		femaleRelationIdTypeParentMap.put("133442", "夫堂嫂／弟妹");
		femaleRelationIdTypeParentMap.put("13345", "1");
		femaleRelationIdTypeParentMap.put("133451", "夫堂姐夫／妹夫");
		femaleRelationIdTypeParentMap.put("23344", "1");
		femaleRelationIdTypeParentMap.put("233442", "妻堂嫂／弟妹");
		femaleRelationIdTypeParentMap.put("23345", "1");
		femaleRelationIdTypeParentMap.put("233451", "妻堂姐夫／妹夫");
		femaleRelationIdTypeParentMap.put("33514", "1");
		femaleRelationIdTypeParentMap.put("335142", "姑表嫂／弟妹");
		femaleRelationIdTypeParentMap.put("33515", "1");
		femaleRelationIdTypeParentMap.put("335151", "姑表姐夫／妹夫");
		femaleRelationIdTypeParentMap.put("32344", "1");
		femaleRelationIdTypeParentMap.put("323442", "舅表嫂／弟妹");			
		femaleRelationIdTypeParentMap.put("32345", "1");
		femaleRelationIdTypeParentMap.put("323451", "舅表姐夫／妹夫");
		femaleRelationIdTypeParentMap.put("323514", "1");
		femaleRelationIdTypeParentMap.put("3235142", "姨表嫂／弟妹");
		femaleRelationIdTypeParentMap.put("323515", "1");
		femaleRelationIdTypeParentMap.put("3235151", "姨表姐夫／妹夫");
		femaleRelationIdTypeParentMap.put("133514", "1");
		femaleRelationIdTypeParentMap.put("1335142", "夫姑表嫂／弟妹");
		femaleRelationIdTypeParentMap.put("133515", "1");
		femaleRelationIdTypeParentMap.put("1335151", "夫姑表姐夫／妹夫");
		femaleRelationIdTypeParentMap.put("132344", "1");
		femaleRelationIdTypeParentMap.put("1323442", "夫舅表嫂／弟妹");
		femaleRelationIdTypeParentMap.put("132345", "1");
		femaleRelationIdTypeParentMap.put("1323451", "夫舅表姐夫／妹夫");
		femaleRelationIdTypeParentMap.put("1323514", "1");
		femaleRelationIdTypeParentMap.put("13235142", "夫姨表嫂／弟妹");
		femaleRelationIdTypeParentMap.put("1323515", "1");
		femaleRelationIdTypeParentMap.put("13235151", "夫姨表姐夫／妹夫");
		femaleRelationIdTypeParentMap.put("233514", "1");
		femaleRelationIdTypeParentMap.put("2335142", "妻姑表嫂／弟妹");
		femaleRelationIdTypeParentMap.put("233515", "1");
		femaleRelationIdTypeParentMap.put("2335151", "妻姑表姐夫／妹夫");
		femaleRelationIdTypeParentMap.put("232344", "1");
		femaleRelationIdTypeParentMap.put("2323442", "妻舅表嫂／弟妹");
		femaleRelationIdTypeParentMap.put("232345", "1");
		femaleRelationIdTypeParentMap.put("2323451", "妻舅表姐夫／妹夫");
		femaleRelationIdTypeParentMap.put("2323514", "1");
		femaleRelationIdTypeParentMap.put("23235142", "妻姨表嫂／弟妹");
		femaleRelationIdTypeParentMap.put("2323515", "1");
		femaleRelationIdTypeParentMap.put("23235151", "妻姨表姐夫／妹夫");
		
		femaleRelationIdTypeParentMap.put("344", "1");
		femaleRelationIdTypeParentMap.put("3442", "侄儿媳");
		femaleRelationIdTypeParentMap.put("345", "1");
		femaleRelationIdTypeParentMap.put("3451", "侄女婿");
		femaleRelationIdTypeParentMap.put("1344", "1");
		femaleRelationIdTypeParentMap.put("13442", "夫侄儿媳");
		femaleRelationIdTypeParentMap.put("1345", "1");
		femaleRelationIdTypeParentMap.put("13451", "夫侄女婿");
		femaleRelationIdTypeParentMap.put("2344", "1");
		femaleRelationIdTypeParentMap.put("23442", "妻侄儿媳");
		femaleRelationIdTypeParentMap.put("2345", "1");
		femaleRelationIdTypeParentMap.put("23451", "妻侄女婿");
		
		femaleRelationIdTypeParentMap.put("3514", "1");
		femaleRelationIdTypeParentMap.put("35142", "甥媳");
		femaleRelationIdTypeParentMap.put("3515", "1");
		femaleRelationIdTypeParentMap.put("35151", "甥女婿");
		femaleRelationIdTypeParentMap.put("13514", "1");
		femaleRelationIdTypeParentMap.put("135142", "夫甥媳");
		femaleRelationIdTypeParentMap.put("13515", "1");
		femaleRelationIdTypeParentMap.put("135151", "夫甥女婿");
		femaleRelationIdTypeParentMap.put("23514", "1");
		femaleRelationIdTypeParentMap.put("235142", "妻甥媳");
		femaleRelationIdTypeParentMap.put("23515", "1");
		femaleRelationIdTypeParentMap.put("235151", "妻外甥女婿");
		
		// This is the only group that differs from the male parent table: each id here has a
		// leading "1". For example, "144" gives "1442" (孙媳), where the male table has "44" giving
		// "442".
		femaleRelationIdTypeParentMap.put("144", "1");
		femaleRelationIdTypeParentMap.put("1442", "孙媳");
		femaleRelationIdTypeParentMap.put("145", "1");
		femaleRelationIdTypeParentMap.put("1451", "孙女婿");
		femaleRelationIdTypeParentMap.put("1514", "1");
		femaleRelationIdTypeParentMap.put("15142", "外孙媳");
		femaleRelationIdTypeParentMap.put("1515", "1");
		femaleRelationIdTypeParentMap.put("15151", "外孙女婿");
		
		// Returns 40 marker/title pairs, 80 entries in all.
		return femaleRelationIdTypeParentMap;
	}
	
}
