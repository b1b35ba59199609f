/*
 * Static lookup tables of driver types, status codes, vehicle type codes and image IDs, mostly
 * held as parallel arrays of numeric IDs and display labels. Each label array has the same length
 * as the ID array beside it, so an entry can be paired with its label by index.
 */
package com.obrazo.driver;

/**
 * 字典
 *
 */
public class Dictionaries {
	// 司机类型
	public static final String[] driverType = { "罐车司机", "拖泵泵工", "臂架泵泵工", "车载泵泵工" };
	// 司机信息管理
	public static final int[] driverInfoManage = { 1019271, 1019296 };
	// 合同审核状态
	public static final int[] status = { 1014098112, 1014098114, 1014098113 };
	/**
	 * Three labels for the three codes in status; pairing the two arrays by index gives each code
	 * its label.
	 */
	public static final String[] statusName = { "待审核", "未通过", "已通过" };
	// 车辆类型Id
	public static final int[] carTypeId = { 1005004011, 1005004014, 1005004015, 1005004013 };
	/**
	 * Four labels, the same count as carTypeId, so both arrays can be read by the same index.
	 */
	public static final String[] carType = { "罐车", "臂架泵", "车载泵", "拖泵" };
	public static final int[] typestatus = { 1005004, 1014100 };
	public static final String[] cancleId = { "1018427", "1018242" };
	// 派车单状态
	public static final String[] yqOrderStatus = { "待审核", "未通过", "待执行", "执行中", "已完成", "已取消", "已确认完成", "未结算" };
	/**
	 * Eight IDs, matching the eight labels in yqOrderStatus one for one by index.
	 */
	public static final int[] yqOrderStatusId = { 1014100119, 1014100120, 1014100121, 1014100122, 1014100123,
			1014100124, 1014100125, 1014100446 };

	public static final int[] WaybillStatus = { 1014101126, 1014101127, 1014101128, 1014101129, 1014101130, 1014101131,
			1014101132, 1014101439 };// 运单状态

	/**
	 * Eight labels, the same count as WaybillTypeId just below, so both arrays can be paired by
	 * index.
	 */
	public static final String[] WaybillType = { "正常", "拉水", "超时", "转料", "退料", "返料", "润管砂浆", "砼标号砂浆" };

	public static final int[] WaybillTypeId = { 1016225226, 1016225227, 1016225228, 1016225229, 1016225230, 1016225231,
			1016225232, 1016225233 };

	public static final int[] driverInfoImg = { 10190005, 10190001, 10190002, 10190004, 10190003 };// 司机信息图片ID

	public static final int[] zjcx = { 10030001, 10030002, 10030003, 10030004, 10030005, 10030006, 10030007 };// 禁用时要禁用的车型

	public static final int[] driverListStatus = { 10020001, 10020002, 10020003 };// 司机列表司机状态（待提交，暂存）

	public static final int[] gpsCarYunXingStatus = { 10440001, 10440002, 10440003, 10440004 };// Gps运行中车辆状态（，停工，施工）

	public static final int[] statistics = { 10180004 };// 统计

}
