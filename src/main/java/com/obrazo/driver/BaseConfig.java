package com.obrazo.driver;

/**
 * 全局配置
 */
public class BaseConfig {
	/** 推送消息是否可以弹出（登录后由推送打开） */
	public static boolean showMsg = false;

	/** 列表无数据时的提示，按下标取用 */
	public static String[] notData = { "暂无评价", "暂无订单", "暂无运单", "暂无记录", "暂无车辆", "暂无通知", "暂无消息" };
}
