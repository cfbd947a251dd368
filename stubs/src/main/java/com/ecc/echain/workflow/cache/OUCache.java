/*
 * 工作流引擎组织缓存的替身（stand-in）：只是交给OrgIF.loadOUCache的类型。
 */
package com.ecc.echain.workflow.cache;

/**
 * 组织用户缓存
 */
public class OUCache {
}
