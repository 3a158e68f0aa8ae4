// Stand-in for the Baidu Trace SDK's Trace: service and entity of a trace (requests name the entity, so it keeps none).
package com.baidu.trace;

public class Trace {
    public void setServiceId(long serviceId) {
    }

    public void setEntityName(String entityName) {
    }
}
