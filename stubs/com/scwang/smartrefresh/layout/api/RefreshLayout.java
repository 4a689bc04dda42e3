// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout): a layout that can be
// pulled to refresh. The app only names the type (in OnRefreshListener) and calls none of its members.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
