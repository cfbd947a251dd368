/*
 * 工作流引擎组织模型的替身（stand-in）：只有插件设置、引擎读取的字段。
 */
package com.ecc.echain.org.model;

/**
 * 部门（插件不提供部门，只返回空对象）
 */
public class DepModel {
}
