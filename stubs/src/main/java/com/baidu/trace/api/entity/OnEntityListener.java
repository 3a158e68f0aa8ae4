// Stand-in for the Baidu Trace SDK's OnEntityListener: receives entity search answers.
package com.baidu.trace.api.entity;

public abstract class OnEntityListener {
    public void onSearchEntityCallback(SearchResponse response) {
    }
}
