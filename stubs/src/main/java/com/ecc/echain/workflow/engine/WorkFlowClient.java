/*
 * 工作流引擎客户端的替身（stand-in）：引擎本身不在此重建；这个引擎没有部署任何流程，
 * 所以流程名称列表总是空的。
 */
package com.ecc.echain.workflow.engine;

import com.ecc.echain.workflow.exception.WFException;

import java.util.Vector;

/**
 * 工作流客户端
 */
public class WorkFlowClient {

    private static final WorkFlowClient instance = new WorkFlowClient();

    public static WorkFlowClient getInstance() {
        return instance;
    }

    /**
     * 取可发起的流程名称列表
     * 
     * @param vo 调用参数
     * @return Vector 流程名称（未部署流程，为空）
     */
    public Vector<String> getWFNameList(EVO vo) throws WFException {
        return new Vector<String>();
    }
}
