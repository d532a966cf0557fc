// Stand-in for SmartRefreshLayout (not served): how the header moves with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    FixedBehind
}
