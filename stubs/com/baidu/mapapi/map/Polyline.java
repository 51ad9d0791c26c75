// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a line on the map (never drawn here).
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
}
