// Stand-in for AndPermission's Action: receives the permissions a request granted or denied.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
