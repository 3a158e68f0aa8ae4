// Stand-in for the Baidu Trace SDK's SearchResponse: the entities an entity search found.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.BaseResponse;

import java.util.List;

public class SearchResponse extends BaseResponse {
    private final List<EntityInfo> entities;

    public SearchResponse(List<EntityInfo> entities) {
        this.entities = entities;
    }

    public List<EntityInfo> getEntities() {
        return entities;
    }
}
